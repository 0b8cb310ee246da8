/*
 * Lets the user gift a book to friends by phone number. Typed numbers are checked, shown as
 * removable rows and joined into a comma string. A signed request to the present endpoint returns
 * a goodId and a price, which then open either the task screen or payment. A local broadcast whose
 * book_id matches goodId, or a confirmed present-success request, opens the success screen with a
 * share action built from the share URL fetched at startup, then closes. The goodId, the contacts
 * list and the share URL are fields shared by the network callbacks, the receiver and the UI
 * listeners.
 */
package com.velberia.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ShareDailog;
import com.velberia.net.JSONClient;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class BuyNovel4FriendActivity extends BaseActivity {
	private static final String TAG = "BuyNovel4FriendActivity";

	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER };
	private static final int MAX_FRIENDS_LIMIT = 100;

	private Context mContext;
	private PayResultReceiver mReceiver = new PayResultReceiver();

	private String bookShareUrl = "";
	private String bookName, bookId, bookCoverUrl;
	/**
	 * goodId is set from the present response and compared against the book_id of the payment
	 * broadcast; it stays 0 until a response arrives.
	 */
	private int goodType, goodPrice, goodId;
	private String newUserName, newUserNumber;
	private Button taskButton;
	/**
	 * Holds the numbers typed into the input, each added once; containsNumber, getMobiles and the
	 * row delete buttons read or trim this list.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();
	/**
	 * Sorted, encrypted and stored by checkBadContacts; containsBadNumber matches on number and,
	 * when a name is given, on name too.
	 */
	private List<Contact> badContacts = new ArrayList<Contact>();
	private String mSecret;

	/**
	 * Has no message handling of its own; the shown code uses it only to post delayed runnables
	 * that re-enable the task button and insert contact rows.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private EditText mywordsEt = null;
	private EditText newNumberEt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.buynovel4friend_layout);

		this.setTitle("赠送");
		setTitleName("buy_novel_for_friend");
		Intent data = getIntent();
		bookId = data.getStringExtra("book_id");
		bookName = data.getStringExtra("book_name");
		bookCoverUrl = data.getStringExtra("book_cover");
		// A missing or non-numeric book id closes the screen at once, because every request sends
		// bookId.
		if (Utils.isNull2(bookId)) {
			this.finish();
			return;
		}

		try {
			Integer.parseInt(bookId);
		} catch (Exception e) {
			Log.d(TAG, "book id is invalid!", e);
			this.finish();
			return;
		}

		// good_type defaults to 6 and book_price to 0 when the caller omits them.
		goodType = data.getIntExtra("good_type", 6);
		goodPrice = data.getIntExtra("book_price", 0);
		boolean taskState = data.getBooleanExtra("task_state", false);
		Log.d(TAG, "bookId:" + bookId + ", goodtype:" + goodType + ", goodPrice:" + goodPrice + ", taskState:" + taskState);

		// Sizes the placeholder to the status bar height so the content starts below a translucent
		// status bar.
		if (Utils.needTranslucentStatusBar()) {
			View place = findViewById(R.id.status_bar_placeholder);
			if (null != place) {
				int shBar = Utils.getStatusBarHeight(this);
				RelativeLayout.LayoutParams shlp = (RelativeLayout.LayoutParams) place.getLayoutParams();
				shlp.height = shBar;
				place.setVisibility(View.VISIBLE);
			}
		}

		mywordsEt = (EditText)findViewById(R.id.mywords);
		newNumberEt = (EditText)findViewById(R.id.phonenumber_input_et);
		newNumberEt.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // Enter or search on key-down commits the typed number, and other keys return
		        // false so the field handles them as usual. Invalid or duplicate input consumes
		        // the event without clearing the text, so the user can correct it.
		        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN) {
		        	String number = newNumberEt.getText().toString();
					if (!Utils.isNull2(number)) {
						if (!Utils.isChinaPhoneNumber(number)) {
							KToast.show(KApp.getApplication(), number + "不是一个手机号码");
							newNumberEt.requestFocus();
							return true;
						}
				        if (containsNumber(number)) {
				        	KToast.show(KApp.getApplication(), number + "已经存在了!");
				        	newNumberEt.requestFocus();
				        	return true;
				       }else {
				    	   Contact contact = new Contact();
				    	   contact.name = "";
				    	   contact.phoneNumber = number;
				    	   contacts.add(contact);
				        }
				        // addNewContact reads these two fields to build its row, so they must be
				        // set before the call. An empty name makes the row show the number as its
				        // title.
				        newUserName = "";
				        newUserNumber = number;
				        Log.d(TAG, "newUserName:" + newUserName + ", newUserNumber:" + newUserNumber);
				        addNewContact();
				        // Once the field is cleared, getMobiles takes this number from the list
				        // rather than from the input.
				        newNumberEt.setText("");
		        	}
		        	return true;
		        }else {
		        	return false;
		        }
			}
		});

		Button buyButton = (Button)findViewById(R.id.buy_btn);
		buyButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				prePay(false);
			}
		});
		taskButton = (Button)findViewById(R.id.task_btn);
		// The task path is offered only when the caller passes task_state true.
		if (taskState) {
			taskButton.setVisibility(View.VISIBLE);
		}else {
			taskButton.setVisibility(View.GONE);
		}
		taskButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Counts the click under give-freepay-click before taking the task path.
				Utils.addIntegerTimes(mContext, "give-freepay-click", 1);
				prePay(true);
			}
		});

		// Both actions reach the receiver, but it acts only on buy_success.
		IntentFilter filter = new IntentFilter("com.velberia.oxford_dict.buy_success");
		filter.addAction("buy_success");
		registerLocalBroadcast(mReceiver, filter);
		getBookShareUrlByBookId();

		// encrypt and descrypt use this secret, so they only work after onCreate has reached this
		// point.
		mSecret = Crypto.getOxfordDescryptSecret();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterLocalBroadcast(mReceiver);
	}

	/**
	 * When a buy_success broadcast carries a book_id equal to the goodId from the present
	 * response, opens the success screen and closes this one.
	 */
	class PayResultReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.d(TAG, "receive action:" + intent.getAction());
			if ("buy_success".equals(intent.getAction())) {
				int bid = intent.getIntExtra("book_id", 0);
				Log.d(TAG, "pay succeed bid:" + bid);
				if (goodId == bid) {
					startWinXinShare();
					BuyNovel4FriendActivity.this.finish();
				}
			}
		}
	}

	/**
	 * Needs at least one number and a non-empty message; otherwise it shows a toast and stops. The
	 * task button is disabled for one second after a request is sent, which blocks repeat taps
	 * during that second; the buy button stays enabled.
	 */
	private void prePay(boolean bTask) {
		final String mobiles = this.getMobiles();
		if (mobiles.length() == 0) {
			KToast.show(KApp.getApplication(), "请选择联系人");
			return;
		}

		final String mymsg = mywordsEt.getText().toString();
		if (Utils.isNull2(mymsg)) {
			KToast.show(KApp.getApplication(), "请说点什么吧.");
			mywordsEt.requestFocus();
			return;
		}

		taskButton.setEnabled(false);
		doPay4Friends(mobiles, mymsg, bTask);
		uiHandler.postDelayed(new Runnable()
		{
			@Override
			public void run() {
				taskButton.setEnabled(true);
			}
		}, 1000);
	}

	/**
	 * The signature is the MD5 of key, timestamp, the auth secret, uid, bookId and mobiles
	 * concatenated in that order, so any change to these values or to their order changes the
	 * signature.
	 */
	private void doPay4Friends(final String mobiles, final String mymsg, final boolean bTask) {
		Log.d(TAG, "doPay4Friends  mobiles:" + mobiles + ", message:" + mymsg);
		String url = Const.BOOK_BOOKPRESENT_URL;
    	LinkedHashMap params = Utils.getCommonParams(BuyNovel4FriendActivity.this);
    	params.put("key", "1000005");
    	params.put("bookId", "" + bookId);
    	params.put("mobiles", mobiles);
    	params.put("message", mymsg);
    	params.put("bookId", "" + bookId);
    	String c = "" + params.get("key") + params.get("timestamp") + Const.AUTH_SECRET + params.get("uid") + bookId + mobiles;
        params.put("signature", MD5Calculator.calculateMD5(c));

        JSONClient.postJSON(url, params, new JSONClient.Callback()
        {
			@Override
			public void onResult(String str) {
				try {
					JSONObject json = new JSONObject(str);
					int status = json.optInt("status");
					// Status 1 carries price and goodId inside message, and goodId is kept for the
					// broadcast check and for onZengsongPaySuccess. Any other status, unparseable
					// JSON or a missing message object ends in the failure toast.
					if (status == 1) {
						JSONObject message = json.optJSONObject("message");
						int price = message.optInt("price");
						goodId = message.optInt("goodId");
						if (bTask) {
							Utils.startTaskActivity(mContext, goodId, goodType, price, bookName);
						}else {
							startRealPay(price, goodId);
						}
					}else {
						KToast.show(KApp.getApplication(), "赠送失败!");
					}
				}catch (Exception e) {
					Log.e(TAG, "Exception", e);
					KToast.show(KApp.getApplication(), "赠送失败!");
				}
			}
        });
	}

	private void startRealPay(int priceInt, int goodId) {
		// The price arrives in cents: 1250 / 100.f gives 12.5, which becomes the string "12.5",
		// and 100 becomes "1.0".
		String goodPrice = "" + priceInt / 100.f;
		Log.d(TAG, "startRealPay  goodPrice:" + goodPrice + ", goodId:" + goodId);
		Utils.startPay(this, "小说赠送-" + bookName, "小说赠送(" + bookName + ")" , "" + goodPrice,
				"" + goodPrice, "" + goodId, "", 6);
	}

	/**
	 * Exact string comparison, so numbers that differ only in spacing count as different.
	 */
	private boolean containsNumber(String number) {
		for (Contact c : contacts) {
			if (c.phoneNumber.equals(number)) {
				return true;
			}
		}
		return false;
	}

    private void addNewContact()
    {
    	// The row is built now but attached 300 ms later through uiHandler, and focus then returns
    	// to the number input.
    	final LinearLayout friendsLayout = (LinearLayout) findViewById(R.id.friends_container);
    	final View newContactView = LayoutInflater.from(this).inflate(R.layout.item_contact_layout, null, false);
		TextView usernameText = (TextView) newContactView.findViewById(R.id.contact_name);
		TextView numberText = (TextView) newContactView.findViewById(R.id.contact_number);
		if (!Utils.isNull2(newUserName)) {
			usernameText.setText(newUserName);
			numberText.setText(newUserNumber);
		}else {
			usernameText.setText(newUserNumber);
			numberText.setText("");
		}

		View delBtn = newContactView.findViewById(R.id.del_contact_btn);
		delBtn.setTag(newUserNumber);
		delBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				friendsLayout.removeView(newContactView);
				if (v.getTag()!=null && v.getTag() instanceof String) {
					String number = (String) v.getTag();
					// Walks backwards so that removing an entry does not shift the entries still
					// to be checked; every entry with the tagged number is dropped.
					for (int i = (contacts.size() - 1); i >= 0; i--) {
						Contact contact = contacts.get(i);
						if (contact.phoneNumber.equals(number)) {
							contacts.remove(contact);
						}
					}
				}
			}
		});

    	uiHandler.postDelayed(new Runnable()
    	{
			@Override
			public void run() {
				friendsLayout.addView(newContactView);
				newNumberEt.requestFocus();
			}
    	}, 300);
    }

    class Contact {
    	String name;
    	String phoneNumber;
    }

    /**
     * Builds the comma-joined list sent to the server. A valid number still in the input comes
     * first, then each listed number except one equal to the input text, and the trailing comma is
     * dropped. For example, input A with list [A, B] gives "A,B", and an empty input with an empty
     * list gives an empty string, which prePay rejects.
     */
    private String getMobiles() {
    	String newNumber = newNumberEt.getText().toString();
    	String mobiles = "";
    	if (Utils.isChinaPhoneNumber(newNumber)) {
    		mobiles = newNumber.trim() + ",";
    	}
		for (Contact contact : contacts) {
			if (contact.phoneNumber.equals(newNumber)) {
				continue;
			}
			mobiles = mobiles + contact.phoneNumber + ",";
		}
		return mobiles.endsWith(",") ? mobiles.substring(0, mobiles.length() - 1) : mobiles;
    }

    /**
     * Fetched once at startup; bookShareUrl stays empty if the request fails or the status is not
     * 1, and the share action is then built with an empty link.
     */
    private void getBookShareUrlByBookId() {
    	String url = Const.BOOK_SHARE_URL;
    	LinkedHashMap params = Utils.getCommonParams(this);
    	params.put("bookId", "" + bookId);

        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback()
        {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d(TAG, "getBookShareUrlByBookId onError:", e);
			}

			@Override
			public void onResponse(String str) {
				try {
					JSONObject json = new JSONObject(str);
					int status = json.optInt("status");
					if (status == 1) {
						JSONObject message = json.optJSONObject("message");
						bookShareUrl = message.optString("shareUrl");
					}
				}catch (Exception e) {
					Log.e(TAG, "Exception", e);
				}
			}
        });
    }

    /**
     * Does nothing when no number remains. close_button_action is a JSON-like string, passed to
     * PaySuccessfulActivity, that names the share activity, share type, title, content, link and
     * cover image.
     */
    private void startWinXinShare() {
		String mobiles = getMobiles();
		Log.d(TAG, "startWinXinShare  mobiles:" + mobiles);
		if (!Utils.isNull2(mobiles)) {
			Intent intent = new Intent(this, PaySuccessfulActivity.class);
			intent.putExtra("message_1", "赠送成功");
			intent.putExtra("message_2", "赠送信息已经以短信形式发送至" + getMobiles());
			intent.putExtra("close_button_text", "快去微信告诉TA");
			String shareMsg = ShareDailog.getBookShareMessage(bookName);
			intent.putExtra("close_button_action", "{activity:com.velberia.activitys.CommonShareActivity,share_type:weixin,share_title:'我正在金山词霸悦读经典文学名著(" + bookName + ")',content:'" + shareMsg +"',content_link:'" + bookShareUrl + "',image_url:'" + bookCoverUrl + "',image_mode:1}");
			startActivity(intent);
		}
    }

    private void onPaySuccess() {
    	onZengsongPaySuccess();
    }

    /**
     * Confirms payment for goodId, signed over key, timestamp, the auth secret, uid and goodId.
     * Status 1 opens the success screen and closes this one, other statuses show a failure toast,
     * and network errors show a retry toast.
     */
    private void onZengsongPaySuccess() {
    	String url = Const.BOOK_BOOKPRESENT_SUCCESS_URL;
    	LinkedHashMap params = Utils.getCommonParams(BuyNovel4FriendActivity.this);
    	params.put("key", "1000005");
    	params.put("goodId", "" + goodId);
    	String c = "" + params.get("key") + params.get("timestamp") + Const.AUTH_SECRET + params.get("uid") + goodId;
        params.put("signature", MD5Calculator.calculateMD5(c));

        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback()
        {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d(TAG, "onError:", e);
				KToast.show(KApp.getApplication(), "赠送失败, 请稍后再试");
			}

			@Override
			public void onResponse(String str) {
				try {
					JSONObject json = new JSONObject(str);
					int status = json.optInt("status");
					if (status == 1) {
						startWinXinShare();
						finish();
					}else {
						KToast.show(KApp.getApplication(), "赠送支付失败!");
					}
				}catch (Exception e) {
					Log.e(TAG, "Exception", e);
				}
			}
        });
    }

    /**
     * Stops at the first entry with the number: an empty name counts as a match per Utils.isNull,
     * otherwise the result is whether the names are equal, and later entries with the same number
     * are never checked.
     */
    private boolean containsBadNumber(String name, String number) {
		for (Contact c : badContacts) {
			if (c.phoneNumber.equals(number)) {
				if (Utils.isNull(name)) {
					return true;
				}else {
					if (name.equals(c.name)) {
						return true;
					}else {
						return false;
					}
				}
			}
		}
		return false;
    }

    /**
     * Sorts entries by number with empty numbers first, then encrypts each as name:number, trims
     * it and joins the results with commas before saving under dirt_c_data_c.
     */
    private void checkBadContacts() {
    	Log.d(TAG, "checkBadContacts  .....");
    	Collections.sort(badContacts, new Comparator<Contact>()
    	{
			@Override
			public int compare(Contact lhs, Contact rhs) {
				if (Utils.isNull2(lhs.phoneNumber)) {
					return -1;
				}else if (Utils.isNull2(rhs.phoneNumber)) {
					return 1;
				}else {
					return lhs.phoneNumber.compareTo(rhs.phoneNumber);
				}
			}
    	});

    	StringBuilder contactsBuilder = new StringBuilder();
    	for (int i = 0; i < badContacts.size(); i++) {
    		Contact contact = badContacts.get(i);
    		if (i > 0) {
    			contactsBuilder.append(",");
    		}
			contactsBuilder.append(encrypt(contact.name + ":" + contact.phoneNumber).trim());
    	}
    	KApp.getApplication().saveTextData("dirt_c_data_c", contactsBuilder.toString());
    }

    /**
     * Both helpers return null when the BaseUtils call throws, so callers get null instead of an
     * exception.
     */
    private String encrypt(String text) {
        try {
            return BaseUtils.enEncrypt(text, mSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    	return null;
    }

    private String descrypt(String text) {
        try {
            return BaseUtils.desEncrypt(text, mSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    	return null;
    }
}
