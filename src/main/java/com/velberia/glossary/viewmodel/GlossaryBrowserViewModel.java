/*
 * Backs a glossary screen with three LiveData outputs: creation finished, download or creation
 * error, and the locally stored book list. addTaskToDownload fetches a glossary file over HTTP,
 * resuming from any partial file already on disk. It renames the finished file and parses it on a
 * new thread with a creator chosen by newType; the creator's callbacks post to the LiveData.
 * loadLocalGlossaryList reads the non-deleted glossaries from the database on an IO thread. Its
 * subscriptions are gathered so onCleared can dispose them.
 */
package com.velberia.glossary.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.Application.KApp;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.glossary.parser.CategoryGlossaryCreator;
import com.velberia.glossary.parser.DefaultGlossaryCreator;
import com.velberia.glossary.parser.LocalGlossaryCreationInfo;
import com.velberia.glossary.parser.LocalGlossaryCreator;
import com.velberia.sqlite.DBManage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GlossaryBrowserViewModel extends AndroidViewModel {

    /**
     * Posted with null on success; observers only care that a value arrived.
     */
    private MutableLiveData makeDicCompleteLiveData;

    /**
     * Receives the network or parse exception, or null when a creator reports onFail.
     */
    private MutableLiveData<Exception> errorDownloadDicLiveData;

    private MutableLiveData<List<BookBean>> localBooksLiveData;

    private CompositeDisposable compositeDisposable;

    /**
     * Builds the cache file name from the URL, so the same URL always maps to the same partial
     * file and a resume can find it.
     */
    private Md5FileNameGenerator cacheFileNameGenerator = new Md5FileNameGenerator();

    public GlossaryBrowserViewModel(Application application) {
        super(application);
        makeDicCompleteLiveData = new MutableLiveData();

        errorDownloadDicLiveData = new MutableLiveData<>();

        compositeDisposable = new CompositeDisposable();

        localBooksLiveData = new MutableLiveData<>();

    }

    public MutableLiveData getMakeDicCompleteLiveData() {
        return makeDicCompleteLiveData;
    }

    public MutableLiveData<Exception> getErrorDownloadDicLiveData() {
        return errorDownloadDicLiveData;
    }

    public MutableLiveData<List<BookBean>> getLocalBooksLiveData() {
        return localBooksLiveData;
    }

    /**
     * Does nothing for an empty URL. When a partial file with the download suffix exists, its
     * length becomes the start of a Range header. For example, 4096 bytes on disk gives
     * "bytes=4096-", so only the rest is requested. The request is tagged with the URL itself.
     */
    public void addTaskToDownload(String url, String bookName, String glossaryCover, boolean isNewAdd, int newType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String range = null;
        File file = new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url) + ".powerword_apk");
        if (file.exists()) {
            range = "bytes=" + file.length() + "-";
        }
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(range)) {
            header.put("Range", range);
        }
        OkHttpUtils.get()
                .url(url)
                .tag(url)
                .headers(header)
                .build().execute(new FileResumeCallBack(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url) + ".powerword_apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorDownloadDicLiveData().postValue(e);
            }

            @Override
            public void onResponse(File response) {
                // The final file drops the download suffix, so a finished file is not picked up as
                // a partial one on the next call.
                File reFile = new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url));
                response.renameTo(reFile);
                // Parsing runs on its own thread so the HTTP callback returns straight away. That
                // is why every result leaves through postValue.
                new Thread() {
                    @Override
                    public void run() {
                        createRecommendGlossary(reFile, bookName, glossaryCover, isNewAdd,newType);
                    }
                }.start();
            }

            @Override
            public void inProgress(float progress, long total) {
            }
        });
    }

    /**
     * Only newType 1 (category) and 0 (default) build a creator. Any other value creates nothing
     * and posts no result. Exceptions thrown while building or creating are posted as errors.
     */
    private void createRecommendGlossary(File file, String bookName, String bookCover, boolean isNewAdd, int newType) {
        try {
            LocalGlossaryCreator localGlossaryCreator = null;
            OnGlossaryCreateProcessing processing = new OnGlossaryCreateProcessing() {
                @Override
                public void onProgress(float progress) {
                }

                @Override
                public void onSuccess() {
                    getMakeDicCompleteLiveData().postValue(null);

                }

                @Override
                public void onFail() {
                    getErrorDownloadDicLiveData().postValue(null);

                }

                // Creation is never cancelled from here.
                @Override
                public boolean isCancel() {
                    return false;
                }
            };

            LocalGlossaryCreationInfo info = LocalGlossaryCreationInfo.newBuilder()
                    .withName(bookName)
                    .withCover(bookCover)
                    .isNewAdd(isNewAdd)
                    .withNewType(newType)
                    .withProcessingCallback(processing)
                    .build();

            if (newType == 1) {
                localGlossaryCreator =
                        new CategoryGlossaryCreator(file);
            } else if (newType == 0) {
                localGlossaryCreator =
                        new DefaultGlossaryCreator(file);
            }

            if (localGlossaryCreator != null) {
                localGlossaryCreator.doCreation(info);
            }

        } catch (Exception e) {

            e.printStackTrace();
            getErrorDownloadDicLiveData().postValue(e);
        }
    }

    /**
     * Runs the query on an IO thread with no observeOn, so results are delivered with postValue.
     * Errors are swallowed, and the LiveData then keeps its old value.
     */
    public void loadLocalGlossaryList() {
        getLocalGlossaryList().subscribeOn(Schedulers.io()).subscribe(new Observer<List<BookBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<BookBean> bookBeans) {
                getLocalBooksLiveData().postValue(bookBeans);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Always emits a new list, which is empty when the database returns null or no rows.
     * onComplete is still sent when the emitter is already disposed.
     */
    private Observable<List<BookBean>> getLocalGlossaryList() {
        return Observable.create(emitter -> {
            ArrayList<BookBean> books = DBManage.getInstance(KApp.getApplication()).fetchNoDeleteGlossaryNoLimit();
            List<BookBean> beanList = new ArrayList<>();
            if (null != books && books.size() > 0) {
                beanList.addAll(books);
            }

            if (!emitter.isDisposed()) {
                emitter.onNext(beanList);
            }
            emitter.onComplete();
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops any pending local-list load; the HTTP download has no disposable here.
        compositeDisposable.dispose();

    }
}
