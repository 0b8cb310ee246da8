/*
 * Fetches course data from three GET endpoints under the course base URL and publishes the parsed
 * results through three LiveData fields: the banner, the column list and a paged list of course
 * items. Each request starts from the common parameters, adds its own, then signs the whole set
 * together with the URL using the download secret and appends the signature. A response counts as
 * valid only when "code" is 1 and "msg" is exactly "success". Every failure path (network error,
 * bad JSON, non-success code) posts null, so observers treat null as "load failed". Column parsing
 * runs on an RxJava io thread; banner and page parsing run directly in the HTTP callback, and
 * parseItemInfo is shared by the page and column parsers.
 */
package com.velberia.course;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.bean.EbookHeadBean;
import com.velberia.comui.KToast;
import com.velberia.oraltraining.adapter.MultipleType;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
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

public class WpsCourseViewModel extends ViewModel {
    private static final String TAG = "WpsCourseViewModel";

    /**
     * One entry per column (a WpsCourseBean) in server order, or null on failure.
     */
    private MutableLiveData<List<MultipleType>> courseColumnLiveData=new MutableLiveData<>();
    /**
     * Holds a single WpsCourseBannerBean carrying every banner image, or null when the request
     * fails or returns no banners.
     */
    private MutableLiveData<MultipleType> courseBannerLiveData=new MutableLiveData<>();
    /**
     * One page of course items for the more-courses screen; an empty list means a successful but
     * empty page, and null means failure.
     */
    private MutableLiveData<List<WpsCourseBean.WpsCourseItemInfo>> iteminfoLiveData=new MutableLiveData<>();

    public MutableLiveData<List<MultipleType>> getCourseColumnLiveData() {
        return courseColumnLiveData;
    }

    public MutableLiveData<MultipleType> getCourseBannerLiveData() {
        return courseBannerLiveData;
    }

    public MutableLiveData<List<WpsCourseBean.WpsCourseItemInfo>> getIteminfoLiveData() {
        return iteminfoLiveData;
    }

    /**
     * Results arrive only through iteminfoLiveData, never as a return value. The more-courses
     * screen passes its column id as type, so the server filters by column.
     */
    public void getMoreCourses(int type,int pageNo,int pageSize){
        String url = Const.COURSE_URL + "course/edu/page";
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        params.put("type",String.valueOf(type));
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("client","2");

        // The signature is computed from the params as they stand at this point, so every other
        // parameter must be put before this line, and the signature itself is added afterwards.
        String signature = Utils.getSignatureWithPath(params, url.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Posting null rather than an empty list is how the observer learns the request
                // failed.
                iteminfoLiveData.postValue(null);
            }

            @Override
            public void onResponse(String s) {
                try {
                    // Malformed JSON, a missing "data" object or a missing "list" array all throw
                    // here and end up as a null post.
                    parseMoreCourseJson(s);
                }catch (Exception e){
                    e.printStackTrace();
                    iteminfoLiveData.postValue(null);
                }
            }
        });
    }

    /**
     * Posts the parsed "data.list" array on success. For example, code 1 with msg "ok" posts null,
     * and a success response with an empty list posts an empty list.
     */
    private void parseMoreCourseJson(String jsonStr) throws Exception{
        JSONObject jsonObject = new JSONObject(jsonStr);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("msg");
        if (code == 1&&"success".equals(msg)){
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray list = data.optJSONArray("list");
            List<WpsCourseBean.WpsCourseItemInfo> itemInfos = parseItemInfo(list);
            iteminfoLiveData.postValue(itemInfos);
        }else{
            iteminfoLiveData.postValue(null);
        }
    }

    /**
     * Only the key and the common params are sent; network errors also show the exception message
     * as a toast.
     */
    public void getBannerData(){
        String url = Const.COURSE_URL + "course/edu/banner";
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(params, url.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                KToast.show(KApp.getApplication(),e.getMessage());
                courseBannerLiveData.postValue(null);
            }

            @Override
            public void onResponse(String s) {
                try {
                    parseBannerJson(s);
                }catch (Exception e){
                    e.printStackTrace();
                    courseBannerLiveData.postValue(null);
                }
            }
        });
    }

    /**
     * Builds one EbookHeadBean per element of the "data" array and wraps them all in a single
     * banner bean. A missing or empty array posts null instead of an empty banner.
     */
    private void parseBannerJson(String json) throws Exception{
        JSONObject jsonObject = new JSONObject(json);
        int code = jsonObject.optInt("code");
        String msg=jsonObject.optString("msg");
        if (code==1&&"success".equals(msg)){
           JSONArray data = jsonObject.optJSONArray("data");
           if (data!=null&&data.length()>0){
               ArrayList<EbookHeadBean> ebookHeadBeans=new ArrayList<>();
               WpsCourseBannerBean wpsCourseBannerBean=new WpsCourseBannerBean();
               for (int i=0;i<data.length();i++){
                   EbookHeadBean ebookHeadBean=new EbookHeadBean();
                   JSONObject itemJson = data.getJSONObject(i);
                   ebookHeadBean.imageUrl=itemJson.optString("image");
                   ebookHeadBean.type=3;
                   // The "url" field is parsed as the numeric course id, e.g. "42" gives courseId
                   // 42. A missing field yields "", and Integer.parseInt then throws, which
                   // discards the whole banner through the caller's catch.
                   ebookHeadBean.courseId=Integer.parseInt(itemJson.optString("url"));
                   ebookHeadBeans.add(ebookHeadBean);
               }
               wpsCourseBannerBean.headBeanList=ebookHeadBeans;
               courseBannerLiveData.postValue(wpsCourseBannerBean);
           }else{
               courseBannerLiveData.postValue(null);
           }
        }else{
            courseBannerLiveData.postValue(null);
        }
    }

    /**
     * Unlike the other two requests, the response is handed to startToParseJsonInIOThread instead
     * of being parsed inside the callback.
     */
    public void getColumnsData(){
        String url = Const.COURSE_URL + "course/edu/columns";
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(params, url.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                KToast.show(KApp.getApplication(),e.getMessage());
                courseColumnLiveData.postValue(null);
            }

            @Override
            public void onResponse(String s) {
                // No try/catch is needed here, because exceptions thrown while parsing are routed
                // to the Rx onError handler.
                startToParseJsonInIOThread(s);
            }
        });

    }

    /**
     * Parses on Schedulers.io() and delivers to the main thread. RxJava's create operator turns an
     * exception thrown in subscribe into onError, and a null parse result is turned into an
     * explicit error, so both cases post null. The emitter sends one onNext and never calls
     * onComplete.
     */
    private void startToParseJsonInIOThread(String json){
        Observable.create(new ObservableOnSubscribe<List<MultipleType>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipleType>> emitter) throws Exception {
               List<MultipleType> multipleTypes=parseColumnJson(json);
               if (multipleTypes!=null){
                   emitter.onNext(multipleTypes);
               }else{
                   emitter.onError(new Exception("can not load data list"));
               }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MultipleType>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<MultipleType> multipleTypes) {
                        courseColumnLiveData.postValue(multipleTypes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseColumnLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns null for a non-success response, which the caller converts into an error. A missing
     * "data" array throws NullPointerException, and a column without "columnCourseVos" throws
     * JSONException via getJSONArray, failing the whole parse.
     */
    private List<MultipleType> parseColumnJson(String jsonStr) throws Exception{
        JSONObject jsonObject = new JSONObject(jsonStr);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("msg");
        if (code==1&&"success".equals(msg)){
           JSONArray jsonArray = jsonObject.optJSONArray("data");
           List<MultipleType> dataList=new ArrayList<>();
           for (int i=0;i<jsonArray.length();i++){
               JSONObject itemObj = jsonArray.getJSONObject(i);
               WpsCourseBean bean=new WpsCourseBean();
               bean.setColumnTitle(itemObj.optString("columnTitle"));
               bean.setDescription(itemObj.optString("description"));
               bean.setColumnId(itemObj.optInt("columnId"));
               JSONArray columnCourseVos = itemObj.getJSONArray("columnCourseVos");
               List<WpsCourseBean.WpsCourseItemInfo> itemInfoList = parseItemInfo(columnCourseVos);
               // The bean keeps both the flat course list and the WpsColumn groups built below.
               bean.setColumnCourseVos(itemInfoList);
               // Each sublist produced by Utils.getSubList with size 3 is wrapped in its own
               // WpsColumn.
               List<List<WpsCourseBean.WpsCourseItemInfo>> subList = Utils.getSubList(itemInfoList, 3);
               List<WpsColumn> wpsColumns=new ArrayList<>();
               for (List<WpsCourseBean.WpsCourseItemInfo> subInfoList:subList){
                   WpsColumn wpsColumn=new WpsColumn();
                   wpsColumn.infoList=subInfoList;
                   wpsColumns.add(wpsColumn);
               }
               bean.setColumnList(wpsColumns);
               dataList.add(bean);
           }
           return dataList;
        }
        return null;
    }

    /**
     * A null array throws NullPointerException; missing fields fall back to "" for strings and 0
     * for ints.
     */
    private List<WpsCourseBean.WpsCourseItemInfo> parseItemInfo(JSONArray jsonArray) throws Exception{
        List<WpsCourseBean.WpsCourseItemInfo> dataList=new ArrayList<>();
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            WpsCourseBean.WpsCourseItemInfo itemInfo=
                    new WpsCourseBean.WpsCourseItemInfo();
            itemInfo.setName(jsonObject.optString("name"));
            // First removes every space, then turns newlines into spaces, e.g. "Learn Excel\nfast"
            // becomes "LearnExcel\nfast" and then "LearnExcel fast".
            itemInfo.setDescription(jsonObject.optString("description").replaceAll(" ","").replace("\n"," "));
            itemInfo.setCount(jsonObject.optInt("count"));
            // Only newlines are replaced here; spaces in the teacher title are kept.
            itemInfo.setTeacherTitle(jsonObject.optString("teacherTitle").replace("\n"," "));
            itemInfo.setPrice(jsonObject.optInt("price"));
            itemInfo.setTeacher(jsonObject.optString("teacher"));
            itemInfo.setTeacherImage(jsonObject.optString("teacherImage"));
            // The id is read as text, and optString renders a numeric JSON id as its decimal
            // string.
            itemInfo.setId(jsonObject.optString("id"));
            dataList.add(itemInfo);
        }
        return dataList;
    }

}
