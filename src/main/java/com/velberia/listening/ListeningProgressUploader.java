/*
 * Sends listening progress to the server as a signed POST through one shared instance. upload
 * picks the CET or textbook record endpoint by listening type, drops other types and non-positive
 * times, and converts milliseconds to whole seconds. realUpload then adds the common parameters,
 * key, item id and seconds, signs them with the path, and fires the request. Responses and errors
 * are ignored.
 */
package com.velberia.listening;

import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 同步听力进度的 uploader
 */
public class ListeningProgressUploader {

        private static final ListeningProgressUploader instance = new ListeningProgressUploader();


        private static final String TEXTBOOK_UPLOAD_URL = UrlConst.LISTEN_URL + "/listening/textbook/record";
        private static final String CET_UPLOAD_URL = UrlConst.LISTEN_URL + "/listening/real/record";



        public static ListeningProgressUploader getInstance(){
            return instance;
        }


        /**
         * Example: a CET item at 65400 ms posts to the CET record URL with learnLength 65, while
         * 999 ms is still sent, as 0 seconds, because only the millisecond value is checked.
         */
        public void upload(int itemId,int type,long time){
            String path = type == C.LISTENING_CET ? CET_UPLOAD_URL :
                    (type == C.LISTENING_TEXTBOOK ? TEXTBOOK_UPLOAD_URL : null);
            if (TextUtils.isEmpty(path))    return;
            if(time <= 0)   return;
            realUpload(itemId,path,(int)(time/1000));
        }

        private void realUpload(int itemId,String path,int second){
            KApp kApp = KApp.getApplication();

            LinkedHashMap<String, String> params = Utils.getCommonParams(kApp);
            params.put("key", "1000001");

            params.put("id",String.valueOf(itemId));
            params.put("learnLength",String.valueOf(second));

            // The signature is computed once key, id and learnLength are in the map, and is then
            // added as the last parameter.
            String sign = Utils.getSignatureWithPath(params,path, Crypto.getOxfordDownloadSecret()); /*签名*/
            params.put("signature",sign);

            // Sent without waiting for a result: parseNetworkResponse returns null and both
            // callbacks are empty, so a failed upload is neither retried nor reported.
            OkHttpUtils.post().url(path).params(params).build().execute(new Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse( Object response) {

                }

                @Override
                public Object parseNetworkResponse(Response response) throws Exception {
                    return null;
                }
            });
        }

}
