/*
 * Shows one comment with its replies and lets the user like it or reply to it. onCreate reads the
 * intent extras, and initUrlParams picks the loader, post URL, zid and like key from the type.
 * requestCommentInfo then fetches the comment, and its callback calls refreshAll, which builds the
 * header and footer and calls loadMoreData to fill the replys list that ReplyAdatper renders.
 * Pull-to-refresh repeats that path with isRefresh true, and the footer pages on from startId, the
 * id of the last loaded reply. Taps on the header or a reply pass a record-permission check and
 * then open the text dialog, which can switch to the audio dialog. A successful reply or like
 * re-fetches the comment counts, and a successful reply also reloads the first page of replies.
 */
package com.velberia.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.audio_comment.Config;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.bean.CommentReply;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.comui.voicereply.KVoiceViewBig;
import com.velberia.comui.voicereply.KVoiceViewSmall;
import com.velberia.daily.bean.DailyWordComment;
import com.velberia.comui.dialog.DailyAudioCommentDialog;
import com.velberia.comui.dialog.DailyTextCommentDialog;
import com.velberia.imageloader.ImageLoader;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;
import com.velberia.util.CommentsLoader;
import com.velberia.util.CommentsParser;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多回复activity
 */
public class AllReplysListActivity extends BaseActivity {

	/**
	 * Replaced on each initial load in refreshAll; the old header is removed first so headers do
	 * not stack in the list.
	 */
	private View headerView;

	/**
	 * Footer text created in refreshAll. It shows "load more" or "no more"; the pull-refresh
	 * runnable and loadMoreData rewrite it.
	 */
	private TextView viewMoreTv;

	/**
	 * Endpoint for both text replies and likes. initUrlParams sets it, and it stays "" when the
	 * type matches none of the three known values.
	 */
	private String mPostUrl = "";
	/**
	 * Sent as zid with every request; initUrlParams sets 14, 18 or 19 by type and otherwise leaves
	 * 0.
	 */
	private int mZid = 0;
	private String mType = "";// 区分每日一句还是阅读的标识
	private int voiceType = 0;// 0表示每日一句，1表示阅读，2表示用户精彩

	private Paint paint;

	private Rect rect;

	/**
	 * Preference key for locally recorded likes, read by Utils.hasDianZan and written by
	 * Utils.noteDianZan.
	 */
	private String mSpTag = null;

	/**
	 * replyId, replyName and userId describe the current reply target. realDoReply sets them when
	 * the dialog opens, and onCommentSuccess resets them to the parent comment. When replyId is
	 * empty, sendTextReply falls back to commentId.
	 */
	private String replyId = null;
	private String replyName = null;
	/**
	 * Comes from the intent, but initUrlParams forces it to "0" for the 用户精彩 type.
	 */
	private String wordId = null;
	private String commentId = null;

	/**
	 * When the intent omits it, initUrlParams falls back to the current user's uid.
	 */
	private String commentUserId = null;

	private String userId;

	/**
	 * Latest parsed comment, replaced by every successful requestCommentInfo or
	 * reqestZanAndReplyCount. The header, the adapter and the reply/like handlers all read it.
	 */
	private DailyWordComment comment = null;

	private DropListView replyListView = null;

	private ReplyAdatper adapter = null;

	/**
	 * Backing list shared with ReplyAdatper, whose getItem and getCount read it directly. Every
	 * change here therefore needs refreshAdapter to reach the screen.
	 */
	private List<CommentReply> replys = new ArrayList<CommentReply>();
	/**
	 * One-based page index; loadMoreData and reloadReplys reset it to 1.
	 */
	private int page = 1;
	private Map<String, String> mParentParams = new HashMap<String, String>();

	private Handler uiHandler = new Handler();

	/**
	 * Id of the last reply loaded; "0" asks for the list from its start. It is reset by refresh
	 * and by reloadReplys.
	 */
	private String startId = "0";

	private int lastCount = 0;// 刷新前的回复数

	/**
	 * Obtained by key in initUrlParams; the 悦读 type asks for the same "每日一句" key as the daily
	 * type.
	 */
	private CommentsLoader loader = null;

	private static final String TAG = AllReplysListActivity.class
			.getSimpleName();

	/**
	 * Key under which pullUserUnreadMessage saves the server's noticeCount.
	 */
	private static final String UREAD_MSG_TAG = "daily_no_read_num";
	private static final int PULL_UNREAD_MSG = 1;
	/**
	 * 20 * 1000 = 20000 milliseconds, i.e. 20 seconds.
	 */
	private static final int UNREAD_MSG_PULL_PERTIME = 20 * 1000;
	/**
	 * Copied into Config.replyType for the audio reply dialog.
	 */
	private static final int COMMENT_TYPE = 2;

	private String replierName;

	private String replyNotifyContent;
	private DailyTextCommentDialog textCommentDialog;

	private DailyAudioCommentDialog audioCommentDialog;

	/**
	 * Last Config built by realDoReply. The audio dialog and its lambdas are created once, so they
	 * read this field to see the newest reply target.
	 */
	private Config replyConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a type no loader or endpoint can be chosen, so the activity toasts, finishes and
		// throws.
		mType = getIntent().getStringExtra("type");
		Log.d(TAG, "mType:" + mType);
		if (Utils.isNull(mType)) {
			KToast.show(KApp.getApplication().getApplicationContext(),
					"无法查看回复列表");
			Log.e(TAG, "no type, can not show reply list.");
			finish();
			throw new RuntimeException(
					"type is missing when start AllReplysListActivity!");
		}
		// 获取信息，然后请求网络
		wordId = getIntent().getStringExtra("word_id");
		commentId = getIntent().getStringExtra("comment_id");
		commentUserId = getIntent().getStringExtra("commentUserId");
		replierName = getIntent().getStringExtra("replier_name");
		replyNotifyContent = getIntent().getStringExtra("reply_content");

		Log.d(TAG, "on create commentId:" + commentId + ", mType:" + mType
				+ ", commentUserId:" + commentUserId);
		// Every request is keyed by commentId, so the activity closes when it is missing.
		if (Utils.isNull(commentId)) {
			KToast.show(getApplicationContext(), "评论数据获取失败, 无法查看评论内容");
			this.finish();
			return;
		}
		// Must run before requestCommentInfo because that call goes through loader, which is set
		// here.
		initUrlParams();

		// Created before the first request so that showDialog there has a dialog to show;
		// showDialog does nothing while it is null.
		mLoadingDialog = LoadingDialog.createLoadingDialog(this,
				getString(R.string.bl_wait),
				LoadingDialog.doNothingCancelCb);

		// isRefresh false with isInit true makes the callback build the header, footer and adapter
		// from scratch.
		requestCommentInfo(commentId, commentUserId, false, true);
		initPaint();

		setContentView(R.layout.activity_replys_list);

		setTitleV11("更多回复");
		setTitleName("all_reply_list_acitivity");

		// The placeholder's height is set to the status bar height so the content starts below a
		// translucent status bar.
		if (Utils.needTranslucentStatusBar()) {
			View statusBarPlaceholder = findViewById(R.id.status_bar_placeholder);
			if (statusBarPlaceholder != null) {
				int statusBarHeight = Utils
						.getStatusBarHeight(AllReplysListActivity.this);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarPlaceholder
						.getLayoutParams();
				layoutParams.height = statusBarHeight;
				statusBarPlaceholder.setVisibility(View.VISIBLE);
			}
		}

		replyListView = (DropListView) findViewById(R.id.replys_listview);
		// Pull-to-refresh refetches the comment with isRefresh true. That resets startId to "0"
		// and page to 1, and clears replys before the first page is added back.
		replyListView
				.setListViewListener(new DropListView.OnListViewListener() {
					@Override
					public void onRefresh() {
						// Posted with zero delay, so the request runs on a later main-loop turn
						// rather than inside the list's own callback.
						uiHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.d(TAG, "refresh list view...");
								// Restores the footer text, since an earlier empty page may have
								// left "no more replies" showing.
								viewMoreTv.setText(R.string.load_more_reply);
								requestCommentInfo(commentId, commentUserId,
										true, false);
							}
						}, 0);
					}
				});
		showDialog();
	}

	/**
	 * Fills mParentParams with the reply target, using the parent comment id as fid when no reply
	 * id is set, and the comment's author uid when userId is empty.
	 */
	private void sendVoiceReply() {
		if (comment == null) {
			KToast.show(this, "没找到要回复的评论对象!");
			return;
		}
		mParentParams.put("wid", wordId);
		if (Utils.isNull(replyId)) {
			replyId = commentId;// 如果没有被回复者id，则以父评论id为被回复者id
		}
		mParentParams.put("zid", "" + mZid);
		mParentParams.put("fid", replyId);
		mParentParams.put("fname", replyName);
		mParentParams.put("retype", "2");
		if (Utils.isNull(userId) && comment != null) {
			userId = comment.getUserId();
		}
		mParentParams.put("commentUserId", "" + userId);
		mParentParams.put("commentId", String.valueOf(commentId));
	}

	/**
	 * Maps the type string to zid, post URL, loader key, like-preference key and voiceType. An
	 * unmatched type leaves every field at its initial value.
	 */
	private void initUrlParams() {

		if (Utils.isNull(commentUserId)) {
			commentUserId = Utils.getUID(this);
		}

		if ("每日一句".equals(mType)) {
			mZid = 14;
			mPostUrl = Const.DAILY_REPLY_URL_POST + "one";
			loader = CommentsLoader.getInstance("每日一句");
			mSpTag = "zans";
			voiceType = 0;
		} else if ("悦读".equals(mType)) { // 悦读
			mZid = 18;
			mPostUrl = Const.DAILY_REPLY_URL_POST + "one";
			loader = CommentsLoader.getInstance("每日一句");
			mSpTag = "zans";
			voiceType = 1;
		} else if ("用户精彩".equals(mType)) {// 用户精彩
			mZid = 19;
			mPostUrl = Const.COMMUNITY_REPLY_URL_POST + "one";
			loader = CommentsLoader.getInstance("用户精彩");
			mSpTag = "useraction_zans";
			voiceType = 2;
			wordId = "0";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initPaint() {
		// The guard keeps one Paint and Rect for the activity's lifetime.
		if (paint == null) {
			paint = new Paint();
			paint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.reply_item_textsize));
			rect = new Rect();
		}
	}

	/**
	 * Picks the page and fetches replies after startId. A refresh or new request uses page 1;
	 * otherwise the page advances. Example: initial load is page 1, and two footer taps request
	 * pages 2 and 3.
	 */
	private void loadMoreData(boolean refresh, boolean isNewRequest) {
		if (!refresh) {
			if (isNewRequest) {
				page = 1;
			} else {
				page = page + 1;
			}
		} else {
			page = 1;
		}
		showDialog();
		loader.requestReplyList(this, wordId, commentId, startId, commentUserId,
				10, mZid, new JSONClient.Callback() {

					@Override
					public void onResult(String result) {
						// A null or empty result only toasts, so replys and startId keep their
						// previous values.
						if (Utils.isNull(result)) {
							KToast.show(AllReplysListActivity.this,
									"从网络加载回复列表数据失败");
							return;
						}
						List<CommentReply> replysLoaded = CommentsParser
								.parseReplysJSON(result);
						// An empty page counts as the end only for footer paging; the first load
						// of a comment with no replies shows no notice.
						if (replysLoaded.size() == 0 && !isNewRequest) {
							KToast.show(
									AllReplysListActivity.this,
									AllReplysListActivity.this.getResources()
											.getString(R.string.nomore_replys));
							viewMoreTv.setText(R.string.nomore_replys);
						}
						// On refresh the old list is dropped before appending, so the list matches
						// the server's first page.
						if (refresh) {
							replys.clear();
						}
						replys.addAll(replysLoaded);
						refreshAdapter();// 必须调用，刷新内容来源
						// startId becomes the last reply's id, so the next footer tap continues
						// after it.
						int size = replys.size();
						if (size > 0) {
							CommentReply r = replys.get(size - 1);
							startId = r.getId();
						}
					}
				}, page);
	}

	/**
	 * Fetches the comment, caches it via loader.putComment, and on refresh resets startId before
	 * refreshAll loads replies. Any exception, including a parse failure or a null comment, toasts
	 * and finishes the activity. Note that the parameters shadow the fields of the same names.
	 */
	private void requestCommentInfo(String commentId, String commentUserId,
			final boolean isRefresh, final boolean isInit) {
		Log.d(TAG, "requestCommentInfo commentId:" + commentId);
		showDialog();
		loader.requestComment(this, wordId, commentId, commentUserId, mZid,
				new JSONClient.Callback() {

					@Override
					public void onResult(String result) {
						try {
							// The refresh indicator is stopped first so it ends on both success
							// and failure.
							replyListView.stopRefresh();
							replyListView.setRefreshTime(null);
							if (Utils.isNull(result)) {
								KToast.show(AllReplysListActivity.this,
										"从网络加载评论数据失败");

							} else {
								JSONObject jsonObject = new JSONObject(result);
								comment = CommentsParser
										.parseCommentInfo(jsonObject);
								loader.putComment(comment.getCommentId(),
										comment);
								// 刷新评论的时候，startId要归零
								if (isRefresh) {
									startId = "0";
									lastCount = replys.size();
								}
								refreshAll(isRefresh, isInit);

							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.w(TAG, "format invalid.", e);
							KToast.show(
									KApp.getApplication()
											.getApplicationContext(), "评论数据加载失败!");
							AllReplysListActivity.this.finish();
						} finally {
							dismissDialog();
						}
					}
				});
	}

	/**
	 * Re-fetches the comment after a like or reply to update its counts. It redraws the existing
	 * header in place and leaves the reply list untouched; a parse failure finishes the activity.
	 */
	private void reqestZanAndReplyCount(final String commentId) {
		loader.requestComment(this, wordId, commentId, commentUserId, mZid,
				new JSONClient.Callback() {
					@Override
					public void onResult(String result) {
						if (Utils.isNull(result)) {
							KToast.show(AllReplysListActivity.this,
									"从网络加载赞数据失败");

						} else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								comment = CommentsParser
										.parseCommentInfo(jsonObject);
								Log.d(TAG,
										"comment:["
												+ commentId
												+ "] zan count is:"
												+ comment.getLoves()
												+ ", reply count:"
												+ comment.getReplyCount());
								initHeaderView(headerView);
								loader.putComment(comment.getCommentId(),
										comment);
							} catch (Exception e) {
								e.printStackTrace();
								Log.w(TAG, "format invalid.", e);
								KToast.show(KApp.getApplication()
										.getApplicationContext(), "评论数据加载失败!");
								AllReplysListActivity.this.finish();
							}
						}

					}
				});
	}

	/**
	 * isRequestNew (the initial load) rebuilds the header, footer and adapter. Otherwise only the
	 * header is redrawn. In both cases replies are then loaded with isResquestNewPage as the
	 * refresh flag.
	 */
	public void refreshAll(boolean isResquestNewPage, boolean isRequestNew) {
		if (isRequestNew) {
			// The adapter is detached before the header and footer are added; older ListView
			// versions accept headers only before setAdapter.
			replyListView.setAdapter(null);
			replys.clear();
			replyListView.removeHeaderView(headerView);
			headerView = LayoutInflater.from(this).inflate(
					R.layout.daily_common_comment_head_layout, null);
			initHeaderView(headerView);
			replyListView.addHeaderView(headerView);

			View footerView = LayoutInflater.from(this).inflate(
					R.layout.reply_listview_footer, null);
			viewMoreTv = (TextView) footerView
					.findViewById(R.id.view_more_replys_footer);
			viewMoreTv.setOnClickListener((v) -> loadMoreData(false, false));
			replyListView.addFooterView(footerView);
			adapter = new ReplyAdatper(this);
			replyListView.setAdapter(adapter);

		} else {
			initHeaderView(headerView);
		}
		loadMoreData(isResquestNewPage, isRequestNew);
		// Makes the parent comment's author the default reply target for the header's reply
		// button.
		replyName = comment.getCommentorUserName();
	}

	/**
	 * Binds the current comment to the header and rebinds every listener on each call. A null
	 * comment only hides the header.
	 */
	private void initHeaderView(View headerView) {
		if (comment == null) {
			headerView.setVisibility(View.INVISIBLE);
			return;
		}
		headerView.setOnClickListener(null);


		ImageView userLogo= headerView.findViewById(R.id.user_logo);
		TextView user_name= headerView.findViewById(R.id.user_name);
		TextView reply_count= headerView.findViewById(R.id.reply_count);
		TextView love_count= headerView.findViewById(R.id.love_count);
		LinearLayout commentSentenceLayout= headerView.findViewById(R.id.comment_sentence_or_audio);

		ImageLoader.getInstances().displayImage(comment.getCommentorUserPic(), userLogo, true);
		String commentorUserName = comment.getCommentorUserName();
		// Names longer than 13 characters show as their first 11 plus "...". Example: a
		// 14-character name displays 11 characters and "...".
		if (commentorUserName != null && commentorUserName.length() > 13) {
			user_name.setText(commentorUserName.substring(0, 11) + "...");
		} else {
			user_name.setText(commentorUserName);
		}
		love_count.setText(comment.getLoves() + "");
		reply_count.setText(comment.getReplyCount() + "");

		commentSentenceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the sentence always replies to the comment's author.
				doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getUserId());
			}
		});

		ImageView zanImg = (ImageView) headerView
				.findViewById(R.id.love_count_img);

		headerView.findViewById(R.id.love_layout).
				setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addZan(zanImg, comment);
					}
				});

		headerView.findViewById(R.id.reply_layout)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This button uses the replyName field, so it targets whoever was set
						// last: the author after a load or a successful reply, or the last tapped
						// reply's author.
						doReply(comment.getCommentId(), replyName, comment.getUserId());
					}
				});

		// The icon is highlighted from either the server's flag or the local record that
		// onDianZanSuccess writes.
		if (comment.isHasZan() || Utils.hasDianZan(this, mSpTag, comment.getCommentId())) {
			setZanImageHighlighted(zanImg);
		} else {
			setZanImageInit(zanImg);
		}

		// Three layouts: audio only; mixed, where audio and text each show only when present; and
		// text only.
		if (comment.isAudio()) {
			KVoiceViewBig kVoiceView = (KVoiceViewBig) commentSentenceLayout.findViewById(R.id.comment_sentence_audio);

			kVoiceView.setVisibility(View.VISIBLE);
			kVoiceView.setVoiceUrl(comment.getAudioUrl());
			kVoiceView.setVoiceLength(comment.getAudioLength());
			commentSentenceLayout.findViewById(R.id.comment_sentence_text).setVisibility(View.GONE);
		} else if (comment.isMixContent()) {
			KVoiceViewBig kVoiceView = (KVoiceViewBig) commentSentenceLayout.findViewById(R.id.comment_sentence_audio);
			if (!Utils.isNull(comment.getAudioUrl())) {
				kVoiceView.setVisibility(View.VISIBLE);
				kVoiceView.setVoiceLength(comment.getAudioLength());
				kVoiceView.setVoiceUrl(comment.getAudioUrl());
			} else {
				kVoiceView.setVisibility(View.GONE);
			}

			if (!Utils.isNull(comment.getSentence())) {
				commentSentenceLayout.findViewById(R.id.comment_sentence_text).setVisibility(View.VISIBLE);
				((TextView) commentSentenceLayout.findViewById(R.id.comment_sentence_text)).setText(comment.getSentence());
			} else {
				commentSentenceLayout.findViewById(R.id.comment_sentence_text).setVisibility(View.GONE);
			}
		} else {
			commentSentenceLayout.findViewById(R.id.comment_sentence_text).setVisibility(View.VISIBLE);
			commentSentenceLayout.findViewById(R.id.comment_sentence_audio).setVisibility(View.GONE);
			((TextView) commentSentenceLayout.findViewById(R.id.comment_sentence_text)).setText(comment.getSentence());
		}
		TextView tvBrowseCount = headerView.findViewById(R.id.tv_browse_count);
		// The follow-days and view-count line appears only when stat info exists.
		if (comment.getStatInfo() != null) {
			tvBrowseCount.setVisibility(View.VISIBLE);
			tvBrowseCount.setText("已跟读" + comment.getStatInfo().getTotalFollowDays() +
					"天  " + comment.getStatInfo().getViewCount() + "次浏览");
		} else {
			tvBrowseCount.setVisibility(View.GONE);
		}

		View tvRecommendTag = headerView.findViewById(R.id.tv_recommend_tag);
		// Only the value 1 shows the recommend tag.
		if (comment.getIsHot() == 1) {
			tvRecommendTag.setVisibility(View.VISIBLE);
		} else {
			tvRecommendTag.setVisibility(View.GONE);
		}

		// These header views are always hidden here; hideView ignores ids the layout lacks.
		hideView(headerView, R.id.split_bottom);
		hideView(headerView, R.id.view_more_replys);
	}

	/**
	 * Liked state: selected icon tinted with color_11. setZanImageInit below restores the default
	 * icon with color_6. Both tolerate a null view.
	 */
	private void setZanImageHighlighted(ImageView zanImg) {
		if (zanImg != null) {
			zanImg.setImageResource(R.drawable.icon_daily_praise_selected);
			zanImg.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_11));
		}
	}

	private void setZanImageInit(ImageView zanImg) {
		if (zanImg != null) {
			zanImg.setImageResource(R.drawable.icon_daily_praise_default);
			zanImg.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_6));
		}
	}

	private void hideView(View headerView, int resId) {
		View v = headerView.findViewById(resId);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the dialog only when it exists and is not already visible. Any exception from show is
	 * printed and swallowed, so it never aborts the request that called it.
	 */
	private void showDialog() {
		try {
			if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
				mLoadingDialog.setCanceledOnTouchOutside(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions from dismiss, including a null dialog, are swallowed the same way.
	 */
	private void dismissDialog() {
		try {
			mLoadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also dismisses the loading dialog, because it is called when reply data arrives.
	 */
	public void refreshAdapter() {
		dismissDialog();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every reply goes through the record-permission check; on denial nothing opens.
	 */
	private void doReply(final String rid, final String replyTargetName, String uid) {
		Log.d(TAG, "do reply id:" + replyId + ", name:" + replyTargetName);
		checkMicPermission(rid, replyTargetName,uid);
	}

	private void checkMicPermission(final String rid, final String replyTargetName, String uid) {
		PermissionUtils.checkRecordPermission(this, new OnPermissionResult() {
			@Override
			public void onGranted() {
				realDoReply(rid, replyTargetName,uid);
			}

			@Override
			public void onDenied(boolean isDeniedNoHint) {
			}
		});
	}

	/**
	 * Stores the target in the fields that sendTextReply reads and builds a fresh Config for the
	 * audio dialog. Both dialogs are created once and reused for later taps.
	 */
	private void realDoReply(final String rid, final String replyTargetName, String uid) {
		replyId = rid;
		replyName = replyTargetName;
		userId = uid;

		Config config = new Config();
		config.commentUserId = commentUserId;
		config.replyId = replyId;
		config.zId = String.valueOf(mZid);
		config.wId = wordId;
		config.replyName = replyName;
		config.replyType = COMMENT_TYPE;
		config.commentId = String.valueOf(commentId);
		replyConfig = config;

		if (textCommentDialog == null) {
			textCommentDialog = new DailyTextCommentDialog(this);
			textCommentDialog.setCommentCallback(new DailyTextCommentDialog.OnCommentCallback() {
				@Override
				public void onComment(String replyContent) {
					sendTextReply(replyContent);
				}

				@Override
				public void onSwitchAudioDialog() {
					if (audioCommentDialog == null) {
						audioCommentDialog = new DailyAudioCommentDialog(mContext,
								getLifecycle());
						audioCommentDialog.setAudioSendListener(new IAudioCommentSendListener() {

							@Override
							public void onSendSuccess(String response) {
								audioCommentDialog.dismiss();
								reqestZanAndReplyCount(commentId);
								reloadReplys();

							}

							@Override
							public void onSendFailed(int errorCode, String errorMessage) {
							}
						});

						// Switching back from audio reopens the text dialog for the latest target
						// name.
						audioCommentDialog.setCommentCallback(() ->
								textCommentDialog.showDialog(replyConfig.replyName));

					}

					// Posted with zero delay, so the audio dialog opens after the text dialog's
					// callback returns.
					mHandler.postDelayed(() -> audioCommentDialog.showDialog(replyConfig),0);
				}
			});
		}
		textCommentDialog.showDialog(replyName);
	}

	/**
	 * Validates in order: empty text, length, login (opening Login when signed out), then network;
	 * each failure toasts and stops. Otherwise it posts the reply to mPostUrl.
	 */
	private void sendTextReply(String replyContent) {
		Log.d(TAG, "send text reply....replyName:" + replyName + ", replyId:"
				+ replyId + ", commentId:" + commentId);
		Log.d(TAG, "replyContent:" + replyContent + ", replyName:" + replyName);

		if (Utils.isNull(replyContent)) {
			KToast.show(this, "评论不能为空");
			return;
		}

		if (replyContent.length() < 1) {
			KToast.show(this, "评论内容不能小于1个字符");
			return;
		}

		if (!BaseUtils.isLogin(this)) {
			Intent busEvent = new Intent(this, Login.class);
			startActivity(busEvent);
			KToast.show(this, R.string.send_reply_pleasse_login);
			return;
		}

		if (!Utils.isNetConnectNoMsg(this)) {
			KToast.show(this, R.string.not_found_net);
			return;
		}

		List<NameValue> postParams = Utils.createCommentPostParams(this,
				replyContent, wordId, mZid);
		// An empty replyName sends a reply to the comment itself with blank fname and fid.
		if (TextUtils.isEmpty(replyName)) {
			postParams.add(new NameValue("retype", "1"));// 回复类型， 1表示回复评论，2表示回复回复
			postParams.add(new NameValue("fname", ""));
			postParams.add(new NameValue("fid", ""));
		} else {
			postParams.add(new NameValue("retype", "2"));// 回复类型， 1表示回复评论，2表示回复回复
			postParams.add(new NameValue("fname", replyName));
			if (Utils.isNull(replyId)) {
				replyId = commentId;
			}
			postParams.add(new NameValue("fid", "" + replyId));// 被回复者id
		}
		postParams.add(new NameValue("text", replyContent));

		if (Utils.isNull(userId)) {
			userId = comment.getUserId();
		}

		postParams.add(new NameValue("commentUserId", commentUserId));
		postParams
				.add(new NameValue("commentId", String.valueOf(commentId)));// 父评论id，零级评论
		showDialog();

		JSONClient jsonClient = new JSONClient();
		jsonClient.post(mPostUrl, postParams, new JSONClient.Callback() {
			@Override
			public void onResult(String result) {
				if (result == null) { // 请求失败
					KToast.show(AllReplysListActivity.this, "评论不成功!");
					dismissDialog();
				} else {
					try {
						JSONObject jsonResult = new JSONObject(result);
						// Only an errno of 0 counts as success. Otherwise the server's errmsg, if
						// any, is appended to the failure text.
						if (jsonResult.has("errno")
								&& jsonResult.getInt("errno") == 0) {
							KToast.show(AllReplysListActivity.this, "评论成功!");
							onCommentSuccess();
						} else {
							String errMsg = "评论失败!";
							errMsg += jsonResult.optString("errmsg");
							KToast.show(AllReplysListActivity.this, errMsg);
						}
					} catch (Exception e) {
						Log.w(TAG, "exception", e);
						KToast.show(AllReplysListActivity.this, "评论异常!!");
					} finally {
						dismissDialog();
					}
				}
			}

		});
	}

	/**
	 * Refreshes the counts, sends a local broadcast carrying the comment ids, and records the like
	 * under mSpTag so later header redraws stay highlighted.
	 */
	private void onDianZanSuccess() {

		reqestZanAndReplyCount(comment.getCommentId());

		Intent intent = new Intent("com.velberia.praise.success");
		intent.putExtra("commentId", comment.getCommentId());
		intent.putExtra("commentUserId", commentUserId);
		sendLocalBroadcast(intent);
		dismissDialog();

		Utils.noteDianZan(KApp.getApplication().getApplicationContext(),
				mSpTag, commentId);
	}

	/**
	 * Points the next reply back at the parent comment, then refreshes the counts and reloads the
	 * first page so the new reply appears.
	 */
	private void onCommentSuccess() {
		dismissDialog();
		if (comment != null) {
			replyName = comment.getCommentorUserName();
			replyId = comment.getCommentId();
		}
		reqestZanAndReplyCount(comment.getCommentId());
		reloadReplys();
	}

	/**
	 * Refuses a second like when either the server flag or the local record shows one. The icon is
	 * highlighted and animated before posting, and only a JSON parse failure restores the default
	 * icon.
	 */
	private void addZan(final ImageView zanImg, DailyWordComment comment) {

		Log.d(TAG, "addZan comment id:" + comment.getCommentId());
		if (comment.isHasZan()) {
			KToast.show(this, "已经点过赞了!");
			return;
		}

		if (Utils.hasDianZan(this, mSpTag, comment.getCommentId())) {
			KToast.show(this, "已经点过赞了!");
			return;
		}

		setZanImageHighlighted(zanImg);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.dailysentence_like_scale);
		zanImg.startAnimation(animation);
		List<NameValue> postParams = Utils.createCommentPostParams(this, "",
				wordId, mZid);
		postParams.add(new NameValue("praise", "1"));

		postParams.add(new NameValue("contentType", "3"));
		postParams.add(new NameValue("retype", "2"));
		postParams.add(new NameValue("commentId", String.valueOf(commentId)));
		postParams.add(new NameValue("fid", String.valueOf(commentId)));// fid表示是零级评论传
		// commentUserId is sent only when present.
		if (!Utils.isNull(commentUserId)) {
			postParams.add(new NameValue("commentUserId", "" + commentUserId));
		}
		showDialog();
		Log.d(TAG, "post commentId:" + commentId);
		JSONClient jsonClient = new JSONClient();
		jsonClient.post(mPostUrl, postParams, new JSONClient.Callback() {
			@Override
			public void onResult(String result) {
				if (result == null) {
					KToast.show(AllReplysListActivity.this, "点赞不成功!");
					dismissDialog();
				} else {
					try {
						JSONObject jsonResult = new JSONObject(result);
						if (jsonResult.has("errno")
								&& jsonResult.getInt("errno") == 0) {
							KToast.show(AllReplysListActivity.this, "点赞成功!");
							onDianZanSuccess();
							setZanImageHighlighted(zanImg);
						} else {
							// When errmsg exists it replaces this text entirely; otherwise the raw
							// response JSON is shown after the prefix.
							String errMsg = "点赞失败!" + jsonResult.toString();
							if (jsonResult.has("errmsg")) {
								errMsg = jsonResult.getString("errmsg");
							}
							KToast.show(AllReplysListActivity.this,
									errMsg);

						}
					} catch (JSONException e) {
						Log.w(TAG, "exception", e);
						KToast.show(AllReplysListActivity.this, "点赞异常!!");
						setZanImageInit(zanImg);
					} finally {
						dismissDialog();
					}

				}
			}

		});
	}

	/**
	 * Always fetches the first page from "0" and replaces the whole list. Unlike loadMoreData, it
	 * shows no loading dialog and leaves the footer text alone.
	 */
	private void reloadReplys() {
		page = 1;
		startId = "0";
		loader.requestReplyList(this, wordId, commentId, "0", commentUserId,
				10, mZid, new JSONClient.Callback() {

					@Override
					public void onResult(String result) {
						if (Utils.isNull(result)) {
							KToast.show(AllReplysListActivity.this,
									"从网络请求回复列表数据失败");
							return;
						}
						List<CommentReply> replysLoaded = CommentsParser
								.parseReplysJSON(result);
						replys.clear();
						replys.addAll(replysLoaded);
						refreshAdapter();
						int size = replys.size();
						if (size > 0) {
							CommentReply r = replys.get(size - 1);
							// Null entries are skipped so startId keeps its reset value.
							if (r != null) {
								startId = r.getId();
							}
						}
					}

				}, page);
	}

	/**
	 * 设置回复条目句子样式
	 */
	private SpannableString formatReply(CommentReply r, String commentName) {
		// Builds the name line for a reply. Both names are trimmed before their lengths are used
		// as span bounds.
		if (r == null) {
			return SpannableString.valueOf("");
		}

		String replyResponseName = r.getResponderUserName().trim();
		String replyTargetName = r.getTargetUserName().trim();
		// With no target, or a target equal to the comment's author, only the responder's name is
		// shown.
		if (TextUtils.isEmpty(replyTargetName)) {
			SpannableString ss = new SpannableString(replyResponseName);
			ss.setSpan(
					new ForegroundColorSpan(ThemeUtil.getThemeColor(this,
							R.color.color_6)), 0,
					replyResponseName.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			return ss;
		} else if (replyTargetName.equals(commentName)) { // 回复楼主,不显示"回复
															// 楼主"
			SpannableString ss = new SpannableString(replyResponseName);
			ss.setSpan(
					new ForegroundColorSpan(ThemeUtil.getThemeColor(this,
							R.color.color_6)), 0,
					replyResponseName.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			return ss;
		} else {
			// Example: responder "Ann" and target "Bob" give "Ann 回复 Bob". The spans are [0,3)
			// color_6, [3,7) color_5 over the four characters " 回复 ", and [7,10) color_6.
			StringBuilder sb = new StringBuilder();
			sb.append(replyResponseName);
			sb.append(" ");
			sb.append("回复");
			sb.append(" ");
			sb.append(replyTargetName);
			SpannableString ss = new SpannableString(sb.toString());
			ss.setSpan(
					new ForegroundColorSpan(ThemeUtil.getThemeColor(this,
							R.color.color_6)), 0,
					replyResponseName.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(this,
					R.color.color_5)), replyResponseName.length(),
					replyResponseName.length() + 4,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(this,
					R.color.color_6)), replyResponseName.length() + 4,
					replyResponseName.length() + 4 + replyTargetName.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			return ss;
		}
	}

	/**
	 * 请求用户的未读消息条数
	 */
	private void pullUserUnreadMessage() {
		// Needs a logged-in uid. It saves the server's unread count under UREAD_MSG_TAG, and parse
		// failures are only logged.
		String uid = Utils.getUID(this);
		if (Utils.isNull(uid)) {
			Log.d(TAG, "no uid, can not pull unread message.");
			return;
		}
		loader.requestUnreadMessage(this, uid, new JSONClient.Callback() {
			@Override
			public void onResult(String result) {
				if (TextUtils.isEmpty(result)) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					int noReadNum = jsonObject.getInt("noticeCount");
					Log.d(TAG, "noReadNum:" + noReadNum);
					Utils.saveInteger(AllReplysListActivity.this,
							UREAD_MSG_TAG, noReadNum);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "Exception", e);
				}

			}
		});
	}

	private boolean updateUnReadMsgState() {
		Utils.getInteger(this, UREAD_MSG_TAG, 0);
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the adapter and refresh listener before dropping the list reference.
		if (replyListView != null) {
			replyListView.setAdapter(null);
			replyListView.setListViewListener(null);
			replyListView = null;
		}
		removeFromKApp();
	}

	/**
	 * Ignores ArrayAdapter's own storage and reads the activity's replys list, so the resource id
	 * 0 passed to super is never used for inflation.
	 */
	class ReplyAdatper extends ArrayAdapter<CommentReply> {

		/**
		 * 回复item距离左边的间距
		 */
		private int paddingLeft;
        private int paddingBottom;

		public ReplyAdatper(Context context) {
			super(context, 0);
            // The dp values are converted to pixels once and applied as left and bottom padding on
            // every row.
            paddingLeft = Utils.dpToPx(62.33f, context);
            paddingBottom = Utils.dpToPx(10.67f,context);
		}

		@Override
		public CommentReply getItem(int position) {
			return replys.get(position);
		}

		@Override
		public int getCount() {
			return replys.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final CommentReply reply = getItem(position);

			// Recycled rows keep their previous state, so padding, visibility and text are set
			// again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(AllReplysListActivity.this)
						.inflate(R.layout.item_daily_reply_layout, null);
			}

			convertView.setPadding(paddingLeft, 0, 0, paddingBottom);

			TextView commentName = convertView
					.findViewById(R.id.tv_user_name);
		    KVoiceViewSmall kVoiceView = (KVoiceViewSmall) convertView.findViewById(R.id.reply_audio_view);

			ImageView headImg= convertView.findViewById(R.id.user_logo);
			TextView sentenceText= convertView.findViewById(R.id.tv_teacher_comment);
			ImageLoaderUtils.loadImage(headImg,
					reply.getCommentorUserPic(), true,
					R.drawable.default_personal_image);

			// The reply's target is compared with the comment's author, whose name formatReply
			// leaves out.
			commentName.setText(formatReply(reply,
					comment.getCommentorUserName()));

			if (reply.isAudio()) {
				sentenceText.setVisibility(View.GONE);
				kVoiceView.setVisibility(View.VISIBLE);
				kVoiceView.setVoiceLength(reply.getAudioLength());
				kVoiceView.setVoiceUrl(reply.getAudioUrl());
			} else {
				sentenceText.setVisibility(View.VISIBLE);
				kVoiceView.setVisibility(View.GONE);
				sentenceText.setText(reply.getSentence());
			}

			// Only the text view takes taps; it replies to this reply's author, using the reply's
			// id as the target id.
			sentenceText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doReply(reply.getId(), reply.getResponderUserName(), reply.getUserId());
				}
			});
			return convertView;
		}
	}

}
