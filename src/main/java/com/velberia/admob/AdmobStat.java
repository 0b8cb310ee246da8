/*
 * Reports ad events to a collection server without waiting for an answer. Each public method
 * starts a new Thread with a Runnable that builds a URL holding client, version, OS, uuid, uid,
 * timestamp and device model, plus the parameters of that stat. The Runnable posts the remark as a
 * form field through OkHttpUtils. Request-time stats ignore every outcome. For detail stats, a
 * reply whose status and message are both 1 calls the RefreshData callback set by the
 * five-argument overload.
 */
package com.velberia.admob;

import android.content.Context;
import android.os.Build;

import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计类，负责向服务器发送各类统计消息
 */
public class AdmobStat {
    /**
     * Used only to read the version name, uuid and uid while a send thread builds its URL.
     */
    private Context mContext;

    public AdmobStat(Context context) {
        this.mContext = context;
    }
    
    /**
     * 发送广告请求时间统计信息
     * @param id                广告ID
     * @param type              统计类型
     * @param time              统计时间
     * @param remark            备注
     */
    public void sendAdmobrequestTimeStat(long id, int type, long time, String remark) {
        // Each call gets its own thread, so sends run in no fixed order relative to one another.
        new Thread(new SendAdmobRequestTimeStat(id, type, time, remark)).start();
    }



    /**
     * 发送开屏广告各个环节行为信息
     * @param id            广告ID
     * @param category      统计消息种类
     * @param kind          行为种类
     */
    public void sendAdmobDetailStat(long id, int category, int kind) {
        // The remark is sent as an empty string when this overload is used.
        new Thread(new SendAdmobDetailStat(id, category, kind, "")).start();    
    }

    /**
     * 发送开屏广告各个环节行为信息
     * @param id            广告ID
     * @param category      统计消息种类
     * @param kind          行为种类
     * @param remark        备注
     */
    public void sendAdmobDetailStat(long id, int category, int kind, String remark) {
        new Thread(new SendAdmobDetailStat(id, category, kind, remark)).start();
    }

    public void sendAdmobDetailStat(long id, int category, int kind, String remark, RefreshData refreshData) {
        // The callback stays on this instance after the send, so a later detail stat through
        // another overload can still trigger it, and a new call replaces it.
        this.refreshData = refreshData;
        new Thread(new SendAdmobDetailStat(id, category, kind, remark)).start();
    }

    /**
     * 发送开屏广告请求时间  线程
     */
    class SendAdmobRequestTimeStat implements Runnable {
        long id;
        int type;
        long time;
        String remark;

        public SendAdmobRequestTimeStat(long id, int type, long time, String remark) {
            this.id = id;
            this.type = type;
            this.time = time;
            this.remark = remark;
        }

        public void run() {
            Map<String, String> param = new LinkedHashMap<String, String>();
            param.put("remark", remark);
            OkHttpUtils.post().url(getRequestUrl()).params(param).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //统计信息无需处理
                }
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject init = new JSONObject(response);
                        int status = init.optInt("status");
                        if (status == 1) {
                        	int message = init.optInt("message");
                            if(message==1){

                            }else{

                            }
                        }
                    } catch (JSONException e) {
                        /*
                            不管发送统计消息成功与否， 都不做其他处理逻辑，不需要报错
                        */
                        e.printStackTrace();
                    }
                }
            });

        }

        private String getRequestUrl() {
            StringBuilder strBuf = new StringBuilder(UrlConst.DICT_MOBILE_URL + "/msg/index.php?mod=collect&act=index");
            strBuf.append("&client=1");  //客户端ID
            strBuf.append("&v=");
            strBuf.append(Utils.getVersionName(mContext)); //客户端应用版本
            strBuf.append("&sv=android");
            // The OS release is appended straight after "android", giving for example
            // sv=android10.
            strBuf.append(Build.VERSION.RELEASE); //客户端系统版本
            strBuf.append("&uuid=");
            strBuf.append(Utils.getUUID(mContext));  //手机的uuid
            strBuf.append("&uid=");
            strBuf.append(Utils.getUID(mContext)); // 用户ID
            // The timestamp is sent in seconds: 1700000000123 ms becomes 1700000000.
            String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
            strBuf.append("&timestamp="+timeStamp);
            try {
                strBuf.append("&mobile_model="); //手机机型
                // The model name is URL-encoded, so a space in it becomes "+".
                strBuf.append(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
            // The id parameter is left out when the id is 0 or negative.
            if(id > 0) {
                strBuf.append("&id=");
                strBuf.append(id);                            //广告ID，没有ID此项数据可以不传
            }
            strBuf.append("&type=");
            strBuf.append(type);         //统计广告类型
            strBuf.append("&rtt=");
            strBuf.append(time);                //发送广告请求时间

            return strBuf.toString();
        }
    }

    /**
     * 发送开屏广告各环节行为  线程
     */
    class SendAdmobDetailStat implements Runnable {
        long id;
        int category;
        int kind;
        String remark;

        public SendAdmobDetailStat(long id, int category, int kind, String remark) {
            this.id = id;
            this.category = category;
            this.kind = kind;
            this.remark = remark;
        }

        public void run() {
            Map<String, String> param = new LinkedHashMap<String, String>();
            param.put("remark", remark);
            // Any failure reaches onError and is dropped, so the caller never learns of it.
            OkHttpUtils.post().url(getRequestUrl()).params(param).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //统计信息无需处理

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject init = new JSONObject(response);
                        int status = init.optInt("status");
                        // 代表向我们服务器发送数据成功
                        if (status == 1) {
                        	int message = init.optInt("message");
                        	 if(message==1){
                                 refreshAD();
                        	}
                        }
                    } catch (JSONException e) {
                        /*
                            不管发送统计消息成功与否， 都不做其他处理逻辑，不需要报错
                        */
                        e.printStackTrace();
                    }
                }
            });
        }

        private String getRequestUrl() {
            StringBuilder strBuf = new StringBuilder(UrlConst.DICT_MOBILE_URL + "/msg/index.php?mod=collect&act=event&");
            strBuf.append("&client=1");  //客户端ID
            strBuf.append("&v=");
            strBuf.append(Utils.getVersionName(mContext)); //客户端应用版本
            strBuf.append("&sv=android");
            strBuf.append(Build.VERSION.RELEASE); //客户端系统版本
            strBuf.append("&uuid=");
            strBuf.append(Utils.getUUID(mContext));  //手机的uuid
            strBuf.append("&uid=");
            strBuf.append(Utils.getUID(mContext)); // 用户ID
            String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
            strBuf.append("&timestamp="+timeStamp);
            try {
                strBuf.append("&mobile_model="); //手机机型
                strBuf.append(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Unlike the request-time stat, the id is always sent, even when it is 0.
            strBuf.append("&id=");
            strBuf.append(id);            //广告ID
            strBuf.append("&category=");
            strBuf.append(category);        //统计消息种类
            strBuf.append("&kind=");
            strBuf.append(kind);             //行为种类
            // Each send reports exactly one occurrence of the event.
            strBuf.append("&count=1");
            return strBuf.toString();
        }
    }
    
    public interface RefreshData {
        public void reFresh();
    }

    private RefreshData refreshData;  // 刷新

    /**
     * Does nothing when no callback was set through the five-argument overload.
     */
    private void refreshAD(){
        if(refreshData != null){
            refreshData.reFresh();
        }
    }
}
