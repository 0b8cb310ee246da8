/*
 * Fetches the replies under one comment page by page, shows them in a pull-to-refresh list with
 * text and optional voice clips, and lets the user post a text or voice reply from a bottom input
 * bar. Each onResume either runs loadAll or, when offline, swaps the content for a no-network view
 * whose retry runs loadAll. loadCommentData and the scroll listener share mLastId, mCount,
 * mHasMore and mIsLoading to page through results, using one extra probe item to learn whether
 * more exist. The reply target is held in mReplyName, mCommentId and mParentParams, and
 * initEditText resets them to the listed comment after each send. Posts go through sendComment,
 * which reports 1 for success or -1 for failure to its callback.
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
import android.util.TypedValue;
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

public class NewAllRepliesActivityForDaka extends BaseActivity {
    /**
     * Tag for the warning logged when a post response cannot be handled in sendComment.
     */
    private static final String TAG = "NewAllCommentActivity";
    /**
     * Page size sent to the loader. It is one more than the rows kept per page: when the server
     * returns the full count, the last item only signals that more exist and is dropped, so each
     * load-more adds at most 10 rows.
     */
    private static final int MAX_LOAD_EACH_TIME = 11;
    private static final int MAX_REPLY_COUNT = 2;

    private Context mContext;
    private LinearLayout mParent;
    private EditText mEtReply;
    private String mCommentUserId = "";
    private String mId = "";
    private String mReplyName = "";
    private String mCommentId = "";
    private LinearLayout mHeaderView;
    private List<CommentReply> mReplyBeanList = new ArrayList<>();
    private DropListView mListView;
    private MyAdapter mAdapter;
    private Map<String, String> mParentParams = new HashMap<>();
    private LocationAwareLinearLayout mViewPl;
    /**
     * Starts at 11 and afterwards equals the number of rows held. A refresh asks for max(mCount +
     * 1, 11) so reloading keeps every row already shown plus the probe item.
     */
    private int mCount = MAX_LOAD_EACH_TIME;
    /**
     * Paging cursor: "0" starts from the beginning, and otherwise it is the id of the last row
     * kept.
     */
    private String mLastId = "0";
    /**
     * Id of the comment whose replies are listed. It is passed to the loader and becomes the
     * default reply target in initEditText.
     */
    private String mInputCommentId = "";
    private String mUserName;
    private View mFooterView;
    private TextView mTvMore;
    /**
     * Adapter position of the last visible list item, updated on every onScroll and read when
     * scrolling stops.
     */
    private int mLastPosition = 0;
    /**
     * Cleared when a page comes back short, which stops scroll-triggered loading until a later
     * full page sets it again.
     */
    private boolean mHasMore = true;
    /**
     * Set while a request is in flight so the scroll listener does not start a second one.
     */
    private boolean mIsLoading = false;
    private KVoiceReplyView mVoiceReply;
    /**
     * Paint and Rect are reused across getView calls to measure reply text width when placing the
     * audio view.
     */
    private Paint mPaint;
    private Rect mRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_all_comment);
        mContext = this;
        mPaint = new Paint();
        // Matches the paint's text size to the reply item text so the measured widths are
        // comparable to what is drawn.
        mPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.reply_item_textsize));
        mRect = new Rect();

        mParent = (LinearLayout) findViewById(R.id.detail_main);
        // Created once here; loadAll shows it before every fetch.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");

        setTitle("");

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so these fields can become null and
        // replace their "" defaults.
        if(intent != null){
            mId = intent.getStringExtra("id");
            mCommentUserId = intent.getStringExtra("commentUserId");
            mUserName = intent.getStringExtra("name");
            mInputCommentId = intent.getStringExtra("inputCommentId");
        }
        // Sizes the placeholder to the status bar height and makes it visible, so content under a
        // translucent status bar is pushed down.
        if(Utils.needTranslucentStatusBar()){
            View v = findViewById(R.id.status_bar_placeholder);
            if(v != null){
                int statuahheight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) v.getLayoutParams();
                lp.height = statuahheight;
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity returns to the foreground, so the list is rebuilt and
        // refetched from the first page each time.
        if (Utils.isNetConnectNoMsg(mContext)) {
            loadAll();
        } else {
            orderToConnectNet(mContext,0);
        }
    }

    /**
     * Order matters: loadCommentData's callback uses mFooterView, mTvMore, mAdapter and mListView,
     * which initListView creates first.
     */
    private void loadAll(){
        mLoadingDialog.show();
        initCommentView();
        initListView();
        loadCommentData(true);
    }

    private void initListView(){
        // Inflated without a parent; addFooterView attaches it to the list.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.reply_listview_new_footer, null);
        mTvMore = (TextView) mFooterView.findViewById(R.id.view_more_replys_footer);
        mListView = (DropListView) LayoutInflater.from(mContext).inflate(R.layout.common_drop_list_view,mParent,false);
        // 先把footer添加到ListView中
        mListView.addFooterView(mFooterView);
        mListView.setOnScrollListener(new DropListView.OnKScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling settles on the last position, which
                // equals the row count plus the footer count, while more data exists and no
                // request is running. For example, with 10 rows and one footer, the position must
                // be 11.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && NewAllRepliesActivityForDaka.this.mLastPosition == NewAllRepliesActivityForDaka.this.mReplyBeanList.size() + mListView.getFooterViewsCount()
                        && mHasMore && !mIsLoading){
                    NewAllRepliesActivityForDaka.this.mTvMore.setText(R.string.is_loading_more);;
                    loadCommentData(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Last visible position is first plus visible count minus one; for example, first
                // 5 with 7 visible gives 11.
                mLastPosition = firstVisibleItem+visibleItemCount - 1;
            }

            @Override
            public void onKScrolling(View view) {

            }
        });

        mHeaderView = new LinearLayout(mContext);
        AbsListView.LayoutParams flp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(flp);

        mListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads from the first id with a count that covers every row
                // already shown.
                loadCommentData(true);
            }
        });
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);

        // Removes the no-network view or a list from an earlier loadAll, so repeated resumes leave
        // exactly one list in the container.
        mParent.removeAllViews();
        mParent.addView(mListView);

    }

    /**
     * failType is 0 when onResume finds no connection and 1 when a loaded response cannot be
     * handled. The input bar is hidden while this view is shown, and loadAll shows it again.
     */
    private void orderToConnectNet(Context context,int failType){
        findViewById(R.id.pl).setVisibility(View.GONE);
        NoNetHintLinearLayout mNetHintLayout = (NoNetHintLinearLayout) LayoutInflater.from(context).inflate(R.layout.common_no_net,mParent,false);
        mNetHintLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                NewAllRepliesActivityForDaka.this.loadAll();
            }
        });
        mNetHintLayout.show(failType);
        mParent.removeAllViews();
        mParent.addView(mNetHintLayout);
    }

    private void initCommentView() {
        mViewPl = (LocationAwareLinearLayout) findViewById(R.id.pl);
        mViewPl.setVisibility(View.VISIBLE);
        // When the keyboard opens on an empty box, the reply target is reset to the listed comment
        // before typing starts.
        mViewPl.setOnSoftInputChanged(new LocationAwareLinearLayout.OnSoftInputChanged() {
            @Override
            public void onChanged(boolean isHidden) {
                if(!isHidden && mEtReply.getText().toString().isEmpty()){
                    initEditText();
                }
            }
        });

        final ImageView textRecChangeBtn = (ImageView) findViewById(R.id.text_rec_change_btn);
        Button btnSent = (Button) findViewById(R.id.vdc_btn_send);
        mVoiceReply = (KVoiceReplyView) findViewById(R.id.voice_reply);
        mVoiceReply.setVoiceReplyType(KVoiceReplyView.VoiceReplyType.VOICE_REPLY_DAKA);

        mEtReply = (EditText) findViewById(R.id.vdc_et_pl);
        // Enables sending only while the box has text. The button is shown here and is never
        // hidden again in this class.
        mEtReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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

        // 监听语音评论的图标
        textRecChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ControlSoftInput.hideSoftInput(mContext, mEtReply);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The voice panel gets its own copy of the current reply parameters, so a later
                // initParams clear does not change what it uploads.
                Map<String, String> params2 = new HashMap<>(mParentParams);
                mVoiceReply.show(2,params2,new KVoiceReplyView.IUploadVoiceInterface() {
                    @Override
                    public void onUploadFinished(boolean success, String errorMsg) {
                        if(success){
                            loadCommentData(true);
                            // Posted so the input reset runs after the current UI work, once the
                            // reload has been started.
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
                // Sending needs a logged-in user and then a bound phone number, and each missing
                // step opens its own screen and stops here.
                if (!BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, Login.class);
                    mContext.startActivity(intent);
                    KToast.show(mContext,R.string.send_reply_pleasse_login);
                    return;
                }
                if (!Utils.isBound(mContext)) {
                    Utils.showBoundActivity(mContext,getResources().getString(R.string.daily_word_boundmobile_tip));
                    return;
                }
                // Type 0 is a text reply. After initEditText the target is mUserName and
                // mInputCommentId, so it is sent as a comment reply (retype 2), unless the name is
                // empty.
                sendComment(mEtReply.getText().toString(), mReplyName, mCommentId, 0, new IOnLoadNetDataCallBack() {
                    @Override
                    public void onComplete(int position, String remark) {
                        // -1 shows the server's error message or a default failure toast, and 1
                        // shows success and reloads the first page.
                        if (position == -1) {
                            if(TextUtils.isEmpty(remark)){
                                KToast.show(mContext,"评论失败!");
                            }else {
                                KToast.show(mContext,remark);
                            }
                        }
                        if (position == 1) {
                            KToast.show(mContext,"评论成功!");
                            loadCommentData(true);
                        }
                    }
                });
                // Resets the box 200 ms after sending, whatever the result; the text was already
                // read into a string, so clearing it cannot change the request.
                mEtReply.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initEditText();
                    }
                }, 200);
            }
        });

        // Starts disabled; the delayed reset then sets the default target and parameters once the
        // views have settled.
        btnSent.setClickable(false);
        mEtReply.postDelayed(new Runnable() {
            @Override
            public void run() {
                initEditText();
            }
        }, 200);
    }

    private void addZan(final ImageView zanImage, TextView tvZanCount, final DailyWordComment comment) {
        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext,"没有网络连接, 请检查网络");
            return;
        }
            if (comment.isHasZan()) {
                KToast.show(mContext,"已经点过赞了!");
                setZanImageHighlighted(zanImage);
                return;
            }
            if (Utils.hasDianZan(mContext, "zans", comment.getCommentId())) {
                KToast.show(mContext,"已经点过赞了.");
                setZanImageHighlighted(zanImage);
                return;
            }
            setZanImageHighlighted(zanImage);
            // 点赞动画
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dailysentence_like_scale);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    sendComment("", comment.getCommentorUserName(), comment.getCommentId(), 1, new IOnLoadNetDataCallBack() {
                        @Override
                        public void onComplete(int position, String remark) {
                            if (position == -1) {
                                KToast.show(mContext,"点赞失败!");
                                setZanImageInit(zanImage);
                            }
                            if (position == 1) {
                                KToast.show(mContext,"点赞成功!");
                                Intent intent = new Intent("com.velberia.praise.success");
                                intent.putExtra("commentId", comment.getCommentId());
                                intent.putExtra("commentUserId", mCommentUserId);
                                sendLocalBroadcast(intent);
                            }
                        }
                    });
                }
            });
            zanImage.startAnimation(animation);
    }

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

    private void doReply(String commentId,String replyName,String commentUserId){
        mParentParams.put("fname", replyName);
        mParentParams.put("retype", "2");
        mParentParams.put("commentId",  commentId);
        mParentParams.put("fid",  commentId);

        mCommentId = commentId;
        mReplyName = replyName;

        mEtReply.setHint(getString(R.string.reply_content, replyName));
        mEtReply.requestFocus();
        ControlSoftInput.showSoftInput(this, mEtReply);
    }

    /**
     * Restores the default state: empty box and hint, keyboard hidden, and the reply target set
     * back to the listed comment's author name and id, followed by fresh voice parameters.
     */
    private void initEditText(){
        mEtReply.setText("");
        mEtReply.setHint(R.string.daily_hint);
        ControlSoftInput.hideSoftInput(mContext, mEtReply);
        mEtReply.clearFocus();

        mReplyName = mUserName;
        mCommentId = mInputCommentId;

        initParams();
    }

    /**
     * Rebuilds the voice-reply parameters from scratch; zid 19 matches the 19 used by sendComment
     * and the loader.
     */
    private void initParams() {
        mParentParams.clear();
        mParentParams.put("wid", mId);
        mParentParams.put("fid", "0");//话题
        mParentParams.put("zid", "19");
        mParentParams.put("fname",mUserName);
        mParentParams.put("retype",  "2");//评论
        mParentParams.put("commentId", mInputCommentId);//话题
        mParentParams.put("commentUserId", mCommentUserId);
    }

    /**
     * Builds the base form fields through Utils, adds the fields for the given type, then appends
     * text, commentUserId and commentId for every type. An empty or null commentId is sent as "0";
     * for example, a reply with a name and a null id sends fid "0" and commentId "0".
     */
    private void sendComment(String text, String replyName, String commentId, int type, final IOnLoadNetDataCallBack onLoadNetCourseDataComplete) {
        String mUrl = Const.COMMUNITY_REPLY_URL_POST+"one";
        String wId = mId;
        String domainId = TextUtils.isEmpty(commentId) ? "0" : commentId;
        List<NameValue> mParams = null;
            mParams = Utils.createCommentPostParams(mContext, text, wId, 19);
            // Type 0 with no reply name is a topic reply (retype 1, blank fname and fid); with a
            // name it is a comment reply that points fid at the target comment.
            if (type == 0) {
                if (TextUtils.isEmpty(replyName)) {// 话题回复
                    mParams.add(new NameValue("retype", "1"));
                    mParams.add(new NameValue("fname", ""));
                    mParams.add(new NameValue("fid", ""));
                } else {// 评论回复
                    mParams.add(new NameValue("retype", "2"));
                    mParams.add(new NameValue("fname", replyName));
                    mParams.add(new NameValue("fid", domainId));
                }
            } else if (type == 1) {// 赞一个(评论点赞)
                mParams.add(new NameValue("praise", "1"));
                mParams.add(new NameValue("retype", "2"));
                mParams.add(new NameValue("fid", String.valueOf(domainId)));
                mParams.add(new NameValue("contentType", "3"));
            }
        mParams.add(new NameValue("text", text));
        mParams.add(new NameValue("commentUserId", mCommentUserId));// 评论人userid
        mParams.add(new NameValue("commentId", domainId));

        // Maps the response to the callback: a null body gives -1 with "", errno 0 gives 1, any
        // other errno gives -1 with errmsg ("" if absent), and a parse error gives -1 with "".
        new JSONClient().post(mUrl, mParams, new JSONClient.Callback() {
            @Override
            public void onResult(String post) {
                if(post == null){
                    if(onLoadNetCourseDataComplete != null){
                        onLoadNetCourseDataComplete.onComplete(-1,"");
                    }
                }else{
                    try{
                        final JSONObject json = new JSONObject(post);
                        if(json != null && json.has("errno") && json.getInt("errno") == 0){
                            if(onLoadNetCourseDataComplete != null){
                                onLoadNetCourseDataComplete.onComplete(1,"");
                            }
                        }else{
                            if(onLoadNetCourseDataComplete != null){
                                onLoadNetCourseDataComplete.onComplete(-1,json.optString("errmsg"));
                            }
                        }
                    }catch (Exception e){
                        Log.w(TAG,"exception", e);
                        if(onLoadNetCourseDataComplete != null){
                            onLoadNetCourseDataComplete.onComplete(-1,"");
                        }
                    }
                }
            }
        });
    }

    // 回评所有信息
    class MyAdapter extends BaseAdapter {

        /**
         * 16 dp converted to pixels once per adapter, then applied as left and right padding on
         * every row.
         */
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());

        @Override
        public int getCount() {
            return mReplyBeanList.size();
        }

        @Override
        public CommentReply getItem(int position) {
            return mReplyBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every visibility and layout rule below is set on each call;
            // otherwise a row could keep the audio view of an earlier item.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply_each_with_image, parent, false);
            }
            convertView.setPadding(padding, convertView.getPaddingTop(), padding, convertView.getPaddingBottom());
            final CommentReply item = getItem(position);
            ImageView logo = (ImageView) convertView.findViewById(R.id.user_logo);
            TextView name = (TextView) convertView.findViewById(R.id.user_name);

            ImageLoader.getInstances().displayImage(item.getCommentorUserPic(),logo,true);
            name.setText(item.getResponderUserName());

            final RelativeLayout layout1 = (RelativeLayout) convertView.findViewById(R.id.reply_1);
            final TextView replyText1 = (TextView) layout1.findViewById(R.id.reply_text_1);
            KAudioViewForNewDetail audioView1 = (KAudioViewForNewDetail)layout1.findViewById(R.id.reply_audio_1);
            KAudioViewForNewDetail mKAudioViewExtra = (KAudioViewForNewDetail)layout1.findViewById(R.id.reply_audio_extra_1);
            layout1.setVisibility(View.VISIBLE);
            audioView1.setVisibility(View.GONE);
            mKAudioViewExtra.setVisibility(View.GONE);

            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Builds the reply line from the target user name and sentence using two theme colors,
            // with hex fallbacks when the theme has none.
            replyText1.setText(Utils.formatHtmlReplyForNewDetail(mContext,"",item.getTargetUserName(),item.getSentence(), ThemeUtil
                    .getThemeColorValue(mContext, R.color.color_6, "666666"), ThemeUtil.getThemeColorValue(mContext, R.color.color_3,
                    "333333")));
            String shows = replyText1.getText().toString();
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) replyText1.getLayoutParams();
            if (item.isAudio()) {

                // Measures the formatted plain text. If it is wider than half the window minus 40
                // px, the clip is shown in the extra view and centering is removed; otherwise it
                // is shown in the inline view with the text centered vertically. For example, a
                // 1080 px window gives a 500 px limit, so text 620 px wide uses the extra view.
                mPaint.getTextBounds(shows, 0, shows.length(), mRect);
                int textWidth = mRect.width();
                int limitWidth = KApp.getApplication().getWindowWidth()/2 - 40;
                if (textWidth > limitWidth) {
                    // addRule with 0 turns the rule off, so a recycled row does not keep centering
                    // set for an earlier short reply.
                    mParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    audioView1.setVisibility(View.GONE);
                    mKAudioViewExtra.setVisibility(View.VISIBLE);
                    mKAudioViewExtra.setVoiceLength(item.getAudioLength());
                    mKAudioViewExtra.setVoiceUrl(item.getAudioUrl());

                } else {
                    mParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    audioView1.setVisibility(View.VISIBLE);
                    mKAudioViewExtra.setVisibility(View.GONE);
                    int dp12 = mContext.getResources().getDimensionPixelSize(R.dimen.daily_reply_padding_lr);
                    int audioWidth = (KApp.getApplication().getWindowWidth()-dp12*2)/2;

                    if(audioWidth < 0){
                        audioWidth = KApp.getApplication().getWindowWidth() /2;
                    }
                    audioView1.setVoiceLength(item.getAudioLength());
                    audioView1.setVoiceUrl(item.getAudioUrl());

                }
            } else {
                audioView1.setVisibility(View.GONE);
                mKAudioViewExtra.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private void loadCommentData(final boolean isRefresh){
        // Nothing is requested when no loader is returned for this key, and mIsLoading stays as it
        // was.
        CommentsLoader loader = CommentsLoader.getInstance("用户精彩");
        if(loader != null){
            mIsLoading = true;
            if(isRefresh){
                mLastId = "0";
            }
            int count = 11;
            if(isRefresh){
                // Refresh example: mCount 25 asks for 26, which is the rows shown plus the probe,
                // while mCount 5 asks for the floor of 11. Load-more always asks for 11 starting
                // after mLastId.
                count = (mCount + 1) > MAX_LOAD_EACH_TIME ? (mCount + 1) : MAX_LOAD_EACH_TIME;
            }
            else {
                count = 11;
            }
            final int thisCount = count;
            // Arguments are "0", the listed comment id, the cursor, the comment author id, the
            // count and 19, the same zid used when posting.
            loader.requestReplyListV2(mContext, "0", mInputCommentId, mLastId, mCommentUserId, thisCount, 19, new JSONClient.Callback() {

                @Override
                public void onResult(String post) {
                    try {
                        final JSONObject json = new JSONObject(post);
                        dismissProgressDialog();
                        JSONArray list = json.optJSONArray("content");
                        mFooterView.setVisibility(View.VISIBLE);
                        if (list != null && list.length() > 0) {
                            List<CommentReply> beans = CommentsParser.parseReplysJSON(list);
                            // Example: asking for 11 and getting 11 keeps 10 and allows more,
                            // while getting 7 keeps all 7 and shows the no-more text.
                            if (beans.size() >= thisCount) { // 当前list的size等于请求的thisCount，则说明还有可以继续加载的数据
                                mHasMore = true;
                                beans.remove(beans.size() - 1); // 把最后一个（用于查看是否有更多）的bean删除
                                mTvMore.setText(R.string.scroll_to_load_more);
                            } else {
                                mHasMore = false;
                                mTvMore.setText(R.string.no_more_load);
                            }
                            // The cursor advances to the last kept row, so the next load-more
                            // starts after it and the probe item is fetched again.
                            mLastId = beans.get(beans.size() - 1).getId();

                            // A refresh replaces the rows and a load-more appends them, which is
                            // why the cursor is reset to "0" only on refresh.
                            if (isRefresh) {
                                mReplyBeanList.clear(); // 清空当前
                            }
                            mReplyBeanList.addAll(beans); // 添加
                            mCount = mReplyBeanList.size(); // 添加完成后更新当前拥有的评论数量
                            mAdapter.notifyDataSetChanged();
                            mListView.stopRefresh();
                        } else {
                            KToast.show(mContext,"没有更多了");
                            mListView.stopRefresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        orderToConnectNet(mContext,1);
                    }
                    finally {
                        // Cleared on every path, so a failed or empty load does not block the next
                        // scroll-triggered load.
                        mIsLoading = false;
                    }
                }
            });
        }

    }

    // 触摸输入区域以外时收起软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch outside the input bar hides the keyboard and clears focus; the event is still
        // dispatched normally afterwards.
        if (isShouldHideInput(mViewPl, event)) {
            ControlSoftInput.hideSoftInput(this);
            mEtReply.clearFocus();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the view exists and the touch lies strictly outside its window
     * bounds. Before loadAll, mViewPl is null, so the method returns false and nothing is hidden.
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null ) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            if (isInEt) {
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

    @Override
    public void onBackPressed() {
        // Back closes the voice reply panel first when it is visible, and only leaves the screen
        // when the panel is not showing.
        if(mVoiceReply != null && mVoiceReply.getVisibility() == View.VISIBLE){
            mVoiceReply.hide();
        }else {
            super.onBackPressed();
        }
    }
}
