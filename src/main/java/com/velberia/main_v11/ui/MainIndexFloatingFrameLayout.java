/*
 * Shows at most one promotional item (an ad or a banner) at the top of this layout, built from a
 * JSON string passed to setData. The item is inflated, wired for click and close, and inserted at
 * index 0. The ss_player child's margins are then set depending on window width. Calls within one
 * second of the last accepted call are ignored.
 */
package com.velberia.main_v11.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.main_v11.bean.MainFloatingBanner;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

import org.json.JSONObject;

public class MainIndexFloatingFrameLayout extends LinearLayout {

    private static final long SET_DATA_TIME_FILTER_TIME = 1000;
    /**
     * Time of the last accepted setData call; 0 lets the first call through.
     */
    private long setDataTime = 0;

    public MainIndexFloatingFrameLayout(Context context) {
        super(context);
    }

    public MainIndexFloatingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String data) {
        // Throttle: a call within 1000ms of the last accepted one is dropped. The timestamp is
        // taken before parsing, so a call that later fails to parse still resets the window.
        if (System.currentTimeMillis() - setDataTime < SET_DATA_TIME_FILTER_TIME) {
            return;
        }
        setDataTime = System.currentTimeMillis();
        // Removes the previously inserted item at index 0 before parsing. A later early return
        // (unsupported type or bad JSON) therefore leaves no item shown.
        if (getChildCount() > 1) {
            removeViewAt(0);
        }
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONObject messageJson = dataJson.optJSONObject("message");
            int itemType = messageJson.optInt("itemType");
            // Only item types 10 and 111 are handled. Type 10 builds an ad from "ad", and 111
            // builds a banner from the "banner" string.
            if (itemType != 10 && itemType != 111) {
                return;
            }
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_floating_banner_and_ad, this, false);
            ImageView imageView = inflate.findViewById(R.id.iv_img);
            ImageView closeBtn = inflate.findViewById(R.id.iv_close);
            // The close button only removes the view and logs an "ad_close" event; it does not
            // call the item's click URL.
            closeBtn.setOnClickListener(v -> {
                removeView(inflate);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("ad_close")
                        .eventType(EventType.GENERAL)
                        .eventParam("position", "53")
                        .eventParam("option", "")
                        .build());
            });
            if (itemType == 10) {
                //广告
                ADStream adStream = Utils.createAdStreamObject(messageJson.optJSONObject("ad"));
                // The show URL is reported as soon as the ad is built, before its image has
                // loaded.
                Utils.processShowUrl(adStream.mBean);

                inflate.setOnClickListener(v -> {
                    // jumpType is parsed as an integer; a non-numeric value throws inside the
                    // click listener, outside the surrounding try.
                    Utils.urlJump(getContext(), Integer.parseInt(adStream.mBean.jumpType), adStream.mBean.link, "", 0);
                    Utils.processClickUrl(adStream.mBean);
                    PayTraceEditor.newInstance().addBuyTrace(adStream.mBean);
                    removeView(inflate);
                });
                ImageLoaderUtils.loadImageFormat8888(imageView, adStream.mBean.imgUrl, false, 0);
            } else {
                //banner
                String banner = messageJson.optString("banner");
                // The banner payload is itself a JSON string, decoded with Gson into
                // MainFloatingBanner.
                MainFloatingBanner mainFloatingBanner = new Gson().fromJson(banner, MainFloatingBanner.class);
                Utils.processShowUrl(mainFloatingBanner.getShowUrl());

                inflate.setOnClickListener(v -> {
                    Utils.urlJump(getContext(), mainFloatingBanner.getJumpType(), mainFloatingBanner.getJumpUrl(), "", 0);
                    Utils.processClickUrl(mainFloatingBanner.getClickUrl());
                    removeView(inflate);
                });
                ImageLoaderUtils.loadImageFormat8888(imageView, mainFloatingBanner.getImage(), false, 0);

            }
            // Inserted first, so the next setData call finds it at index 0 and removes it.
            addView(inflate, 0);
            LayoutParams inflate_layoutParams = (LayoutParams) findViewById(R.id.ss_player).getLayoutParams();
            if (getChildCount() > 1) {
                if (null == getContext()) {
                    return;
                }
                // Window widths above 960 switch to a horizontal layout, with the item and
                // ss_player side by side and a 25dp left margin. Narrower windows stack them
                // vertically with a 25dp top margin.
                if (KApp.getApplication().getWindowWidth() > 960) {
                    setOrientation(HORIZONTAL);
                    inflate_layoutParams.leftMargin = Utils.dpToPx(25, getContext());
                } else {
                    inflate_layoutParams.topMargin = Utils.dpToPx(25, getContext());
                }
            } else {
                if (null == getContext()) {
                    return;
                }
                inflate_layoutParams.topMargin = Utils.dpToPx(0, getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
