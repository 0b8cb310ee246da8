/*
 * Model for the plan home screen, mixing network requests with queries on the ReciteDataBase
 * singleton held in dbManage. getdata, reportPersonCount, queryNearWord and getDialogWordCount
 * send GETs with the common parameters and report parsed results through MessageInterface,
 * IsHasNearWord or WordCount. No callback fires on a network or parse error. The remaining methods
 * are synchronous and return counts, word lists or word books read directly from the database.
 * Most of those re-fetch the singleton first if dbManage is null.
 */
package com.velberia.mvpfornewlearnword.model;

import android.content.Context;

import com.velberia.mvpfornewlearnword.bean.Bannner;
import com.velberia.mvpfornewlearnword.bean.Course;
import com.velberia.mvpfornewlearnword.bean.Video;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.model.ReciteWordModel;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 新版计划首页
 *
 */
public class MainPlanActivityModelData {

    /**
     * Set in the constructor and shared by every database method; most of them fetch the instance
     * again if it is null.
     */
    ReciteDataBase dbManage = null;

    public MainPlanActivityModelData() {
        dbManage = ReciteDataBase.getInstance();
    }

    /**
     * 获取课程、视频和横幅数据
     */
    public void getdata(Context context, String caseId, int courseId, int indistinguishable, int unFamiliar, final MessageInterface messageInterface) {
        // The request is sent to the caseId argument as its URL; courseId goes out as "type",
        // indistinguishable as "id" and unFamiliar as "identity".
        try {
            Map<String, String> map = Utils.getCommonParams(context);
            map.put("type", "" + courseId);
            map.put("id", "" + indistinguishable);
            map.put("identity", "" + unFamiliar);
            OkHttpUtils.get().params(map).url(caseId).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response) {
                    ArrayList<Course> resultModelList = new ArrayList<>();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        // A missing "error" key also reads as 0, so it counts as success.
                        if (object.optInt("error") == 0) {
                            JSONObject object2 = object.optJSONObject("data");
                            Bannner bannervalue;
                            JSONObject banner = object2.optJSONObject("banner");
                            // Without a "banner" object, getmessage receives null for the banner.
                            if (banner != null) {
                                bannervalue = new Bannner();
                                bannervalue.setId(banner.optInt("id"));
                                bannervalue.setTitle(banner.optString("title"));
                                bannervalue.setParaphrase(banner.optString("paraphrase"));
                                bannervalue.setImage(banner.optString("image"));
                                bannervalue.setUrl(banner.optString("url"));
                                bannervalue.setType(banner.optInt("type"));
                                // payTrace is read as an int and stored as its decimal text, so a
                                // missing value becomes "0".
                                bannervalue.setPayTrace(String.valueOf(banner.optInt("payTrace")));
                            } else {
                                bannervalue = null;
                            }
                            // Stays null when the response has no "video" object.
                            Video videovalue = null;
                            JSONObject video = object2.optJSONObject("video");
                            if (video != null) {
                                videovalue = new Video();
                                videovalue.setClassId(video.optString("courseId"));
                                videovalue.setCourse(video.optString("course"));
                                videovalue.setUrl(video.optString("url"));
                                videovalue.setPropose(video.optInt("propose"));
                                videovalue.setNumber(video.optInt("number"));
                                videovalue.setPayTrace(String.valueOf(video.optInt("payTrace")));
                            }
                            JSONArray array = object2.optJSONArray("course");
                            // The course list stays empty when "course" is absent or empty, and
                            // the loop runs only when the first element is non-null.
                            if (array != null && array.length() > 0)
                                if (array.get(0) != null)
                                    for (int i = 0; i < array.length(); i++) {
                                        if (array == null || array.get(i) == null)
                                            continue;
                                        JSONObject object3 = (JSONObject) array.get(i);
                                        Course course = new Course();
                                        course.setImage(object3.optString("image"));
                                        course.setTeacherName(object3.optString("teacherName"));
                                        course.setName(object3.optString("name"));
                                        course.setSchoolHour(object3.optString("schoolHour"));
                                        course.setId(object3.optString("id"));
                                        course.setDesc(object3.optString("desc"));
                                        course.setPayTrace(String.valueOf(object3.optInt("payTrace")));
                                        resultModelList.add(course);
                                    }
                            // Called once per successful response, possibly with an empty course
                            // list and null video or banner.
                            messageInterface.getmessage(resultModelList, videovalue, bannervalue);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports to the server without returning anything: the response is parsed but no callback
     * exists, so the caller cannot learn whether the call succeeded.
     */
    public void reportPersonCount(Context context, String caseId, int indistinguishable, int unFamiliar) {
        try {
            Map<String, String> map = Utils.getCommonParams(context);
            map.put("type", "" + indistinguishable);
            map.put("id", "" + unFamiliar);
            OkHttpUtils.get().url(caseId).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if (object.optInt("error") == 0) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以今天学过的单词请求接口，统计返回数据中这些单词对应条目的总数
     */
    public void queryNearWord(final Context context, String caseId, String courseId, int indistinguishable, final IsHasNearWord messageInterface) {
        // Reads today's learned words from the database synchronously, on the calling thread,
        // before the request is queued.
        try {
            String id = "";
            // Holds the plain word list so that onResponse can look up each word as a key in the
            // response "data".
            List<String> smili = new ArrayList<>();
            long time = System.currentTimeMillis();
            // The current time is passed so the database can decide which words count as learned
            // today.
            List<ReciteWordModel> reciteWordModels = dbManage.getReciteTodayLearnedWords(courseId, indistinguishable, time);
            String wordId = "";
            for (int i = 0; i < reciteWordModels.size(); i++) {
                smili.add(reciteWordModels.get(i).getWord());
                wordId = reciteWordModels.get(i).getWord();
                if (i == 0) {
                    id = id + wordId;
                }
                id = id + "," + wordId;
            }
            Map<String, String> map = Utils.getCommonParams(context);
            map.put("words", id);
            OkHttpUtils.get().url(caseId).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response) {
                    JSONObject object = null;
                    int a = 0;
                    try {
                        object = new JSONObject(response);
                        // Sums the lengths of the arrays stored under each learned word, e.g.
                        // words ["a","b"] with data {"a":[x,y],"b":[z]} give 3; words without an
                        // array add nothing.
                        JSONObject data = (JSONObject) object.opt("data");
                        if (data != null) {
                            for (int i = 0; i < smili.size(); i++) {
                                if (data.optJSONArray(smili.get(i)) != null) {
                                    a = a + data.optJSONArray(smili.get(i)).length();
                                }
                            }
                        }
                        // Called even when "data" is missing, with a count of 0.
                        messageInterface.getHasWord(a);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询最近学习的词库
     *
     * @return
     */
    public ReciteWordBookModel getNowWordPlan() {
        // Re-obtains the singleton in case dbManage is null; the same guard appears in the other
        // database readers.
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        return dbManage.getRecentLearningWordBook();
    }


    /**
     * 按状态统计该词库的单词数量
     */
    public int choiceWordTitleCount(String caseId, int courseId, int indistinguishable) {
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        int count = 0;
        // Only states 0 to 3 are queried; any other value returns 0 without touching the database.
        switch (indistinguishable) {

            case 0:
                // courseId is passed as the database call's second argument, alongside caseId and
                // the state.
                count = dbManage.getReciteWordsCountByState(caseId, courseId, 0);
                break;
            case 1:
                count = dbManage.getReciteWordsCountByState(caseId, courseId, 1);
                break;
            case 2:
                count = dbManage.getReciteWordsCountByState(caseId, courseId, 2);
                break;
            case 3:
                count = dbManage.getReciteWordsCountByState(caseId, courseId, 3);
                break;
        }
        return count;
    }


    /**
     * 该词库的所有单词
     */

    public List<ReciteWordModel> choiceALLWord(String caseId, int indistinguishable) {
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        return dbManage.getReciteTotalWords(caseId, indistinguishable);
    }

    public int choiceALLWordSize(String caseId, int indistinguishable) {
        List<ReciteWordModel> models = choiceALLWord(caseId, indistinguishable);
        // A null list from the database is treated as 0 words.
        return models != null ? models.size() : 0;
    }

    /**
     * 获取该词库的待复习单词量
     */
    public int chiceMemorizingWordsSize(String caseId, int courseIndistinguishable) {
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        return dbManage.getReciteBookMemorizingWordsCount(caseId, courseIndistinguishable);
    }

    /**
     * 获得系数值
     */
    public int getCoefficientCount(String caseId, int indistinguishable){
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        // Returns the rounded average recite count of the words in state 1, e.g. recite counts 2,
        // 3 and 3 with count 3 give round(8/3 = 2.67) = 3.
        List<ReciteWordModel> reciteWordByState = dbManage.getReciteWordsByState(caseId, indistinguishable, 1);
        // The divisor comes from a separate count query, not from the size of the list loaded
        // above.
        int count=dbManage.getReciteWordsCountByState(caseId, indistinguishable, 1);
        int coordinate=0;
        ArrayList<ReciteWordModel> readdingWords = new ArrayList<>();
        readdingWords.addAll(reciteWordByState);
        for (int i = 0; i < readdingWords.size(); i++) {
            coordinate += readdingWords.get(i).getReciteCount();
        }
        // The zero check matters: a positive sum divided by 0f is Infinity, which Math.round turns
        // into Integer.MAX_VALUE.
        return count!=0?Math.round((float)coordinate/(float)count):0;
    }

    /**
     * Unlike the other database readers, this one has no null guard and relies on the constructor
     * having set dbManage.
     */
    public ReciteWordBookModel initDataFromDB(String caseId, int indistinguishable, long preStudyTime, boolean isCur, boolean needsyn) {
        return dbManage.getReciteBook(caseId, indistinguishable, preStudyTime, isCur, needsyn);
    }


    public  interface  WordCount{
        void getWordCount(List<String> msg);
    }

    /**
     * Success here is signalled by "errno" being 0, unlike the "error" key checked by getdata.
     */
    public  void getDialogWordCount(Context context,String caseId,String courseId,WordCount messageInterface){
        Map<String, String> map = Utils.getCommonParams(context);
        map.put("id",""+courseId);
        OkHttpUtils.get().url(caseId).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                List<String>list=new ArrayList<>();
                try {
                    JSONObject object=new JSONObject(response);
                    if (object.optInt("errno")==0){
                        JSONArray array= object.optJSONArray("data");
                        for (int i = 0; i <array.length() ; i++) {
                                // Elements are stored through toString, so numbers and objects
                                // alike reach the callback as text.
                                list.add(array.get(i).toString());
                        }
                        messageInterface.getWordCount(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Receives the course list together with the video and banner, either of which may be null.
     */
    public interface MessageInterface {
        void getmessage(ArrayList<Course> list, Video video, Bannner bannervalue);

    }

    /**
     * Receives the total number of entries found for today's learned words.
     */
    public interface IsHasNearWord {
        void getHasWord(int hasWordCount);
    }

}
