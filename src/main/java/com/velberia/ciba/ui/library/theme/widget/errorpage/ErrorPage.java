/*
 * A full-area overlay for failure states: a network problem, no data, or login needed. Each state
 * sets an image, a message and an optional action button. The view starts hidden, and
 * setErrorStatus makes it visible and fills it. The custom message, button text and image are kept
 * in fields by their setters and are read only when setErrorStatus runs, so they must be set
 * before that call. The refresh listener is also stored and attached to the button by the
 * network-fail (connected) and need-login states.
 */
package com.velberia.ciba.ui.library.theme.widget.errorpage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.ErrorPageBinding;
import com.velberia.ciba.ui.library.toast.KToast;

public class ErrorPage extends RelativeLayout {

    private ErrorPageBinding binding;

    public enum STATUS {
        STATUS_NET_FAIL,//网络异常状态
        STATUS_NO_DATA,//无数据
        STATUS_NEED_LOGIN,//需登录
    }

    private OnClickListener onRefreshListener;
    private int imageRes = 0;
    private String message = null;
    private String btnText = null;

    public ErrorPage(Context context) {
        this(context, null);
    }

    public ErrorPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getId() == View.NO_ID) {
            // A default id is given when none came from XML or code.
            setId(R.id.ui_error_page_id);
        }

        //增加clickable属性，防止点击穿透
        setClickable(true);
        ErrorPageBinding errorPageBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.error_page, this, true);
        init(errorPageBinding);
    }

    private void init(ErrorPageBinding errorPageBinding) {
        binding = errorPageBinding;
        // The page is hidden until a status is set.
        setVisibility(GONE);
    }

    /**
     * The listener is attached right away only while the device is online. It is stored in every
     * case, so a later setErrorStatus attaches it again.
     */
    public void setOnRefreshListener(OnClickListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        if (Utils.isNetworkConnected(this.getContext())) {
            binding.btnRefresh.setOnClickListener(this.onRefreshListener);
        }
    }

    /**
     * The custom message, button text and image replace the defaults in every state; the custom
     * image is applied after the state has set its own.
     */
    public void setErrorStatus(STATUS status) {
        setVisibility(View.VISIBLE);
        // Each branch sets the button's click handler itself, because the offline branch replaces
        // the refresh listener with a settings launcher.
        switch (status) {
            case STATUS_NET_FAIL://设置网络异常状态
                // Connectivity is checked each time this runs. Calling it again after the network
                // comes back switches the button from opening settings to refreshing.
                if (Utils.isNetworkConnected(this.getContext())) {
                    //网络正常
                    if (TextUtils.isEmpty(message)) {
                        binding.tvMessage.setText(R.string.ui_load_fail_net_error);
                    } else {
                        binding.tvMessage.setText(message);
                    }
                    if (TextUtils.isEmpty(btnText)) {
                        binding.btnRefresh.setText(R.string.ui_refresh);
                    } else {
                        binding.btnRefresh.setText(btnText);
                    }
                    binding.ivImage.setImageResource(R.drawable.library_icon_300_depressed);
                    binding.btnRefresh.setOnClickListener(onRefreshListener);
                } else {
                    //没网
                    if (TextUtils.isEmpty(message)) {
                        binding.tvMessage.setText(R.string.ui_load_fail_no_net);
                    } else {
                        binding.tvMessage.setText(message);
                    }
                    if (TextUtils.isEmpty(btnText)) {
                        binding.btnRefresh.setText(R.string.ui_setting);
                    } else {
                        binding.btnRefresh.setText(btnText);
                    }
                    binding.ivImage.setImageResource(R.drawable.library_icon_300_aware);
                    // This opens the system settings screen. FLAG_ACTIVITY_NEW_TASK is needed when
                    // the view's context is not an Activity. If the launch throws, a toast is
                    // shown instead of crashing.
                    binding.btnRefresh.setOnClickListener(v -> {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            KToast.show(getContext(), R.string.ui_open_settings_failed);
                        }
                    });
                }
                binding.btnRefresh.setVisibility(View.VISIBLE);
                break;
            // Only the message and image change here; the button is hidden, so btnText and the
            // listener are not used.
            case STATUS_NO_DATA://设置无数据状态
                if (TextUtils.isEmpty(message)) {
                    binding.tvMessage.setText(R.string.ui_load_fail_no_data);
                } else {
                    binding.tvMessage.setText(message);
                }
                binding.ivImage.setImageResource(R.drawable.library_icon_300_emptystate);
                binding.btnRefresh.setVisibility(View.GONE);
                break;
            case STATUS_NEED_LOGIN://设置需登录状态，按钮去登录
                binding.tvMessage.setText(message);
                // The default button label is the literal "登录" rather than a string resource.
                binding.btnRefresh.setText(TextUtils.isEmpty(btnText) ? "登录" : btnText);
                binding.ivImage.setImageResource(R.drawable.library_icon_300_emptystate);
                binding.btnRefresh.setOnClickListener(onRefreshListener);
                binding.btnRefresh.setVisibility(View.VISIBLE);
                break;
        }
        // A non-zero custom image replaces whatever image the state branch just set, in every
        // state.
        if (imageRes != 0) {
            binding.ivImage.setImageResource(imageRes);
        }
    }

    /**
     * A value of 0 means no custom image, so each state's default image is kept.
     */
    public void setImage(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getErrorMessage() {
        return message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
