/*
 * Shows the user's followed comments in a pull-to-refresh list, fed by MyFollowsAdapter, with a
 * bottom bar for sending text or voice replies and a path for liking a comment. The adapter
 * reports back through the ReplyCallback methods: onReplyPrepare picks a reply target, addZan asks
 * for a like, and loadCommentsFinished ends a load. onReplyPrepare stores the target in replyName,
 * replyId, commentId and userId, which sendTextReply and the voice button then read to build the
 * POST fields. Each refresh or load-more request also schedules MSG_RESETLIST ten seconds ahead as
 * a timeout, and loadCommentsFinished cancels it.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.adapter.MyFollowsAdapter;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.comui.voicereply.KVoiceReplyView;
import com.velberia.daily.bean.DailyWordComment;
import com.velberia.interfaces.ISoftInputStateChangeListener;
import com.velberia.interfaces.ITabFragment;
import com.velberia.interfaces.ReplyCallback;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;
import com.velberia.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

public class MyFollowsListFragment extends Fragment implements CanScrollVerticallyDelegate, ITabFragment, ReplyCallback, ISoftInputStateChangeListener{
	private static final String TAG = "myfollows";
	/**
	 * Text replies and likes both post to this one endpoint, built by appending to the shared
	 * community reply URL.
	 */
	private static final String POST_URL = Const.COMMUNITY_REPLY_URL_POST + "one";
	private Context mContext;
	private View nodataTipsView;
	private DropListView mListView;
	private Dialog mProgressDialog;
	private MyFollowsAdapter adapter;
	private View groupRankView;
	
	/**
	 * Set only through getInstance. When present, likes are forwarded to it instead of being
	 * posted by this fragment.
	 */
	private ReplyCallback callback;
	
	/**
	 * Fires refreshListTimeout only if no loadCommentsFinished arrived within the 10-second delay,
	 * because resetDropFreshList removes any pending copy.
	 */
	private static final int MSG_RESETLIST = 1;
	
	public static MyFollowsListFragment getInstance(ReplyCallback callback){
		MyFollowsListFragment fragment = new MyFollowsListFragment();
		fragment.callback = callback;
		return fragment;
	}
	
	/**
	 * Set in onPause and not cleared in this class, so after the first pause onResume reloads only
	 * on a fresh login.
	 */
	private boolean paused = false;
	/**
	 * Login state captured at creation; onResume compares it with the current state to spot a
	 * login that happened in between.
	 */
	private boolean isLogin = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// The adapter gets this fragment as its ReplyCallback, which is how the reply, like and
		// load-finished events reach the methods below.
		adapter = new MyFollowsAdapter(getActivity(), this);
		
		mProgressDialog = LoadingDialog.createLoadingDialog(getActivity(),
				getString(R.string.bl_wait), LoadingDialog.doNothingCancelCb);
		// Registered under key 2; onDestroy must remove it with the same key.
		KApp.getApplication().addSoftInputStateChangeListener(2, this);
		
		// mContext is already set here because onAttach runs before onCreate.
		isLogin = BaseUtils.isLogin(mContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		KApp.getApplication().removeSoftInputStateChangeListener(2, this);
	}

	private Button btnToMoreReply;
	private EditText etReply;

	protected String commentId;

	private DailyWordComment comment = null;

	private Button sendBtn;
	private ImageButton mTextRecChangeBtn;
	private String replierName;
	private String replyNotifyContent;
	private String replyName = null;
	private String replyId = null;
	private String userId;
	private KVoiceReplyView mVoiceReply;
	/**
	 * Reused for every voice reply; each click on the voice button overwrites the same keys before
	 * handing the map to mVoiceReply.
	 */
	private Map<String, String> mParentParams = new HashMap<String, String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myfollows_listfragment_layout, container, false);
		nodataTipsView = view.findViewById(R.id.nodata_tips);
		nodataTipsView.setVisibility(View.INVISIBLE);
		
		// The reply bar starts hidden and appears only through onReplyPrepare or when the soft
		// keyboard shows.
		View plView = view.findViewById(R.id.pl);
		if(plView != null){
			plView.setVisibility(View.GONE);
		}
		
		groupRankView = view.findViewById(R.id.group_rank);

		mListView = (DropListView) view.findViewById(R.id.follows_listview);
		mListView.setAdapter(adapter);
		mListView.setListViewListener(new DropListView.OnListViewListener() {

			@Override
			public void onRefresh() {
				// Posting with zero delay runs the reload on a later turn of the main loop instead
				// of inside the list's refresh callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "refresh list view...");
						if(!Utils.isNetConnectNoMsg(mContext)){
							KToast.show(mContext, "当前没有网络, 无法刷新数据");
							return ;
						}
						adapter.loadAllFollows(false);
						// Timeout guard: if the adapter never calls loadCommentsFinished, the
						// spinner is stopped after 10 seconds.
						mHandler.sendEmptyMessageDelayed(MSG_RESETLIST, 10000);
					}

				}, 0);

			}
		});

		// The footer is inflated without a parent because addFooterView attaches it to the list.
		btnToMoreReply = (Button) LayoutInflater.from(getActivity()).inflate(
				R.layout.reply_bottom_view, null);
		btnToMoreReply.setText(R.string.load_more_follows);
		btnToMoreReply.setVisibility(View.INVISIBLE);
		mListView.addFooterView(btnToMoreReply);
		btnToMoreReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "load more follows...");
				// The label stays as the loading text until loadCommentsFinished or the timeout
				// resets it.
				btnToMoreReply.setText("正在加载...");
				adapter.loadMoreFollowsDetail();
				mHandler.sendEmptyMessageDelayed(MSG_RESETLIST, 10000);
			}
		});

		etReply = ((EditText) view.findViewById(R.id.vdc_et_pl));
		
		// Layouts without the reply input skip all reply setup, so sendBtn, mTextRecChangeBtn and
		// mVoiceReply stay null in that case.
		if(null == etReply){
			return view;
		}
		
		
		if (!Utils.isNull(replyName)) {
			etReply.setHint(getString(R.string.reply_content, replyName));
		}

		etReply.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The send button is enabled only while the field has at least one character; for
				// example, deleting the last letter disables it again.
				boolean canInspectContent = !TextUtils.isEmpty(etReply
						.getText().toString());
				if (canInspectContent) {
					sendBtn.setEnabled(true);
				} else {
					sendBtn.setEnabled(false);
				}
			}
		});

		sendBtn = (Button) view.findViewById(R.id.vdc_btn_send);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendTextReply();
			}
		});
		// It starts disabled because the field is empty at creation.
		sendBtn.setEnabled(false);

		mTextRecChangeBtn = (ImageButton) view.findViewById(R.id.text_rec_change_btn);
		mTextRecChangeBtn.setVisibility(View.VISIBLE);
		mTextRecChangeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ControlSoftInput.hideSoftInput(mContext,
							etReply);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A reply target must first be chosen through onReplyPrepare, which is what sets
				// userId.
				if(Utils.isNull(userId)){
					KToast.show(mContext, "请先选择一条评论进行回复!");
					return ;
				}
				mParentParams.put("wid", "0");
				mParentParams.put("zid", "19");
				// Without an explicit reply id, the reply is attached to the comment itself.
				if(Utils.isNull(replyId)){
					replyId = commentId;
				}
				// With no name this is a direct reply (retype 1, empty fid and fname). With a
				// name, for example replying to "Tom" with replyId "88", it becomes retype 2 with
				// fid 88 and fname Tom.
				if (TextUtils.isEmpty(replyName)) {
					mParentParams.put("fid", "");
					mParentParams.put("fname", "");
					mParentParams.put("retype", "1");
				}else{
					if(Utils.isNull(replyId)){
						replyId = commentId;
					}
					mParentParams.put("fid", replyId);
					mParentParams.put("fname", replyName);
					mParentParams.put("retype", "2");	
				}
				mParentParams.put("commentId", String.valueOf(commentId));
				if(Utils.isNull(userId)){
					userId = Utils.getUID(mContext);
				}
				mParentParams.put("commentUserId", String.valueOf(userId));
				Log.d(TAG, "params:" + mParentParams.toString());
				// The upload result is posted through mHandler, so onCommentSuccess runs on the
				// handler's thread whichever thread reports the upload.
				mVoiceReply.show(2, mParentParams, new KVoiceReplyView.IUploadVoiceInterface() {
					
					@Override
					public void onUploadFinished(final boolean success, final String failedReason) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if(success){
									onCommentSuccess();
								}else {
									Log.e(TAG, "upload voice failed:" + failedReason);
								}
							}
						});
					}
				});
			}
		});
		
		// Assigned after the click listener is created; that works because the listener reads
		// mVoiceReply only when clicked.
		mVoiceReply = (KVoiceReplyView) view.findViewById(R.id.voice_reply);
		mVoiceReply.setVoiceReplyType(KVoiceReplyView.VoiceReplyType.VOICE_REPLY_MY);
		return view;
	}

	@Override
	public void onReplyPrepare(String replyId, String name, String commentId,
			String content, String uid, int type) {
		Log.d(TAG, "onReplyPrepare  id:" + replyId + ",name:" + name + ", commentId:" + commentId);
		String userName = null;
		this.replyName = name;
		this.replyId = replyId;
		this.commentId = commentId;
		this.userId = uid;
		userName = Utils.isNull(name) ? "" : name;
		View plView = getView().findViewById(R.id.pl);
		if(plView != null){
			plView.setVisibility(View.VISIBLE);
		}
		etReply.setHint(getActivity().getString(R.string.reply_content, userName));
		etReply.requestFocus();
		ControlSoftInput.showSoftInput(getActivity(), etReply);
	}
	
	/**
	 * Returns the reply state to having no target: it clears the four target fields and the text,
	 * restores the default hint and hides the voice panel.
	 */
	private void clearInput() {
		replyName = null;
		replyId = null;
		commentId = null;
		userId = null;
		if(etReply != null){
			etReply.getText().clear();
			etReply.setHint(R.string.daily_hint);
		}
		if(mVoiceReply != null){
			mVoiceReply.hide();
		}
	}
	
	/**
	 * Whatever the login state, this shows the list, hides the not-logged-in tips and redraws the
	 * rows; rootView must contain nologin_tips.
	 */
	private void checkLoginState(View rootView){
		View tipsView = rootView.findViewById(R.id.nologin_tips);
		mListView.setVisibility(View.VISIBLE);
		tipsView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so the adapter is initialised once the list it feeds exists.
		adapter.init();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		boolean curState = BaseUtils.isLogin(mContext);
		// Reloads on a login since creation, for example false at onCreate and true now, or on the
		// first resume while the list is still empty.
		boolean shouldRefreshList = !isLogin && curState;
		if(shouldRefreshList || (!paused && adapter.getCount() == 0)) {
			showDialog();
			adapter.loadAllFollows(false);
			// The footer shows the loading text until loadCommentsFinished decides whether to keep
			// it.
			btnToMoreReply.setVisibility(View.VISIBLE);
			btnToMoreReply.setText("正在加载...");
		} else {
			nodataTipsView.setVisibility(View.INVISIBLE);
		}
		
		checkLoginState(getView());
	}
	
	@Override
	public boolean canScrollVertically(int direction) {
		// Lets the enclosing scrollable container ask whether the list can still scroll; before
		// the view exists this answers false.
		return (mListView != null && mListView.canScrollVertically(direction));
	}

	private void showDialog(){
		try{
			// The early return avoids showing the dialog twice; exceptions from showing it, such
			// as a window that is gone, are logged and ignored.
			if(mProgressDialog.isShowing())return;
			mProgressDialog.show();
			mProgressDialog.setCanceledOnTouchOutside(true);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private void dismissDialog(){
		try{
			mProgressDialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public String getTabTitle() {
		return "我的关注";
	}

	@Override
	public void refreshTabTitle() {
		
	}

	@Override
	public void addZan(String uid, final String commentId, final String commentUserId) {
		Log.d(TAG, "addZan  callback:"+ callback + ",commentUserId:" + commentUserId);
		if(callback != null){
			callback.addZan(uid, commentId, commentUserId);
		}else{
			if(!Utils.isNetConnectNoMsg(getActivity())){
				KToast.show(getActivity(), "没有网络连接, 无法点赞");
				return ;
			}
			final String type = getCurrentType();
			// The like is sent as an empty-content comment and marked by praise=1, contentType=3
			// and retype=2, with fid equal to commentId.
			List<NameValue> postNameValues = Utils.createCommentPostParams(
					mContext, "", "0", 19);
			postNameValues.add(new NameValue("commentUserId", commentUserId));
			postNameValues.add(new NameValue("praise", "1"));
			postNameValues.add(new NameValue("contentType", "3"));
			postNameValues.add(new NameValue("retype", "2"));
			postNameValues.add(new NameValue("commentId", String.valueOf(commentId)));
			postNameValues.add(new NameValue("fid", String.valueOf(commentId)));
			showDialog();
			JSONClient client = new JSONClient();
			client.post(POST_URL, postNameValues, new JSONClient.Callback() {
				
				@Override
				public void onResult(String result) {
					Log.d(TAG, "post result:"+result);
					// A null result counts as a failure and skips JSON parsing.
					if(result == null){
						KToast.show(mContext, "点赞不成功!");
						onDianZanFailed(type, commentId);
						dismissDialog();
						return;
					}
					try {
						JSONObject object = new JSONObject(result);
						// The only success case is an errno field equal to 0; a missing errno
						// falls into the failure branch.
						if (object.has("errno")
								&& object.getInt("errno") == 0) {// 点赞成功
							KToast.show(mContext, "点赞成功!");
							onDianZanSuccess(type, commentId, commentUserId);
						} else {
							String tips = "点赞失败!"+object.toString();
							// The server's errmsg replaces the default text. When it equals the
							// already-liked message, the comment id is recorded locally through
							// Utils.noteDianZan.
							if(object.has("errmsg")){
								tips = object.getString("errmsg");
							}
							KToast.show(mContext, tips);
							if ("已经点过赞".equals(tips)) {// 已经点过赞
								Utils.noteDianZan(mContext, "useraction_zans",
										commentId);
							}
							onDianZanFailed(type, commentId);
						}
					} catch (JSONException e) {
						Log.w(TAG, "exception", e);
						KToast.show(mContext, "点赞异常!!");
						onDianZanFailed(type, commentId);
					} finally {
						dismissDialog();
					}
				}
				
				@Override
				public void onFailed(String errmsg) {
					Log.d(TAG, "addzan errmsg:"+errmsg);
					dismissDialog();
					checkFailedErrorMsg(errmsg);
				}
			});
		}
		
	}
	
	@Override
	public void loadCommentsFinished(boolean gotSomething) {
		Log.d(TAG, "loadCommentsFinished succeed:"+gotSomething+", adapter.getCount():"+adapter.getCount());
		dismissDialog();
		
		// An empty list gets one of two toasts, chosen by whether the load reported any result.
		if(adapter.getCount() ==0){
			if(gotSomething){
				KToast.show(mContext, "没有查询到数据, 请稍后再试.");
			}else{
				KToast.show(mContext, "没有查询到数据, 请检查网络连接是否正常.");
			}
		}else{
			nodataTipsView.setVisibility(View.INVISIBLE);
		}
		
		btnToMoreReply.setText(R.string.load_more_follows);
		// With fewer than 3 rows the footer is hidden. With 10 rows and gotSomething false, only a
		// "no more" toast appears and the footer keeps its state; otherwise the footer is shown.
		if (adapter.getCount() < 3) {
			btnToMoreReply.setVisibility(View.INVISIBLE);
			if(mListView.isRefreshing()){
				KToast.show(getActivity(), KApp.getApplication().getResources().getString(R.string.nomore_follows));
			}
		}else if(!gotSomething){
			KToast.show(getActivity(),KApp.getApplication().getResources().getString(R.string.nomore_follows));
		}else{
			btnToMoreReply.setVisibility(View.VISIBLE);
			btnToMoreReply.setText(R.string.load_more_follows);
		}
		
		// Cancels the pending timeout so it cannot fire after this real result.
		resetDropFreshList();
	}
	
	/**
	 * Runs when MSG_RESETLIST fires, meaning no result arrived within 10 seconds.
	 */
	private void refreshListTimeout(){
		KToast.show(getActivity(),KApp.getApplication().getResources().getString(R.string.nomore_useractions));
		resetDropFreshList();
	}
	
	private void resetDropFreshList(){
		// Removes any queued timeout before stopping the refresh animation.
		mHandler.removeMessages(MSG_RESETLIST);
		mListView.stopRefresh();
		mListView.setRefreshTime(null);
	}
	
	/**
	 * Created with the fragment, so it runs messages on the looper of the thread that built the
	 * fragment.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESETLIST:
				refreshListTimeout();
				break;
			}
		}

	};

	public void refreshList(){
		Log.d(TAG, "refresh list...");
		adapter.loadAllFollows(false);
	}
	
	/**
	 * Reloads a single comment, used after a like so only that row changes.
	 */
	public void refreshComment(String commentId, String userId){
		Log.d(TAG, "refreshComment comment...commentId:"+commentId);
		adapter.loadFollowDetail(commentId,userId);
	}
	
	/**
	 * Subclasses can override this label and the two like hooks below; this class leaves the
	 * failure hook empty.
	 */
	protected String getCurrentType() {
		return "用户关注";
	}
	protected void onDianZanSuccess(String type, String commentId, String uid) {
		Log.d(TAG, "onDianZanSuccess  type:"+type + ", commentId:" + commentId + ",commentUserId:" + uid);
		refreshComment(commentId, uid);
	}
	
	protected void onDianZanFailed(String type, String commentId) {
		
	}
	
	private void checkFailedErrorMsg(String errmsg) {
		if (errmsg != null
				&& errmsg.contains("FileNotFoundException")) {
			KToast.show(getActivity(),"网络连接失败, 请重试!");
		}
	}
	

	/**
	 * 发送文字评论
	 */
	private void sendTextReply() {
		Log.d(TAG, "send text reply....replyName:" 
					+replyName+", replyId:" + replyId + ", commentId:" + commentId);
		String replyContent = etReply.getText().toString();
		Log.d(TAG, "replyContent:" + replyContent + ", replyName:" + replyName);
		if (Utils.isNull(replyContent)) {
			KToast.show(mContext, "评论不能为空");
			return;
		}
		if (replyContent.length() < 1) {
			KToast.show(mContext, "评论内容不能小于1个字符");
			return;
		}
		if(!BaseUtils.isLogin(mContext)){
			startActivity(new Intent(mContext, Login.class));
			KToast.show(mContext, R.string.send_reply_pleasse_login);
			return ;
		}
		
		if(!Utils.isBound(mContext)){
			Utils.showBoundActivity(mContext, mContext.getResources().getString(R.string.daily_word_boundmobile_tip));
			return ;
		}
		
		if(Utils.isNull(userId)){
			KToast.show(mContext, "请选择一条评论进行回复!");
			return ;
		}
		
		if(!Utils.isNetConnectNoMsg(mContext)){
			KToast.show(mContext, R.string.not_found_net);
			return ;
		}
		
		List<NameValue> postNameValues = null;
		postNameValues = Utils.createCommentPostParams(
				mContext, replyContent, "0", 19);
		// Uses the same retype, fname and fid rules as the voice button, and falls back to
		// commentId when no reply id was given.
		if (TextUtils.isEmpty(replyName)) {
			postNameValues.add(new NameValue("retype", "1"));
			postNameValues.add(new NameValue("fname", ""));
			postNameValues.add(new NameValue("fid", ""));
		} else {
			postNameValues.add(new NameValue("retype", "2"));
			postNameValues.add(new NameValue("fname", replyName));
			if(Utils.isNull(replyId)){
				replyId = commentId;
			}
			postNameValues.add(new NameValue("fid", "" + replyId));
		}
		postNameValues.add(new NameValue("text", replyContent));
		
		// userId was already checked for null above, so commentUserId normally comes from
		// onReplyPrepare's uid.
		if(Utils.isNull(userId)){
			userId = comment.getUserId();
		}
		if (!Utils.isNull(userId)) {
			postNameValues.add(new NameValue("commentUserId", userId));
		} else {
			postNameValues.add(new NameValue("commentUserId", Utils.getUID(mContext)));
		}
		postNameValues.add(new NameValue("commentId", String.valueOf(commentId)));
		
		showDialog();
		JSONClient client = new JSONClient();
		client.post(POST_URL, postNameValues, new JSONClient.Callback() {
			@Override
			public void onResult(String result) {
				if(result == null){
					KToast.show(mContext, "评论不成功!");
					dismissDialog();
					return;
				}
				try {
					JSONObject object = new JSONObject(result);
					if (object.has("errno")
							&& object.getInt("errno") == 0) {// 评论成功
						KToast.show(mContext, "评论成功!");
						onCommentSuccess();
					} else {
						// optString yields an empty string when errmsg is absent, so the toast
						// then shows only the failure prefix.
						String info = "评论失败!" + object.optString("errmsg");
						KToast.show(mContext, info);
					}
				} catch (Exception e) {
					Log.w(TAG, "exception", e);
					KToast.show(mContext, "评论异常!!");
				} finally {
					dismissDialog();
				}
			}
		});
	}
	
	/**
	 * Shared by text and voice replies. It keeps the current reply target (or resets it to the
	 * stored comment's author when one is set), reloads the whole list and clears the text field.
	 */
	private void onCommentSuccess(){
		Log.d(TAG, "on comment succeess...");
		dismissDialog();
		
		if(comment != null){
			this.replyName = comment.getCommentorUserName();
			this.replyId = comment.getCommentId();
		}
		refreshList();
		etReply.setText("");
		if (!Utils.isNull(replyName)) {
			etReply.setHint(getString(R.string.reply_content, replyName));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Recorded so onResume stops reloading just because the list is empty.
		paused = true;
	}

	@Override
	public void onSoftInputHide() {
		View plView = getView().findViewById(R.id.pl);
		if(plView != null){
			plView.setVisibility(View.GONE);
		}		
	}

	@Override
	public void onSoftInputShow() {
		View plView = getView().findViewById(R.id.pl);
		if(plView != null){
			plView.setVisibility(View.VISIBLE);
		}	
		
		if(etReply != null){
			etReply.requestFocus();
		}
	}
	
	
}
