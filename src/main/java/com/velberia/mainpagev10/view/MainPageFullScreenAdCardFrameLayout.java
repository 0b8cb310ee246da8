/*
 * An ad card that can switch to a full-screen mode. handleData builds the inherited card, reports
 * the impression, then reads the bean's isFullScreen flag. If the flag is clear, the card stays
 * visible on a themed background while the image downloads. When the download callback fires, the
 * card switches mode and passes the file path to the registered listener. If the flag is set, the
 * card switches at once.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.mainpagev10.interfaces.IMainContentAd;
import com.velberia.util.Utils;

public class MainPageFullScreenAdCardFrameLayout extends CommonLittleCardFrameLayout<IMainContentAd> {
    private static final String TAG = MainPageFullScreenAdCardFrameLayout.class.getSimpleName();

    /**
     * Optional receiver of the downloaded file path. It is read into a local before the null check
     * and call.
     */
    public OnFullScreenImgDownloadedListener mOnFullScreenImgDownloadedListener;

    public MainPageFullScreenAdCardFrameLayout(Context context) {
        super(context);
    }

    public MainPageFullScreenAdCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFullScreenImgDownloadedListener(OnFullScreenImgDownloadedListener listener) {
        mOnFullScreenImgDownloadedListener = listener;
    }

    @Override
    protected void handleData() {
        super.handleData();

        Utils.processShowUrl(mData.getAdStream().mBean);
        // toFullScreenMode sets this flag on the shared bean. Rebinding the same bean after a
        // completed download skips the download and goes straight to full-screen mode.
        if (!mData.getAdStream().mBean.isFullScreen) {
            mBinding.getRoot().setVisibility(VISIBLE);
            setBackgroundColor(ThemeUtil.getThemeColor(getContext(), R.color.color_10));
           startDownloadImage();
        } else {
           toFullScreenMode();
        }
    }

    private void startDownloadImage() {
        Utils.downloadFileUseOkHttpWithTempNoDelete(mData.getImageUrl(),
                Const.MEDIA_CACHE, (p0, p1) -> {
            toFullScreenMode();
            OnFullScreenImgDownloadedListener listener = mOnFullScreenImgDownloadedListener;
            if (listener != null) {
                listener.onImageDownloaded(p1);
            }
        });
    }

    private void toFullScreenMode() {
        // INVISIBLE keeps the card's layout space while hiding its content. Resource 0 removes the
        // themed background.
        mBinding.getRoot().setVisibility(INVISIBLE);
        setBackgroundResource(0);
        mData.getAdStream().mBean.isFullScreen = true;
        ((ViewGroup) mBinding.getRoot().getParent()).setOnClickListener(this::onItemClick);
    }

    @Override
    protected void initOther() {
        super.initOther();
        mBinding.ivClose.setVisibility(VISIBLE);
        mBinding.ivClose.setOnClickListener(view -> {
            KToast.show(getContext(), "广告点×，没有设计");
        });
    }

    @Override
    protected void onItemClick(View view) {
        // The superclass handling runs first; then the jump, then click tracking.
        super.onItemClick(view);
        Utils.urlJump(getContext(), mData.getJumpType(), mData.getJumpUrl(), "", 0L);
        Utils.processClickUrl(mData.getAdStream().mBean);
    }

    public interface OnFullScreenImgDownloadedListener {
        void onImageDownloaded(String filePath);
    }

}
