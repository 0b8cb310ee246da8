/*
 * Shows a full-screen image ad taken once from the application object and reports closing to the
 * host activity. The layout is inflated in onCreateView; onViewCreated then binds the views, takes
 * the pending AdmobBean and, if it has an image path, calls showUI to fill the views and wire the
 * clicks. Tapping the image runs clickAdmob, which closes the ad, opens its target and fires its
 * click-tracking URLs. The close button and the ad tap both go through onClose, which does nothing
 * unless the host implements OnOpenScreenCloseListener.
 */
package com.velberia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.admob.AdmobBean;
import com.velberia.util.Utils;

import org.json.JSONArray;

public class MainADFragment extends Fragment {

    private TextView tagText;
    private ImageView adImage;
    private RelativeLayout ad_center_layout;
    private ImageView closeBt;
    private RelativeLayout copyRightLayout;
    private AdmobBean showAdmobBean;
    /**
     * Stays null when the host activity does not implement the interface, so closing then has no
     * effect.
     */
    private OnOpenScreenCloseListener mOnOpenScreenCloseListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnOpenScreenCloseListener){
            mOnOpenScreenCloseListener = (OnOpenScreenCloseListener) context;
        }
    }

    private void showUI() {
        adImage.setVisibility(View.VISIBLE);
        if(showAdmobBean != null && !Utils.isNull2(showAdmobBean.getTags())){
            tagText.setVisibility(View.VISIBLE);
            // With a translucent status bar, the tag is pushed down by the bar height so it sits
            // below the bar rather than under it.
            if (Utils.needTranslucentStatusBar()) {
                int statusBarHeight = Utils.getStatusBarHeight(getActivity());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagText.getLayoutParams();
                params.topMargin = statusBarHeight;
            }
            tagText.setText(showAdmobBean.getTags());
        }
        // 显示图片
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 1 decodes the image at its full resolution.
        opts.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeFile(showAdmobBean.getImgPath(), opts);
        // If the file is missing or cannot be decoded, the image view keeps whatever it already
        // shows.
        if (bitmap != null) {
            adImage.setImageBitmap(bitmap);
        }
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAdmob(showAdmobBean);
            }
        });
        // An empty listener still makes the layout clickable, so taps on it are consumed and
        // trigger nothing.
        copyRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_new_ad_layout, null);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        tagText = (TextView) rootView.findViewById(R.id.tagText);
        adImage = (ImageView) rootView.findViewById(R.id.adImage);
        ad_center_layout = (RelativeLayout) rootView.findViewById(R.id.ad_center_layout);
        closeBt = (ImageView) rootView.findViewById(R.id.closeBt);
        copyRightLayout = (RelativeLayout) rootView.findViewById(R.id.copy_right_layout);

        if (KApp.getApplication().getAdmobBean() != null) {
            // The bean is cleared from the application right after it is read, so the same ad is
            // shown at most once.
            showAdmobBean = KApp.getApplication().getAdmobBean();
            KApp.getApplication().setAdmobBean(null);
            // The UI is filled only when an image path exists; otherwise the views stay as
            // inflated and no click handlers are set.
            if (!Utils.isNull2(showAdmobBean.getImgPath())) {
                showUI();
            }
        }
    }

    public interface OnOpenScreenCloseListener{
        void onClose();
    }

    private void onClose() {
        if (mOnOpenScreenCloseListener != null){
            mOnOpenScreenCloseListener.onClose();
        }
    }

    private void clickAdmob(AdmobBean admobBean) {
        // Without a network connection, or without an ad URL, the tap is ignored and the ad stays
        // on screen.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            return;
        }

        if (TextUtils.isEmpty(admobBean.getAdurl()))
            return;
        // The ad is closed before navigation starts.
        onClose();
        // For deep links the app scheme is tried first, using jump type -1. If that jump fails,
        // the call falls back to jump type 5 with the APK URL.
        if(admobBean.getIsDeepLink() != 0){
            boolean urlJump = Utils.urlJump(getActivity(), -1, "", admobBean.getScheme(), admobBean.getId(), false);
            if(!urlJump){
                Utils.urlJump(getActivity(), 5, admobBean.getApkUrl(), admobBean.getFinalUrl(), admobBean.getId());
            }
        } else {
            Utils.urlJump(getActivity(), admobBean.getIsJump(), admobBean.getAdurl(), admobBean.getFinalUrl(), admobBean.getId(), false);
        }

        String cUrls = admobBean.getClickUrl();
        // clickUrl holds a JSON array string. For example, ["a","","b"] starts two threads, one
        // for each non-empty entry. A parse error is printed and otherwise ignored.
        if (!TextUtils.isEmpty(cUrls)) {//点击监控链接
            try {
                JSONArray arrays = new JSONArray(cUrls);
                for (int i = 0; i < arrays.length(); i++) {
                    final String curl = arrays.optString(i);
                    if (!TextUtils.isEmpty(curl)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.doConnect(curl);
                            }
                        }).start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
