package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.velberia.Application.KApp;
import com.velberia.bean.MessageBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.lockscreen.CardBean;
import com.velberia.lockscreen.NewLockWordBean;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reads and writes the lock-screen card tables, exam scores and messages through the database held
 * by dbManageHelper. Every reader below uses "select *" and fixed column indexes, so the column
 * order of each table is part of the contract.
 */
public class DBManage {

	private DBManageHelper dbManageHelper;

	public void updateNewLockAdCard(int id, long look_time, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("look_time", look_time);
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);

		// The id is bound as its decimal string. If no add_id matches, no row changes.
		dbManageHelper.getSQLiteDatabase().update("new_lock_ad_card", cv, "add_id = ?", new String[]{id + ""});
	}

	// 删除广告表中某个数据
	public void deleteLockAdById(int id) {
		// Deletes by add_id only. The cached image file is left in place.
		dbManageHelper.getSQLiteDatabase().execSQL("delete from lock_add_card where add_id = ?",
				new String[]{String.valueOf(id)});
	}

	public void updateLockAdCard(int id, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);

		dbManageHelper.getSQLiteDatabase().update("lock_add_card", cv, "add_id = ?", new String[]{id + ""});
	}

	public void updateNewLockAdCard(int id, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);

		dbManageHelper.getSQLiteDatabase().update("new_lock_ad_card", cv, "add_id = ?", new String[]{id + ""});
	}

	/**
	 * The row is matched by new_id. The position argument is stored in the column "postion",
	 * spelled as in the table.
	 */
	public void updateLockStrongCard(int position, String card_json, String card_image, long begin_time, long end_time, int new_id, long look_time, int current_position, int versions, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("postion", position);
		cv.put("card_json", card_json);
		cv.put("card_image", card_image);
		cv.put("begin_time", begin_time);
		cv.put("end_time", end_time);
		cv.put("look_time", look_time);
		cv.put("current_position", current_position);
		cv.put("version", versions);
		cv.put("shift_time", shift_time);

		dbManageHelper.getSQLiteDatabase().update("strong_add_card", cv, "add_id = ?", new String[]{new_id + ""});
	}

	/**
	 * 更新新锁屏单词卡片
	 */
	public void updateNewLockWordCard(int level, int cardId, String pictureUrl, String json_string_middle, int isLook, int version) {
		ContentValues cv = new ContentValues();
		cv.put("level", level);
		cv.put("picture_url", pictureUrl);
		cv.put("json_string", json_string_middle);
		cv.put("is_look", isLook);
		cv.put("version", version);

		// Matches on card_id. The level is rewritten along with the content.
		dbManageHelper.getSQLiteDatabase().update("new_lock_word_card", cv, "card_id = ?", new String[]{cardId + ""});
	}

	/**
	 * 更新新锁屏运营卡片
	 */
	public void updateNewLockOperationCard(int cardId, String pictureUrl, String json_string_middle, int isLook, long start_time, long end_time, int type) {
		ContentValues cv = new ContentValues();
		cv.put("picture_url", pictureUrl);
		cv.put("json_string", json_string_middle);
		cv.put("is_look", isLook);
		cv.put("start_time", start_time);
		cv.put("end_time", end_time);
		cv.put("type", type);
		// Replaces the display window, so a new start_time or end_time changes when
		// getNewLockOperationCard returns this card.
		dbManageHelper.getSQLiteDatabase().update("new_lock_operation_card", cv, "card_id = ?", new String[]{cardId + ""});
	}

	/**
	 * 更新锁屏强插卡片
	 */
	public void updateLockStrongCard(int id, long look_time, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("look_time", look_time);
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);
		dbManageHelper.getSQLiteDatabase().update("strong_add_card", cv, "add_id = ?", new String[]{id + ""});
	}

	/**
	 * 更新锁屏强插卡片
	 */
	public void updateLockStrongCard(int id, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);
		dbManageHelper.getSQLiteDatabase().update("strong_add_card", cv, "add_id = ?", new String[]{id + ""});
	}

	/**
	 * @return 遍历返回拼接锁屏列表版本
	 */
	public String getLockAddVersion() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from lock_add_card", null);
			// Column 8 becomes the JSON key and column 10 the value, for example {"12":3}. A
			// duplicate key keeps the last row. An empty table gives "{}". If an exception is
			// thrown partway, the rows read so far are still returned.
			while (c != null && c.moveToNext()) {
				json.put(c.getInt(8) + "", c.getInt(10));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * @return 遍历返回拼接锁屏列表版本
	 */
	public String getNewLockAdVersion() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from new_lock_ad_card", null);
			while (c != null && c.moveToNext()) {
				json.put(c.getInt(8) + "", c.getInt(10));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * @return 遍历返回拼接锁屏app列表版本
	 */
	public String getLockAppVersion() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from lock_add_app", null);
			while (c != null && c.moveToNext()) {
				json.put(c.getInt(8) + "", c.getInt(10));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * @return 遍历返回拼接锁屏强插列表版本
	 */
	public String getLockStrongCardVersion() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from strong_add_card", null);
			while (c != null && c.moveToNext()) {
				// This table keeps its value in column 12, not column 10 as in the other ad
				// tables. Keep it in step with the strong_add_card schema.
				json.put(c.getInt(8) + "", c.getInt(12));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 获取锁屏普通卡片
	 */
	public ArrayList<CardBean> getLockNormalCard() {

		ArrayList<CardBean> cardList = new ArrayList<CardBean>();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from lock_normal_card where is_look = 0", null);
			while (c != null && c.moveToNext()) {

				CardBean bean = new CardBean();
				bean.type = 1;
				bean.id = c.getInt(1);
				bean.json = c.getString(2);
				bean.imageUrl = c.getString(3);

				// Images are stored under LOCK_DIRECTORY/normal/, named by the MD5 of the image
				// URL. The strong, ad and app cards use LOCK_DIRECTORY itself.
				// deleteOverdueLockData relies on the same split.
				File imageFile = new File(Const.LOCK_DIRECTORY
						+ "normal" + File.separator, MD5Calculator.calculateMD5(bean.imageUrl));
				// A missing or zero-length image counts as absent, and the row is deleted while
				// the cursor is still being read.
				if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
					bean.imgaPath = imageFile.getAbsolutePath();
					try {
						JSONObject jobj = new JSONObject(bean.json);
						// Only cardStyle 0 is shown. A row whose JSON cannot be parsed is skipped
						// but kept in the table, because only a missing image triggers deletion.
						if (jobj.optInt("cardStyle", -1) == 0) {
							cardList.add(bean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 图片缺失时删除该卡片
					dbManageHelper.getSQLiteDatabase().execSQL("delete from lock_normal_card where id =   ?",
							new String[]{String.valueOf(bean.id)});
				}
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cardList;
	}

	/**
	 * 获取新锁屏单词卡片
	 */
	public ArrayList<CardBean> getNewLockWordCard() {

		ArrayList<CardBean> cardList = new ArrayList<>();
		// The level comes from the "lockuselevel" setting, default 0. Cards saved for other levels
		// are neither returned nor deleted here.
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from new_lock_word_card where is_look = 0 and level = ?", new String[]{Utils.getInteger(KApp.getApplication(), "lockuselevel", 0) + ""});

		while (c != null && c.moveToNext()) {
			NewLockWordBean bean = new NewLockWordBean();
			bean.type = 6;
			bean.level = c.getInt(1);
			bean.id = c.getInt(2);
			bean.imageUrl = c.getString(3);
			bean.json = c.getString(4);
			File imageFile = new File(Const.LOCK_DIRECTORY
					+ "normal" + File.separator, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			} else {
				dbManageHelper.getSQLiteDatabase().execSQL("delete from new_lock_word_card where card_id = ?", new String[]{String.valueOf(bean.id)});
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取新锁屏运营卡片
	 */
	public ArrayList<CardBean> getNewLockOperationCard() {
		ArrayList<CardBean> cardList = new ArrayList<>();
		// Both bounds are strict, and each System.currentTimeMillis() is read separately. A card
		// whose start_time or end_time equals now is not shown.
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from new_lock_operation_card where is_look = 0 and start_time < ? and end_time > ?",
				new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});
		while (c != null && c.moveToNext()) {
			NewLockWordBean bean = new NewLockWordBean();
			bean.type = 9;
			bean.id = c.getInt(1);
			bean.imageUrl = c.getString(2);
			bean.json = c.getString(3);

			File imageFile = new File(Const.LOCK_DIRECTORY
					+ "normal" + File.separator, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			} else {
				dbManageHelper.getSQLiteDatabase().execSQL("delete from new_lock_operation_card where card_id = ?", new String[]{String.valueOf(bean.id)});
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * @return 获取新锁屏单词详细内容ids
	 */
	public String getNewLockWordCardIDS() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery("select * from new_lock_word_card where level = ?", new String[]{Utils.getInteger(KApp.getApplication(), "lockuselevel", 0) + ""});
			while (c != null && c.moveToNext()) {
				// Keys are card_id (column 2) and values are column 6, limited to the level saved
				// under "lockuselevel" (default 0). This matches the filter in getNewLockWordCard.
				json.put(c.getInt(2) + "", (c.getInt(6)));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * @return 获取新锁屏运营详细内容ids
	 */
	public String getNewLockOperationCardIDS() {
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery("select * from new_lock_operation_card ", null);
		StringBuilder sb = new StringBuilder();

		while (c != null && c.moveToNext()) {

			sb.append(c.getInt(1)).append(",");
		}
		String result = sb.toString();
		// Trims the trailing comma, so cards 3 and 5 give "3,5" rather than "3,5,". With no rows
		// the result is an empty string.
		if (!Utils.isNull2(result) && result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		if (c != null) c.close();
		return result;
	}


	/**
	 * 获取锁屏单词卡片
	 */
	public ArrayList<CardBean> getLockWordCard() {

		ArrayList<CardBean> cardList = new ArrayList<CardBean>();

		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from lock_word_card where is_look = 0", null);
		while (c != null && c.moveToNext()) {
			// When beanList is null or empty, every row is skipped and the method returns an empty
			// list.
			if (KApp.getApplication().beanList == null || KApp.getApplication().beanList.size() <= 0) {
				continue;
			}
			CardBean bean = new CardBean();
			bean.type = 0;
			// Column 4 equal to 1 means the card needs an image. Without a usable image file the
			// card is dropped, but unlike the other readers the row is not deleted.
			if (c.getInt(4) == 1) { //有图
				File imageFile = new File(Const.LOCK_DIRECTORY
						+ "normal" + File.separator, MD5Calculator.calculateMD5(c.getString(2)));
				if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
					int position = KApp.getApplication().bookId;

					// Only rows whose column 8 matches the current bookId are returned.
					if (position == c.getInt(8)) {
						String word = c.getString(1);
						NewwordBean newwordBean = new NewwordBean();

						newwordBean.setWord(word);
						newwordBean.setMean(c.getString(6));
						newwordBean.setSymbol(c.getString(7));
						newwordBean.imgaPath = imageFile.getAbsolutePath();
						bean.newwordBean = newwordBean;
					}
				}
			} else { //无图
				int position = KApp.getApplication().bookId;

				if (position == c.getInt(8)) {
					String word = c.getString(1);
					NewwordBean newwordBean = new NewwordBean();

					newwordBean.setWord(word);
					newwordBean.setMean(c.getString(6));
					newwordBean.setSymbol(c.getString(7));

					bean.newwordBean = newwordBean;
				}
			}

			// A bean without a newwordBean never reaches the list, so every returned card has a
			// word.
			if (bean.newwordBean != null) {
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取锁屏强插卡片
	 */
	public ArrayList<CardBean> getLockStrongCard() {
		ArrayList<CardBean> cardList = new ArrayList<CardBean>();

		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from strong_add_card where begin_time < ? and end_time > ?", new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});
		while (c != null && c.moveToNext()) {
			CardBean bean = new CardBean();
			bean.type = 2;
			bean.position = c.getInt(1);
			bean.json = c.getString(2);
			bean.imageUrl = c.getString(3);

			bean.id = c.getInt(8);
			// Strong cards read look_time from column 10 and shift_time from column 13. The ad
			// tables use columns 9 and 12. These indexes follow each table's own layout.
			bean.lookTime = c.getLong(10);
			bean.currentPosition = c.getInt(11);
			bean.shiftTime = c.getLong(13);

			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(bean.imageUrl));
			// Here a missing image only hides the card. The row stays until deleteOverdueLockData
			// removes it after end_time.
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取锁屏插屏广告卡片
	 */
	public ArrayList<CardBean> getLockAdCard() {
		ArrayList<CardBean> cardList = new ArrayList<CardBean>();
		// VIP users get an empty list, and the table is not queried.
		if (Utils.isVip()) return cardList;

		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from lock_add_card where begin_time < ? and end_time > ?", new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});
		while (c != null && c.moveToNext()) {
			CardBean bean = new CardBean();
			bean.type = 3;
			bean.position = c.getInt(1);
			bean.json = c.getString(2);
			bean.imageUrl = c.getString(3);

			bean.id = c.getInt(8);
			bean.lookTime = c.getLong(9);
			bean.currentPosition = c.getInt(11);
			bean.shiftTime = c.getLong(12);

			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取新锁屏插屏广告卡片
	 */
	public ArrayList<CardBean> getNewLockAdCard() {
		ArrayList<CardBean> cardList = new ArrayList<CardBean>();
		if (Utils.isVip()) return cardList;
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from new_lock_ad_card where begin_time < ? and end_time > ?", new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});

		while (c != null && c.moveToNext()) {
			CardBean bean = new CardBean();
			bean.type = 7;
			bean.position = c.getInt(1);
			bean.json = c.getString(2);
			bean.imageUrl = c.getString(3);

			bean.id = c.getInt(8);
			bean.lookTime = c.getLong(9);
			bean.currentPosition = c.getInt(11);
			bean.shiftTime = c.getLong(12);

			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取锁屏独立app卡片
	 */
	public ArrayList<CardBean> getLockApp() {

		ArrayList<CardBean> cardList = new ArrayList<CardBean>();

		if (Utils.isVip()) return cardList;

		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from lock_add_app where begin_time < ? and end_time > ?",
				new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});
		while (c != null && c.moveToNext()) {
			CardBean bean = new CardBean();
			bean.type = 4;
			bean.position = c.getInt(1);
			bean.json = c.getString(2);
			bean.imageUrl = c.getString(3);

			bean.id = c.getInt(8);
			// Column 9 holds appType for app cards. In the ad tables that slot holds look_time.
			bean.appType = c.getInt(9);

			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * Removes expired cards and their cached images from the strong, ad, new ad and operation
	 * tables. Each table's images are deleted before its rows, because the file names come from
	 * the rows' image URLs.
	 */
	public void deleteOverdueLockData() {

		// The time is taken once, so each select and its matching delete use the same cutoff. A
		// row with end_time equal to the cutoff is kept here, yet the readers do not show it,
		// because they require end_time > now.
		long currentTime = System.currentTimeMillis();
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select card_image from strong_add_card where end_time < ?", new String[]{currentTime + ""});

		while (c.moveToNext()) {
			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(c.getString(0)));
			// The result of delete() is ignored. A file that is already missing does not stop the
			// cleanup.
			imageFile.delete();
		}
		c.close();

		dbManageHelper.getSQLiteDatabase().execSQL("delete from strong_add_card where end_time < ?",
				new String[]{currentTime + ""});

		//删除过期的数据及图片
		Cursor c1 = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select card_image from lock_add_card where end_time < ?", new String[]{currentTime + ""});

		while (c1.moveToNext()) {
			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(c1.getString(0)));
			imageFile.delete();
		}
		c1.close();

		dbManageHelper.getSQLiteDatabase().execSQL("delete from lock_add_card where end_time < ?",
				new String[]{currentTime + ""});

		//删除过期的数据及图片
		Cursor c2 = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select card_image from new_lock_ad_card where end_time < ?", new String[]{currentTime + ""});

		while (c2.moveToNext()) {
			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(c2.getString(0)));
			imageFile.delete();
		}
		c2.close();

		dbManageHelper.getSQLiteDatabase().execSQL("delete from new_lock_ad_card where end_time < ?",
				new String[]{currentTime + ""});

		//删除过期的数据及图片
		Cursor c3 = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select picture_url from new_lock_operation_card where end_time < ?", new String[]{currentTime + ""});

		// Operation card images are stored under the "normal" subfolder, matching
		// getNewLockOperationCard.
		while (c3.moveToNext()) {
			File imageFile = new File(Const.LOCK_DIRECTORY
					+ "normal" + File.separator, MD5Calculator.calculateMD5(c3.getString(0)));
			imageFile.delete();
		}
		c3.close();

		dbManageHelper.getSQLiteDatabase().execSQL("delete from new_lock_operation_card where end_time < ?",
				new String[]{currentTime + ""});

	}

	/**
	 * 键值对：<br>
	 * 模考id-->模考成绩
	 */
	public void updateExameScore(String examId, String score) {
		ContentValues cv = new ContentValues();
		cv.put("exam_score", score);
		// Only updates an existing exam_id row. If none matches, nothing is written.
		dbManageHelper.getSQLiteDatabase().update("exam_score", cv, "exam_id = ?", new String[]{examId});
	}

	/**
	 * 键值对：<br>
	 * 模考id-->模考成绩
	 */
	public String getExamScore(String examId) {
		Cursor c = null;
		try {
			c = dbManageHelper.getSQLiteDatabase().query("exam_score", new String[]{"exam_score"}, "exam_id = ?", new String[]{examId}, null, null, null);
			// Returns the first matching score. The method returns null when there is no row or
			// the query throws.
			if (c.getCount() > 0 && c.moveToNext()) {
				return c.getString(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}


	public void addMessageData(MessageBean messageBean) {
		// All nine values are bound as strings in the order listed in the column list. The getters
		// and the columns must stay aligned.
		dbManageHelper.getSQLiteDatabase().execSQL("insert into messagedata (id, content , title, link, img, starttime,isread,time,endtime) values (?,?,?,?,?,?,?,?,?)",
				new String[]{messageBean.getId(), messageBean.getContent(), messageBean.getTitle(), messageBean.getLink(), messageBean.getImg(), messageBean.getStarttime(), messageBean.getIsread(), messageBean.getTime(), messageBean.getEndtime()});
	}

	public void updateMessageData(String id) {
		ContentValues cv = new ContentValues();
		// Marks the message read by storing the text "1".
		cv.put("isread", "1");
		dbManageHelper.getSQLiteDatabase().update("messagedata", cv, "id = ?", new String[]{id});

	}

	public void deleteOverdueMessageData(String time) {
		// Deletes messages whose endtime is less than the given time. The time is bound as a
		// string argument.
		dbManageHelper.getSQLiteDatabase().delete("messagedata", "endtime<?", new String[]{time});
	}
}
