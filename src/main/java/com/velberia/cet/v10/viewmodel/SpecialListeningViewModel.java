/*
 * Builds the listening home page as one flat list of typed beans from a single signed request to
 * the write service. loadData sends the request, and the response is parsed on the io pool in a
 * fixed order: the daily-listen header from today, then the practice, course, column and skill
 * blocks. Each block helper appends a title bean followed by its content beans, with viewType
 * selecting the row layout, and returns without adding anything when its block is absent. Whatever
 * was parsed before an exception is still posted, and a network error posts null.
 */
package com.velberia.cet.v10.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.Application.KApp;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.cet.v10.bean.HistoryExamChildBean;
import com.velberia.cet.v10.bean.SpecialListeningHeaderBean;
import com.velberia.cet.v10.bean.SpecialListeningIndicatorBean;
import com.velberia.cet.v10.bean.SpecialListeningIndicatorParentBean;
import com.velberia.cet.v10.listening.ListeningDataParse;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.bean.MainContentCourseBean;
import com.velberia.mainpagev10.bean.MainContentReadingOperationBean;
import com.velberia.mainpagev10.bean.SpecialListeningContentTitleBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialListeningViewModel extends AndroidViewModel {
    /**
     * Carries the whole flattened page; each post replaces the previous list instead of adding to
     * it.
     */
    MutableLiveData<List<MainContentBaseBean>> mLiveData = new MutableLiveData<>();


    public SpecialListeningViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<MainContentBaseBean>> getLiveData(){
        return mLiveData;
    }

    public void loadData(){
        PowerThreadPool.ioThread(()->{
            LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
            // The ad parameters are merged first, so later puts of identity, studyType and key
            // override any entries with the same names, and all of them are covered by the
            // signature.
            commonParams.putAll(Utils.getAllThirdAdParams());
            commonParams.put("identity", Utils.getV10Identity() + "");
            commonParams.put("studyType", "listen");
            commonParams.put("key","1000001");
            String completeUrl = UrlConst.WRITE_URL + "/write/exam/v10/home";
            String signature = Utils.getSignatureWithPath(commonParams, completeUrl,Crypto.getOxfordDownloadSecret());
            commonParams.put("signature", signature);
            OkHttpUtils.get()
                    .url(completeUrl)
                    .params(commonParams)
                    .tag(completeUrl)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mLiveData.postValue(null);
                }

                @Override
                public void onResponse(String response) {
                    PowerThreadPool.ioThread(()->{
                        List<MainContentBaseBean> list = new ArrayList<>();
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject list2 = object.optJSONObject("list");
                            // If the list object or its today entry is missing, this call throws,
                            // the catch swallows the exception and an empty list is posted.
                            SpecialListeningHeaderBean todayBean = parseToday(list2.optJSONObject("today"));
                            // Added first, so whenever parsing gets this far the header sits at
                            // index 0 and every block follows it.
                            list.add(todayBean);
                            // The call order here is the on-screen block order. A throw inside one
                            // helper keeps the blocks before it in the list and drops the rest.
                            parsePractice(list,list2.optJSONObject("practice"));
                            parseCourse(list,list2.optJSONObject("course"));
                            parseColumn(list,list2.optJSONObject("column"));
                            parseSkill(list,list2.optJSONObject("skill"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mLiveData.postValue(list);
                        }
                    });
                }
            });
        });
    }

    /**
     * Turns the today object into the header bean. The data entry is parsed as a listening item
     * after a fixed cidTitle label is injected into it, and the progress entry supplies done and
     * total counts for two practice kinds. The counts stay 0 when progress or any of its keys is
     * missing.
     */
    final SpecialListeningHeaderBean parseToday(JSONObject object){
        SpecialListeningHeaderBean headerBean = new SpecialListeningHeaderBean();

        JSONObject item = object.optJSONObject("data");
        try {
            // The label is written into the server JSON before parsing so that the shared parser
            // picks it up like any other field.
            item.put("cidTitle","每日一听");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListeningDataParse.json2HighScoreListeningBean(item,headerBean);

        JSONObject jsonObject = object.optJSONObject("progress");
        if (jsonObject != null){
            int TiYuanLianXi_ALL = jsonObject.optInt("TiYuanLianXi_ALL");
            int TiYuanLianXi = jsonObject.optInt("TiYuanLianXi");
            int ZhenTiLianXi_ALL = jsonObject.optInt("ZhenTiLianXi_ALL");
            int ZhenTiLianXi = jsonObject.optInt("ZhenTiLianXi");

            headerBean.tiyuanlianxiAll = TiYuanLianXi_ALL;
            headerBean.tiyuanlianxi = TiYuanLianXi;
            headerBean.zhentilianxiAll = ZhenTiLianXi_ALL;
            headerBean.zhentilianxi = ZhenTiLianXi;
        }
        // from 10 matches the source code used by the daily list view model, while the column
        // items below use 11.
        headerBean.from = 10;
        headerBean.viewType = 2;

        return headerBean;
    }

    /**
     * Shared builder for section title rows with viewType 1. blockType is left unset here; only
     * the practice and column callers assign it.
     */
    private SpecialListeningContentTitleBean parseTitle(String title,String subTitle,String viewMoreStr){
        SpecialListeningContentTitleBean titleBean = new SpecialListeningContentTitleBean();
        titleBean.title = title;
        titleBean.subTitle = subTitle;
        titleBean.viewMoreStr = viewMoreStr;
        titleBean.viewType = 1;
        return titleBean;
    }

    /**
     * Appends the past-exam practice block: a title row whose view-more text is a progress string,
     * then one row with viewType 8 for each exam section.
     */
    final void parsePractice(List<MainContentBaseBean> list,JSONObject object){
        if (object == null){
            return;
        }
        JSONObject progress = object.optJSONObject("progress");
        // The view-more text is the locally recorded listening count over the server total. For
        // example, getExamListeningData returning 3 with ZhenTiLianXi_ALL at 20 gives "3/20". The
        // same total is also kept as a number in titleBean.total.
        SpecialListeningContentTitleBean titleBean = parseTitle(object.optString("title"),object.optString("summary"),ExamDataStatUtils.getExamListeningData() + "/" + progress.optInt("ZhenTiLianXi_ALL"));
        titleBean.total = progress.optInt("ZhenTiLianXi_ALL");
        titleBean.blockType = -7;
        list.add(titleBean);

        JSONArray data = object.optJSONArray("data");
        if (data != null && data.length() > 0){
            for (int i = 0 ;i < data.length() ;i ++){
                JSONObject child = data.optJSONObject(i);
                HistoryExamChildBean bean = new HistoryExamChildBean();
                // Only the first section row is flagged, so the view can draw it differently from
                // the rest.
                if (i == 0){
                    bean.isFirst = true;
                }
                bean.viewType = 8;
                bean.analysisUrl = child.optString("analysisUrl");
                bean.answer = child.optString("answer");
                bean.cetDate = child.optString("cetDate");
                bean.client = child.optInt("client");
                bean.downUrl = child.optString("downUrl");
                // The id is read from sectionId, not from an id key.
                bean.id = child.optInt("sectionId");
                bean.imgUrl = child.optString("imageUrl");
                bean.isFree = child.optInt("isFree");
                bean.price = child.optDouble("price");
                bean.title =child.optString("title");
                bean.type = child.optInt("type");
                bean.updateTime = child.optLong("updateTime");
                bean.voiceLength = child.optLong("voiceLength");
                bean.voiceUrl = child.optString("voiceUrl");
                bean.part = child.optString("part");
                bean.partType = child.optInt("partType");
                bean.speId = child.optInt("speId");
                bean.clickCount = child.optInt("clickCount");
                // isNull is true both for a missing key and for JSON null, and in that case
                // clickUrlList stays null. A non-array value produces an empty list; otherwise the
                // list gets one string per array entry.
                if (!child.isNull("clickUrls")) {
                    bean.clickUrlList = new ArrayList<>();
                    JSONArray clickUrls = child.optJSONArray("clickUrls");
                    if (clickUrls != null) {
                        for (int j = 0 ; j < clickUrls.length(); j ++) {
                            bean.clickUrlList.add(clickUrls.optString(j));
                        }
                    }
                }
                list.add(bean);
            }
        }

    }

    /**
     * Appends the column block: a title row with a fixed view-more label, then a single parent
     * bean that holds both the tab strip and a content list for each tab, with the first tab
     * selected.
     */
    final void parseColumn(List<MainContentBaseBean> list,JSONObject object){
        if (object == null){
            return;
        }

        SpecialListeningContentTitleBean titleBean = parseTitle(object.optString("title"),object.optString("summary"),"查看更多");
        titleBean.blockType = -8;
        list.add(titleBean);

        SpecialListeningIndicatorParentBean indicatorBean = new SpecialListeningIndicatorParentBean();
        indicatorBean.indicatorBean = new SpecialListeningIndicatorBean();
        indicatorBean.indicatorBean.viewType = 3;
        indicatorBean.indicatorBean.ind = new ArrayList<>();
        indicatorBean.selected = 0;

        JSONArray data = object.optJSONArray("data");
        indicatorBean.indicatorData = new ArrayList<>();
        if (data != null && data.length() > 0){
            for (int i = 0 ; i < data.length() ; i ++){
                JSONObject child = data.optJSONObject(i);
                // The same Pair instance goes into the tab strip and into indicatorData, which
                // links each tab to its content list both by position and by identity.
                Pair<String,String> indicator = new Pair<>(child.optString("type"),child.optString("title"));
                indicatorBean.indicatorBean.ind.add(indicator);

                // The content list is registered with its tab before it is filled, so a tab with
                // no usable sub-items still appears with an empty list.
                List<MainContentBaseBean> indicatorData = new ArrayList<>();
                Pair<Pair<String,String>,List<MainContentBaseBean>> item = new Pair<>(indicator,indicatorData);
                indicatorBean.indicatorData.add(item);
                JSONArray subData = child.optJSONArray("data");
                if (subData != null && subData.length() > 0){
                    for (int j = 0 ; j < subData.length() ; j ++){
                        JSONObject subItem = subData.optJSONObject(j);
                        // Only news and ad sub-items become rows; sub-items of any other type are
                        // skipped without leaving a placeholder.
                        if (subItem.optString("type").equals("news")){
                            JSONObject object1 = subItem.optJSONObject("data");
                            HighScoreListeningBean listeningBean = new HighScoreListeningBean();
                            try {
                                // The copy is made by a toString round trip, so adding publication
                                // leaves object1 unchanged before it is parsed below. If the copy
                                // fails, dataJson stays unset but the bean is still built and
                                // added.
                                JSONObject object2 = new JSONObject(object1.toString());
                                object2.put("publication",child.optString("title"));
                                listeningBean.dataJson = object2.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ListeningDataParse.json2HighScoreListeningBean(object1,listeningBean);
                            listeningBean.isHighScore = true;
                            listeningBean.viewType = 4;
                            listeningBean.from = 11;
                            listeningBean.publication = child.optString("title");
                            // isLast is judged against the raw array, so if the final entry is
                            // neither news nor ad, no row in this tab is flagged last.
                            if (j == subData.length() - 1){
                                listeningBean.isLast = true;
                            }
                            indicatorData.add(listeningBean);
                        }else if (subItem.optString("type").equals("ad")){
                            JSONObject object1 = subItem.optJSONObject("data");
                            MainContentAdBean adBean = new MainContentAdBean();
                            adBean.mADStream= Utils.createAdStreamObject(object1);
                            adBean.viewType = 7;
                            // blockType 111 marks ads that come from the column block, which
                            // distinguishes them from skill-block ads, which use 222.
                            adBean.blockType = 111;
                            if (j == subData.length() - 1){
                                adBean.isLast = true;
                            }
                            indicatorData.add(adBean);
                        }
                    }
                }
            }
        }
        // Added after the loop, so the parent bean is present even when data is absent or empty.
        list.add(indicatorBean);
    }

    /**
     * Appends the course block: a title row with no view-more text, then one course row with
     * viewType 5 for each entry, with the last row flagged isLast. Entries are read from the list
     * key, unlike the other blocks, which use data.
     */
    final void parseCourse(List<MainContentBaseBean> list,JSONObject object){
        if (object == null){
            return;
        }

        SpecialListeningContentTitleBean titleBean = parseTitle(object.optString("title"),object.optString("summary"),"");
        list.add(titleBean);

        JSONArray data = object.optJSONArray("list");

        if (data != null && data.length() > 0){
            for (int i = 0 ;i < data.length() ;i ++){
                JSONObject child = data.optJSONObject(i);
                MainContentCourseBean courseBean = new MainContentCourseBean();
                courseBean.viewType = 5;
                courseBean.title = child.optString("name");
                courseBean.imageUrl = child.optString("image");
                courseBean.imageTag = child.optString("desc");
                courseBean.id = child.optInt("id");
                // Teacher name and school hours fill the two generic content tag slots of the
                // course row.
                courseBean.contentTag1 = child.optString("teacherName");
                courseBean.contentTag2 = child.optString("schoolHour");
                if (i == data.length() - 1){
                    courseBean.isLast = true;
                }
                list.add(courseBean);
            }
        }
    }

    /**
     * Appends the skill block: a title row with no subtitle or view-more text, then news rows with
     * viewType 6 and ad rows with viewType 7 in server order. Entries of any other type are
     * dropped, and no row is flagged last.
     */
    final void parseSkill(List<MainContentBaseBean> list,JSONObject object){
        if (object == null){
            return;
        }
        SpecialListeningContentTitleBean titleBean = parseTitle(object.optString("title"),"","");
        list.add(titleBean);
        JSONArray data = object.optJSONArray("data");

        if (data != null && data.length() > 0){
            for (int i = 0 ; i < data.length(); i ++){
                JSONObject child = data.optJSONObject(i);
                if (child.optString("type").equals("news")){
                    JSONObject childData = child.optJSONObject("data");
                    MainContentReadingOperationBean readingOperationBean = new MainContentReadingOperationBean();
                    // The raw news JSON is kept alongside the extracted fields, and newsId is read
                    // from the v9NewsId key.
                    readingOperationBean.dataJson = childData.toString();
                    readingOperationBean.client = childData.optInt("client");
                    readingOperationBean.imageUrl = childData.optString("imageUrl");
                    readingOperationBean.id = childData.optInt("id");
                    readingOperationBean.title = childData.optString("title");
                    readingOperationBean.type = childData.optInt("type");
                    readingOperationBean.updateTime = childData.optLong("updateTime");
                    readingOperationBean.advanceOrder = childData.optInt("advanceOrder");
                    readingOperationBean.description = childData.optString("description");
                    readingOperationBean.newsId = childData.optString("v9NewsId");
                    readingOperationBean.count = childData.optInt("count");
                    readingOperationBean.viewType = 6;
                    // This key is clickUrl without the trailing s used in the practice block.
                    // Null, missing and non-array values are handled the same way as there.
                    if (!childData.isNull("clickUrl")) {
                        readingOperationBean.clickUrlList = new ArrayList<>();
                        JSONArray clickUrls = childData.optJSONArray("clickUrl");
                        if (clickUrls != null) {
                            for (int j = 0 ; j < clickUrls.length(); j ++) {
                                readingOperationBean.clickUrlList.add(clickUrls.optString(j));
                            }
                        }
                    }

                    list.add(readingOperationBean);
                }else if (child.optString("type").equals("ad")){
                    JSONObject object1 = child.optJSONObject("data");
                    MainContentAdBean adBean = new MainContentAdBean();
                    adBean.mADStream= Utils.createAdStreamObject(object1);
                    adBean.viewType = 7;
                    adBean.blockType = 222;
                    list.add(adBean);
                }
            }
        }

    }
}
