/*
 * Runs a sign-in-then-bind flow: it logs into an account with the typed user name and password,
 * then binds the phone number stored under "mobile" to that account. A button click builds a
 * signed login URL and fetches it on an AsyncTask. The parsed reply is turned into a message code
 * for handler, and the OK code starts a second signed request on a plain thread. Every outcome
 * comes back to handleMessage on the UI thread, which shows a toast, saves the account data and
 * clears mLoginState. mLoginState stays set from the click until a final message arrives, so
 * repeat clicks and the back button are blocked meanwhile.
 */
package com.velberia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velberia.comui.KToast;
import com.velberia.comui.theme.StylableButton;
import com.velberia.util.Const;
import com.velberia.util.ControlSoftInput;
import com.velberia.util.Crypto;
import com.velberia.util.KCommand;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录Activity
 */
public class AssoaciateLogin extends BaseActivity implements Handler.Callback{
    /**
     * Message codes posted to handler and switched on in handleMessage; each names one outcome of
     * the login or bind request.
     */
    private static final int LOGIN_FAILED = 2;
    private static final int LOGIN_FAILED_ERR_USER_NAME_CODE = 3;
    private static final int LOGIN_FAILED_ERR_USER_NOT_EXIST = 4;
    private final int OK = 0;
    private final int NO = 1;
    /**
     * True from the click until a final handler message clears it; it blocks repeat clicks and the
     * title-bar back button.
     */
    private boolean mLoginState = false;
    private final int ASSOCIATE_SUCCESSED = 5;
    private final int ASSOCIATE_FAILED_UNKNOW_REASON = 6;
    private final int ASSOCIATE_ALREADY = 7;
    private final int ASSOCIATE_FAILED_ON_SERVER = 8;
    private final int ASSOCIATE_OTHER_MOBILE = 9;
    private final int MOBILE_ASSOCOATE_OTHER_ACCOUNT = 10;
    private EditText etUser;
    private EditText etPass;
    /**
     * Set from the login reply's "uid" and used for the bind request's uid parameter; on success
     * it is saved plainly and in encrypted form.
     */
    private String uuid = "0";
    private String hasMobile;
    private String mynickname = "";
    /**
     * Set from the login reply's "ck" and saved only after a successful bind.
     */
    private String ck = "";
    private ProgressDialog dialog;
    private StylableButton btnAssociate;
    private Context context;
    private String TAG ="AssoaciateLogin";
    /**
     * Written on the bind thread and read on the UI thread when ASSOCIATE_SUCCESSED is handled;
     * avatar is saved under "avatar".
     */
    private String avatar = "";
    private int avatar_flag = 0;
    /**
     * Built with this activity as its callback on the thread that creates the activity, so
     * messages sent from worker threads run in handleMessage on the UI thread.
     */
    Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.setting_login_associate);
        etUser = (EditText) findViewById(R.id.ed_username);
        etPass = (EditText) findViewById(R.id.ed_usepsd);
        setTitle(R.string.back, this, etUser);
        setTitleName("关联登录");
        setTitleName(getString(R.string.associating));
        btnAssociate = (StylableButton) findViewById(R.id.btn_denglu);
        btnAssociate.setText(R.string.associating);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        etUser.requestFocus();
        // Prefills the last saved login name; when one exists, focus moves to the password field
        // instead.
        etUser.setText(Utils.getString(this,"login_name", ""));
        if (!TextUtils.isEmpty(etUser.getText())) {
            etPass.requestFocus();
        }
        // The keyboard is shown after a 200 ms delay so it opens for whichever field ended up
        // focused.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ControlSoftInput.showSoftInput(context, getCurrentFocus());
            }
        }, 200);

        btnAssociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline clicks do nothing. Otherwise the flag is set before the URL is built, so
                // a second click returns early until a final message clears it.
                if (Utils.isNetConnect(AssoaciateLogin.this)) {
                    if (mLoginState) {
                        return;
                    }
                    setLoginState(true);
                    String url = getLocalLoginUrl();
                    login(url);
                    ControlSoftInput.hideSoftInput(AssoaciateLogin.this, getCurrentFocus());
                }
            }
        });

        ((Button)this.findViewById(R.id.common_title_bar_left_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a request is running the back button shows a wait toast instead of closing
                // the screen.
                if (mLoginState){
                    KToast.show(AssoaciateLogin.this, R.string.associating_please_wait);
                } else {
                    AssoaciateLogin.this.finish();
                }
            }
        });
    }

    /**
     * Returns the signed login URL, or null when offline or when either field is blank after
     * trimming. Blank fields also clear mLoginState and show a toast, and login(null) then reports
     * LOGIN_FAILED. Otherwise the progress dialog is shown first.
     */
    private String getLocalLoginUrl(){
        if (!Utils.isNetConnect(getBaseContext())){
            return null;
        }
        if (etUser.getText().toString().trim().length() == 0 || etPass.getText().toString().trim().length() == 0){
            setLoginState(false);
            Toast.makeText(this, getString(R.string.login_no_name), Toast.LENGTH_SHORT).show();
            return null;
        }

        dialog.setMessage(getString(R.string.loading_data));
        // The dialog is shown through handler.post, and a failure to show it is only logged, so
        // the request still proceeds.
        handler.post(new Runnable() {
            public void run() {
                try {
                    dialog.show();
                }catch(Exception e) {
                    Log.e(TAG,"Dialog Show Failed",e);
                }
            }
        });
        StringBuffer buffer = new StringBuffer();
        final String secret = Const.AUTH_SECRET;
        // The timestamp is in whole seconds: 12345678 ms gives "12345".
        long dateline = System.currentTimeMillis()/1000;
        String auth_timestamp = String.valueOf(dateline);

        String cuuid = Utils.getUUID(this);
        // The signature is the MD5 of the fixed key, the device UUID, the timestamp and the secret
        // joined in that order. The same UUID goes in as auth_nonce, so both sides can use the
        // same values.
        String qianMing = "1000005"+cuuid+auth_timestamp+secret;
        String auth_siga = MD5Calculator.calculateMD5(qianMing);
        // The user name is URL-encoded, while the password is sent only as its MD5 digest, not as
        // typed.
        return buffer.append(UrlConst.MY_URL+"/index.php?c=sso&m=login&auth_key=").append("1000005").append
                ("&auth_signature="). append(auth_siga).
                append("&auth_timestamp=").append(auth_timestamp).append("&auth_nonce=").append(cuuid).append
                ("&username=").append(URLEncoder.encode(etUser.getText().toString())).append("&password=")
                .append
                (MD5Calculator.calculateMD5(etPass.getText().toString())).toString();
    }

    /**
     * A non-null url is fetched on an AsyncTask and its reply is mapped to a handler message. A
     * null url dismisses the dialog and sends LOGIN_FAILED directly.
     */
    public void login(final String url) {
        if (url != null) {
            AsyncTask<String, Integer, String> asyncTask = new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... params) {
                    // The network is checked again off the UI thread; returning null here makes
                    // the parse in onPostExecute fail, which ends as LOGIN_FAILED.
                    if (!KCommand.isNetConnectNoMsg(AssoaciateLogin.this)) {
                        Log.e(TAG, "登录失败");
                        return null;
                    }
                    String response = null;
                    HttpClient client = new DefaultHttpClient();
                    // Both connect and read timeouts are 10 seconds; a timeout is caught below and
                    // leaves the reply null.
                    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
                    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
                    HttpGet httpget = new HttpGet(url);
                    try {
                        if (!TextUtils.isEmpty(Utils.getUserToken())) {
                            // The stored user token is sent as the cbAuthorization header only
                            // when it is non-empty.
                            httpget.addHeader ("cbAuthorization", Utils.getUserToken());
                        }

                        HttpResponse execute = client.execute(httpget);
                        response = EntityUtils.toString(execute.getEntity());
                        Utils.getUserToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        // A null or non-JSON body fails here and falls into the catch, so every
                        // failed fetch ends as LOGIN_FAILED.
                        JSONObject object = new JSONObject(s);
                        Log.v(TAG, "login response received");
                        // A non-empty "uid" means the login worked; "hasmobile", "nickname" and
                        // "ck" must then also be present, or the lookup throws into the catch.
                        if (!object.isNull("uid") && !object.getString("uid").equals("")) {
                            // If either field was cleared meanwhile, both are filled with
                            // placeholder text.
                            if (etUser.getText().length() == 0 || etPass.getText().length() == 0) {
                                etUser.setText("nickname");
                                etPass.setText("nickname");
                            }

                            uuid = object.getString("uid");
                            hasMobile = object.getString("hasmobile");
                            mynickname = object.getString("nickname");
                            ck = object.getString("ck");
                            // hasmobile of 1 stops the flow with ASSOCIATE_OTHER_MOBILE; any other
                            // number sends OK, which starts associateTelephone. A non-numeric
                            // value throws and ends as LOGIN_FAILED.
                            if (Integer.parseInt(hasMobile) == 1){
                                handler.sendEmptyMessage(ASSOCIATE_OTHER_MOBILE);
                            }else {
                                handler.sendEmptyMessage(OK);
                            }
                        } else if (!object.isNull("error_code") && object.getString("error_code").equals("100010")) {//用户名密码错误
                            handler.sendEmptyMessage(LOGIN_FAILED_ERR_USER_NAME_CODE);
                        } else if (!object.isNull("error_code") && object.getString("error_code").equals("10006")) {//用户名不存在
                            handler.sendEmptyMessage(LOGIN_FAILED_ERR_USER_NOT_EXIST);
                        } else {
                            handler.sendEmptyMessage(LOGIN_FAILED);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //登录失败
                        handler.sendEmptyMessage(LOGIN_FAILED);
                        Log.e(TAG, "login failed", e);
                    }
                }
            };

            asyncTask.execute(url);
        } else {
            // The dialog may have been shown already, so it is dismissed on the UI thread before
            // the failure is reported.
            handler.post(new Runnable() {
                public void run() {
                    try {
                        dialog.dismiss();
                    }catch(Exception e) {
                        Log.e(TAG,"Dialog Dismiss Failed",e);
                    }
                }
            });
            handler.sendEmptyMessage(LOGIN_FAILED);
        }
    }

    /**
     * Binds the stored mobile number to the uid from the login reply, signing the request as the
     * login does, and reports the result to handler from a worker thread. It is started only by
     * the OK message.
     */
    public void associateTelephone(){
        // Reads the mobile number saved under "mobile", falling back to "0" when none is stored.
        String mobile = Utils.getString(context, "mobile","0");
        final String uidKu = uuid;
        final String 	secret = Const.AUTH_SECRET;
        long dateline = System.currentTimeMillis()/1000;
        String auth_timestamp = String.valueOf(dateline);
        String cuuid = Utils.getUUID(this);
        String qianMing = "1000005"+cuuid+auth_timestamp+secret;
        String auth_siga = MD5Calculator.calculateMD5(qianMing);
        StringBuffer buffer = new StringBuffer();
        final String newurl = buffer.append(UrlConst.MY_URL+"/index.php?c=sso&m=bind&auth_key=").append("1000005").append
                ("&auth_signature="). append(auth_siga).
                append("&auth_timestamp=").append(auth_timestamp).append("&auth_nonce=").append(cuuid)
                .append("&uid=").append(uidKu)
                .append("&mobile=").append(mobile)
                .append("&bind_type=1")
                .toString();
        Log.v(TAG, newurl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String item = "";
                String result = "";
                HttpClient client = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(newurl);
                // code starts at 1 and errorCode at -1, so a request or parse failure leaves the
                // defaults and ends as ASSOCIATE_FAILED_UNKNOW_REASON.
                int code = 1, errorCode = -1;
                if (!TextUtils.isEmpty(Utils.getUserToken())) {
                    httpget.addHeader ("cbAuthorization", Utils.getUserToken());
                }

                try {
                    HttpResponse execute = client.execute(httpget);
                    item = EntityUtils.toString(execute.getEntity());
                    JSONObject b = new JSONObject(item);
                    Log.v(TAG, b.toString());
                    if (b.has("error_code")){
                        errorCode = b.getInt("error_code");
                    }
                    if (b.has("code")) {
                        code = b.getInt("code");
                    }
                    // These keys are read after code and error_code. If one is missing, the rest
                    // of the try is skipped, but an already read code of 0 still reports success,
                    // with result left empty.
                    avatar = b.getString("avatar");
                    avatar_flag = b.getInt("avatar_flag");

                    result = b.getString("expire_time");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The dialog is dismissed whatever the outcome, before any message is sent.
                    Log.v(TAG, "finally");
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
                // Example: a reply with code 0 and expire_time "X" sends ASSOCIATE_SUCCESSED and
                // stores "X" under "oxford_permission". An empty result skips that save.
                if (code == 0) {
                    handler.sendEmptyMessage(ASSOCIATE_SUCCESSED);
                    if (!result.isEmpty()){
                        Utils.saveString(context, "oxford_permission", result);
                    }
                }
                if (code != 0 && errorCode == -1){
                    handler.sendEmptyMessage(ASSOCIATE_FAILED_UNKNOW_REASON);
                }
                // Any error_code sends its own message. A reply with code 0 and an error_code
                // sends both messages, in that order.
                if (errorCode != -1){
                    switch (errorCode){
                        case 20300:
                            handler.sendEmptyMessage(ASSOCIATE_FAILED_UNKNOW_REASON);
                            break;
                        case 20302:
                            handler.sendEmptyMessage(ASSOCIATE_ALREADY);
                            break;
                        case 20303:
                            handler.sendEmptyMessage(ASSOCIATE_FAILED_ON_SERVER);
                            break;
                        case 20305:
                            handler.sendEmptyMessage(MOBILE_ASSOCOATE_OTHER_ACCOUNT);
                            break;
                        default:
                            handler.sendEmptyMessage(ASSOCIATE_FAILED_UNKNOW_REASON);
                            break;
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the UI thread for every message code. Each final outcome clears mLoginState; the
     * failure cases also dismiss the dialog.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Login succeeded without an existing mobile, so the bind step starts; mLoginState
            // stays set.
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
            case LOGIN_FAILED:
                setLoginState(false);
                KToast.show(context, com.velberia.R.string.login_fail);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case LOGIN_FAILED_ERR_USER_NAME_CODE:
                setLoginState(false);
                KToast.show(context, com.velberia.R.string.login_error_name_code);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case LOGIN_FAILED_ERR_USER_NOT_EXIST:
                setLoginState(false);
                KToast.show(context, com.velberia.R.string.login_error_name_not_exist);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // If the saved nickname equals the mobile number and the server sent a non-empty
            // nickname, the saved nickname is replaced. The association flag, ck and uid are saved
            // next.
            case ASSOCIATE_SUCCESSED:
                KToast.show(context, com.velberia.R.string.associate_succeed);
                String mobile = Utils.getString(context, "mobile","0");
                String loginName = Utils.getString(context,"nickname",getString(R.string.visitor));
                if (loginName.equals(mobile) && !mynickname.isEmpty()) {//如果nickname 和手机号相同 更新为服务端给的nickname
                    Utils.saveString(context,"nickname",mynickname);
                }
                //关联后把nickname存起来，把isassociate设置为true
                Utils.saveInteger(context,"isassociate",1);
                Utils.saveString(context, "ck", ck);
                Utils.saveString(context, "uid", uuid);
                String keyName = null;
                try {
                    // The uid is also stored encrypted, under the MD5 of "uid" as its key; a
                    // failure here is only printed and the remaining saves still run.
                    keyName = MD5Calculator.calculateMD5("uid");
                    String valueContent = Utils.enEncrypt(uuid, Crypto.getOxfordDescryptSecret());
                    Utils.saveString(context, keyName, valueContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.saveString(context, "avatar", avatar);
                // A "changeNickName" broadcast goes out, result code 400 is set with an empty
                // intent, and onBackPressed closes the screen.
                sendBroadcast(new Intent("changeNickName"));
                setResult(400, new Intent());
                setLoginState(false);
                AssoaciateLogin.this.onBackPressed();
                break;
            case ASSOCIATE_FAILED_UNKNOW_REASON:
                KToast.show(context, com.velberia.R.string.associate_failed);
                setLoginState(false);
                break;
            case ASSOCIATE_ALREADY:
                KToast.show(context, com.velberia.R.string.associate_with_other_account);
                setLoginState(false);
                break;
            case ASSOCIATE_FAILED_ON_SERVER:
                KToast.show(context, com.velberia.R.string.associate_failed_on_server);
                setLoginState(false);
                break;
            // These two cases dismiss the dialog here because they can be reached while it is
            // still showing.
            case ASSOCIATE_OTHER_MOBILE:
                KToast.show(context, com.velberia.R.string.account_associate_other_mobile);
                if (dialog != null) {
                    dialog.dismiss();
                }
                setLoginState(false);
                break;
            case MOBILE_ASSOCOATE_OTHER_ACCOUNT:
                KToast.show(context, com.velberia.R.string.mobile_associate_other_account);
                if (dialog != null) {
                    dialog.dismiss();
                }
                setLoginState(false);
                break;
        }
        // Returning false lets the Handler's own handleMessage also run; for a plain Handler that
        // does nothing.
        return false;
    }

    /**
     * The only writer of mLoginState; it is called from the UI thread only.
     */
    private void setLoginState(boolean isLogining){
        mLoginState = isLogining;
    }
}
