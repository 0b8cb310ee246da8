/*
 * Fetches paged history lists for follow-along practice (normal and star readings, a per-user
 * best-score challenge list, and two kinds of dialogue list) and publishes each page as a
 * FollowReadData through one shared MutableLiveData. Every request starts from
 * Utils.getCommonParams, adds client, a seconds timestamp, identity, version, key, page and a
 * pageSize of 10, signs the map last, and sends a GET through OkHttpUtils. Responses become
 * DailyFollowBean lists, each bean tagged with a dataType that depends on the list kind. Transport
 * errors and parse failures both publish status 1, and only successful non-empty pages publish
 * status 0. getListLiveData must be called before any request, because the callbacks write to the
 * field directly.
 */
package com.velberia.dailyfollow.followpractice.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.bean.DailyFollowBean;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.dailyfollow.followpractice.model.FollowReadData;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowReadViewModel extends ViewModel {

    /**
     * Single output channel shared by every request method, so the observer cannot tell which
     * request produced a page except by the beans' dataType. It stays null until getListLiveData
     * creates it.
     */
    private MutableLiveData<FollowReadData> listLiveData;

    /**
     * Lazily creates the LiveData on first call and returns the same instance afterwards.
     * Observers should subscribe here before a request is fired, since the error and parse paths
     * dereference the field without a null check.
     */
    public MutableLiveData<FollowReadData> getListLiveData() {
        if (listLiveData == null) {
            listLiveData = new MutableLiveData<FollowReadData>();
        }
        return listLiveData;
    }

    /**
     * 跟读中的普通跟读阅读数据
     *
     * @param page
     * @param level
     */
    public void requestNormalFollowReadData(int page, String level) {

        // Any exception thrown while building or signing the parameters is printed and swallowed,
        // so the caller gets no callback at all for that request.
        try {
            String startrUrl = "/listening/read/historyContent/v2";
            String url = UrlConst.LISTEN_URL + startrUrl;
            Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("level", level);
            // Page is sent as a decimal string. For example, page 3 becomes "3".
            params.put("page", page + "");
            readyNormalRequestParams(params, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跟读中的明星跟读阅读数据
     *
     * @param page
     * @param starId
     */
    public void requestStartFollowReadData(int page, int starId) {

        // Shares readyNormalRequestParams with the normal reading request. Only the endpoint and
        // the starId parameter differ, and the response goes through the same parser.
        try {
            String starUrl = "/listening/read/historyContent/star";
            String url = UrlConst.LISTEN_URL + starUrl;
            Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("starId", starId + "");
            params.put("page", page + "");
            readyNormalRequestParams(params, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the shared request fields to params, signs them for newUrl and fires the GET.
     * Successful bodies are parsed off the main thread by parseNormalReadJson and delivered
     * through setListLiveData, and failures post status 1.
     */
    private void readyNormalRequestParams(Map<String, String> params, String newUrl) throws Exception {
        //普通阅读和明星阅读共用此请求，只是参数不同
        String client = "1";
        // Seconds since the epoch, produced by integer division of milliseconds. For example,
        // 12345678 ms becomes "12345".
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        params.put("client", client + "");
        params.put("timestamp", timestamp);
        params.put("uid", Utils.getUID(KApp.getApplication()));
        params.put("uuid", Utils.getUUID(KApp.getApplication()));
        params.put("v", T.getVersionName(KApp.getApplication()));
        params.put("sv", T.getCurrentapiVersion());
        params.put("key", "1000001");
        params.put("pageSize", String.valueOf(10));//列表使用10个数据
        // The signature is computed from the parameters already in the map, so it must be the last
        // entry added. A parameter put after this line would be sent but not covered by the
        // signature.
        params.put("signature", Utils.getSignatureWithPath(params, newUrl, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(newUrl).params(params).build().execute(
                new StringCallback() {

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        // A transport failure publishes an empty FollowReadData with status 1, so
                        // observers see the same error marker as for a failed parse.
                        FollowReadData followReadData = new FollowReadData();
                        followReadData.setStatus(1);
                        // postValue is used here because LiveData allows it from any thread,
                        // unlike setValue.
                        listLiveData.postValue(followReadData);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only a response for which Utils.isNull2 is false is parsed. Otherwise
                        // nothing is published and the observer receives no update for this
                        // request.
                        if (!Utils.isNull2(response)) {
                            // Wraps the parse in an Observable so the JSON work runs on an io
                            // thread, and the result is then switched to the main thread, where
                            // setValue is allowed.
                            Observable<FollowReadData> observable = Observable.create(new ObservableOnSubscribe<FollowReadData>() {

                                @Override
                                public void subscribe(ObservableEmitter<FollowReadData> e) throws Exception {
                                    e.onNext(parseNormalReadJson(response));
                                }
                            });
                            // The order matters: subscribeOn moves the subscribe body (the parse)
                            // to Schedulers.io(), and observeOn moves onNext to the Android main
                            // thread. onError is empty, but parse errors are already turned into
                            // status 1 inside parseNormalReadJson.
                            observable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<FollowReadData>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(FollowReadData followReadData) {
                                            // Runs on the main thread because of observeOn, which
                                            // is what setListLiveData's setValue requires.
                                            setListLiveData(followReadData);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * @param response:
     * @return com.velberia.dailyfollow.followpractice.model.FollowReadData
     * @method parseNormalReadJson
     * @description 将外面获取的字符串解析成实体类
     */
    private FollowReadData parseNormalReadJson(String response) {
        // Parses a reading history page into beans. The server's success code 1 is inverted into
        // data status 0, and any other server status or any thrown exception gives data status 1.
        FollowReadData data = new FollowReadData();
        ArrayList<DailyFollowBean> mReadList = null;
        int page;
        boolean isEnd;
        try {
            JSONObject object = new JSONObject(response);
            int status = object.optInt("status");
            // optInt yields 0 when "status" is missing, so a body without it is treated as a
            // failure. For example, {"status":1,...} goes on to parse, while {} sets status 1.
            if (status == 1) {
                //请求成功
                JSONObject list = object.optJSONObject("list");
                // If "list" is absent, optJSONObject returns null and this call throws a
                // NullPointerException, which the catch below turns into status 1.
                page = list.optInt("page");
                // Any non-zero isEnd marks the last page. A missing isEnd reads as 0 and therefore
                // as not the end.
                isEnd = list.optInt("isEnd") == 0 ? false : true;
                data.setPage(page);
                data.setEnd(isEnd);
                mReadList = new ArrayList<>();
                JSONArray list2 = list.optJSONArray("list");
                // Status 0 is set only when the array has at least one entry. An empty or missing
                // array leaves page and end set, but status stays at whatever FollowReadData
                // starts with.
                if (list2 != null && list2.length() > 0) {
                    for (int i = 0; i < list2.length(); i++) {
                        JSONObject ft = list2.optJSONObject(i);
                        DailyFollowBean bean = new DailyFollowBean();
                        // An entry without a "reading" object still produces a bean, added to the
                        // list with only its default fields.
                        if (ft.has("reading")) {
                            JSONObject reading = ft.optJSONObject("reading");
                            bean.id = reading.optInt("id");
                            bean.dateStr = reading.optString("dateStr");
                            bean.title = reading.optString("title");
                            bean.content = reading.optString("content");
                            bean.level = reading.optString("level");
                            bean.itemImage = reading.optString("image");
                            bean.score = reading.optInt("score");
                            bean.readingCount = reading.optInt("readingCount");
                            bean.isStar = reading.optInt("isStar");
                            // The dataType follows the server's isStar flag: 1 gives 9, and any
                            // other value, including a missing one, gives 5.
                            if (bean.isStar == 1) {//明星阅读
                                bean.dataType = 9;
                            } else {
                                bean.dataType = 5;//型考王阅读
                            }
                            bean.labelId = reading.optInt("labelId");
                            bean.labelName = reading.optString("labelName");
                            bean.starName = reading.optString("starName");
                            bean.starAvator = reading.optString("starAvator");
                            // The tag parsing uses strict getters (getJSONObject, getString,
                            // getInt), so one malformed tag throws and the whole page is reported
                            // as status 1.
                            JSONArray labels = reading.optJSONArray("labels");
                            if (labels != null) {
                                for (int j = 0; j < labels.length(); j++) {
                                    JSONObject lab = labels.getJSONObject(j);
                                    DailyFollowBean.TagBean tagBean = bean.new TagBean();
                                    tagBean.tag = lab.getString("tagsContent");
                                    tagBean.type = lab.getInt("tagsStyle");
                                    bean.lableList.add(tagBean);
                                }
                            }
                            // Only the avatar strings of the rank entries are kept, in server
                            // order.
                            JSONArray rank = reading.optJSONArray("rank");
                            if (rank != null && rank.length() > 0) {
                                for (int j = 0; j < rank.length(); j++) {
                                    JSONObject r = rank.optJSONObject(j);
                                    bean.rankList.add(r.optString("avatar"));
                                }
                            }
                        }
                        mReadList.add(bean);
                        // The same list instance is set on every pass of the loop, so after the
                        // loop data holds every bean parsed.
                        data.setFollowBeanList(mReadList);
                    }
                    data.setStatus(0);
                }
            } else {
                data.setStatus(1);
            }
        } catch (Exception e) {
            // Parse exceptions are printed and collapsed into status 1. Any page and end values
            // set before the failure remain on the returned object.
            e.printStackTrace();
            data.setStatus(1);
        }
        return data;
    }

    /**
     * @param page
     * @param targetUid
     * @param score
     * @description 获取考王挑战列表数据
     */
    public void requestChallengeGrindData(int page, String targetUid, String score) {
        // Builds the challenge (best-score) request inline with the same fields as
        // readyNormalRequestParams, plus targetUid and score. The signature is again added after
        // all other parameters.
        try {
            String client = "1";
            String timestamp = (System.currentTimeMillis() / 1000) + "";
            String url = UrlConst.LISTEN_URL + "/listening/read/historyContent/userbest";//考王
            Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("client", client + "");
            params.put("timestamp", timestamp);
            params.put("uid", Utils.getUID(KApp.getApplication()));
            params.put("uuid", Utils.getUUID(KApp.getApplication()));
            params.put("v", T.getVersionName(KApp.getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.put("page", page + "");
            params.put("pageSize", String.valueOf(10));//列表使用10个数据
            params.put("targetUid", targetUid);
            params.put("score", score);
            params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

            // Unlike the reading path, the success callback calls parseGrindResponse directly,
            // which publishes with setValue from whatever thread delivers this callback.
            OkHttpUtils.get().url(url).params(params).build().execute(
                    new StringCallback() {

                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            // A transport failure posts status 1, mirroring the other request
                            // paths.
                            FollowReadData followReadData = new FollowReadData();
                            followReadData.setStatus(1);
                            listLiveData.postValue(followReadData);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (!Utils.isNull2(response)) {
                                parseGrindResponse(response);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the cooperation dialogue list. It passes challeng_uid and score, and isType true
     * makes the parser tag beans with dataType 8.
     */
    public void requestCoorperationDialogData(int page, String chalUid, String score) {
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("challeng_uid", chalUid);
        params.put("score", score);
        readyParams(page, params, true);
    }

    /**
     * Requests the full dialogue list from the same endpoint as the cooperation request,
     * distinguished by listType "1". isType false gives beans dataType 7.
     */
    public void requesetTotalDialogData(int page) {
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("listType", "1");
        readyParams(page, params, false);
    }

    /**
     * Shared sender for both dialogue requests. isType is only carried through to parseDialogJson
     * and does not change the URL or parameters added here.
     */
    private void readyParams(int page, Map<String, String> params, boolean isType) {
        try {
            String timestamp = (System.currentTimeMillis() / 1000) + "";
            String url = UrlConst.LISTEN_URL + "/listening/dialogue/card/history";
            params.put("client", "1");
            params.put("timestamp", timestamp);
            params.put("uid", Utils.getUID(KApp.getApplication()));
            params.put("uuid", Utils.getUUID(KApp.getApplication()));
            params.put("v", T.getVersionName(KApp.getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.put("page", page + "");
            params.put("pageSize", String.valueOf(10));//列表使用10个数据
            // The signature is computed over the caller's parameters and the ones added above, so
            // it must stay last.
            params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
            OkHttpUtils.get().url(url).params(params).build().execute(
                    new StringCallback() {

                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            FollowReadData followReadData = new FollowReadData();
                            followReadData.setStatus(1);
                            // A transport failure posts status 1, as on every other path.
                            listLiveData.postValue(followReadData);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (!Utils.isNull2(response)) {
                                // parseDialogJson publishes its own result, so this callback sends
                                // nothing further.
                                parseDialogJson(response, isType);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses a dialogue history page. Each entry is read from "first_dialogue" if present,
     * otherwise from "dialogue", and it publishes the result itself with setValue.
     */
    private void parseDialogJson(String response, boolean isCooperation) {
        int page;
        boolean isEnd;
        FollowReadData data = new FollowReadData();
        try {
            JSONObject object = new JSONObject(response);
            int status = object.optInt("status");
            // Same status inversion as the reading parser: server 1 gives data status 0 (when the
            // list has entries), and anything else gives 1.
            if (status == 1) {
                JSONObject list = object.optJSONObject("list");
                page = list.optInt("page");
                isEnd = list.optInt("isEnd") == 0 ? false : true;
                data.setPage(page);
                data.setEnd(isEnd);
                JSONArray dialogList = list.optJSONArray("list");
                // An empty or missing array leaves no bean list set and does not set status 0.
                if (dialogList != null && dialogList.length() > 0) {
                    List<DailyFollowBean> dailyFollowBean = new ArrayList<>();
                    for (int i = 0; i < dialogList.length(); i++) {
                        JSONObject object1 = dialogList.optJSONObject(i);
                        DailyFollowBean bean = new DailyFollowBean();
                        // "first_dialogue" takes priority when an entry carries both keys. Entries
                        // with neither key still add a bean with default fields.
                        if (object1.has("first_dialogue")) {
                            JSONObject firstDialogue = object1.optJSONObject("first_dialogue");
                            // The flag decides the dataType: cooperation gives 8, and the full
                            // list gives 7.
                            if (isCooperation) {//合作台词
                                bean.dataType = 8;
                            } else {
                                bean.dataType = 7;
                            }
                            bean.attemptTime = firstDialogue.optInt("attemptTime");
                            bean.status = firstDialogue.optInt("status");
                            bean.id = firstDialogue.optInt("id");
                            bean.dateStr = firstDialogue.optString("dateStr");
                            bean.title = firstDialogue.optString("title");
                            // The server's dialogueCount is stored in readingCount, so adapters
                            // can read the same field for both readings and dialogues.
                            bean.readingCount = firstDialogue.optInt("dialogueCount");
                            bean.score = firstDialogue.optInt("score");
                            // Only the first_dialogue branch reads "date". It does not read
                            // labels, while the dialogue branch reads labels but not date.
                            bean.date = firstDialogue.optLong("date");
                            bean.itemImage = firstDialogue.optString("image");
                            bean.labelId = firstDialogue.optInt("labelId");
                            bean.labelName = firstDialogue.optString("labelName");
                            bean.composeUid = firstDialogue.optInt("composeUid");
                            bean.statusName = firstDialogue.optString("statusName");
                            JSONArray rank = firstDialogue.optJSONArray("rank");
                            if (rank != null && rank.length() > 0) {
                                for (int j = 0; j < rank.length(); j++) {
                                    JSONObject r = rank.optJSONObject(j);
                                    bean.rankList.add(r.optString("avatar"));
                                }
                            }
                        } else if (object1.has("dialogue")) {
                            JSONObject dialogue = object1.optJSONObject("dialogue");
                            if (isCooperation) {//合作台词
                                bean.dataType = 8;
                            } else {
                                bean.dataType = 7;
                            }
                            bean.attemptTime = dialogue.optInt("attemptTime");
                            bean.status = dialogue.optInt("status");
                            bean.id = dialogue.optInt("id");
                            bean.dateStr = dialogue.optString("dateStr");
                            bean.title = dialogue.optString("title");
                            bean.itemImage = dialogue.optString("image");
                            bean.score = dialogue.optInt("score");
                            bean.labelId = dialogue.optInt("labelId");
                            bean.labelName = dialogue.optString("labelName");
                            bean.readingCount = dialogue.optInt("dialogueCount");
                            bean.composeUid = dialogue.optInt("composeUid");
                            bean.statusName = dialogue.optString("statusName");
                            // Strict getters again, so a tag missing tagsContent or tagsStyle
                            // aborts the page with status 1.
                            JSONArray labels = dialogue.optJSONArray("labels");
                            if (labels != null) {
                                for (int j = 0; j < labels.length(); j++) {
                                    JSONObject lab = labels.getJSONObject(j);
                                    DailyFollowBean.TagBean tagBean = bean.new TagBean();
                                    tagBean.tag = lab.getString("tagsContent");
                                    tagBean.type = lab.getInt("tagsStyle");
                                    bean.lableList.add(tagBean);
                                }
                            }
                            JSONArray rank = dialogue.optJSONArray("rank");
                            if (rank != null && rank.length() > 0) {
                                for (int j = 0; j < rank.length(); j++) {
                                    JSONObject r = rank.optJSONObject(j);
                                    bean.rankList.add(r.optString("avatar"));
                                }
                            }
                        }
                        dailyFollowBean.add(bean);
                    }
                    // The list is attached once, after every entry has been parsed.
                    data.setFollowBeanList(dailyFollowBean);
                    data.setStatus(0);
                }
            } else {
                data.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            data.setStatus(1);
        }
        // setValue must run on the main thread, so this method relies on being called from a
        // main-thread callback.
        setListLiveData(data);
    }


    /**
     * Parses the challenge list, where each entry's fields sit directly on the entry object rather
     * than under a nested key. It publishes the result itself.
     */
    private void parseGrindResponse(String response) {
        int page;
        boolean isEnd;
        FollowReadData data = new FollowReadData();
        try {
            JSONObject object = new JSONObject(response);
            int status = object.optInt("status");
            // Server status 1 with a non-empty list gives data status 0, while any other status or
            // an exception gives 1.
            if (status == 1) {
                JSONObject list = object.optJSONObject("list");
                page = list.optInt("page");
                isEnd = list.optInt("isEnd") == 0 ? false : true;
                data.setPage(page);
                data.setEnd(isEnd);
                List<DailyFollowBean> mReadList = new ArrayList<>();
                JSONArray list2 = list.optJSONArray("list");
                if (list2 != null && list2.length() > 0) {
                    for (int i = 0; i < list2.length(); i++) {
                        JSONObject object2 = list2.optJSONObject(i);
                        DailyFollowBean bean = new DailyFollowBean();
                        bean.id = object2.optInt("id");
                        bean.attemptTime = object2.optInt("attemptTime");
                        // Every challenge entry is tagged 6 regardless of its isStar value, which
                        // is still stored on the bean.
                        bean.dataType = 6;
                        bean.dateStr = object2.optString("dateStr");
                        bean.title = object2.optString("title");
                        bean.content = object2.optString("content");
                        bean.level = object2.optString("level");
                        bean.itemImage = object2.optString("image");
                        bean.score = object2.optInt("score");
                        bean.readingCount = object2.optInt("readingCount");
                        bean.isStar = object2.optInt("isStar");
                        bean.labelId = object2.optInt("labelId");
                        bean.labelName = object2.optString("labelName");
                        // A malformed tag throws through the strict getters and turns the whole
                        // page into status 1.
                        JSONArray labels = object2.optJSONArray("labels");
                        if (labels != null) {
                            for (int j = 0; j < labels.length(); j++) {
                                JSONObject lab = labels.getJSONObject(j);
                                DailyFollowBean.TagBean tagBean = bean.new TagBean();
                                tagBean.tag = lab.getString("tagsContent");
                                tagBean.type = lab.getInt("tagsStyle");
                                bean.lableList.add(tagBean);
                            }
                        }
                        JSONArray rank = object2.optJSONArray("rank");
                        if (rank != null && rank.length() > 0) {
                            for (int j = 0; j < rank.length(); j++) {
                                JSONObject r = rank.optJSONObject(j);
                                bean.rankList.add(r.optString("avatar"));
                            }
                        }
                        mReadList.add(bean);
                    }
                    // An empty or missing array skips this, leaving no bean list and no status 0.
                    data.setFollowBeanList(mReadList);
                    data.setStatus(0);
                }
            } else {
                data.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            data.setStatus(1);
        }
        // Published with setValue, so this must run on the main thread.
        setListLiveData(data);
    }

    /**
     * Central setter for successful and parsed results. It assumes listLiveData already exists and
     * that the caller is on the main thread, as LiveData.setValue requires.
     */
    private void setListLiveData(FollowReadData data) {
        listLiveData.setValue(data);
    }


}
