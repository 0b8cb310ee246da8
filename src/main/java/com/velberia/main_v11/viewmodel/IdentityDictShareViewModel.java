/*
 * Downloads an image and publishes its local path through a LiveData. The body is first written
 * under the URL's MD5 plus a trailing "t", then renamed to the bare MD5 name on success. Observers
 * receive the absolute path of that file, or an empty string when the request fails, so "" must be
 * treated as failure.
 */
package com.velberia.main_v11.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class IdentityDictShareViewModel extends AndroidViewModel {

    private MutableLiveData<String> downloadUrlData = new MutableLiveData<>();


    public IdentityDictShareViewModel(Application application) {
        super(application);
    }

    public void downloadImage(String url) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(Const.SAVE_IMAGE_PATH, MD5Calculator.calculateMD5(url) + "t") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        downloadUrlData.postValue("");
                    }

                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    @Override
                    public void onResponse(File response) {
                            File desc = new File(Const.SAVE_IMAGE_PATH,MD5Calculator.calculateMD5(url));
                            response.renameTo(desc);
                            downloadUrlData.postValue(desc.getAbsolutePath());
                    }
                });
    }

    /**
     * Returns the same instance every time, so observers registered here see every later post.
     */
    public MutableLiveData<String> getImagePathData() {
        return downloadUrlData;
    }

}
