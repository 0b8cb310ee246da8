/*
 * Shows a course's video list in a RecyclerView, loading it with a signed GET to the course-detail
 * video-list endpoint and falling back to an encrypted on-disk copy when the request fails. A
 * response with status 1 replaces mCourseVideoList, hands one live lesson to the filter callback,
 * refreshes the adapter and rewrites the cache, so only such responses get cached. setCourseId has
 * to be called before the view is created, because onCreateView starts loadData and both the
 * request and the cache key read courseId. Row taps go to the item click listener.
 */
package com.velberia.course;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.course.mycourse.CourseDetailNotBuyFragment;
import com.velberia.databinding.ItemCourseDetailVideoListLayoutBinding;
import com.velberia.fragment.BaseFragment;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoContentListFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the inflated layout is reused when the fragment's view is
     * recreated; only the RecyclerView setup is redone.
     */
    private View view;

    private RecyclerView recyclerView;

    /**
     * Shared by parseJson, filterLiveCourse and the adapter; it is cleared and refilled in place,
     * so the adapter keeps reading the same instance.
     */
    private List<CourseVideoBean> mCourseVideoList = new ArrayList<>();

    private VideoListAdapter adapter;

    private IVideoLiveFilterCallback filterCallback;

    private ICourseItemClickListener itemClickListener;

    private String courseId;

    /**
     * Joined with courseId and MD5-hashed to form a per-course cache key, so each course keeps its
     * own cached list.
     */
    private String CACHE_NAME = "course_detail_video_list_";

    public VideoContentListFragment(){

    }

    public void setFilterCallback(IVideoLiveFilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    public void setItemClickListener(ICourseItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Limits the "single_list_show" stat to one send per fragment instance, on the first time it
     * becomes visible while the host CourseDetailActivity shows a CourseDetailNotBuyFragment.
     */
    private boolean isShowSubmitStat = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && !isShowSubmitStat && getActivity() instanceof CourseDetailActivity){
            if(((CourseDetailActivity) getActivity()).fragment instanceof CourseDetailNotBuyFragment) {
                // price_type is "time" when the not-bought fragment's isLimit is set, otherwise
                // "non".
                String priceType = ((CourseDetailNotBuyFragment) ((CourseDetailActivity) getActivity()).fragment).isLimit ? "time" : "non";
                CoursePlanStatisticsUtils.sendStat("single_list_show", 5,
                        null, courseId,
                        new String[]{"vip_type|" + Utils.getVipLevelString(mContext), "price_type|" + priceType}
                );
                isShowSubmitStat = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null){
            // Inflated without a parent, so the root's layout params are not resolved against the
            // container.
            view = inflater.inflate(R.layout.video_content_list_fragment, null);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VideoListAdapter();
        recyclerView.setAdapter(adapter);

        // Each onCreateView issues a new request, so recreating the view reloads the list.
        loadData();
        return view;
    }

    public void loadData(){
        // The full URL is signed together with the common params, courseId and key, and the
        // signature is added only afterwards so it is not part of its own input.
        StringBuffer sb = new StringBuffer(Const.COURSE_URL);
        sb.append("course/detail/video/list");
        Map<String, String> params = Utils.getCommonParams(getActivity());
        params.put("courseId", courseId);
        params.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(params, sb.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(sb.toString()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request the last cached response for this course is parsed instead;
                // an empty result means nothing to show, and the list stays as it was.
                String json = getCache();
                if (!TextUtils.isEmpty(json))
                    parseJson(json);
            }

            @Override
            public void onResponse(String response) {
                // A response arriving after the fragment is detached is dropped, since parseJson
                // notifies the adapter.
                if (!isAdded()){
                    return;
                }
                parseJson(response);
            }
        });
    }

    private void parseJson(String json){
        try {
            JSONObject root = new JSONObject(json);
            // A missing status makes getInt throw, which is caught below and leaves the list
            // untouched.
            int status = root.getInt("status");

            if (status == 1){
                // Clearing only on status 1 keeps the previously shown rows when the server
                // reports another status; an empty videoList leaves the list empty, and that empty
                // result is still cached.
                mCourseVideoList.clear();
                JSONObject message = root.getJSONObject("message");
                JSONArray jsonArray = message.getJSONArray("videoList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    Utils.parseVideoBean(mCourseVideoList, jsonArray.toString());
                    filterLiveCourse();
                }

                adapter.notifyDataSetChanged();
                // The raw response text is cached rather than the parsed list, so getCache output
                // goes back through this same method.
                saveCache(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在列表上过滤直播课，优先查找直播中的，找不到就查找回放的。
     */
    private void filterLiveCourse(){
        //过滤直播课
        List<CourseVideoBean> list;
        if (mCourseVideoList == null || mCourseVideoList.isEmpty())
            return;
        list = mCourseVideoList;
        CourseVideoBean liveVideo = null;
        for (CourseVideoBean videoBean : list){
            // First pass scans from the top, so the earliest entry with isLive 1 and livingState 1
            // is picked.
            if (videoBean.isLive == 1 && videoBean.livingState == 1){
                liveVideo =  videoBean;
                break;
            }
        }
        // The else branch also runs when a livingState 1 entry was found but no callback is set;
        // the result of the second search then goes nowhere either.
        if (liveVideo != null && filterCallback != null)
            filterCallback.onFilterLiveCourse(liveVideo);
        else {
            // Second pass walks from the end, so the last qualifying entry wins: with live entries
            // in states 3, 2, 3 at indices 0 to 2, index 2 is reported.
            for (int i = list.size() -1; i >= 0; i--){
                CourseVideoBean videoBean = list.get(i);
                if (videoBean.isLive == 1 && videoBean.livingState == 3){
                    liveVideo =  videoBean;
                    break;
                }
            }
            if (liveVideo != null && filterCallback != null)
                filterCallback.onFilterLiveCourse(liveVideo);
        }
    }

    public void scrollToTop(){
        if (!isAdded()){
            return;
        }
        // recyclerView stays null until onCreateView has run.
        if (recyclerView != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        }
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    private void saveCache(String json){
        try {
            json = Utils.enEncrypt(json, Crypto.getKeyOfVersion834());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Written under the same MD5 key that getCache reads, after encryption with the same
            // key getCache decrypts with.
            NetCatch.saveStringNoClear(json, MD5Calculator.calculateMD5(CACHE_NAME + courseId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getCache(){
        // If reading the cache fails, this empty default is returned and onError skips parsing.
        String json = "";
        try {
            json = NetCatch.getNetContentNoMd5(MD5Calculator.calculateMD5(CACHE_NAME + courseId));
            json = Utils.desEncrypt(json,Crypto.getKeyOfVersion834());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;

    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null before the first onCreateView; on resume all rows are rebound from the
        // current beans.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape a listener returning true consumes every touch, so the list can be neither
        // scrolled nor tapped; in any other requested orientation it is removed. The activity's
        // requested orientation is read, not newConfig.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            recyclerView.setOnTouchListener(new View.OnTouchListener(){
                public boolean onTouch(View v, MotionEvent e) {

                    return true;
                }

            });
        } else {

            recyclerView.setOnTouchListener(null);
        }
    }

    /**
     * RecyclerView的Adapter
     */
    private class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemCourseDetailVideoListLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.item_course_detail_video_list_layout, parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows are bound straight from mCourseVideoList by adapter position.
            holder.onBind(getItem(position),position);
        }

        @Override
        public int getItemCount() {
            return mCourseVideoList.size();
        }

        public CourseVideoBean getItem(int position) {
            return mCourseVideoList.get(position);
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private ItemCourseDetailVideoListLayoutBinding binding;

            public ViewHolder(ItemCourseDetailVideoListLayoutBinding binding){
                super(binding.getRoot());
                this.binding = binding;
            }

            public void onBind(CourseVideoBean videoBean, int position){
                binding.setVideoData(videoBean);
                // Applies the new bean at once, so a recycled row does not briefly show its
                // previous data.
                binding.executePendingBindings();
                // The lambda captures the bean of this bind, and itemClickListener is read at
                // click time, so a listener set later still receives clicks.
                binding.getRoot().setOnClickListener(view -> {
                    if (itemClickListener != null)
                        itemClickListener.itemClick(videoBean);
                });
            }
        }
    }

    /**
     * Receives the single live entry chosen by filterLiveCourse.
     */
    public interface IVideoLiveFilterCallback{
        void onFilterLiveCourse(CourseVideoBean liveVideo);
    }


    /**
     * Receives the bean of the tapped row.
     */
    public interface ICourseItemClickListener{
        void itemClick(CourseVideoBean bean);
    }

}
