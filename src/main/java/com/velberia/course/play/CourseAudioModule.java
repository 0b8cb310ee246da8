/*
 * Audio module registered under the key "course_audio" that pairs a default configuration with a
 * CourseAudioDataSourceImpl and names CourseVideoActivity as its activity. prepareExtras builds a
 * Bundle from the data source's current item, carrying courseId and the chapter id under
 * "videoId".
 */
package com.velberia.course.play;

import android.os.Bundle;

import com.evromex.media.core.audio.DefaultAudioConfiguration;
import com.evromex.media.core.audio.IAudioConfiguration;
import com.evromex.media.core.audio.IAudioModule;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.evromex.media.core.audio.datasource.AudioDataSource;
import com.velberia.course.CourseVideoActivity;
import com.velberia.course.play.bean.CoursePlayBean;

public class CourseAudioModule implements IAudioModule {

    public static final String KEY = "course_audio";

    /**
     * Canonical class name, returned by activityPath.
     */
    private static final String PATH = CourseVideoActivity.class.getCanonicalName();

    private DefaultAudioConfiguration configuration;
    /**
     * Created once per module, so every dataSource() call returns this same instance;
     * CourseAudioPlayFragment relies on this when it casts it and registers callbacks.
     */
    private CourseAudioDataSourceImpl dataSource;

    public CourseAudioModule() {
        configuration = new DefaultAudioConfiguration();
        dataSource = new CourseAudioDataSourceImpl();
    }

    @Override
    public IAudioConfiguration configuration() {
        return configuration;
    }

    @Override
    public AudioDataSource dataSource() {
        return dataSource;
    }

    @Override
    public String activityPath() {
        return PATH;
    }

    @Override
    public Bundle prepareExtras() {
        Bundle bundle = new Bundle();
        // The bundle stays empty while nothing has loaded yet.
        if (current() != null) {
            CoursePlayBean audioBean = (CoursePlayBean) current();
            bundle.putString("courseId", audioBean.getCourseId());
            bundle.putString("videoId", audioBean.getChapterId());
        }
        return bundle;
    }

    private IMultiBackAudioInformation current() {
        return dataSource.getCurrent();
    }

    @Override
    public String uniqueKey() {
        return KEY;
    }
}
