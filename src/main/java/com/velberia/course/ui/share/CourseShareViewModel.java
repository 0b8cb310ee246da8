package com.velberia.course.ui.share;

import android.app.Application;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.model.share.ShareInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import okhttp3.Call;

/**
 * Share of the course pages: downloads the share picture, then publishes a ShareBean through
 * LiveData for the share panel to observe.
 */
@HiltViewModel
public class CourseShareViewModel extends AndroidViewModel {

    private final MutableLiveData<ShareBean> shareLiveData = new MutableLiveData<>();

    @Inject
    public CourseShareViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ShareBean> getShareLiveData() {
        return shareLiveData;
    }

    /**
     * Loads the share content; a null info is ignored.
     */
    public void loadShareContent(ShareInfo shareInfo) {
        // A missing picture url also returns, so nothing is posted and no toast is shown.
        if (shareInfo == null || shareInfo.getShareShareImg() == null) {
            return;
        }
        String imageUrl = shareInfo.getShareShareImg();
        // Cached under the MD5 of the picture url, so the same picture reuses one file.
        OkHttpUtils.get().url(imageUrl).build().execute(new FileCallBack(Const.NET_DIRECTORY, MD5Calculator.calculateMD5(imageUrl)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                KToast.show(getApplication(), "获取分享内容失败");
            }

            @Override
            public void onResponse(File file) {
                // Any failure while building the bean shows the same toast as a download error.
                // BitmapFactory.decodeFile returns null for an undecodable file instead of
                // throwing, so such a file still posts a bean with a null bitmap.
                try {
                    ShareBean shareBean = new ShareBean(getApplication());
                    shareBean.setShareWeixinTitle(shareInfo.getShareMainTitle());
                    shareBean.setShareWeixinContent(shareInfo.getShareSubTitle());
                    shareBean.setShareUrl(shareInfo.getShareSkipUrl());
                    shareBean.setShareBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    // postValue works from any thread, so this does not depend on the callback's
                    // thread; values posted in quick succession may only deliver the last.
                    shareLiveData.postValue(shareBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(getApplication(), "获取分享内容失败");
                }
            }

            @Override
            public void inProgress(float progress, long total) {
            }
        });
    }
}
