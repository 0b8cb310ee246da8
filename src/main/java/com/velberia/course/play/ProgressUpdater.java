/*
 * Extends AudioProgressUpdater with course-specific hooks. Progress reports go to ProgressUploader
 * under mediaId, and CourseDwUploader uploads each time playback becomes ready while the network
 * is up. A one-time VIP record is sent when progress reaches 90 percent of the duration. The
 * availableForVipUser flag controls that record; a scrub, a send attempt or onDestroy clears it,
 * and nothing in this class sets it back.
 */
package com.velberia.course.play;

import android.util.Log;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.google.android.exoplayer2.Player;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.media.AudioProgressUpdater;
import com.velberia.ciba.base.utils.BaseUtils;

import org.json.JSONObject;

public class ProgressUpdater extends AudioProgressUpdater {
    private static final String TAG = ProgressUpdater.class.getSimpleName();

    private CourseDwUploader dwUploader;
    private String mediaId;
    private boolean availableForVipUser = true;

    public ProgressUpdater(IMultiBackAudioInformation mediaInformation, Player player) {
        super(mediaInformation, player);
        this.mediaId = mediaInformation.mediaId();
        this.dwUploader = new CourseDwUploader(mediaInformation);
    }

    @Override
    public void setScrubbing(boolean scrubbing) {
        super.setScrubbing(scrubbing);
        // Any scrub gives up the VIP record for the rest of this updater's life.
        if (scrubbing && availableForVipUser) {
            availableForVipUser = false;
        }
    }

    @Override
    protected void afterCalculateTime(long progress, boolean isFinished) {
        // The duration comes from the player at call time; uploadVipSharedRevenue ignores values
        // of zero or below.
        uploadVipSharedRevenue(progress, player.getDuration(), isFinished);
    }

    @Override
    protected void onMediaPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Without a network nothing is uploaded, and the ready state is not remembered for later.
        if (!BaseUtils.isNetworkAvailable(ApplicationDelegate.getApplicationContext())) {
            return;
        }

        if (playWhenReady && playbackState == Player.STATE_READY) {
            dwUploader.upload();
        }
    }

    @Override
    protected void realUploadProgress(long positionMs, int time,  boolean isFinished) {
        // Milliseconds are truncated to whole seconds; for example, 95,800 ms becomes 95.
        ProgressUploader.getInstance().upload(mediaId, isFinished ? 1 : 0, positionMs / 1000, time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty mediaId makes later ProgressUploader.upload calls return without sending.
        mediaId = "";
        availableForVipUser = false;
    }

    private void uploadVipSharedRevenue(long progress, long duration, boolean isFinished) {
        if (!availableForVipUser || duration <= 0) {
            return;
        }

        if (ApplicationDelegate.getInstance().getMigrationTempCallback().isVip()) {
            // Example: progress 540,000 and duration 600,000 give 0.9, which passes. The record
            // then gets completion_rate 90 and position 540.
            float percent = (float) progress / duration;
            if (percent >= 0.9f) {
                try {
                    JSONObject record = makeJson(mediaInformation, isFinished, (int) (percent * 100), (int) (progress / 1000));
                    Log.d(TAG, "uploadVipSharedRevenue: record = "+ record.toString());
                    dwUploader.uploadVipCourseInfo(record);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Cleared whether or not building or sending the record threw, so only one attempt
                // is ever made.
                availableForVipUser = false;
            }
        }
    }

    /**
     * Reads course fields from the extra bundle; a missing total_media comes out as 0. Any
     * exception thrown here is caught by the caller.
     */
    private JSONObject makeJson(IMultiBackAudioInformation mediaInformation, boolean isFinished, int percent, int position) throws Exception {
        int trackCount = mediaInformation.extraBundle().getInt("total_media");
        String imageUrl = mediaInformation.extraBundle().getString("android.media.metadata.ALBUM_ART_URI");
        String courseId = mediaInformation.extraBundle().getString("course_id");

        JSONObject json = new JSONObject();
        json.put("type", "2");
        json.put("type_id", courseId);
        json.put("name", mediaInformation.mediaSubTitle());
        json.put("total_chapter", String.valueOf(trackCount));
        json.put("current_chapter_id", mediaInformation.mediaId());
        json.put("current_chapter_position", position);
        json.put("record_time", System.currentTimeMillis() / 1000);
        json.put("is_finished", isFinished ? 1 : 0);
        json.put("completion_rate", percent);
        json.put("url", mediaInformation.mediaUri().toString());
        json.put("image_url", imageUrl);
        json.put("couresTeacherImage", mediaInformation.mediaIconUri().toString());
        return json;
    }
}
