/*
 * Shows a course's videos, followed by an optional block of recommended courses, in one list.
 * onCreateView first parses the decrypted cached response for the current courseId, so rows can
 * appear at once, and then requests the same list from the server. Each successful parse rebuilds
 * the shared list field, refreshes the adapter and writes the encrypted response back to the
 * cache. The adapter picks one of three row layouts from each bean's type field: 0 for a video, 1
 * for a section title and 2 for a recommended course. setCourseId has to be called before
 * onCreateView, because both the cache key and the request read courseId there.
 */
package com.velberia.daka;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.CourseBaseBean;
import com.velberia.bean.CourseVideoBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.KSCourseListView;
import com.velberia.comui.KSScrollView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DakaVideoContentListFragment extends BaseFragment {

    /**
     * Inflated once and kept, so a later onCreateView reuses the same layout; the click listener
     * and a new adapter are still attached on every call.
     */
    private View view;
    private KSCourseListView mListView;
    /**
     * The single data source for the adapter; parseJson clears and refills it, and
     * getVideoListJson reads it.
     */
    private ArrayList<CourseBaseBean> list = new ArrayList<>();
    /**
     * Prefix of the cache key; the key is the MD5 of this prefix plus courseId, so each course
     * gets its own cache entry.
     */
    private String CACHE_NAME = "course_detail_video_list_";
    private MyAdapter adapter;
    /**
     * When true, the free badge on free videos is hidden; it is read each time a video row binds.
     */
    private boolean isFree;
    private String courseId;
    /**
     * Purchase flag; the value 0 makes a tap on a non-free video show the buy prompt instead of
     * doing anything else.
     */
    private int isBuy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.daka_video_content_list_fragment, null);
        }

        // Looked up again on each call, so it always points into the current view, which
        // addListViewToScrollView relies on.
        mListView = (KSCourseListView) view.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only video rows (type 0) are handled here; recommended rows get their own click
                // listener in getView.
                int type = list.get(position).type;
                if (type == 0) {
                    CourseVideoBean courseVideoBean = (CourseVideoBean) list.get(position);
                    // Worked case: isBuy 0 and isFree 0 shows the toast; isBuy 1, or a video with
                    // isFree 1, passes through with no action in this listener.
                    if (isBuy == 0 && courseVideoBean.isFree == 0) {
                        KToast.show(getActivity(), R.string.please_buy_course);
                    }
                }
            }
        });
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);

        // The cache is parsed before the network call so the list is filled while the request
        // runs; a later successful response replaces it.
        String cache = getCache();
        if (!TextUtils.isEmpty(cache)) {
            parseJson(cache);
        }
        loadData();
        return view;
    }

    /**
     * Builds a signed GET request for the course's video list and hands the body to parseJson; on
     * error nothing happens and the list keeps whatever it already shows.
     */
    public void loadData() {
        StringBuffer url = new StringBuffer(Const.COURSE_URL);
        url.append("course/column/detail/video/list");
        Map params = Utils.getCommonParams(getActivity());
        params.put("courseId", courseId);
        params.put("key", "1000001");
        params.putAll(Utils.getAllThirdAdParams());
        // The signature is added last so it is computed over every other parameter, including the
        // ad parameters merged just before.
        params.put("signature", Utils.getSignatureWithPath(params, url.toString(), Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url.toString()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                parseJson(response);
            }
        });
    }

    /**
     * Used for both cached and fresh responses; only status 1 replaces the list and refreshes the
     * cache, any other status leaves both untouched, and a JSONException is only logged.
     */
    private void parseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                list.clear();
                JSONObject message = jsonObject.getJSONObject("message");
                JSONArray videoList = message.getJSONArray("videoList");
                for (int i = 0; i < videoList.length(); i++) {
                    CourseVideoBean bean = new CourseVideoBean();
                    JSONObject object = videoList.getJSONObject(i);
                    // The opt getters return 0 or an empty string for missing fields, so a partial
                    // video entry still becomes a row.
                    bean.viewCount = object.optInt("viewCount");
                    bean.videoId = object.optInt("videoId");
                    bean.courseId = object.optInt("courseId");
                    bean.title = object.optString("videoTitle");
                    bean.imageUrl = object.optString("videoSmallImage");
                    bean.videoUrl = object.optString("videoUrl");
                    bean.videoSize = object.optString("videoSize");
                    bean.videoTime = object.optString("videoTime");
                    bean.isFree = object.optInt("isFree");
                    // Type 0 selects the video layout in MyAdapter and is the type the item click
                    // listener checks.
                    bean.type = 0;
                    list.add(bean);
                }
                // moreCourses is optional: when it is absent, or an empty array, no title row and
                // no recommended rows are added.
                JSONArray moreCourses = message.optJSONArray("moreCourses");
                if (moreCourses != null) {
                    for (int i = 0; i < moreCourses.length(); i++) {
                        // Header row placed before the first recommended course
                        if (i==0) {
                            CourseTitleBean titleBean = new CourseTitleBean();
                            titleBean.title = KApp.getApplication().getString(R.string.more_good_course);
                            titleBean.type = 1;
                            list.add(titleBean);
                        }
                        JSONObject object = moreCourses.getJSONObject(i);
                        CourseMoreBean moreBean = new CourseMoreBean();
                        moreBean.type = 2;
                        moreBean.title = object.optString("courseTitle");
                        // Kept as a string here, while video beans store courseId as an int.
                        moreBean.courseId = object.optString("courseId");
                        moreBean.orgName = object.optString("orgName");
                        moreBean.listImage = object.optString("listImage");
                        list.add(moreBean);
                    }
                }
                // The adapter is told about changes once, after both sections are fully built.
                adapter.notifyDataSetChanged();

                // The raw response text is what gets stored, so getCache can feed it straight back
                // into this method.
                saveCache(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves rows straight from the fragment's list, with the bean's type used as the view type.
     */
    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public int getViewTypeCount() {
            // Must match the type values set in parseJson (0, 1, 2); getItemViewType returns
            // bean.type unchanged, so any other value would fall outside this range.
            return 3;
        }
        @Override
        public int getItemViewType(int position) {
            return list.get(position).type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because view types are declared, a recycled convertView always comes from a row of
            // the same type.
            View view = convertView;
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case 0:
                    // Video rows keep no holder, so every bind looks up its child views again.
                    if (view == null) {
                        view = LayoutInflater.from(getActivity()).inflate(R.layout.daka_video_content_list_item, null);
                    }
                    CourseVideoBean bean = (CourseVideoBean) list.get(position);
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    ImageLoader.getInstances().displayImage(bean.imageUrl, image);
                    TextView resultIdAdTv = (TextView) view.findViewById(R.id.result_id_ad_tv);
                    // The badge is shown only for a free video inside a course that is not itself
                    // free, e.g. bean.isFree 1 with isFree false; every other combination hides
                    // it.
                    if (bean.isFree ==1 && !isFree){
                        resultIdAdTv.setVisibility(View.VISIBLE);
                    }else {
                        resultIdAdTv.setVisibility(View.GONE);
                    }
                    TextView title = (TextView) view.findViewById(R.id.title);
                    title.setText(bean.title);
                    TextView time = (TextView) view.findViewById(R.id.time);
                    time.setText(getString(R.string.time_length ,bean.videoTime));
                    TextView playNum = (TextView) view.findViewById(R.id.play_num);
                    playNum.setText(bean.viewCount+"");
                    view.findViewById(R.id.cachSignImage);
                    View underline = view.findViewById(R.id.underline);
                    // Hidden on the first row so the divider appears only between videos.
                    if (position != 0){
                        underline.setVisibility(View.VISIBLE);
                    }else {
                        underline.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    TitleViewHolder titleViewHolder = null;
                    if (view == null) {
                        titleViewHolder = new TitleViewHolder();
                        view = View.inflate(getActivity(), R.layout.story_book_title_layout, null);
                        titleViewHolder.storyBoookTitle = (TextView) view.findViewById(R.id.storyBoookTitle);
                        titleViewHolder.spitLine = view.findViewById(R.id.spitLine);
                        view.setTag(titleViewHolder);
                    } else {
                        titleViewHolder = (TitleViewHolder) view.getTag();
                    }

                    // Covers a recycled view that arrives without a holder tag, so the bind below
                    // never dereferences null.
                    if (titleViewHolder == null) {
                        titleViewHolder = new TitleViewHolder();
                        titleViewHolder.storyBoookTitle = (TextView) view.findViewById(R.id.storyBoookTitle);
                        titleViewHolder.spitLine = view.findViewById(R.id.spitLine);
                        view.setTag(titleViewHolder);
                    }
                    CourseTitleBean titleBean = (CourseTitleBean) list.get(position);
                    titleViewHolder.storyBoookTitle.setText(titleBean.title);
                    break;
                case 2:
                    // Final so the click listener below can read the bean for this position.
                    final CourseMoreBean moreBean = (CourseMoreBean) list.get(position);
                    TypeFive holder = null;
                    if (view == null) {
                        holder = new TypeFive();
                        view = View.inflate(getActivity(), R.layout.course_item_type1, null);
                        holder.orgName = (TextView) view.findViewById(R.id.type);
                        holder.itemTitle = (TextView) view.findViewById(R.id.title);
                        holder.itemImage = (ImageView) view.findViewById(R.id.image);
                        view.setTag(holder);
                    } else {
                        holder = (TypeFive) view.getTag();
                    }

                    holder.itemTitle.setVisibility(View.VISIBLE);
                    holder.orgName.setVisibility(View.VISIBLE);
                    holder.itemImage.setVisibility(View.VISIBLE);
                    holder.itemTitle.setText(moreBean.title);
                    holder.orgName.setText(moreBean.orgName);
                    if(ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(moreBean.listImage, holder.itemImage);
                    }
                    KApp.getApplication().getWindowWidth();
                    Utils.dip2px(KApp.getApplication(), 32);

                    // Set again on every bind so a recycled row opens the course it currently
                    // shows, not the one it showed before.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startCourseDetailActivity(getActivity(), moreBean.courseId+"",moreBean.title);
                        }
                    });
                    break;
            }

            return view;
        }
    }
    /**
     * Read by getCache, saveCache and loadData, so it must be set before the view is created.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Only affects rows bound after the call; onResume re-binds visible rows.
     */
    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    /**
     * Holds the child views of a recommended-course row so a recycled row skips findViewById.
     */
    class TypeFive{
        RelativeLayout parent;
        ImageView itemImage;
        TextView itemTitle;
        TextView orgName;
    }

    class TitleViewHolder {
        TextView storyBoookTitle;
        View spitLine;
    }
    /**
     * Row data for a recommended course, with type 2.
     */
    class CourseMoreBean extends CourseBaseBean {
        public String title;
        public String courseId;
        public String orgName;
        public String listImage;
    }

    /**
     * Encrypts the response with a fixed key and stores it under the same MD5 key that getCache
     * reads; each failure is only logged.
     */
    private void saveCache(String msg) {
    try {
        msg = BaseUtils.enEncrypt(msg, Crypto.getKeyOfVersion834());
    } catch (Exception e) {
        e.printStackTrace();
    }

    try {
        NetCatch.saveStringNoClear(msg, MD5Calculator.calculateMD5(CACHE_NAME + courseId));
    } catch (IOException e) {
        e.printStackTrace();
    }
}

    /**
     * Reads the stored entry and decrypts it; failures are only logged, and onCreateView skips
     * parsing when the result is empty.
     */
    private String getCache() {
        String json = "";
        try {
            json = NetCatch.getNetContentNoMd5(MD5Calculator.calculateMD5(CACHE_NAME + courseId));
            json = BaseUtils.desEncrypt(json, Crypto.getKeyOfVersion834());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    return json;
}

    /**
     * Read only when a video row is tapped, so it can change after the view exists.
     */
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Must be called after onCreateView, since mListView is assigned there.
     */
    public void addListViewToScrollView(KSScrollView sc){
        sc.setListView(mListView);
    }

    /**
     * Exports only the video rows as an array of title, size and url objects; returns an empty
     * string when the list holds no videos.
     */
    public  String getVideoListJson(){
        JSONArray jsonArray = new JSONArray();
        for (CourseBaseBean bean : list) {
            if (bean instanceof CourseVideoBean){
                CourseVideoBean courseVideoBean = (CourseVideoBean) bean;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("title",courseVideoBean.title);
                    jsonObject.put("size",courseVideoBean.videoSize);
                    jsonObject.put("url",courseVideoBean.videoUrl);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.length()>0?jsonArray.toString():"";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before onCreateView; a refresh here re-binds rows so the current
        // isFree value is shown.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Row data for the section title, with type 1.
     */
    class CourseTitleBean extends CourseBaseBean{
        String title;
    }
}
