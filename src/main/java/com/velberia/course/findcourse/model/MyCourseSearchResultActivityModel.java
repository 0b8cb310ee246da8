/*
 * Loads the filter tags for course search and runs paged, filtered course searches. getTagData
 * fetches the tag groups and sorts them into two ChoseCourseBean objects, one for the identity
 * field and one for every other field, building a themed AuthoritySecondTabBean for each tag.
 * getchooseCourseListData sends a signed, paged query with identity and type filters, optionally
 * marked as a live-course search, and parses the reply into a SearchListBean. Both methods run
 * asynchronously through OkHttpUtils and answer only through their own listener interface.
 */
package com.velberia.course.findcourse.model;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.findcourse.bean.ChoseCourseBean;
import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.course.findcourse.bean.SearchResultCourseItem;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state; each request builds its own parameter map and callback.
 */
public class MyCourseSearchResultActivityModel {
    /**
     * Only shows a fixed toast and performs no request.
     */
    public void getdata(Context context) {
        KToast.show(context, "假装有数据");
    }

    /**
     * 获取筛选标签
     */
    public void getTagData(Context context, String url, SearchDataResult resultData) {
        // Unlike the search methods, this request sends only the common parameters; no key or
        // signature is added.
        try {
            String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> params = Utils.getCommonParams(context);

            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (e != null) {
                        resultData.callBackSearchError(e);
                    }
                }

                @Override
                public void onResponse(String response) {
                    // Both beans start empty, so if the reply has no identity entry, identityBean
                    // is passed back with nothing set.
                    ChoseCourseBean identityBean = new ChoseCourseBean();
                    ChoseCourseBean directionBean = new ChoseCourseBean();
                    try {
                        JSONObject json = new JSONObject(response);

                        // Only status 1 is handled and any other status yields no callback. A
                        // missing or non-array message makes getJSONArray throw, which reaches
                        // callBackSearchError. An empty array sends nothing.
                        if (1 == json.optInt("status")) {
                            JSONArray jsonArray = json.getJSONArray("message");

                            if (jsonArray != null && jsonArray.length() > 0) {
                                String field = "";
                                String title = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    // field is reassigned for each entry, and the check after the
                                    // data loop uses this same value.
                                    field = jsonObject.optString("field");
                                    title = jsonObject.optString("title");
                                    // Every field other than identity goes to directionBean, so
                                    // later entries overwrite earlier ones; with fields identity,
                                    // a and b, the second bean ends up with b's field and title.
                                    if ("identity".equals(field)) {
                                        identityBean.setField(field);
                                        identityBean.setTitle(title);
                                    } else {
                                        directionBean.setField(field);
                                        directionBean.setTitle(title);
                                    }
                                    JSONArray jsonArray1 = jsonObject.optJSONArray("data");
                                    // An entry with a missing or empty data array keeps whatever
                                    // tag list its bean already had, though its field and title
                                    // were still applied above.
                                    if (jsonArray1 != null && jsonArray1.length() > 0) {
                                        List<AuthoritySecondTabBean> list = new ArrayList<>();
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject object1 = jsonArray1.optJSONObject(j);
                                            AuthoritySecondTabBean authoritySecondTabBean = new AuthoritySecondTabBean();

                                            String textName = object1.optString("title");
                                            String priorityStr = object1.optString("type");
                                            // Tags that lack a title or a type are skipped; type
                                            // must be a decimal integer string such as "3", which
                                            // becomes the tab id.
                                            if (!TextUtils.isEmpty(priorityStr) && !TextUtils.isEmpty(textName)) {
                                                authoritySecondTabBean.tabName = textName;
                                                authoritySecondTabBean.id = Integer.parseInt(priorityStr);
                                                // Colours are resolved from the current theme for
                                                // each tag, giving every tab its normal text and
                                                // stroke colours and a transparent fill.
                                                int textColor = ThemeUtil.getThemeColor(context, R.color.color_5);
                                                authoritySecondTabBean.textColor = textColor;
                                                int strokeColor = ThemeUtil.getThemeColor(context, R.color.color_7);
                                                authoritySecondTabBean.strokeColor = strokeColor;
                                                authoritySecondTabBean.solidColor = context.getResources().getColor(R.color.transparent);

                                                // (int) (255 * 0.1) truncates 25.5 to 25, which is
                                                // passed as the third argument for both the clicked
                                                // stroke colour and the clicked fill colour.
                                                int clickStrokeColor = ThemeUtil.getThemeColor(context, R.color.color_11, (int) (255 * 0.1));
                                                authoritySecondTabBean.clickStrokeColor = clickStrokeColor;
                                                int clickTextColor = ThemeUtil.getThemeColor(context, R.color.color_11);
                                                authoritySecondTabBean.clickTextColor = clickTextColor;
                                                int clickSolidColor = ThemeUtil.getThemeColor(context, R.color.color_11, (int) (255 * 0.1));
                                                authoritySecondTabBean.clickSolidColor = clickSolidColor;
                                                list.add(authoritySecondTabBean);
                                            }
                                        }
                                        // The same field is checked again so the list lands in the
                                        // bean that received this entry's field and title.
                                        if ("identity".equals(field)) {
                                            identityBean.setAuthoritySecondTabBeanList(list);
                                        } else {
                                            directionBean.setAuthoritySecondTabBeanList(list);
                                        }
                                    }
                                }
                                // Sent once, after all entries, with the identity bean first and
                                // the other bean second.
                                resultData.callBackSearchDataResultList(identityBean, directionBean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultData.callBackSearchError(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            resultData.callBackSearchError(e);
        }
    }


    /**
     * 课程搜索
     */
    public void getchooseCourseListData(Context context, String url, String q, String identity, String type, int page, int size, SearchDataResultCourseList resultData) {
        // Delegates with isLiveSearch false, so no liveCourse parameter is sent.
        getchooseCourseListData(context, url, q, identity, type, page, size, false, resultData);
    }

    public void getchooseCourseListData(Context context, String url, String q, String identity, String type, int page, int size, boolean isLiveSearch, SearchDataResultCourseList resultData) {
        try {
            String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> params = Utils.getCommonParams(context);
            // Each filter is sent even when null or empty; appending an empty string turns a null
            // value into the text "null".
            params.put("q", q + "");
            params.put("identity", identity + "");
            params.put("type", type + "");
            params.put("page", page + "");
            params.put("size", size + "");
            String mKey = "1000001";
            String mSignKey = Crypto.getOxfordDownloadSecret();
            params.put("key", mKey);
            // liveCourse is added before signing, so it is in the map when the signature is
            // computed.
            if (isLiveSearch) {
                params.put("liveCourse", "true");
            }
            // Order matters: the signature is computed while q still holds the raw query, and q is
            // replaced only afterwards.
            params.put("signature", Utils.getSignatureWithPath(params, url, mSignKey));
            // The q that is sent is the UTF-8 URL-encoded form; for example, "a b" becomes "a+b".
            // A null q makes URLEncoder.encode throw, and the outer catch reports that.
            params.put("q", URLEncoder.encode(q, "UTF-8"));

            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (e != null) {
                        resultData.callBackSearchError(e);
                    }
                }

                @Override
                public void onResponse(String response) {
                    ChoseCourseBean identityBean = new ChoseCourseBean();
                    ChoseCourseBean directionBean = new ChoseCourseBean();
                    try {
                        JSONObject json = new JSONObject(response);
                        // On status 1 with a message object, the listener gets a bean with isEnd
                        // and page from the reply; if message is missing, nothing is sent.
                        if (1 == json.optInt("status")) {
                            JSONObject jsonObject = json.optJSONObject("message");
                            if (jsonObject != null) {
                                SearchListBean searchListBean = new SearchListBean();
                                List<SearchResultCourseItem> searchResultCourseItemList = new ArrayList<>();
                                // Both default to 0 when absent; this page shadows the request's
                                // page argument inside the callback.
                                int isEnd = jsonObject.optInt("isEnd");
                                int page = jsonObject.optInt("page");
                                searchListBean.setIsEnd(isEnd);
                                searchListBean.setPage(page);

                                JSONArray jsonArray = jsonObject.optJSONArray("list");
                                // An absent or empty list leaves setSearchResultCourseItemList
                                // uncalled, so the bean holds only isEnd and page.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        SearchResultCourseItem searchResultCourseItem = new SearchResultCourseItem();
                                        JSONObject courseObject = jsonArray.optJSONObject(i);
                                        // Elements that are not objects are skipped; the opt
                                        // getters give 0 or an empty string for missing fields.
                                        if (null != courseObject) {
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
                                            searchResultCourseItem.setCourseTitle(courseObject.optString("courseTitle"));
                                            searchResultCourseItem.setLiveStartTime(courseObject.optLong("liveStartTime"));
                                            searchResultCourseItem.setLiveEndTime(courseObject.optInt("liveEndTime"));
                                            searchResultCourseItem.setOrgName(courseObject.optString("orgName"));

                                            JSONArray jsonTagArray = courseObject.optJSONArray("tagList");
                                            if (null != jsonTagArray) {
                                                for (int j = 0; j < jsonTagArray.length(); j++) {
                                                    // A JSONException from getString abandons the whole
                                                    // reply, and only callBackSearchError fires.
                                                    searchResultCourseItem.tagList.add(jsonTagArray.getString(j));
                                                }
                                            }

                                            searchResultCourseItem.setListImage(courseObject.optString("courseTeacherImage"));
                                            searchResultCourseItem.setListImageV9(courseObject.optString("listImageV9"));
                                            searchResultCourseItem.setListImageWeb(courseObject.optString("listImageWeb"));
                                            searchResultCourseItem.setListImagePc(courseObject.optString("listImagePc"));
                                            searchResultCourseItem.setCourseDescription(courseObject.optString("courseDescription"));
                                            searchResultCourseItem.setTeacherName(courseObject.optString("teacherName"));
                                            searchResultCourseItem.setDescription(courseObject.optString("description"));
                                            searchResultCourseItem.setCourseTeacherImage(courseObject.optString("courseTeacherImage"));

                                            searchResultCourseItem.setCourseSize(courseObject.optInt("courseSize"));
                                            searchResultCourseItem.setPeopleNum(courseObject.optInt("peopleNum"));
                                            searchResultCourseItemList.add(searchResultCourseItem);
                                        }
                                    }
                                    searchListBean.setSearchResultCourseItemList(searchResultCourseItemList);
                                }
                                resultData.callBackSearchDataResultList(searchListBean);
                            }
                        } else {
                            // A status other than 1 still reports through the success callback,
                            // with page and isEnd but no course list, so callers see it as an
                            // empty result page.
                            JSONObject jsonObject = json.optJSONObject("message");
                            if (jsonObject != null) {
                                int isEnd = jsonObject.optInt("isEnd");
                                int page = jsonObject.optInt("page");
                                SearchListBean searchListBean = new SearchListBean();
                                searchListBean.setPage(page);
                                searchListBean.setIsEnd(isEnd);
                                resultData.callBackSearchDataResultList(searchListBean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultData.callBackSearchError(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            resultData.callBackSearchError(e);
        }
    }

    /**
     * Listener for getTagData: the first bean holds the identity tag group and the second holds
     * the last other group.
     */
    public interface SearchDataResult {
        void callBackSearchDataResultList(ChoseCourseBean choseCourseBean, ChoseCourseBean choseCourseBean1);

        void callBackSearchError(Exception e);
    }

    /**
     * Listener for getchooseCourseListData; replies with status 1 and replies with any other
     * status both arrive through callBackSearchDataResultList.
     */
    public interface SearchDataResultCourseList {
        void callBackSearchDataResultList(SearchListBean searchListBean);

        void callBackSearchError(Exception e);
    }

}
