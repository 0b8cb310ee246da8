/*
 * Opens DakaCourseVideoActivity for one course video, packing the course and video details into
 * Intent extras; the shorter overloads default isBuy, and then isFree, to false.
 */
package com.velberia.daka;

import android.content.Context;
import android.content.Intent;

public class DakaCourseTool {

    public static void startCourseVideoActivity(Context context, int courseId, int videoPosition,
                                                String videoTitle, String videoUrl, String videoImage) {
        startCourseVideoActivity(context, courseId, videoPosition, videoTitle, videoUrl, videoImage, false);
    }

    public static void startCourseVideoActivity(Context context, int courseId, int videoPosition,
                                                String videoTitle, String videoUrl, String videoImage, boolean isBuy) {
        startCourseVideoActivity(context, courseId, videoPosition, videoTitle, videoUrl, videoImage, isBuy, false);
    }

    public static void startCourseVideoActivity(Context context, int courseId, int videoPosition,
                                                String videoTitle, String videoUrl, String videoImage, boolean isBuy, boolean isFree) {
        Intent intent = new Intent(context, DakaCourseVideoActivity.class);
        // The receiving activity can read these values back only by the same key strings; note
        // that videoPosition is stored under the key videoId.
        intent.putExtra("courseId", courseId);
        intent.putExtra("videoId", videoPosition);
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoImage", videoImage);
        intent.putExtra("courseBuy", isBuy);
        intent.putExtra("courseFree", isFree);
        // No Intent flags are added; Android needs FLAG_ACTIVITY_NEW_TASK when starting from a
        // context that is not an Activity, so callers pass an Activity context.
        context.startActivity(intent);
    }
}
