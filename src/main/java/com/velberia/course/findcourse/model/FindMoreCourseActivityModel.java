/*
 * Fetches one page of courses for an activity and turns the JSON reply into a SearchListBean.
 * getFindMoreCourseListData builds the common parameters, adds activityId, page and a key, signs
 * them, and sends a GET through OkHttpUtils. The reply arrives in an anonymous StringCallback.
 * That callback reports back through at most one of the three FindMoreCourseDataResult methods: a
 * parsed bean, a non-success status, or an exception. Nothing is returned directly, so the caller
 * must pass the listener in with the call.
 */
package com.velberia.course.findcourse.model;

import android.content.Context;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.course.findcourse.bean.SearchResultCourseItem;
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
 * Keeps no state; each call builds its own parameter map and callback, so one instance can serve
 * several requests.
 */
public class FindMoreCourseActivityModel {
    /**
     * 获取活动课程列表
     */
    public void getFindMoreCourseListData(Context context, String url, int activityId, int page, FindMoreCourseDataResult resultData) {
        try {
            String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
            // Starts from the app-wide parameter map from Utils.getCommonParams; the entries below
            // are added to that same map before signing.
            Map<String, String> params = Utils.getCommonParams(context);
            params.put("activityId", activityId + "");
            params.put("page", page + "");
            // mKey is sent as the key parameter, while the secret from Crypto is passed only to
            // the signer and never put into params.
            String mKey = "1000001";
            String mSignKey = Crypto.getOxfordDownloadSecret();
            params.put("key", mKey);
            // Every other parameter is already in the map here, so all of them are present when
            // the signature is computed; a parameter added after this line would not be part of
            // the value computed here.
            params.put("signature", Utils.getSignatureWithPath(params, url, mSignKey));
            // The request runs asynchronously and this method returns before any callback fires,
            // so the outer catch only sees failures raised while assembling, signing or queuing
            // the request.
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A null exception is dropped, and in that case the listener hears nothing.
                    if (e != null) {
                        resultData.callBackFindMoreCourseError(e);
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        List<SearchResultCourseItem> searchResultCourseItemList = new ArrayList<>();
                        SearchListBean searchListBean = new SearchListBean();

                        JSONObject json = new JSONObject(response);
                        // optInt yields 0 when status is missing or not numeric, so such replies
                        // take the data-exception branch.
                        if (1 == json.optInt("status")) {
                            JSONObject jsonObject = json.optJSONObject("message");
                            // With status 1 but no message object, the listener still gets a
                            // SearchListBean with none of its setters called.
                            if (jsonObject != null) {
                                int isHaveImage = jsonObject.optInt("isHaveImage");
                                int isEnd = jsonObject.optInt("isEnd");
                                searchListBean.setIsHaveImage(isHaveImage);
                                searchListBean.setIsEnd(isEnd);

                                JSONArray jsonArray = jsonObject.optJSONArray("courseList");
                                // An absent or empty courseList leaves
                                // setSearchResultCourseItemList uncalled, so the bean carries only
                                // isHaveImage and isEnd.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        SearchResultCourseItem searchResultCourseItem = new SearchResultCourseItem();
                                        JSONObject courseObject = jsonArray.optJSONObject(i);
                                        // Elements that are not objects are skipped, so the list
                                        // can be shorter than the array; for example, [{...}, 5,
                                        // {...}] gives two items.
                                        if (null != courseObject) {
                                            // The opt getters give 0 for missing numeric fields
                                            // and an empty string for missing text fields.
                                            searchResultCourseItem.setDataType(courseObject.optInt("dataType"));
                                            searchResultCourseItem.setCourseId(courseObject.optInt("courseId"));
                                            searchResultCourseItem.setCatId(courseObject.optInt("catId"));
                                            searchResultCourseItem.setTotalVideo(courseObject.optInt("totalVideo"));
                                            searchResultCourseItem.setSalePrice(courseObject.optInt("salePrice"));
                                            searchResultCourseItem.setPrice(courseObject.optInt("price"));
                                            searchResultCourseItem.setTryVideoId(courseObject.optInt("tryVideoId"));
                                            searchResultCourseItem.setIsBuy(courseObject.optInt("isBuy"));
                                            searchResultCourseItem.setVipPrice(courseObject.optInt("vipPrice"));
                                            searchResultCourseItem.setBottomPrice(courseObject.optInt("bottomPrice"));
                                            searchResultCourseItem.setLimitPrice(courseObject.optInt("limitPrice"));
                                            searchResultCourseItem.setLimitStartTime(courseObject.optInt("limitStartTime"));
                                            searchResultCourseItem.setLimitEndTime(courseObject.optInt("limitEndTime"));
                                            searchResultCourseItem.setLiveStartTime(courseObject.optLong("liveStartTime"));
                                            searchResultCourseItem.setLiveEndTime(courseObject.optInt("liveEndTime"));
                                            searchResultCourseItem.setCourseTitle(courseObject.optString("courseTitle"));
                                            searchResultCourseItem.setOrgName(courseObject.optString("orgName"));

                                            // If getString throws a JSONException on a tag
                                            // element, the whole reply is abandoned and only
                                            // callBackFindMoreCourseError fires.
                                            JSONArray jsonTagArray = courseObject.optJSONArray("tagList");
                                            if (null != jsonTagArray) {
                                                for (int j = 0; j < jsonTagArray.length(); j++) {
                                                    searchResultCourseItem.tagList.add(jsonTagArray.getString(j));
                                                }
                                            }

                                            searchResultCourseItem.setListImage(courseObject.optString("courseTeacherImage"));
                                            searchResultCourseItem.setListImageV9(courseObject.optString("listImageV9"));
                                            searchResultCourseItem.setListImageWeb(courseObject.optString("listImageWeb"));
                                            searchResultCourseItem.setListImagePc(courseObject.optString("listImagePc"));
                                            searchResultCourseItem.setListImage(courseObject.optString("listImage"));
                                            searchResultCourseItem.setCourseDescription(courseObject.optString("courseDescription"));
                                            searchResultCourseItem.setTeacherName(courseObject.optString("teacherName"));
                                            searchResultCourseItem.setDescription(courseObject.optString("description"));
                                            searchResultCourseItem.setPeopleNum(courseObject.optInt("peopleNum"));
                                            searchResultCourseItem.setCourseSize(courseObject.optInt("courseSize"));
                                            // Reads limitStartTime again; the value set above is
                                            // kept.
                                            searchResultCourseItem.setLimitStartTime(courseObject.optInt("limitStartTime"));
                                            searchResultCourseItem.setCourseTeacherImage(courseObject.optString("courseTeacherImage"));
                                            searchResultCourseItemList.add(searchResultCourseItem);
                                        }
                                    }
                                    searchListBean.setSearchResultCourseItemList(searchResultCourseItemList);
                                }
                            }
                            // Called for every status-1 reply that parsed, even when no course was
                            // found.
                            resultData.callBackFindMoreCourseResultList(searchListBean);
                        } else {
                            resultData.callBackFindMoreCourseDataException();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parsing errors go to the same method as network errors, so the listener
                        // cannot tell them apart by which callback fires.
                        resultData.callBackFindMoreCourseError(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            resultData.callBackFindMoreCourseError(e);
        }
    }


    /**
     * Listener for getFindMoreCourseListData: the result method gets the parsed bean, the
     * data-exception method a reply whose status is not 1, and the error method network or JSON
     * failures.
     */
    public interface FindMoreCourseDataResult {
        void callBackFindMoreCourseResultList(SearchListBean searchListBean);

        void callBackFindMoreCourseDataException();

        void callBackFindMoreCourseError(Exception e);
    }
}
