/*
 * Custom LinearLayout that inflates a comment box with a star rating bar and a send button, and
 * posts a rated book review. A layout listener on the host's base view shows the star row while
 * the soft keyboard is open and hides it otherwise. Tapping send runs sendComment, which checks
 * network, login, rating, text and a stored purchase marker. sendBookCommentOld then posts the
 * form on a worker thread, and sendBookCommentResult hands the outcome back through mHandler to
 * the host's SendBookCommentInterface. initCommentView must be called before sending, because it
 * sets the comment type, book id, base view and callback that the send path reads.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.StylableEditText;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class KCommentViewWithStar extends LinearLayout {
    private static final String TAG = KCommentViewWithStar.class.getSimpleName();

    private Context mContext;
    private View mView;
    private Handler mHandler;
    /**
     * 定义一个软键盘弹起状态栏高度
     */
    private int mStatusBarHeight = 0;
    private StylableButton mCommentSendButton;
    private View mParentBaseView;
    private StylableEditText mCommentEditText;
    private RatingBar mRatingBar;
    private RelativeLayout mStarRelativeLayout;
    /**
     * Only 0 lets sendComment reach the request; it stays -1 until initCommentView runs.
     */
    private int mCommentType = -1;
    /**
     * Sent as the wid field and appended to the UID to form the purchase-marker key checked in
     * sendComment.
     */
    private int mBookID = -1;

    /**
     * May be null; every use checks for null first.
     */
    private SendBookCommentInterface mSendBookCommentInterface;

    /**
     * startSendBookComment fires just before the request starts; sendBookResult reports the final
     * true or false outcome.
     */
    public interface SendBookCommentInterface {
        void sendBookResult(boolean result);

        void startSendBookComment();
    }

    public KCommentViewWithStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.comment_with_star, null);
        addView(mView);
        // Starting value only; the keyboard listener overwrites it with the measured gap whenever
        // the keyboard is judged closed.
        mStatusBarHeight = Utils.getStatusBarHeight(context);
        init();
    }

    private void init() {
        mStarRelativeLayout = mView.findViewById(R.id.star_rl);
        mRatingBar = findViewById(R.id.comment_rating_bar);
        mCommentSendButton = mView.findViewById(R.id.comment_send_btn);
        mCommentEditText = findViewById(R.id.comment_edit_text);
        mCommentSendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a connection the tap does nothing here and shows no message.
                if (Utils.isNetConnect(mContext)) {
                    sendComment();
                }
            }
        });
        // Bound to the looper of the thread that builds the view, normally the UI thread, so
        // worker results can be posted back to it.
        mHandler = new Handler();
    }

    public void initCommentView(int commentType, int commentID, View ParentBaseView, SendBookCommentInterface sendBookCommentInterface) {
        setParentBaseView(ParentBaseView);
        setSendBookCommentInterface(sendBookCommentInterface);
        mCommentType = commentType;
        mBookID =  commentID;
    }

    private void setParentBaseView(View parentBaseView) {
        mParentBaseView = parentBaseView;
        //监听软键盘
        if (parentBaseView != null) {
            // Each call adds another listener. It measures mParentBaseView, not the argument, so
            // it always uses the most recently set base view.
            parentBaseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //获取当前根视图在屏幕上显示的大小
                    try {
                        Rect r = new Rect();
                        mParentBaseView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.bottom - r.top;
                        int height = mParentBaseView.getRootView().getHeight();
                        // Example: root height 2000 and visible height 1200 give a gap of 800,
                        // which exceeds 2000 / 4 = 500, so the keyboard counts as open; a gap of
                        // 80 counts as closed.
                        int diffHeight = height - visibleHeight;
                        //一般状态栏的高度会大于一个固定值，而键盘的高度会大于状态栏的高度
                        if (diffHeight > (height / 4)) {//如果超过状态栏高度，就是键盘弹起了
                            mStarRelativeLayout.setVisibility(View.VISIBLE);// 显示星级评论条
                        } else {
                            // Records the non-keyboard gap, for example 80, as the status bar
                            // height.
                            mStatusBarHeight = diffHeight;
                            mStarRelativeLayout.setVisibility(View.GONE); // 隐藏星级评论条
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Add software show listener failed", e);
                    }
                }
            });
        }
    }

    private void setSendBookCommentInterface(SendBookCommentInterface sendBookCommentInterface) {
        mSendBookCommentInterface = sendBookCommentInterface;
    }

    /**
     * Checks run in order, and the first failing check shows its own toast and stops the send. A
     * user who is not logged in is sent to the Login screen.
     */
    private void sendComment() {
        if (!BaseUtils.isLogin(mContext)) {
            Intent intent = new Intent(mContext, Login.class);
            mContext.startActivity(intent);
            KToast.show(mContext, mContext.getString(R.string.please_login_first));
            return;
        }
        String commentString = mCommentEditText.getText().toString();
        // The rating is cast to int, so a half-star rating of 0.5 truncates to 0 and is rejected.
        if ((int) mRatingBar.getRating() <= 0) { // 星级为0
            KToast.show(mContext, mContext.getString(R.string.comment_star_can_not_be_zero));
        } else if (TextUtils.isEmpty(commentString)) { // 评论为空
            KToast.show(mContext, mContext.getString(R.string.comment_content_can_not_be_empty));
        } else if (mCommentType == 0)  { // 书评
            // The key joins the UID and book id as strings, so UID "42" and book 7 look up "427".
            // An empty or missing stored value shows the need-to-buy toast.
            if (Utils.isNull(Utils.getString(mContext, Utils.getUID() +mBookID, ""))) {
                KToast.show(mContext, mContext.getString(R.string.book_review_need_buy));
            } else {
                // 书评添加
                ControlSoftInput.hideSoftInput(mContext, mCommentEditText); // 隐藏软键盘
                if (mSendBookCommentInterface != null) {
                    mSendBookCommentInterface.startSendBookComment();
                }
                // Returns at once; the result arrives later through sendBookCommentResult.
                sendBookCommentOld();
                // Clears the one-retry flag that sendBookComment reads.
                mTryAgain = false;
            }
        }
    }

    /**
     * 创建评论URL字符串
     *
     * @return
     */
    private String createCommentUrlString() {
        String url = Const.BOOK_COMMENT_URL;
        long time = System.currentTimeMillis() / 1000;
        String timestamp = "&timestamp=" + time;
        String client = "1";
        String key = "1000005";
        String zid = "20";
        String retype = "1";
        String contentType = "1";
        String sourceId = "2";
        // The signature base joins key, timestamp, Const.secret, trimmed text and UID with no
        // separators, so the server must rebuild it in exactly this order.
        String signatureBase = key + time + Const.secret + mCommentEditText.getText().toString().trim() + Utils.getUID(mContext);
        String score = "&score=" + (int) mRatingBar.getRating();
        String uid = "&uid=" + Utils.getUID(mContext);
        String uuid = "&uuid=" + Utils.getUUID(mContext);
        String v = "&v=" + KCommand.GetVersionName(mContext);
        String sv = "&sv=android" + Build.VERSION.RELEASE;
        String wid = "&wid=" + mBookID;
        String signature = "&signature=" + MD5Calculator.calculateMD5(signatureBase);
        // zid is appended as the literal 20, not through the zid variable.
        url = url + "?client=" + client + "&key=" + key + timestamp + "&zid=" + 20 + "&retype=" + retype + "&contentType=" + contentType + "&sourceId=" + sourceId + score + uid + uuid + v + sv + wid + signature;
        return url;
    }

    /**
     * 创建评论parameters集合
     *
     * @return
     */
    private Map<String, String> getCommentParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("text", mCommentEditText.getText().toString().trim());
        return params;
    }

    /**
     * Allows sendBookComment one automatic resend. A retry clears it first, so a second failure is
     * reported instead of looping.
     */
    private boolean mTryAgain = true;

    /**
     * Runs a blocking POST on a new thread, so the UI thread never waits on the network. Every
     * path ends in exactly one sendBookCommentResult call.
     */
    private void sendBookCommentOld() {
        new Thread(() -> {
            try {
                String uid = Utils.getUID(mContext);
                // The text and rating are read on the worker thread. The text is untrimmed here,
                // so the signature matches createCommentUrlString's only when the text has no
                // leading or trailing spaces.
                String text = mCommentEditText.getText().toString();
                String secret = Const.secret;
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String key = "1000005";

                String base = key + timestamp + secret + text + uid;
                String signature = MD5Calculator.calculateMD5(base);
                Map<String, String> params = new LinkedHashMap<>();
                params.put("client", "1");
                params.put("key", "1000005");
                params.put("zid", "20");
                params.put("retype", "1");
                params.put("contentType", "1");
                params.put("sourceId", "2");
                // 签名signature
                params.put("signature", signature);
                params.put("timestamp", timestamp);
                params.put("text", text);
                params.put("uuid", Utils.getUUID(mContext));
                params.put("v", KCommand.GetVersionName(mContext));
                params.put("sv", "android" + Build.VERSION.RELEASE);
                params.put("wid", mBookID + "");
                params.put("uid", uid + "");
                params.put("score", (int) mRatingBar.getRating() + "");
                // Blocks this worker thread until the server answers or the call throws.
                Response response = OkHttpUtils.post().url(Const.BOOK_COMMENT_URL).params(params).build().execute();
                if (response.code() == 200) {
                    String result = "";
                    if (response.body() != null) {
                        result = response.body().string();
                    }
                    // An empty body leaves result as "", which makes JSONObject throw, and the
                    // catch below reports failure.
                    JSONObject obj = new JSONObject(result);
                    // optInt returns 0 when errno is absent, so a JSON reply without errno counts
                    // as success.
                    int error = obj.optInt("errno");
                    if (error == 0) {
                        sendBookCommentResult(true);
                    } else {
                        sendBookCommentResult(false);
                    }
                } else {
                    sendBookCommentResult(false);
                }
            } catch (Exception e) {
                // Network, IO and JSON errors all end here as a failure.
                sendBookCommentResult(false);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Posts to mHandler, so the toast, the callback and the text reset all run on the handler's
     * thread rather than the worker.
     */
    private void sendBookCommentResult(boolean sendResult) {
        mHandler.post(new Runnable() {
            public void run() {
                if (sendResult) {
                    KToast.show(mContext, mContext.getString(R.string.reply_succeed));
                    if (mSendBookCommentInterface != null) {
                        mSendBookCommentInterface.sendBookResult(true);
                        // The input is cleared only when a callback is registered.
                        if (mCommentEditText != null) {
                            mCommentEditText.setText("");
                        }
                    }
                } else {
                    if (mSendBookCommentInterface != null) {
                        mSendBookCommentInterface.sendBookResult(false);
                    }
                    KToast.show(mContext, mContext.getString(R.string.reply_fail));
                }
            }
        });
    }

    /**
     * 发送书评
     */
    private void sendBookComment() {
        OkHttpUtils.post().url(createCommentUrlString()).params(getCommentParams()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mTryAgain) {
                    mTryAgain = false;
                    sendBookComment();
                } else {
                    // A transport failure reports false without a toast, unlike the two failure
                    // branches below.
                    if (mSendBookCommentInterface != null) {
                        mSendBookCommentInterface.sendBookResult(false);
                    }
                }
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int error = obj.optInt("errno");
                    if (error == 0) {
                        KToast.show(mContext, mContext.getString(R.string.reply_succeed));
                        if (mSendBookCommentInterface != null) {
                            mSendBookCommentInterface.sendBookResult(true);
                        }
                    } else {
                        if (mTryAgain) {
                            mTryAgain = false;
                            sendBookComment();
                        } else {
                            if (mSendBookCommentInterface != null) {
                                mSendBookCommentInterface.sendBookResult(false);
                            }
                            KToast.show(mContext, mContext.getString(R.string.reply_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mTryAgain) {
                        mTryAgain = false;
                        sendBookComment();
                    } else {
                        if (mSendBookCommentInterface != null) {
                            mSendBookCommentInterface.sendBookResult(false);
                        }
                        KToast.show(mContext, mContext.getString(R.string.reply_fail));
                    }

                }

            }

        });
    }
}
