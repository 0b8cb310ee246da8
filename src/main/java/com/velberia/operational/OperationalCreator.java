/*
 * Base for the creators that turn an OperationalBean into a view inside a parent. Subclasses
 * implement createView and reuse the shared helpers for link jumps and tracking requests. Tracking
 * requests go out on new threads through Utils.doConnect. Show URLs are deduplicated in an
 * application-wide set, while click URLs are sent on every call.
 */
package com.velberia.operational;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.operational.interfaces.IOnOperationalItemClickListener;
import com.velberia.util.Utils;

public abstract class OperationalCreator {
    /**
     * Set by each subclass's createView to the bean it last rendered.
     */
    protected OperationalBean mBean;

    public abstract void createView(Context context,
                                    OperationalBean bean,
                                    ViewGroup parent,
                                    IOnOperationalItemClickListener onOperationalItemClickListener);

    protected void processClickUrl(OperationalBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.clickUrlList != null) {
            for (String clickUrl : bean.clickUrlList) {
                // One thread per URL, so a bean with three click URLs starts three threads per
                // click and the caller never blocks. Repeat clicks send every URL again.
                new Thread(() -> {
                    Utils.doConnect(clickUrl);
                }).start();
            }
        }
    }

    protected void processShowUrl(OperationalBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.showUrlList != null) {
            for (String url : bean.showUrlList) {
                // each show URL is requested only once per application instance
                if (KApp.getApplication().allRequestSet.contains(url)) {
                    continue;
                }
                KApp.getApplication().allRequestSet.add(url);
                new Thread(() -> {
                    Utils.doConnect(url);
                }).start();
            }
        }
    }


    /**
     * Returns false without jumping when url is empty. A jumpType that is empty or not numeric
     * also returns false without jumping.
     */
    protected boolean urlJump(Context context, String url, String jumpType, String apkPath, long id) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Integer type;
        try {
            type = Integer.valueOf(jumpType);
        } catch (NumberFormatException e) {
            return false;
        }
        // A null jumpType also ends in the NumberFormatException branch, since Integer.valueOf
        // throws it for null. The parsed type and a final false flag go to Utils.urlJump.
        return Utils.urlJump(context, type, url, apkPath, id, false);
    }
}
