/*
 * Drives the password login screen: it binds the layout, wires the agreement checkbox, the
 * show/hide password toggle and the links to the other login styles, then hands the phone number
 * and password to the host Login activity's goLogin. The agreement state lives in the
 * "login_select_protocol" preference, so it is re-read on creation and whenever the fragment is
 * shown again. The fragment watches both text fields to enable the login button. A previously
 * saved account is read back under a hashed key and prefilled. Every handler casts getActivity()
 * to Login, so the fragment only works inside that activity.
 */
package com.velberia.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.PasswordLoginLayoutBinding;
import com.velberia.util.Utils;

public class PasswordLoginFragment extends BaseFragment implements TextWatcher {

    /**
     * Set in onCreateView; every later callback assumes it is non-null.
     */
    private PasswordLoginLayoutBinding passwordLoginLayoutBinding;
    /**
     * True means the next tap on the eye icon reveals the password; it starts true because the
     * field is masked when the view is created.
     */
    private boolean pwdIsVisible = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        passwordLoginLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.password_login_layout, container, false);
        return passwordLoginLayoutBinding.getRoot();
    }


    //refresh the protocol checkbox from the stored state
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can fire before or after the view exists, so the binding is checked
        // first. It re-reads the preference so a change written under the same key while hidden
        // shows here.
        if(passwordLoginLayoutBinding != null){
            passwordLoginLayoutBinding.mainStateCheckBox.setChecked(SharedPreferencesHelper.getBoolean(KApp.getApplication(),"login_select_protocol",false));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordLoginLayoutBinding.tvTelephone.requestFocus();
        // Guards the casts to Login so they only run while the fragment is attached.
        if(isAdded()){
            ((Login)getActivity()).addUnderline(passwordLoginLayoutBinding.mainProtocolTv,"https://activity.dictapp.example/views/privacy-mobile/");
            ((Login)getActivity()).addUnderline(passwordLoginLayoutBinding.mainServiceTv,"https://activity.dictapp.example/views/rule-mobile/");
        }

        passwordLoginLayoutBinding.mainStateCheckBox.setChecked(SharedPreferencesHelper.getBoolean(KApp.getApplication(),"login_select_protocol", false));
        passwordLoginLayoutBinding.mainProtocolLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordLoginLayoutBinding.mainStateCheckBox.setChecked(!passwordLoginLayoutBinding.mainStateCheckBox.isChecked());
                // The new checkbox state is persisted right away so onHiddenChanged and the next
                // onViewCreated restore it.
                SharedPreferencesHelper.setBoolean(KApp.getApplication(),"login_select_protocol",passwordLoginLayoutBinding.mainStateCheckBox.isChecked());
            }
        });

        passwordLoginLayoutBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With true, a missing agreement hides the keyboard and shows a prompt, and
                // nothing else runs.
                if(checkSelect(true)){
                    String username = passwordLoginLayoutBinding.tvTelephone.getText().toString();
                    String password = passwordLoginLayoutBinding.tvVc.getText().toString();
                    // The button is already disabled for empty fields by afterTextChanged; these
                    // checks repeat that guard with a prompt for each field.
                    if (Utils.isNull2(username)) {

                        KToast.show(KApp.getApplication(), "请输入手机号");

                    } else if (Utils.isNull2(password)) {

                        KToast.show(KApp.getApplication(), "请输入密码");

                    } else {
                        ((Login)getActivity()).login_code = 0;
                        ((Login) getActivity()).goLogin(username,password);
                    }
                }
            }
        });

        passwordLoginLayoutBinding.ivHidePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on the first tap pwdIsVisible is true, so the field switches to visible
                // text and the show icon; the flag then becomes false, so the second tap masks it
                // again.
                if (pwdIsVisible) {
                    passwordLoginLayoutBinding.tvVc.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordLoginLayoutBinding.ivHidePassword.setImageResource(R.drawable.library_icon_medium_show_password);
                } else {
                    passwordLoginLayoutBinding.tvVc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordLoginLayoutBinding.ivHidePassword.setImageResource(R.drawable.library_icon_medium_hide_password);
                }
                pwdIsVisible = !pwdIsVisible;
                // Changing the input type can move the cursor, so it is put back at the end of any
                // non-empty text.
                String password = passwordLoginLayoutBinding.tvVc.getText().toString();
                if (!Utils.isNull2(password)) {
                    passwordLoginLayoutBinding.tvVc.setSelection(password.length());
                }
            }
        });

        passwordLoginLayoutBinding.tvVc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Both fields share this one watcher, so an edit in either re-runs afterTextChanged.
        passwordLoginLayoutBinding.tvTelephone.addTextChangedListener(this);
        passwordLoginLayoutBinding.tvVc.addTextChangedListener(this);

        passwordLoginLayoutBinding.tvLoginForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), MessageDetailActivity.class);
                String url = "https://activity.dictapp.example/views/qa/index.html#/account/3";
                it.putExtra("url",url);
                startActivity(it);
            }
        });

        passwordLoginLayoutBinding.tvTelephoneLoginStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Login)getActivity()).showMobileLoginFragment();
            }
        });

        passwordLoginLayoutBinding.tvMoreLoginStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Login)getActivity()).showOtherLoginDialog(checkSelect(false));
            }
        });
        // The key is a hash of a fixed string, so the same key is rebuilt on every launch to find
        // the saved account.
        String userNamekey = MD5Calculator.calculateMD5("login_account_key0");
        String userNameValue = SharedPreferencesHelper.getStringValue(KApp.getApplication(),userNamekey);
        if(!Utils.isNull2(userNameValue)){
            try {
                // The stored value is run through BaseUtils.desEncrypt with Crypto's secret. Any
                // failure is only logged, leaving the phone field empty.
                String userNameDes = BaseUtils.desEncrypt(userNameValue,Crypto.getOxfordDescryptSecret());
                if(!Utils.isNull2(userNameDes)){
                    passwordLoginLayoutBinding.tvTelephone.setText(userNameDes);
                    passwordLoginLayoutBinding.tvTelephone.setSelection(userNameDes.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the agreement checkbox is checked. Otherwise it hides the soft
     * keyboard, shows a prompt if isToast is set, and returns false.
     */
    private boolean checkSelect(boolean isToast){
        if(passwordLoginLayoutBinding.mainStateCheckBox != null && passwordLoginLayoutBinding.mainStateCheckBox.isChecked()){
            return true;
        }else{
            try {
                // peekDecorView can return null if the window has no decor yet, so the keyboard is
                // only hidden when a view exists.
                View view = getActivity().getWindow().peekDecorView();//用来操作软键盘的
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(isToast){
                KToast.show(getActivity(),"请同意隐私政策及服务条款");
            }
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read fresh rather than using s, because s may belong to either field.
        String username = passwordLoginLayoutBinding.tvTelephone.getText().toString();
        String password = passwordLoginLayoutBinding.tvVc.getText().toString();

        // Example: phone "138…" with an empty password keeps the button disabled; typing one
        // password character enables it.
        if (Utils.isNull2(username) || Utils.isNull2(password)) {

            passwordLoginLayoutBinding.btnLogin.setEnabled(false);

        } else {

            passwordLoginLayoutBinding.btnLogin.setEnabled(true);
        }

        if (!Utils.isNull2(password)) {
            passwordLoginLayoutBinding.ivHidePassword.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as
            // the password empties.
            passwordLoginLayoutBinding.ivHidePassword.setVisibility(View.INVISIBLE);
        }
    }
}
