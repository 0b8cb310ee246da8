/*
 * Prepares a course video screen. onCreate stores the course_id and course_image extras, sets the
 * layout and title, finds the video view and runs loadCourseDetail on a new background thread.
 * play builds a parameter string naming a web view activity, the given url and a title, and hands
 * it to Utils.startTransaction.
 */
package com.velberia.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.comui.video.KVideoView;
import com.velberia.util.Utils;

//播放视频
public class VideoPlayActivity extends BaseActivity
{

    private static final String TAG = "VideoPlayActivity";
    KVideoView kVideoView;
    private String mCourseId;
    private String mCourseImageUrl;
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mCourseId = getIntent().getStringExtra("course_id");
        mCourseImageUrl = getIntent().getStringExtra("course_image");
        getIntent().getStringExtra("video_url");
        setContentView(R.layout.videoplay_activity_layout);
        setTitle("51 Talk 课程播放");
        kVideoView = (KVideoView) findViewById(R.id.videoview);
        // loadCourseDetail runs off the main thread, so any view update it makes has to be posted
        // back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadCourseDetail();
            }
        }).start();


    }

    private void play(String url) {
        // The url is placed between single quotes unchanged, so it becomes the url value of the
        // string.
        String paramJson = "{activity:com.velberia.WebViewActivity, url:'"+url+"', title:'51talk'}";
        Utils.startTransaction(mContext, paramJson);
    }


    private void loadCourseDetail() {
    }

}
