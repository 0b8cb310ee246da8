/*
 * Shows every comment on one item as a paged, pull-to-refresh list, with a reply bar at the
 * bottom. Each resume either rebuilds the reply bar and list and requests the first page, or swaps
 * in a no-network view whose refresh button retries that same path. loadCommentData asks
 * CommentsLoader for a page, wraps each comment in a ReplyBean, appends it to mReplyBeanList and
 * notifies MyAdapter, which binds rows through ReplyBean.handleAttrs. Text comments, replies and
 * likes all go through sendComment, and each success triggers a full refresh. mCommentId,
 * mReplyName, mReplyType and mParentParams carry the current reply target between doReply,
 * initEditText and the two send buttons.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.bean.CommentReply;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.comui.LocationAwareLinearLayout;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.comui.voicereply.KAudioViewForNewDetail;
import com.velberia.comui.voicereply.KAudioViewForNewDetailSmall;
import com.velberia.comui.voicereply.KVoiceReplyView;
import com.velberia.daily.bean.DailyWordComment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;
import com.velberia.util.CommentsLoader;
import com.velberia.util.CommentsParser;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部评论页
 */
public class NewAllCommentActivity extends BaseActivity {

    /**
     * Log tag, used when a post response cannot be parsed in sendComment.
     */
    private static final String TAG = "NewAllCommentActivity";

    /**
     * 评论id
     */
    private String mCommentId = "";

    /**
     * 文章id
     */
    private String mId = "";

    /**
     * 回复内容
     */
    private EditText mEtReply;

    /**
     * 回复对象
     */
    private String mReplyName = "";

    /**
     * 回复内容标记
     */
    private int mReplyType = 0;

    /**
     * Position of the last visible row, computed in onScroll as first visible index plus visible
     * count minus one. The idle check reads reaching the end as this value equalling the item
     * count plus the footer count: with 10 comments and one footer, that is position 11.
     */
    private int mLastPosition = 0;

    /**
     * Set true when a page returns at least as many rows as were asked for, and false otherwise.
     * It gates the scroll-triggered load.
     */
    private boolean mHasMore = true;

    /**
     * Set when a request starts and cleared in the callback's finally block, so scrolling cannot
     * start a second load while one is pending.
     */
    private boolean mIsLoading = false;

    /**
     * Footer inflated in initListView and made visible after the first successful page. It holds
     * mTvMore, whose text shows the paging state.
     */
    private View mFooterView;

    private MyAdapter mAdapter;

    // 最多显示两条回复
    private static final int MAX_REPLY_COUNT = 2;

    private Context mContext;

    /**
     * Rebuilt by every initListView call, so a resume replaces the previous list instance.
     */
    private DropListView mListView;

    private TextView mTvMore;

    /**
     * Content container whose single child is swapped between the comment list and the no-network
     * hint.
     */
    private LinearLayout mParent;

    // 评论和回复参数
    private Map<String, String> mParentParams = new HashMap<>();

    /**
     * Reply bar. It is hidden while the no-network view shows, and it is also the region
     * dispatchTouchEvent tests for taps outside it.
     */
    private LocationAwareLinearLayout mViewPl;

    private KVoiceReplyView mVoiceReply;

    /**
     * Name from the launching intent. initEditText copies it into mReplyName, so a plain comment
     * targets this name.
     */
    private String mUserName;

    /**
     * Sent as commentUserId with every post built by sendComment.
     */
    private String mCommentUserId = "";

    /**
     * Backing list for MyAdapter. It is cleared only on a successful refresh and appended to on
     * load-more.
     */
    private List<ReplyBean> mReplyBeanList = new ArrayList<ReplyBean>();

    /**
     * Number of rows shown after the last successful load. A refresh asks for one more than this,
     * or 11, whichever is larger, so reloading keeps as many rows as were on screen.
     */
    private int mCount = 5;
    /**
     * Paging cursor: the id of the last comment kept from the previous page. A refresh resets it
     * to "0".
     */
    private String mLastId = "0";
    /**
     * Page size for load-more. One row beyond what is kept is fetched only to tell whether more
     * exist.
     */
    private static final int MAX_LOAD_EACH_TIME = 11;
    private int mType = 0;


    /**
     * Only inflates the layout and reads the extras. The list, reply bar and first request are set
     * up later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_all_comment);
        mParent = (LinearLayout) findViewById(R.id.detail_main);
        mContext = this;
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        setTitle("返回");
        // Extras read: id, commentUserId, name and type. A missing string extra comes back as
        // null, which replaces the "" defaults.
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("id");
            mCommentUserId = intent.getStringExtra("commentUserId");
            mUserName = intent.getStringExtra("name");
            mType = intent.getIntExtra("type", 0);
        }
        //沉浸式模式下处理状态栏高度
        if (Utils.needTranslucentStatusBar()) {
            // The placeholder takes the status-bar height only in translucent status-bar mode, so
            // the content starts below the bar.
            View statusBar = findViewById(R.id.status_bar_placeholder);
            if (statusBar != null) {
                int height = Utils.getStatusBarHeight(this);
                ((RelativeLayout.LayoutParams) statusBar.getLayoutParams()).height = height;
                statusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on every resume, so returning to this screen always rebuilds the views and refreshes
     * from the first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.isNetConnectNoMsg(mContext)) {
            loadAll();
        } else {
            // Type 0 marks the offline case; a failed load passes 1 instead.
            orderToConnectNet(mContext,0);
        }
    }

    /**
     * Order matters: initListView must run before loadCommentData, because the load callback uses
     * mFooterView, mTvMore, mAdapter and mListView. The dialog shown here is dismissed in that
     * callback.
     */
    private void loadAll() {
        mLoadingDialog.show();
        initCommentView();
        initListView();
        loadCommentData(true);
    }

    private void initListView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.reply_listview_new_footer, null);
        mTvMore = (TextView) mFooterView.findViewById(R.id.view_more_replys_footer);
        mListView = (DropListView) LayoutInflater.from(mContext).inflate(R.layout.common_drop_list_view, mParent,false);
        // The footer is added before setAdapter, the order older ListView versions require for
        // footers.
        mListView.addFooterView(mFooterView);
        mListView.setOnScrollListener(new DropListView.OnKScrollListener() {
            @Override
            public void onKScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads the next page only when scrolling has stopped on the footer row, more rows
                // are expected, and no request is in flight.
                if (scrollState == SCROLL_STATE_IDLE
                        && mLastPosition == mReplyBeanList.size() + (mListView.getFooterViewsCount())
                        && mHasMore && !mIsLoading) {
                    // Shows the loading text at once. The callback then sets either the
                    // more-to-load text or the no-more text.
                    mTvMore.setText(R.string.is_loading_more);
                    loadCommentData(false);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisiableIndex, int visibleItemCount,
                                 int totalCount) {
                mLastPosition = firstVisiableIndex + visibleItemCount - 1;
            }
        });
        mListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the start. A refresh is not gated by mIsLoading.
                loadCommentData(true);
            }
        });
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        // Removes whatever mParent held, such as the no-network hint, before adding the new list.
        mParent.removeAllViews();
        mParent.addView(mListView);
    }

    /**
     * Hides the reply bar and replaces the content with a no-network hint. Its refresh button
     * reruns loadAll, which rebuilds the reply bar, the list and the first request.
     */
    private void orderToConnectNet(Context context,int type) {
        findViewById(R.id.pl).setVisibility(View.GONE);
        NoNetHintLinearLayout noNetHintLinearLayout = (NoNetHintLinearLayout) LayoutInflater.from(context).inflate(R.layout.common_no_net,mParent,false);
        noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                loadAll();
            }
        });
        noNetHintLinearLayout.show(type);
        mParent.removeAllViews();
        mParent.addView(noNetHintLinearLayout);
    }

    /**
     * Wires the reply bar: keyboard tracking, the send button's enabled state, the voice-reply
     * panel and text sending. The delayed initEditText at the end also fills mParentParams for the
     * first time.
     */
    private void initCommentView() {
        // 添加键盘切换监听
        mViewPl = (LocationAwareLinearLayout) findViewById(R.id.pl);
        mViewPl.setVisibility(View.VISIBLE);
        mViewPl.setOnSoftInputChanged(new LocationAwareLinearLayout.OnSoftInputChanged() {
            @Override
            public void onChanged(boolean isShown) {
                // When the keyboard closes on an empty box, the reply target falls back from a
                // specific comment to the item itself.
                if (!isShown) {
                    if (mEtReply.getText().toString().isEmpty()) {
                        // 键盘收起且输入框没有输入任何字符, 则初始化输入框
                        initEditText();
                    }
                }
            }
        });
        ImageView mVoiceChangeTextBtn = (ImageView) findViewById(R.id.text_rec_change_btn);
        Button btnSent = (Button) findViewById(R.id.vdc_btn_send);
        mVoiceReply = (KVoiceReplyView) findViewById(R.id.voice_reply);
        mVoiceReply.setVoiceReplyType(KVoiceReplyView.VoiceReplyType.VOICE_REPLY_YUEDU);
        mEtReply = (EditText) findViewById(R.id.vdc_et_pl);
        // The send button is clickable only while the box holds text. Once shown it stays visible,
        // since clearing the text only turns clicking off.
        mEtReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btnSent.setClickable(true);
                    btnSent.setVisibility(View.VISIBLE);
                } else {
                    btnSent.setClickable(false);
                }
            }
        });
        mVoiceChangeTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ControlSoftInput.hideSoftInput(mContext, mEtReply);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hands the voice panel a copy of the current target parameters, so a later
                // initParams call does not change an upload already started.
                final Map<String, String> params = new HashMap<String, String>(mParentParams);
                mVoiceReply.show(0, params, new KVoiceReplyView.IUploadVoiceInterface() {
                    @Override
                    public void onUploadFinished(boolean success, String result) {
                        // Only a successful upload refreshes the list. The input reset is posted
                        // so it runs after the current callback returns.
                        if (success) {
                            loadCommentData(true);
                            mVoiceReply.post(new Runnable() {
                                @Override
                                public void run() {
                                    initEditText();
                                }
                            });
                        }
                    }
                });
            }
        });
        btnSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending requires a login, then a bound account; failing either opens the
                // matching screen instead of posting.
                if (!BaseUtils.isLogin(mContext)) {
                    Intent intentLogin = new Intent(mContext, Login.class);
                    mContext.startActivity(intentLogin);
                    KToast.show(mContext, R.string.send_reply_pleasse_login);
                } else if (!com.velberia.util.Utils.isBound(mContext)) {
                    com.velberia.util.Utils.showBoundActivity(
                            mContext,
                            getResources().getString(
                                    R.string.daily_word_boundmobile_tip));
                } else {
                    // Type 0 posts text. mReplyType 0 comments on the item; 1 replies to the
                    // comment chosen in doReply, using mCommentId and mReplyName.
                    sendComment(mEtReply.getText().toString(), mReplyName,
                            mCommentId, 0, mReplyType,
                            new IOnLoadNetDataCallBack() {

                                @Override
                                public void onComplete(int stateCode,
                                                       String errorMessage) {
                                    // -1 shows the server message, or a fallback text when it is
                                    // empty. 1 refreshes the list so the new comment appears.
                                    if (stateCode == -1) {
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            KToast.show(mContext, errorMessage);
                                        } else {
                                            KToast.show(mContext, "评论失败!");
                                        }
                                    }
                                    if (stateCode == 1) {
                                        KToast.show(mContext, "评论成功!");
                                        // 评论成功 刷新评论区
                                        loadCommentData(true);
                                    }

                                }
                            });
                    // Resets the box 200 ms after sending, whatever the result; the text was
                    // already read into the request above.
                    mEtReply.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 下掉键盘 并 初始化输入框
                            initEditText();
                        }
                    }, 200);
                }
            }
        });

        // Starts unclickable until text is typed.
        btnSent.setClickable(false);
        mEtReply.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 下掉键盘 并 初始化输入框
                initEditText();
            }
        }, 200);
    }

    /**
     * Rebuilds the inline reply rows for one comment, stopping once allnumbers rows are added.
     * Because the count is checked after each add, a value of zero or less still adds one row.
     */
    private void createEachReplyView(final ViewGroup eachReplyParent, List<CommentReply> replys, int allnumbers) {
        int k = 0;
        // Paint set to the reply text size, used to measure the formatted line's width in pixels.
        Paint paint = new Paint();
        paint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.reply_item_textsize));
        Rect rect = new Rect();
        eachReplyParent.removeAllViews();
        for (CommentReply reply : replys) {
            View parent = LayoutInflater.from(mContext).inflate(R.layout.item_reply_each, eachReplyParent, false);
            RelativeLayout rl_first = (RelativeLayout) parent.findViewById(R.id.reply_1);
            TextView reply_text_first = (TextView) rl_first.findViewById(R.id.reply_text_1);
            KAudioViewForNewDetailSmall view_first = (KAudioViewForNewDetailSmall) rl_first.findViewById(R.id.reply_audio_1);
            KAudioViewForNewDetailSmall view_first_long = (KAudioViewForNewDetailSmall) rl_first.findViewById(R.id.reply_audio_extra_1);
            rl_first.setVisibility(View.VISIBLE);
            view_first.setVisibility(View.GONE);
            view_first_long.setVisibility(View.GONE);
            rl_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The formatted line combines responder, target and sentence, and is read back below
            // for measuring.
            reply_text_first.setText(Utils.formatReply(mContext, reply.getResponderUserName(), reply.getTargetUserName(), reply.getSentence()));
            reply_text_first.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_5));
            String text_first = reply_text_first.getText().toString();
            if (reply.isAudio()) {
                paint.getTextBounds(text_first, 0, text_first.length(), rect);

                // Wide text gets the separate long audio view. With a 1080 px window the limit is
                // 1080 / 2 - 40 = 500 px, so a 620 px line uses the long view and a 300 px line
                // uses the short one.
                if (rect.width() > KApp.getApplication().getWindowWidth() / 2 - 40) {
                    view_first.setVisibility(View.GONE);
                    view_first_long.setVisibility(View.VISIBLE);
                    view_first_long.setVoiceLength(reply.getAudioLength());
                    view_first_long.setVoiceUrl(reply.getAudioUrl());
                } else {
                    view_first.setVisibility(View.VISIBLE);
                    view_first_long.setVisibility(View.GONE);
                    int padding_left = mContext.getResources().getDimensionPixelSize(R.dimen.daily_reply_padding_lr);
                    int width = (KApp.getApplication().getWindowWidth() - padding_left * 2) / 2;
                    if (width < 0) {
                        width = KApp.getApplication().getWindowWidth() / 2;
                    }
                    view_first.setVoiceLength(reply.getAudioLength());
                    view_first.setVoiceUrl(reply.getAudioUrl());
                }
            } else {
                view_first.setVisibility(View.GONE);
                view_first_long.setVisibility(View.GONE);
            }


            eachReplyParent.addView(parent);
            k++;
            if (k >= allnumbers) {
                break;
            }
        }
    }


    /**
     * Likes a comment. It returns early when offline or when the like is already known, either
     * from the comment's own flag or from the local "zans" record for its id. Otherwise it
     * highlights the icon at once, plays the scale animation, and posts only when the animation
     * ends.
     */
    private void addZan(final ImageView zanImage, TextView tvPairseCount, final DailyWordComment reply) {
        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, "没有网络连接, 请检查网络");
            return;
        }
        if (reply.isHasZan()) {
            KToast.show(mContext, "已经点过赞了!");
            setZanImageHighlighted(zanImage);
            return;
        } else if (Utils.hasDianZan(mContext, "zans", reply.getCommentId())) {
            KToast.show(mContext, "已经点过赞了.");
            setZanImageHighlighted(zanImage);
            return;
        }
        setZanImageHighlighted(zanImage);
        Animation scaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.dailysentence_like_scale);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Type 1 is the like request. The replyType of 0 is not read for this type.
                sendComment("", reply.getCommentorUserName(), reply.getCommentId(), 1, 0,
                        new IOnLoadNetDataCallBack() {
                            @Override
                            public void onComplete(int stateCode,
                                                   String errorMessage) {
                                if (stateCode == -1) {
                                    KToast.show(mContext, "点赞失败!");
                                    // A failed like puts the icon back. -2 means the server
                                    // already holds the like, so the icon stays highlighted.
                                    setZanImageInit(zanImage);
                                }
                                if (stateCode == 1) {
                                    KToast.show(mContext, "点赞成功!");

                                    // The shown count changes only through this refresh;
                                    // tvPraiseCount is not written here.
                                    loadCommentData(true);
                                }
                                if (stateCode == -2) {
                                    KToast.show(mContext, "已经点过赞了.");
                                    setZanImageHighlighted(zanImage);
                                }
                            }
                        });
            }
        });
        zanImage.startAnimation(scaleAnim);
    }

    /**
     * Both icon states pair a drawable with a theme colour filter and do nothing when the view or
     * context is null.
     */
    private void setZanImageHighlighted(ImageView zanImage) {
        if (zanImage != null && mContext != null) {
            zanImage.setImageResource(R.drawable.zan_succeed);
            zanImage.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        }
    }

    private void setZanImageInit(ImageView zanImage) {
        if (zanImage != null && mContext != null) {
            zanImage.setImageResource(R.drawable.zan_1);
            zanImage.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6));
        }
    }

    /**
     * 设置输入框为回复指定评论
     */
    private void doReply(String commentId, String replyName, String userid) {
        // These parameters target the voice panel; the text send uses mCommentId, mReplyName and
        // mReplyType set below. Both point at the tapped comment, with retype 2 and fid set to its
        // id.
        mParentParams.put("fname", replyName);
        mParentParams.put("retype", "2");
        mParentParams.put("commentId", commentId);
        mParentParams.put("fid", commentId);
        mCommentId = commentId;
        mReplyName = replyName;
        mEtReply.setHint(getString(R.string.reply_content, replyName));
        mEtReply.requestFocus();
        // 1 makes the next text send a reply rather than an item comment, until initEditText sets
        // it back to 0.
        mReplyType = 1;
        ControlSoftInput.showSoftInput(this, mEtReply);
    }

    /**
     * 初始化输入框
     */
    private void initEditText() {
        // Clears the box, hides the keyboard and points every reply field back at the item itself.
        mEtReply.setText("");
        mEtReply.setHint(R.string.daily_hint);
        ControlSoftInput.hideSoftInput(mContext, mEtReply);
        mEtReply.clearFocus();
        mReplyName = mUserName;
        mCommentId = mId;
        mReplyType = 0;
        initParams();
    }

    /**
     * 重置必要参数
     */
    private void initParams() {
        // Rebuilds the base parameter set from scratch, so no key left by doReply survives. zid
        // "21" matches the 21 passed to the post and list requests.
        mParentParams.clear();
        mParentParams.put("wid", mId);
        mParentParams.put("fid", "0");
        mParentParams.put("zid", "21");
        mParentParams.put("fname", "");
        mParentParams.put("retype", "1");
        mParentParams.put("commentId", "0");
        mParentParams.put("commentUserId", "0");
    }

    /**
     * Builds the form fields and posts them. The base fields come from createCommentPostParams;
     * type 0 adds comment or reply fields, type 1 adds like fields, and text, commentUserId and
     * commentId are always appended. The callback gets 1 on success, -2 for an already-given like,
     * or -1 with the server message, or -1 with an empty message on a null or unparsable response.
     */
    private void sendComment(String replyContent, String replyName,
                             String commentId, int type, int replyType,
                             final IOnLoadNetDataCallBack onLoadNetCourseDataComplete) {
        String url = Const.DAILY_REPLY_URL_POST + "one";
        List<NameValue> extras = Utils.createCommentPostParams(mContext,
                replyContent, mId, 21);
        // A top-level comment sends retype 1 with empty fname and fid. A reply sends retype 2, the
        // target name, and the comment id, or "0" when that id is empty.
        if (type == 0) {
            if (replyType == 0) {
                extras.add(new NameValue("retype", "1"));
                extras.add(new NameValue("fname", ""));
                extras.add(new NameValue("fid", ""));// 评论时 fid 为空
            } else {
                extras.add(new NameValue("retype", "2"));
                extras.add(new NameValue("fname", replyName));
                extras.add(new NameValue("fid",
                        TextUtils.isEmpty(commentId) ? "0" : commentId));
            }
        } else if (type == 1) {
            // A like carries praise 1, retype 2 and contentType 3, and no fname.
            extras.add(new NameValue("praise", "1"));
            extras.add(new NameValue("retype", "2"));
            extras.add(new NameValue("fid", String.valueOf(TextUtils.isEmpty(commentId) ? "0" : commentId)));
            extras.add(new NameValue("contentType", "3"));
        }

        // text is added for every type, so a like sends an empty text field.
        extras.add(new NameValue("text", replyContent));
        extras.add(new NameValue("commentUserId", mCommentUserId));
        extras.add(new NameValue("commentId", TextUtils.isEmpty(commentId) ? "0" : commentId));
        new JSONClient().post(url, extras, new JSONClient.Callback() {

            @Override
            public void onResult(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Success needs errno present and equal to 0. -2 is used only for types 1
                        // and 2 when errmsg is exactly the already-liked message; any other error
                        // gives -1 with errmsg.
                        if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                            if (onLoadNetCourseDataComplete != null) {
                                onLoadNetCourseDataComplete.onComplete(1, "");
                            }
                        } else {
                            // 已经点过赞啦
                            if ((type == 1 || type == 2) && jsonObject.optString("errmsg").equals("已经点过赞")) {
                                if (onLoadNetCourseDataComplete != null) {
                                    onLoadNetCourseDataComplete.onComplete(-2, "");
                                }
                            } else if (onLoadNetCourseDataComplete != null) {
                                onLoadNetCourseDataComplete.onComplete(-1, jsonObject.optString("errmsg"));
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "exception", e);
                        if (onLoadNetCourseDataComplete != null) {
                            onLoadNetCourseDataComplete.onComplete(-1, "");
                        }
                    }

                } else {
                    if (onLoadNetCourseDataComplete != null) {
                        onLoadNetCourseDataComplete.onComplete(-1, "");
                    }
                }
            }
        });
    }

    /**
     * Back first closes an open voice panel and only leaves the screen when the panel is not
     * visible.
     */
    @Override
    public void onBackPressed() {
        // 语音回复面板显示时, back 键先收起面板
        if (mVoiceReply != null && mVoiceReply.getVisibility() == View.VISIBLE) {
            mVoiceReply.hide();
            return;
        }
        super.onBackPressed();
    }


    private void loadCommentData(boolean refresh) {
        // When no loader instance is returned, no request is made and mIsLoading stays unchanged.
        CommentsLoader logic = CommentsLoader.getInstance("每日一句");
        if (logic != null) {
            mIsLoading = true;
            if (refresh) {
                mLastId = "0";
            }
            // Refresh size: with mCount 5, 6 is below 11, so 11 rows are asked for; with mCount
            // 30, 31 are asked for.
            int newCommentsNeed = mCount + 1 > MAX_LOAD_EACH_TIME ? mCount + 1 : MAX_LOAD_EACH_TIME;
            final int thisCount = refresh ? newCommentsNeed : MAX_LOAD_EACH_TIME;
            // 21 is the same value used as zid and passed to createCommentPostParams.
            logic.requestRecentlyComments(mContext, "v2", mId, mLastId, thisCount, 21, false, new JSONClient.Callback() {
                @Override
                public void onResult(String result) {
                    try {
                        // The loading dialog closes first, whatever the outcome.
                        dismissProgressDialog();
                        JSONObject confirmResult = new JSONObject(result);
                        // A missing errno counts as -1 and leads to the no-network view.
                        int errno = confirmResult.optInt("errno", -1);
                        if (errno == 0) { // 成功
                            List<ReplyBean> more = new ArrayList<ReplyBean>();
                            JSONArray contentJA = confirmResult.optJSONArray("content");
                            mFooterView.setVisibility(View.VISIBLE);
                            if (contentJA != null && contentJA.length() > 0) {
                                List<DailyWordComment> comments = CommentsParser.parseCommentsJSON(contentJA);
                                // Getting the full count means more exist, and the extra row is
                                // dropped. With 11 requested, 11 returned keeps 10 and mHasMore is
                                // true; 7 returned keeps all 7 and mHasMore is false.
                                if (comments.size() >= thisCount) {
                                    mHasMore = true;
                                    comments.remove(comments.size() - 1);
                                    mTvMore.setText(R.string.scroll_to_load_more);
                                } else {
                                    mHasMore = false;
                                    mTvMore.setText(R.string.no_more_load);
                                }
                                // The cursor becomes the id of the last row kept, after the extra
                                // row is removed.
                                mLastId = comments.get(comments.size() - 1).getCommentId();
                                for (DailyWordComment comment : comments) {
                                    ReplyBean reply = new ReplyBean();
                                    reply.comment = comment;
                                    more.add(reply);
                                }
                                // The old rows are cleared only once the new ones are in hand.
                                if (refresh) {
                                    mReplyBeanList.clear();
                                }
                                mReplyBeanList.addAll(more);
                                // Stored so the next refresh can ask for at least this many rows
                                // plus one.
                                mCount = mReplyBeanList.size();
                                mAdapter.notifyDataSetChanged();
                                mListView.stopRefresh();
                            } else {
                                // An empty or missing content array leaves the list and mHasMore
                                // untouched. A toast is shown and the refresh header is stopped.
                                KToast.show(mContext, "没有更多了");
                                mListView.stopRefresh();
                            }
                        } else {
                            // A non-zero errno, or any exception below, replaces the list with the
                            // no-network hint, type 1.
                            orderToConnectNet(mContext, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        orderToConnectNet(mContext, 1);
                    } finally {
                        // Always cleared, even after an exception, so scroll loading can resume.
                        mIsLoading = false;
                    }
                }
            });
        }
    }

    /**
     * 点击输入区域以外的地方时, 隐藏键盘并清除输入框焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch before normal dispatch. A touch outside the reply bar hides the
        // keyboard and drops focus, but the event is still passed on.
        if (isShouldHideInput(mViewPl, ev)) {
            ControlSoftInput.hideSoftInput(this);
            mEtReply.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 判断点击位置是否在指定 View 区域之外, 是则需要隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the view's bounds in window coordinates. Points on the
        // edge count as outside, because the comparisons are strict. A null view gives false, so
        // no keyboard handling happens before the reply bar exists.
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    protected boolean needStopVoicePlaying() {
        return false;
    }

    @Override
    protected boolean needStopVoicePlayingWhenOnStop() {
        return false;
    }


    /**
     * 评论区数据封装
     */
    class ReplyBean {
        /**
         * The comment this row shows. The list holds one wrapper per comment.
         */
        DailyWordComment comment;
        boolean isLast;

        protected int getType() {
            return 9;
        }

        /**
         * Binds one comment to a reused row. Every visibility and listener is set on each bind,
         * including setting null and GONE, so nothing carries over from the comment the row showed
         * before.
         */
        protected void handleAttrs(RecyclerView.ViewHolder classvo) {
            final ReplyViewHolder holder = (ReplyViewHolder) classvo;
            if (isLast) {
                holder.viewSplitBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.viewSplitBottom.setVisibility(View.VISIBLE);
            }
            if (!comment.isFamous()) {
                // Only comments flagged famous make the header clickable, opening the commenter's
                // profile screen with their user id and identity.
                holder.userTitleMain.setOnClickListener(null);
            } else {
                holder.userTitleMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startDakaActivity(mContext, comment.getUserId(), comment.getIdentity());
                    }
                });
            }
            // Counts come from the parsed comment, so they change only after a reload.
            holder.tvCommentCount.setText(String.valueOf(comment.getReplyCount()));
            holder.tvPraiseCount.setText(String.valueOf(comment.getLoves()));
            holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getUserId());
                }
            });
            // Tapping the like area runs addZan. The icon starts highlighted when either the
            // server flag or the local "zans" record marks this comment.
            holder.zanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addZan(holder.zanImage, holder.tvPraiseCount, comment);
                }
            });
            // 已点赞则高亮, 否则显示初始状态
            if (comment.isHasZan() || Utils.hasDianZan(mContext, "zans", comment.getCommentId())) {
                setZanImageHighlighted(holder.zanImage);
            } else {
                setZanImageInit(holder.zanImage);
            }
            //头像处理
            ImageLoader.getInstances().displayImage(comment.getCommentorUserPic(), holder.ivLogo, true);
            // The avatar is loaded by URL through the shared ImageLoader.
            holder.tvUserName.setText(comment.getCommentorUserName());
            // Both content views start hidden. Audio-only shows the player, mixed content shows
            // each part that is present, and anything else shows the text. Tapping the text starts
            // a reply, as the reply button does.
            holder.audioCommentView.setVisibility(View.GONE);
            holder.tvTextCommentView.setVisibility(View.GONE);
            if (comment.isAudio()) {
                holder.audioCommentView.setVisibility(View.VISIBLE);
                holder.audioCommentView.setVoiceLength(comment.getAudioLength());
                holder.audioCommentView.setVoiceUrl(comment.getAudioUrl());
            } else if (comment.isMixContent()) {
                if (!Utils.isNull(comment.getAudioUrl())) {
                    holder.audioCommentView.setVisibility(View.VISIBLE);
                    holder.audioCommentView.setVoiceLength(comment.getAudioLength());
                    holder.audioCommentView.setVoiceUrl(comment.getAudioUrl());
                }
                if (!Utils.isNull(comment.getSentence())) {
                    holder.tvTextCommentView.setVisibility(View.VISIBLE);
                    holder.tvTextCommentView.setText(comment.getSentence());
                    holder.tvTextCommentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getUserId());
                        }
                    });
                }
            } else {
                holder.tvTextCommentView.setVisibility(View.VISIBLE);
                holder.tvTextCommentView.setText(comment.getSentence());
                holder.tvTextCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getUserId());
                    }
                });
            }
            //处理评论内评论信息
            holder.replyArea.setVisibility(View.GONE);
            // The reply area stays hidden without replies. With replies, at most MAX_REPLY_COUNT
            // rows are drawn, and a "view more" link appears only when there are more.
            List<CommentReply> replys = comment.getmReplies();
            if (replys.size() > 0) {
                createEachReplyView(holder.eachReplyParent, replys, MAX_REPLY_COUNT);
                holder.replyArea.setVisibility(View.VISIBLE);
                if (replys.size() > MAX_REPLY_COUNT) {
                    holder.viewMoreReplyTv.setVisibility(View.VISIBLE);
                    holder.viewMoreReplyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The full reply screen receives the item id, the comment id, and the
                            // commenter's id and name.
                            Intent intent = new Intent(mContext, NewAllRepliesActivity.class);
                            intent.putExtra("id", mId);
                            intent.putExtra("inputCommentId", comment.getCommentId());
                            intent.putExtra("commentUserId", comment.getUserId());
                            intent.putExtra("name", comment.getCommentorUserName());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.viewMoreReplyTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * UI类
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        //bottom分隔条
        View viewSplitBottom;

        /**
         * Container that createEachReplyView empties and refills on each bind.
         */
        LinearLayout eachReplyParent;
        //头像区域
        View userTitleMain;
        ImageView ivLogo;
        TextView tvUserName;
        //评论内容
        KAudioViewForNewDetail audioCommentView;
        TextView tvTextCommentView;
        //评论内回复
        View viewMoreReplyTv;
        View replyArea;

        //底部操作区 点赞 评论
        TextView tvPraiseCount;
        TextView tvCommentCount;

        View zanLayout;
        View replyLayout;

        ImageView zanImage;// love_count_img

        /**
         * Looks up every child view once, when a row is first inflated. MyAdapter then keeps the
         * holder as the row's tag.
         */
        public ReplyViewHolder(View itemView) {
            super(itemView);
            viewSplitBottom = itemView.findViewById(R.id.split_bottom);
            eachReplyParent = (LinearLayout) itemView.findViewById(R.id.replys);
            userTitleMain = itemView.findViewById(R.id.user_title_main);
            ivLogo = (ImageView) itemView.findViewById(R.id.user_logo);
            tvUserName = (TextView) itemView.findViewById(R.id.user_name);
            audioCommentView = (KAudioViewForNewDetail) itemView.findViewById(R.id.comment_sentence_audio);
            tvTextCommentView = (TextView) itemView.findViewById(R.id.comment_sentence_text);
            viewMoreReplyTv = itemView.findViewById(R.id.view_more_replys);
            replyArea = itemView.findViewById(R.id.reply_area);

            tvPraiseCount = (TextView) itemView.findViewById(R.id.love_count);
            tvCommentCount = (TextView) itemView.findViewById(R.id.reply_count);
            zanLayout = itemView.findViewById(R.id.love_layout);
            replyLayout = itemView.findViewById(R.id.reply_layout);
            zanImage = (ImageView) itemView.findViewById(R.id.love_count_img);
        }
    }

    /**
     * Plain ListView adapter over mReplyBeanList. The footer is added by the list and is not
     * counted here, and row ids are just positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mReplyBeanList.size();
        }

        @Override
        public ReplyBean getItem(int position) {
            return mReplyBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered, so the holder lookup runs
            // once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply_for_yd, parent, false);
                convertView.setTag(new ReplyViewHolder(convertView));
            }
            // Recycled rows are rebound through the item's handleAttrs.
            ReplyViewHolder holder = (ReplyViewHolder) convertView.getTag();
            getItem(position).handleAttrs(holder);
            return convertView;
        }
    }
}
