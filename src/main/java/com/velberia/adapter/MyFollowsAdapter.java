/*
 * Shows, in a list view, the recent comments written by the users the current user follows, with
 * their likes, inline replies and audio clips. loadAllFollows (or loadDefaultDaka when the follow
 * list comes back empty) fetches the follow list through FollowsLoader into allFollows.
 * loadFollowDetail then requests comments for a window of those follows and merges them by comment
 * id into recentComments. refreshData copies that list into items on the main thread and notifies
 * the view, and getView binds each item into a reused row. Load results, reply requests and likes
 * are reported through a weakly held ReplyCallback. init fills the colors that getView passes to
 * reply formatting, so it should run before rows are drawn.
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
import com.velberia.Main;
import com.velberia.R;
import com.velberia.activitys.AllReplysListActivity;
import com.velberia.bean.CommentReply;
import com.velberia.bean.UserFollow;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.voicereply.KVoiceViewBig;
import com.velberia.comui.voicereply.KVoiceViewSmall;
import com.velberia.daily.bean.DailyWordComment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IReloadable;
import com.velberia.interfaces.ReplyCallback;
import com.velberia.net.JSONClient;
import com.velberia.util.CommentsParser;
import com.velberia.util.FollowParser;
import com.velberia.util.FollowsLoader;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.UserInfoActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps three lists: allFollows holds the parsed follow entries, recentComments accumulates merged
 * comment results, and items is the snapshot the list view reads, rewritten only by refreshData
 * and clear.
 */
public class MyFollowsAdapter extends BaseAdapter implements IReloadable {
	private static String TAG = MyFollowsAdapter.class.getSimpleName();
	/**
	 * Gates the verbose logging of raw JSON responses and list sizes.
	 */
	private static boolean DEBUG_JSON = false;
	/**
	 * The only message code the handler acts on; its obj carries the DailyWordComment whose like
	 * is sent.
	 */
	private static final int MSG_REFRESH = 1;
	private Handler mHandler;
	private String wid = "0";
	/**
	 * Set to items.size() by refreshData; loadMoreFollowsDetail uses it as the start index into
	 * allFollows for the next page.
	 */
	private int currentRecentsCount = 0;
	/**
	 * Page size for loadMoreFollowsDetail; the first page after a follow-list load asks for 4
	 * follows instead.
	 */
	private static final int LOAD_RECENT_COMMENTS_SIZE = 8;
	/**
	 * Numeric id of the last comment in recentComments, written by setLastStartId; it keeps its
	 * previous value when the list is empty or the id does not parse as an int.
	 */
	private int startId = 0;
	private static final int zid = 19;
	private List<UserFollow> allFollows = new LinkedList<UserFollow>();
	private List<DailyWordComment> items = new LinkedList<DailyWordComment>();
	
	private List<DailyWordComment> recentComments = new LinkedList<DailyWordComment>();
	/**
	 * The static color strings and the default logo are shared by every adapter instance, so a
	 * later init reuses the dark colors and the decoded logo.
	 */
	private static String userNameDayThemeColor;
	private static String userNameDarkThemeColor;
	private static Bitmap defaultUserLogo = null;
	private String date;
	private String dayTextColor;
	private String nightTextColor;
	/**
	 * Created lazily by initPaint and reused by getView to measure the pixel width of reply text.
	 */
	private Paint paint ;
	private Rect rect;
    
	/**
	 * Lets init run its setup only once per adapter.
	 */
	private boolean isInited = false;
	/**
	 * Passed as the two color arguments of Utils.formatHtmlReply when reply text is built; init
	 * sets them to the day-theme name and text colors.
	 */
	private String strongColor = null;
	private String normalColor = null;
	private FollowsLoader loader = FollowsLoader.getInstance();
	/**
	 * Held weakly so the adapter does not keep the callback owner alive; every use calls get() and
	 * skips the call when it returns null.
	 */
	private WeakReference<ReplyCallback> replyCallback;
	private Context context;
	/**
	 * Id of the comment whose like animation was last started, checked by getView when choosing
	 * the like icon.
	 */
	private String commentIdInAnimation = null;

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so the adapter must
	 * be built on a thread with a Looper (normally the main thread); refreshData relies on this
	 * handler to get back to it.
	 */
	public MyFollowsAdapter(Context context, ReplyCallback  clickCallback) {
		replyCallback 	= new WeakReference<ReplyCallback>(clickCallback);
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// delayed "like" request for the comment carried in the message
				if(msg.what == MSG_REFRESH) {
					if(replyCallback != null) {
						ReplyCallback callback = replyCallback.get();
						if(callback != null && msg.obj instanceof DailyWordComment) {
							DailyWordComment comment = (DailyWordComment) msg.obj;
							callback.addZan("用户关注", comment.getCommentId(), comment.getUserId());
						}
					}
				}
			};
		};
		this.context = context;
	}
	
	public int getAllFollowSize() {
	    return allFollows.size();
	}
	
	/**
	 * True unless the context is a UserInfoActivity or Main.
	 */
	private boolean isDisabled() {
	    return !( (context instanceof UserInfoActivity) || (context instanceof Main) );
	};

    /**
     * Creates the measuring Paint only once, with its text size taken from the reply_item_textsize
     * dimension.
     */
    private void initPaint() {
        if(paint == null) {
            
    		paint = new Paint();
    		paint.setTextSize( context.getResources().getDimensionPixelSize(R.dimen.reply_item_textsize));
    		rect  = new Rect();
        }
    }
	
	@Override
    public void reload() {
        Log.d(TAG, "reload...");
        
        if (isDisabled()) {
            
        }
    }
	
	/**
	 * A second call returns at once. Day colors are read from the theme on the first call. The
	 * dark colors are static and are filled only while still null, so one instance's values carry
	 * over to later ones.
	 */
	public void init() {
		if(isInited) {
			Log.d(TAG, "init...already inited return.");
			return;
		}
		
		initPaint();
		userNameDayThemeColor = ThemeUtil.getThemeColorValue(context, R.color.color_11, "62878f");
		if(Utils.isNull(userNameDarkThemeColor))
			userNameDarkThemeColor=ThemeUtil.getColorStringValue(context, R.color.darktheme_color_50);
		
		dayTextColor = ThemeUtil.getThemeColorValue(context, R.color.color_3, "323232");
		if(Utils.isNull(nightTextColor))
			nightTextColor = ThemeUtil.getColorStringValue(context, R.color.darktheme_color_18);
		
		// Reply formatting uses the day-theme colors as its strong and normal colors.
		strongColor = userNameDayThemeColor;
		normalColor = dayTextColor;
		
		// Decodes and rounds the default avatar once for all instances.
		if(defaultUserLogo == null)
			defaultUserLogo = Utils.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_personal_image));
		
		isInited = true;
		Log.d(TAG, "init...date:" + date + ",  wid:" + wid + ", finish!");
	}
	
	/**
	 * Fallback load used when the user follows nobody. It requests follows with both flags false.
	 * An empty response, an empty parse or a failure ends with loadCommentsFinished(false);
	 * otherwise the first 4 follows are requested.
	 */
	public void loadDefaultDaka() {
		Log.d(TAG, "loadDefaultDakas ...");
		// Clearing recentComments first makes the next merge start from scratch; items still holds
		// the old rows until refreshData runs.
		recentComments.clear();
		loader.requestAllFollows(context, false, false, new JSONClient.Callback() {
			
			@Override
			public void onResult(String jsonData) {
				if(DEBUG_JSON) {
					Log.d(TAG, "default daka loadAllFollows  onResult jsonData:" + jsonData);
				}
				if(Utils.isNull(jsonData)) {
					onLoadCommentsFinished(false);
					return;
				}
				
				// Replaces allFollows wholesale, so paging indexes refer to this new list.
				allFollows = FollowParser.parseFollows(jsonData);
				Log.d(TAG, "default daka allFollows.size:" + allFollows.size());
				
				if(allFollows.size() == 0) {
					onLoadCommentsFinished(false);
				} else {
					loadFollowDetail(0, 4);
				}
			}
			
			@Override
			public void onFailed(String msg) {
				onLoadCommentsFinished(false);
			}
		});
	}
	
	/**
	 * Main entry for the list. refreshFromServer is passed straight to FollowsLoader. An empty
	 * follow list falls through to loadDefaultDaka, whose own empty case finishes with false
	 * rather than calling back here.
	 */
	public void loadAllFollows(boolean refreshFromServer) {
		recentComments.clear();
		loader.requestAllFollows(context, refreshFromServer, true, new JSONClient.Callback() {
			
			@Override
			public void onResult(String jsonData) {
				if(DEBUG_JSON) {
					Log.d(TAG, "loadAllFollows  onResult jsonData:" + jsonData);
				}
				if(Utils.isNull(jsonData)) {
					onLoadCommentsFinished(false);
					return;
				}
				
				allFollows = FollowParser.parseFollows(jsonData);
				Log.d(TAG, "allFollows.size:" + allFollows.size());
				
				if(allFollows.size() == 0) {
					loadDefaultDaka();
					return;
				} else {
					loadFollowDetail(0, 4);
				}
			}
			
			@Override
			public void onFailed(String msg) {
				onLoadCommentsFinished(false);
			}
		});
	}
	
	/**
	 * Continues paging from the number of comments currently shown, LOAD_RECENT_COMMENTS_SIZE
	 * follows at a time.
	 */
	public void loadMoreFollowsDetail() {
		loadFollowDetail(currentRecentsCount, LOAD_RECENT_COMMENTS_SIZE);
	}
	
	/**
	 * Picks the follows from startIndex up to count of them and requests their comments. Example:
	 * with 10 follows, startIndex 8 and count 8, 10 - 8 = 2 is at most 8, so count becomes 2 and
	 * follows 8 and 9 are requested.
	 */
	private void loadFollowDetail(int startIndex, int count) {
		int allFollowSize = allFollows.size();
		Log.d(TAG, "loadFollowDetail  startIndex" + startIndex +", currentRecentsCount:" + currentRecentsCount + ", count:" + count + ", allFollowSize:" + allFollowSize);
		// A negative count ends the load as successful without any request.
		if(currentRecentsCount < 0) {
			Log.e(TAG, "no follow detail will be load...");
			onLoadCommentsFinished(true);
			return;
		}
		
		// Clamps the window to the end of allFollows. When startIndex equals or passes the size,
		// count becomes zero or negative, the loop adds nothing and the load finishes with false.
		if(allFollowSize - startIndex <= count) {
			count = allFollowSize - startIndex;
		}
		
		Log.e(TAG, "loadFollowDetail ... startIndex:" + startIndex + ", count:" + count);
		List<UserFollow> requestFollows = new ArrayList<UserFollow>();
		for(int i = 0; i < count; i++) {
			UserFollow follow = allFollows.get(startIndex + i);
			requestFollows.add(follow);
		}
		
		Log.d(TAG, "load follow detail requestFollows.size:" + requestFollows.size());
		if(requestFollows.size() == 0) {
			onLoadCommentsFinished(false);
			return;
		}
		loadFollowDetail(requestFollows);
	}
	
	/**
	 * Requests comments only for follows whose message id equals commentId. The list is passed on
	 * even when nothing matched, because the empty check lives only in the index-based variant.
	 */
	public void loadFollowDetail(String commentId, String targetUserId) {
		List<UserFollow> follows = new ArrayList<UserFollow>();
		for(UserFollow cfollow : allFollows) {
			if(cfollow.getMessageId().equals(commentId)) {
				follows.add(cfollow);
			}
		}
		
		Log.d(TAG, "loadFollowDetail commentId:" + commentId);
		loadFollowDetail(follows);
	}
	
	/**
	 * Sends one detail request for the given follows. The commentReplyVOList array is parsed into
	 * comments, each comment is tagged with its author's identity, and the comments are merged
	 * into recentComments. The list is then redrawn and startId updated before reporting success.
	 */
	private void loadFollowDetail(final List<UserFollow> requestFollows) {
		FollowsLoader loader = FollowsLoader.getInstance();
		
		loader.requestFollowDetail(context, requestFollows, false, new JSONClient.Callback() {
	
			@Override
			public void onResult(String jsonData) {
				if(DEBUG_JSON) {
					Log.d(TAG, "loadFollowDetail  onResult jsonData:" + jsonData);
				}
				if(Utils.isNull(jsonData)) {
					onLoadCommentsFinished(false);
					return;
				}
				try {
					JSONObject json = new JSONObject(jsonData);
					if(json.has("commentReplyVOList")) {
						JSONArray CJSONArray = json.getJSONArray("commentReplyVOList");
						List<DailyWordComment> list = CommentsParser.parseCommentsJSON(CJSONArray);
						for(DailyWordComment comment : list) {
							// Looks up the follow whose id equals the comment's user id; the long
							// identity is narrowed to int for the comment.
							comment.setIdentity((int) getIdentiy(comment.getUserId(), requestFollows));
						}
						
						Log.d(TAG, "new list size:" + list.size());
						mergeCommentsList(list);
					}
				} catch (Exception e) {
					Log.e(TAG, "exception", e);
				}
				// Runs even when the response lacked the array or parsing threw, so the list still
				// redraws from what recentComments already holds and the load reports true.
				refreshData();
				if(DEBUG_JSON)
					Log.d(TAG, "comments recentComments size:" + recentComments.size() + ", items.size:" + items.size());
				
				setLastStartId(recentComments);
				onLoadCommentsFinished(true);
			}
		});
	}
	
	/**
	 * Linear scan of the requested follows; returns 1 when no follow has this user id.
	 */
	private long getIdentiy(String userId, List<UserFollow> follows) {
		for(UserFollow cfollow : follows) {
			if(userId.equals(cfollow.getId())) {
				return cfollow.getIdentity();
			}
		}
		return 1;
	}
	
	/**
	 * Merges by comment id while keeping order: a comment already present replaces the old entry
	 * at the same index, and a new one is appended. Example: recent [A, B, C] merged with [B', D]
	 * gives [A, B', C, D].
	 */
	private void mergeCommentsList(List<DailyWordComment> list) {
		if(DEBUG_JSON) 
			Log.d(TAG, "before mergeCommentsList " + " list.size:" + list.size() +", recentComments.size:" + recentComments.size());  
		for(DailyWordComment comment : list) {
			boolean containedInRecent = false;
			// Scans from the end and stops at the first match, so only one existing entry per id
			// is replaced.
			for(int j = recentComments.size() - 1; j >= 0 ; j--) {
				DailyWordComment recentComment = recentComments.get(j);
				if(recentComment.getCommentId().equals(comment.getCommentId())) {
					// Removing and then inserting at j keeps the replaced comment in its old
					// position.
					recentComments.remove(recentComment);
					containedInRecent = true;
					recentComments.add(j, comment);
					break;
				}
			}
			
			if(!containedInRecent) {
				recentComments.add(comment);
			}
		}
		
		if(DEBUG_JSON) 
			Log.d(TAG, "after mergeCommentsList " + " list.size:" + list.size() +", recentComments.size:" + recentComments.size());  
	}
	
	/**
	 * Reads the id of the last comment; parse failures are printed and leave startId as it was.
	 */
	private void setLastStartId(List<DailyWordComment> comments) {
		int count = comments.size();
		if(count > 0) {
			DailyWordComment lastComment = comments.get(count - 1);
			if(lastComment != null) {
				try{
				    
					startId = Integer.parseInt(lastComment.getCommentId());
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if(DEBUG_JSON)
			Log.d(TAG, "setLastStartId  startId:" + startId);
	}

	/**
	 * Synchronized, and rerouted to the main thread when called from elsewhere: it posts itself to
	 * mHandler and returns, because items and notifyDataSetChanged must only be touched on the UI
	 * thread.
	 */
	synchronized private void refreshData() {
		if( Thread.currentThread() != Looper.getMainLooper().getThread()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					refreshData();
				}
			});
			return ;
		}
		
		// Rebuilds items as a separate copy of recentComments, so merging into recentComments does
		// not change what the list is showing until the next refresh.
		items.clear();
		if(recentComments.size() > 0) {
			for(int i = 0; i < recentComments.size(); i ++ ) {
				DailyWordComment comment = recentComments.get(i);
				items.add(comment);
			}
		}
		
		// Records how many comments are shown; loadMoreFollowsDetail uses this as its next start
		// index.
		currentRecentsCount = items.size();
		if(DEBUG_JSON)
			Log.d(TAG, "refreshData  ...finish.  items.size:" + items.size());
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions yield null instead of throwing; getView then returns the row
		// without binding it.
		try {
			return items.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * Both icon setters apply the same theme tint and differ only in the drawable; each does
	 * nothing if the view or context is null.
	 */
	private void setZanImageHighlighted(ImageView iconView) {
		if(iconView != null && context != null) {
			iconView.setImageResource(R.drawable.zan_succeed);
			iconView.setColorFilter( ThemeUtil.getThemeColor(context, R.color.color_11));
		}
	}
	
	private void setZanImageInit(ImageView iconView) {
		if(iconView != null && context != null) {
			iconView.setImageResource(R.drawable.zan_1);
			iconView.setColorFilter( ThemeUtil.getThemeColor(context, R.color.color_11));
		}
	}
	
	/**
	 * Empties the displayed and merged comments but keeps allFollows and currentRecentsCount.
	 */
	public void clear() {
		items.clear();
		recentComments.clear();
		notifyDataSetChanged();
	}

	/**
	 * Binds one comment into a daily_reply_item row and resets every optional part first, so a
	 * recycled row shows nothing left over from its previous comment.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final long start = System.currentTimeMillis();

		View view = convertView;
		final Object obj = getItem(position);

		// A recycled view is reused only when it is a RelativeLayout; otherwise a fresh row is
		// inflated and its child views are cached in a ViewHolder stored as the tag.
		if ((convertView == null) || (!(convertView instanceof RelativeLayout))) {
			view = LayoutInflater.from(context).inflate(R.layout.daily_reply_item,null);
			ViewHolder holder = new ViewHolder();
			holder.userLogo = (ImageView) view.findViewById(R.id.user_logo);
			holder.zanImage = (ImageView) view.findViewById(R.id.love_count_img);
			holder.zanLayout = (LinearLayout) view.findViewById(R.id.love_layout);
			holder.replyLayout = (LinearLayout) view.findViewById(R.id.reply_layout);
			holder.replyCountImage = (ImageView) view.findViewById(R.id.reply_count_img);
			holder.userName = (TextView) view.findViewById(R.id.user_name);
			holder.replyCount = (TextView) view.findViewById(R.id.reply_count);
			holder.love_count = (TextView) view.findViewById(R.id.love_count);
			holder.comment_sentence_or_audio = (LinearLayout) view.findViewById(R.id.comment_sentence_or_audio);
			holder.replyArea = (RelativeLayout) view.findViewById(R.id.reply_area);
			holder.loveImage = (ImageView) view.findViewById(R.id.people_who_loves_img);
			holder.lovePeoples = (TextView) view.findViewById(R.id.people_who_loves);
			holder.splitInReplyArea = (ImageView) view.findViewById(R.id.reply_area_split);
			holder.replys = (LinearLayout) view.findViewById(R.id.replys);
			holder.top_arrow = (ImageView) view.findViewById(R.id.top_arrow);
			holder.userTitleMain = view.findViewById(R.id.user_title_main);
			view.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		if (obj == null) {
			return view;
		} else {
			final DailyWordComment comment = (DailyWordComment) obj;
			// A picture URL is loaded through ImageLoader; otherwise the branch below works with
			// the shared default logo, decoding it if init has not yet done so.
			if(!Utils.isNull(comment.getCommentorUserPic())) {
			    ImageLoader.getInstances().displayImage(comment.getCommentorUserPic(), holder.userLogo, true);;
			} else {
				if(defaultUserLogo == null) {
					defaultUserLogo = Utils.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_personal_image));
				} else {
					holder.userLogo.setImageBitmap(defaultUserLogo);
				}
			}
			// Listeners are set on every bind so a recycled row acts on its current comment, not
			// the one it was first built for.
			holder.userTitleMain.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onUserClicked(comment.getUserId(), comment.getCommentorUserName(), comment.getCommentorUserPic(), comment.getIdentity());
				}
			});
			String name = comment.getCommentorUserName();
			// Names longer than 12 characters are cut to their first 10 plus "..."; a 15-character
			// name becomes 13 characters, and a 12-character name stays whole.
			if(name != null && name.length() > 12 ) {
				name = name.substring(0, 10) + "...";
			}
			holder.userName.setText(name);

			// Concatenating with "" passes a String, so setText does not treat the count as a
			// resource id.
			holder.love_count.setText("" + comment.getLoves());
			holder.replyCount.setText("" + comment.getReplyCount());
			
			holder.replyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 1 replies to the comment itself; the inline reply rows below use type 2
					// with the reply's own id.
					doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getCommentId(), comment.getUserId(), 1);

				}
			});

			final ImageView zanImage = holder.zanImage;
			final TextView zanLoveCount = holder.love_count;
			holder.zanLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addZan(zanImage, zanLoveCount, comment);
				}
			});

			// highlighted while its like animation runs or once it has been liked
			if (commentIdInAnimation != comment.getCommentId() && !comment.isHasZan() && !Utils.hasDianZan(context, "useraction_zans", comment.getCommentId())) {
				setZanImageInit(zanImage);
			} else {
				setZanImageHighlighted(zanImage);
			}

			// Both content views are hidden first; each branch then shows only what the comment
			// has.
			holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text).setVisibility(View.GONE);
			holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_audio).setVisibility(View.GONE);
			// Pure audio shows only the voice view; mixed content shows audio when it has a URL
			// and text when it has a sentence; anything else shows the text alone.
			if (comment.isAudio()) {
				KVoiceViewBig audioIcon = (KVoiceViewBig) holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_audio);
				audioIcon.setVisibility(View.VISIBLE);
				audioIcon.setVoiceLength(comment.getAudioLength());
				audioIcon.setVoiceUrl(comment.getAudioUrl());
				holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text).setVisibility(View.GONE);
			} else if (comment.isMixContent()) {
				KVoiceViewBig audioIcon = (KVoiceViewBig) holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_audio);
				if(!Utils.isNull(comment.getAudioUrl())) {
					audioIcon.setVisibility(View.VISIBLE);
					audioIcon.setVoiceLength(comment.getAudioLength());
					audioIcon.setVoiceUrl(comment.getAudioUrl());
				}
				if(!Utils.isNull(comment.getSentence())) {
					holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text).setVisibility(View.VISIBLE);
					TextView sentence = (TextView) holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text);
					sentence.setText(comment.getSentence());
					sentence.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getCommentId(), comment.getUserId(), 1);
						}
					});
				}
			}else {
				holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text).setVisibility(View.VISIBLE);
				holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_audio).setVisibility(View.GONE);

				TextView sentence = (TextView) holder.comment_sentence_or_audio.findViewById(R.id.comment_sentence_text);
				sentence.setText(comment.getSentence());
				sentence.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getCommentId(), comment.getUserId(), 1);
					}
				});
			}

			List<CommentReply> replys = comment.getmReplies();
			
			// The reply area appears when there are replies, or when there are likes and a
			// non-empty list of people who liked.
			if ((comment.getLoves() > 0 && !Utils.isNull(comment.getSomePeopleWhoLoveThisComment())) || replys.size() > 0) {
				holder.top_arrow.setVisibility(View.VISIBLE);
				holder.replyArea.setVisibility(View.VISIBLE);
				if (!Utils.isNull(comment.getSomePeopleWhoLoveThisComment())) {
					holder.loveImage.setVisibility(View.VISIBLE);
					holder.lovePeoples.setVisibility(View.VISIBLE);
					holder.splitInReplyArea.setVisibility(View.VISIBLE);
					holder.lovePeoples.setText(comment.getSomePeopleWhoLoveThisComment());
				} else {
					holder.loveImage.setVisibility(View.GONE);
					holder.lovePeoples.setVisibility(View.GONE);
					holder.splitInReplyArea.setVisibility(View.GONE);
				}

				// The divider stays only when both the likers line and replies are present,
				// overriding the value set just above.
				if (comment.getLoves() > 0 && !Utils.isNull(comment.getSomePeopleWhoLoveThisComment()) && replys.size() > 0) {
					holder.splitInReplyArea.setVisibility(View.VISIBLE);
				} else {
					holder.splitInReplyArea.setVisibility(View.GONE);
				}

				TextView view_more_btn = (TextView) holder.replys.findViewById(R.id.view_more_replys);
				// All three reply slots and the view-more button are hidden before being filled,
				// so a row with fewer replies hides the unused slots.
				try {
					holder.replys.findViewById(R.id.reply_1).setVisibility(View.GONE);
					holder.replys.findViewById(R.id.reply_2).setVisibility(View.GONE);
					holder.replys.findViewById(R.id.reply_3).setVisibility(View.GONE);
					view_more_btn.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (replys.size() > 0) {
					for (int i = 0; i < replys.size(); i++) {
						final CommentReply reply = replys.get(i);
						TextView sentence_view = null;
						KVoiceViewSmall audio = null;
						KVoiceViewSmall audio_extra = null;
						RelativeLayout rl = null;
						// at most three replies are shown inline
						if(i >= 3) {
							break;
						}
						// Reply index 0, 1 and 2 map to the fixed slots reply_1, reply_2 and
						// reply_3 in the layout.
						if (i == 0) {
							rl = (RelativeLayout) holder.replys.findViewById(R.id.reply_1);
							sentence_view = (TextView) rl.findViewById(R.id.reply_text_1);
							audio = (KVoiceViewSmall) rl.findViewById(R.id.reply_audio_1);
							audio_extra = (KVoiceViewSmall) rl.findViewById(R.id.reply_audio_extra_1);
						} else if (i == 1) {
							rl = (RelativeLayout) holder.replys.findViewById(R.id.reply_2);
							sentence_view = (TextView) rl.findViewById(R.id.reply_text_2);
							audio = (KVoiceViewSmall) rl.findViewById(R.id.reply_audio_2);
							audio_extra = (KVoiceViewSmall) rl.findViewById(R.id.reply_audio_extra_2);
						} else {
							rl = (RelativeLayout) holder.replys.findViewById(R.id.reply_3);
							sentence_view = (TextView) rl.findViewById(R.id.reply_text_3);
							audio = (KVoiceViewSmall) rl.findViewById(R.id.reply_audio_3);
							audio_extra = (KVoiceViewSmall) rl.findViewById(R.id.reply_audio_extra_3);
						}
						rl.setVisibility(View.VISIBLE);
						audio.setVisibility(View.GONE);
						audio_extra.setVisibility(View.GONE);
						rl.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								doReply(reply.getId(), reply.getResponderUserName(), comment.getCommentId(), comment.getUserId(), 2);
							}
						});

						// Builds the reply line as HTML from responder, target and sentence,
						// colored with strongColor and normalColor.
						sentence_view.setText(Html.fromHtml(Utils.formatHtmlReply(context, reply.getResponderUserName(), reply.getTargetUserName(), reply.getSentence(), strongColor, normalColor)));
						String text_content = sentence_view.getText().toString();
						
						// For an audio reply the rendered text is measured. If it is wider than
						// half the window minus 40 px (500 px on a 1080 px window), the separate
						// audio_extra view is used; otherwise the inline view gets a max width of
						// half the padded window, e.g. (1080 - 2*30) / 2 = 510 px.
						if (reply.isAudio()) {
						    
						    initPaint();
						    paint.getTextBounds(text_content, 0, text_content.length(), rect);
						    if(rect.width() > (KApp.getApplication().getWindowWidth() / 2 - 40)) {
						        audio.setVisibility(View.GONE); 
						        audio_extra.setVisibility(View.VISIBLE);
								audio_extra.setVoiceLength(reply.getAudioLength());
								audio_extra.setVoiceUrl(reply.getAudioUrl());
						    } else {
						        audio.setVisibility(View.VISIBLE); 
						        audio_extra.setVisibility(View.GONE);
						        int padding_lr = context.getResources().getDimensionPixelSize(R.dimen.daily_reply_padding_lr);
						        int max_text_width = (KApp.getApplication().getWindowWidth() - padding_lr * 2) / 2;
						        // Falls back to half the window minus 40 px if the padding would
						        // make the width negative.
						        if(max_text_width < 0) max_text_width = KApp.getApplication().getWindowWidth()/2 - 40;
						        audio.setVoiceLength(reply.getAudioLength(), max_text_width);
						        audio.setVoiceUrl(reply.getAudioUrl());
						    }	
						} else {
							audio.setVisibility(View.GONE);
							audio_extra.setVisibility(View.GONE);
						}
					}


					// The view-more button appears whenever there are three or more replies, even
					// though the first three are already shown inline.
					if (replys.size() > 2) {
						view_more_btn.setVisibility(View.VISIBLE);
						addViewMoreAction(view_more_btn, comment);
					} else {
						view_more_btn.setVisibility(View.GONE);
					}
				}
			} else {
				holder.replyArea.setVisibility(View.GONE);
				holder.top_arrow.setVisibility(View.GONE);
			}
		}
		return view;
	}	
	/**
	 * Does nothing for a null button or comment. The click opens AllReplysListActivity with the
	 * comment id, word id and comment author id, but only when the network is connected; otherwise
	 * it shows a toast.
	 */
	private void addViewMoreAction(TextView view_more_btn, final DailyWordComment comment) {
		if(view_more_btn == null || comment == null) {
			return;
		}
		
		view_more_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if(!Utils.isNetConnectNoMsg(context)) {
			    	Log.d(TAG, "network is not conneted! not start AllReplysListActivity!");
			    	KToast.show(context, "网络无连接, 无法加载回复详情");
			    	return;
			    }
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
	 * Reports the end of a load to the callback; the result is dropped if the callback has been
	 * garbage-collected.
	 */
	private void onLoadCommentsFinished(boolean success) {
		Log.d(TAG, "onLoadCommentsFinished  ...");
		if(replyCallback != null) {
			ReplyCallback callback = replyCallback.get();
			if(callback != null) {
				callback.loadCommentsFinished(success);
			}
		}
	}

	private boolean isContainComment(DailyWordComment comment) {
		if(comment == null) {
			return false;
		}
		for(int i = 0; i < recentComments.size(); i ++) {
			DailyWordComment tmpComment = recentComments.get(i);
			if(tmpComment != null && tmpComment.getCommentId() == comment.getCommentId()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Opens the user's page only when the comment carries a picture URL; clicks on users without
	 * one are only logged.
	 */
	private void onUserClicked(String userId, String userName, String userLogo, int identity) {
		if(Utils.isNull(userLogo)) {
			Log.d(TAG, "user logo url is null");
			return;
		}
		
		Utils.startDakaActivity(context, userId, identity);
	}


	/**
	 * Checks the network first and shows a toast when it is down; otherwise it forwards the reply
	 * target to the callback with a fixed source label.
	 */
	private void doReply(String commentId, String userName, String commentIid, String commentUserId, int type) {
		if(DEBUG_JSON)
			Log.d(TAG, "do reply id:" + commentId + ", name:" + userName);
		if(!Utils.isNetConnectNoMsg(context)) {
			KToast.show(context, "没有网络连接, 请检查网络");
			return;
		}
		
		if(replyCallback != null) {
			ReplyCallback callback = replyCallback.get();
			if(callback != null) {
				callback.onReplyPrepare(commentId, userName, commentIid, "用户关注", commentUserId, type);
			}
		}
	}


	/**
	 * The checks run in order: bound account, network, the comment's own liked flag, then the
	 * stored like record. Passing all of them highlights the icon, starts the scale animation and
	 * schedules the like request 300 ms later. If the animation ends first, the pending message is
	 * replaced by an immediate one; if the delay has already passed, nothing more is sent. Either
	 * way the callback's addZan runs once per accepted tap.
	 */
	private void addZan(final ImageView zanImage, final TextView loveCount, final DailyWordComment comment) {
		if(DEBUG_JSON) {
			Log.d(TAG, "addZan comment id:" + comment.getCommentId() + ", context:" + context);
		}
			

			if(!Utils.isBound(context)) {
				Utils.showBoundActivity(context, context.getResources().getString(R.string.daily_word_boundmobile_tip));
				return;
			}
			
			if(!Utils.isNetConnectNoMsg(context)) {
				KToast.show(context, "没有网络连接, 请检查网络");
				return;
			}

			if(comment.isHasZan()) {
			    KToast.show(context, "已经点过赞了!");
			    setZanImageHighlighted(zanImage);
				return;
			}
			
			if(Utils.hasDianZan(context, "useraction_zans", comment.getCommentId())) {
				KToast.show(context, "已经点过赞了.");
				setZanImageHighlighted(zanImage);
				return;
			}
			
			setZanImageHighlighted(zanImage);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.dailysentence_like_scale);
            anim.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // send the pending like request right away instead of waiting for the delay
                    if (mHandler.hasMessages(MSG_REFRESH)) {
                    mHandler.removeMessages(MSG_REFRESH);
                    Message msg = Message.obtain();
            		msg.what = MSG_REFRESH;
            		msg.obj = comment;
            		mHandler.sendMessage(msg);
            		}
                }
            });
            zanImage.startAnimation(anim);
            // Recorded so getView keeps the icon highlighted while this comment's row is rebound.
            commentIdInAnimation = comment.getCommentId();
            
    		Message msg = Message.obtain();
    		msg.what = MSG_REFRESH;
    		msg.obj = comment;
    		mHandler.sendMessageDelayed(msg, 300);
	}

	/**
	 * Swallows the exception the base class throws, for example when the observer was never
	 * registered, so detaching a list view cannot crash.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		try {
			super.unregisterDataSetObserver(observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Caches the row's child views, looked up once per inflated row, so binding avoids repeated
	 * findViewById calls.
	 */
	private static class ViewHolder {
		View    userTitleMain;
		ImageView userLogo;
		ImageView zanImage;
		TextView  love_count;
		TextView  userName;
		TextView  replyCount;
		LinearLayout replyLayout;
		ImageView replyCountImage;
		LinearLayout zanLayout;
		LinearLayout comment_sentence_or_audio;
		RelativeLayout replyArea;
		ImageView  loveImage;
		TextView lovePeoples;
		ImageView splitInReplyArea;
		LinearLayout replys;
		ImageView top_arrow ;
	}

}
