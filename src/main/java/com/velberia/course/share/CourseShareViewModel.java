/*
 * Prepares share content for a course. It downloads the share image with OkHttpUtils into
 * Const.NET_DIRECTORY, decodes it into a ShareBean along with the text and link fields, and
 * publishes the result through a LiveData that observers read. Download or decode failures show a
 * toast, and nothing is posted.
 */
package com.velberia.course.share;

import android.app.Application;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class CourseShareViewModel extends AndroidViewModel {

    private MutableLiveData<ShareBean> shareLiveData;

    public CourseShareViewModel(@NonNull Application application) {
        super(application);
        shareLiveData = new MutableLiveData<>();
    }

    /**
     * Observers receive a ShareBean only after a successful loadShareContent; failed loads post
     * nothing.
     */
    public MutableLiveData<ShareBean> getShareLiveData() {
        return shareLiveData;
    }

    /**
     * 加载分享内容
     * @param shareInfo 分享信息
     */
    public void loadShareContent(ShareInfo shareInfo) {

        // A null argument returns silently, without a toast and without a LiveData update.
        if(shareInfo==null){
            return;
        }

        // The file name is the MD5 of the image URL, so the same URL always maps to the same file
        // in the download directory.
        OkHttpUtils.get().url(shareInfo.shareShareImg).build().execute(new FileCallBack(Const.NET_DIRECTORY, MD5Calculator.calculateMD5(shareInfo.shareShareImg)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                KToast.show(getApplication(), "获取分享内容失败");
            }

            @Override
            public void onResponse(File file) {
                try {
                    ShareBean shareBean = new ShareBean(getApplication());
                    shareBean.setShareWeixinTitle(shareInfo.shareMainTitle);
                    shareBean.setShareWeixinContent(shareInfo.shareSubTitle);
                    shareBean.setShareUrl(shareInfo.shareSkipUrl);
                    // BitmapFactory.decodeFile returns null for an unreadable image, so the posted
                    // bean may carry no bitmap.
                    shareBean.setShareBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    // postValue is used because this callback may run off the main thread;
                    // LiveData delivers the value to observers on the main thread.
                    getShareLiveData().postValue(shareBean);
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
