/*
 * Shows a header with the bean's userName and pic, plus either a right-top text label or a close
 * button, chosen by Utils.isVip(). initHeader binds the bean and wires the clicks. The label's
 * followTA request posts signed parameters with OkHttpUtils and, on errno 0, sends two local
 * broadcasts; the view's own receiver turns those into the TADEZHUYE label. The close button opens
 * a popup whose confirm area either adds the card id to a per-user block list or sends non-VIP
 * users to the VIP screen. Receiver registration depends on mIsInit, so initHeader with a close
 * card must run before the view attaches.
 */
package com.velberia.comui;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.daka.DakaBaseBean;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class DakaHeaderLinearLayout extends LinearLayout {

    /**
     * Optional callbacks; each is checked for null before use, so leaving one unset only skips
     * that notification.
     */
    private OnFollowerSuccessListener mOnFollowerSuccessListener;
    private OnCloseClickSuccessListener mOnCloseClickSuccessListener;
    private OnUserNameAreaClickListener mOnUserNameAreaClickListener;
    public static final String TADEZHUYE = "TA的主页";
    /**
     * Replaced with a new instance on every close-button click by getPopupWindow; the confirm
     * handler dismisses whichever instance is current.
     */
    private PopupWindow popupWindow = null;
    private View mContentView;
    /**
     * Set true only at the end of initHeader's close-card path; the attach and detach hooks
     * register and unregister the follow receiver only while it is true.
     */
    public boolean mIsInit = false;
    /**
     * Set by initHeader and read by toDaka, the receiver and the popup handler; the receiver
     * returns early while it is null, the other two expect initHeader to have run.
     */
    private DakaBaseBean mBaseBean;
    private Context mContext;

    public DakaHeaderLinearLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public DakaHeaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setOnFollowerSuccessListener(OnFollowerSuccessListener listener){
        this.mOnFollowerSuccessListener = listener;
    }

    public void setOnCloseClickSuccessListener(OnCloseClickSuccessListener listener){
        this.mOnCloseClickSuccessListener = listener;
    }

    public void setOnUserNameAreaClickListener(OnUserNameAreaClickListener listener){
        this.mOnUserNameAreaClickListener = listener;
    }

    /**
     * Binds bean to child views that must already be present: texttitle, title_icon,
     * icon_name_area and, for the close card, righttop_tv and close_icon.
     */
    public void initHeader(DakaBaseBean bean, boolean addCloseCard) {
        mBaseBean = bean;
        TextView name_tv = (TextView) findViewById(R.id.texttitle);
        ImageView imageView = (ImageView) findViewById(R.id.title_icon);

        View icon_name_area = findViewById(R.id.icon_name_area);
        icon_name_area.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toDaka();
            }
        });
        name_tv.setText(bean.userName);
        ImageLoader.getInstances().displayImage(bean.pic, imageView, true);
        // Without a close card the method returns before mIsInit is set, so the follow receiver is
        // never registered for this header.
        if (!addCloseCard) {
            return;
        }
        //add close card
        final TextView rightTopTv = (TextView) findViewById(R.id.righttop_tv);
        final View closeBtn = findViewById(R.id.close_icon);
        // Non-VIP users get the text label and no close button; VIP users get only the close
        // button, though its click listener below is set in both cases.
        if (!Utils.isVip()) {
            rightTopTv.setVisibility(VISIBLE);
            rightTopTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by the label's current text, so once a broadcast
                    // switches it to TADEZHUYE, later clicks open the profile instead of calling
                    // followTA.
                    CharSequence tvTxt = rightTopTv.getText();
                    if (BaseUtils.isLogin(mContext)) {
                        if (tvTxt.equals(TADEZHUYE)) {
                            Utils.startDakaActivity(mContext, bean.uid, 2);
                        } else if (tvTxt.equals("订阅")) {
                            followTA(String.valueOf(bean.id), bean.uid);
                        }
                    } else {
                        // Logged-out users are sent to Login and the label is left unchanged.
                        Intent intent = new Intent(mContext, Login.class);
                        mContext.startActivity(intent);
                        KToast.show(mContext, "请先登录");
                    }
                }
            });

            // Initial label is TADEZHUYE only when logged in and bean.isFollow; a logged-out user
            // always sees "订阅", even for a bean with isFollow set.
            if (BaseUtils.isLogin(mContext) && bean.isFollow) {
                rightTopTv.setText(TADEZHUYE);
            } else {
                rightTopTv.setText("订阅");
            }
            closeBtn.setVisibility(GONE);
        } else {
            rightTopTv.setVisibility(GONE);
            closeBtn.setVisibility(VISIBLE);
        }
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseCardClicked(closeBtn);
            }
        });

        mIsInit = true;
    }

    /**
     * Notifies the listener before starting the activity, with the same uid and mode 2 as the
     * label's TADEZHUYE click.
     */
    private void toDaka() {
        if(mOnUserNameAreaClickListener != null){
            mOnUserNameAreaClickListener.onUserNameAreaClick();
        }
        Utils.startDakaActivity(mContext, mBaseBean.uid, 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for both actions that followTA broadcasts; if initHeader runs after
        // attachment, registration waits until the next attach.
        if (mIsInit) {
            IntentFilter intentFilter = new IntentFilter("com.velberia.follow.success");
            intentFilter.addAction("NEW_DETAIL_FOLLOW_SUCCESS");
            KLocalReceiverManager.registerReceiver(getContext(), listRefreshReceiver, intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIsInit) {
            KLocalReceiverManager.unregisterReceiver(getContext(), listRefreshReceiver);
        }
    }

    /**
     * Compares the broadcast's follow_uid with the bean uid as strings; other uids, a missing
     * extra or an unbound bean are ignored. Because followTA sends two actions this header listens
     * to, one successful follow reaches here twice, calling the listener twice and setting the
     * same text again.
     */
    private BroadcastReceiver listRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mBaseBean == null) {
                return;
            }
            String follow_uid = intent.getStringExtra("follow_uid");
            if (follow_uid == null) {
                return;
            }
            if (follow_uid.equals(String.valueOf(mBaseBean.uid))) {
                if (mOnFollowerSuccessListener != null) {
                    mOnFollowerSuccessListener.onSuccess();
                }
                TextView rightTopTv = (TextView) findViewById(R.id.righttop_tv);
                rightTopTv.setText(TADEZHUYE);
            }
        }
    };

    //添加关注
    private void followTA(String targetId, final String targetUid) {
        // Any throwable while building or sending the request is caught and ignored, leaving the
        // label as it was.
        try {
            String url = Const.FOLLOW_URL;

            LinkedHashMap<String, String> signPostMap = Utils.getCommonParams(KApp.getApplication());
            signPostMap.put("key", "1000005");
            // Signature input is the key, the timestamp, the Crypto secret, the UID read via
            // getContext() and the common params' uid, joined in that order with no separators and
            // then MD5-hashed; changing the order or any part changes the digest.
            String signature = signPostMap.get("key") + signPostMap.get("timestamp") + Crypto.getKey05Secret() + Utils.getUID(getContext()) + signPostMap.get("uid");
            signature = MD5Calculator.calculateMD5(signature);
            signPostMap.put("signature", signature);

            // The signed common params travel in the query string, while uid, targetUid and type
            // go in the POST body.
            String getUrl = Utils.buildGetUrl(url, signPostMap);
            LinkedHashMap<String, String> postMap = new LinkedHashMap<>();
            postMap.put("uid", "" + Utils.getUID());
            postMap.put("targetUid", targetUid);
            postMap.put("type", "1");

            OkHttpUtils.post()
                    .url(getUrl)
                    .params(postMap)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }

                        @Override
                        public void onResponse(String s) {

                            // An empty response or a JSON parse failure ends silently, and onError
                            // does nothing, so only errno 0 gives any feedback.
                            if (Utils.isNull2(s)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // optInt yields 0 when errno is absent, so a JSON object without
                                // that key is handled as success.
                                int errno = jsonObject.optInt("errno");
                                if (errno == 0) {
                                    KToast.show(mContext, R.string.flower_success);
                                    //发送广播，通知已关注
                                    Intent intent = new Intent("com.velberia.follow.success");
                                    intent.putExtra("follow_uid", targetUid);
                                    KLocalReceiverManager.sendBroadcast(mContext, intent);

                                    // A second action with the same uid, for receivers registered
                                    // only for it; this header registers for both.
                                    Intent intent2 = new Intent("NEW_DETAIL_FOLLOW_SUCCESS");
                                    intent2.putExtra("follow_uid", targetUid);
                                    KLocalReceiverManager.sendBroadcast(mContext, intent2);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Throwable e) {

        }
    }

    /**
     * Builds a fresh content view and popup on each call; it is focusable and outside-touchable,
     * with a BitmapDrawable background set alongside so a touch outside closes it.
     */
    private PopupWindow getPopupWindow() {

        mContentView = createContentView();
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(mContentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    /**
     * Appends the id to a comma-joined string stored per user under uid + "_blockitems_", or
     * "_not_login_uid_blockitems_" when there is no uid. From an empty store, ids 42 then 57 give
     * ",42" then ",42,57"; the leading comma stays and repeats are not checked, so one id can
     * appear twice. Ids Utils.isNull2 rejects are skipped.
     */
    public void addBlockedId(String idTemp) {
        if (Utils.isNull2(idTemp)) {
            return;
        }
        String uidTemp = Utils.getUID();
        if (Utils.isNull(uidTemp)) {
            uidTemp = "_not_login_uid";
        }
        String blockitemsKey = uidTemp + "_blockitems_";
        String oldIds = Utils.getString(mContext, blockitemsKey, "");
        oldIds += ",";
        oldIds += idTemp;
        Utils.saveString(mContext, blockitemsKey, oldIds);
    }

    /**
     * 创建PopupWindow的View
     */
    private View createContentView() {
        // Inflated without a parent, since the PopupWindow built in getPopupWindow holds it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_closemaincard_dialog_layout, null);
        final View bgView = contentView.findViewById(R.id.close_maincard_bg_iv);
        final View closeTextView = contentView.findViewById(R.id.close_maincard_btn);
        // VIP users record the card id, notify the listener and dismiss; others dismiss and open
        // the VIP screen without blocking anything.
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isVip = Utils.isVip();
                if (isVip) {
                    addBlockedId(String.valueOf(mBaseBean.id));
                    if (mOnCloseClickSuccessListener != null) {
                        mOnCloseClickSuccessListener.onCloseClick();
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    VIPCenter.startVipActivity(mContext);
                }
            }
        });

        // The circular reveal needs API 21, so this gate allows 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Posted so bgView has been laid out and getRight, getBottom, getWidth and getHeight
            // hold real values.
            bgView.post(new Runnable() {
                @Override
                public void run() {
                    int cx = bgView.getRight();
                    int cy = bgView.getBottom();
                    // The radius reaches the corner farthest from the centre. With bgView at left
                    // 0, width 200, top 0, height 100: cx is 200, cy is 100, and max(200, 0) with
                    // max(100, 0) give hypot(200, 100), about 223.6.
                    float defaultRadius = (float) Math.hypot(Math.max(cx, bgView.getWidth() - cx), Math.max(cy, bgView.getHeight() - cy));
                    Animator animator = ViewAnimationUtils.createCircularReveal(bgView, cx, cy, 0, defaultRadius);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(150);
                    animator.start();

                    // The button text reveals from the same centre and radius but over 200 ms
                    // instead of 150, so it finishes after the background.
                    Animator animatorTextView = ViewAnimationUtils.createCircularReveal(closeTextView, cx, cy, 0, defaultRadius);
                    animatorTextView.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorTextView.setDuration(200);
                    animatorTextView.start();
                }

            });
        }

        return contentView;
    }

    /**
     * 关闭卡片点击时候回调
     */
    private void onCloseCardClicked(final View view) {
        // Each click builds a new popup and replaces the field.
        popupWindow = getPopupWindow();
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // The background bitmap is decoded only to read its size, which is used as the popup's
        // size when placing it.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.close_card_dialog_bg);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The popup's bottom-right lands at the button's top-left, shifted by its padding: a
        // button at screen (900, 300) with a 400×200 bitmap and 10 px padding gives x 900 − 400 +
        // 10 = 510 and y 300 − 200 + 10 = 110.
        int paddingTop = view.getPaddingTop();
        int paddingLeft = view.getPaddingLeft();
        // 设置好位置
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - width + paddingLeft, location[1] - height + paddingTop);
    }

    /**
     * Fired from the follow receiver when a broadcast's uid matches this header's bean.
     */
    public interface OnFollowerSuccessListener {
        public void onSuccess();
    }

    /**
     * Fired after a VIP user confirms the close popup and the card id has been added to the block
     * list.
     */
    public interface OnCloseClickSuccessListener {
        public void onCloseClick();
    }

    /**
     * Fired from toDaka before the profile activity starts.
     */
    public interface OnUserNameAreaClickListener {
        public void onUserNameAreaClick();
    }
}
