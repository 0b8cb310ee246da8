// Replacement for the WMRouter runtime: the generated route tables register activities by path and Router starts them.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.core.UriRequest;

public class DefaultUriRequest extends UriRequest {
    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest putExtra(String name, boolean value) {
        getExtras().putBoolean(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, String value) {
        getExtras().putString(name, value);
        return this;
    }

    public DefaultUriRequest putExtras(Bundle extras) {
        if (extras != null) {
            getExtras().putAll(extras);
        }
        return this;
    }
}
