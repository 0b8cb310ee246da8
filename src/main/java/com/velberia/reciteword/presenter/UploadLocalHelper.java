/*
 * Exports one local recite word book to a server as JSON. startUploadReciteBook checks login and a
 * busy flag. It then zips the book record and its word list, each read from ReciteDataBase on an
 * IO thread, into a LocalReciteBookData that Gson writes to a temp file in the cache directory. On
 * the main thread the file goes to realUpload, which posts it as a multipart upload. On either
 * outcome it deletes the file, clears the busy flag and shows a toast. The single shared instance
 * holds the busy flag across calls.
 */
package com.velberia.reciteword.presenter;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.LocalReciteBookData;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.model.ReciteWordModel;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;

import okhttp3.Call;

public class UploadLocalHelper {

    /**
     * Created on the first getInstance call; the same object is returned after that.
     */
    private static UploadLocalHelper instance;
    // Marks a failed write of the temp file
    private static final File INVALID_FILE = (File) null;

    /**
     * Stays true from the start of an export until its upload ends or fails. A second call while
     * it is set only shows a toast, which also keeps the shared temp file from being overwritten
     * mid-upload.
     */
    private boolean isUploading = false;

    private UploadLocalHelper() {

    }

    public static UploadLocalHelper getInstance() {
        if (instance == null) {
            instance = new UploadLocalHelper();
        }
        return instance;
    }

    /**
     * Requires a logged-in user. zip emits only after both sources have emitted, so a missing book
     * or word list reaches onError instead; its toast shows the exception message, and it clears
     * the busy flag.
     */
    public synchronized void startUploadReciteBook(final int wordbookId, final String wordbookName) {
        if (!BaseUtils.isLogin(KApp.getApplication())) {
            KToast.show(KApp.getApplication(), "请登录");
            return;
        }
        if (isUploading) {
            KToast.show(KApp.getApplication(), "当前正在有文件上传..");
            return;
        }
        isUploading = true;
        Observable.zip(
                getReciteBook(wordbookName, wordbookId),
                getReciteWordList(wordbookName, wordbookId),
                new BiFunction<ReciteWordBookModel, List<ReciteWordModel>, File>() {
                    @Override
                    public File apply(ReciteWordBookModel reciteWordBookModel, List<ReciteWordModel> reciteWordModels) throws Exception {
                        // Null parts are left unset. The current user's uid and name are added
                        // before Gson serialises the whole object.
                        LocalReciteBookData reciteBookData = new LocalReciteBookData();
                        if (reciteWordBookModel != null) {
                            reciteBookData.setBookInfo(reciteWordBookModel);
                        }
                        if (reciteWordModels != null) {
                            reciteBookData.setWords(reciteWordModels);
                        }
                        reciteBookData.setUid(Utils.getUID());
                        reciteBookData.setUserName(Utils.getUserName(KApp.getApplication()));
                        String readJson = new Gson().toJson(reciteBookData);
                        FileWriter writer = null;
                        BufferedWriter bw = null;
                        File temp = null;
                        try {
                            // The file name is fixed, so every export reuses one path under the
                            // cache directory.
                            String tempFileName = Const.CATCH_DIRECTORY + "recite_temp.txt";
                            temp = new File(tempFileName);
                            // Deleting and recreating the file first means the append-mode writer
                            // below starts from an empty file, so old JSON never precedes the new.
                            if (temp.exists()) {
                                temp.delete();
                            }
                            temp.createNewFile();
                            writer = new FileWriter(tempFileName, true);
                            bw = new BufferedWriter(writer);
                            bw.write(readJson);
                            bw.flush();
                            return temp;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return INVALID_FILE;
                        } finally {
                            if (writer != null) {
                                writer.close();
                            }
                            if (bw != null) {
                                bw.close();
                            }

                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File value) {
                        if (value == INVALID_FILE) {
                            isUploading = false;
                            return;
                        }
                        // The busy flag stays set until one of realUpload's callbacks clears it.
                        realUpload(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        KToast.show(KApp.getApplication(), e.getMessage());
                        isUploading = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void realUpload(final File file) {
        // The uid goes in the query string, while the JSON travels as the multipart field "file"
        // under a fixed upload file name.
        String url = UrlConst.HTTP_HEADER + "report.example/error_report/error.php?m=upload&uid=" + Utils.getUID();
        OkHttpUtils.post().url(url).addFile("file", "local_recite_db_json.txt", file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both outcomes clear the busy flag and remove the temp file, so the next export
                // can start.
                isUploading = false;
                deleteFileAfter(file);
                KToast.show(KApp.getApplication(), "上传失败");
            }

            @Override
            public void onResponse(String response) {
                isUploading = false;
                deleteFileAfter(file);
                KToast.show(KApp.getApplication(), "上传成功");
            }
        });
    }

    /**
     * Accepts null so callers need not check; the result of delete is ignored.
     */
    private void deleteFileAfter(File temp) {
        if (temp == null)
            return;
        temp.delete();
    }

    /**
     * Reads the book when subscribed, which subscribeOn in startUploadReciteBook moves to an IO
     * thread. A null result becomes an error naming the book.
     */
    private Observable<ReciteWordBookModel> getReciteBook(final String name, final int id) {
        return Observable.create(new ObservableOnSubscribe<ReciteWordBookModel>() {
            @Override
            public void subscribe(ObservableEmitter<ReciteWordBookModel> emitter) throws Exception {
                ReciteWordBookModel bookModel = ReciteDataBase.getInstance().getReciteBook(name, id);
                if (bookModel != null) {
                    emitter.onNext(bookModel);
                } else {
                    emitter.onError(new RuntimeException("failed to get  " + name + " local data"));
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Follows the same pattern for the book's full word list. An empty list still counts as
     * success; only null becomes an error.
     */
    private Observable<List<ReciteWordModel>> getReciteWordList(final String name, final int id) {
        return Observable.create(new ObservableOnSubscribe<List<ReciteWordModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ReciteWordModel>> emitter) throws Exception {
                List<ReciteWordModel> wordList = ReciteDataBase.getInstance().getReciteTotalWords(name, id);
                if (wordList != null) {
                    emitter.onNext(wordList);
                } else {
                    emitter.onError(new RuntimeException(" failed to load word list under " + name));
                }
                emitter.onComplete();
            }
        });
    }


}
