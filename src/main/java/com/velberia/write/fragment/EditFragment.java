/*
 * Shows the Chinese prompt of one daily writing exercise, lets the user type an English answer and
 * submits it to the server. onCreate makes sure dailyWriteBean is set, taking it from a parent
 * DailyWriteEditDialog when the no-argument constructor was used. onViewCreated depends on that
 * bean, because it reads contentZh, myPractice and userDefaultText from it. The keyboard action
 * and the upload button both trim the text and pass it to doUpdate. On success doUpdate stores the
 * answer in the bean, opens the result screen and posts an event. The soft keyboard is shown or
 * hidden through delayed Handler posts when the page becomes visible or hidden.
 */
package com.velberia.write.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.LayoutTodayEditFragmentBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.write.DailyWriteEditDialog;
import com.velberia.write.DailyWriteResultActivity;
import com.velberia.write.bean.DailyWriteBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class EditFragment extends BaseFragment implements DailyWriteEditDialog.EditListener {
    /**
     * Runs the 300 ms delayed runnables that show and hide the soft keyboard.
     */
    private Handler mHandler = new Handler();
    public LayoutTodayEditFragmentBinding layoutTodayEditFragmentBinding;
    public DailyWriteBean dailyWriteBean;

    /** Used when the system re-creates the page; the bean then comes from the edit dialog. */
    public EditFragment() {
    }

    /**
     * A bean passed here is not kept when the system re-creates the fragment, so onCreate falls
     * back to the parent dialog's bean.
     */
    public EditFragment(DailyWriteBean dailyWriteBean) {
        this.dailyWriteBean = dailyWriteBean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated without a parent and kept, so the listeners and getEditText can
        // reach the views later; getEditText returns "" until this has run.
        this.layoutTodayEditFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.a80, null, false);
        return this.layoutTodayEditFragmentBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is only replaced when the constructor left it null, and onViewCreated relies on
        // it being set by this point.
        if (dailyWriteBean == null && getParentFragment() instanceof DailyWriteEditDialog) {
            dailyWriteBean = ((DailyWriteEditDialog) getParentFragment()).dailyWriteBean;
        }
    }

    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.layoutTodayEditFragmentBinding.practiceZhTv.setText(this.dailyWriteBean.contentZh);
        // Restricts input to Latin letters, space and a fixed set of symbols
        this.layoutTodayEditFragmentBinding.siSearchText.setKeyListener(new DigitsKeyListener() {
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                char[] mAccepted = " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`¬!\"£$%^*()~=#{}[];':,./?/*-_+&".toCharArray();
                return mAccepted;
            }

            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        this.layoutTodayEditFragmentBinding.siSearchText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The counter only shows the length, so 37 characters display as "37/200"; this
                // watcher does not enforce the limit.
                EditFragment.this.layoutTodayEditFragmentBinding.limitTv.setText(s.length() + "/200");
                // The button follows Utils.isNull2, but both submit paths still check the trimmed
                // length themselves before calling doUpdate.
                if (Utils.isNull2(s.toString())) {
                    EditFragment.this.layoutTodayEditFragmentBinding.btnStartUpload.setEnabled(false);
                } else {
                    EditFragment.this.layoutTodayEditFragmentBinding.btnStartUpload.setEnabled(true);
                }
            }
        });
        this.layoutTodayEditFragmentBinding.siSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId 6 is IME_ACTION_DONE from the soft keyboard, which arrives with a null
                // event. An event with action 0 is ACTION_DOWN, for example from a hardware Enter
                // key. Up events fall through and are consumed without submitting, so one key
                // press submits once.
                if ((actionId == 6 && event == null) || (event != null && event.getAction() == 0)) {
                    if (EditFragment.this.layoutTodayEditFragmentBinding.siSearchText.getText().toString().trim().length() == 0) {
                        KToast.show(EditFragment.this.getActivity(), "请输入需要提交的内容");
                        return true;
                    }
                    EditFragment.this.doUpdate(EditFragment.this.layoutTodayEditFragmentBinding.siSearchText.getText().toString().trim());
                }
                return true;
            }
        });
        this.layoutTodayEditFragmentBinding.btnStartUpload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (EditFragment.this.layoutTodayEditFragmentBinding.siSearchText.getText().toString().trim().length() == 0) {
                    KToast.show(EditFragment.this.getActivity(), "请输入需要提交的内容");
                } else {
                    EditFragment.this.doUpdate(EditFragment.this.layoutTodayEditFragmentBinding.siSearchText.getText().toString().trim());
                }
            }
        });
        // A previously submitted answer (myPractice) takes priority over userDefaultText, and in
        // both cases the cursor is placed at the end of the text.
        if (!BaseUtils.isNull2(this.dailyWriteBean.myPractice)) {
            this.layoutTodayEditFragmentBinding.siSearchText.setText(this.dailyWriteBean.myPractice);
            this.layoutTodayEditFragmentBinding.siSearchText.setSelection(this.layoutTodayEditFragmentBinding.siSearchText.getText().length());
        } else if (!BaseUtils.isNull2(this.dailyWriteBean.userDefaultText)) {
            this.layoutTodayEditFragmentBinding.siSearchText.setText(this.dailyWriteBean.userDefaultText);
            this.layoutTodayEditFragmentBinding.siSearchText.setSelection(this.layoutTodayEditFragmentBinding.siSearchText.getText().length());
        }
        showSoftInput();
    }

    public void doUpdate(final String info) {
        // When the user is not logged in, the Login screen opens and no request is sent; the user
        // has to submit again after logging in.
        if (!BaseUtils.isLogin(KApp.getApplication())) {
            startActivity(new Intent(getActivity(), Login.class));
            KToast.show(getActivity(), "请登录后再提交");
            return;
        }
        // The loading indicator is dismissed in both callbacks, including the parse-failure path.
        showLoadingCommon(false);
        LinkedHashMap<String, String> paramsLinkedHashMap = Utils.getCommonParams(KApp.getApplication());
        String path = UrlConst.WRITE_URL + "/write/daily/user/update";
        paramsLinkedHashMap.put("info", info);
        paramsLinkedHashMap.put("key", "1000001");
        paramsLinkedHashMap.put("transId", this.dailyWriteBean.transId);
        // The signature is computed over the map after info, key and transId are in it, together
        // with the path, so it has to be put last; a parameter added after this line would not be
        // covered by it.
        paramsLinkedHashMap.put("signature", Utils.getSignatureWithPath(paramsLinkedHashMap, path, Crypto.getOxfordDownloadSecret()));
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(path);
        getBuilder.params(paramsLinkedHashMap);
        getBuilder.build().execute(new StringCallback() {
            public void onError(Call call, Exception e, int id) {
                KToast.show(EditFragment.this.getActivity(), "提交失败，请重试");
                EditFragment.this.dismissLoadingCommon();
            }

            public void onResponse(String response) {
                try {
                    // Only status 1 counts as success. Any other status, or a response that is not
                    // valid JSON, shows the failure toast.
                    if (new JSONObject(response).optInt("status") == 1) {
                        KToast.show(EditFragment.this.getActivity(), "提交成功");
                        // The answer is written into the bean before it goes into the Intent, so
                        // the result screen gets the new text. When the bean came from the parent
                        // dialog, the dialog sees the change as well.
                        EditFragment.this.dailyWriteBean.myPractice = info;
                        final Intent intent = new Intent(EditFragment.this.getActivity(), DailyWriteResultActivity.class);
                        intent.putExtra("data", EditFragment.this.dailyWriteBean);
                        EditFragment.this.startActivity(intent);
                        // The event carries the exercise's transId, so receivers can tell which
                        // exercise was updated.
                        EventBusUtils.postEvent("daily_write_edit_success", EditFragment.this.dailyWriteBean.transId);
                        EventParcel.Builder builder = EventParcel.newBuilder();
                        builder.eventName("writing_submit_show");
                        builder.eventType(EventType.GENERAL);
                        KsoStatic.onEvent(builder.build());
                    } else {
                        KToast.show(EditFragment.this.getActivity(), "提交失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(EditFragment.this.getActivity(), "提交失败，请重试");
                }
                EditFragment.this.dismissLoadingCommon();
            }
        });
    }

    /**
     * The binding checks skip keyboard handling for visibility changes that arrive before the view
     * exists. The hide call is delayed by 300 ms, the same as the show call.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.layoutTodayEditFragmentBinding != null && this.mHandler != null) {
            showSoftInput();
        }
        if (!isVisibleToUser && this.layoutTodayEditFragmentBinding != null && this.mHandler != null) {
            this.mHandler.postDelayed(new Runnable() {
                public void run() {
                    ControlSoftInput.hideSoftInput(EditFragment.this.getActivity(), EditFragment.this.layoutTodayEditFragmentBinding.siSearchText);
                }
            }, 300);
        }
    }

    /**
     * The runnable reads the binding when it runs, 300 ms later. The focusable flags are set
     * first, because requestFocus has no effect on a view that cannot take focus.
     */
    private void showSoftInput() {
        this.mHandler.postDelayed(new Runnable() {
            public void run() {
                EditFragment.this.layoutTodayEditFragmentBinding.siSearchText.setFocusable(true);
                EditFragment.this.layoutTodayEditFragmentBinding.siSearchText.setFocusableInTouchMode(true);
                EditFragment.this.layoutTodayEditFragmentBinding.siSearchText.requestFocus();
                ControlSoftInput.showSoftInput(EditFragment.this.getActivity(), EditFragment.this.layoutTodayEditFragmentBinding.siSearchText);
            }
        }, 300);
    }

    /**
     * Returns the same trimmed text the submit paths send, or "" when the view has not been
     * created.
     */
    public String getEditText() {
        if (this.layoutTodayEditFragmentBinding != null) {
            return this.layoutTodayEditFragmentBinding.siSearchText.getText().toString().trim();
        }
        return "";
    }
}
