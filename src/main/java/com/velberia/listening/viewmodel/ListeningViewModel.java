/*
 * Loads the detail of a listening item and publishes it on detailMutableLiveData, where null means
 * the load failed. A local download record is checked first: an existing unzipped folder is
 * parsed, or else the recorded zip is unpacked and then parsed. Only when neither exists is a
 * signed HTTP request sent, whose JSON "message" becomes the detail. The lyrics are then attached
 * or the text is reformatted before posting. The Rx subscriptions are collected in
 * compositeDisposable and disposed in onCleared, while downloadLiveData and cancelLiveData only
 * relay RequestWrapper values posted by callers.
 */
package com.velberia.listening.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.listening.C;
import com.velberia.listening.databases.ListeningDatabase;
import com.velberia.listening.databases.dao.ListeningDownloadDao;
import com.velberia.listening.databases.entity.ListeningDownloadEntry;
import com.velberia.listening.download.RequestWrapper;
import com.velberia.listening.model.IListeningItemData;
import com.velberia.listening.model.ListeningDetailData;
import com.velberia.util.LyricContent;
import com.velberia.util.Utils;
import com.velberia.util.ZipTools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ListeningViewModel extends AndroidViewModel {

    private static final String TAG = ListeningViewModel.class.getSimpleName();
    private MutableLiveData<ListeningDetailData> detailMutableLiveData = new MutableLiveData<>();
    /**
     * Relay channels with no logic here: values posted by postDownload and postCancel reach
     * whoever observes them.
     */
    private MutableLiveData<RequestWrapper> downloadLiveData = new MutableLiveData<>();
    private MutableLiveData<RequestWrapper> cancelLiveData = new MutableLiveData<>();

    private LrcLoader lrcLoader = new LrcLoader();
    /**
     * Gathers every Rx subscription made by the loaders so that onCleared can stop background work
     * once the ViewModel is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final ListeningDownloadDao downloadDao;

    public ListeningViewModel(Application application) {
        super(application);
        downloadDao = ListeningDatabase.getInstance(application).downloadDao();
    }


    public MutableLiveData<RequestWrapper> getCancelLiveData() {
        return cancelLiveData;
    }

    public MutableLiveData<RequestWrapper> getDownloadLiveData() {
        return downloadLiveData;
    }

    public MutableLiveData<ListeningDetailData> getDetailMutableLiveData() {
        return detailMutableLiveData;
    }

    /**
     * Both relays use postValue, so they can be called off the main thread; if several posts land
     * before dispatch, only the latest is delivered.
     */
    public void postDownload(RequestWrapper requestWrapper) {
        getDownloadLiveData().postValue(requestWrapper);
    }

    public void postCancel(RequestWrapper requestWrapper) {
        getCancelLiveData().postValue(requestWrapper);
    }

    /**
     * 加载听力详情
     */
    public void loadDetail(IListeningItemData.Type type, int id) {
        // Type codes used throughout: CET maps to 0 and TEXTBOOK to 1. Any other type does nothing
        // and posts nothing. A true result from the cache check means an async load has already
        // started, so the network is skipped.
        if (type == IListeningItemData.Type.CET) {
            if (!checkIfCachedSource(0, id)) {
                loadCetDetail(id);
            }
        } else if (type == IListeningItemData.Type.TEXTBOOK) {
            if (!checkIfCachedSource(1, id)) {
                loadTextbookDetail(id);
            }
        }
    }

    /**
     * 检查是否有缓存的资源文件
     *
     * @param listeningType 听力类型
     * @param id            听力资源编号
     */
    private boolean checkIfCachedSource(int listeningType, int id) {
        // The lookup runs on the calling thread. A null entry means the item was never recorded as
        // downloaded, so the method falls through to return false.
        ListeningDownloadEntry entry = downloadDao.findDownloadEntryById(listeningType, id);
        String unzipFolderName = null;
        //获取缓存实体
        if (entry != null) {
            //检查数据库中记录对应的资源是否存在
            unzipFolderName = getUnzipFolderName(listeningType, id);

            // The name is empty only for type codes other than 0 and 1.
            if (TextUtils.isEmpty(unzipFolderName)) return false;
            //1.如果对应的资源解压文件夹存在直接加载数据
            final File unzipFolder = new File(C.TEXTBOOK_CACHE_PATH, unzipFolderName);
            // An empty or unreadable folder is not trusted and falls through to unzipping the
            // source again.
            if (unzipFolder.exists() && !isFolderEmpty(unzipFolder)) {
                loadFromZipContent(unzipFolder, listeningType);
                return true;
            }
            //2. 如果解压缩源文件不存在，首先解压缩源文件
            Uri parse = Uri.parse(entry.destSource);
            File zipFile = new File(parse.getPath());
            if (zipFile.exists()) {
                unzipSource(zipFile, unzipFolder.getPath(), listeningType);
                return true;
            }
        }
        // Reached when there is no entry, or when neither the folder nor the zip exists; the
        // caller then fetches over the network.
        return false;
    }

    /**
     * listFiles returns null when the path is not a directory or cannot be read, and that counts
     * as empty.
     */
    private boolean isFolderEmpty(File folder) {
        final File[] files = folder.listFiles();
        return (files == null || files.length == 0);
    }

    /**
     * 加载解压缩文件夹中的内容
     */
    private void loadFromZipContent(File folder, int listeningType) {
        // Parsing reads the disk, so it runs on the io scheduler and the result is observed on the
        // main thread. The emitter never completes, and an exception thrown inside subscribe
        // reaches onError, which posts null.
        Observable.create(new ObservableOnSubscribe<ListeningDetailData>() {
            @Override
            public void subscribe(ObservableEmitter<ListeningDetailData> emitter) throws Exception {
                ListeningDetailData detailData = parseUnzipContent(folder.getAbsolutePath(), listeningType);
                emitter.onNext(detailData);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListeningDetailData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ListeningDetailData listeningDetailData) {
                        getDetailMutableLiveData().postValue(listeningDetailData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDetailMutableLiveData().postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns "" for any type other than 0 or 1, which checkIfCachedSource treats as not cached.
     */
    private String getUnzipFolderName(int listeningType, int id) {
        String unzipFolderName = "";
        if (listeningType == 0) {
            //四六级
            unzipFolderName = "cet_unzip_" + id;
        } else if (listeningType == 1) {
            unzipFolderName = "textbook_unzip_" + id;
        }
        return unzipFolderName;
    }

    /**
     * 解压缩资源文件
     */
    private void unzipSource(File zipFile, String folder, int listeningType) {
        // The target folder is created first, then the zip is extracted and parsed, all on the io
        // scheduler. Any exception from extraction or parsing is logged in onError and null is
        // posted.
        Observable.create(new ObservableOnSubscribe<ListeningDetailData>() {
            @Override
            public void subscribe(ObservableEmitter<ListeningDetailData> emitter) throws Exception {
                final File file = new File(folder);
                if (!file.exists()) {
                    file.mkdirs();
                }
                ZipTools.unzipFile(zipFile, folder);

                ListeningDetailData detailData = parseUnzipContent(folder, listeningType);
                // Skips the emission once onCleared has disposed the subscription.
                if (!emitter.isDisposed()) {
                    emitter.onNext(detailData);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListeningDetailData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ListeningDetailData listeningDetailData) {
                        getDetailMutableLiveData().postValue(listeningDetailData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "unzipSource onError: " + e.getMessage());
                        getDetailMutableLiveData().postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Scans only the top-level files of the folder and sorts them by suffix: .lrc is parsed into
     * lyrics, .mp3 gives the audio path, and .json gives the detail from its "message" object. If
     * two files share a suffix, whichever listFiles returns later wins. Only FileNotFoundException
     * is caught here; other JSON errors, or a null listing, throw and reach the caller's onError.
     */
    private ListeningDetailData parseUnzipContent(String folder, int listeningType) {
        ListeningDetailData detailData = null;
        List<LyricContent> lyricContent = null;
        final File[] unzipFiles = new File(folder).listFiles();
        String mediaLrcPath = "";
        String mp3SourcePath = "";
        for (File unzipFile : unzipFiles) {
            if (unzipFile.getAbsolutePath().endsWith(".lrc")) {
                mediaLrcPath = unzipFile.getAbsolutePath();
                lyricContent = lrcLoader.load(Uri.fromFile(unzipFile));
            } else if (unzipFile.getAbsolutePath().endsWith(".mp3")) {
                mp3SourcePath = unzipFile.getAbsolutePath();
            } else if (unzipFile.getAbsolutePath().endsWith(".json")) {
                JsonParser parser = new JsonParser();
                try {
                    JsonObject source = parser.parse(new FileReader(unzipFile)).getAsJsonObject();
                    JsonObject messageObj = source.getAsJsonObject("message");
                    String msgInfo = messageObj.toString();
                    detailData = new Gson().fromJson(messageObj, ListeningDetailData.class);
                    Log.d(TAG, "parseUnzipContent: " + msgInfo);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.d(TAG, "parseUnzipContent: " + e.getMessage());
                }
            }
        }

        // Without a parsed .json the result is null even when .lrc or .mp3 files exist, because
        // every step below needs detailData.
        if (detailData != null) {
            detailData.setListeningType(listeningType);
            if (listeningType == 0) {
                detailData.setSubTitle("真题听力");
            } else if (listeningType == 1) {
                detailData.setSubTitle("教材听力");
            }
        }

        // An empty lyric list is not attached, so any lyrics that came from the JSON stay as they
        // are.
        if (lyricContent != null && !lyricContent.isEmpty() && detailData != null) {
            detailData.setLrcContents(lyricContent);
        }

        // The local file paths replace the lrc and media locations from the JSON, so playback uses
        // the unzipped files.
        if (!TextUtils.isEmpty(mediaLrcPath) && detailData != null) {
            detailData.setMediaLrc(mediaLrcPath);
        }

        if (!TextUtils.isEmpty(mp3SourcePath) && detailData != null) {
            detailData.setMediaUrl(mp3SourcePath);
        }
        return detailData;
    }

    /**
     * The signature is computed over the common params plus id and key and the URL, and only then
     * is it added, so it does not sign itself. A network error posts null, and a response is
     * parsed as type 0.
     */
    private void loadCetDetail(int id) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        params.put("id", String.valueOf(id));
        params.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(params, C.CET_DETAIL_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        OkHttpUtils.get().url(C.CET_DETAIL_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getDetailMutableLiveData().postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        parseDetailData(response, 0);
                    }
                });
    }

    /**
     * Same request as loadCetDetail, but against TEXTBOOK_DETAIL_URL, with the response parsed as
     * type 1.
     */
    private void loadTextbookDetail(int id) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        params.put("id", String.valueOf(id));
        params.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(params, C.TEXTBOOK_DETAIL_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);


        OkHttpUtils.get().url(C.TEXTBOOK_DETAIL_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getDetailMutableLiveData().postValue(null);
            }

            @Override
            public void onResponse(String response) {
                parseDetailData(response, 1);
            }
        });
    }

    /**
     * Posts null when the response is not valid JSON, has no "message" object, or Gson yields
     * null; otherwise it sets the type and subtitle and hands off by whether an lrc URL exists.
     */
    private void parseDetailData(String response, int listeningType) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject message = json.optJSONObject("message");
            if (message == null) {
                getDetailMutableLiveData().postValue(null);
                return;
            }
            ListeningDetailData detailData = new Gson().fromJson(message.toString(), ListeningDetailData.class);
            if (detailData == null) {
                getDetailMutableLiveData().postValue(null);
                return;
            }
            detailData.setListeningType(listeningType);
            if (listeningType == 0) {
                //CET
                detailData.setSubTitle("真题听力");
            } else if (listeningType == 1) {
                detailData.setSubTitle("教材听力");
            }
            // Without an lrc URL the text is shown as HTML: every CRLF becomes <br>. A null
            // singleContent is posted as it is, as the cached path does.
            if (TextUtils.isEmpty(detailData.getMediaLrc())) {
                String singleContent = detailData.getSingleContent();
                String newLine = System.getProperty("line.separator");
                // The pattern matches only CR followed by LF: "a\r\nb" becomes "a<br>b", while a
                // lone "\n" is left unchanged.
                String replacedContent = singleContent == null ? null : singleContent.replaceAll("\\r\\n", "<br>");
                detailData.setSingleContent(replacedContent);
                getDetailMutableLiveData().postValue(detailData);
            } else {
                // With an lrc URL, the detail is posted only after lyrics load; if lyrics come
                // back null or fail to load, null is posted.
                startLoadLrcIfNeed(detailData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            getDetailMutableLiveData().postValue(null);

        }
    }

    /**
     * The same detailData object is filled with lyrics and then posted. No observeOn is applied,
     * so onNext and onError run on the io thread.
     */
    private void startLoadLrcIfNeed(final ListeningDetailData detailData) {
        makeLrcLoadObservable(detailData.getMediaLrc())
                .subscribe(new Observer<List<LyricContent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<LyricContent> lyricContents) {
                        detailData.setLrcContents(lyricContents);
                        getDetailMutableLiveData().postValue(detailData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getMessage();
                        getDetailMutableLiveData().postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits once when the lyrics are found, signals an error when they are not, and never
     * completes. It does not switch back to the
     * main thread, so callers must use postValue.
     */
    private Observable<List<LyricContent>> makeLrcLoadObservable(final String mediaLrc) {
        // lrcLoader checks the local cache and downloads only on a miss. An empty list is not
        // null, so it is still emitted as found.
        return Observable.<List<LyricContent>>create(emitter -> {
            List<LyricContent> lrcContent = lrcLoader.load(mediaLrc);
            if (!emitter.isDisposed() && lrcContent != null) {
                emitter.onNext(lrcContent);
            } else if (!emitter.isDisposed()) {
                emitter.onError(new IllegalStateException("No lyrics loaded"));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Disposing the container stops any Rx unzip, parse or lyric work still running and drops its
     * results.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

}
