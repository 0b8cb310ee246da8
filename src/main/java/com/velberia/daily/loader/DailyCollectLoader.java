/*
 * Sends a signed request that collects or uncollects an article, then reports the outcome to the
 * caller's CollectLoader as a CollectResultBean. The bean holds the article id, the operate type
 * and one of four statuses. Every path calls loadFinish exactly once: a network error, a reply
 * with code 0, any other code, or JSON that cannot be parsed. The caller can therefore always
 * clear its pending state. operateType 1 means collect, and any other value is treated as
 * uncollect.
 */
package com.velberia.daily.loader;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.viewmodel.ZhuanlanCollectViewModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCollectLoader {
    /**
     * collectLoader must be non-null because every outcome calls it. articleId and operateType are
     * echoed back unchanged in the result.
     */
    public static void collect(final String articleId, final int operateType, final CollectLoader collectLoader) {
        String url = UrlConst.SERVICE_URL + "/community/v2/article/collect";
        Map<String, String> params = Utils.getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("articleId", articleId);
        params.put("operateType", String.valueOf(operateType));
        // The signature is computed over the url and all the other parameters before it is added
        // itself, so any parameter put after this line would not be covered by it.
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ZhuanlanCollectViewModel.CollectResultBean collectResultBean = new ZhuanlanCollectViewModel.CollectResultBean();
                // Errors keep the direction of the request: a failed collect (operateType 1)
                // reports fail_collect, and anything else reports fail_unCollect.
                if (operateType == 1) {
                    collectResultBean.status = ZhuanlanCollectViewModel.Status.fail_collect;
                } else {
                    collectResultBean.status = ZhuanlanCollectViewModel.Status.fail_unCollect;
                }
                collectResultBean.articleId = articleId;
                collectResultBean.operateType = operateType;
                collectLoader.loadFinish(collectResultBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code defaults to -1 and so counts as a failure. For example,
                    // operateType 2 with {"code":0} gives unCollect, and with {"code":5} it gives
                    // fail_unCollect.
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        if (operateType == 1) {
                            ZhuanlanCollectViewModel.CollectResultBean collectResultBean = new ZhuanlanCollectViewModel.CollectResultBean();
                            collectResultBean.status = ZhuanlanCollectViewModel.Status.collect;
                            collectResultBean.articleId = articleId;
                            collectResultBean.operateType = operateType;
                            collectLoader.loadFinish(collectResultBean);
                        } else {
                            ZhuanlanCollectViewModel.CollectResultBean collectResultBean = new ZhuanlanCollectViewModel.CollectResultBean();
                            collectResultBean.status = ZhuanlanCollectViewModel.Status.unCollect;
                            collectResultBean.articleId = articleId;
                            collectResultBean.operateType = operateType;
                            collectLoader.loadFinish(collectResultBean);
                        }
                    } else {
                        ZhuanlanCollectViewModel.CollectResultBean collectResultBean = new ZhuanlanCollectViewModel.CollectResultBean();
                        if (operateType == 1) {
                            collectResultBean.status = ZhuanlanCollectViewModel.Status.fail_collect;
                        } else {
                            collectResultBean.status = ZhuanlanCollectViewModel.Status.fail_unCollect;
                        }
                        collectResultBean.articleId = articleId;
                        collectResultBean.operateType = operateType;
                        collectLoader.loadFinish(collectResultBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ZhuanlanCollectViewModel.CollectResultBean collectResultBean = new ZhuanlanCollectViewModel.CollectResultBean();
                    if (operateType == 1) {
                        collectResultBean.status = ZhuanlanCollectViewModel.Status.fail_collect;
                    } else {
                        collectResultBean.status = ZhuanlanCollectViewModel.Status.fail_unCollect;
                    }
                    collectResultBean.articleId = articleId;
                    collectResultBean.operateType = operateType;
                    collectLoader.loadFinish(collectResultBean);
                }
            }
        });
    }


    /**
     * Receives the single result of one collect call.
     */
    public interface CollectLoader {
        void loadFinish(ZhuanlanCollectViewModel.CollectResultBean collectResultBean);
    }
}
