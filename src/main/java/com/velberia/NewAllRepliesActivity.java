/*
 * Shows one comment and a paged list of its replies, with an input bar for text or voice replies
 * and a praise button on the comment. Each resume with a network calls loadAll, which builds the
 * input bar and the list and then calls loadHeader. loadHeader fetches the comment, rebuilds the
 * header row and then calls loadCommentData(true) for the first page of replies; scrolling to the
 * bottom calls loadCommentData(false) with the mLastId cursor and the page counter. A successful
 * send, praise or voice upload calls loadHeader again, so the header and the whole list reload.
 * doReply and initEditText share mReplyName, mCommentId and mParentParams, which decide whom the
 * next reply targets.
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
import org.json.JSONException;
import org.json.JSONObject;

public class NewAllRepliesActivity extends BaseActivity{
    private static final String TAG = "NewAllCommentActivity";
    private Context mContext;
    /**
     * Read from the "commentUserId" extra and sent with every post, every reply-list and header
     * request, and the praise broadcast.
     */
    private String mCommentUserId = "";
    /**
     * Read from the "id" extra; sent as "wid" in mParentParams, to createCommentPostParams, and to
     * both loader requests.
     */
    private String mId = "";
    /**
     * Default reply target name from the "name" extra; initEditText copies it into mReplyName and
     * initParams into "fname".
     */
    private String mUserName;
    private DropListView mListView;
    private MyAdapter mAdapter;
    /**
     * Target of the next text reply: doReply sets it to a tapped comment's author and initEditText
     * resets it to mUserName. If it is empty, sendComment posts with retype "1" and no fid.
     */
    private String mReplyName = "";
    /**
     * Comment id paired with mReplyName; sendComment posts "0" in its place when it is null or
     * empty.
     */
    private String mCommentId = "";
    private List<CommentReply> mReplyBeanList = new ArrayList<CommentReply>();
    /**
     * Parameters handed to the voice reply view. initParams rebuilds it; doReply only overwrites
     * fname, retype, commentId and fid, so wid, zid and commentUserId from initParams stay.
     */
    private Map<String, String> mParentParams = new HashMap<String, String>();
    /**
     * Set to the reply count after each non-empty page.
     */
    private int mCount = 5;// 默认显示更多条数
    /**
     * Paging cursor for the reply list: "0" on refresh, then the id of the last reply kept from
     * the latest page.
     */
    private String mLastId = "0";
    /**
     * Together with mRect, measures each audio reply's text width in getView to choose where its
     * audio view goes.
     */
    private Paint mPaint;
    private Rect mRect;
    private LinearLayout mParent;
    private LinearLayout mHeaderView;
    private View mFooterView;
    private TextView mTvMore;
    /**
     * Page size passed to requestReplyList.
     */
    private static final int MAX_LOAD_EACH_TIME = 30;
    private static final int MAX_REPLY_COUNT = 2;
    private EditText mEtReply;
    private KVoiceReplyView mVoiceReply;
    private LocationAwareLinearLayout mViewPl;
    /**
     * Id of the comment shown in the header, from the "inputCommentId" extra; used by both loaders
     * and as the default mCommentId.
     */
    private String mInputCommentId = "";
    /**
     * Index of the last visible row, written by onScroll and compared in onScrollStateChanged to
     * detect the bottom.
     */
    private int mLastPosition = 0;
    /**
     * Cleared when a page comes back short or empty, which stops scroll-triggered loading until a
     * refresh finds a full page.
     */
    private boolean mHasMore = true;
    /**
     * True while a reply page request is pending, so reaching the bottom again does not start a
     * second request.
     */
    private boolean mIsLoading = false;
    /**
     * Page counter sent with each reply request: 1 on refresh, incremented for each further page.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_all_comment);
        mContext = this;
        mPaint = new Paint();
        // The paint uses the reply item text size, so widths measured in getView are in the same
        // size as the reply text.
        mPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.reply_item_textsize));
        mRect = new Rect();
        mParent = (LinearLayout) findViewById(R.id.detail_main);
        // Created once; loadAll shows it, and dismissProgressDialog in the header failure path or
        // in the page callback closes it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        setTitle("");
        Intent intent = getIntent();
        // A missing extra makes getStringExtra return null, which replaces the field's
        // empty-string default.
        if (intent != null) {
            mId = intent.getStringExtra("id");
            mCommentUserId = intent.getStringExtra("commentUserId");
            mUserName = intent.getStringExtra("name");
            mInputCommentId = intent.getStringExtra("inputCommentId");
        }
        // With a translucent status bar, the placeholder view is set to the status bar height and
        // made visible.
        if (Utils.needTranslucentStatusBar()){
            View placeholderTopView = findViewById(R.id.status_bar_placeholder);
            if (placeholderTopView != null){
                int result = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeholderTopView.getLayoutParams();
                params.height = result;
                placeholderTopView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen rebuilds the input bar and list and
        // reloads all data; without a network the hint is shown with failType 0.
        if (Utils.isNetConnectNoMsg(mContext)) {
            loadAll();
        } else {
            orderToConnectNet(mContext, 0);
        }
    }

    /**
     * The list must exist before loadHeader, because the header callback writes into mHeaderView
     * and calls mListView.stopRefresh.
     */
    private void loadAll() {
        mLoadingDialog.show();
        initCommentView();
        initListView();
        loadHeader();
    }

    private void initListView() {
        // Footer
        mFooterView = LayoutInflater.from(this).inflate(R.layout.reply_listview_new_footer,null);
        mTvMore = (TextView) mFooterView.findViewById(R.id.view_more_replys_footer);
        // List View
        mListView = (DropListView) LayoutInflater.from(mContext).inflate(R.layout.common_drop_list_view,mParent,false);
        // 加Footer
        mListView.addFooterView(mFooterView);
        // Empty container added as the list header once per initListView; handleHeaderView swaps
        // its child on each header load instead of adding new headers.
        mHeaderView = new LinearLayout(mContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(params);
        mListView.addHeaderView(mHeaderView);
        mListView.setOnScrollListener(new DropListView.OnKScrollListener() {
            @Override
            public void onKScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Bottom check: the last visible index must equal reply count plus footer count
                // plus one, e.g. 30 replies and one footer need index 32 visible when scrolling
                // stops.
                if (scrollState == SCROLL_STATE_IDLE && mLastPosition == mReplyBeanList.size() + mListView.getFooterViewsCount() + 1) {
                    //已经滑动到底部
                    if (mHasMore && !mIsLoading) {
                        mTvMore.setText(R.string.is_loading_more);
                        loadCommentData(false);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only records the last visible index; loading is decided when the scroll goes
                // idle.
                mLastPosition = firstVisibleItem + visibleItemCount -1;

            }
        });
        // Pull-to-refresh calls loadHeader, which reloads the header and then the first page with
        // the cursor reset.
        mListView.setListViewListener(new DropListView.OnListViewListener() {

            @Override
            public void onRefresh() {
                //下拉刷新
                loadHeader();
            }
        });
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        // Replaces whatever mParent held, such as the no-network hint or an earlier list.
        mParent.removeAllViews();
        mParent.addView(mListView);

    }

    /**
     * Hides the input bar and replaces the content with a hint whose refresh button calls loadAll.
     * Callers pass 0 when there is no network or no header response, and 1 when a response could
     * not be handled.
     */
    private void orderToConnectNet(Context context, int failType) {

        findViewById(R.id.pl).setVisibility(View.GONE);
        LinearLayout nonetHint = (NoNetHintLinearLayout) LayoutInflater.from(context).inflate(R.layout.common_no_net,mParent,false);
        NoNetHintLinearLayout noNetHintLayout = (NoNetHintLinearLayout) nonetHint;
        noNetHintLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                loadAll();
            }
        });
        noNetHintLayout.show(failType);
        mParent.removeAllViews();
        mParent.addView(nonetHint);
    }

    private void initCommentView() {
        mViewPl = (LocationAwareLinearLayout) findViewById(R.id.pl);
        mViewPl.setVisibility(View.VISIBLE);
        // When the keyboard closes with an empty box, the reply target falls back to the header
        // comment, so a tap on a comment that was never answered does not carry over.
        mViewPl.setOnSoftInputChanged(new LocationAwareLinearLayout.OnSoftInputChanged() {
            @Override
            public void onChanged(boolean softInputIsShown) {
                if (!softInputIsShown) {
                    if (mEtReply.getText().toString().isEmpty()) {
                        initEditText();
                    }
                }
            }
        });
        ImageView textRecChangeBtn = (ImageView) findViewById(R.id.text_rec_change_btn);
        final Button btnSent = (Button) findViewById(R.id.vdc_btn_send);
        mVoiceReply = (KVoiceReplyView) findViewById(R.id.voice_reply);
        mVoiceReply.setVoiceReplyType(KVoiceReplyView.VoiceReplyType.VOICE_REPLY_YUEDU);
        mEtReply = (EditText) findViewById(R.id.vdc_et_pl);
        mEtReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing shows and enables the send button; emptying the box only disables it and
                // leaves it visible.
                if (s.length() > 0) {
                    btnSent.setClickable(true);
                    btnSent.setVisibility(View.VISIBLE);
                } else {
                    btnSent.setClickable(false);
                }
            }
        });
        textRecChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Errors while hiding the keyboard are printed and ignored, so the voice panel
                    // still opens.
                    ControlSoftInput.hideSoftInput(mContext, mEtReply);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The voice view gets a copy, so later changes to mParentParams by doReply or
                // initParams do not reach the pending upload.
                HashMap<String, String> params = new HashMap<String, String>(mParentParams);
                mVoiceReply.show(0, params, new KVoiceReplyView.IUploadVoiceInterface() {
                    @Override
                    public void onUploadFinished(boolean success, String errmsg) {
                        // After a successful upload everything reloads, and the input reset is
                        // posted so it runs after this callback returns.
                        if (success) {
                            //刷新页面并加载更多
                            loadHeader();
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
                // Two gates run in order: not logged in opens the login screen, and logged in but
                // not bound opens the binding screen; either one stops the send.
                if (!BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, Login.class);
                    mContext.startActivity(intent);
                    KToast.show(mContext, R.string.send_reply_pleasse_login);
                    return;
                } else {
                    if (!Utils.isBound(mContext)) {
                        Utils.showBoundActivity(mContext,getResources().getString(R.string.daily_word_boundmobile_tip));
                        return;
                    }
                }
                String sentence = mEtReply.getText().toString();


                // The reply goes to the current target; e.g. after initEditText with a missing
                // "name" extra, mReplyName is null and the post uses retype "1".
                sendComment(sentence, mReplyName, mCommentId, 0, new IOnLoadNetDataCallBack() {

                    @Override
                    public void onComplete(int result, String errStr) {
                        if (result == -1) {
                            if (TextUtils.isEmpty(errStr)) {
                                KToast.show(mContext, "评论失败!");
                            } else {
                                KToast.show(mContext, errStr);
                            }
                        }
                        if (result == 1) {
                            KToast.show(mContext, "评论成功!");
                            loadHeader();
                        }
                    }
                });
                // The box is cleared 200 ms after the request starts, not when it finishes, so it
                // empties whatever the result.
                mEtReply.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initEditText();
                    }
                }, 200);


            }
        });
        // Disabled until the first character is typed.
        btnSent.setClickable(false);
        // The first initEditText, which sets the default target and fills mParentParams, runs 200
        // ms after setup.
        mEtReply.postDelayed(new Runnable() {
            @Override
            public void run() {
                initEditText();
            }
        }, 200);
    }

    private void addZan(final ImageView zanImage, final TextView zanCount, final DailyWordComment comment) {
        // Praise goes through three guards: a network, the server's hasZan flag, and a local
        // record under "zans"; either of the last two highlights the icon and stops.
        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, "没有网络连接, 请检查网络");
            return;
        }
        if (comment.isHasZan()) {
            KToast.show(mContext, "已经点过赞了!");
            setZanImageHighlighted(zanImage);
            return;
        }
        if (Utils.hasDianZan(mContext, "zans", comment.getCommentId())) {
            KToast.show(mContext, "已经点过赞了.");
            setZanImageHighlighted(zanImage);
            return;
        }

        // Highlighted before the request; a failed request sets the icon back to its initial look.
        setZanImageHighlighted(zanImage);

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dailysentence_like_scale);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The praise is posted only when the scale animation ends, as type 1 with an empty
                // sentence.
                sendComment("", comment.getCommentorUserName(), comment.getCommentId(), 1, new IOnLoadNetDataCallBack() {

                    @Override
                    public void onComplete(int result, String errStr) {
                        if (result == -1) {
                            KToast.show(mContext, "点赞失败!");
                            setZanImageInit(zanImage);
                        }
                        if (result == 1) {
                            KToast.show(mContext, "点赞成功!");
                            // On success the header and list reload, and a local broadcast carries
                            // the comment id and commentUserId.
                            loadHeader();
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

    private void setZanImageHighlighted(ImageView zanImg) {
        // A null view or context leaves the icon unchanged; the tint comes from the current theme.
        if (zanImg != null && mContext != null) {
            zanImg.setImageResource(R.drawable.zan_succeed);
            zanImg.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        }
    }
    private void setZanImageInit(ImageView zanImg) {
        if (zanImg != null && mContext != null) {
            zanImg.setImageResource(R.drawable.zan_1);
            zanImg.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6));
        }
    }
    /**
     * Points the input at a comment: it sets the reply target used by the send button and the four
     * keys the voice reply reads, then focuses the box and opens the keyboard.
     */
    private void doReply(String commentId, String name, String commentUserId) {
        mParentParams.put("fname", name);
        mParentParams.put("retype", "2");
        mParentParams.put("commentId", commentId);
        mParentParams.put("fid", commentId);
        this.mCommentId = commentId;
        this.mReplyName = name;
        mEtReply.setHint(getString(R.string.reply_content,name));
        mEtReply.requestFocus();
        ControlSoftInput.showSoftInput(this, mEtReply);
    }

    /**
     * Returns the input to its default state: empty text, default hint, no keyboard or focus,
     * target set back to the header comment, and mParentParams rebuilt by initParams.
     */
    private void initEditText() {
        mEtReply.setText("");
        mEtReply.setHint(R.string.daily_hint);
        ControlSoftInput.hideSoftInput(mContext, mEtReply);
        mEtReply.clearFocus();
        mReplyName = mUserName;
        mCommentId = mInputCommentId;
        initParams();
    }

    private void initParams() {
        // Clears the map first, so keys doReply added do not outlive a reset.
        mParentParams.clear();
        mParentParams.put("wid", mId);
        mParentParams.put("fid", "0");
        // The same 21 goes to createCommentPostParams and to both loader requests.
        mParentParams.put("zid", "21");
        mParentParams.put("fname", mUserName);
        mParentParams.put("retype", "2");
        mParentParams.put("commentId", mInputCommentId);
        mParentParams.put("commentUserId", mCommentUserId);
    }

    /**
     * Posts a text reply (type 0) or a praise (type 1) and reports 1 for errno 0, and -1 otherwise
     * with the server's errmsg or an empty string. The callback may be null.
     */
    private void sendComment(String sentence, String fname, String id, int type, final IOnLoadNetDataCallBack onLoadNetCourseDataComplete) {


        String url = Const.DAILY_REPLY_URL_POST + "one";

        // Null or empty ids become "0"; e.g. a missing "inputCommentId" extra makes commentId "0"
        // in the post.
        id = (id != null && !TextUtils.isEmpty(id)) ? id : "0";
        List<NameValue> params = Utils.createCommentPostParams(mContext, sentence, mId, 21);
        // type 0: text reply, type 1: praise
        if (type == 0) {
            // No target name means a reply to the item itself: retype "1" with empty fname and
            // fid. A name gives retype "2" and fid set to the comment id.
            if (TextUtils.isEmpty(fname)) {
                params.add(new NameValue("retype", "1"));
                params.add(new NameValue("fname", ""));
                params.add(new NameValue("fid", ""));
            } else {
                params.add(new NameValue("retype", "2"));
                params.add(new NameValue("fname", fname));
                params.add(new NameValue("fid", id));
            }
        } else if (type == 1) {
            params.add(new NameValue("praise", "1"));
            params.add(new NameValue("retype", "2"));
            params.add(new NameValue("fid", String.valueOf(id)));
            params.add(new NameValue("contentType", "3"));
        }
        // These three fields go with both types, so a praise also sends an empty "text" and the
        // comment id as "commentId".
        params.add(new NameValue("text", sentence));
        params.add(new NameValue("commentUserId", mCommentUserId));
        params.add(new NameValue("commentId", id));
        JSONClient jsonClient = new JSONClient();

        jsonClient.post(url, params, new JSONClient.Callback() {

            @Override
            public void onResult(String result) {
                // A null result is reported as -1 with an empty message, which the send button
                // shows as its generic failure toast.
                if (result == null) {
                    // no-network
                    if (onLoadNetCourseDataComplete != null) {
                        onLoadNetCourseDataComplete.onComplete(-1, "");
                    }
                    return;
                }

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // Only an "errno" field equal to 0 counts as success; a missing errno goes to
                    // the error branch, where optString yields "" when "errmsg" is absent.
                    if (jsonObj.has("errno") && jsonObj.getInt("errno") == 0) {
                        if (onLoadNetCourseDataComplete != null) {
                            onLoadNetCourseDataComplete.onComplete(1, "");
                        }
                    } else {
                        // return errmsg
                        if (onLoadNetCourseDataComplete != null) {
                            onLoadNetCourseDataComplete.onComplete(-1, jsonObj.optString("errmsg"));
                        }

                    }
                } catch (Exception e) {
                    Log.w(TAG, "exception", e);
                    if (onLoadNetCourseDataComplete != null) {
                        onLoadNetCourseDataComplete.onComplete(-1, "");
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With the voice panel open, back closes only the panel.
        if (mVoiceReply != null && mVoiceReply.getVisibility() == View.VISIBLE) {
            mVoiceReply.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载评论列表
     */
    private void loadCommentData(final boolean clearLastId) {
        // With no loader, nothing happens and mIsLoading stays false.
        CommentsLoader loader = CommentsLoader.getInstance("每日一句");
        if (loader != null) {
            mIsLoading = true;
            // A refresh restarts at cursor "0" and page 1; otherwise the page counter advances and
            // the stored cursor is sent.
            if (clearLastId) {
                mLastId = "0";
                page = 1;
            } else {
                page++;
            }
            loader.requestReplyList(mContext, mId, mInputCommentId, mLastId, mCommentUserId,MAX_LOAD_EACH_TIME, 21, new JSONClient.Callback() {
                /**
                 * http 回调
                 */
                @Override
                public void onResult(String responseResult) {
                    JSONArray jsonArray = null;
                    try {
                        // The dialog is closed before parsing, so it closes on both success and
                        // failure.
                        dismissProgressDialog();
                        jsonArray = new JSONArray(responseResult);
                        mFooterView.setVisibility(View.VISIBLE);
                        if (jsonArray.length() > 0) {
                            List<CommentReply> list = CommentsParser.parseReplysJSON(jsonArray);
                            // A response of 30 or more marks more pages and drops its final entry
                            // before the cursor is taken; e.g. 30 entries keep 29, and mLastId
                            // becomes the 29th one's id.
                            if (list.size() >= 30) {
                                mHasMore = true;
                                list.remove(list.size() - 1);
                                mTvMore.setText(R.string.scroll_to_load_more);
                            } else {
                                mHasMore = false;
                                mTvMore.setText(R.string.no_more_load);

                            }
                            // The cursor comes from the last entry kept in this page, which the
                            // next scroll request sends.
                            mLastId = list.get(list.size() - 1).getId();
                            // The old list is cleared only after a non-empty page parses, so it
                            // stays on screen until new replies arrive.
                            if (clearLastId) {
                                mReplyBeanList.clear();
                            }
                            mReplyBeanList.addAll(list);
                            mCount = mReplyBeanList.size();
                            mAdapter.notifyDataSetChanged();
                            mListView.stopRefresh();
                        } else {
                            // An empty array leaves the cursor untouched and ends paging. A refresh
                            // also empties the list.
                            mHasMore = false;
                            mTvMore.setText(R.string.no_more_load);
                            if (clearLastId) {
                                mReplyBeanList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            mListView.stopRefresh();
                            KToast.show(mContext,"没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        orderToConnectNet(mContext, 1);
                    } finally {
                        // Cleared on every path, so the next bottom scroll can load again.
                        mIsLoading = false;
                    }
                }
            }, page);
        }
    }

    private void loadHeader() {
        // Fetches the header comment, rebuilds the header, then reloads the first reply page, so
        // every refresh refreshes both.
        CommentsLoader loader = CommentsLoader.getInstance("每日一句");
        if (loader != null) {
            loader.requestCommentV2(mContext, mId, mInputCommentId, mCommentUserId, 21, new JSONClient.Callback() {

                @Override
                public void onResult(final String result) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        final DailyWordComment comment = CommentsParser.parseCommentInfo(json);
                        handleHeaderView(comment);
                        loadCommentData(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        mListView.stopRefresh();
                        orderToConnectNet(mContext, result == null ? 0 : 1);
                    }
                }
            });
        }
    }

    /**
     * Inflates a new header view on each call and fills it from the comment: the author click
     * opens a profile only for famous comments, the reply and text taps call doReply, and the
     * praise tap calls addZan.
     */
    private void handleHeaderView(final DailyWordComment comment) {
        final View holderView = LayoutInflater.from(mContext).inflate(R.layout.item_reply_for_yd,mHeaderView,false);
        final ReplyViewHolder viewHolder = new ReplyViewHolder(holderView);
        mHeaderView.removeAllViews();
        mHeaderView.addView(holderView);
        //数据相关
        //是否已经设置为精华
        if (!comment.isFamous()) {
            viewHolder.userTitleMain.setOnClickListener(null);
        } else {
            viewHolder.userTitleMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startDakaActivity(mContext, comment.getUserId(), comment.getIdentity());
                }
            });
        }
        // 第一个评论没有分割线
        viewHolder.viewSplitBottom.setVisibility(View.INVISIBLE);
        viewHolder.tvCommentCount.setText(String.valueOf(comment.getReplyCount()));
        viewHolder.tvPraiseCount.setText(String.valueOf(comment.getLoves()));
        viewHolder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交一级评论
                doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getUserId());
            }
        });
        viewHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addZan(viewHolder.zanImage, viewHolder.tvPraiseCount, comment);
            }
        });
        //根据是否已赞更改图标
        if(comment.isHasZan() || Utils.hasDianZan(mContext, "zans", comment.getCommentId())) {
            setZanImageHighlighted(viewHolder.zanImage);
        } else {
            setZanImageInit(viewHolder.zanImage);
        }
        ImageLoader.getInstances().displayImage(comment.getCommentorUserPic(), viewHolder.ivLogo, true);
        viewHolder.tvUserName.setText(comment.getCommentorUserName());
        // Both content views start hidden, and only the ones with data are shown: audio alone,
        // audio and/or text for mixed content, or text alone.
        viewHolder.audioCommentView.setVisibility(View.GONE);
        viewHolder.tvTextCommentView.setVisibility(View.GONE);
        if(comment.isAudio()){
            viewHolder.audioCommentView.setVisibility(View.VISIBLE);
            viewHolder.audioCommentView.setVoiceLength(comment.getAudioLength());
            viewHolder.audioCommentView.setVoiceUrl(comment.getAudioUrl());
        }else{
            if(comment.isMixContent()){
                if(!Utils.isNull(comment.getAudioUrl())){
                    viewHolder.audioCommentView.setVisibility(View.VISIBLE);
                    viewHolder.audioCommentView.setVoiceLength(comment.getAudioLength());
                    viewHolder.audioCommentView.setVoiceUrl(comment.getAudioUrl());
                }
                if(!Utils.isNull(comment.getSentence())){
                    viewHolder.tvTextCommentView.setVisibility(View.VISIBLE);
                    viewHolder.tvTextCommentView.setText(comment.getSentence());
                    viewHolder.tvTextCommentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //提交一级评论
                            doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getUserId());
                        }
                    });
                }
            }else{
                viewHolder.tvTextCommentView.setVisibility(View.VISIBLE);
                viewHolder.tvTextCommentView.setText(comment.getSentence());
                viewHolder.tvTextCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提交一级评论
                        doReply(comment.getCommentId(), comment.getCommentorUserName(), comment.getUserId());
                    }
                });
            }
        }
        // The header's own reply area is hidden, since the replies are shown in the list below it.
        viewHolder.replyArea.setVisibility(View.GONE);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isShouldHideInput(mViewPl, ev)) {
            ControlSoftInput.hideSoftInput(this);
            mEtReply.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the touch lies outside the view's window rectangle, and false for a null
     * view. The bounds are exclusive, e.g. a bar at top 1800 and 150 high gives false for y 1900
     * and true for y 1800 or 1700.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null) {

            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists the replies in mReplyBeanList, one formatted row each, with audio replies shown in one
     * of two audio views.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Dip values converted once to pixels and truncated; at density 2 they give 6, 6 and 16
         * px.
         */
        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,  mContext.getResources().getDisplayMetrics());
        int smallPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,  mContext.getResources().getDisplayMetrics());
        int bigPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,  mContext.getResources().getDisplayMetrics());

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
            // Uses the position as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item = convertView;
            // Rows are recycled, so every view state below is set on each call rather than only
            // when inflated.
            if (item == null) {
                item = LayoutInflater.from(mContext).inflate(R.layout.item_reply_each_for_all,parent,false);
            }
            final CommentReply commentReply = getItem(position);

            final View itemMain = item.findViewById(R.id.reply_item_main);

            // The first row gets top padding and the last gets the larger bottom padding; with a
            // single reply, position 0 wins and it gets the small bottom padding.
            if(position == 0){
                itemMain.setPadding(itemMain.getPaddingLeft(),paddingTop,itemMain.getPaddingRight(),smallPaddingBottom);
            } else if (position == getCount() - 1){
                itemMain.setPadding(itemMain.getPaddingLeft(),0,itemMain.getPaddingRight(),bigPaddingBottom);
            } else {
                itemMain.setPadding(itemMain.getPaddingLeft(),0,itemMain.getPaddingRight(),smallPaddingBottom);
            }

            RelativeLayout reply_1 = (RelativeLayout) item.findViewById(R.id.reply_1);
            TextView replyText1 = (TextView) reply_1.findViewById(R.id.reply_text_1);
            KAudioViewForNewDetailSmall audioView1 = (KAudioViewForNewDetailSmall) reply_1.findViewById(R.id.reply_audio_1);
            KAudioViewForNewDetailSmall extraAudioView = (KAudioViewForNewDetailSmall) reply_1.findViewById(R.id.reply_audio_extra_1);

            reply_1.setVisibility(View.VISIBLE);
            // Both audio views are hidden first, since a recycled row may still show one from its
            // previous reply.
            audioView1.setVisibility(View.GONE);
            extraAudioView.setVisibility(View.GONE);
            reply_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Formats responder, target and text with theme colors, falling back to the given hex
            // values.
            replyText1.setText(Utils.formatHtmlReplyForNewDetail(mContext, commentReply.getResponderUserName(), commentReply.getTargetUserName(), commentReply.getSentence(),
                    ThemeUtil.getThemeColorValue(mContext, R.color.color_5, "666666"),
                    ThemeUtil.getThemeColorValue(mContext, R.color.color_3, "333333")));
            String replyString = replyText1.getText().toString();
            if(commentReply.isAudio()){
                // The plain text is measured with mPaint; if it is wider than half the window
                // minus 40 px, the audio goes in the extra view, otherwise in the inline one. E.g.
                // a 1080 px window gives a 500 px limit, so 620 px of text uses the extra view.
                mPaint.getTextBounds(replyString, 0, replyString.length(), mRect);
                if(mRect.width() > KApp.getApplication().getWindowWidth()/2 - 40) {
                    audioView1.setVisibility(View.GONE);
                    extraAudioView.setVisibility(View.VISIBLE);
                    extraAudioView.setVoiceLength(commentReply.getAudioLength());
                    extraAudioView.setVoiceUrl(commentReply.getAudioUrl());
                } else {
                    audioView1.setVisibility(View.VISIBLE);
                    extraAudioView.setVisibility(View.GONE);
                    int padding = mContext.getResources().getDimensionPixelSize(R.dimen.daily_reply_padding_lr);//平局padding一下
                    if ((KApp.getApplication().getWindowWidth() - padding * 2) / 2 < 0) {
                        int audioWidth = KApp.getApplication().getWindowWidth() / 2;
                    }
                    audioView1.setVoiceLength(commentReply.getAudioLength());
                    audioView1.setVoiceUrl(commentReply.getAudioUrl());
                }
            } else {
                audioView1.setVisibility(View.GONE);
                extraAudioView.setVisibility(View.GONE);
            }

            return item;
        }

    }

    @Override
    protected boolean needStopVoicePlaying() {
        return false;
    }

    @Override
    protected boolean needStopVoicePlayingWhenOnStop() {
        return  false;
    }

    /**
     * Holds the header comment's views, looked up once when handleHeaderView inflates the header.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        //基本评论信息
        View viewSplitBottom;
        //评论
        LinearLayout eachReplyParent;
        View userTitleMain;
        ImageView ivLogo;
        TextView tvUserName;
        KAudioViewForNewDetail audioCommentView;
        TextView tvTextCommentView;
        View viewMoreReplyTv;
        View replyArea;
        TextView tvPraiseCount;
        TextView tvCommentCount;
        View zanLayout;
        View replyLayout;
        ImageView zanImage;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            viewSplitBottom = itemView.findViewById(R.id.split_bottom);
            eachReplyParent = (LinearLayout) itemView.findViewById(R.id.replys);
            userTitleMain = itemView.findViewById(R.id.user_title_main);
            ivLogo = (ImageView)itemView.findViewById(R.id.user_logo);
            tvUserName = (TextView)itemView.findViewById(R.id.user_name);
            audioCommentView = (KAudioViewForNewDetail)itemView.findViewById(R.id.comment_sentence_audio);
            tvTextCommentView = (TextView)itemView.findViewById(R.id.comment_sentence_text);
            viewMoreReplyTv = itemView.findViewById(R.id.view_more_replys);
            replyArea = itemView.findViewById(R.id.reply_area);
            tvPraiseCount = (TextView)itemView.findViewById(R.id.love_count);
            tvCommentCount = (TextView)itemView.findViewById(R.id.reply_count);
            zanLayout = itemView.findViewById(R.id.love_layout);
            replyLayout = itemView.findViewById(R.id.reply_layout);
            zanImage = (ImageView)itemView.findViewById(R.id.love_count_img);
        }
    }

}
