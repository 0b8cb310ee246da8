package com.velberia.support.stat.logic;

import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.logic.dynamic.DynamicParamParser;
import com.velberia.support.stat.net.NetReq;
import com.velberia.support.stat.net.NetResp;
import com.velberia.support.stat.net.NetWorker;
import com.velberia.support.stat.utils.PreUtils;
import com.velberia.support.stat.utils.Utils;

import java.net.HttpURLConnection;

/**
 * Fetches the SDK's dynamic parameters (send urls, upload strategy, event settings) from the
 * statistics server, at most once a day.
 */
public class ApiManager {

    private static final String PARAMS_URL = "https://stat-config.dictservice.example/v1/params";
    /**
     * This is 24 × 60 × 60 × 1000 = 86 400 000 ms, one day.
     */
    private static final long REQUEST_INTERVAL = 24L * 60 * 60 * 1000;

    public static void reqDynamicParams() {
        if (FrequentAgent.mConf == null) {
            return;
        }
        NetReq req = new NetReq(PARAMS_URL, NetReq.METHOD_GET);
        // A null app key or channel is sent as an empty string.
        req.setParams("appkey", FrequentAgent.mConf.getAppKey() == null ? "" : FrequentAgent.mConf.getAppKey());
        req.setParams("channel", FrequentAgent.mConf.getChannelId() == null ? "" : FrequentAgent.mConf.getChannelId());
        NetResp resp = NetWorker.getInstance().request(req);
        // The time is stored before the response is checked, so a failed request also waits a full
        // day before the next try.
        PreUtils.putLong("stat_last_req_dynamic_param_time", System.currentTimeMillis());
        if (resp != null && resp.status == HttpURLConnection.HTTP_OK && !Utils.isEmpty(resp.content)) {
            // The raw content is saved before parsing, so it is kept even if parsing goes wrong.
            PreUtils.putString("stat_dynamic_param", resp.content);
            DynamicParamParser.parseParams(resp.content);
        }
    }

    public static void checkRequestDynamicParamsIfNecessary() {
        long last = PreUtils.getLong("stat_last_req_dynamic_param_time", 0L);
        // If the clock moves back past the stored time, the difference is negative and no request
        // is made until the clock catches up.
        if (System.currentTimeMillis() - last >= REQUEST_INTERVAL) {
            reqDynamicParams();
        }
    }
}
