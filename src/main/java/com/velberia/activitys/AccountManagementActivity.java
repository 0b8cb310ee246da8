/*
 * Lets the signed-in user see and manage the accounts linked to their profile: phone, mailbox, and
 * third-party logins through the Weibo, QQ, Xiaomi and WeChat SDKs. onCreate inflates the layout,
 * registers a local receiver for WeChat results, builds the view model, subscribes to its LiveData
 * streams and then requests the user info; each observer hides the progress bar and redraws or
 * reacts. A user action goes through oncClick, which, by button label and login type, starts an
 * SDK authorization, opens ChangeMobileActivity for a result, or asks to confirm an unbind. Each
 * SDK path fills the shared mLoginParam and ends in getBindDataStatus. The mLoginState flag is set
 * when an authorization starts and cleared when a result, failure or cancel arrives; meanwhile it
 * blocks a second start and the back button.
 */
package com.velberia.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.Application.KApp;
import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.account.AccountManagementViewModel;
import com.velberia.account.AccountUtils;
import com.velberia.account.DialogBindThirdLogin;
import com.velberia.account.bean.AccountManagementBean;
import com.velberia.account.bean.AccountManagementBindInfoBean;
import com.velberia.account.bean.BindThirdLoginBean;
import com.velberia.account.bean.MergedUserBindInfoListBean;
import com.velberia.account.listener.BindDialogListener;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NewAccountManagementDialog;
import com.velberia.databinding.AccoutManagementLayoutBinding;
import com.velberia.databinding.BindInfoItemLayoutBinding;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.AuthorizeApi;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the title-bar rule button and the bind-third entry, and
 * Handler.Callback for mHandler.
 */
public class  AccountManagementActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Request code passed to the Xiaomi authorize call; onActivityResult matches it to route the
     * token result to processAuthResult.
     */
    public static int REQUESTCODE_TOKEN = 10001;
    /**
     * Path requested from the Xiaomi API in processAuthResult to fetch the profile whose userId
     * becomes the OpenID.
     */
    private static String USER_PROFILE_PATH = "/user/profile";

    /**
     * Guard for an in-flight authorization or server request: the SDK start methods return early
     * while it is true, onBackPressed refuses to leave, and the observers and failure callbacks
     * reset it to false.
     */
    private boolean mLoginState = false;
    /**
     * Xiaomi client id, sent both when starting authorization and when signing the later profile
     * request.
     */
    private Long clientId = 1014332L;
    String redirectUri = "http://www.app.example";// 小米授权的重定向地址
    /**
     * Shared parameter holder: each provider callback writes its token, openID or code plus nType,
     * then getBindDataStatus sends it; fields from an earlier provider can remain, but nType marks
     * which provider the request is for.
     */
    LoginParam mLoginParam = new LoginParam();

    private Tencent mTencent;
    private WeixinLoginBroadcast mWeixinLoginBroadcast;
    private BaseUiListener baseUiListener = new BaseUiListener();
    /**
     * Created with this activity as its callback; handleMessage returns false, so the activity
     * consumes no messages.
     */
    private Handler mHandler = new Handler(this);


    private AccoutManagementLayoutBinding accoutManagementLayoutBinding;
    private AccountManagementViewModel mAccountManagementViewModel;
    /**
     * Label of the last pressed button (bind, change or unbind text); reused in the success toast
     * and as the unbind dialog's confirm button text.
     */
    private String buttonAction;
    /**
     * Latest user info from the server; null until the first load succeeds. The phone button, the
     * rule link and unbind all read it.
     */
    private AccountManagementBean mAccountManagementBean;

    private LinearLayout accountProgressbar;
    private LinearLayout accountCotent;

    /**
     * Request code for ChangeMobileActivity; a RESULT_OK return under it reloads the user info.
     */
    private int REQUEST_CHAEG = 778;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accoutManagementLayoutBinding = DataBindingUtil.setContentView(this, R.layout.accout_management_layout);
        mWeixinLoginBroadcast = new WeixinLoginBroadcast();
        // Registered for the local action weinLogin and unregistered in onDestroy.
        registerLocalBroadcast(mWeixinLoginBroadcast, new IntentFilter("weinLogin"));
        // initView must run before registObserve and getUseInfo, since it creates the view model
        // and finds the progress bar that both use.
        initView();
        registObserve();
        getUseInfo();
    }

    private void registObserve() {
        // Unbind result: on true the user info is reloaded, so the removed row disappears; on
        // false a 解绑失败 (unbind failed) toast shows.
        mAccountManagementViewModel.getAccountManagementUnbindMutableLiveData().observe(this, aBoolean -> {
            mLoginState = false;
            accountProgressbar.setVisibility(View.GONE);
            if (aBoolean.booleanValue()) {
                KToast.show(getApplicationContext(), "解绑成功");
                getUseInfo();
            } else {
                KToast.show(getApplicationContext(), "解绑失败");
            }
        });
        // User info result: a null bean only shows an error toast, yet the content area is still
        // made visible.
        mAccountManagementViewModel.getAccountManagementBeanMutableLiveData().observe(this, accountManagementBean -> {
            accountProgressbar.setVisibility(View.GONE);
            accountCotent.setVisibility(View.VISIBLE);
            mLoginState = false;
            if (accountManagementBean == null) {
                KToast.show(getApplicationContext(), getString(R.string.get_useinfo_error));
            } else {
                updateTeleUi(accountManagementBean);
                if (accountManagementBean.getAccountManagementBindInfoBeans() != null && accountManagementBean.getAccountManagementBindInfoBeans().size() > 0) {
                    accoutManagementLayoutBinding.bingInfoLl.removeAllViews();
                    for (int index = 0; index < accountManagementBean.getAccountManagementBindInfoBeans().size(); index++) {
                        AccountManagementBindInfoBean accountManagementBindInfoBean = accountManagementBean.getAccountManagementBindInfoBeans().get(index);
                        if (accountManagementBindInfoBean.isBind()) {
                            // isLast is computed before the row is added: with getThirdBindCount()
                            // of 3, the third bound row sees 2 children, and 2 == 3 - 1, so its
                            // divider is hidden. Entries that are not bound are skipped and add no
                            // row.
                            updateUi(accoutManagementLayoutBinding.bingInfoLl.getChildCount() == (accountManagementBean.getThirdBindCount() - 1) ? true : false, accountManagementBindInfoBean, accountManagementBean.getCurrentType());
                        }
                    }
                }

                // With no bound rows, the add-binding entry shows and the tip is centred and
                // emptied; otherwise the list and a left-aligned tip show and the entry is hidden.
                if (accoutManagementLayoutBinding.bingInfoLl.getChildCount() == 0) {
                    accoutManagementLayoutBinding.bingInfoLl.setVisibility(View.GONE);
                    accoutManagementLayoutBinding.bindThirdLl.setVisibility(View.VISIBLE);
                    accoutManagementLayoutBinding.tvBindTips.setGravity(Gravity.CENTER);
                    accoutManagementLayoutBinding.tvBindTips.setText("");
                } else {
                    accoutManagementLayoutBinding.bingInfoLl.setVisibility(View.VISIBLE);
                    accoutManagementLayoutBinding.bindThirdLl.setVisibility(View.GONE);
                    accoutManagementLayoutBinding.tvBindTips.setGravity(Gravity.LEFT);
                    accoutManagementLayoutBinding.tvBindTips.setText(getString(R.string.bind_tips));
                }

                // The bind-third click listener is attached only here, after a successful load.
                accoutManagementLayoutBinding.bindThirdLl.setOnClickListener(AccountManagementActivity.this);
                // Stored after the rows are drawn; the unbind, phone and rule handlers read it
                // later.
                mAccountManagementBean = accountManagementBean;
            }
        });
        mAccountManagementViewModel.getBindThirdLoginBeanMutableLiveData().observe(this, new Observer<BindThirdLoginBean>() {
            @Override
            public void onChanged(BindThirdLoginBean bindThirdLoginBean) {
                mLoginState = false;
                accountProgressbar.setVisibility(View.GONE);
                if (bindThirdLoginBean == null) {
                    KToast.show(getApplicationContext(), "绑定失败");
                } else {
                    //1为需要合并，-1不能合并需要提示，其余为绑定成功
                    if (bindThirdLoginBean.getLogcombine() == 1) {
                        // When the server asks to show bind info, the merged account's bindings
                        // are fetched first, and their dialog then leads to the same merge tips
                        // dialog; otherwise the tips dialog shows at once.
                        if (bindThirdLoginBean.isNeedShowBindInfo()) {
                            accountProgressbar.setVisibility(View.VISIBLE);
                            mAccountManagementViewModel.mergedUserBindInfo(bindThirdLoginBean);
                        } else {
                            showBindTipsDialog(bindThirdLoginBean);
                        }
                    } else if (bindThirdLoginBean.getLogcombine() == -1) {
                        showBindFailDialog(bindThirdLoginBean);
                    } else {
                        // buttonAction holds the pressed label, so binding shows that label
                        // followed by 成功 (success) before the info reloads.
                        KToast.show(getApplicationContext(), buttonAction + "成功");
                        //刷新界面，获取绑定信息
                        getUseInfo();
                    }
                }
            }
        });
        // Bind result stream: true reloads the user info so the new row appears, false toasts 绑定失败
        // (binding failed).
        mAccountManagementViewModel.getAccountManagementBindMutableLiveData().observe(this, aBoolean -> {
            mLoginState = false;
            accountProgressbar.setVisibility(View.GONE);
            if (aBoolean.booleanValue()) {
                KToast.show(getApplicationContext(), "绑定成功");
                getUseInfo();
            } else {
                KToast.show(getApplicationContext(), "绑定失败");
            }
        });
        // Merged-account bind info: null asks the user to retry, otherwise the info dialog opens.
        mAccountManagementViewModel.getMergedUserBindInfoListBeanMutableLiveData().observe(this, mergedUserBindInfoListBean -> {
            mLoginState = false;
            accountProgressbar.setVisibility(View.GONE);
            if (mergedUserBindInfoListBean == null) {
                KToast.show(getApplicationContext(), "获取绑定信息失败，请重试");
            } else {
                showMergedUserBindInfoDialog(mergedUserBindInfoListBean);
            }
        });
    }

    //显示合并账户的绑定信息
    private void showMergedUserBindInfoDialog(MergedUserBindInfoListBean mergedUserBindInfoListBean) {
        // Confirming passes the BindThirdLoginBean carried inside the list bean on to the merge
        // tips dialog; cancelling only toasts, and the observer has already cleared the guard.
        AccountUtils.showMergedUserBindInfoDialog(this, mergedUserBindInfoListBean, new BindDialogListener() {
            @Override
            public void onEnterClick(View view) {
                showBindTipsDialog(mergedUserBindInfoListBean.getBindThirdLoginBean());
            }

            @Override
            public void onCancelClick(View view) {
                KToast.show(getApplicationContext(), "取消绑定");
            }
        });
    }

    //显示绑定失败提示框
    private void showBindFailDialog(BindThirdLoginBean bindThirdLoginBean) {
        // Confirm does nothing here; cancel resets the guard and hides the progress bar.
        AccountUtils.showBindFailDialog(this, bindThirdLoginBean.getMessage(), new BindDialogListener() {
            @Override
            public void onEnterClick(View view) {
            }

            @Override
            public void onCancelClick(View view) {
                mLoginState = false;
                accountProgressbar.setVisibility(View.GONE);
            }
        });
    }

    //    显示绑定提示框
    private void showBindTipsDialog(BindThirdLoginBean bindThirdLoginBean) {
        // Confirm shows the progress bar and asks the view model to merge using this bean; cancel
        // resets the guard, hides the bar and toasts 取消绑定 (binding cancelled).
        AccountUtils.showBindTipsDialog(this, new BindDialogListener() {
            @Override
            public void onEnterClick(View view) {
                accountProgressbar.setVisibility(View.VISIBLE);
                mAccountManagementViewModel.mergeData(bindThirdLoginBean);
            }

            @Override
            public void onCancelClick(View view) {
                mLoginState = false;
                accountProgressbar.setVisibility(View.GONE);
                KToast.show(getApplicationContext(), "取消绑定");
            }
        });
    }

    private void getUseInfo() {
        // Shown before the view model request; the user info observer hides it again.
        accountProgressbar.setVisibility(View.VISIBLE);
        mAccountManagementViewModel.getUseInfo();
    }

    private void updateTeleUi(AccountManagementBean accountManagementBean) {
        // The same phone value is shown in both cases; only the button text differs, change when
        // bound and bind when not, and that text is what oncClick later dispatches on.
        if (accountManagementBean.isBindPhone()) {
            accoutManagementLayoutBinding.teleItem.setTitleAndDes("手机号", accountManagementBean.getPhone(), getString(R.string.change));
        } else {
            accoutManagementLayoutBinding.teleItem.setTitleAndDes("手机号", accountManagementBean.getPhone(), getString(R.string.bind));
        }
    }

    //动态创建绑定账户一栏
    private void updateUi(boolean isLast, AccountManagementBindInfoBean accountManagementBindInfoBean, int currentType) {
        // Inflated without a parent and then added, so each call appends exactly one row to
        // bingInfoLl.
        BindInfoItemLayoutBinding bindInfoItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.bind_info_item_layout, null, false);
        accoutManagementLayoutBinding.bingInfoLl.addView(bindInfoItemLayoutBinding.getRoot());

        bindInfoItemLayoutBinding.bindTypeName.setText(accountManagementBindInfoBean.getLoginMsg());
        bindInfoItemLayoutBinding.bindInfoTv.setText(accountManagementBindInfoBean.getBindContent());
        // The row for the login type currently in use shows a tip instead of a button, so it
        // cannot be unbound here; other rows get the unbind label.
        if (currentType == accountManagementBindInfoBean.getLoginType()) {
            bindInfoItemLayoutBinding.currentTypeTips.setVisibility(View.VISIBLE);
            bindInfoItemLayoutBinding.bindBt.setVisibility(View.GONE);
        } else {
            bindInfoItemLayoutBinding.bindBt.setText(getString(R.string.unbind));
        }
        if (isLast) {
            bindInfoItemLayoutBinding.spitLine.setVisibility(View.GONE);
        }
        bindInfoItemLayoutBinding.bindBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button's current text, so these rows take the unbind branch of
                // oncClick.
                oncClick(bindInfoItemLayoutBinding.bindBt.getText().toString(), accountManagementBindInfoBean.getLoginType());
            }
        });
    }

    private void initView() {
        // Title-bar button for the account rules; it gets the id that onClick matches to open the
        // rule page.
        View view = new BaseActivity.ButtonBuilder(this).setText(getString(R.string.accout_rule), ThemeUtil.getThemeColor(this, R.color.color_6)).build();
        view.setId(R.id.common_title_bar_right_button);
        view.setOnClickListener(this);

        accoutManagementLayoutBinding.accoutIdTextView.setTitleAndDes("账号ID", Utils.getUID() + "");
        accountProgressbar = findViewById(R.id.account_progressbar);
        accountCotent = findViewById(R.id.account_cotent);
        accoutManagementLayoutBinding.titleBar.addOperaView(view);
        // The view model is created here, which is why registObserve must come after initView.
        mAccountManagementViewModel = ViewModelProviders.of(this).get(AccountManagementViewModel.class);

        accoutManagementLayoutBinding.teleItem.setBtOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the user info has loaded; the label chosen matches updateTeleUi,
                // and the phone type comes from the bean.
                if (mAccountManagementBean != null) {
                    oncClick(mAccountManagementBean.isBindPhone() ? getString(R.string.change) : getString(R.string.bind),
                            mAccountManagementBean.getPhoneType());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_right_button:
                // Opens the rule URL in MessageDetailActivity only once info has loaded and the
                // URL passes the Utils.isNull2 check.
                if (mAccountManagementBean != null && !Utils.isNull2(mAccountManagementBean.getRuleUrl())) {
                    Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
                    intent.putExtra("url", mAccountManagementBean.getRuleUrl());
                    startActivity(intent);
                }
                break;
            case R.id.bind_third_ll:
                // Provider picker; the chosen login type goes through the bind branch of oncClick,
                // and then the dialog closes.
                final DialogBindThirdLogin dialogBindThirdLogin = new DialogBindThirdLogin();

                dialogBindThirdLogin.setBtnPickByClickListener(new DialogBindThirdLogin.BtnPickByClickListener() {
                    @Override
                    public void btnPickByClick(int loginType) {
                        oncClick(getString(R.string.bind), loginType);
                        dialogBindThirdLogin.dismiss();
                    }
                });
                dialogBindThirdLogin.show(getSupportFragmentManager());
                break;
            default:
        }
    }

    /**
     * Dispatches by comparing the label with the bind, unbind and change strings, so a label
     * matching none does nothing. Under bind, type 0 starts Weibo, 1 QQ, 2 Xiaomi and 4 WeChat,
     * while 6 and 7 open ChangeMobileActivity with type 3 and 2. Under change, Xiaomi is type 3,
     * and 6 and 7 pass type 1 and 0. Unmatched types fall through silently.
     */
    public void oncClick(String buttonText, int loginType) {
        buttonAction = buttonText;
        if (getString(R.string.bind).equals(buttonText)) {
            switch (loginType) {
                case 0:
                    weiBoInit();
                    break;
                case 1://qq
                    QQInit();
                    break;
                case 2:
                    xiaoMiInit();
                    break;
                case 4:
                    weiXinLogin();
                    break;
                case 6:
                    Intent intent = new Intent(getApplicationContext(), ChangeMobileActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, REQUEST_CHAEG);
                    break;
                case 7:
                    intent = new Intent(getApplicationContext(), ChangeMobileActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, REQUEST_CHAEG);
                    break;
            }
        } else if (getString(R.string.unbind).equals(buttonText)) {
            // Unbinding any type goes through a confirmation dialog first.
            unBindDialog(loginType);
        } else if (getString(R.string.change).equals(buttonText)) {
            switch (loginType) {
                case 0:
                    weiBoInit();
                    break;
                case 1://qq
                    QQInit();
                    break;
                case 3://小米登录
                    xiaoMiInit();
                    break;
                case 4:
                    weiXinLogin();
                    break;
                case 6:
                    Intent intent = new Intent(getApplicationContext(), ChangeMobileActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, REQUEST_CHAEG);
                    break;
                case 7:
                    intent = new Intent(getApplicationContext(), ChangeMobileActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, REQUEST_CHAEG);
                    break;
            }
        }
    }

    public void xiaoMiInit() {
        // The token does not come back here; it arrives in onActivityResult under
        // REQUESTCODE_TOKEN.
        if (mLoginState) return;
        mLoginState = true;
        Bundle bundle = new Bundle();
        XiaomiOAuthorize.startGetAccessToken(this, clientId, redirectUri, bundle, REQUESTCODE_TOKEN);
    }

    /**
     * QQ authorization; results reach baseUiListener either directly or through the forwarding in
     * onActivityResult.
     */
    public void QQInit() {
        if (mLoginState) return;
        mLoginState = true;
        // 初始化Tencent类
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mTencent.login(this, "all", baseUiListener); // 进行授权登录
    }

    public void weiXinLogin() {
        // The network and client-install checks come before the guard, so failing them leaves
        // mLoginState untouched.
        if (!Utils.isNetConnect(this)) {
            return;
        }
        String appId = PayManager.getInstance().getWeiXinAppId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(KApp.getApplication(), appId);
        wxapi.registerApp(appId);
        if (!wxapi.isWXAppInstalled()) {
            KToast.show(this, "微信客户端没有安装");
            return;
        }
        // A second install check, by package name; both checks must pass before authorization
        // starts.
        if (!Utils.isAppInstalled(KApp.getApplication(), "com.tencent.mm")) {
            KToast.show(this, "微信客户端没有安装");
            return;
        }
        // The auth code does not come back here: a local broadcast with action weinLogin carries
        // it to WeixinLoginBroadcast.
        if (mLoginState) return;
        mLoginState = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ciba_wx_login";
        wxapi.sendReq(req);
    }

    private IWBAPI mWbApi;

    public void weiBoInit() {
        if (mLoginState) return;
        mLoginState = true;
        /**
         * 创建授权接口对象
         *
         */
        mWbApi = WeiboApi.createApi(this);
        // On completion the token and uid are stored before the validity check; only a valid
        // session goes on to getBindDataStatus, which keeps mLoginState true until the server
        // reply arrives.
        mWbApi.authorizeClient(new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                String tokenStr = token.getAccessToken();
                String openID = token.getUid();
                mLoginParam.setToken(tokenStr);
                mLoginParam.setOpenID(openID);
                mLoginParam.setnType(LoginParam.WEIBO_CODE_SIGN);
                if (token.isSessionValid()) {
                    KToast.show(AccountManagementActivity.this, getString(R.string.identify_success));
                    getBindDataStatus();
                } else {
                    mLoginState = false;
                    KToast.show(getApplicationContext(), getString(R.string.identify_fail));
                }

            }

            @Override
            public void onError(UiError uiError) {
                mLoginState = false;
                KToast.show(getApplicationContext(), getString(R.string.identify_fail));
            }

            @Override
            public void onCancel() {
                mLoginState = false;
                KToast.show(getApplicationContext(), getString(R.string.identify_cancel));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While an authorization or request is pending, back only shows a wait toast.
        if (mLoginState) {
            KToast.show(this, R.string.loading_please_wait);
            return;
        }
        super.onBackPressed();
    }


    /**
     * Sends mLoginParam as filled by the provider that finished last; the bind-third observer in
     * registObserve handles the reply.
     */
    public void getBindDataStatus() {
        accountProgressbar.setVisibility(View.VISIBLE);
        mAccountManagementViewModel.getBindDataStatus(mLoginParam);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo client authorization returns through here, so its callback is forwarded on every
        // result once the API exists.
        if (mWbApi != null) {
            mWbApi.authorizeCallback(requestCode, resultCode, data);
        }
        // A null intent clears the guard; the QQ and phone checks below still run.
        if (data == null) {
            mLoginState = false;
        } else {
            Bundle extras = data.getExtras();
            if (REQUESTCODE_TOKEN == requestCode) {// 小米登录
                // Success goes on to read the token; fail or any other result code toasts and
                // clears the guard.
                if (AuthorizeActivity.RESULT_SUCCESS == resultCode) {
                    processAuthResult(extras);
                } else if (AuthorizeActivity.RESULT_FAIL == resultCode) {
                    KToast.show(this, R.string.login_fail);
                    mLoginState = false;
                } else {
                    KToast.show(this, R.string.identify_cancel);
                    mLoginState = false;
                }

            }
        }
        // qq登录
        {
            if (mTencent != null) {
                Tencent.onActivityResultData(requestCode, requestCode, data, baseUiListener);
            }
            if (requestCode == 11101) {
                if (resultCode == RESULT_OK) {
                    Tencent.handleResultData(data, baseUiListener);
                }
            }
        }
        //绑定或更换手机、邮箱后刷新
        if (requestCode == REQUEST_CHAEG && resultCode == RESULT_OK) {
            getUseInfo();
        }

    }

    /**
     * Copies the token, MAC key and algorithm from the Xiaomi result extras, then fetches the
     * profile off the main thread to learn the user id.
     */
    private void processAuthResult(Bundle extras) {
        mLoginParam.Token = extras.getString("access_token");
        mLoginParam.macKey = extras.getString("mac_key");
        mLoginParam.macAlgorithm = extras.getString("mac_algorithm");
        mLoginParam.setnType(LoginParam.XIAOMI_CODE_SIGN);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // The signed profile request reuses clientId and the stored MAC values.
                    return AuthorizeApi.doHttpGet(AccountManagementActivity.this, USER_PROFILE_PATH, clientId,
                            mLoginParam.Token, mLoginParam.macKey, mLoginParam.macAlgorithm);
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoginState = false;
                    KToast.show(AccountManagementActivity.this, R.string.login_fail_for_xiaomi);
                }
                // After an exception, the empty string returned here makes new JSONObject("") in
                // onPostExecute throw, which lands in its catch.
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    JSONObject userinfo = new JSONObject(result);
                    // Proceeds only when result equals ok; data.userId then becomes the OpenID
                    // that getBindDataStatus sends.
                    if (!userinfo.isNull("result") && "ok".equals(userinfo.getString("result"))) {
                        JSONObject jsonData = userinfo.getJSONObject("data");
                        if (jsonData != null) {
                            mLoginParam.OpenID = jsonData.getString("userId");
                            getBindDataStatus();
                        } else {
                            mLoginState = false;
                        }
                    } else {
                        mLoginState = false;
                        KToast.show(AccountManagementActivity.this, R.string.login_fail_for_xiaomi);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mLoginState = false;
                    KToast.show(AccountManagementActivity.this, R.string.login_fail_for_xiaomi);
                }
            }
        }
                .execute();
    }

    private void unBindDialog(final int type) {
        // Maps the type to a display name for the confirmation text; types not listed keep the
        // generic 该 (this).
        String sType = "该";
        switch (type) {
            case 0://微博
                sType = "微博";
                break;
            case 1://QQ
                sType = "QQ";
                break;
            case 2://小米
                sType = "小米";
                break;
            case 4://微信
                sType = "微信";
                break;
            case 6:
                sType = "邮箱";
                break;
        }
        final NewAccountManagementDialog dialog = new NewAccountManagementDialog();
        dialog.makeDialog(this, "再次确认", "你确定解绑 " + sType + " 第三方登录帐号吗？\n（星河助手将清空" + sType + "登录数据）", null);
        // The confirm button reuses buttonAction, the unbind label, and sends the type as a
        // string.
        dialog.setEnterButton(buttonAction, new NewAccountManagementDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                unBind(type + "");
            }
        }, false, 0L);

        // Cancelling clears the guard and toasts 解绑失败 (unbind failed).
        dialog.setCancelButton("取消", new NewAccountManagementDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                mLoginState = false;
                KToast.show(getApplicationContext(), "解绑失败");
            }
        });
    }

    //解绑
    private void unBind(String type) {
        accountProgressbar.setVisibility(View.VISIBLE);
        // Also sends the current login type from the loaded bean, so it depends on user info
        // having loaded first.
        mAccountManagementViewModel.unBindThirdLogin(type, mAccountManagementBean.getCurrentType() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeixinLoginBroadcast != null) {
            unregisterLocalBroadcast(mWeixinLoginBroadcast);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * Receives the WeChat result posted locally as action weinLogin: state 1 means success with a
     * code; any other value, including a missing extra that defaults to 0, clears the guard.
     */
    class WeixinLoginBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("weinLogin".equals(intent.getAction())) {
                int sign = intent.getIntExtra("state", 0);
                if (1 == sign) {
                    String code = intent.getStringExtra("code");
                    mLoginParam.setnType(LoginParam.WEIXIN_CODE_SIGN);
                    mLoginParam.code = code;
                    getBindDataStatus();
                } else {
                    mLoginState = false;
                }
            }
        }
    }


    //登录参数类
    public class LoginParam {
        /**
         * nType starts as LOCAL_CODE_SIGN; the provider callbacks switch it to QQ, WEIBO, XIAOMI
         * or WEIXIN before each request.
         */
        private static final int LOCAL_CODE_SIGN = 0;
        private static final int QQ_CODE_SIGN = 1;
        private static final int WEIBO_CODE_SIGN = 2;
        private static final int XIAOMI_CODE_SIGN = 3;
        public static final int WEIXIN_CODE_SIGN = 7;

        public String Token;
        public String OpenID;
        public String UserName;
        public String PassWord;
        public String code;
        public String macKey;
        public String macAlgorithm;
        public int nType = LOCAL_CODE_SIGN;

        public int getnType() {
            return nType;
        }

        public void setnType(int ntype) {
            this.nType = ntype;
        }


        /**
         * Translates nType into the login type numbers that oncClick uses: QQ 1 gives "1", Weibo 2
         * gives "0", Xiaomi 3 gives "2" and WeChat 7 gives "4"; LOCAL or any other value yields
         * the literal text null, not a null reference.
         */
        public String getSType() {
            switch (nType) {
                case QQ_CODE_SIGN:
                    return "1";

                case WEIBO_CODE_SIGN:
                    return "0";
                case XIAOMI_CODE_SIGN:
                    return "2";
                case WEIXIN_CODE_SIGN:
                    return "4";
            }
            return "null";
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            this.UserName = userName;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String passWord) {
            this.PassWord = passWord;
        }

        public String getOpenID() {
            return OpenID;
        }

        public void setOpenID(String id) {
            this.OpenID = id;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String token) {
            this.Token = token;
        }
    }

    /**
     * QQ callbacks shared by the direct login and the onActivityResult forwarding.
     */
    private class BaseUiListener extends DefaultUiListener {
        @Override
        public void onComplete(Object response) {
            KToast.show(AccountManagementActivity.this, getString(R.string.identify_success));
            // The response is cast to JSONObject; doComplete returns silently when it is null.
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            if (values == null) {
                return;
            }
            try {
                // A missing access_token or openid throws and is only printed, so
                // getBindDataStatus is not reached.
                mLoginParam.setToken(values.getString("access_token"));
                mLoginParam.setOpenID(values.getString("openid"));
                mLoginParam.setnType(LoginParam.QQ_CODE_SIGN);
                getBindDataStatus();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(com.tencent.tauth.UiError e) {
            // Clears the guard and logs the SDK's error code, message and detail before toasting.
            mLoginState = false;
            Log.v("onError:", "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
            KToast.show(getApplicationContext(), getString(R.string.identify_fail_wait));
        }

        @Override
        public void onCancel() {
            // Clears the guard so another authorization can start.
            mLoginState = false;
            Log.v("onCancel", "");
            KToast.show(getApplicationContext(), getString(R.string.identify_cancel));
        }
    }
}
