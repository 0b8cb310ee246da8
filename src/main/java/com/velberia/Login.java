/*
 * Runs the sign-in screen: it hosts phone-code, password and email-code fragments and also starts
 * QQ, Weibo, Xiaomi, WeChat and operator one-key authorization. The credentials each route gathers
 * go into mLoginParam and are handed to Login, which picks a signed SSO URL builder from the
 * sign-in type, sends a GET with OkHttpUtils and parses the JSON reply. A reply carrying a uid is
 * written field by field into preferences. sendBroadcast then merges the signed-out study data and
 * queues a COMMONCODE message, which handleMessage turns into closing the screen, an invite-code
 * dialog or a phone-change screen. Failures become toasts or handler messages, and LOGIN_FAILED
 * also wipes the stored profile. The mLoginState flag marks an attempt in progress: new starts
 * return early and finish will not close the activity.
 */
package com.velberia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cm.pass.sdk.auth.TokenListener;

import com.velberia.Application.KApp;
import com.velberia.activitys.ChangeMobileActivity;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.fragment.SettingFragment;
import com.velberia.login.EmailVerificationCodeLoginFragment;
import com.velberia.login.LoginDialog;
import com.velberia.login.MobileVerificationCodeLoginFragment;
import com.velberia.login.PasswordLoginFragment;
import com.velberia.login.OneKeyLoginFragment;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.sqlite.DBManage;
import com.velberia.util.BASE64;
import com.velberia.util.KCommand;
import com.velberia.util.LogEncryption;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the handler field delivers its messages to handleMessage,
 * TokenListener so the operator SDK can report to onGetTokenComplete, and OnClickListener for the
 * title bar's left button.
 */
public class Login  extends BaseActivity
        implements android.os.Handler.Callback, View.OnClickListener, TokenListener {
    private static final String TAG = "Login";
    public static Oauth2AccessToken accessToken;
    /**
     * Zero has two roles: it is the handler message for a successful sign-in and the login_code
     * value for account-and-password sign-in. Because it equals LoginParam.LOCAL_CODE_SIGN,
     * Login(COMMONCODE, ...) is routed to LocalLogin.
     */
    private static final int COMMONCODE =0;
    /**
     * Sent for generic failures; handleMessage answers it by also clearing the stored profile
     * through removeDate. Message 1 is handled in handleMessage as a literal, with no constant
     * here.
     */
    private static final int LOGIN_FAILED   =2;
    private static final int LOGIN_FAILED_ERR_USER_NAME_CODE =3;
    private static final int LOGIN_FAILED_ERR_USER_NOT_EXIST =4;


    /**
     * Results of the invite-code request; a failure message may carry the server's error_code
     * string in msg.obj.
     */
    private static final int SEND_INVITED_CODE_SUCCEED = 100;
    private static final int SEND_INVITED_CODE_FAILED = 101;

    private static final int REQUEST_CODE_SIGN = 0;

    private final  int OK = 0;
    private final  int NO = 1;
    /**
     * Account last passed to goLogin; the success branch of handleMessage encrypts it into the
     * "username" preference.
     */
    public String useName;
    public int randomMath = 1000;
    public int i=5;

    /**
     * Holds the credentials of the current attempt for every route. onCreate restores it from
     * preferences with Init, and the third-party routes fill it before calling Login.
     */
    LoginParam mLoginParam = new LoginParam();

    /**
     * Built on the main thread with this activity as callback, so runnables posted here run on the
     * UI thread and sent messages reach handleMessage.
     */
    Handler handler = new Handler(this);
    /**
     * Created by QQInit; onActivityResult forwards results to the QQ SDK only once it exists.
     */
    private Tencent mTencent;
    
    /**
     * Request code for the Xiaomi token screen; onActivityResult matches it before reading the
     * authorization result.
     */
    public static int REQUESTCODE_TOKEN = 10001;
    /**
     * Xiaomi client id and redirect URI, passed to the authorize call; the client id is also used
     * by the later profile fetch.
     */
    Long clientId = 1014332L;
    String redirectUri = "http://www.dictionary.example";
    /**
     * Path handed to AuthorizeApi.doHttpGet in processAuthResult to read the Xiaomi user id.
     */
    private static String USER_PROFILE_PATH = "/user/profile";
    /**
     * mContext and context both point to this activity; LoginParam.Save and Init read and write
     * preferences through context.
     */
    private Context mContext;


    /**
     * Chooses the request in goLogin: 0 signs in with account and password, 2 with an email code,
     * and any other value with a phone code.
     */
    public int login_code = 0;
    /**
     * Whether the one-tap sign-in page is showing.
     */
    public boolean isOneKeyLoginShow;
    /**
     * Value of the "sysflag" extra; when it is "sys", the success result sent back with setResult
     * carries it again.
     */
    private String flag = "";
    private Context context;


    /**
     * True while an attempt is in progress. goLogin, xiaoMiInit and handleOneKeyLogin set it; the
     * failure paths and the success message clear it. While it is true, the sign-in starts return
     * early and finish shows a wait toast instead of closing.
     */
    private boolean mLoginState = false;
    private boolean justCreated = true;
    /**
     * Set from the reply's "pop" field. When it is true after success, handleMessage opens
     * ChangeMobileActivity; the binding-phone branch clears it first.
     */
    private boolean pop;
    private boolean isFirst = false;
    /**
     * Set from the reply's "invite_flag"; when true, success shows the invite-code dialog instead
     * of leaving the screen.
     */
    private boolean isFirstLogin = false;

    /**
     * Receives the WeChat result as a local broadcast; registered in onCreate and unregistered in
     * onDestroy.
     */
    private WeixinLoginBroadcast mWeixinLoginBroadcast;
    /**
     * Created by WeiBoInit; once it exists, onActivityResult passes every result to its
     * authorizeCallback.
     */
    private IWBAPI mWbApi;

    /**
     * Already contains the start of the query, so createRequestUrl appends each further parameter
     * with "&".
     */
    private static final String INVITE_URL = UrlConst.MY_URL + "/index.php?c=invite";
    /**
     * Server error codes; the reply's error_code is compared against these as text.
     */
    private static final String LOGIN_TELEPHONE_FAILED_ERR_USER_EMPTY = "202011";
    private static final String LOGIN_TELEPHONE_FAILED_FORMAT = "202013";
    private static final String LOGIN_TELEPHONE_FAILED_ERR_PASSWORD ="202012";
    private static final String  LOGIN_TELEPHONE_FAILED_ERR_AUTHCODE_TIMEOUT="202015";

    private View statusbarPlaceholder;

    /**
     * Preference key: goLogin writes false for account sign-in and true for phone-code sign-in,
     * and leaves it unchanged for the email-code branch.
     */
    private String loginStyle = "loginStyle";

    /**
     * Preference key set to true after a successful phone-code sign-in and to false after any
     * other successful type.
     */
    public static final String LOGINFORTELEPHONE = "loginForTelephone";



    /**
     * The three fragments are built once and kept; switchFragment adds each on first use and
     * afterwards only hides and shows them.
     */
    private MobileVerificationCodeLoginFragment mobileVerificationCodeLoginFragment = new MobileVerificationCodeLoginFragment();
    private PasswordLoginFragment mPasswordLoginFragment = new PasswordLoginFragment();
    private EmailVerificationCodeLoginFragment mEmailVerificationCodeLoginFragment = new EmailVerificationCodeLoginFragment();
    /**
     * Starts as a bare Fragment so switchFragment has something to hide on the first switch.
     * Afterwards it is the fragment on screen, and showOtherLoginDialog maps it to 1, 2 or 3.
     */
    private Fragment currentFragment = new Fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window content as secure, so the system blocks screenshots of this
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mContext = this;

        flag = getIntent().getStringExtra("sysflag");
        // context must be assigned before mLoginParam.Init below, because Init reads preferences
        // through it.
        context = this;

        setContentView(R.layout.activity_login);

        TitleBar bar = findViewById(R.id.title_bar);
        // Adds a help button to the title bar that opens the help page in MessageDetailActivity.
        View view = new BaseActivity.ButtonBuilder(this).setText("帮助", getResources().getColor(R.color.color_3)).build();
        view.setOnClickListener((v)->{
            Intent intent = new Intent(this,MessageDetailActivity.class);
            intent.putExtra("url", "https://help.dictionary.example/views/qa/index.html#/main");
            startActivity(intent);
        });
        bar.addOperaView(view);

        mLoginParam.Init();

        // WeChat authorization finishes outside this activity; its code comes back through a local
        // broadcast with the "weinLogin" action.
        mWeixinLoginBroadcast = new WeixinLoginBroadcast();
        registerLocalBroadcast(mWeixinLoginBroadcast, new IntentFilter("weinLogin"));

        // The phone verification-code fragment is the first one shown.
        switchFragment(mobileVerificationCodeLoginFragment).commit();

    }

    private void startAnim() {
    }

    /**
     * Moves the operator SDK's answer onto the handler thread. A non-empty accessToken becomes the
     * token, "uniqueid" becomes the open id, and Login runs as MOBILE_CODE_SIGN. A null object or
     * an empty token clears the busy flag and returns to the phone-code fragment.
     */
    @Override
    public void onGetTokenComplete(JSONObject jsonObject) {
        handler.post(new Runnable() {

            @Override
            public void run() {

                if (jsonObject != null) {
                    String id = jsonObject.optString("uniqueid");
                    String token = jsonObject.optString("accessToken");
                    if (!Utils.isNull(token)) {
                        mLoginParam.setToken(token);
                        mLoginParam.setOpenID(id);
                        // The open-login URL ignores the two name arguments, so third-party routes
                        // pass the literal "nickname". On success, that text is what gets saved as
                        // v6_name, v6_psw and the account entry.
                        Login(LoginParam.MOBILE_CODE_SIGN, "nickname", "nickname");
                        return;
                    }
                }
                setLoginState(false);
                // One-key sign-in failed: fall back to entering the phone number.
                showMobileLoginFragment();

                startAnim();
            }
        });
    }

    /**
     * 给TextView加下划线，点击时打开链接
     */
    public void addUnderline(TextView content , final String weblink){
        // setFlags replaces the whole paint flag set with the underline flag, which is why
        // anti-aliasing is switched back on next. A click opens the link in MessageDetailActivity
        // only when the network is up; otherwise it shows an offline toast.
        content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        content.getPaint().setAntiAlias(true);
        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNetConnect(Login.this)) {
                Intent intent = new Intent(Login.this,MessageDetailActivity.class);
                intent.putExtra("url", weblink);
                startActivity(intent);
            } else {
                KToast.show(Login.this, "未联网");
            }
            }
        });
    }

    /**
     * Shows the tip as a centered toast view through KToast.
     */
    public void showTipCenterToast(LayoutInflater inflater, String tip) {
        KToast.showCenterView(this, inflater, tip);
    }

    /**
     * 具体的登录方式
     */
    public class LoginParam {

        /**
         * Sign-in type codes. They are the nType values Login switches on, the positions
         * LoginDialog reports to showOtherLoginDialog, and part of the saved account key;
         * LOCAL_CODE_SIGN equals COMMONCODE.
         */
        public static final int LOCAL_CODE_SIGN = 0;
        public static final int QQ_CODE_SIGN = 1;
        public static final int WEIBO_CODE_SIGN = 2;
        public static final int XIAOMI_CODE_SIGN = 3;
        public static final int TELEPHONE_CODE_SIGN = 4;
        public static final int DIANXIN_CODE_SIGN = 5;
        public static final int MOBILE_CODE_SIGN = 6;
        public static final int WEIXIN_CODE_SIGN = 7;
        public static final int EMAIL_CODE_SIGN = 8;

        /**
         * Current type; it is 0, the local type, when nothing was saved.
         */
        public int nType = 0;
        public String UserName;
        public String PassWord;
        /**
         * OpenID and Token come from the third-party or operator SDK, and OpenIcibaLogin sends
         * them as openid and opentoken.
         */
        public String OpenID;

        public String Token;
        /**
         * Only the Xiaomi route fills macKey and macAlgorithm, and only the WeChat route fills
         * code; Save does not persist these three.
         */
        public String macKey;
        public String macAlgorithm;

        public String code;

        public int getnType() {
            return nType;
        }

        public void setnType(int nType) {
            this.nType = nType;
        }

        /**
         * Supplies the "type" parameter of the open-login URL. The local, phone and email types
         * all yield the text "null", not a null reference. For example, nType 8 hits default and
         * returns "null", while 6 returns "cmcc".
         */
        public String getSType() {
            switch (nType) {
                case QQ_CODE_SIGN:
                    return "qq";
                case WEIBO_CODE_SIGN:
                    return "weibo";
                case XIAOMI_CODE_SIGN:
                    return "xiaomi";
                case LOCAL_CODE_SIGN:
                    return "null";
                case DIANXIN_CODE_SIGN:
                    return "dianxin";
                case MOBILE_CODE_SIGN:
                    return "cmcc";
                case WEIXIN_CODE_SIGN:
                    return "weixin";
                default:
                    return "null";
            }
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String passWord) {
            PassWord = passWord;
        }

        public String getOpenID() {
            return OpenID;
        }

        public void setOpenID(String openID) {
            OpenID = openID;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String token) {
            Token = token;
        }

        /**
         * Persists the five core fields to preferences through the outer activity's context; the
         * QQ and Weibo routes call it before Login.
         */
        public void  Save(){
            Utils.saveString(context, "LoginParam_OpenID", OpenID);
            Utils.saveString(context,"LoginParam_UserName" , UserName);
            Utils.saveString(context,"LoginParam_PassWord" , PassWord);
            Utils.saveString(context,"LoginParam_Token" , Token);
            Utils.saveInteger(context,"LoginParam_nType" , nType);
        }

        /**
         * Restores what Save wrote; missing keys give empty strings and type 0.
         */
        public void Init(){
            OpenID = Utils.getString(context,"LoginParam_OpenID","");
            UserName=Utils.getString(context,"LoginParam_UserName","");
            PassWord=Utils.getString(context,"LoginParam_PassWord","");
            Token=Utils.getString(context,"LoginParam_Token","");
            nType=Utils.getInteger(context,"LoginParam_nType",0);
        }
    }

    /**
     * Starts an account, email-code or phone-code sign-in. The name is stored in useName before
     * any check. The method then returns silently without network, and returns without sending
     * anything while another attempt runs.
     */
    public void goLogin(String mobile, String password) {
        this.useName = mobile;
        if (Utils.isNetConnect(this)) {

            if (mLoginState) {
                return;
            }

            // The busy flag goes up before Login, so a second tap cannot start a parallel request;
            // Login and its callbacks clear it.
            setLoginState(true);

            if (login_code == COMMONCODE) {// 普通用户登录
                /***************** 这里是登录账户 ******************************/
                Login(COMMONCODE, mobile, password);
                SharedPreferencesHelper.setBoolean(KApp.getApplication(), loginStyle, false);
            }else {
                /**** 验证码登录
                * */
                switch (login_code){
                    // Trace: login_code 2 gives EMAIL_CODE_SIGN (8). Login's switch has no case
                    // for 8, so it falls to the default and the request goes through
                    // TelephoneLogin to the mobilelogin endpoint.
                    case 2:// 邮箱验证码登录
                        Login(LoginParam.EMAIL_CODE_SIGN, mobile, password);
                        break;
                    case LoginParam.TELEPHONE_CODE_SIGN:
                    default:
                        Login(LoginParam.TELEPHONE_CODE_SIGN, mobile, password);
                        SharedPreferencesHelper.setBoolean(KApp.getApplication(), loginStyle, true);
                }
            }
            // Hides the keyboard once the request is under way. peekDecorView can be null before
            // the window is built, and any error here is only printed.
            try {
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the signed account-and-password URL for the sso login endpoint. It returns null
     * without network. It also returns null, after a toast and clearing the busy flag, when either
     * field is blank after trimming. Login treats null as nothing to send.
     */
    private String LocalLogin(String UserName , String PassWord){
        if (!Utils.isNetConnect(getBaseContext()))
            return null;
        if (UserName.trim().length() == 0 || PassWord.trim().length() == 0) {
            setLoginState(false);

            KToast.show(context,"账号密码不匹配，请核对后重新输入");
            return null;
        }

        final ProgressDialog mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.loading_data));
        mDialog.setCancelable(false);
        /********************************* 请求前的签名 ****************************************/
        StringBuffer mURLBuffer = new StringBuffer();
        String cAuthSecret = Const.AUTH_SECRET;
        // Timestamp in seconds: 1234567890123 ms becomes "1234567890".
        String cAuthTimestap = String.valueOf(System.currentTimeMillis() / 1000);
        String cAuthNonce = Utils.getUUID(this);
        // Signature recipe shared by the other SSO URL builders here: MD5 over the auth key, the
        // nonce, the timestamp and the secret, concatenated in that order. The same nonce and
        // timestamp are then appended to the URL.
        String cAuthSignature = MD5Calculator.calculateMD5("1000005" + cAuthNonce + cAuthTimestap + cAuthSecret);

        mURLBuffer.append(UrlConst.MY_URL + "/index.php?c=sso&m=login");
        mURLBuffer.append("&auth_key=");
        mURLBuffer.append("1000005");
        mURLBuffer.append("&auth_signature=");
        mURLBuffer.append(cAuthSignature);
        mURLBuffer.append("&auth_timestamp=");
        mURLBuffer.append(cAuthTimestap);
        mURLBuffer.append("&auth_nonce=");
        mURLBuffer.append(cAuthNonce);
        // The name is encrypted with the privacy key and then URL-encoded. Because "&username=" is
        // appended first, an exception during encryption leaves the parameter empty and the URL is
        // still returned.
        try {
            mURLBuffer.append("&username=");
            mURLBuffer.append(URLEncoder.encode(BaseUtils.enEncrypt(UserName, Crypto.getKeyForPrivacy())));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mURLBuffer.append("&password=");
        // The password is sent as the MD5 hex digest computed by MD5Calculator, not as entered.
        mURLBuffer.append(MD5Calculator.calculateMD5(PassWord));
        mURLBuffer.append("&client=");
        mURLBuffer.append("1");
        mURLBuffer.append("&v=");
        mURLBuffer.append(KCommand.GetVersionName(this));
         return mURLBuffer.toString();
    }
    /** 小米、QQ、微博等第三方登录*/
    private String OpenIcibaLogin(int Code){
        /********************************* 请求前的签名 ****************************************/
        String cAuthSecret = Const.AUTH_SECRET;
        String cAuthTimestap = String.valueOf(System.currentTimeMillis() / 1000);
        String cAuthNonce = Utils.getUUID(this);
        String cAuthSignature = MD5Calculator.calculateMD5("1000005" + cAuthNonce + cAuthTimestap + cAuthSecret);

        // Builds the open-login URL from the saved token, the type text from getSType and the open
        // id, concatenated without URL encoding. Unlike the other builders it never returns null,
        // so Login always sends a request for the third-party types.
        String mURL = UrlConst.MY_URL + "/index.php?c=sso&m=openlogin&opentoken="+mLoginParam.getToken()+"&type="+mLoginParam.getSType()+"&openid="+mLoginParam.getOpenID();
        // Xiaomi adds its mac key and WeChat its authorization code; QQ, Weibo, DIANXIN and the
        // operator route add nothing extra.
        if(Code==LoginParam.XIAOMI_CODE_SIGN)
            mURL=mURL+"&mackey="+mLoginParam.macKey;
        else
        if(Code==LoginParam.WEIXIN_CODE_SIGN)
            mURL=mURL+"&code="+mLoginParam.code;

        mURL=mURL+"&auth_key=";
        mURL=mURL+"1000005";
        mURL = mURL + "&auth_signature=";
        mURL = mURL + cAuthSignature;
        mURL = mURL + "&auth_timestamp=";
        mURL = mURL + cAuthTimestap;
        mURL = mURL + "&auth_nonce=";
        mURL = mURL + cAuthNonce;
        mURL = mURL + "&client=";
        mURL = mURL + "1";
        mURL = mURL + "&v=";
        mURL = mURL + KCommand.GetVersionName(this);

        return mURL;
    }

    /**
     * Central request path for every sign-in type. It shows a progress dialog, builds the URL for
     * nType and sends it as a GET. On a reply with a uid it saves the profile and hands over to
     * sendBroadcast; every other outcome ends with the busy flag cleared.
     */
    private void Login(final int nType,String UserName ,String PassWord) {
        String Link ;
        final String name = UserName;
        final String passwd = PassWord;
        final ProgressDialog mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.loading_data));
        mDialog.setCancelable(false);
        // The dialog is shown through the handler, so the show happens on the UI thread; the
        // operator route shows no dialog.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (nType != Login.LoginParam.MOBILE_CODE_SIGN) {
                        mDialog.show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Dialog Show Failed", e);
                }
            }
        });
        // nType must be set before the switch, because OpenIcibaLogin reads the type text through
        // getSType.
        mLoginParam.setnType(nType);
        // The local type uses LocalLogin. The phone type, the email type and unknown values use
        // TelephoneLogin. QQ, Weibo, Xiaomi, DIANXIN, the operator route and WeChat use
        // OpenIcibaLogin.
        switch (nType) {
            case LoginParam.LOCAL_CODE_SIGN:
                Link = LocalLogin(UserName, PassWord);
                break;
            case LoginParam.QQ_CODE_SIGN:
                Link = OpenIcibaLogin(nType);
                break;
            case LoginParam.WEIBO_CODE_SIGN:
                Link = OpenIcibaLogin(nType);
                break;
            case LoginParam.XIAOMI_CODE_SIGN:
                Link =OpenIcibaLogin(nType);
                break;
            case LoginParam.TELEPHONE_CODE_SIGN:
                Link =TelephoneLogin(UserName , PassWord);
                break ;
            case LoginParam.DIANXIN_CODE_SIGN:
                Link =OpenIcibaLogin(nType);
                break;
            case LoginParam.MOBILE_CODE_SIGN:
                Link =OpenIcibaLogin(nType);
                break;
            case LoginParam.WEIXIN_CODE_SIGN:
                Link =OpenIcibaLogin(nType);
                break;
            default:
                Link = TelephoneLogin(UserName , PassWord);
                break;
        }

        // Only the LogEncryption-encoded form of the URL is logged.
        Log.e(TAG,"login = "+LogEncryption.encode(Link));
        // A null link means no network or blank input. The dismiss is posted to the same handler
        // as the show above, so it runs after the show.
        if (Link == null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                        Log.e(TAG, "Dialog Dismiss Failed", e);
                    }
                }
            });
            setLoginState(false);
            return;
        }


        // The cbAuthorization header is added only when a user token is already stored.
        GetBuilder get = OkHttpUtils.get().url(Link);
        if(!TextUtils.isEmpty(Utils.getUserToken())) {
            get.addHeader("cbAuthorization", Utils.getUserToken());
        }
         get.build().execute(
                new StringCallback() {
                    // A transport failure closes the dialog and clears the busy flag without
                    // showing a toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        try {
                            mDialog.dismiss();
                            setLoginState(false);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            mDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The attempted type is stored before the reply is parsed, so it is
                            // kept even for failed attempts.
                            SharedPreferencesHelper.setInt(Login.this,"login_style_v11",nType);
                            JSONObject jsonObject = new JSONObject(response);
                            // No uid means failure. Each nested test repeats the isNull check, so
                            // a reply without error_code falls through every branch to the last
                            // else, which shows the server's "error" text if any and sends
                            // LOGIN_FAILED. Trace: "100010" gives the name-or-code message,
                            // "10006" the user-not-exist message, and the 2020xx codes and "20088"
                            // give their own toasts.
                            if (jsonObject.isNull("uid") || jsonObject.getString("uid").equals("")) {
                                if (jsonObject.isNull("error_code") || !jsonObject.getString("error_code").equals("100010")) {
                                    if (jsonObject.isNull("error_code") || !jsonObject.getString("error_code").equals("10006")) {
                                        if (jsonObject.isNull("error_code") || !jsonObject.getString("error_code").equals(LOGIN_TELEPHONE_FAILED_ERR_USER_EMPTY)) {
                                            if (jsonObject.isNull("error_code") || !jsonObject.getString("error_code").equals(LOGIN_TELEPHONE_FAILED_FORMAT)) {
                                                if (jsonObject.isNull("error_code") || !jsonObject.getString("error_code").equals(LOGIN_TELEPHONE_FAILED_ERR_AUTHCODE_TIMEOUT)) {
                                                    if(!jsonObject.isNull("error_code") && jsonObject.getString("error_code").equals("20088")) {
                                                        String err = jsonObject.optString("error");
                                                        if(!Utils.isNull(err)){
                                                            KToast.show(mContext, err);
                                                        }
                                                        setLoginState(false);
                                                    } else if (!jsonObject.isNull("error_code") && jsonObject.getString("error_code").equals(LOGIN_TELEPHONE_FAILED_ERR_PASSWORD)) {
                                                        if (!isFirst) {
                                                            KToast.show(context, getString(R.string.login_error_verification_code));
                                                        }
                                                        isFirst = false;
                                                        setLoginState(false);
                                                    } else {
                                                        String err = jsonObject.optString("error");
                                                        if(!Utils.isNull(err)){
                                                            KToast.show(mContext, err);
                                                        }
                                                        // Unknown codes end in LOGIN_FAILED, which also
                                                        // wipes the stored profile.
                                                        handler.sendEmptyMessage(LOGIN_FAILED);
                                                    }
                                                } else {
                                                    KToast.show(mContext, "验证码过期啦, 重新获取一次吧~");
                                                    setLoginState(false);

                                                }
                                            } else {
                                                KToast.show(context, "手机号/邮箱错误，请重新输入");
                                                setLoginState(false);
                                            }
                                        } else {
                                            KToast.show(context, getString(R.string.login_error_empty));
                                            setLoginState(false);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(LOGIN_FAILED_ERR_USER_NOT_EXIST);
                                    }
                                } else {
                                    handler.sendEmptyMessage(LOGIN_FAILED_ERR_USER_NAME_CODE);
                                }

                            } else {
                                // Success: the phone-or-not preference is written first, then the
                                // name and the secret are saved Base64-encoded.
                                if (nType == LoginParam.TELEPHONE_CODE_SIGN) {
                                    SharedPreferencesHelper.setBoolean(context, LOGINFORTELEPHONE, true);
                                } else {
                                    SharedPreferencesHelper.setBoolean(context, LOGINFORTELEPHONE, false);
                                }
                                Utils.saveString(context, "v6_name", BASE64.encryptBASE64(name, context));

                                //对了,在此再次更新用户翻译模式
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        Utils.updateUserTranslateType(context);
                                    }
                                });
                                Utils.saveString(context, "v6_psw", BASE64.encryptBASE64(passwd, context));
                                // These fields are read with getString, so a reply missing any of
                                // them throws into the catch below. That catch sends LOGIN_FAILED
                                // after the earlier fields were already written, and its handler
                                // runs removeDate.
                                Utils.saveString(context, "ck", jsonObject.getString("ck"));
                                Utils.saveString(context, "regtype", jsonObject.getString("regtype"));
                                // The mobile number arrives encrypted and is decrypted with the
                                // privacy key unless it is empty.
                                String mobile = jsonObject.getString("mobile");
                                if (!TextUtils.isEmpty(mobile)) {
                                    mobile = BaseUtils.desEncrypt(mobile, Crypto.getKeyForPrivacy());
                                }
                                Utils.saveString(context, "mobile", mobile);
                                Utils.saveString(context, "hasmobile", jsonObject.getString("hasmobile"));
                                Utils.saveString(context, "oxford_permission", jsonObject.getString("oxford_auth_flag"));

                                // optString stores an empty token when the reply has none.
                                Utils.saveString(context,"user-token",jsonObject.optString("token"));

                                // 邮箱为空时保存昵称，否则解密后保存
                                String encryptedEmail = jsonObject.getString("email");
                                if ("".equals(encryptedEmail)) {
                                    Utils.saveString(context, "email", jsonObject.getString("nickname"));
                                } else {
                                    encryptedEmail = BaseUtils.desEncrypt(encryptedEmail, Crypto.getKeyForPrivacy());
                                    Utils.saveString(context, "email", encryptedEmail);
                                }

                                Utils.saveString(context, "nickname", jsonObject.getString("nickname"));
                                // The encrypted user id is stored under the MD5 of "uid" rather
                                // than under "uid" itself; removeDate removes that same hashed
                                // key.
                                String waitEncryptData = MD5Calculator.calculateMD5("uid");
                                String ekey = waitEncryptData;
                                Utils.saveString(context, ekey, jsonObject.getString("user_id_encry"));

                                // Membership state is stored encrypted under the MD5 of
                                // "vip_level"; removeDate overwrites that key with "-1".
                                if (jsonObject.has("vip_stat")) {
                                    String vip_stat_md5 = MD5Calculator.calculateMD5("vip_level");
                                    Utils.saveString(context, vip_stat_md5, BaseUtils.enEncrypt(jsonObject.optString("vip_stat") ,Crypto.getOxfordDescryptSecret()));
                                }
                                // Remembers the account name per sign-in type; see saveAccount.
                                saveAccount(nType, name);

                                //登录后重新获取购买状态
                                KApp.getApplication().checkOxfordBuyingState();
                                KApp.getApplication().checkCollinsBuyingState();

                                Utils.saveString(context, "avatar", jsonObject.getString("avatar"));
                                // Local sign-in keeps the name as entered, and phone sign-in keeps
                                // it encrypted with the Crypto.getOxfordDescryptSecret key; other
                                // types store neither.
                                if (nType == LoginParam.LOCAL_CODE_SIGN) {
                                    Utils.saveString(context, "login_name", name);   //保存登录的用户名
                                } else if (LoginParam.TELEPHONE_CODE_SIGN == nType) {
                                    Utils.saveString(context, "login_telephone", BaseUtils.enEncrypt(name,Crypto.getOxfordDescryptSecret()));
                                }


                                //是否展示邀请码
                                if (jsonObject.has("invite_flag")) {
                                    // invite_flag 0 clears isFirstLogin and 1 sets it; any other
                                    // value leaves it as it was.
                                    if (jsonObject.getInt("invite_flag") == 0) {
                                        isFirstLogin = false;
                                    } else if (jsonObject.getInt("invite_flag") == 1) {
                                        isFirstLogin = true;
                                    }
                                }

                                // pop is true only for a "pop" value of 1; optInt gives 0 when the
                                // field is absent.
                                if (jsonObject.optInt("pop") == 1) {
                                    pop = true;
                                } else {
                                    pop = false;
                                }
                                // 更新会员信息
                                VIPCenter.updateVipInfo(mContext);

                                // Stored with optString, so an absent field becomes an empty
                                // string.
                                SharedPreferencesHelper.setString(getApplicationContext(), "excludeIcons", jsonObject.optString("excludeIcons"));

                                Intent intentSys = getIntent();// 获取传递标志的intent

                                Bundle extras = intentSys.getExtras();
                                // When the caller passed a true "login" extra and the account has
                                // no phone, the phone-change screen is suppressed and
                                // BindingTelephoneActivity is opened with request code 8.
                                // sendBroadcast has already queued COMMONCODE, so handleMessage
                                // still runs its success steps after that screen is launched.
                                if (extras != null && extras.getBoolean("login")){

                                    if (jsonObject.getString("hasmobile").equals("0")) {
                                        pop = false;
                                        sendBroadcast();
                                        Intent i = new Intent(Login.this, BindingTelephoneActivity.class);
                                        Login.this.startActivityForResult(i, 8);
                                    } else {
                                        sendBroadcast();
                                    }

                                } else {
                                    sendBroadcast();
                                }

                                // Only operator sign-ins are counted.
                                addStatic(nType);

                                // Same keyboard hide as in goLogin, covering the third-party
                                // routes that never pass through it.
                                try {
                                    View view = getWindow().peekDecorView();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception ex) {
                            // Any parse or storage exception counts as a failed sign-in and leads
                            // to removeDate through LOGIN_FAILED.
                            ex.printStackTrace();
                            handler.sendEmptyMessage(LOGIN_FAILED);
                            Log.e(TAG, "login failed", ex);
                        }
                    }
                }
       );

    }
    /**
     * Builds the signed phone-code URL for the mobilelogin endpoint, also used for email codes and
     * unknown types. The second argument is the code, sent as its MD5 digest, and only it is
     * trimmed before the blank test. Returns null offline, or after a toast and clearing the busy
     * flag.
     */
    private String TelephoneLogin(String UserName , String mobile ){

        if (!Utils.isNetConnect(getBaseContext()))
            return null;
        if (UserName.length() == 0 || mobile.trim().length() == 0) {
            setLoginState(false);
            KToast.show(context,getString(R.string.login_no_name_telephone));
            return null;
        }

        /********************************* 请求前的签名 ****************************************/
        StringBuffer mURLBuffer = new StringBuffer();
        String cAuthSecret = Const.AUTH_SECRET;
        String cAuthTimestap = String.valueOf(System.currentTimeMillis() / 1000);
        String cAuthNonce = Utils.getUUID(this);
        String cAuthSignature = MD5Calculator.calculateMD5("1000005" + cAuthNonce + cAuthTimestap + cAuthSecret);

        mURLBuffer.append(UrlConst.MY_URL + "/index.php?c=sso&m=mobilelogin");
        mURLBuffer.append("&auth_key=");
        mURLBuffer.append("1000005");
        mURLBuffer.append("&auth_signature=");
        mURLBuffer.append(cAuthSignature);
        mURLBuffer.append("&auth_timestamp=");
        mURLBuffer.append(cAuthTimestap);
        mURLBuffer.append("&auth_nonce=");
        mURLBuffer.append(cAuthNonce);
        try {
            mURLBuffer.append("&username=");
            mURLBuffer.append(URLEncoder.encode(BaseUtils.enEncrypt(UserName, Crypto.getKeyForPrivacy())));

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mURLBuffer.append("&password=");
        mURLBuffer.append(MD5Calculator.calculateMD5(mobile));
        mURLBuffer.append("&mobile_category=");
        // The device type is URL-encoded and sent as mobile_category.
        mURLBuffer.append(URLEncoder.encode(Utils.inquireDevicesType()));
        mURLBuffer.append("&client=");
        mURLBuffer.append("1");
        mURLBuffer.append("&v=");
        mURLBuffer.append(KCommand.GetVersionName(this));

        return mURLBuffer.toString();
    }

    /**
     * Every result first reaches the Weibo API when it exists, and the base activity sees only
     * RESULT_OK results.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if(mWbApi != null){
            mWbApi.authorizeCallback(requestCode, resultCode, data);
        }
        if (resultCode == android.app.Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // A result without data clears the busy flag whichever request returned, which also ends a
        // Xiaomi attempt that came back empty.
        if(data == null) {
            setLoginState(false);
        } else {
            Bundle extras = data.getExtras();
            // For the Xiaomi token request, success continues in processAuthResult; failure and
            // cancel each show a toast and clear the busy flag.
            if (REQUESTCODE_TOKEN == requestCode) {
                if (AuthorizeActivity.RESULT_SUCCESS == resultCode) {
                    processAuthResult(extras);
                } else if (AuthorizeActivity.RESULT_FAIL == resultCode) {
                    KToast.show(context, R.string.login_fail);
                    setLoginState(false);
                } else {
                    KToast.show(context, R.string.identify_cancel);
                    setLoginState(false);
                }
            }
        }

        // QQ 登录结果处理
        if(mTencent != null){
            Tencent.onActivityResultData(requestCode, requestCode, data, baseUiListener);
        }
        // 11101 为 QQ 登录请求码
        if (requestCode == 11101 && resultCode == android.app.Activity.RESULT_OK) {
            Tencent.handleResultData(data, baseUiListener);
        }
    }

    /**
     * Runs on the main thread for messages sent to handler. Returning false lets Handler run its
     * own handleMessage afterwards, which a plain Handler leaves empty.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case COMMONCODE:        // 成功登录
            {
                // Success: the name from goLogin is stored encrypted, the result intent is set and
                // the busy flag is cleared.
                KToast.show(context, getString(R.string.login_success));
                try {
                    String username = BaseUtils.enEncrypt(useName, Crypto.getOxfordDescryptSecret());
                    Utils.saveString(context, "username", username);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent login =   new Intent();

                if(flag!=null&&flag.equals("sys")){
                    login.putExtra("sysflag", "sys");
                }
                setResult(RESULT_OK, login);
                // The flag must be cleared before onBackPressed or the invite dialog's dismiss,
                // because finish refuses to close while it is set.
                setLoginState(false);


                // Launched with FLAG_ACTIVITY_NEW_TASK, at the same time as the invite dialog or
                // the closing of this screen.
                if(pop) {
                    Intent intent = new Intent(Login.this, ChangeMobileActivity.class);
                    intent.putExtra("type", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                // With the invite flag set, the dialog decides when the screen closes, since its
                // dismiss listener calls finish.
                if(isFirstLogin){
                    showInviteCodeDialog();
                }else{
                    onBackPressed();
                }

                //对了,在此再次更新用户翻译模式
                Utils.updateUserTranslateType(mContext);


            }
            break;

            case 1:
                setLoginState(false);
                KToast.show(context, getString(R.string.login_error_name_code));
                break;

            // Besides the toast, removeDate wipes any profile fields saved from a partly processed
            // reply.
            case LOGIN_FAILED:
                removeDate();
                setLoginState(false);
                KToast.show(context, R.string.login_fail);
                break;

            case LOGIN_FAILED_ERR_USER_NAME_CODE:
                setLoginState(false);
                KToast.show(context, R.string.login_error_name_code);
                break;

            case LOGIN_FAILED_ERR_USER_NOT_EXIST:
                setLoginState(false);
                KToast.show(context, R.string.login_error_name_not_exist);
                break;

            case SEND_INVITED_CODE_SUCCEED:
                KToast.show(context, R.string.send_invite_code_succeed);
                break;

            // A missing or non-numeric error code gives a generic failure toast. Numeric codes map
            // to their own messages, for example "30003" to invite_code_invalid and "10005" to
            // auth_failed; unknown numbers fall back to the generic text.
            case SEND_INVITED_CODE_FAILED:
                if(msg.obj ==null){
                    KToast.show(context, R.string.send_invite_code_failed);
                    break;
                }
                String errorCode = (String) msg.obj;
                boolean isNumberic = errorCode.trim().matches("[0-9]+");
                if (!isNumberic) {
                    KToast.show(context, R.string.send_invite_code_failed);
                    break;
                }
                switch (Integer.parseInt(errorCode)) {
                    case 10000:
                        KToast.show(context, R.string.auth_key_invalid);
                        break;
                    case 10002:
                        KToast.show(context, R.string.handle_failed);
                        break;
                    case 10001:
                        KToast.show(context, R.string.auth_key_check_failed);
                        break;
                    case 10005:
                        KToast.show(context, R.string.auth_failed);
                        break;
                    case 30001:
                        KToast.show(context, R.string.uid_is_empty);
                        break;
                    case 30002:
                        KToast.show(context, R.string.invite_code_is_empty);
                        break;
                    case 30003:
                        KToast.show(context, R.string.invite_code_invalid);
                        break;
                    case 30004:
                        KToast.show(context, R.string.already_input_invite_code);
                        break;
                    case 30005:
                        KToast.show(context, R.string.insert_invite_code_err);
                        break;
                    case 30006:
                        KToast.show(context, R.string.can_not_invite_yourself);
                        break;
                    default:
                        KToast.show(context, R.string.send_invite_code_failed);
                }
                break;

            default:
        }
        return false;
    }


    public void setFragmentHandler(Handler handler){
    }

    @Override
    protected boolean needStopVoicePlayingWhenOnStop() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the application to show its background toast whenever this screen pauses; the
        // third-party starts call cancelBackgroundToast before opening their screens.
        KApp.getApplication().sendBackgroundToast();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts QQ authorization unless an attempt is already running, without raising the busy flag
     * itself. Results come to baseUiListener directly or through onActivityResult.
     */
    public void QQInit() {

        if (mLoginState) {
            return;
        }
        cancelBackgroundToast();
        // 获取Tencent对象
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);
        onClickLogin();
    }
    /**
     * One listener instance serves both the login call and the result forwarding in
     * onActivityResult.
     */
    private BaseUiListener baseUiListener = new BaseUiListener();

    private void onClickLogin() {
        mTencent.login(this, "all", baseUiListener);
    }

    /**
     * Turns the QQ authorization reply into a sign-in: access_token and openid are saved through
     * LoginParam.Save and passed to Login as QQ_CODE_SIGN.
     */
    private class BaseUiListener extends DefaultUiListener {

        @Override
        public void onComplete(Object response) {
            // 按照api文档返回的字段
            KToast.show(Login.this, getString(R.string.identify_success));

            // The SDK response is cast to JSONObject; doComplete ignores null.
            doComplete((JSONObject) response);

        }

        protected void doComplete(JSONObject values) {
            if (values == null) {
                return;
            }
            // getString throws when either field is missing; the exception is only printed and no
            // sign-in request is made.
            try {
                mLoginParam.setToken(values.getString("access_token"));
                mLoginParam.setOpenID(values.getString("openid"));
                mLoginParam.setnType(LoginParam.QQ_CODE_SIGN);
                mLoginParam.Save();
                Login(LoginParam.QQ_CODE_SIGN,"nickname","nickname");
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Logs the SDK error code, message and detail, clears the flag and shows a failure toast.
         */
        @Override
        public void onError(com.tencent.tauth.UiError e) {
            setLoginState(false);
            // 按照api文档返回的错误
            Log.v("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
            KToast.show(getApplicationContext(), getString(R.string.identify_fail_wait));

        }

        @Override
        public void onCancel() {
            setLoginState(false);
            Log.v("onCancel", "");
            KToast.show(getApplicationContext(), getString(R.string.identify_cancel));

        }
    };

    /**
     * Starts Weibo authorization unless an attempt is running, without raising the busy flag. The
     * token and uid are saved and sent to Login as WEIBO_CODE_SIGN.
     */
    public void WeiBoInit() {
        if (mLoginState) {
            return;
        }

        cancelBackgroundToast();
        mWbApi = WeiboApi.createApi(this);

        mWbApi.authorize( new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {

                String accessToken = token.getAccessToken();
                String UserId = token.getUid();
                mLoginParam.setToken(accessToken);
                mLoginParam.setOpenID(UserId);
                mLoginParam.setnType(LoginParam.WEIBO_CODE_SIGN);
                mLoginParam.Save();
                // Login is started before isSessionValid is checked. The check below therefore
                // only chooses the toast and, for an invalid session, clears the busy flag.
                Login(LoginParam.WEIBO_CODE_SIGN,"nickname","nickname");

                // Stored in the public static accessToken field, which other classes can read.
                Login.accessToken = token;
                if (Login.accessToken.isSessionValid()) {
                    KToast.show(Login.this, getString(R.string.identify_success));
                } else {
                    setLoginState(false);
                    KToast.show(getApplicationContext(), getString(R.string.identify_fail));
                }
            }

            @Override
            public void onError(UiError error) {
                setLoginState(false);
                KToast.show(getApplicationContext(), getString(R.string.identify_fail));
            }

            @Override
            public void onCancel() {
                setLoginState(false);
                KToast.show(getApplicationContext(), getString(R.string.identify_cancel));
            }
        });
    }

    /**
     * Starts Xiaomi authorization and, unlike QQ and Weibo, raises the busy flag first. The token
     * comes back in onActivityResult under REQUESTCODE_TOKEN; if starting throws, the flag is
     * cleared and a failure toast is shown.
     */
    public void xiaoMiInit() {
        if (mLoginState) {
            return;
        }
        cancelBackgroundToast();
        setLoginState(true);
        Bundle bundle = new Bundle();
        try{
             XiaomiOAuthorize.startGetAccessToken(this, clientId, redirectUri, bundle, REQUESTCODE_TOKEN);
        } catch (Exception e) {
            e.printStackTrace();
            setLoginState(false);
            KToast.show(this , "登录失败，请重试");
        }
    }


    /**
     * Stores the Xiaomi token, mac key and algorithm, then fetches the user profile off the main
     * thread with AsyncTask. A "result" of "ok" puts data.userId into OpenID and calls Login as
     * XIAOMI_CODE_SIGN. Any other reply, or a parse error, clears the busy flag and shows the
     * Xiaomi failure toast.
     */
    private void processAuthResult(Bundle data) {
        mLoginParam.Token=data.getString("access_token");
        mLoginParam.macKey=data.getString("mac_key");
        mLoginParam.macAlgorithm=data.getString("mac_algorithm");

        new AsyncTask<Void , Void , String>(){

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!jsonObject.isNull("result") && "ok".equals(jsonObject.getString("result"))) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");

                        if (dataObj != null) {
                            mLoginParam.OpenID = dataObj.getString("userId");
                            Login(LoginParam.XIAOMI_CODE_SIGN,"nickname","nickname");
                        } else {
                            setLoginState(false);
                        }
                    } else {
                        setLoginState(false);
                        KToast.show(context, R.string.login_fail_for_xiaomi);
                        Log.e(TAG, "jsonObject is " + jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setLoginState(false);
                    KToast.show(context, R.string.login_fail_for_xiaomi);
                    Log.e(TAG, "Json analysis err", e);
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                // If the SDK call throws, the empty result makes the JSON parse in onPostExecute
                // fail, which reports the failure again there.
                String result = "";
                try {
                    result = AuthorizeApi.doHttpGet(Login.this, USER_PROFILE_PATH, clientId,
                            mLoginParam.Token, mLoginParam.macKey,
                            mLoginParam.macAlgorithm);
                } catch (Exception e) {
                    e.printStackTrace();
                    setLoginState(false);
                    KToast.show(context, R.string.login_fail_for_xiaomi);
                    Log.e(TAG, "Get data by xiaomi SDK err", e);
                }
                return result;
            }
        }.execute();
    }

    /**
     * The title bar's left button closes the screen, subject to the busy check in finish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left_button:
                finish();
                break;

            default:
                break;
        }
    }

    private boolean checkSelect() {
        return false;
    }

    /**
     * Cancels the application's background toast after a 200 ms delay on mHandler; the QQ, Weibo,
     * Xiaomi and WeChat starts call it before opening their screens.
     */
    private void cancelBackgroundToast() {
        mHandler.postDelayed(() -> KApp.getApplication().cancelBackgroundToast(), 200);
    }

    /**
     * Starts WeChat authorization. It returns silently offline or while busy, and shows a toast
     * when WeChat is missing, checked both through the SDK and by package name. The request asks
     * for the snsapi_userinfo scope, and the resulting code arrives through WeixinLoginBroadcast.
     */
    public void weiXinLogin() {
        if(!Utils.isNetConnect(this)){
            return;
        }
        String APP_ID = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication(), APP_ID);
        api.registerApp(APP_ID);
        if(!api.isWXAppInstalled()){
            KToast.show(this, "微信客户端没有安装");
            return;
        }
        if(!Utils.isAppInstalled(KApp.getApplication(), "com.tencent.mm")){
            KToast.show(this, "微信客户端没有安装");
            return;
        }
        if (mLoginState) {
            return;
        }
        cancelBackgroundToast();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ciba_wx_login";
        api.sendReq(req);
    }

    /**
     * State 1 carries the WeChat code, which is put into mLoginParam and sent to Login as
     * WEIXIN_CODE_SIGN. Any other state, including a missing extra that reads as 0, clears the
     * busy flag.
     */
    class WeixinLoginBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("weinLogin".equals(intent.getAction())){
                int state = intent.getIntExtra("state", 0);
                if(1 == state){
                    String code = intent.getStringExtra("code");
                    mLoginParam.setnType(LoginParam.WEIXIN_CODE_SIGN);
                    mLoginParam.code = code;
                    Login(mLoginParam.WEIXIN_CODE_SIGN, "nickname", "nickname");
                } else{
                    setLoginState(false);
                }
            }
        }
    }

    /**
     * Refuses to close while an attempt runs. This covers the title button, the invite dialog's
     * dismiss and onBackPressed whenever it ends in finish.
     */
    @Override
    public void finish() {
        if(mLoginState){
            KToast.show(context, R.string.loading_please_wait);
        }else {
            super.finish();
        }
    }

    /**
     * Single writer of the busy flag.
     */
    private void setLoginState(boolean loginState) {
        mLoginState = loginState;
    }

    /**
     * Clears the stored profile after LOGIN_FAILED. This covers names, secrets, contact fields,
     * the hashed uid entry, the membership level (set to "-1"), the association state, both
     * offline dictionary licenses and their exceed-limit counters.
     */
    private void removeDate() {
        Utils.saveString(context,"v6_name", "");
        Utils.saveString(context,"v6_psw", "");
        Utils.saveString(context,"ck", "");
        Utils.saveString(context,"regtype", "");
        Utils.saveString(context,"mobile","");
        Utils.saveString(context,"email", "");
        Utils.saveString(context,"nickname","");
        Utils.saveString(context,"uid","");
        try {
            String key = MD5Calculator.calculateMD5("uid");
            Utils.removeString(context,key);
            //移除用户数据的时候,也需要将会员信息清空
            Utils.saveString(MD5Calculator.calculateMD5("vip_level"),"-1");
        }catch (Exception e){
            e.printStackTrace();
        }
        Utils.saveString(context,"avatar","");
        Utils.saveString(context,"hasmobile","");
        Utils.saveInteger(context,"isassociate", 0);            // 移除关联状态
        Utils.saveString("OXFORD_OFFLINEDICT_LICENSE", "");
        Utils.saveString("COLLINS_OFFLINEDICT_LICENSE", "");
        Utils.saveInteger(mContext,"OXFORD_EXCEEDLIMIT", 0);
        Utils.saveInteger(mContext,"COLLINS_EXCEEDLIMIT", 0);
    }

    /**
     * Completes a successful sign-in. It first queues COMMONCODE for handleMessage, then merges
     * data gathered while signed out into one database transaction, submits the notification
     * preference and refreshes membership and the personal center avatar. After 200 ms it sends
     * the "fresh" local broadcast, fetches the user type and uploads the guide answers.
     */
    private void sendBroadcast() {
        handler.sendEmptyMessage(COMMONCODE);

        DBManage manage = DBManage.getInstance(mContext);
        // Ebbinghaus records, the glossary and the recite book are merged between beginTransaction
        // and endTransaction, and setTransactionSuccessful is called only after all three merges
        // return.
        DBManageHelper.getInstance(getApplicationContext()).beginTransaction();
        manage.mergeEbbinghaus();
        manage.mergeNoLoginGlossary();
        ReciteDataBase.getInstance().mergeNoLoginReciteBook();
        DBManageHelper.getInstance(getApplicationContext()).setTransactionSuccessful();
        DBManageHelper.getInstance(getApplicationContext()).endTransaction();
        // A stored value of 1 submits true; any other value, including the default 0, submits
        // false.
        SettingFragment.submitTikNotification(Utils.getInteger(KApp.getApplication(), "key_need_tik_notification", 0) == 1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent freshability = new Intent("fresh");
                sendLocalBroadcast(freshability);

                getUserType();
                sendInfo();
            }
        }, 200);
        VIPCenter.checkNineDotNineVip(null);

        //更新个人中心头像
        PersonalCenterActivity.setHeadImg(handler);
    }

    /**
     * Asks for an invite code after a first sign-in. Dismissing the dialog, whether after success
     * or by cancel, hides the keyboard and finishes the activity.
     */
    private void showInviteCodeDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);

        dialog.setContentView(R.layout.dialog_input_invite_code);

        Window window = dialog.getWindow();


        // The keyboard starts hidden and the window resizes around it; the show listener opens the
        // keyboard 50 ms after the dialog appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Phones get the full screen width plus one pixel, so 1080 becomes 1081; tablets use the
        // guid_view_width dimension.
        final int screenWidth = Utils.getScreenMetrics(this).widthPixels + 1;
        final WindowManager.LayoutParams layoutParams = window.getAttributes();

        boolean isPad = KApp.getApplication().isPad();

        if (isPad){
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        } else {
            layoutParams.width = screenWidth * 1;
        }


        final EditText editText = (EditText) window.findViewById(R.id.edit_input);
        editText.requestFocus();

        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code only shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(editText.getText())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            KToast.show(Login.this,R.string.invite_code_is_empty);
                        }
                    });
                    return;
                }

                String url = createRequestUrl(editText.getText().toString());
                GetBuilder get =  OkHttpUtils.get().url(url).addHeader("cbAuthorization",Utils.getUserToken());
                if(!TextUtils.isEmpty(Utils.getUserToken())) {
                    get.addHeader("cbAuthorization", Utils.getUserToken());
                }
                get.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.sendEmptyMessage(SEND_INVITED_CODE_FAILED);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            boolean sendSucceed = false;
                            String errorCode = "";
                            if (response != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response);
                                    // error_code "0" means success and closes the dialog. Any
                                    // other code travels in msg.obj, and a reply without a code or
                                    // with unreadable JSON gives a generic failure.
                                    if (jsonObject.has("error_code") && jsonObject.getString("error_code").equals("0")) {
                                        sendSucceed = true;
                                    } else if (jsonObject.has("error_code")) {
                                        errorCode = jsonObject.getString("error_code");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (sendSucceed) {
                                handler.sendEmptyMessage(SEND_INVITED_CODE_SUCCEED);
		if (dialog != null) {
                                dialog.dismiss();		
		}
                            }else if (!TextUtils.isEmpty(errorCode)) {
                                Message message = new Message();
                                message.what = SEND_INVITED_CODE_FAILED;
                                message.obj = errorCode;
                                handler.sendMessage(message);
                            }
                            else {
                                handler.sendEmptyMessage(SEND_INVITED_CODE_FAILED);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "Send invite code failed", e);
                            handler.sendEmptyMessage(SEND_INVITED_CODE_FAILED);
                        }
                    }
                });

            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ControlSoftInput.hideSoftInput(Login.this, editText);
                // finish can close here after success because COMMONCODE already cleared the busy
                // flag.
                finish();
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ControlSoftInput.showSoftInput(Login.this, editText);
                    }
                },50);
            }
        });

        dialog.show();
    }

    /**
     * Builds the signed invite URL from INVITE_URL. The nonce doubles as the uuid parameter, and
     * the invite code is appended as typed, so "AB12" gives "&invite_code=AB12".
     */
    private String createRequestUrl(String inviteCode) {

        StringBuffer mURLBuffer = new StringBuffer();
        String cAuthSecret = Const.AUTH_SECRET;
        String cAuthTimestap = String.valueOf(System.currentTimeMillis() / 1000);
        String cAuthNonce = Utils.getUUID(this);
        String cAuthSignature = MD5Calculator.calculateMD5("1000005" + cAuthNonce + cAuthTimestap + cAuthSecret);

        mURLBuffer.append(INVITE_URL);

        mURLBuffer.append("&auth_key=");
        mURLBuffer.append("1000005");
        mURLBuffer.append("&auth_signature=");
        mURLBuffer.append(cAuthSignature);
        mURLBuffer.append("&auth_timestamp=");
        mURLBuffer.append(cAuthTimestap);
        mURLBuffer.append("&auth_nonce=");
        mURLBuffer.append(cAuthNonce);
        mURLBuffer.append("&client=");
        mURLBuffer.append(1);
        mURLBuffer.append("&uid=");
        mURLBuffer.append(Utils.getUID())  ;
        mURLBuffer.append("&uuid=");
        mURLBuffer.append(cAuthNonce);
        mURLBuffer.append("&invite_code=");
        mURLBuffer.append(inviteCode);

        return mURLBuffer.toString();
    }

    /**
     * Unregisters the WeChat receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy  uid:" + Utils.getUID(this));
        if(mWeixinLoginBroadcast != null){
            unregisterLocalBroadcast(mWeixinLoginBroadcast);
        }
    }

    /**
     * 获取一个人的身份
     */
    private void getUserType() {
        // Runs only when signed in. It posts a form to the community identity service, signed with
        // MD5 over the auth key, the timestamp and the Key05 secret, with no nonce. On errno 0 the
        // identity number is stored as my_user_type; network and parse errors are ignored.
        if (!BaseUtils.isLogin(this)) {
            return;
        }
        Map<String, String> params= new HashMap<>();
        params.put("client", "1");
        String timestamp = System.currentTimeMillis()/1000+"";
        params.put("timestamp", timestamp);
        params.put("sourceId", "2");
        params.put("uuid", Utils.getUUID(this));
        params.put("v", Utils.getVersionName(this));
        params.put("sv", "android" + Build.VERSION.RELEASE);
        params.put("key", "1000005");
        String signature = MD5Calculator.calculateMD5("1000005" + timestamp + Crypto.getKey05Secret());
        params.put("signature", signature);
        params.put("uid", Utils.getUID() + "");
        OkHttpUtils.post().url(UrlConst.SERVICE_URL + "/community/get/identity").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errno = jsonObject.getInt("errno");
                    if (errno == 0) {
                        int identity = jsonObject.getInt("identity");
                        Utils.saveInteger(Login.this, "my_user_type", identity);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Uploads the guide answers (sex, birth year, occupation, exam) with the stored ck to the
     * modify_userinfo_mobile endpoint. When all four answers are empty, no request is made. Any
     * response, not only a success, removes the four guide keys; a transport error keeps them.
     */
    private void sendInfo() {
        StringBuffer mURLBuffer = new StringBuffer();
        String cAuthSecret = Const.AUTH_SECRET;
        String cAuthTimestap = String.valueOf(System.currentTimeMillis() / 1000);
        String cAuthNonce = Utils.getUUID(this);
        String cAuthSignature = MD5Calculator.calculateMD5("1000005" + cAuthNonce + cAuthTimestap + cAuthSecret);

        mURLBuffer.append(UrlConst.MY_URL + "/index.php?c=sso&auth_key=");
        mURLBuffer.append("1000005");
        mURLBuffer.append("&auth_signature=");
        mURLBuffer.append(cAuthSignature);
        mURLBuffer.append("&auth_timestamp=");
        mURLBuffer.append(cAuthTimestap);
        mURLBuffer.append("&auth_nonce=");
        mURLBuffer.append(cAuthNonce);
        mURLBuffer.append("&m=");
        mURLBuffer.append("modify_userinfo_mobile");
        mURLBuffer.append("&client=1");
        mURLBuffer.append("&uid=");
        mURLBuffer.append(Utils.getUID(this))  ;
        mURLBuffer.append("&uuid=");
        mURLBuffer.append(cAuthNonce);

        // LinkedHashMap keeps the form fields in insertion order.
        LinkedHashMap<String , String> params = new LinkedHashMap<>();
        String ck = Utils.getString(this, "ck", "");
        params.put("ck" , ck);
        String sex = Utils.getString(this, "guide_sex", "");
        params.put("sex" , sex);
        String year = Utils.getString(this, "guide_year", "");
        params.put("birthday" , year);
        String occ = Utils.getString(this, "guide_occ", "");
        params.put("occupy" , occ);
        String test = Utils.getString(this, "guide_test", "");
        params.put("exam" , test);
        if(TextUtils.isEmpty(sex) && TextUtils.isEmpty(year) && TextUtils.isEmpty(occ) && TextUtils.isEmpty(test)) {
            return;
        }
        OkHttpUtils.post().url(mURLBuffer.toString()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_sex");
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_year");
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_occ");
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_test");
            }
        });
    }

    /**
     * Only operator sign-ins raise the cmcc_login_success counter, by one each.
     */
    private void addStatic(int sign) {
        if(sign == LoginParam.MOBILE_CODE_SIGN){
            Utils.addIntegerTimes(this, "cmcc_login_success", 1);
        }
    }

    /**
     * Signs in with the phone's own number through the operator; the answer comes to
     * onGetTokenComplete.
     */
    public void handleOneKeyLogin() {
        // The busy flag raised here stays up until onGetTokenComplete's failure branch or the
        // Login outcome clears it.
        if (mLoginState) {
            return;
        }
        setLoginState(true);
        com.cmic.sso.sdk.auth.AuthnHelper.getInstance(this).loginAuth(OneKeyLoginFragment.Companion.getMobileLoginAppId(),
                OneKeyLoginFragment.Companion.getMobileLoginAppKey(), this::onGetTokenComplete);
    }

    public void goToQuickLogin(){
    }



    /**
     * Each show method commits the transaction from switchFragment at once.
     */
    public void showEmailLoginFragment(){
        switchFragment(mEmailVerificationCodeLoginFragment).commit();
    }

    public void showPasswordLoginFragment(){
        switchFragment(mPasswordLoginFragment).commit();
    }

    public void showMobileLoginFragment(){
        switchFragment(mobileVerificationCodeLoginFragment).commit();
    }

    /**
     * Handles a choice from LoginDialog, whose positions are LoginParam codes. Email and password
     * choices switch fragments directly. QQ, Weibo and Xiaomi do nothing offline and need the
     * accepted protocol, otherwise a toast is shown. The last argument tells the dialog the
     * current screen: 1 for the phone-code fragment or none, 2 for email, 3 for anything else.
     */
    public void showOtherLoginDialog(boolean isAgreeProtocol) {
        final LoginDialog loginDialog = new LoginDialog();
        loginDialog.makeDialog(this, new LoginDialog.CommonDialogEnterListener() {

            @Override
            public void onClick(int position) {
                loginDialog.dismiss();
                switch (position) {
                    case LoginParam.EMAIL_CODE_SIGN:
                        showEmailLoginFragment();
                        break;

                    case LoginParam.QQ_CODE_SIGN:
                        if (Utils.isNetConnect(Login.this)) {
                            if (isAgreeProtocol) {
                                QQInit();
                            } else {
                                KToast.show(Login.this, "请同意隐私政策及服务条款");
                            }
                        }
                        break;
                    case LoginParam.WEIBO_CODE_SIGN:
                        if (Utils.isNetConnect(Login.this)) {
                            if (isAgreeProtocol) {
                                WeiBoInit();
                            } else {
                                KToast.show(Login.this, "请同意隐私政策及服务条款");
                            }
                        }
                        break;
                    case LoginParam.XIAOMI_CODE_SIGN:
                        if (Utils.isNetConnect(Login.this)) {
                            if (isAgreeProtocol) {
                                xiaoMiInit();
                            } else {
                                KToast.show(Login.this, "请同意隐私政策及服务条款");
                            }
                        }
                        break;

                    case LoginParam.LOCAL_CODE_SIGN:
                        showPasswordLoginFragment();
                        break;

                }
            }
        }, (currentFragment == null || currentFragment instanceof MobileVerificationCodeLoginFragment) ? 1 :
                (currentFragment instanceof EmailVerificationCodeLoginFragment ? 2 : 3));
    }

    /**
     * On first use, the target is added under its class name after hiding the current fragment;
     * later it is only shown, so fragments keep their views and entered text. The caller must
     * commit the returned transaction.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(!targetFragment.isAdded()){
            if(currentFragment != null){
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.ll_fragment_content, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    /**
     * Saves the name encrypted under a per-type key, the MD5 of "login_account_key" plus nType;
     * for the phone type that is the MD5 of "login_account_key4". Utils.isNull2 gates the save,
     * and encryption errors are only printed.
     */
    private void saveAccount(int nType, String username) {
        if (!Utils.isNull2(username)) {
            try {
                String key = MD5Calculator.calculateMD5("login_account_key" + nType);
                Utils.saveString(this, key, BaseUtils.enEncrypt(username, Crypto.getOxfordDescryptSecret()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startScroll(boolean isPull) {
    }

    public void startUpAnimation(View view,  float height , int time) {
    }

    public void startDownAnimiation(View view, float height , int time) {
    }


}
