/*
 * Links the signed-in user's stored mobile number to an account from one of three sign-in services
 * (QQ, Weibo or Xiaomi). onClick starts a provider's sign-in. The SDK callbacks, or
 * onActivityResult for Xiaomi, fill the shared mLoginParam array and call login, which sends an
 * open-login request signed by OpenIcibaLogin. When that reply carries a uid, handleMessage runs
 * associateTelephone, which sends the bind request; the bind outcome comes back to handleMessage
 * as a message code. mLoginState, the ProgressDialog and the uid, nickname, ck and avatar fields
 * are shared across these threads and callbacks.
 */
package com.velberia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velberia.comui.KToast;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.KCommand;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;
import com.sina.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.AuthorizeApi;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the Handler.Callback for handler, so every network result
 * is posted back as a message code and handled in handleMessage on the thread that created the
 * activity.
 */
public class AssociateAccounts extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Request code passed to the Xiaomi SDK; onActivityResult compares against it to tell the
     * Xiaomi reply from other activity results.
     */
    public static int REQUESTCODE_TOKEN = 10001;
    /**
     * Set when a sign-in starts and cleared on every failure, cancel or finished association;
     * WeiBoInit and xiaoMiInit return early while it is true.
     */
    private boolean mLoginState = false;
    private static String USER_PROFILE_PATH = "/user/profile";
    /**
     * Shared sign-in parameters, written by the provider callbacks and read by OpenIcibaLogin and
     * the Xiaomi profile request; the int fields below are its indexes.
     */
    private String[] mLoginParam = {"", "", "", "", "", ""};
    /**
     * Indexes into mLoginParam: TOKEN, OPENID and TYPE are filled for every provider, while MACKEY
     * and MACALGORITHM are filled by the Xiaomi path alone.
     */
    private int TOKEN = 0;
    private int OPENID = 1;
    private int TYPE = 2;
    private int MACKEY = 3;
    private int MACALGORITHM = 4;
    private ProgressDialog dialog;
    private Tencent mTencent;
    /**
     * Provider codes passed to login and then to OpenIcibaLogin; only XIAOMI_CODE_SIGN changes the
     * URL, by adding the mackey parameter.
     */
    private final int QQ_CODE_SIGN = 1;
    private SsoHandler mSsoHandler;
    private WeiboAuth mWeibo;
    private final int WEIBO_CODE_SIGN = 2;
    private final int XIAOMI_CODE_SIGN = 3;

    private String uuid;
    private String hasMobile;
    /**
     * Message codes for handleMessage; OK starts associateTelephone after a successful open login.
     */
    private final int OK = 0;
    private final int NO = 1;
    private Context context;
    private String TAG = "AssociateAccounts";
    /**
     * Outcome codes of the bind request; associateTelephone chooses one from the reply's code and
     * error_code fields.
     */
    private final int ASSOCIATE_SUCCESSED = 5;
    private final int ASSOCIATE_FAILED_UNKNOW_REASON = 6;
    private final int ASSOCIATE_ALREADY = 7;
    private final int ASSOCIATE_FAILED_ON_SERVER = 8; //服务器出错
    private final int ASSOCIATE_OTHER_MOBILE = 9;
    private final int MOBILE_ASSOCOATE_OTHER_ACCOUNT = 10;
    /**
     * Open-login failure codes that login sends when the reply has no uid.
     */
    private static final int LOGIN_FAILED = 2;
    private static final int LOGIN_FAILED_ERR_USER_NAME_CODE = 3;
    private static final int LOGIN_FAILED_ERR_USER_NOT_EXIST = 4;
    Long clientId = 1014332L;
    String redirectUri = "http://www.dict.example";
    /**
     * Filled from the open-login reply in login and read when the association succeeds; avatar and
     * avatar_flag are filled from the bind reply.
     */
    private String mynickname = "";// 昵称
    private String ck = "";
    private String avatar = "";
    private int avatar_flag = 0;
    /**
     * Weibo token built in the Weibo callback and written through AccessTokenKeeper when its
     * session is valid.
     */
    public static Oauth2AccessToken accessToken ;

    /**
     * Binds the four sign-in rows to onClick. The QQ row is hidden when the CPU name contains "64"
     * on API 21 or later, but its listener is still attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_associate);
        setTitle(R.string.back);
        setTitleName("\u5173\u8054");
        RelativeLayout associate_with_powerword_account = (RelativeLayout) this.findViewById(R.id.associate_with_powerword_account);
        associate_with_powerword_account.setOnClickListener(this);

        RelativeLayout associate_with_QQ = (RelativeLayout) this.findViewById(R.id.associate_with_QQ);
        String cpu = Utils.getCpuName();
        if (cpu != null && cpu.contains("64") && (Build.VERSION.SDK_INT >= 21)) {
            associate_with_QQ.setVisibility(View.GONE);
        }
        associate_with_QQ.setOnClickListener(this);

        RelativeLayout associate_with_weibo = (RelativeLayout) this.findViewById(R.id.associate_with_weibo);
        associate_with_weibo.setOnClickListener(this);

        RelativeLayout associate_with_xiaomi = (RelativeLayout) this.findViewById(R.id.associate_with_xiaomi);
        associate_with_xiaomi.setOnClickListener(this);

        context = this;
    }

    /**
     * The three provider rows start a sign-in only when Utils.isNetConnect reports a connection;
     * the account row opens AssoaciateLogin with request code 0, whose result reaches
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.associate_with_QQ:
                //QQ授权登录
                if (Utils.isNetConnect(context)) {
                    QQInit();

                }
                break;
            case R.id.associate_with_weibo:
                if (Utils.isNetConnect(context)) {
                    WeiBoInit();
                }
                break;
            //通过自身的token与其他用户的token关联
            case R.id.associate_with_powerword_account:
                Intent intent = new Intent();
                intent.setClass(this, AssoaciateLogin.class);
                this.startActivityForResult(intent, 0);
                break;
            //小米登录授权
            case R.id.associate_with_xiaomi:
                if (Utils.isNetConnect(context)) {
                    xiaoMiInit();
                }
                break;
            default:
                break;
        }
    }

    //qq第三方授权登录初始化
    public void QQInit() {
        // Marks a sign-in as running and starts the QQ login; the result arrives in
        // BaseUiListener.
        setLoginState(true);
        //此处填写第三方应用的申请的APPID
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        //QQ授权登录
        mTencent.login(this, "all", new BaseUiListener());
    }

    //qq登录回调函数
    private class BaseUiListener implements IUiListener {
        /**
         * The QQ SDK hands the reply as an Object; the cast assumes a JSONObject, and a null reply
         * is ignored without clearing mLoginState.
         */
        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            //登录成功或失败的跳转
            if (values == null) {
                return;
            }

            // A missing access_token or openid key makes getString throw, so login is skipped and
            // the exception is only printed.
            try {
                mLoginParam[TOKEN] = values.getString("access_token");
                mLoginParam[OPENID] = values.getString("openid");
                mLoginParam[TYPE] = "qq";
                login(QQ_CODE_SIGN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            setLoginState(false);

            Log.v("onError:", "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
            Toast.makeText(getApplicationContext(), getString(R.string.identify_fail_wait), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            setLoginState(false);
            Log.v("onCancel", "");
            Toast.makeText(getApplicationContext(), getString(R.string.identify_cancel), Toast.LENGTH_LONG).show();
        }
    }

    //微博第三方授权登录初始化
    public void WeiBoInit() {
        // Ignores the tap while another sign-in runs, then starts Weibo SSO; the reply comes
        // through AuthDialogListener and the SSO handler needs onActivityResult to forward the
        // activity result.
        if (mLoginState)
            return;
        setLoginState(true);
        //此处填写第三方应用的申请的APPKEY
        mWeibo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.dict.example", "email,statuses_to_me_read,follow_app_official_microblog");
        mSsoHandler = new SsoHandler(this, mWeibo);
        mSsoHandler.authorize(new AuthDialogListener(), null);
    }

    //微博授权登录回调函数
    class AuthDialogListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // A bundle carrying "code" is treated as failure; otherwise token, uid and expires_in
            // fill mLoginParam and login starts before the token is checked for validity.
            if (values.getString("code") != null) {
                setLoginState(false);
                Toast.makeText(context, getString(R.string.identify_fail_wait), Toast.LENGTH_SHORT).show();
                return;
            } else {
                String token = values.getString("access_token");
                String uid = values.getString("uid");
                String expires_in = values.getString("expires_in");
                mLoginParam[TOKEN] = token;
                mLoginParam[OPENID] = uid;
                mLoginParam[TYPE] = "weibo";
                login(WEIBO_CODE_SIGN);
                // The Oauth2AccessToken built from token and expires_in is saved only if
                // isSessionValid is true; otherwise the state is cleared and a failure toast is
                // shown.
                accessToken = new Oauth2AccessToken(token, expires_in);
                if (accessToken.isSessionValid()) {
                    // 保存Token
                    AccessTokenKeeper.writeAccessToken(AssociateAccounts.this, accessToken);
                } else {
                    setLoginState(false);
                    Toast.makeText(getApplicationContext(), getString(R.string.identify_fail), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onCancel() {
            setLoginState(false);
            Toast.makeText(getApplicationContext(), getString(R.string.identify_cancel), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            e.printStackTrace();
            setLoginState(false);
            Toast.makeText(getApplicationContext(), getString(R.string.identify_fail), Toast.LENGTH_LONG).show();
        }

    }

    //小米授权登录初始化
    public void xiaoMiInit() {
        // Same guard as WeiBoInit; starts the Xiaomi token request with an empty Bundle, and its
        // result returns to onActivityResult under REQUESTCODE_TOKEN.
        if (mLoginState)
            return;
        setLoginState(true);
        Bundle bundle = new Bundle();
        XiaomiOAuthorize.startGetAccessToken(AssociateAccounts.this, clientId, redirectUri, bundle, REQUESTCODE_TOKEN);
    }

    //小米登录授权回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is first forwarded to the Weibo SSO handler when one exists. A
        // result code of 400 finishes the activity, and a null Intent clears mLoginState and
        // stops. Results with other request codes, such as 0 from AssoaciateLogin, skip the Xiaomi
        // branch.
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (resultCode == 400) {
            this.finish();
        }
        if (data == null) {
            setLoginState(false);
            return;
        }
        Bundle bundle = data.getExtras();
        // 处理授权成功的情况
        if (REQUESTCODE_TOKEN == requestCode) {
            // For the Xiaomi request, success goes on to processAuthResult; RESULT_FAIL and any
            // other result code both clear the state, with different toasts.
            if (AuthorizeActivity.RESULT_SUCCESS == resultCode) {
                processAuthResult(bundle);
            }
            // 处理授权失败的情况
            else if (AuthorizeActivity.RESULT_FAIL == resultCode) {
                KToast.show(context, R.string.login_fail);
                setLoginState(false);
            }
            // 处理用户取消授权的情况
            else {
                KToast.show(context, R.string.identify_cancel);
                setLoginState(false);
            }
        }
    }

    /**
     * Plain setter for mLoginState; it is called from callbacks and background threads as well as
     * the main thread.
     */
    private void setLoginState(boolean state) {
        this.mLoginState = state;
    }

    private void processAuthResult(Bundle bundle) {
        // Stores the Xiaomi token, mac_key and mac_algorithm, since the profile request below and
        // OpenIcibaLogin read them from mLoginParam.
        mLoginParam[TOKEN] = bundle.getString("access_token");
        mLoginParam[MACKEY] = bundle.getString("mac_key");
        mLoginParam[MACALGORITHM] = bundle.getString("mac_algorithm");
        mLoginParam[TYPE] = "xiaomi";

        (new AsyncTask<Void, Void, String>() {
            // Fetches the user profile from USER_PROFILE_PATH with the stored token and MAC
            // values; on any exception jsonStr stays "", which then makes onPostExecute fail at
            // new JSONObject("").
            @Override
            protected String doInBackground(Void... params) {
                String jsonStr = "";
                try {
                    jsonStr = AuthorizeApi.doHttpGet(AssociateAccounts.this, USER_PROFILE_PATH, clientId, mLoginParam[TOKEN], mLoginParam[MACKEY],
                            mLoginParam[MACALGORITHM]);
                } catch (XMAuthericationException e) {
                    e.printStackTrace();
                    setLoginState(false);
                    KToast.show(context, R.string.login_fail_for_xiaomi);
                    Log.e(TAG, "Get data by xiaomi SDK err", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    setLoginState(false);
                    KToast.show(context, R.string.login_fail_for_xiaomi);
                    Log.e(TAG, "Get data by xiaomi SDK err2", e);
                }
                return jsonStr;
            }

            // The profile must have result equal to "ok"; then data.userId becomes OPENID and
            // login runs with XIAOMI_CODE_SIGN. Example: {"result":"ok","data":{"userId":"42"}}
            // sets OPENID to "42".
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.isNull("result") || !"ok".equals(jsonObject.getString("result"))) {
                        setLoginState(false);
                        KToast.show(context, R.string.login_fail_for_xiaomi);
                        Log.e(TAG, "jsonObject is " + jsonObject);
                    } else {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            mLoginParam[OPENID] = data.getString("userId");
                            login(XIAOMI_CODE_SIGN);
                        }else{
                            setLoginState(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setLoginState(false);
                    KToast.show(context, R.string.login_fail_for_xiaomi);
                    Log.e(TAG, "Json analysis err", e);
                }
            }
        }).execute();
    }

    //用户登入方式: QQ、微博、小米
    public void login(final int code) {
        // The dialog is created here but shown through handler.post, so show runs on the handler's
        // thread; the handlers for each outcome dismiss it.
        dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.loading_data));
        dialog.setCancelable(false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.show();
                } catch (Exception e) {
                    Log.e(TAG, "Dialog Show Failed", e);
                }
            }
        });

        // OpenIcibaLogin signs the request with a fresh timestamp and the mLoginParam values, so
        // it must run after the provider callback has filled them.
        String url = OpenIcibaLogin(code);
        if (url != null) {
            new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... params) {
                    // Returns null without a connection; onPostExecute then fails at new
                    // JSONObject(null), and its catch sends LOGIN_FAILED.
                    if (!KCommand.isNetConnectNoMsg(context)) {
                        Log.e(TAG, "登录失败");
                        return null;
                    }
                    HttpClient client = new DefaultHttpClient();
                    HttpParams param = client.getParams();
                    // Both connection and socket timeouts are 10000 ms, so a stalled server ends
                    // in an exception, a null result and LOGIN_FAILED.
                    param.setParameter("http.connection.timeout", 10000);
                    param.setParameter("http.socket.timeout", 10000);
                    HttpGet get = new HttpGet(params[0]);
                    try {
                        // The cbAuthorization header is added only when Utils.getUserToken is not
                        // empty.
                        if(!TextUtils.isEmpty(Utils.getUserToken())) {
                            get.addHeader("cbAuthorization", Utils.getUserToken());
                        }
                        HttpResponse res = client.execute(get);
                        String response = EntityUtils.toString(res.getEntity());

                        return response;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        // A non-empty uid means the open login worked: uid, hasmobile, nickname
                        // and ck are stored, and hasmobile "1" sends ASSOCIATE_OTHER_MOBILE while
                        // any other number sends OK. A hasmobile that is not a number throws in
                        // parseInt and ends in LOGIN_FAILED.
                        JSONObject object = new JSONObject(result);
                        Log.v(TAG, object.toString() + "");
                        if (!object.isNull("uid") && !object.getString("uid").equals("")) {
                            // 将用户登录成功的uid保存，便于关联操作
                            uuid = object.getString("uid");
                            // 表示该账户是否已经被关联
                            hasMobile = object.getString("hasmobile");
                            // 获取账户的昵称
                            mynickname = object.getString("nickname");
                            // ck
                            ck = object.getString("ck");
                            // 根据hasMobile的值提示用户已经关联
                            if (Integer.parseInt(hasMobile) == 1) {
                                handler.sendEmptyMessage(ASSOCIATE_OTHER_MOBILE);
                            } else {
                                // 关联
                                handler.sendEmptyMessage(OK);
                            }
                        } else if (!object.isNull("error_code") && object.getString("error_code").equals("100010")) {
                            // 账号或密码错误
                            handler.sendEmptyMessage(LOGIN_FAILED_ERR_USER_NAME_CODE);
                        } else if (!object.isNull("error_code") && object.getString("error_code").equals("10006")) {
                            handler.sendEmptyMessage(LOGIN_FAILED_ERR_USER_NOT_EXIST);
                        } else {
                            // 登录失败,请重新登录
                            handler.sendEmptyMessage(LOGIN_FAILED);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(LOGIN_FAILED);
                        Log.e(TAG, "login failed", e);
                    }
                }
            }.execute(url);
        } else {
            // When no URL is returned, the dialog is dismissed on the handler's thread and
            // LOGIN_FAILED is sent.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.e(TAG, "Dialog Dismiss Failed", e);
                    }
                }
            });
            handler.sendEmptyMessage(LOGIN_FAILED);
        }
    }

	/* 与电话号码关联在一起 */
    public void associateTelephone() {
        // Builds the bind request from the mobile saved in preferences (default "0") and the uid
        // from the open login, so it must run after login's OK message.
        String mobile = Utils.getString(context, "mobile", "0");
        String uid = uuid;
        String secret = Const.AUTH_SECRET;
        // Seconds since the epoch: 12,345,678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Utils.getUUID(this);
        String key = "YOUR_AUTH_KEY";
        // The signature is the MD5 of key, nonce, timestamp and secret concatenated in that order;
        // the same three values are sent next to it so the server can check it.
        String sign = MD5Calculator.calculateMD5(key + nonce + timestamp + secret);
        StringBuffer sb = new StringBuffer();
        String urlStr = sb.append(UrlConst.MY_URL + "/index.php?c=sso&m=bind&auth_key=").append(key).append("&auth_signature=")
                .append(sign).append("&auth_timestamp=").append(timestamp).append("&auth_nonce=").append(nonce).append("&uid=").append(uid)
                .append("&mobile=").append(mobile).append("&bind_type=1").toString();
        Log.v(TAG, urlStr);
        final String newurl = urlStr;
        // The request runs on a plain Thread, and every outcome is passed back through handler
        // messages.
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpClient httpClient = new DefaultHttpClient();
                HttpGet request = new HttpGet(newurl);
                if(!TextUtils.isEmpty(Utils.getUserToken())) {
                    request.addHeader("cbAuthorization", Utils.getUserToken());
                }
                HttpResponse httpResponse;
                // code and errCode start at -1 so that a missing field can be told apart from a
                // real value after parsing.
                int code = -1;
                int errCode = -1;
                String jsonstr = "";
                String expire = "";
                try {

                    httpResponse = httpClient.execute(request);
                    jsonstr = EntityUtils.toString(httpResponse.getEntity());
                    Log.v(TAG, "jsonstr=" + jsonstr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException leaves jsonstr "", so parsing throws and both codes stay -1,
                // which leads to ASSOCIATE_FAILED_UNKNOW_REASON below.
                try {
                    JSONObject resultJsonObject = new JSONObject(jsonstr);
                    Log.v(TAG, "resultJsonObject=" + resultJsonObject.toString());
                    if (resultJsonObject.has("error_code")) {
                        errCode = resultJsonObject.getInt("error_code");
                    }
                    if (resultJsonObject.has("code")) {
                        code = resultJsonObject.getInt("code");
                    }
                    // These keys are read after code and error_code, so a reply such as
                    // {"error_code":20302} with no avatar still keeps errCode before getString
                    // throws.
                    avatar = resultJsonObject.getString("avatar");
                    avatar_flag = resultJsonObject.getInt("avatar_flag");
                    expire = resultJsonObject.getString("expire_time");

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The progress dialog is dismissed here on every path, whether the request and
                    // parsing worked or not.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                // code 0 reports success and saves expire_time under "oxford_permission" when it
                // is not empty.
                if (code == 0) {
                    handler.sendEmptyMessage(ASSOCIATE_SUCCESSED);
                    // 保存过期时间
                    if (!expire.isEmpty()) {
                        Utils.saveString(context, "oxford_permission", expire);
                    }
                }
                // A non-zero or missing code with no error_code is reported as an unknown failure.
                if (code != 0 && errCode == -1) {
                    handler.sendEmptyMessage(ASSOCIATE_FAILED_UNKNOW_REASON);
                }
                // Error codes map as follows: 20305 to MOBILE_ASSOCOATE_OTHER_ACCOUNT, 20303 to
                // ASSOCIATE_FAILED_ON_SERVER and 20302 to ASSOCIATE_ALREADY; 20300 and any other
                // code give ASSOCIATE_FAILED_UNKNOW_REASON.
                if (errCode != -1) {
                    switch (errCode) {
                        case 20305:
                            handler.sendEmptyMessage(MOBILE_ASSOCOATE_OTHER_ACCOUNT);
                            break;
                        case 20303:
                            handler.sendEmptyMessage(ASSOCIATE_FAILED_ON_SERVER);
                            break;
                        case 20302:
                            handler.sendEmptyMessage(ASSOCIATE_ALREADY);
                            break;
                        case 20300:
                            handler.sendEmptyMessage(ASSOCIATE_FAILED_UNKNOW_REASON);
                            break;
                        default:
                            handler.sendEmptyMessage(ASSOCIATE_FAILED_UNKNOW_REASON);
                    }
                }
            }
        }).start();

    }


    /**
     * Created during field initialisation with this activity as callback, so messages are handled
     * on the thread that builds the activity.
     */
    Handler handler = new Handler(this);

    /**
     * Returns false, which lets Handler also call its own handleMessage after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Each failure case clears mLoginState and shows a toast, and most of them also dismiss
        // the dialog; OK hands over to associateTelephone.
        switch (msg.what) {
            case OK:
                associateTelephone();
                break;
            case NO:
                setLoginState(false);
                Toast.makeText(context, getString(R.string.login_error_name_code), Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case LOGIN_FAILED_ERR_USER_NAME_CODE:
                setLoginState(false);
                KToast.show(context, R.string.login_error_name_code);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case LOGIN_FAILED_ERR_USER_NOT_EXIST:
                setLoginState(false);
                KToast.show(context, R.string.login_error_name_not_exist);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case LOGIN_FAILED:
                setLoginState(false);
                KToast.show(context, R.string.login_fail);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case ASSOCIATE_SUCCESSED:
                // On success the account data is written to preferences, a "changeNickName"
                // broadcast is sent and the activity finishes.
                KToast.show(context, R.string.associate_succeed);
                // 关联前，如果此时的用户名与移动号码相同，并且昵称不为空，则更改为从服务器获取到的昵称
                String mobile = Utils.getString(context, "mobile", "0");
                // The server nickname replaces the stored one only when the stored nickname equals
                // the stored mobile and the server nickname is not empty. Example: stored nickname
                // and mobile both "13800000000" with server nickname "Ann" saves "Ann".
                if (Utils.getString(context, "nickname", getString(R.string.visitor)).equals(mobile) && !mynickname.isEmpty()) {
                    Utils.saveString(context, "nickname", mynickname);
                }
                // 关联后标志位置为1
                Utils.saveInteger(context, "isassociate", 1);
                // 关联后， 将UID 保存下来
                Utils.saveString(context, "ck", ck);
                Utils.saveString(context, "uid", uuid);
                // The uid is also stored encrypted, under the MD5 of "uid" as key; a failure here
                // is printed and the remaining saves still run.
                try {
                    String encryUIDKey = MD5Calculator.calculateMD5("uid");
                    Utils.saveString(context, encryUIDKey, Utils.enEncrypt(uuid, Crypto.getOxfordDescryptSecret()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.saveString(context, "avatar", avatar);
                sendBroadcast(new Intent("changeNickName"));
                setLoginState(false);
                finish();
                break;
            case ASSOCIATE_ALREADY:
                KToast.show(context, R.string.associate_with_other_account);
                setLoginState(false);
                break;
            case ASSOCIATE_FAILED_UNKNOW_REASON:
                KToast.show(context, R.string.associate_failed);
                setLoginState(false);
                break;
            case ASSOCIATE_FAILED_ON_SERVER:
                KToast.show(context, R.string.associate_failed_on_server);
                setLoginState(false);
                break;
            case ASSOCIATE_OTHER_MOBILE:
                KToast.show(context, R.string.account_associate_other_mobile);
                if (dialog != null) {
                    dialog.dismiss();
                }
                setLoginState(false);
                break;
            case MOBILE_ASSOCOATE_OTHER_ACCOUNT:
                KToast.show(context, R.string.mobile_associate_other_account);
                if (dialog != null) {
                    dialog.dismiss();
                }
                setLoginState(false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 根据登录方式，向服务器提交数据
     *
     * @param type
     * @return
     */
    private String OpenIcibaLogin(int type) {
        // Builds the open-login URL. Utils.getUUID gives the nonce, and the signature is the MD5
        // of key, nonce, timestamp and secret, the same recipe used by associateTelephone.
        String encode = Utils.getUUID(context);
        String secret = Const.AUTH_SECRET;
        String PASSWORD = "";
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // 开放平台的鉴权参数
        String key = "YOUR_AUTH_KEY";
        String sign = MD5Calculator.calculateMD5(key + encode + timestamp + secret);
        PASSWORD = sign;
        // The token, type and openid from mLoginParam are appended as they stand.
        String url = UrlConst.MY_URL + "/index.php?c=sso&m=openlogin" + "&opentoken=" + mLoginParam[TOKEN] + "&type=" + mLoginParam[TYPE]
                + "&openid=" + mLoginParam[OPENID];
        // Xiaomi logins also send the mac_key; the other providers leave MACKEY out.
        if (type == XIAOMI_CODE_SIGN) {
            url += "&mackey=" + mLoginParam[MACKEY];
        }
        // The auth parameters always come last, in the order key, signature, timestamp, nonce.
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("&auth_key=");
        sb.append(key);
        sb.append("&auth_signature=");
        sb.append(PASSWORD);
        sb.append("&auth_timestamp=");
        sb.append(timestamp);
        sb.append("&auth_nonce=");
        sb.append(encode);
        return sb.toString();
    }
}
