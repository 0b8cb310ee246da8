/*
 * Turns comment and reply JSON into DailyWordComment and CommentReply objects. parseCommentInfo
 * reads one comment object field by field, setting only fields that are present, and joins the
 * names of praising users into one string. The list parsers call it once per array element through
 * parseOneComment or parseNewOneComment, and the latter also tags each comment with the list it
 * came from. Replies go through parseOneReply in the same way. Errors are caught and printed, so
 * callers receive an empty or partly filled result rather than an exception.
 */
package com.velberia.util;

import com.google.gson.Gson;
import com.velberia.bean.CommentReply;
import com.velberia.bean.DailyCommentReviewBean;
import com.velberia.bean.DailyStatInfo;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.daily.bean.DailyWordComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsParser {
	private static final String TAG = CommentsParser.class.getSimpleName();

	/**
	 * Everything runs inside one try block, so an exception, such as getInt on a non-numeric
	 * string, stops reading at that field. The object is still returned, holding only the fields
	 * set before the failure. The has and Utils.isNull checks skip flagged values before getInt is
	 * tried.
	 */
	public static DailyWordComment parseCommentInfo(JSONObject comment){
		DailyWordComment dailyWordComment = new DailyWordComment();
		try {
			if (comment.has("praiseCount") && !Utils.isNull(comment.getString("praiseCount"))) {
				dailyWordComment.setLoves(comment.getInt("praiseCount"));
			}
			if (comment.has("replyCount") && !Utils.isNull(comment.getString("replyCount"))) {
				dailyWordComment.setReplyCount(comment.getInt("replyCount"));
			}
			if (comment.has("isPraise") && !Utils.isNull(comment.getString("isPraise"))) {
				// Any isPraise value of 1 or more counts as praised, while isFamous below needs
				// exactly 1.
				dailyWordComment.setHasZan(comment.getInt("isPraise") >= 1);
			}
			if (comment.has("isFamous")) {
				dailyWordComment.setIsFamous(comment.getInt("isFamous") == 1);
			}
			if(comment.has("identity")){
				dailyWordComment.setIdentity(comment.optInt("identity"));
			}
			if(comment.has("comment")){
				JSONObject commentObj = comment.getJSONObject("comment");
				if(commentObj.has("id") && !Utils.isNull(commentObj.getString("id"))){
					dailyWordComment.setCommentId(commentObj.getString("id"));			
				}
				if(commentObj.has("followScore")){
					dailyWordComment.setFollowScore(commentObj.optDouble("followScore"));
				}
				if (commentObj.has("userName") && !Utils.isNull(commentObj.getString("userName"))) {
					dailyWordComment.setCommentorUserName(commentObj.getString("userName"));
				}
				if (commentObj.has("pic") && !Utils.isNull(commentObj.getString("pic"))) {
					dailyWordComment.setCommentorUserPic(commentObj.getString("pic"));
				}
				if(commentObj.has("retype") && !Utils.isNull(commentObj.getString("retype"))){
					dailyWordComment.setType(commentObj.getString("retype"));
				}
				if(commentObj.has("voiceUrl") && !Utils.isNull(commentObj.getString("voiceUrl"))){
					dailyWordComment.setAudioUrl(commentObj.getString("voiceUrl"));
				}
				// Has its own try, so an unparseable value such as "12s" sets the length to 0
				// instead of aborting the whole comment; whitespace is trimmed first.
				if (commentObj.has("voiceLength") && !Utils.isNull(commentObj.getString("voiceLength"))) {
					int length = 0 ;
					try {
						length = Integer.parseInt(commentObj.getString("voiceLength").trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					dailyWordComment.setAudioLength(length);
				}
				if(commentObj.has("isHot")){
					dailyWordComment.setIsHot(commentObj.getInt("isHot"));
				}
				if(commentObj.has("restext") && !Utils.isNull(commentObj.getString("restext"))){
					dailyWordComment.setSentence(commentObj.getString("restext"));
				}
				if(commentObj.has("restime")){
					dailyWordComment.setRestime(commentObj.getLong("restime"));
				}
				if(commentObj.has("wid") && !Utils.isNull(commentObj.getString("wid"))){
					dailyWordComment.setDailyWordId(commentObj.getString("wid"));
				}

				if (commentObj.has("id") && !Utils.isNull(commentObj.getString("id"))){
					dailyWordComment.setCommentId(commentObj.getString("id"));
				}
				if (commentObj.has("userId") && !Utils.isNull(commentObj.getString("userId"))){
					dailyWordComment.setUserId(commentObj.getString("userId"));
				}
				if (commentObj.has("contentType") && !Utils.isNull(commentObj.getString("contentType"))){
					// A bad contentType is caught here, so parsing goes on to statInfo and the
					// praise list.
					try {
						dailyWordComment.setContentType(commentObj.getInt("contentType"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// optJSONObject yields null when statInfo is not a JSON object, so Gson only runs on a
			// real object, which it reads from its string form.
			if(comment.has("statInfo")){
				Gson gson = new Gson();
				JSONObject jsonObject = comment.optJSONObject("statInfo");
				if(jsonObject != null){
					DailyStatInfo statInfo = gson.fromJson(jsonObject.toString(), DailyStatInfo.class);
					dailyWordComment.setStatInfo(statInfo);
				}
			}
			if(comment.has("commentReview")){
				Gson gson = new Gson();
				JSONObject jsonObject = comment.optJSONObject("commentReview");
				if(jsonObject != null){
					DailyCommentReviewBean reviewBean = gson.fromJson(jsonObject.toString(), DailyCommentReviewBean.class);
					dailyWordComment.setReviewBean(reviewBean);
				}
			}

			String somePeople = "";
			//防止有重复的名字
			HashMap<String,String> peopleMap = new HashMap<>();
			// Example: [{userId:"1",userName:"A"},{userId:"1",userName:"A"},{userName:"B"}] yields
			// "A, B, ". Plain string entries are appended without the duplicate check.
			if(comment.has("praiseList")){
				Object temp = comment.get("praiseList");
				if(temp instanceof JSONArray) {
					JSONArray praiseList = comment.getJSONArray("praiseList");
					for(int index = 0; index < praiseList.length(); index++) {
						Object object = praiseList.get(index);
						if (object instanceof JSONObject) {
							JSONObject object1 = (JSONObject)object;
							if (object1.has("userName")) {
								String userName = object1.getString("userName");
								if(!Utils.isNull(userName)) {
									String id = null;
									if(object1.has("userId")){
										id = object1.getString("userId");
									}
									if(peopleMap.get(id) == null) {
										somePeople = somePeople + userName + ", ";
										peopleMap.put(id, userName);
									}
								}
							}
						}
						else if(object instanceof String){
							somePeople = somePeople + object + ", ";
						}
					}
				}
				else if(temp instanceof JSONObject){
				}
			}
			// trim removes the trailing space and leaves "A, B,", so the endsWith check drops the
			// final comma and gives "A, B". A leading comma, as produced by an empty string entry,
			// is removed the same way.
			if (!Utils.isNull(somePeople)){
				somePeople = somePeople.trim();
				if(somePeople.startsWith(",")) somePeople = somePeople.substring(1);
				if(somePeople.endsWith(",")) somePeople = somePeople.substring(0, somePeople.length()-1);
			}
			dailyWordComment.setSomePeopleWhoLoveThisComment(somePeople);

			// Each comment gets a fresh empty reply list, but only when no exception occurred
			// earlier in the try block.
			List<CommentReply> replies = new ArrayList<>();
			dailyWordComment.setmReplies(replies);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dailyWordComment;
	}

	/**
	 * Each element is cast to JSONObject, so a non-object element throws. The catch then ends the
	 * loop and returns the comments parsed before that element; a null array gives an empty list.
	 */
	public static List<DailyWordComment> parseCommentsJSON(final JSONArray array) {
		List<DailyWordComment> result = new ArrayList<DailyWordComment>();
		try {
			/** 评论列表 */
			for (int i = 0; i < array.length(); ++i) {
				parseOneComment((JSONObject) array.get(i), result);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static List<DailyWordComment> parseNewCommentsJSON(final JSONArray array, int commentTag) {
		List<DailyWordComment> result = new ArrayList<DailyWordComment>();
		try {
			/** 评论列表 */
			for (int i = 0; i < array.length(); ++i) {
				parseNewOneComment((JSONObject) array.get(i), result, commentTag);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Text that is not a valid JSON array is caught here and yields an empty list.
	 */
	public static List<DailyWordComment> parseCommentsJSON(final String data) {
		JSONArray array;
		List<DailyWordComment> result = new ArrayList<DailyWordComment>();
		try {
			array = new JSONArray(data);
			result = parseCommentsJSON(array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Expects an object whose data field holds personList and allList. Person comments come first
	 * with tag 0, followed by all comments with tag 1. Missing data, missing lists or invalid JSON
	 * give an empty list.
	 */
	public static List<DailyWordComment> parseNewCommentsJSON(final String data) {
		List<DailyWordComment> result = new ArrayList<DailyWordComment>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject dataObject = jsonObject.optJSONObject("data");
			if(dataObject != null){
				JSONArray personComments = dataObject.optJSONArray("personList");
				JSONArray allComments = dataObject.optJSONArray("allList");

				//personList 标记为 0, allList 标记为 1
				if(personComments != null){
					List<DailyWordComment> comments = parseNewCommentsJSON(personComments, 0);
					result.addAll(comments);
				}
				if(allComments != null){
					List<DailyWordComment> comments = parseNewCommentsJSON(allComments, 1);
					result.addAll(comments);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Any failure, including data that is not a JSON array, returns a new empty list.
	 */
	public static List<CommentReply> parseReplysJSON(final String data){
		try {
			return parseReplysJSON(new JSONArray(data));
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
		
	}
	
	public static List<CommentReply> parseReplysJSON(final JSONArray array) {
		List<CommentReply> result = new ArrayList<CommentReply>();
		try {
			for (int i = 0; i < array.length(); ++i) {
				parseOneReply((JSONObject) array.get(i), result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private static void parseOneComment(final JSONObject comment, final List<DailyWordComment> result) throws Exception {
		DailyWordComment dailyWordComment = parseCommentInfo(comment);
		result.add(dailyWordComment);
	}

	private static void parseNewOneComment(final JSONObject comment, final List<DailyWordComment> result, int commentTag) throws Exception {
		DailyWordComment dailyWordComment = parseCommentInfo(comment);
		dailyWordComment.setCommentTag(commentTag);
		result.add(dailyWordComment);
	}
	
	/**
	 * Unlike parseCommentInfo, there is no try around most reads here. An exception therefore
	 * propagates to parseReplysJSON, which stops its loop and keeps the replies already added.
	 */
	private static void parseOneReply(final JSONObject comment, final List<CommentReply> result) throws Exception {
		String replyId = null;
		String commentorId = null;
		String commentorName = null;
		
		if(comment.has("userId"))   commentorId = comment.getString("userId");
		if(comment.has("userName")) commentorName = comment.getString("userName");
		if(comment.has("replyName")) replyId = comment.getString("replyName");
		// replyName is passed in the replyId position. The sentence starts as the fixed literal
		// and is replaced when restext is present.
		CommentReply mReply = new CommentReply("网络值为空,此为测试数据", commentorName, commentorId, replyId);
		if(comment.has("restext")) mReply.setSentence(comment.getString("restext"));
		if(comment.has("id")) mReply.setCommentId(comment.getString("id"));
		if(comment.has("voiceUrl")) mReply.setAudioUrl(comment.getString("voiceUrl"));
		// As in parseCommentInfo, a bad voiceLength becomes 0 rather than failing the reply.
		if(comment.has("voiceLength")){
            int length = 0 ;
            try {
                length = Integer.parseInt(comment.getString("voiceLength").trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReply.setAudioLength(length);
        }
		// When present, commentId overwrites the value set from id above, while setId below still
		// takes id.
		if(comment.has("commentId")) mReply.setCommentId(comment.getString("commentId"));
		if(comment.has("retype")) mReply.setType(comment.getString("retype"));
		if(comment.has("id")) mReply.setId(comment.getString("id"));
		if(comment.has("contentType") && !Utils.isNull(comment.getString("contentType"))){
			try {
				mReply.setContentType(comment.getInt("contentType"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// isNull is true both for a missing key and for a JSON null, so the picture is set only
		// when a real value exists.
		if(!comment.isNull("pic")){
			mReply.setCommentorUserPic(comment.optString("pic"));
		}

		result.add(mReply);
	}
	
	private static void addMockData(final List<DailyWordComment> result) {
		List<CommentReply> mReplies = new ArrayList<CommentReply>();
		mReplies.add(new CommentReply("因为你傻啊, 你打我啊~", "林一木", "a0001", null));
		mReplies.add(new CommentReply("切,学习去.", "Mr.wrong", "a0002", "林一木"));
		mReplies.add(new CommentReply("啥玩意~", "林一木", "a0001", "Mr.wrong"));
		DailyWordComment c0 = new DailyWordComment("每一个不满意的现在,都有一个不努力的曾经. 那些荒废的时光,让未来的你感谢今天的自己", "词霸小编(假数据)", "13", 4335, "adfaeqafa, 加油, 赵云帆, 周乐乐, ARadsf, tester01, tester02, tester03, tester04, tester05, tester06", 6755, mReplies);
		c0.setDailyWordId("2900");
		c0.setCommentorUserPic(UrlConst.MY_URL + "/?c=avatars&m=display&uid=20900&size=middle");
		result.add(c0);

		mReplies = new ArrayList<CommentReply>();
		mReplies.add(new CommentReply("一起去踢球吧", "林一木", "a0001", null));
		mReplies.add(new CommentReply("切,学习去.", "Mr.wrong", "a0002", "林一木"));
		mReplies.add(new CommentReply("http://xxxxx.mp3", 1345, "Mr.wrong", "a0002", "林一木"));
		c0 = new DailyWordComment("Nothing really ever goes as planned,", "100****0000(假数据)", "14", 4335, "adfaeqafa,加油, 赵云帆,周乐乐,ARadsf", 6755, mReplies);
		c0.setDailyWordId("2900");
		result.add(c0);

		mReplies = new ArrayList<CommentReply>();
		mReplies.add(new CommentReply("http://xxxxx.mp3", 3562, "林一木", "a0001", "123*^***^&66"));
		mReplies.add(new CommentReply("切,学习去.", "Mr.wrong", "a0002", "林一木"));
		mReplies.add(new CommentReply("http://xxxxx.mp3", 4563, "Mr.wrong", "a0002", "林一木"));
		c0 = new DailyWordComment("http://xxxxx.mp3",345, "100****0000(假数据)", "12", 4335, "adfaeqafa,加油, 赵云帆,周乐乐,ARadsf", 6755, mReplies);
		c0.setDailyWordId("2900");
		c0.setCommentorUserPic(UrlConst.MY_URL + "/?c=avatars&m=display&uid=20900&size=middle");
		result.add(c0);
	}
}
