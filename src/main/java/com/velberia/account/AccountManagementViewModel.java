/*
 * Drives an account management screen: each public request method builds a request with
 * OkHttpUtils and, in its callback, posts the outcome to one of five LiveData holders, which the
 * screen reads through the getters. Most requests sign with the MD5 of the fixed auth key, a
 * device UUID used as nonce, the timestamp in seconds and Const.AUTH_SECRET, concatenated in that
 * order. Network errors, unexpected codes and parse exceptions are never thrown to the caller;
 * they become a null or false value on the LiveData. getBindDataStatus and bindEmailPhone post to
 * the same holder, so its observer receives results from both.
 */
package com.velberia.account;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.account.bean.AccountManagementBean;
import com.velberia.account.bean.AccountManagementBindInfoBean;
import com.velberia.account.bean.BindThirdLoginBean;
import com.velberia.account.bean.MergedUserBindInfoBean;
import com.velberia.account.bean.MergedUserBindInfoListBean;
import com.velberia.activitys.AccountManagementActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountManagementViewModel extends ViewModel {

    /**
     * Null means the request failed, the body was rejected or the code was not 0.
     */
    private MutableLiveData<AccountManagementBean> mAccountManagementBeanMutableLiveData = new MutableLiveData<>();
    /**
     * True only when the unbind response has code 0 and data true.
     */
    private MutableLiveData<Boolean> mAccountManagementUnbindMutableLiveData = new MutableLiveData<>();
    /**
     * Shared by getBindDataStatus and bindEmailPhone: null on failure, logcombine -1 for code
     * 20107, and, from bindEmailPhone only, logcombine -2 for any other code.
     */
    private MutableLiveData<BindThirdLoginBean> mBindThirdLoginBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Result of mergeData: true only when code is 0 and data is true.
     */
    private MutableLiveData<Boolean> mAccountManagementBindMutableLiveData = new MutableLiveData<>();
    /**
     * Null on failure; otherwise the result also carries the BindThirdLoginBean that was passed to
     * mergedUserBindInfo.
     */
    private MutableLiveData<MergedUserBindInfoListBean> mMergedUserBindInfoListBeanMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAccountManagementBindMutableLiveData() {
        return mAccountManagementBindMutableLiveData;
    }

    public MutableLiveData<MergedUserBindInfoListBean> getMergedUserBindInfoListBeanMutableLiveData() {
        return mMergedUserBindInfoListBeanMutableLiveData;
    }

    public MutableLiveData<AccountManagementBean> getAccountManagementBeanMutableLiveData() {
        return mAccountManagementBeanMutableLiveData;
    }

    public MutableLiveData<BindThirdLoginBean> getBindThirdLoginBeanMutableLiveData() {
        return mBindThirdLoginBeanMutableLiveData;
    }

    public MutableLiveData<Boolean> getAccountManagementUnbindMutableLiveData() {
        return mAccountManagementUnbindMutableLiveData;
    }

    /**
     * Fetches the binding summary with a GET whose query carries the signature fields, uid, client
     * "1" and the version name, then maps the JSON into an AccountManagementBean.
     */
    public void getUseInfo() {
        String AUTH_KEY = "1000005";
        String AUTH_SECRET = Const.AUTH_SECRET;
        // Whole seconds: for example 1234567 ms becomes "1234".
        String auth_timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String auth_nonce = Utils.getUUID(KApp.getApplication());
        // The four values are joined with no separators in exactly this order; any change in order
        // changes the digest.
        String auth_signature = MD5Calculator.calculateMD5(AUTH_KEY + auth_nonce
                + auth_timestamp + AUTH_SECRET);
        // A LinkedHashMap keeps the parameters in insertion order when iterated.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        String url = Const.URL_ACCOUNT_MANAGEMENT_INFO;
        paramsMap.put("c", "sacc");
        paramsMap.put("m", "userBindInfo");
        paramsMap.put("auth_key", AUTH_KEY);
        paramsMap.put("auth_signature", auth_signature);
        paramsMap.put("auth_timestamp", auth_timestamp);
        paramsMap.put("auth_nonce", auth_nonce);
        paramsMap.put("uid", Utils.getUID());
        paramsMap.put("client", "1");
        paramsMap.put("v", KCommand.GetVersionName(KApp.getApplication()));
        OkHttpUtils
                .get()
                .url(url)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        mAccountManagementBeanMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String o) {
                        // A body that Utils.isNull rejects posts null without parsing.
                        if(!Utils.isNull(o)){
                            try {
                                JSONObject jsonObject = new JSONObject(o);
                                int code = jsonObject.optInt("code");
                                // optInt yields 0 when code is absent, so a body with no code
                                // field takes this branch. If data is absent, optJSONObject
                                // returns null, the first setter call throws, and the catch posts
                                // null.
                                if(code == 0){
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    AccountManagementBean accountManagementBean = new AccountManagementBean();
                                    accountManagementBean.setRuleUrl(data.optString("ruleUrl"));
                                    accountManagementBean.setBindPhone(data.optBoolean("bindPhone"));
                                    accountManagementBean.setUid(data.optString("uid"));
                                    accountManagementBean.setThirdBindCount(data.optInt("thirdBindCount"));
                                    accountManagementBean.setCurrentType(data.optInt("currentType"));
                                    accountManagementBean.setPhone(data.optString("phone"));
                                    accountManagementBean.setPhoneType(data.optInt("phoneType"));
                                    JSONArray bindData = data.optJSONArray("bindData");
                                    // Each bindData entry becomes one
                                    // AccountManagementBindInfoBean, appended in array order; a
                                    // missing or empty array leaves the bean's list as it was
                                    // constructed.
                                    if(bindData != null && bindData.length() > 0){
                                        for(int i = 0; i < bindData.length(); i ++){
                                            JSONObject item = bindData.optJSONObject(i);
                                            AccountManagementBindInfoBean accountManagementBindInfoBean = new AccountManagementBindInfoBean();
                                            accountManagementBindInfoBean.setBind(item.optBoolean("bind"));
                                            accountManagementBindInfoBean.setLoginType(item.optInt("loginType"));
                                            accountManagementBindInfoBean.setLoginMsg(item.optString("loginMsg"));
                                            accountManagementBindInfoBean.setBindContent(item.optString("bindContent"));
                                            accountManagementBean.getAccountManagementBindInfoBeans().add(accountManagementBindInfoBean);
                                        }
                                    }
                                    mAccountManagementBeanMutableLiveData.postValue(accountManagementBean);
                                }else {
                                    mAccountManagementBeanMutableLiveData.postValue(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mAccountManagementBeanMutableLiveData.postValue(null);
                            }

                        }else {
                            mAccountManagementBeanMutableLiveData.postValue(null);
                        }
                    }
                });
    }

    /**
     * Unbinds the third-party login of the given type with a POST: signature fields, type and ck
     * go in the URL, while uid, operateType (the same value as type) and currentLoginType go in
     * the form body, with the user token in the cbAuthorization header.
     */
    public void unBindThirdLogin(String type,String loginType) {
        String authKey = "1000005";
        String authSecret = Const.AUTH_SECRET;
        // 时间戳
        String authTimeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // 随机数，唯一性标识
        String authNonce = Utils.getUUID(KApp.getApplication());
        String signature = MD5Calculator.calculateMD5(authKey + authNonce
                + authTimeStamp + authSecret);
        // type is concatenated into the URL without encoding, so it has to be URL-safe already.
        String url = UrlConst.MY_URL + "/index.php?c=sacc&m=thirdUnbind&type="+type;
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("&auth_key=").append(authKey).append("&auth_signature=")
                .append(signature).append("&auth_timestamp=")
                .append(authTimeStamp).append("&auth_nonce=")
                .append(authNonce);
        // 连接唯一标识
        sb.append("&ck=").append(Utils.getCk());
        final String unbindUrl = sb.toString();
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("uid", Utils.getUID());
        paramsMap.put("operateType", type);
        paramsMap.put("currentLoginType", loginType);
        OkHttpUtils
                .post()
                .url(unbindUrl)
                .params(paramsMap)
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        mAccountManagementUnbindMutableLiveData.postValue(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // A missing code reads as 0 and a missing data as false, so such a
                            // body posts false through the inner branch.
                            if(code == 0){
                                boolean data = jsonObject.optBoolean("data");
                                if(data){  //解绑成功
                                    mAccountManagementUnbindMutableLiveData.postValue(true);
                                }else {
                                    mAccountManagementUnbindMutableLiveData.postValue(false);
                                }
                            }else {
                                mAccountManagementUnbindMutableLiveData.postValue(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mAccountManagementUnbindMutableLiveData.postValue(false);
                        }
                    }
                });
    }

    /**
     * Checks whether the third-party login in loginParam can be bound to the current account,
     * using a GET that carries every parameter in the URL; the outcome goes to
     * mBindThirdLoginBeanMutableLiveData.
     */
    public void getBindDataStatus(final AccountManagementActivity.LoginParam loginParam) {
        String authKey = "1000005";
        String authSecret = Const.AUTH_SECRET;
        // 时间戳
        String authTimeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // 随机数，唯一性标识
        String authNonce = Utils.getUUID(KApp.getApplication());
        String signature = MD5Calculator.calculateMD5(authKey + authNonce
                + authTimeStamp + authSecret);
        // Token, type and openid are joined into the URL without encoding.
        String url = UrlConst.MY_URL + "/index.php?c=sacc&m=authThirdBind&opentoken=" + loginParam.getToken() + "&type=" + loginParam.getSType() + "&openid=" + loginParam.getOpenID();
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // Only type "4" adds loginParam.code to the query.
        if ("4".equals(loginParam.getSType())) {
            sb.append("&code=" + loginParam.code);
        }
        sb.append("&auth_key=").append(authKey).append("&auth_signature=")
                .append(signature).append("&auth_timestamp=")
                .append(authTimeStamp).append("&auth_nonce=")
                .append(authNonce);

        sb.append("&uid=").append(Utils.getUID());

        // 连接唯一标识
        sb.append("&ck=").append(Utils.getCk());

        sb.append("&v=").append(Utils.getVersionName(KApp.getApplication()));

        final String finalUrl = sb.toString();
        OkHttpUtils
                .get()
                .url(finalUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        mBindThirdLoginBeanMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.optJSONObject("data");
                            // The -1 default keeps a body without a code from being read as
                            // success.
                            int code = jsonObject.optInt("code",-1);
                            // Code 20107 becomes a bean with logcombine -1 and the server's msg
                            // rather than null, so the observer can tell it apart from a plain
                            // failure.
                            if(code == 20107){
                                BindThirdLoginBean bindThirdLoginBean = new BindThirdLoginBean();
                                bindThirdLoginBean.setLogcombine(-1);
                                bindThirdLoginBean.setMessage(jsonObject.optString("msg"));
                                mBindThirdLoginBeanMutableLiveData.postValue(bindThirdLoginBean);
                            }else if (code==0&&data!=null){
                                BindThirdLoginBean bindThirdLoginBean = new BindThirdLoginBean();
                                bindThirdLoginBean.setLogcombine(data.optInt("logcombine"));
                                bindThirdLoginBean.setNeedShowBindInfo(data.optBoolean("needShowBindInfo"));
                                bindThirdLoginBean.setUserid(data.optString("userid"));
                                bindThirdLoginBean.setMergedUserId(data.optString("mergedUserId"));
                                bindThirdLoginBean.setType(data.optInt("type"));
                                mBindThirdLoginBeanMutableLiveData.postValue(bindThirdLoginBean);
                            }else {
                                mBindThirdLoginBeanMutableLiveData.postValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBindThirdLoginBeanMutableLiveData.postValue(null);
                        }
                    }
                });
    }

    /**
     * Merges the account given by the bean's mergedUserId and type into the current uid with a
     * POST; on success it posts true and then calls AccountUtils.refreshPersonCenter.
     */
    public void mergeData(final BindThirdLoginBean bindThirdLoginBean) {
        String authKey = "1000005";
        String authSecret = Const.AUTH_SECRET;
        // 时间戳
        String authTimeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // 随机数，唯一性标识
        String authNonce = Utils.getUUID(KApp.getApplication());
        String signature = MD5Calculator.calculateMD5(authKey + authNonce
                + authTimeStamp + authSecret);
        // Unlike unBindThirdLogin and getBindDataStatus, no ck is appended to this URL.
        String url = UrlConst.MY_URL + "/index.php?c=sacc&m=merge";
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("&auth_key=").append(authKey).append("&auth_signature=")
                .append(signature).append("&auth_timestamp=")
                .append(authTimeStamp).append("&auth_nonce=")
                .append(authNonce);
        final String mergedUrl = sb.toString();
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("uid", Utils.getUID());
        paramsMap.put("mergedUid", bindThirdLoginBean.getMergedUserId());
        paramsMap.put("type", bindThirdLoginBean.getType()+"");
        OkHttpUtils
                .post()
                .url(mergedUrl)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        mAccountManagementBindMutableLiveData.postValue(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code",-1);
                            // Both conditions are required: code 0 with data false still counts as
                            // failure.
                            if(code == 0 && jsonObject.optBoolean("data")){
                                mAccountManagementBindMutableLiveData.postValue(true);
                                // postValue only queues the update, so observers see true after
                                // this callback returns, which is after the refresh call has run.
                                AccountUtils.refreshPersonCenter();
                            }else {
                                mAccountManagementBindMutableLiveData.postValue(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mAccountManagementBindMutableLiveData.postValue(false);
                        }
                    }
                });
    }

    /**
     * Fetches what is bound to the account that is about to be merged, given by the bean's
     * mergedUserId and type, and posts a MergedUserBindInfoListBean with mainMsg and one entry per
     * subList item, or null.
     */
    public void mergedUserBindInfo(final BindThirdLoginBean bindThirdLoginBean) {
        String authKey = "1000005";
        String authSecret = Const.AUTH_SECRET;
        // 时间戳
        String authTimeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // 随机数，唯一性标识
        String authNonce = Utils.getUUID(KApp.getApplication());
        String signature = MD5Calculator.calculateMD5(authKey + authNonce
                + authTimeStamp + authSecret);
        String url = UrlConst.MY_URL + "/index.php?c=sacc&m=mergedUserBindInfo";
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("&auth_key=").append(authKey).append("&auth_signature=")
                .append(signature).append("&auth_timestamp=")
                .append(authTimeStamp).append("&auth_nonce=")
                .append(authNonce);
        final String mergedUrl = sb.toString();
        Map<String, String> paramsMap = new LinkedHashMap<>();
        // Unlike mergeData, no uid is sent here, only the merged account's id and type.
        paramsMap.put("mergedUid", bindThirdLoginBean.getMergedUserId());
        paramsMap.put("mergedType", bindThirdLoginBean.getType()+"");
        OkHttpUtils
                .post()
                .url(mergedUrl)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        mMergedUserBindInfoListBeanMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code",-1);
                            // Requires code 0 and a data object; anything else posts null.
                            if(code == 0 && jsonObject.optJSONObject("data") != null){
                                JSONObject data = jsonObject.optJSONObject("data");
                                MergedUserBindInfoListBean mergedUserBindInfoListBean = new MergedUserBindInfoListBean();
                                // The bean passed in is carried in the result next to the parsed
                                // data.
                                mergedUserBindInfoListBean.setBindThirdLoginBean(bindThirdLoginBean);
                                mergedUserBindInfoListBean.setMainMsg(data.optString("mainMsg"));
                                JSONArray jsonArray = data.optJSONArray("subList");
                                // Entries are appended in array order; a missing or empty subList
                                // leaves the list as constructed.
                                if(jsonArray != null && jsonArray.length() > 0){
                                    for(int i = 0; i < jsonArray.length(); i ++){
                                        JSONObject item = jsonArray.optJSONObject(i);
                                        MergedUserBindInfoBean mergedUserBindInfoBean = new MergedUserBindInfoBean();
                                        mergedUserBindInfoBean.setTypeMsg(item.optString("typeMsg"));
                                        mergedUserBindInfoBean.setIntro(item.optString("intro"));
                                        mergedUserBindInfoBean.setNickname(item.optString("nickname"));
                                        mergedUserBindInfoListBean.getSubList().add(mergedUserBindInfoBean);
                                    }
                                }
                                mMergedUserBindInfoListBeanMutableLiveData.postValue(mergedUserBindInfoListBean);
                            }else {
                                mMergedUserBindInfoListBeanMutableLiveData.postValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mMergedUserBindInfoListBeanMutableLiveData.postValue(null);
                        }
                    }
                });
    }

    /**
     * Binds an email or phone login to the current uid. loginName is encrypted with
     * BaseUtils.enEncrypt and URL-encoded, the password goes as its MD5, and the outcome is posted
     * to the holder shared with getBindDataStatus.
     */
    public void bindEmailPhone(final int type, String loginName, String password){

        String baseUrl = UrlConst.MY_URL + "/index.php?c=sacc&m=bindEmailPhone";

        StringBuffer sb = new StringBuffer();

        sb.append(baseUrl);

        // URLEncoder.encode without a charset uses the platform default encoding.
        sb.append("&mobile_category=").append(URLEncoder.encode(Utils.inquireDevicesType()))

                .append("&auth_key=").append("1000005")

                .append("&v=").append(Utils.getVersionName(KApp.getApplication()))

                .append("&sv=").append(Build.VERSION.RELEASE)

                .append("&client=").append("1")

                .append("&auth_nonce=").append(Utils.getUUID(KApp.getApplication()))

                .append("&ck=").append(Utils.getCk())

                .append("&uuid=").append(Utils.getUUID(KApp.getApplication()))

                .append("&auth_timestamp=").append("");

        // The seconds value completes the empty auth_timestamp placeholder above, giving
        // auth_timestamp=<seconds>.
        long auth_timestamp = System.currentTimeMillis() / 1000;// 时间戳，单位为秒

        sb.append(auth_timestamp);

        StringBuffer tempAuthSignature = new StringBuffer();

        // Same order as the other methods: key, UUID, seconds, secret. getUUID is called again
        // here, so the signature matches the sent auth_nonce only as long as getUUID returns the
        // same value on every call.
        tempAuthSignature.append("1000005").append(Utils.getUUID(KApp.getApplication())).append(auth_timestamp).append(Const.AUTH_SECRET);

        String authSignature = MD5Calculator.calculateMD5(tempAuthSignature.toString());

        sb.append("&auth_signature=").append(authSignature);
        Map<String, String> params = new LinkedHashMap<String, String>();
        // If encryption throws, the exception is only printed and the request still goes out
        // without a username field.
        try {
            String encryption = BaseUtils.enEncrypt(loginName, Crypto.getKeyForPrivacy());
            params.put("username", URLEncoder.encode(encryption));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Here the password is sent only as the MD5 result, never as entered.
        params.put("password", MD5Calculator.calculateMD5(password));
        params.put("uid", Utils.getUID());
        // Type 0 or 2 maps to bindType "7"; every other type, for example 1, maps to "6".
        if (type == 0||type == 2) {
            params.put("bindType","7");
        }else {
            params.put("bindType","6");
        }
        OkHttpUtils.post().url(sb.toString()).params(params).build().execute(new StringCallback() {
            // Unlike the other callbacks, this one posts null without printing the exception.
            @Override
            public void onError(Call call, Exception e, int id) {
                mBindThirdLoginBeanMutableLiveData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    int code = jsonObject.optInt("code",-1);

                    if(code == 20107){
                        BindThirdLoginBean bindThirdLoginBean = new BindThirdLoginBean();
                        bindThirdLoginBean.setLogcombine(-1);
                        bindThirdLoginBean.setMessage(jsonObject.optString("msg"));
                        mBindThirdLoginBeanMutableLiveData.postValue(bindThirdLoginBean);

                    }else if (code==0&&data!=null){
                        BindThirdLoginBean bindThirdLoginBean = new BindThirdLoginBean();
                        bindThirdLoginBean.setLogcombine(data.optInt("logcombine"));
                        bindThirdLoginBean.setNeedShowBindInfo(data.optBoolean("needShowBindInfo"));
                        bindThirdLoginBean.setUserid(data.optString("userid"));
                        bindThirdLoginBean.setMergedUserId(data.optString("mergedUserId"));
                        bindThirdLoginBean.setType(data.optInt("type"));
                        mBindThirdLoginBeanMutableLiveData.postValue(bindThirdLoginBean);
                    } else {
                        // Any other code gives logcombine -2 with the server's msg, where
                        // getBindDataStatus would post null for the same case.
                        BindThirdLoginBean bindThirdLoginBean = new BindThirdLoginBean();
                        bindThirdLoginBean.setLogcombine(-2);
                        bindThirdLoginBean.setMessage(jsonObject.optString("msg"));
                        mBindThirdLoginBeanMutableLiveData.postValue(bindThirdLoginBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mBindThirdLoginBeanMutableLiveData.postValue(null);
                }
            }

        });
    }
}
