/*
 * Hosts a collapsing profile-style header above a ViewPager of child fragments, plus a bottom
 * reply bar that posts text or voice comments and sends likes to the community reply endpoint.
 * Subclasses supply the pages through createChildFragments, the page type through getCurrentType,
 * and react through the onCommentSuccess and onDianZan hooks. onViewCreated wires every view and
 * records header view positions after layout, and viewMove uses those positions to slide titles as
 * the layout scrolls. The reply target fields are set by onReplyPrepare, read by sendTextReply and
 * voiceReplyButtonClicked, and reset by clearInput after a successful post.
 */
package com.velberia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.ViewLocationBean;
import com.velberia.ciba.base.IFragmentCallback;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CanBindTextView;
import com.velberia.comui.UserInfoHeaderView;
import com.velberia.comui.voicereply.KVoiceReplyView;
import com.velberia.interfaces.ISoftInputStateChangeListener;
import com.velberia.interfaces.ITabFragment;
import com.velberia.interfaces.ReplyCallback;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;
import com.velberia.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.ScrollableLayout;

public class ScrollableTabBaseFragment extends Fragment implements ReplyCallback {
    private static final int JINGCAI_TAB_POSTION = 1;
    private static final String TAG = "scrollableTab";
    /**
     * Every post in this class, text replies and likes alike, goes to this one URL; the action is
     * told apart only by the parameters sent.
     */
    private static final String POST_URL = Const.COMMUNITY_REPLY_URL_POST + "one";
    protected View mContentView;
    protected ScrollableLayout mScrollableLayout;
    protected ViewPager mViewPager;

    /**
     * The fragment argument is not read; lookup always runs on mContentView, so this returns null
     * until onCreateView has run. The cast is unchecked, so a wrong target type only fails where
     * the caller uses the result.
     */
    protected <V> V findView(Fragment fragment, int id) {
        if (mContentView == null) {
            return null;
        }

        return (V) mContentView.findViewById(id);
    }

    /**
     * Filled once in onViewCreated from createChildFragments; the pager adapter reads this list
     * directly, so replacing it later changes what the adapter reports without notifying it.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    protected MyFragmentPagerAdapter mFragmentPagerAdapter;
    protected View mDetailAreaSmall;

    protected ImageView mHeaderLogo;
    protected CanBindTextView mHeaderTitle;
    protected TextView mHeaderTitleSmall;
    protected ViewLocationBean mHeaderTitleSmallLocation;
    protected ViewLocationBean mHeaderTitleLocation;
    protected RelativeLayout jifenArea;
    protected ImageView mHeaderBg;
    protected Drawable mHeaderbackground;
    protected Context mContext;
    protected View inputView;
    protected View userDetailShadowView;
    protected View mActionBg;

    protected TextView tvActionSmall;
    protected CanBindTextView tvAction;

    protected ViewLocationBean mTvActionSmallLocation;
    protected ViewLocationBean mTvActionLocation;
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that built the
     * fragment; the voice upload callback uses it to get back onto that thread before touching
     * views.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                default:
                    break;
            }

            return false;
        }
    });

    /**
     * Stays null unless the host activity implements IFragmentCallback, so any use must check for
     * null first.
     */
    protected IFragmentCallback mCallback;
    protected View mNoScrollBack;
    protected View mScrollBack;

    /**
     * The three heights are read from dimension resources in onCreate, which runs before
     * onViewCreated uses headerHeight for the pager margin.
     */
    protected int tabHeight;
    protected int maxScrollHeight;
    protected int headerHeight;
    protected EditText etReply;
    protected ImageButton mTextRecChangeBtn;
    protected Button btnSend;

    protected String nickName;
    protected KVoiceReplyView mVoiceReply;
    /**
     * 1 marks a direct comment; voiceReplyButtonClicked sends retype 1 only when this is 1 and no
     * reply name is set.
     */
    protected int replyType = 1;

    /**
     * The four reply target fields are set together by onReplyPrepare and cleared together by
     * clearInput; null means no target is selected.
     */
    protected String replyId;
    protected String replyName;
    protected String commentId;
    protected String userId;
    private Dialog mProgressDialog;
    /**
     * Holds the page type string. It is refreshed from getCurrentType on resume and before each
     * send, and the success callbacks pass it on after the request completes.
     */
    protected String mType;
    /**
     * Reused for every voice reply. Each call overwrites the same keys, so no values from an
     * earlier reply remain.
     */
    protected Map<String, String> mParentParams = new HashMap<String, String>();
    protected UserInfoHeaderView mUserInfoHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources r = getResources();
        maxScrollHeight = r.getDimensionPixelOffset(R.dimen.header_max_scrollheight);
        headerHeight = r.getDimensionPixelOffset(R.dimen.header_height);
        tabHeight = r.getDimensionPixelOffset(R.dimen.tabs_height);
        // Built once per fragment with the activity context; showDialog and dismissDialog only
        // toggle this single instance.
        mProgressDialog = LoadingDialog.createLoadingDialog(getActivity(), getString(R.string.bl_wait), LoadingDialog.doNothingCancelCb);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The instanceof test is already false for null; the check only decides whether mCallback
        // gets set.
        if (activity != null && activity instanceof IFragmentCallback) {
            mCallback = (IFragmentCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.common_scrollable_layout, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // findView casts to whatever type each field declares, so every id below must match the
        // view class in common_scrollable_layout.
        mScrollableLayout = findView(this, R.id.scrollable_layout);
        mViewPager = findView(this, R.id.view_pager);
        mScrollBack = findView(this, R.id.scroll_header_back);
        mScrollBack.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mScrollBack.getLocationInWindow(location);
            }
        });
        mNoScrollBack = findView(this, R.id.back_icon);
        mNoScrollBack.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mNoScrollBack.getLocationInWindow(location);
            }
        });

        Log.d(TAG, "headerHeight:" + headerHeight);
        Log.d(TAG, "mScrollableLayout.getMaxScrollY():" + mScrollableLayout.getMaxScrollY());
        // Pushes the pager down by the part of the header that cannot scroll away. For example,
        // headerHeight 300 and a max scroll of 200 add 100 px to the existing top margin.
        int addMarginTop = headerHeight - mScrollableLayout.getMaxScrollY();
        Log.d(TAG, "addMarginTop:" + addMarginTop);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin + addMarginTop, lp.rightMargin, lp.bottomMargin);

        // The list must exist before the adapter is created, because the adapter answers getCount
        // and getItem from it.
        mFragments = createChildFragments();

        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);

        // Logged-out users start on page index 2, so a subclass must supply at least three pages
        // for this jump to land.
        if (!BaseUtils.isLogin(getActivity())) {
            mViewPager.setCurrentItem(2);
        }
        // The changed margins take effect only when the params are set back on the pager, which
        // happens after the adapter is attached.
        mViewPager.setLayoutParams(lp);
        mScrollableLayout.invalidate();

        this.inputView = findView(this, R.id.pl);
        etReply = findView(this, R.id.vdc_et_pl);
        btnSend = findView(this, R.id.vdc_btn_send);
        // The send button and the voice toggle are optional in the layout, so their listeners are
        // only attached when the views exist.
        if (btnSend != null) {
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendTextReply();
                }
            });
        }
        mTextRecChangeBtn = (ImageButton) findView(this, R.id.text_rec_change_btn);
        if (mTextRecChangeBtn != null) {
            mTextRecChangeBtn.setVisibility(View.VISIBLE);
            mTextRecChangeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //看看是否有录音权限
                    new RxPermissions(getActivity()).requestEachCombined(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
                        if (permission.granted) {
                            voiceReplyButtonClicked();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            MyDailog.makeDialogOneButton(getActivity(), "权限申请", "发表评论需要您的麦克风权限", null, "确定");
                        } else {
                            MyDailog.makeDialogOneButton(getActivity(), "权限申请", "发表评论需要您的麦克风权限, 点击确定去设置,然后重试", () -> {
                                Utils.showApplicationSettingInterface(getActivity());

                            }, "确定");
                        }
                    });
                }
            });
        }

        mVoiceReply = (KVoiceReplyView) this.findView(this, R.id.voice_reply);
        // mVoiceReply is used without a null check here and later, so the layout must contain
        // voice_reply.
        mVoiceReply.setVoiceReplyType(KVoiceReplyView.VoiceReplyType.VOICE_REPLY_MY);

        mHeaderLogo = (ImageView) this.findView(this, R.id.header_logo);
        mHeaderTitleLocation = new ViewLocationBean();
        mHeaderTitleSmallLocation = new ViewLocationBean();

        mHeaderTitle = (CanBindTextView) this.findView(this, R.id.header_name);
        // Posting defers the measurement until after layout, when window positions are real. The
        // stored location is then handed to the title view for its own use.
        mHeaderTitle.post(new Runnable() {
            @Override
            public void run() {
                Utils.getViewLocationInWindow(mHeaderTitle, mHeaderTitleLocation);
                mHeaderTitle.setViewLocationBean(mHeaderTitleLocation);
            }
        });
        mHeaderTitleSmall = (TextView) this.findView(this, R.id.header_name_small);
        mHeaderTitleSmall.post(new Runnable() {
            @Override
            public void run() {
                Utils.getViewLocationInWindow(mHeaderTitleSmall, mHeaderTitleSmallLocation);
            }
        });
        // Pairs the large title with the small one; viewMove later reads this pairing through
        // getBindTextView to hide or show the small copy.
        mHeaderTitle.setBindTextView(mHeaderTitleSmall);

        this.jifenArea = findView(this, R.id.header_score_area);

        mHeaderBg = (ImageView) this.findView(this, R.id.header_bg);
        mHeaderBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mHeaderbackground = mHeaderBg.getDrawable();
        Log.d(TAG, "onCreate mHeaderbackground:" + mHeaderbackground);
        // 255 makes the header background drawable fully opaque at the start.
        mHeaderbackground.setAlpha(255);
        this.userDetailShadowView = findView(this, R.id.userinfo_detail_layer);
        this.mDetailAreaSmall = findView(this, R.id.titlebar_datadetail_area);

        this.mActionBg = findView(this, R.id.btn_opera_bg);
        this.mTvActionSmallLocation = new ViewLocationBean();
        this.mTvActionLocation = new ViewLocationBean();
        tvActionSmall = findView(this, R.id.addnotice_top_tv);
        // The action label positions are captured the same way as the titles, so both pairs can be
        // passed to viewMove as start and stop locations.
        tvActionSmall.post(new Runnable() {
            @Override
            public void run() {
                Utils.getViewLocationInWindow(tvActionSmall, mTvActionSmallLocation);
            }
        });
        tvAction = findView(this, R.id.opera_tv);
        tvAction.post(new Runnable() {
            @Override
            public void run() {
                Utils.getViewLocationInWindow(tvAction, mTvActionLocation);
            }
        });
        tvAction.setBindTextView(tvActionSmall);
        // The scrollable layout asks the current page whether it can scroll further. Pages that do
        // not implement CanScrollVerticallyDelegate report false, which lets the outer header take
        // the gesture.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return mFragmentPagerAdapter.canScrollVertically(mViewPager.getCurrentItem(), direction);
            }
        });

        mUserInfoHeaderView = findView(this, R.id.userinfo_headerview_id);
        // When the keyboard opens, the input bar is always moved fully into view. When it closes,
        // the bar is pushed down by bottom_control_height unless the page type is "用户精彩" and
        // needBottomInputDock returns true.
        mScrollableLayout.setISoftInputStateChangeListener(new ISoftInputStateChangeListener() {
            @Override
            public void onSoftInputShow() {
                inputView.setTranslationY(0);
            }

            @Override
            public void onSoftInputHide() {
                //如果是用户精彩并且需要底部的输入框,则不需要隐藏
                if (getCurrentType().equals("用户精彩") && needBottomInputDock()) {
                    inputView.setTranslationY(0);
                } else {
                    inputView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.bottom_control_height));
                }
            }
        });
    }

    /**
     * Does nothing when the stored "person_msg_num" counter is zero or negative. Otherwise it
     * sends a signed GET request and resets the counter to zero once any result arrives, without
     * reading the response body.
     */
    private void onUserActionTabSelected() {
        Log.d(TAG, "onUserActionTabSelected  ... ");
        int num = Utils.getInteger(KApp.getApplication(), "person_msg_num", 0);
        if (num <= 0) {
            return;
        }

        String url = Const.PERSON_CENTER_NOTICEMSG_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(getActivity());
        Utils.appendCommentsSign(getActivity(), params);
        params.put("commentUserId", Utils.getUID(getActivity()));
        params.put("zid", "19");
        url = Utils.buildGetUrl(url, params);

        JSONClient.requestJSON(url, false, new JSONClient.Callback() {
            @Override
            public void onResult(String result) {
                try {
                    Utils.saveInteger(KApp.getApplication(), "person_msg_num", 0);
                } catch (Exception e) {
                    Log.e(TAG, "pullUnReadMsg exception", e);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mType = getCurrentType();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Subclasses override this; the returned string is compared against fixed Chinese labels in
     * the send paths and the soft input listener.
     */
    protected String getCurrentType() {
        return "数据错误";
    }

    /**
     * The docking hook is read only in the soft input listener, together with the current type.
     */
    protected boolean needBottomInputDock() {
        return true;
    }

    /**
     * Called once from onViewCreated. The returned list fixes the page count and order, and an
     * empty list leaves the pager with no pages.
     */
    protected List<Fragment> createChildFragments() {
        return new ArrayList<Fragment>();
    }

    /**
     * Resets the reply target so the next send is treated as a direct comment. It also empties the
     * text box, restores the default hint, and hides the voice panel.
     */
    private void clearInput() {
        replyName = null;
        replyId = null;
        commentId = null;
        userId = null;
        if (etReply != null) {
            etReply.getText().clear();
            etReply.setHint(R.string.daily_hint);
        }
        if (mVoiceReply != null) {
            mVoiceReply.hide();
        }

    }

    /**
     * Builds the parameters for a voice reply and opens the voice panel, which handles recording
     * and upload itself.
     */
    private void voiceReplyButtonClicked() {
        Log.d(TAG, "voiceReplyButtonClicked  replyId:" + replyId + ", replyName:" + replyName + ", commentId:" + commentId + ", userId:" + userId);
        mType = getCurrentType();
        // On the "用户关注" page a reply needs a selected comment owner, so the call stops with a
        // toast while userId is empty.
        if (mType.equals("用户关注") && Utils.isNull(userId)) {
            KToast.show(mContext, "请先选择一条评论进行回复!");
            return;
        }
        try {
            ControlSoftInput.hideSoftInput(mContext, etReply);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParentParams.put("wid", "0");
        mParentParams.put("zid", "19");

        // With no explicit reply id, the reply targets the comment itself.
        if (Utils.isNull(replyId)) {
            replyId = commentId;
        }
        // Example: replyName empty and replyType 1 gives retype 1 with empty fid and fname. Any
        // other case gives retype 2 with fid set to replyId, or commentId as a fallback.
        if (TextUtils.isEmpty(replyName) && replyType == 1) {
            mParentParams.put("fid", "");
            mParentParams.put("fname", "");
            mParentParams.put("retype", "1");
        } else {
            if (Utils.isNull(replyId)) {
                replyId = commentId;
            }

            mParentParams.put("fid", replyId);
            mParentParams.put("fname", replyName);
            mParentParams.put("retype", "2");
        }
        // String concatenation turns a null commentId into the text "null" instead of dropping the
        // key.
        mParentParams.put("commentId", "" + commentId);
        String commentUserId = userId;
        // Without a selected comment owner, the current user's id is sent as commentUserId.
        if (Utils.isNull(commentUserId)) {
            commentUserId = Utils.getUID(mContext);
        }

        mParentParams.put("commentUserId", "" + commentUserId);
        Log.d(TAG, "params:" + mParentParams.toString() + ", mType:" + mType);

        mVoiceReply.show(2, mParentParams, new KVoiceReplyView.IUploadVoiceInterface() {
            @Override
            public void onUploadFinished(boolean success, String message) {
                // The upload result may arrive off the UI thread, so both outcomes are handled
                // through mHandler. Only success clears the input through onCommentSuccess, and a
                // failure is logged only.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            onCommentSuccess(mType);
                        } else {
                            Log.e(TAG, "upload voice failed:" + message);
                        }
                    }
                });
            }
        });
    }


    /**
     * Checks run in a fixed order: network, selected target on the "用户关注" page, non-empty text,
     * login, bound phone, then network again. The first failing check shows a message and stops
     * before any request is sent.
     */
    private void sendTextReply() {
        Log.d(TAG, "send text reply....replyName:" + replyName + ", replyId:" + replyId + ", commentId:" + commentId + ", userId;" + userId);
        if (!Utils.isNetConnectNoMsg(getActivity())) {
            KToast.show(getActivity(), "没有网络连接, 请检查网络");
            return;
        }
        mType = getCurrentType();
        if (mType.equals("用户关注") && Utils.isNull(userId)) {
            KToast.show(mContext, "请选择一条评论进行回复!");
            return;
        }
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
        int zid = 19;
        // A logged-out user is sent to the Login screen and the typed text is kept, so it can be
        // sent after logging in.
        if (!BaseUtils.isLogin(mContext)) {
            Intent intent = new Intent(mContext, Login.class);
            mContext.startActivity(intent);
            KToast.show(mContext, R.string.send_reply_pleasse_login);
            return;
        }
        if (!Utils.isBound(mContext)) {
            Utils.showBoundActivity(mContext, getResources().getString(R.string.daily_word_boundmobile_tip));
            return;
        }
        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, R.string.not_found_net);
            return;
        }
        List<NameValue> params = Utils.createCommentPostParams(mContext, replyContent, "0", zid);
        // The toast label depends on replyName, while retype below depends on userId, so a reply
        // with a userId but no name is labelled as a comment yet sent with retype 2.
        final String operation = TextUtils.isEmpty(replyName) ? "评论" : "回复";
        // An empty userId means no one is being replied to, so the post is a direct comment with
        // empty fid and fname.
        if (TextUtils.isEmpty(userId)) {//被回复的人为空,说明是直接评论
            params.add(new NameValue("retype", "1"));
            params.add(new NameValue("fname", ""));
            params.add(new NameValue("fid", ""));
        } else {
            params.add(new NameValue("retype", "2"));
            // Sends an empty fname rather than leaving the key out when no name was given.
            if (replyName == null) {
                replyName = "";
            }
            params.add(new NameValue("fname", replyName));
            if (Utils.isNull(replyId)) {
                replyId = commentId;
            }
            params.add(new NameValue("fid", "" + replyId));
        }
        params.add(new NameValue("text", replyContent));
        if (!Utils.isNull(userId)) {
            params.add(new NameValue("commentUserId", userId));
        } else {
            params.add(new NameValue("commentUserId", Utils.getUID(mContext)));
        }
        // commentId is only added when present, unlike the voice path, which always sends the key.
        if (!Utils.isNull(commentId)) {
            params.add(new NameValue("commentId", String.valueOf(commentId)));
        }

        // The loading dialog is dismissed on every callback path: a null response, the finally
        // block after parsing, and onFailed.
        showDialog();
        JSONClient client = new JSONClient();
        client.post(POST_URL, params, new JSONClient.Callback() {
            @Override
            public void onResult(String response) {
                Log.d(TAG, "post text result:" + response);
                if (response == null) {
                    KToast.show(mContext, operation + "不成功!");
                    dismissDialog();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Success requires an "errno" key equal to 0. A missing key counts as failure,
                    // and the server's errmsg, or an empty string, is appended to the toast.
                    if (json.has("errno") && json.getInt("errno") == 0) {
                        KToast.show(mContext, operation + "成功!");
                        onCommentSuccess(mType);
                    } else {
                        KToast.show(mContext, operation + "失败!" + json.optString("errmsg"));
                    }
                } catch (Exception e) {
                    Log.w(TAG, "exception", e);
                    KToast.show(mContext, operation + "异常!!");
                } finally {
                    dismissDialog();
                }

            }

            @Override
            public void onFailed(String errMsg) {
                // Network failure also dismisses the progress dialog.
                Log.d(TAG, "sendTextReply errmsg:" + errMsg);
                checkFailedErrorMsg(errMsg);
                dismissDialog();
            }
        });
    }

    /**
     * Subclasses that override this should call super, or the reply target and text box stay
     * filled after a successful post.
     */
    protected void onCommentSuccess(String type) {
        Log.d(TAG, "super. onCommentSuccess clean input.");
        clearInput();
    }

    protected boolean needTabTitle() {
        return false;
    }

    /**
     * Moves a bound title from its start location toward its stop location as the layout scrolls.
     * While currentY is below the vertical gap, the view slides only sideways, in proportion to
     * currentY, and its paired small view is hidden. Past the gap, X is pinned to the full offset
     * and Y follows the extra scroll. For example, start (100,300) and stop (40,200) give a gap of
     * 100 and a ratio of 0.6. At currentY 50 this gives translationX -30. At currentY 150 it gives
     * translationX -60 and translationY 50, with the small view visible.
     */
    protected void viewMove(CanBindTextView bindView, ViewLocationBean startLocation, ViewLocationBean stopLocation, int currentY, int preY, float alpha) {
        int deltaY = computeDeltaY(startLocation.getY(), stopLocation.getY());
        TextView view = bindView.getBindTextView();
        if (currentY < deltaY) {
            bindView.setTranslationX((-currentY) * computeMoveXperY(startLocation, stopLocation));
            bindView.setTranslationY(0);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        } else {//进入移动Y的范围,那么隐藏回原来位置
            // The full X offset is set only on the frame that crosses the gap, that is, when the
            // previous Y was still below it.
            if (preY < deltaY) {//确保要消除X轴的变化,只进行一次
                bindView.setTranslationX(-computeDeltaX(startLocation.getX(), stopLocation.getX()));
            }
            bindView.setTranslationY(currentY - deltaY);
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Distances are absolute values, so the direction of travel does not affect the result; both
     * axes move the view toward negative translation.
     */
    private int computeDeltaY(int startY, int stopy) {
        return Math.abs(startY - stopy);
    }

    /**
     * Only reached from the branch where currentY is below deltaY. When both Y positions are
     * equal, deltaY is 0 and any currentY of 0 or more skips this division.
     */
    private float computeMoveXperY(ViewLocationBean startLocation, ViewLocationBean stopLocation) {
        int X = computeDeltaX(startLocation.getX(), stopLocation.getX());
        int Y = computeDeltaY(startLocation.getY(), stopLocation.getY());
        return 1.0f * X / Y;
    }

    private int computeDeltaX(int startX, int stopX) {
        return Math.abs(startX - stopX);
    }

    protected void onAcionBtnClicked() {

    }

    @Override
    public void onReplyPrepare(String replyId, String replyName, String commentId, String mType, String userId, int replyType) {
        Log.d(TAG, "onReplyPrepare  id:" + replyId + ",name:" + replyName + ", commentId:" + commentId);
        this.replyName = replyName;
        this.replyId = replyId;
        this.commentId = commentId;
        this.mType = mType;
        this.userId = userId;
        this.replyType = replyType;

        // A null or empty name is replaced by an empty string, so the hint format never receives
        // null.
        String tmpName = "";
        if (!Utils.isNull(replyName)) {
            tmpName = replyName;
        }
        etReply.setHint(getActivity().getString(R.string.reply_content, tmpName));

        etReply.requestFocus();

        ControlSoftInput.showSoftInput(getActivity(), etReply);
    }


    /**
     * Skips the call if the dialog is already up, so overlapping requests share one dialog. Any
     * exception from show is caught and printed.
     */
    private void showDialog() {
        try {
            if (mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissal exceptions are caught too, so calling this on a dialog that is not showing does
     * not crash.
     */
    private void dismissDialog() {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addZan(final String type, final String commentId, final String userId) {
        if (!Utils.isNetConnectNoMsg(getActivity())) {
            KToast.show(getActivity(), "没有网络连接, 无法点赞");
            return;
        }
        final String op = getCurrentType();
        int zid = 19;
        List<NameValue> params = Utils.createCommentPostParams(mContext, "", "0", zid);
        params.add(new NameValue("commentUserId", userId));
        params.add(new NameValue("praise", "1"));
        params.add(new NameValue("contentType", "3"));
        params.add(new NameValue("retype", "2"));
        params.add(new NameValue("commentId", String.valueOf(commentId)));
        params.add(new NameValue("fid", String.valueOf(commentId)));
        showDialog();
        final JSONClient client = new JSONClient();
        client.post(POST_URL, params, new JSONClient.Callback() {
            @Override
            public void onResult(String response) {
                Log.d(TAG, "post result:" + response);
                if (response == null) {
                    KToast.show(mContext, "点赞不成功!");
                    onDianZanFailed(op, commentId);
                    dismissDialog();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("errno") && json.getInt("errno") == 0) {
                        KToast.show(mContext, "点赞成功!");
                        onDianZanSuccess(op, commentId, userId);
                    } else {
                        // When the server returns errmsg, that text replaces the default message.
                        // The exact message "已经点过赞" also records the comment locally under
                        // "useraction_zans".
                        String errMsg = "点赞失败!" + json.toString();
                        if (json.has("errmsg")) {
                            errMsg = json.getString("errmsg");
                        }
                        KToast.show(mContext, errMsg);
                        if ("已经点过赞".equals(errMsg)) {
                            Utils.noteDianZan(mContext, "useraction_zans", commentId);
                        }
                        onDianZanFailed(op, commentId);
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "exception", e);
                    KToast.show(mContext, "点赞异常!!");
                    onDianZanFailed(op, commentId);
                } finally {
                    dismissDialog();
                }

            }

            @Override
            public void onFailed(String errMsg) {
                Log.d(TAG, "addzan errmsg:" + errMsg);
                checkFailedErrorMsg(errMsg);
                onDianZanFailed(op, commentId);
                dismissDialog();
            }
        });
    }


    /**
     * After a like, fetches the liked user's profile with a signed URL and posts the current and
     * target user ids. If the reply has "praiseNum", the header view shows the new count.
     */
    protected void onDianZanSuccess(String type, String commentId, String userId) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        Utils.appendCommentsSign(mContext, params);
        String url = Const.USERINFO_URL;
        url = Utils.buildGetUrl(url, params);
        List<NameValue> postParams = new ArrayList<NameValue>();
        postParams.add(new NameValue("uid", Utils.getUID(mContext)));
        postParams.add(new NameValue("targetUid", userId));
        JSONClient.postJSON(url, postParams, new JSONClient.Callback() {
            @Override
            public void onResult(String result) {
                // A null or empty result is only logged; the header count stays as it was.
                if (!Utils.isNull(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.has("praiseNum")) {
                            final int praiseNum = json.getInt("praiseNum");
                            Log.d(TAG, "new praiseNum:" + praiseNum);
                            if (mUserInfoHeaderView != null) {
                                mUserInfoHeaderView.setPraiseNum(praiseNum);
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "get user profile exception", e);
                    }

                } else {
                    Log.d(TAG, "get user profile failed!");
                }
            }
        });
    }

    @Override
    public void loadCommentsFinished(boolean fittest) {

    }

    /**
     * Called on each failed like path: a null response, a server error, a parse error, and a
     * network failure. The base version does nothing.
     */
    protected void onDianZanFailed(String type, String commentId) {

    }

    /**
     * Only failures whose message contains "FileNotFoundException" show a toast; other network
     * errors are logged by the caller only.
     */
    private void checkFailedErrorMsg(String errMsg) {
        if (errMsg != null && errMsg.contains("FileNotFoundException")) {
            KToast.show(getActivity(), "网络连接失败, 请重试!");
        }
    }

    /**
     * A thin adapter over mFragments. The position passed to each method must be within the list,
     * or get throws.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Used by the scrollable layout's delegate to ask the current page if it can scroll
         * further; pages without the interface always report false.
         */
        public boolean canScrollVertically(int position, int direction) {
            final Fragment fragment = getItem(position);
            if (fragment != null && fragment instanceof CanScrollVerticallyDelegate) {
                return ((CanScrollVerticallyDelegate) fragment).canScrollVertically(direction);
            }
            return false;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            final Fragment fragment = getItem(position);

            if (fragment != null && fragment instanceof ITabFragment) {
                return ((ITabFragment) fragment).getTabTitle();
            }
            return "";
        }
    }

    /**
     * Does nothing before onViewCreated has set the layout.
     */
    protected void moveToZero() {
        if (mScrollableLayout != null) {
            mScrollableLayout.scrollToZero();
            Log.e(TAG, "mScrollableLayout already move to zero!");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the destroy call on to the header view so it can release what it holds.
        if (mUserInfoHeaderView != null) {
            mUserInfoHeaderView.onDestory();
        }
    }

    @Override
    public void refreshTabTitle() {

    }
}
