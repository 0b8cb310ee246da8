/*
 * Offline detail screen listing the videos of one purchased course, parsed from the JSON text
 * passed in the "videoString" extra together with "id" and "title". Each row shows the video
 * title, marks videos already in the course video cache, and starts the player for that video on
 * tap. The list is parsed once in onCreate and redrawn on every resume.
 */
package com.velberia.course.mycourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.course.CourseVideoActivity;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseDetailActivity extends BaseActivity {
    private static final String TAG = "MyCourseDetailActivity";
    private Context mContext;
    private int mCourseId = 0;
    private String mCourseTitle = "";
    private String mVideoString = "";
    private List<CourseVideoBean> mBeanList = new ArrayList<CourseVideoBean>();
    
    private ListView mListView;
    private MyAdapter mAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course_detail);
        mContext = this;
        Intent intent = this.getIntent();
        // A missing id extra falls back to 0, which is then passed to the player as "0".
        mCourseId = intent.getIntExtra("id", 0);
        mCourseTitle = intent.getStringExtra("title");
        mVideoString = intent.getStringExtra("videoString");
        setTitle(mCourseTitle);
        mListView = (ListView) findViewById(R.id.list_view);
        
        // An absent or empty video string leaves the list empty, so the screen shows no rows.
        if (!TextUtils.isEmpty(mVideoString)) {
            mBeanList.clear();
            Utils.parseVideoBean(mBeanList, mVideoString);
        }
        
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Redrawing on resume updates the cached-video markers after downloads that finished
            // while the screen was away.
            mAdapter.notifyDataSetChanged();
        }
    }
    
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBeanList.size();
        }

        @Override
        public CourseVideoBean getItem(int position) {
            return mBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused, but their child views are looked up again on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_course_detail, null);
            }
            final CourseVideoBean bean = getItem(position);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(bean.title);
            TextView size = (TextView) convertView.findViewById(R.id.size);
            // The size field is hidden on every row.
            size.setVisibility(View.GONE);
            
            TextView downloadBtn = (TextView) convertView.findViewById(R.id.download_btn);
            // download_btn is visible only when the video URL is already in the course video
            // cache.
            if (NetCatch.getInstance().isUrlCached(bean.videoUrl, Const.COURSE_VIDEO_CACHE)) {
                downloadBtn.setVisibility(View.VISIBLE);
            } else {
                downloadBtn.setVisibility(View.GONE);
            }
            
            convertView.setOnClickListener(new View.OnClickListener() {

                // Course and video ids are passed as strings, with null as the third argument.
                @Override
                public void onClick(View v) {
                    //播放视频
                    CourseVideoActivity.startToPlayerActivity(mContext, String.valueOf(mCourseId), String.valueOf(bean.videoId), null, bean.videoType);
                }
            });
            return convertView;
        }

    }
    
}
