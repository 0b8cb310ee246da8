/*
 * Shows one user's recent comments in a list, with an optional header row, per-comment like and
 * reply controls, and up to three inline replies each. Comments come from the shared
 * CommentsLoader through JSON callbacks: loadUserActions or reloadRecentsData replaces
 * recentComments, loadMoreRecentsData appends a page, and reloadOneComment swaps in one updated
 * comment. Each of these calls refreshData, which rebuilds items (the mixed list that getView
 * renders) from recentComments. init must succeed first, because getView relies on the colours,
 * paint and today's date it sets. Likes and replies are passed on to a ReplyCallback that is held
 * only weakly.
 */
package com.velberia.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.FCActivity;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.activitys.AllReplysListActivity;
import com.velberia.activitys.MyBrilliantActivity;
import com.velberia.bean.CommentReply;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.voicereply.KVoiceViewBig;
import com.velberia.comui.voicereply.KVoiceViewSmall;
import com.velberia.daily.bean.DailyWordComment;
import com.velberia.interfaces.IReloadable;
import com.velberia.interfaces.ReplyCallback;
import com.velberia.net.JSONClient;
import com.velberia.util.CommentsLoader;
import com.velberia.util.CommentsParser;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.UserInfoActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IReloadable, but reload only logs; reloadOneComment falls back to it when the comment
 * id is empty.
 */
public class UserActionsAdapter extends BaseAdapter implements IReloadable{

	private static String TAG = UserActionsAdapter.class.getSimpleName();
	/**
	 * When true, request and response bodies are written to the debug log.
	 */
	private static boolean DEBUG_JSON = true;
	private Context context;

	private String mUid;
	
	/**
	 * Sent as the word id on every loader request made here; nothing in this class assigns it
	 * again.
	 */
	private String wid = "0";
	/**
	 * Number of comments currently held in recentComments. reloadRecentsData uses it to ask for
	 * the same amount again.
	 */
	private int currentRecentsCount = 0;
	
	/**
	 * Paging cursor: the id of the last comment in the most recent page, passed as the start id by
	 * loadMoreRecentsData.
	 */
	private String startId = "0";

	/**
	 * Rendered rows: an optional GroupDivider followed by DailyWordComment objects. It is typed
	 * raw because it mixes the two kinds.
	 */
	private List items = new ArrayList();
	/**
	 * Source list of comments. items is always rebuilt from this list, so any change here needs a
	 * refreshData call to appear on screen.
	 */
	private List<DailyWordComment> recentComments = new ArrayList();
	/**
	 * Shared across all instances and decoded at most once, by the first init.
	 */
	private static Bitmap defaultUserLogo = null ;
	private static String userNameDayThemeColor;
	private static String userNameDarkThemeColor;

	private static final int LOAD_RECENT_COMMENTS_SIZE = 8;
	/**
	 * Passed unchanged as the type id to every CommentsLoader request.
	 */
	private static final int TYPE_ID = 19 ;
	
	private String dayTextColor;
	private String nightTextColor;
	private static final int MSG_REFRESH = 1 ;
	private Paint paint;
	private Rect rect;
	
	/**
	 * Delivers MSG_REFRESH, the delayed like request queued by addZan, to the ReplyCallback if it
	 * still exists. The handler is bound to the looper of the thread that builds the adapter, and
	 * refreshData also posts through it.
	 */
	private Handler mHandler = new Handler ()
	{
		public void handleMessage(Message msg) {
			if(msg.what == MSG_REFRESH && replyCallback != null)
			{
				ReplyCallback callback = replyCallback.get();
				if(callback != null && msg.obj instanceof DailyWordComment )
				{
					DailyWordComment comment =(DailyWordComment)msg.obj;
					callback.addZan("用户精彩" , comment.getCommentId(),comment.getUserId());
				}
			}
		};
	};
	
	/**
	 * Only UserInfoActivity, Main, FCActivity and MyBrilliantActivity contexts are enabled. For
	 * any other context, init returns before setting anything up.
	 */
	private boolean isDisabled() {
		return !(context instanceof UserInfoActivity) && !(context instanceof Main) && !(context instanceof FCActivity)
				&& !(context instanceof MyBrilliantActivity);
	}

	/**
	 * Weak, so the adapter does not keep the callback's owner alive. Every use resolves it and
	 * does nothing once it has been collected.
	 */
	private WeakReference<ReplyCallback> replyCallback ;
	
	private boolean isInited = false ;
	
	/**
	 * Today's date from Utils.getCurrentDate. getView uses it to show only the time for comments
	 * posted today.
	 */
	private String todayYYYYMMdd = "" ;
	private String strongColor = null;
	private String normalColor = null;
	/**
	 * The shared loader for this category. Comments stored here with putComment can be read back
	 * by AllReplysListActivity using the same category string.
	 */
	private CommentsLoader loader = CommentsLoader.getInstance("用户精彩");

	public UserActionsAdapter(Context context, String uid, ReplyCallback callback2) {
		super();
		this.replyCallback = new WeakReference<ReplyCallback>(callback2);
		this.context = context;
		mUid = uid ;
	}
	
	/**
	 * Returns totalCount, which starts at -1 and is set back to -1 by clear.
	 */
	public int getUserActionSize()
	{
		return totalCount ;
	}
	
	public void setUid(String uid)
	{
		this.mUid = uid ;
	}
	
	/**
	 * Creates the paint lazily, with the reply text size, so that getView can measure reply text
	 * even if init never ran.
	 */
	private void initPaint() {
		if(paint==null)
		{
			paint = new Paint() ;
			paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.reply_item_textsize));
			rect = new Rect();
		}
	}

	

	@Override
	public void reload() {
		Log.d(TAG, "reload...");
	}

	/**
	 * Fetches a single comment and puts it in place of its stale copy in both lists. If commentId
	 * is empty, it falls back to reload.
	 */
	public void reloadOneComment(final String commentId,String commentorUserId){
		if(DEBUG_JSON)
		{
			Log.d(TAG,"reloadOneComment  commentId:" + commentId);
		}
		if(Utils.isNull(commentId)){
			reload();
			return ;
		}
		// The parsed comment is also stored in the loader cache. Any parse or lookup failure
		// inside the callback is caught and printed, and the lists are left unchanged.
		loader.requestComment(context, wid, commentId,commentorUserId, TYPE_ID, new JSONClient.Callback() {
			
			@Override
			public void onResult(String jsonstr) {
				if(DEBUG_JSON)
				{
					Log.d(TAG,"reloadOneComment  onResult jsonData:" + jsonstr);
				}
				if(Utils.isNull(jsonstr)){
					return ;
				}
				DailyWordComment comment ;
				try {
					comment = CommentsParser.parseCommentInfo(new JSONObject(jsonstr));
					loader.putComment(comment.getCommentId(), comment);
					String id = comment.getCommentId() ;
					if(DEBUG_JSON)
					{
						Log.d(TAG,"reloadOneComment  id:" + id);
					}
					// items is patched and redrawn at once. recentComments is patched as well, so
					// that the next refreshData does not bring back the old copy.
					replaceCommentInList(items, id, comment);
					notifyDataSetChanged();
					replaceCommentInList(recentComments, id, comment);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		});
	}

	/**
	 * Replaces only the first DailyWordComment whose id equals id, at the same index. For example,
	 * with ids [a,b,c] and id b, b is removed from index 1 and the new comment is inserted at
	 * index 1. Other entries, including GroupDivider objects, are skipped.
	 */
	private void replaceCommentInList(List list,String id,DailyWordComment comment) {
		for(int i=0;i<list.size();i++)
		{
			Object object = list.get(i);
			if( object != null && object instanceof DailyWordComment)
			{
				DailyWordComment temp = (DailyWordComment)object;
				if(temp.getCommentId().equals(id))
				{
					list.remove(temp);
					list.add(i, comment);
					return ;
				}
			}
		}
		
	}

	/**
	 * Runs at most once per instance. A disabled context, an earlier successful call, or no uid
	 * available (either passed in or from Utils.getUID) each stops it before isInited is set, so a
	 * later call can try again.
	 */
	public void init() {
		Log.d(TAG, "init... context:" + context);
		if (isDisabled()) {
			Log.d(TAG, "init...disabled return.");
			return;
		}
		if (isInited) {
			Log.d(TAG, "init...already inited return.");
			return;
		}
		// The assignment inside the condition stores the fallback uid in mUid, so later requests
		// reuse it.
		if(Utils.isNull(mUid) && Utils.isNull(mUid = Utils.getUID(context)))
		{
			Log.d(TAG, "uid is null!");
			return ;
		}
		todayYYYYMMdd  = Utils.getCurrentDate();
		Log.d(TAG, "init...todayYYYYMMdd:"+todayYYYYMMdd);
		initPaint();
		// Day colours are read on each successful init, while the dark-theme colours are read only
		// while still empty. strongColor and normalColor feed the reply HTML built in getView.
		userNameDayThemeColor = ThemeUtil.getThemeColorValue(context, R.color.color_11, "62878f");
		if(Utils.isNull(userNameDarkThemeColor))
		{
			userNameDarkThemeColor= ThemeUtil.getColorStringValue(context, R.color.darktheme_color_50);
		}
		
		dayTextColor = ThemeUtil.getThemeColorValue(context, R.color.color_3, "323232");
		if(Utils.isNull(nightTextColor))
		{
			nightTextColor = ThemeUtil.getColorStringValue(context, R.color.darktheme_color_18);
		}
		strongColor = userNameDayThemeColor ;
		normalColor = dayTextColor ;
		
		// Makes the round default avatar once and shares it through the static field.
		if(defaultUserLogo == null)
		{
			defaultUserLogo = Utils.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_personal_image));
		}
		isInited = true;
		Log.d(TAG, "init..wid:"+wid + ", finish!");
	}


	/**
	 * Loads the first page of three comments from start id "0" and replaces recentComments with
	 * it. useCache is passed to the loader. Every path ends in onLoadCommentsFinished with true or
	 * false.
	 */
	public void loadUserActions(boolean useCache) {
		Log.d(TAG, "loadUserActions  currentRecentsCount:" + currentRecentsCount);
		if (Utils.isNull(mUid) && Utils.isNull(mUid = Utils.getUID(context))) {
			Log.d(TAG, "uid is null, can not load user actions!");
			onLoadCommentsFinished(false);
			return;
		}
		// The callback also handles onFailed, which counts as an unsuccessful load.
		loader.requestMostRecentComments( context, wid , "0", 3, TYPE_ID, mUid,useCache,new JSONClient.Callback() {
			
			@Override
			public void onResult(String jsonstr) {
				if(DEBUG_JSON)
					Log.d(TAG, "recentComments  onResult jsonData:" + jsonstr);
				if(Utils.isNull(jsonstr))
				{
					onLoadCommentsFinished(false);
					return ;
				}
				// recentComments is cleared only after a non-empty response. A null or empty body
				// keeps what is already shown.
				List<DailyWordComment> comments = CommentsParser.parseCommentsJSON(jsonstr);
				recentComments.clear();
				recentComments.addAll(comments);
				refreshData();
				Log.d(TAG, "recentComments  size:"+recentComments.size());
				// Sets the paging cursor to the last comment of this page, so that
				// loadMoreRecentsData continues after it.
				setLastStartId(comments);
				currentRecentsCount = comments.size();
				onLoadCommentsFinished(true);
			}

			@Override
			public void onFailed(String jsonstr) {
				onLoadCommentsFinished(false);
			}
		});
	}

	/**
	 * If the page is empty or its last entry is null, startId keeps its previous value.
	 */
	private void setLastStartId(List<DailyWordComment> comments) {
		int len = comments.size();
		if(len > 0){
			DailyWordComment last = comments.get(len-1);
			if(last != null){
				startId = last.getCommentId();
			}
		}
	}

	/**
	 * If it is called off the thread of mHandler's looper, it posts itself there and returns. The
	 * rebuild, the notify and the list that getView reads therefore stay on one thread.
	 */
	private synchronized void refreshData() {
		// The list is rebuilt on the main thread only
		if(Thread.currentThread() != Looper.getMainLooper().getThread())
		{
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					refreshData();
				}
			});
			return ;
		}
		if(DEBUG_JSON)
		{
			Log.d(TAG,"refreshData  ...totalCount:"+totalCount  + ", recentComments.size() :" + recentComments.size());
		}
		
		// Rebuilt from scratch each time, so every item position can change after any load.
		items.clear();
		if (recentComments.size() > 0) {
			// The header row appears only when viewing another user's comments, so positions shift
			// by one compared with the own-space view.
			if(!mUid.equals(Utils.getUID(context)))
			{
				items.add(new GroupDivider("Ta的精彩"));
			}
			for (int i = 0; i < recentComments.size(); i++) {
				DailyWordComment comment = recentComments.get(i);
				items.add(comment);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * An index out of range returns null instead of throwing. getView then returns the row without
	 * binding any data.
	 */
	@Override
	public Object getItem(int position) {
		try {
			return items.get(position);
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Marker row for items. getView shows its name in a group header layout and hides the rank
	 * field.
	 */
	class GroupDivider
	{
		String groupName ;
		public GroupDivider(String name) {
			this.groupName = name ;
		}
	}
	
	/**
	 * Caches the child views of a comment row so that reused rows skip the findViewById lookups.
	 */
	private static class ViewHolder
	{
		ImageView zanImage;
		LinearLayout zanLayout ;
		LinearLayout replyLayout ;
		ImageView replyCountImage ;
		TextView userActionTitle ;
		TextView replyCount ;
		TextView love_count;
		LinearLayout comment_sentence_or_audio;
		RelativeLayout replyArea ;
		ImageView loveImage;
		TextView lovePeoples;
		ImageView splitInReplyArea;
		LinearLayout replys;
		ImageView top_arrow;
		

	}

	/**
	 * Both like-icon states apply the same theme tint and differ only in the drawable.
	 */
	private void setZanImageHighlighted(ImageView view)
	{
		if(view != null && context != null)
		{
			view.setImageResource(R.drawable.zan_succeed);
			view.setColorFilter(ThemeUtil.getThemeColor(context, R.color.color_11));
		}
	}
	
	private void setZanImageInit(ImageView view)
	{
		if(view != null && context != null)
		{
			view.setImageResource(R.drawable.zan_1);
			view.setColorFilter(ThemeUtil.getThemeColor(context, R.color.color_11));
		}
	}
	/**
	 * Starts at -1 and is reset to -1 by clear. It is logged by refreshData and returned by
	 * getUserActionSize.
	 */
	private int totalCount = -1 ;
	
	/**
	 * Cache flag for loadMoreRecentsData. A short or null page turns it off, so the next call goes
	 * past the cache. A page with data turns it back on.
	 */
	private boolean useCacheFlag = true;

	/**
	 * Empties both lists and redraws. The paging cursor and currentRecentsCount are not reset
	 * here.
	 */
	public void clear() {
		items.clear();
		recentComments.clear();
		notifyDataSetChanged();
		totalCount = -1 ;
	}
	
	/**
	 * True when the displayed uid is the signed-in user's, as reported by Utils.getUID.
	 */
	private boolean isMySpace()
	{
		String myUid = Utils.getUID(context);
		return myUid.equals(mUid);
	}

	/**
	 * Divider rows are always inflated fresh and carry no holder. Comment rows reuse arg1 only
	 * when it is a RelativeLayout, otherwise they inflate useraction_item_layout and attach a
	 * ViewHolder.
	 */
	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		final View convertview;
		final Object object = getItem(position);
		if(object instanceof GroupDivider)
		{
			GroupDivider groupDivider = (GroupDivider)object ;
			convertview = LayoutInflater.from(context).inflate(R.layout.daily_reply_group_item, null);
			TextView groupName = (TextView)convertview.findViewById(R.id.group_name);
			groupName.setText(groupDivider.groupName);
			TextView groupRank = (TextView)convertview.findViewById(R.id.group_rank);
			groupRank.setVisibility(View.GONE);
		}else{
			if (arg1 == null || !(arg1 instanceof RelativeLayout)) {
				long begin = System.currentTimeMillis();
				convertview = LayoutInflater.from(context).inflate(R.layout.useraction_item_layout, null);
				holder = new ViewHolder();
				holder.zanImage = (ImageView) convertview.findViewById(R.id.love_count_img);
				holder.zanLayout = (LinearLayout) convertview.findViewById(R.id.love_layout);
				holder.replyLayout = (LinearLayout) convertview.findViewById(R.id.reply_layout);
				holder.replyCountImage = (ImageView) convertview.findViewById(R.id.reply_count_img);
				holder.userActionTitle = (TextView) convertview.findViewById(R.id.useraction_title);
				holder.replyCount = (TextView) convertview.findViewById(R.id.reply_count);
				holder.love_count = (TextView) convertview.findViewById(R.id.love_count);
				holder.comment_sentence_or_audio = (LinearLayout) convertview.findViewById(R.id.comment_sentence_or_audio);
				
				holder.replyArea = (RelativeLayout)convertview.findViewById(R.id.reply_area);
				holder.loveImage = (ImageView)convertview.findViewById(R.id.people_who_loves_img);
				holder.lovePeoples = (TextView)convertview.findViewById(R.id.people_who_loves);
				holder.splitInReplyArea = (ImageView)convertview.findViewById(R.id.reply_area_split);
				holder.replys = (LinearLayout)convertview.findViewById(R.id.replys);
				
				holder.top_arrow = (ImageView)convertview.findViewById(R.id.top_arrow);
				
				convertview.setTag(holder);
			} else {
				convertview = arg1;
			}
			holder = (ViewHolder) convertview.getTag();
			
			if (object == null) {
				return convertview;
			}
			final DailyWordComment comment = (DailyWordComment)object ;
			
			// Formats restime, in seconds, with the pattern yyyy-MM-dd HH:mm. If the result starts
			// with todayYYYYMMdd, the part after index 10 is kept and trimmed to HH:mm. Any other
			// 16-character result is cut at the space, leaving yyyy-MM-dd.
			String dateStr = Utils.getFormattedDateStr("yyyy-MM-dd HH:mm", comment.getRestime() * 1000L);
			if(dateStr.startsWith(todayYYYYMMdd) && dateStr.length() > 10){
				dateStr = dateStr.substring(10);
			}else if(dateStr.length() == 16 && dateStr.contains(" ")){
				dateStr = dateStr.substring(0 , dateStr.indexOf(" "));
			}
			dateStr = dateStr.trim();
			holder.userActionTitle.setText("于" + dateStr + "发表内容");
			holder.love_count.setText(""+comment.getLoves());
			holder.replyCount.setText(""+comment.getReplyCount());
			
			holder.replyLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doReply(comment.getCommentId(),comment.getCommentorUserName(),comment.getCommentId(),comment.getUserId(),1);
				}
			});
			
			final ImageView zanImage = holder.zanImage ;
			final TextView zanLoveCount=holder.love_count;
			
			holder.zanLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addZan(zanImage,zanLoveCount,comment);
				}
			});
			// The icon is highlighted if a like animation was last started for this comment id, if
			// it is the user's own space and the comment is marked as liked, or if a like is
			// recorded under the useraction_zans key.
			if(commentIdInAnimation == comment.getCommentId() || ( isMySpace() && comment.isHasZan() )||Utils.hasDianZan(context, "useraction_zans", comment.getCommentId())){
				setZanImageHighlighted(zanImage);
			}else{
				setZanImageInit(zanImage);
			}
			
			// Both content views are hidden first, because a reused row may still show the
			// previous comment's content.
			holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text).setVisibility(View.GONE);
			holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_audio).setVisibility(View.GONE);
			if(comment.isAudio()){
				KVoiceViewBig audio = (KVoiceViewBig)holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_audio);
				audio.setVisibility(View.VISIBLE);
				audio.setVoiceLength(comment.getAudioLength());
				audio.setVoiceUrl(comment.getAudioUrl());
				holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text).setVisibility(View.GONE);
			}else{
				// Mixed content can show audio, text, both or neither, depending on which of the
				// audio URL and the sentence is set.
				if(comment.isMixContent()){
					KVoiceViewBig audio = (KVoiceViewBig)holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_audio);
					if(!Utils.isNull(comment.getAudioUrl())){
						audio.setVisibility(View.VISIBLE);
						audio.setVoiceLength(comment.getAudioLength());
						audio.setVoiceUrl(comment.getAudioUrl());
					}
					if(!Utils.isNull(comment.getSentence())){
						holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text).setVisibility(View.VISIBLE);
						TextView textView = (TextView)holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text);
						textView.setText(comment.getSentence());
						textView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								doReply(comment.getCommentId(),comment.getCommentorUserName(),comment.getCommentId(),comment.getUserId(),1);
							}
						});
					}
					
				}else{
					holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text).setVisibility(View.VISIBLE);
					holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_audio).setVisibility(View.GONE);
					TextView textView = (TextView)holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text);
					textView.setText(comment.getSentence());
					textView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doReply(comment.getCommentId(),comment.getCommentorUserName(),comment.getCommentId(),comment.getUserId(),1);
						}
					});
				}
			}
			
			// Taps on the text, the row, or the reply button all go to doReply with type 1,
			// meaning a reply to the comment itself.
			List<CommentReply> replies = comment.getmReplies();
			
			
			// The reply area appears when there is a non-empty liker summary with a positive like
			// count, or when there is at least one reply.
			if((comment.getLoves()>0 && !Utils.isNull(comment.getSomePeopleWhoLoveThisComment())) || replies.size() >0){
				holder.top_arrow.setVisibility(View.VISIBLE);
				holder.replyArea.setVisibility(View.VISIBLE);
				if(!Utils.isNull(comment.getSomePeopleWhoLoveThisComment())){
					holder.loveImage.setVisibility(View.VISIBLE);
					holder.lovePeoples.setVisibility(View.VISIBLE);
					holder.splitInReplyArea.setVisibility(View.VISIBLE);
					holder.lovePeoples.setText(comment.getSomePeopleWhoLoveThisComment());
				}else{
					holder.loveImage.setVisibility(View.GONE);
					holder.lovePeoples.setVisibility(View.GONE);
					holder.splitInReplyArea.setVisibility(View.GONE);
				}
				
				// The separator is shown only when both the liker line and replies are present.
				// This overrides the visibility set just above.
				if(comment.getLoves() > 0 && !Utils.isNull(comment.getSomePeopleWhoLoveThisComment()) && replies.size() >0){
					holder.splitInReplyArea.setVisibility(View.VISIBLE);
				}else{
					holder.splitInReplyArea.setVisibility(View.GONE);
				}
				
				TextView viewMoreTextView = (TextView)holder.replys.findViewById(R.id.view_more_replys);
				
				// All three reply slots and the view-more link are hidden before rebinding, so a
				// reused row with fewer replies shows no stale entries.
				try {
					holder.replys.findViewById(R.id.reply_1).setVisibility(View.GONE);
					holder.replys.findViewById(R.id.reply_2).setVisibility(View.GONE);
					holder.replys.findViewById(R.id.reply_3).setVisibility(View.GONE);
					viewMoreTextView.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(replies.size() > 0){
					// Binds at most three replies to the fixed slots reply_1, reply_2 and reply_3.
					// For example, five replies fill all three slots, and one reply fills only
					// reply_1.
					for (int i=0;i<(replies.size() < 3?replies.size():3);i++) {
						final CommentReply reply = replies.get(i);
						RelativeLayout replyLayout ;
						TextView replyText ;
						KVoiceViewSmall audioView ;
						KVoiceViewSmall extraAudio ;
						if(i == 0){
							replyLayout = (RelativeLayout)holder.replys.findViewById(R.id.reply_1);
							replyText = (TextView)replyLayout.findViewById(R.id.reply_text_1);
							audioView = (KVoiceViewSmall)replyLayout.findViewById(R.id.reply_audio_1);
							extraAudio =(KVoiceViewSmall) replyLayout.findViewById(R.id.reply_audio_extra_1);
						}else if(i == 1){
							replyLayout = (RelativeLayout)holder.replys.findViewById(R.id.reply_2);
							replyText = (TextView)replyLayout.findViewById(R.id.reply_text_2);
							audioView = (KVoiceViewSmall)replyLayout.findViewById(R.id.reply_audio_2);
							extraAudio =(KVoiceViewSmall) replyLayout.findViewById(R.id.reply_audio_extra_2);
						}else{
							replyLayout = (RelativeLayout)holder.replys.findViewById(R.id.reply_3);
							replyText = (TextView)replyLayout.findViewById(R.id.reply_text_3);
							audioView = (KVoiceViewSmall)replyLayout.findViewById(R.id.reply_audio_3);
							extraAudio =(KVoiceViewSmall) replyLayout.findViewById(R.id.reply_audio_extra_3);
						}
						replyLayout.setVisibility(View.VISIBLE);
						audioView.setVisibility(View.GONE);
						extraAudio.setVisibility(View.GONE);
						replyLayout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Type 2 marks a reply to a reply. The first id is the reply's
								// own, and commentId stays the parent comment's.
								doReply(reply.getId(),reply.getResponderUserName(),comment.getCommentId(),comment.getUserId(),2);
							}
						});
						
						String html = Utils.formatHtmlReply(context,reply.getResponderUserName(), reply.getTargetUserName(), reply.getSentence(),
								strongColor, normalColor);
						Log.d(TAG, "html:"+html);
						replyText.setText(Html.fromHtml(html));
						String text = replyText.getText().toString();
						Log.d(TAG, "text:"+text+", length:"+text.length()+", width:"+convertview.getWidth());
						
						// Audio replies choose between an inline and an extra voice view, based on
						// the measured pixel width of the rendered text.
						if(reply.isAudio()){
							initPaint();
							paint.getTextBounds(text, 0, text.length(), rect);
							// Text wider than half the window minus 40px uses the extra view. For
							// example, with a 1080px window the limit is 500px, so a 520px text
							// uses the extra view.
							if(rect.width() > (KApp.getApplication().getWindowWidth()/2-40) ){
								audioView.setVisibility(View.GONE);
								extraAudio.setVisibility(View.VISIBLE);
								extraAudio.setVoiceLength(reply.getAudioLength());
								extraAudio.setVoiceUrl(reply.getAudioUrl());
							}else{
								audioView.setVisibility(View.VISIBLE);
								extraAudio.setVisibility(View.GONE);
								int padding = context.getResources().getDimensionPixelSize(R.dimen.daily_reply_padding_lr);
								// The inline view gets half the window width minus both side
								// paddings. For example, 1080px with 30px padding gives
								// (1080-60)/2 = 510. If that is negative, it falls back to half
								// the window minus 40.
								int voiceWidth = ((KApp.getApplication().getWindowWidth() - padding * 2) / 2);
								if (voiceWidth < 0) {
									voiceWidth = KApp.getApplication().getWindowWidth()/2-40;
								}
								audioView.setVoiceLength(reply.getAudioLength(), voiceWidth);
								audioView.setVoiceUrl(reply.getAudioUrl());
							}
							
						}else{
							audioView.setVisibility(View.GONE);
							extraAudio.setVisibility(View.GONE);
						}
					}
					// The view-more link appears when there are three or more replies, so it
					// appears even when all of them fit in the slots.
					if(replies.size() > 2){
						viewMoreTextView.setVisibility(View.VISIBLE);
						addViewMoreAction(viewMoreTextView,comment);
					}else{
						viewMoreTextView.setVisibility(View.GONE);
					}
				}
			}else{
				holder.replyArea.setVisibility(View.GONE);
				holder.top_arrow.setVisibility(View.GONE);
			}
		}
		return convertview;
	}


	/**
	 * Opens the full reply list for a comment, but only when the network is connected; otherwise a
	 * toast is shown.
	 */
	private void addViewMoreAction(TextView viewMoreTextView,final DailyWordComment comment) {
		if(viewMoreTextView == null || comment == null){
			return ;
		}
		viewMoreTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!Utils.isNetConnectNoMsg(context)) 
				{
					Log.d(TAG, "network is not conneted! not start AllReplysListActivity!");
					KToast.show(context, "网络无连接, 无法加载回复详情");
					return ;
				}
				Log.d(TAG, "start comment detail info activity commentid:"+comment.getCommentId()+",wid:"+comment.getDailyWordId());
				// The comment is put in the loader cache under its id before starting the
				// activity, which receives the same category, comment id, word id and user id in
				// the intent.
				loader.putComment(comment.getCommentId(), comment);
				Intent intent = new Intent();
				intent.setClass(context, AllReplysListActivity.class);
				intent.putExtra("type", "用户精彩");
				intent.putExtra("comment_id", comment.getCommentId());
				intent.putExtra("word_id", comment.getDailyWordId());
				intent.putExtra("commentUserId", comment.getUserId());
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Reloads, without cache, as many comments as are currently held, with a minimum of three, so
	 * that a refresh does not shrink a list that has been paged. For example, 11 held comments
	 * request 11, and 0 held request 3.
	 */
	public void reloadRecentsData(){
		if(currentRecentsCount <3) 
			currentRecentsCount = 3 ;
		loader.requestMostRecentComments(context, wid , "0", currentRecentsCount, TYPE_ID,mUid,false, new JSONClient.Callback() {
			
			@Override
			public void onResult(String jsonstr) {
				if(DEBUG_JSON)
				{
					Log.d(TAG, "reloadRecentsData onResult jsonData:" + jsonstr);
				}
				if(jsonstr==null)
				{
					onLoadCommentsFinished(false);
					return ;
				}
				List<DailyWordComment> comments = CommentsParser.parseCommentsJSON(jsonstr);
				recentComments.clear();
				recentComments.addAll(comments);
				refreshData();
				onLoadCommentsFinished(true);
				currentRecentsCount = recentComments.size();
				Log.d(TAG, "reloadRecentsData currentRecentsCount:"+currentRecentsCount);
				setLastStartId(comments);
			}
		});
	}
	
	
	public void loadUserActionsTotalCount() {
	}
	
	/**
	 * Reports the result of a load to the callback, if the callback is still alive.
	 */
	private void onLoadCommentsFinished(boolean success) {
		Log.d(TAG, "onLoadCommentsFinished  ...");
		if(replyCallback != null)
		{
			ReplyCallback callback = replyCallback.get();
			if(callback != null)
			{
				callback.loadCommentsFinished(success);
			}
		}
	}
	
	/**
	 * Requests the next page of up to eight comments after startId and appends only those not
	 * already held.
	 */
	public void loadMoreRecentsData() {
		
		if(DEBUG_JSON)
		{
			Log.d(TAG, "loadMoreRecentsData  wid:" + wid );
		}
			
		loader.requestMostRecentComments(context, wid , startId, LOAD_RECENT_COMMENTS_SIZE, TYPE_ID,mUid,useCacheFlag,new JSONClient.Callback() {
			@Override
			public void onResult(String jsonstr) {
				if(DEBUG_JSON)
					Log.d(TAG, "loadMoreRecentsData jsonData" + jsonstr);
				// A null response, or one shorter than five characters after trimming, counts as
				// no more data. The next request then skips the cache.
				if(jsonstr == null || jsonstr.toString().trim().length() < 5){
					useCacheFlag = false;
					onLoadCommentsFinished(false);
					return;
				}
				useCacheFlag = true;
				List<DailyWordComment> comments = CommentsParser.parseCommentsJSON(jsonstr);
				// Ids already present are skipped, so an overlapping page does not add duplicate
				// rows.
				for (DailyWordComment comment : comments) {
					if(!isContainComment(comment)){
						recentComments.add(comment);
					}
				}
				refreshData();
				currentRecentsCount = recentComments.size();
				setLastStartId(comments);
				onLoadCommentsFinished(true);
				
			}

			
		});

	}

	/**
	 * Two comments match when their ids are the same reference or equal strings. A null comment
	 * never matches.
	 */
	private boolean isContainComment(DailyWordComment comment) {
		if(comment == null){
			return false ;
		}
		for(int i=0;i<recentComments.size();i++){
			DailyWordComment temp = recentComments.get(i);
			if(temp != null && (temp.getCommentId() == comment.getCommentId()
					|| (temp.getCommentId() != null && temp.getCommentId().equals(comment.getCommentId())))){
				return true ;
			}
		}
		return false;
	}
	
	/**
	 * Starts UserInfoActivity with the uid, name and picture URL, and does nothing when the
	 * picture URL is empty.
	 */
	private void showUserLogoActivity(String uid,String username,String picUrl) {
		if(Utils.isNull(picUrl))
		{
			Log.d(TAG, "user logo url is null");
			return ;
		}
		Intent userInfoIntent = new Intent ();
		userInfoIntent.setClass(context, UserInfoActivity.class);
		userInfoIntent.putExtra("user_id", uid);
		userInfoIntent.putExtra("pic_url", picUrl);
		userInfoIntent.putExtra("user_name", username);
		context.startActivity(userInfoIntent);
	}

	/**
	 * Requires a network connection, then hands the reply target to the callback under this
	 * adapter's category. replyType is 1 for a comment and 2 for a reply.
	 */
	private void doReply(String id,final String username ,String commentId,final String userId,int replyType) {
		if (DEBUG_JSON)
			Log.d(TAG, "do reply id:" + id + ", name:" + username + ", commentId:" + commentId+",userId:"+userId);
		if (!Utils.isNetConnectNoMsg(context)) 
		{
			KToast.show(context, "没有网络连接, 请检查网络");
			return ;
		}
		if(replyCallback != null)
		{
			ReplyCallback callback = replyCallback.get();
			if(callback != null)
			{
				callback.onReplyPrepare(id,username,commentId,"用户精彩",userId,replyType);
			}
		}
	}
	
	/**
	 * Id of the last comment whose like animation was started. getView keeps that comment's icon
	 * highlighted while rows are rebound.
	 */
	private String commentIdInAnimation = null;
	private void addZan(final ImageView zanImage,TextView zanLoveCount,final DailyWordComment comment) {
		if(DEBUG_JSON)
		{
			Log.d(TAG, "addZan comment id:"+comment.getCommentId() +", context:" + context);
		}
		if(!Utils.isNetConnectNoMsg(context)){
			KToast.show(context, "没有网络连接, 无法点赞");
			return;
		}
		// A comment in the user's own space that is already marked as liked, or one recorded under
		// useraction_zans, only gets its icon re-highlighted and a toast. No request is sent.
		if(isMySpace() && comment.isHasZan()){
			KToast.show(context, "已经点过赞了!");
			setZanImageHighlighted(zanImage);
			return ;
		}
		if(Utils.hasDianZan(context,"useraction_zans",comment.getCommentId())){
			KToast.show(context, "已经点过赞了.");
			setZanImageHighlighted(zanImage);
			return ;
		}
		// Highlights at once and animates. The like request itself is sent later through
		// MSG_REFRESH.
		setZanImageHighlighted(zanImage);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.dailysentence_like_scale);
		animation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // If the delayed message is still pending when the animation ends, it is replaced
                // by one sent immediately. Either way the callback gets exactly one like request:
                // after 300 ms, or at the end of the animation if that comes first.
                if(mHandler.hasMessages(MSG_REFRESH)) {
                    mHandler.removeMessages(MSG_REFRESH);
                    Message msg = Message.obtain();
                    msg.what = MSG_REFRESH;
                    msg.obj = comment;
                    mHandler.sendMessage(msg);
                }
            }
        });
        zanImage.startAnimation(animation);
        commentIdInAnimation = comment.getCommentId();
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH;
        msg.obj = comment;
        // Queues the like request for the callback, to be delivered on mHandler after 300 ms.
        mHandler.sendMessageDelayed(msg, 300);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	/**
	 * Exceptions from the superclass, such as unregistering an observer that was never registered,
	 * are printed instead of being thrown to the caller.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		try{
			super.unregisterDataSetObserver(observer);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
