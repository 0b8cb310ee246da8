package com.velberia.support.stat.net;

import java.util.List;
import java.util.Map;

/**
 * An HTTP response: status, headers and (for 200) the body text.
 */
public class NetResp {
    public int status;
    public Map<String, List<String>> heads;
    /**
     * Filled only for status 200 responses.
     */
    public String content;
}
