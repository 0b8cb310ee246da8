package com.velberia.support.stat.logic;

import com.velberia.support.stat.net.NetReq;
import com.velberia.support.stat.net.NetResp;
import com.velberia.support.stat.net.NetWorker;
import com.velberia.support.stat.utils.LogUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts an event body to every URL of a send-url expression, written as "(url)(url)..." (a bare
 * URL is taken as is); the send succeeds when one of them answers 200.
 */
public class UrlExpressionSender {

    /**
     * This matches parenthesised text with no nested parentheses: "(a)(b)" gives a and b.
     */
    private static final Pattern URL_IN_PARENS = Pattern.compile("\\(([^()]+)\\)");

    private final List<String> mUrls = new ArrayList<>();

    public UrlExpressionSender(String expression) {
        if (expression == null) {
            return;
        }
        Matcher matcher = URL_IN_PARENS.matcher(expression);
        while (matcher.find()) {
            mUrls.add(matcher.group(1).trim());
        }
        // The whole trimmed expression is used only when no parenthesised URL was found; null or
        // blank leaves no URLs, so send returns false.
        if (mUrls.isEmpty() && expression.trim().length() > 0) {
            mUrls.add(expression.trim());
        }
    }

    /**
     * @param body  the JSON body of the events
     * @param count how many events the body holds
     * @param dwP   the dw_p value sent with them
     */
    public boolean send(String body, int count, String dwP) {
        boolean sent = false;
        // Every URL gets the body, even after one has succeeded.
        for (String url : mUrls) {
            NetReq req = new NetReq(url, NetReq.METHOD_POST);
            req.setParams("dw_p", dwP == null ? "" : dwP);
            req.setParams("count", String.valueOf(count));
            req.setBodyContent(body);
            NetResp resp = NetWorker.getInstance().request(req);
            boolean ok = resp != null && resp.status == HttpURLConnection.HTTP_OK;
            LogUtil.d("send {} events to {}: {}", count, url, ok);
            // Once any URL has answered 200, the result stays true.
            sent |= ok;
        }
        return sent;
    }
}
