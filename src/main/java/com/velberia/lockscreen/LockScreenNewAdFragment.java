package com.velberia.lockscreen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lock screen card for an ad (card type 7): the ad's picture, downloaded beforehand into
 * CardBean.imgaPath, fills the card, and a tap opens the ad's target and reports its click urls.
 */
public class LockScreenNewAdFragment extends LockScreenBaseFragment {
    private CardBean mCardBean;
    private int mJumpType;
    private String mJumpUrl;
    private String mPackageName;
    private final List<String> mShowUrls = new ArrayList<>();
    private final List<String> mClickUrls = new ArrayList<>();
    private Bitmap mBitmapFromFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments or a bean, mCardBean stays null. The card then shows no picture and a
        // tap does nothing.
        if (arguments == null) {
            return;
        }
        mPosition = arguments.getInt("position");
        Serializable bean = arguments.getSerializable("bean");
        if (bean == null) {
            return;
        }
        // Throws if "bean" is a Serializable of another type.
        mCardBean = (CardBean) bean;
        // A json that does not parse is only logged, which leaves the jump fields unset and both
        // url lists empty.
        try {
            JSONObject ad = new JSONObject(mCardBean.json).optJSONObject("ad");
            if (ad != null) {
                // A missing key gives 0 from optInt and "" from optString.
                mJumpType = ad.optInt("jumpType");
                mJumpUrl = ad.optString("jumpUrl");
                mPackageName = ad.optString("packageName");
                readUrls(ad.optJSONArray("showUrl"), mShowUrls);
                readUrls(ad.optJSONArray("clickUrl"), mClickUrls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void readUrls(JSONArray array, List<String> out) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries are added in array order.
            out.add(array.optString(i));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_screen_operation_image_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LsBackgroundImageView background = view.findViewById(R.id.background);
        if (mCardBean != null && background != null) {
            // The picture is read from the file again each time the view is created.
            mBitmapFromFile = Utils.getBitmapFromFile(mCardBean.imgaPath);
            if (mBitmapFromFile != null) {
                background.setImageBitmap(mBitmapFromFile);
            }
        }
        // Show urls are reported on every onViewCreated, so a recreated view reports them again.
        if (mShowUrls.size() > 0) {
            Utils.processShowUrl(mShowUrls);
        }
        view.setOnClickListener(v -> {
            // A tap without a bean or a jump url is ignored, and click urls are reported only
            // after a jump.
            if (mCardBean == null || Utils.isNull2(mJumpUrl)) {
                return;
            }
            Utils.urlJump(mContext, mJumpType, mJumpUrl, mPackageName, mCardBean.id);
            if (mClickUrls.size() > 0) {
                Utils.processClickUrl(mClickUrls);
            }
        });
        // Set last, once the picture and the listener are in place.
        isCreated = true;
    }
}
