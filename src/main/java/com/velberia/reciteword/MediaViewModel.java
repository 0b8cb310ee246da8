/*
 * Resolves a playable audio file path for a word and publishes it through stateLiveData for an
 * observer to play. loadWordUrl first tries the bundled voice engine and writes its bytes to one
 * shared local file. If that fails and a network is available, it builds a signed download URL and
 * caches the download under the voice directory, named by an MD5 of the word and type. Later
 * requests for the same word and type reuse that cached file. Results are set on the main thread;
 * failures only show toasts or delete the partial file.
 */
package com.velberia.reciteword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.velberia.voiceengine.VoiceData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

public class MediaViewModel extends ViewModel {
    private MutableLiveData<String> stateLiveData;

    /**
     * Lazily creates the single LiveData that every resolved path is published to.
     */
    public MutableLiveData<String> getStateLiveData() {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
        }
        return stateLiveData;
    }

    public void loadWordUrl(final String word, final int type) {
        // A local engine hit ends here. Only types 31 and 32 go online, mapped to remote types 2
        // and 3; any other type with no local voice does nothing further.
        if (loadFromLocal(word, type)) return;
        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            if (type == 31) {
                String encodeWord = URLEncoder.encode(word);
                loadAudioPath(word, encodeWord, 2);
            } else if (type == 32) {
                String encodeWord = URLEncoder.encode(word);
                loadAudioPath(word, encodeWord, 3);
            }
        } else {//没网拿不到在线的发音地址
            KToast.show(KApp.getApplication(), "暂无匹配发音请联网");
        }


    }

    private boolean loadFromLocal(String word, int type) {
        // The voice engine lookup uses the lower-cased word, so "Apple" is looked up as "apple".
        word = word.toLowerCase();
        VoiceData voiceData = KApp.getApplication()._voiceEngine.getVoiceData(type, word);
        // A zero length means the engine has no recording for this word and type.
        if (voiceData.nVoiceLen == 0) return false;
        try {
            // Every local hit overwrites the same file at Const.LOCAL_VOICE_PATH, so that file
            // only holds the most recent word's audio.
            File file = new File(Const.LOCAL_VOICE_PATH);
            if (file.exists()) file.delete();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(Const.LOCAL_VOICE_PATH);
            fos.write(voiceData.voiceData, 0, voiceData.nVoiceLen);
            fos.flush();
            fos.close();
            stateLiveData.setValue(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any write failure falls back to the online path by reporting no local hit.
            return false;
        }
        return true;
    }

    private void loadAudioPath(String word, String encodeWord, int otherType) {
        // The auth key is the MD5 of the raw word followed by a fixed suffix, while the query
        // carries the URL-encoded word.
        StringBuffer secKeyBuf = new StringBuffer("");
        secKeyBuf.append(word).append("YOUR_AUDIO_AUTH_SALT");
        String secKey = secKeyBuf.toString();
        String authKey = MD5Calculator.calculateMD5(secKey);
        StringBuffer params = new StringBuffer();
        params.append(UrlConst.DICT_MOBILE_URL + "/date/2014-03-17/index.php").append("?c=mp3")
                .append("&word=").append(encodeWord)
                .append("&authkey=").append(authKey)
                .append("&type=").append(otherType);
        realStartGetAudioPath(word, params.toString(), otherType);
    }

    private void realStartGetAudioPath(String word, final String url, final int type) {
        // The cache name is MD5(word + type) plus ".p"; for example, word "apple" with type 2
        // hashes "apple2", giving one file per word and remote type.
        final String filename = MD5Calculator.calculateMD5(word + type) + ".p";
        final File music = new File(Const.VOICE_DIRECTORY + filename);
        if (music.exists()) {
            getStateLiveData().setValue(music.getAbsolutePath());
            return;
        } else {
            // A file that is already cached is used even without storage or network; only a
            // download needs the SD card and a connection.
            if (!Utils.getSDCardStatus()) {
                KToast.show(KApp.getApplication(), KApp.getApplication().getResources().getString(R.string.sdcard_miss_voice_fail));
                return;
            }
            if (Utils.isNetConnectNoMsg(KApp.getApplication())) {// 有网
                KToast.show(KApp.getApplication(), R.string.voice_net_connection);
                // The download runs on an IO thread and the result is delivered on the main
                // thread, because LiveData.setValue must be called there.
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        boolean isok = Utils.saveNetFile2SDCard(url, Const.VOICE_DIRECTORY, filename);
                        if (isok) {
                            emitter.onNext(isok);
                        } else {
                            // A failed save becomes an error, so onNext is skipped and the
                            // possibly partial file is deleted, which keeps the exists() cache
                            // check from reusing it.
                            emitter.onError(new Exception("isok false"));
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean isok) {
                                getStateLiveData().setValue(music.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                music.delete();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                KToast.show(KApp.getApplication(), R.string.voice_net_unconnection);
            }
        }
    }

}
