/*
 * Base fragment that gives subclasses shared helpers. On attach it keeps the host activity as
 * context and, if the host implements IFragmentCallback, as callback. In onCreate it builds a
 * lifecycle-bound media engine only when a subclass asks for one. Title-bar helpers look up views
 * by id in a content view the caller passes in. ButtonBuilder makes tool views for addRightTools.
 * Local broadcast calls go through KLocalReceiverManager with the fragment's context. onDestroy
 * detaches listeners from the progress dialog.
 */
package com.velberia.fragment;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velberia.KLocalReceiverManager;
import com.velberia.R;
import com.velberia.activitys.LockScreenActivity;
import com.velberia.basecomponent.MediaEngine;
import com.velberia.basecomponent.MediaLifecycleObserver;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.base.media.ICancelCalllback;
import com.velberia.interfaces.IFragmentCallback;
import com.velberia.util.Utils;

/**
 * Fragment 基类
 * 封装了标题栏、媒体引擎和本地广播的通用处理
 */
public class BaseFragment extends Fragment implements ICancelCalllback {

    private static final String TAG = "BaseFragment";

    public int position = 0;
    /**
     * Stays null unless the attaching activity implements IFragmentCallback, so every use checks
     * for null.
     */
    protected IFragmentCallback mCallback;
    public Context mContext;

    protected static final long ACTIVITY_CLOSE_DELAY_TIME = 500;

    private Button settingMenuButton = null;
    /**
     * Set only by setShown and never reset here; isShown also reads it.
     */
    private boolean isVisiable;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;

        // A null context already fails instanceof, so the callback is set only for a host that
        // implements the interface.
        if (context != null && context instanceof IFragmentCallback)
            mCallback = (IFragmentCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The engine exists from onCreate onward; getMediaEngine returns null whenever
        // needMediaEngine returned false.
        if (needMediaEngine()) {
            mediaEngine = createMediaEngine();
        }
    }

    /**
     * 输入二级界面的标题
     *
     * @param strId
     * @param contentView
     */
    public void initMenuButton(String strId, View contentView) {

        TextView leftBtn = (TextView) contentView.findViewById(R.id.common_title_bar_left_button_new);
        if (leftBtn != null) {
            // The label gets the argument text as given, not a resource lookup.
            leftBtn.setText(strId);
        }
        View iconView = contentView.findViewById(R.id.iv_back);
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host callback runs first, then the activity finishes unless it is
                    // detached or already finishing.
                    if (mCallback != null) {
                        mCallback.onMenuButtonClicked();
                    }
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    public void setTitleV11(int resId, View contentView) {
        setTitleV11(getResources().getString(resId), contentView);
    }

    public void setTitleV11(CharSequence text, View contentView) {
        TextView titleTextView = (TextView) contentView.findViewById(R.id.tv_title_v11);
        if (titleTextView != null) {
            titleTextView.setText(text);
        }
    }

    public void addRightTools(View rootView, View... views) {
        View rightToolsLayout = rootView.findViewById(R.id.ll_right_tools);
        if (rightToolsLayout instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) rightToolsLayout;
            // Old children are removed first, so repeated calls replace the tools rather than add
            // to them.
            linearLayout.removeAllViews();
            for (View view : views) {
                linearLayout.addView(view);
            }
        }
        rightToolsLayout.setVisibility(View.VISIBLE);
    }

    private MediaEngine mediaEngine;

    protected final MediaEngine getMediaEngine() {
        return mediaEngine;
    }

    /**
     * Subclasses return true to get an engine; it is read once, in onCreate.
     */
    protected boolean needMediaEngine() {
        return false;
    }

    private MediaEngine createMediaEngine() {
        MediaLifecycleObserver mediaEngine = new MediaLifecycleObserver(getLifecycle());
        // Registering on the fragment lifecycle lets the observer follow the fragment's lifecycle
        // events.
        getLifecycle().addObserver(mediaEngine);
        return mediaEngine;
    }

    /**
     * 设置 Fragment 标题栏的 标题
     *
     * @param resId
     */
    public void setTitle(int resId, View contentView) {
        // Uses a different title id from initMenuButton, and its back click finishes the activity
        // without notifying the callback.
        TextView titleTextView = (TextView) contentView.findViewById(R.id.common_title_bar_left_button);
        if (titleTextView != null) {
            titleTextView.setText(resId);
        }
        View iconView = contentView.findViewById(R.id.iv_back);
        if (iconView != null) {
            iconView.setOnClickListener(v -> {
                getActivity().finish();
            });
        }
    }

    /**
     * Inner class, so it needs a fragment instance. setIcon and setText each add a new child in
     * call order, so calling one twice adds a second view.
     */
    public class ButtonBuilder {
        private Context mContext;
        private ImageView iv;
        private TextView tv;
        private LinearLayout ll;

        public ButtonBuilder(Context context) {
            mContext = context;
            ll = new LinearLayout(context);
            // Wraps its content in width, fills the parent's height, and has 4dp horizontal
            // padding with centered children.
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ll.setPadding(Utils.dip2px(context, 4.0f), 0, Utils.dip2px(context, 4.0f), 0);
            ll.setGravity(Gravity.CENTER);
        }

        public ButtonBuilder setIcon(int resId) {
            iv = new ImageView(mContext);
            iv.setImageResource(resId);
            // SRC_ATOP tints the icon's opaque pixels with the theme color resolved from color_3.
            iv.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_3), PorterDuff.Mode.SRC_ATOP);
            ll.addView(iv);
            return this;
        }

        public ButtonBuilder setText(String content, int color) {
            tv = new TextView(mContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(color);
            tv.setText(content);
            ll.addView(tv);
            return this;
        }

        public ButtonBuilder setTag(String tag) {
            ll.setTag(tag);
            return this;
        }

        public ButtonBuilder setOnItemClickListener(View.OnClickListener onClickListener) {
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener receives the whole container as the clicked view.
                    onClickListener.onClick(v);
                }
            });
            return this;
        }

        public View build() {
            // Returns the same container on every call, so it can be added to a parent only once.
            return ll;
        }
    }

    private void checkRight(View oparaView, View contentView) {
        View view = contentView.findViewById(R.id.common_title_bar_right_button);
        if (view != null && view.getVisibility() != View.VISIBLE) {
            // oparaView must sit in a RelativeLayout, or the cast throws; margins are cleared only
            // when the right button exists but is hidden.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) oparaView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listeners and messages leaves the dialog holding no callbacks into this
        // fragment; the dialog itself is not dismissed here.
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

    public String getFragmentName() {
        return "fragment";
    }

    protected Dialog mProgressDialog;

    /**
     * Empty default for ICancelCalllback; subclasses override it to react to a cancel.
     */
    @Override
    public void OnCancelListener() {

    }

    public void setShown() {
        // Under LockScreenActivity the arguments must be set and hold "position", which is passed
        // on as the shown card.
        if (getActivity() instanceof LockScreenActivity) {
            ((LockScreenActivity) getActivity()).setCardShown(getArguments().getInt("position"));
        }
        isVisiable = true;
    }

    public boolean isShown() {
        // True when the "visiable" argument is set or setShown has run.
        return (getArguments() != null && getArguments().getBoolean("visiable", false)) || isVisiable;
    }

    /**
     * False means the back press is not handled; subclasses return true to consume it.
     */
    public boolean onMyBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public int getPosition() {
        return position;
    }

    protected void registerLocalBroadcast(@NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter) {
        // getContext is used, so the fragment must be attached when registering, unregistering or
        // sending.
        KLocalReceiverManager.registerReceiver(getContext(), receiver, filter);
    }

    protected void unregisterLocalBroadcast(@NonNull BroadcastReceiver receiver) {
        KLocalReceiverManager.unregisterReceiver(getContext(), receiver);
    }

    protected void sendLocalBroadcast(@NonNull Intent intent) {
        KLocalReceiverManager.sendBroadcast(getContext(), intent);
    }
}
