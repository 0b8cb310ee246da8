/*
 * Serves as a base class for app fragments. On attach it stores the host activity as mContext, and
 * as mCallback when the activity implements IFragmentCallback. In onCreate it builds a
 * lifecycle-bound media engine, but only if a subclass enables it. Title-bar helpers look up fixed
 * view ids inside a view the caller passes in and skip any that are missing. A single lazily
 * created loading dialog is shared by the show and dismiss helpers. Account, request-parameter and
 * signature helpers go through the migration callback from ApplicationDelegate and fall back to
 * empty values when none is set. ButtonBuilder produces views for addRightTools.
 */
package com.velberia.ciba.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.ciba.base.media.ICancelCalllback;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.media.MediaLifecycleObserver;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseFragment extends Fragment implements ICancelCalllback {

    protected IFragmentCallback mCallback;
    protected static final long ACTIVITY_CLOSE_DELAY_TIME = 500;
    public Context mContext;
    private MediaEngine mediaEngine;

    /**
     * Set by setShown and read by isShown together with the "visiable" argument.
     */
    private boolean isVisiable;
    /**
     * Public with a default of 0; getPosition returns it.
     */
    public int position = 0;
    /**
     * Created on the first showLoadingCommon call and reused by later show and dismiss calls.
     */
    private Dialog mLoadingDialog;
    /**
     * onDestroy detaches its listeners and messages and drops the reference, so the dialog keeps
     * no callbacks into this fragment.
     */
    protected Dialog mProgressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        // If the activity does not implement IFragmentCallback, mCallback stays null, which is why
        // click handlers check it.
        if (activity != null && activity instanceof IFragmentCallback) {
            this.mCallback = (IFragmentCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When needMediaEngine() returns false, mediaEngine stays null and getMediaEngine()
        // returns null.
        if (needMediaEngine()) {
            mediaEngine = createMediaEngine();
        }
    }

    /**
     * The back icon first notifies mCallback, if set, and then finishes the activity unless it is
     * already finishing; missing views are skipped.
     */
    public void initMenuButton(String leftBtnText, View view) {
        TextView tv = view.findViewById(R.id.common_title_bar_left_button_new);
        if (tv != null) tv.setText(leftBtnText);
        View backImg = view.findViewById(R.id.iv_back);
        if (backImg != null) {
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null)
                        mCallback.onMenuButtonClicked();
                    if (getActivity() != null && !getActivity().isFinishing()) getActivity().finish();
                }
            });
        }
    }


    public void setTitleV11(int title, View parentView){
        setTitleV11(getResources().getString(title), parentView);
    }

    public void setTitleV11(CharSequence title, View parentView) {
        TextView textView = parentView.findViewById(R.id.tv_title_v11);
        if (textView != null) textView.setText(title);
    }

    /**
     * Any previous children are removed and the given views are added in argument order; the
     * container is made visible even when it is not a LinearLayout.
     */
    public void addRightTools(View parentView, View... views){
        View rightTools = parentView.findViewById(R.id.ll_right_tools);
        if(rightTools instanceof LinearLayout){
            LinearLayout linearLayout = (LinearLayout)rightTools;
            linearLayout.removeAllViews();
            for (View view:views){
                linearLayout.addView(view);
            }
        }
        rightTools.setVisibility(View.VISIBLE);
    }

    protected final MediaEngine getMediaEngine() {
        return mediaEngine;
    }

    private MediaEngine createMediaEngine() {
        // Registering the observer on the fragment lifecycle lets it receive this fragment's
        // lifecycle events; the observer itself is returned as the engine.
        MediaLifecycleObserver mediaLifecycleObserver = new MediaLifecycleObserver(getLifecycle());
        getLifecycle().addObserver(mediaLifecycleObserver);
        return mediaLifecycleObserver;
    }

    /**
     * Unlike initMenuButton, this takes a string resource id, targets
     * common_title_bar_left_button, and the back icon finishes the activity without notifying
     * mCallback.
     */
    public void setTitle(final int leftBtnText, View v) {
        TextView tv = v.findViewById(R.id.common_title_bar_left_button);
        if (tv != null) tv.setText(leftBtnText);
        View backImg = v.findViewById(R.id.iv_back);
        if (backImg != null) {
            backImg.setOnClickListener(view -> {
                getActivity().finish();
            });
        }
    }

    /**
     * Clears the margins of leftView when the right button exists but is not visible; leftView
     * must have RelativeLayout params or the cast throws.
     */
    private void checkRight(View leftView, View v) {
        View img = v.findViewById(R.id.common_title_bar_right_button);
        if (img != null && img.getVisibility() != View.VISIBLE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.setOnCancelListener(null);
            mProgressDialog.setOnDismissListener(null);
            mProgressDialog.setOnKeyListener(null);
            mProgressDialog.setOnShowListener(null);
            mProgressDialog.setCancelMessage(null);
            mProgressDialog.setDismissMessage(null);
            mProgressDialog = null;
        }
    }

    protected void showLoadingCommon() {
        // Cancel flags are set only on creation. For example, showLoadingCommon(true) followed by
        // showLoadingCommon() leaves the reused dialog cancelable.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }

    protected void showLoadingCommon(boolean isCancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), null);
        }
        // Cancelability is reapplied on every call, but canceledOnTouchOutside is set only by the
        // no-argument variant.
        mLoadingDialog.setCancelable(isCancelable);
        mLoadingDialog.show();
    }

    protected void dismissLoadingCommon() {
        // Exceptions from dismiss, for example when the window is already gone, are swallowed.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
        } catch (Exception ex) {

        }

    }

    public void setShown() {
        // The callback receives the host activity and this fragment's arguments before the local
        // flag is set.
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            migrationTempCallback.setShown(getActivity(), getArguments());
        }
        isVisiable = true;
    }

    public boolean isShown() {
        // This reads the "visiable" argument or the setShown() flag. A missing arguments Bundle
        // counts as false.
        return (getArguments() != null && getArguments().getBoolean("visiable", false)) || isVisiable;
    }

    public int getPosition() {
        return position;
    }

    /**
     * getContext() is null when the fragment is not attached, and KLocalReceiverManager then does
     * nothing.
     */
    protected void registerLocalBroadcast(BroadcastReceiver receiver, IntentFilter filter) {
        KLocalReceiverManager.registerReceiver(getContext(), receiver, filter);
    }

    protected void unregisterLocalBroadcast(BroadcastReceiver receiver) {
        KLocalReceiverManager.unregisterReceiver(getContext(), receiver);
    }

    protected void sendLocalBroadcast(Intent intent) {
        KLocalReceiverManager.sendBroadcast(getContext(), intent);
    }

    @Override
    public void OnCancelListener() {

    }

    public String getFragmentName() {
        return "fragment";
    }

    public String getPageTitle() {
        return "";
    }

    protected boolean needMediaEngine() {
        return false;
    }

    public void refreshData() {

    }

    public boolean onMyBackPressed() {
        return false;
    }

    /**
     * Returns "" when no migration callback is set; otherwise the callback's value is returned as
     * is.
     */
    protected String getUID() {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        String uid = "";
        if (migrationTempCallback != null) {
            uid = migrationTempCallback.getUid();
        }
        return uid;
    }

    protected void doLogin() {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            migrationTempCallback.doLogin(getContext());
        }
    }

    protected LinkedHashMap<String, String> getCommonParams() {
        // A new map on every call, so callers can add entries without changing the callback's map;
        // the callback's order is kept.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            param.putAll(migrationTempCallback.getCommonParams());
        }
        return param;
    }

    protected String getSignatureWithPath(Map<String, String> ps, String secret, String path) {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        String signature = "";
        if (migrationTempCallback != null) {
            signature = migrationTempCallback.getSignatureWithPath(ps, secret, path);
        }
        return signature;
    }

    /**
     * Builds a centered horizontal LinearLayout, wrap width and match height, with 4dp side
     * padding. setIcon and setText append children in call order, so icon-then-text puts the icon
     * on the left.
     */
    public static class ButtonBuilder {

        private Context mContext;
        private LinearLayout ll;
        private ImageView iv;
        private TextView tv;

        public ButtonBuilder(Context c) {
            this.mContext = c;
            ll = new LinearLayout(c);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll.setPadding(PixelUtils.dip2px(c, 4), 0, PixelUtils.dip2px(c, 4), 0);
            ll.setGravity(Gravity.CENTER);
        }

        public ButtonBuilder setIcon(int resId) {
            // Each call adds another ImageView; getImageView returns the most recent one, or null
            // if none was added.
            iv = new ImageView(mContext);
            iv.setImageResource(resId);
            // SRC_ATOP tints the icon's opaque pixels with the theme's color_3.
            iv.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_3), PorterDuff.Mode.SRC_ATOP);
            ll.addView(iv);
            return this;
        }

        public ButtonBuilder setText(final String text, int color) {
            tv = new TextView(mContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(color);
            tv.setText(text);
            ll.addView(tv);
            return this;
        }

        public ImageView getImageView() {
            return iv;
        }

        public ButtonBuilder setTag(String tag) {
            ll.setTag(tag);
            return this;
        }

        public ButtonBuilder setOnItemClickListener(final View.OnClickListener onClickListener) {
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wrapped listener receives the LinearLayout as v.
                    onClickListener.onClick(v);
                }
            });
            return this;
        }

        public View build() {
            return ll;
        }
    }
}
