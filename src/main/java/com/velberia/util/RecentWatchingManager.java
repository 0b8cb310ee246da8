/*
 * Persists per-course and per-book details as key-value entries through Utils, keyed by strings
 * such as "course_<id>_videos", and derives progress figures from them. A course's ordered video
 * ids and titles are stored as "^"-joined strings, and a video's position in that list drives both
 * its title lookup and the course finish rate. Recent-watching records from the device and the
 * server are merged by id and time, opened in RecentWatchingActivity, and written to the local
 * database through DBManage, which also receives update-or-insert calls for course packages and
 * plans.
 */
package com.velberia.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.activitys.RecentWatchingActivity;
import com.velberia.bean.CourseVideoBean;
import com.velberia.bean.RecentWatching;
import com.velberia.bean.RecentWatchingPackage;
import com.velberia.bean.RecentWatchingPlan;
import com.velberia.ciba.base.utils.Const;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentWatchingManager {

    private static final String TAG = "WatchingManager";

    /**
     * Joins both lists with "^" so ids and titles stay aligned by position; for ids ["12","34"]
     * the stored value is "12^34", and an empty list stores an empty string, which the readers
     * below treat as no videos.
     */
    public static void noteCourseVideos(String course, List<String> vIdList, List<String> vNameList) {
        Log.d(TAG, "noteCourseVideos: courseId:" + course + ", vIdList:" + vIdList);
        Log.d(TAG, "noteCourseVideos: courseId:" + course + ", vNameList:" + vNameList);
        StringBuilder sb = new StringBuilder();
        for (String s : vIdList) {
            if (sb.length() != 0)
                sb.append("^");
            sb.append(s);
        }

        StringBuilder namesb = new StringBuilder();
        for (String s : vNameList) {
            if (namesb.length() != 0)
                namesb.append("^");
            namesb.append(s);
        }

        Utils.saveString(KApp.getApplication(), "course_" + course + "_videos", sb.toString());
        Utils.saveString(KApp.getApplication(), "course_" + course + "_video_titles", namesb.toString());
    }

    /**
     * Returns the stored ids in order, or an empty list when nothing is saved. Values containing
     * "^" are split on it; any other value is read as comma-separated after stray commas at either
     * end are stripped, so ",12,34," yields ["12","34"] and a single "12" yields ["12"].
     */
    public static List<String> getCourseVideoIds(String course) {
        String videos = Utils.getString(KApp.getApplication(), "course_" + course + "_videos", "");
        Log.d(TAG, "getCourseVideoIds: vIds:" + videos.toLowerCase());
        if (Utils.isNull(videos)) {
            return new ArrayList<>();
        }

        videos = videos.trim();
        while (videos.startsWith(",")) {
            videos= videos.substring(1);
        }
        while (videos.endsWith(",")) {
            videos= videos.substring(0, videos.length() - 1);
        }

        videos = videos.trim();

        if (Utils.isNull(videos)) {
            return new ArrayList<>();
        }

        if (videos.contains("^")) {
            return Utils.splitWithStringTokenizer(videos, "^");
        } else {
            // Arrays.asList gives a fixed-size list, so callers must not add to or remove from the
            // result of this branch.
            return Arrays.asList(videos.split(","));
        }
    }

    /**
     * Returns the title at the same index the video id has in the id list, or null when no titles
     * are saved, the id is not found, or the title list is shorter than that index.
     */
    public static String getCourseVideoTitle(String course, String vId) {
        String videosTitles = Utils.getString(KApp.getApplication(), "course_" + course + "_video_titles", "");

        if (Utils.isNull(videosTitles)) {
            return null;
        }

        // The separator is chosen from the titles string itself, independently of how the ids were
        // split.
        String splitstr = videosTitles.contains("^") ? "^" : ",";
        List<String> titles = Utils.splitWithStringTokenizer(videosTitles, splitstr);
        int vIndex = getVideoIndex(course, vId);
        if (vIndex < 0) {
            return null;
        }

        if (titles != null && titles.size() > vIndex) {
            return titles.get(vIndex);
        }
        return null;
    }

    /**
     * Linear search returning the first position whose id equals vId, or -1 when it is absent or
     * no ids are stored.
     */
    public static int getVideoIndex(String courseId, String vId) {
        List<String> courseVideos = getCourseVideoIds(courseId);
        Log.d(TAG, "getVideoIndex: courseId:" + courseId + ",videoId:" + vId + ", courseVideos:" + courseVideos);
        for (int i = 0; i < courseVideos.size(); i++) {
            if (courseVideos.get(i).equals(vId)) {
                return i;
            }
        }
        return -1;
    }

    public static int getVideoCount(String courseId) {
        return Utils.getInteger(KApp.getApplication(), "course_" + courseId + "_totalv", 0);
    }

    public static void saveCourseVideoCount(String course, int count) {
        Utils.saveInteger(KApp.getApplication(), "course_" + course + "_totalv", count);
    }

    /**
     * Treats each video as an equal share of the course: videos before this one count fully and
     * rate, read as a percentage of the current video, adds its share. Index 2, count 10, rate 50
     * gives 20 + 5 = 25; an unknown video (index -1) gives -10 + 5 = -5. With no saved count (0)
     * the float divisions yield NaN or infinity, which the int cast turns into 0 or
     * Integer.MAX_VALUE.
     */
    public static int getCourseFinishRate(String courseId, String vId, int rate) {
        int index = getVideoIndex(courseId, vId);
        int count = getVideoCount(courseId);
        float totalFinishRate = (index / (float)count) * 100 + (rate) / (float)count;
        Log.d(TAG, "getCourseFinishRate: index:" + index + ", count:" + count +", totalFinishRate:" + totalFinishRate);
        return (int)totalFinishRate;
    }

    /**
     * Same formula per chapter: chapter 3 of 12 at 60 percent gives 25 + 5 = 30.
     */
    public static int getNovelFinishRate(int chapterVCount, int currentChapter, int chapterRate) {
        float totalFinishRate = (currentChapter / (float)chapterVCount) * 100 + (chapterRate) / (float)chapterVCount;
        Log.d(TAG, "getNovelFinishRate: chapter:" + currentChapter + ", count:" + chapterVCount+ ", totalFinishRate:" + totalFinishRate);
        return (int)totalFinishRate;
    }

    public static void saveCourseName(String course, String name) {
        Utils.saveString(KApp.getApplication(), "course_" + course + "_title", name);
    }

    public static String getCourseName(String course) {
        return Utils.getString(KApp.getApplication(), "course_" + course + "_title", "");
    }

    /**
     * Buy state is kept per book and per user, since the key includes the current UID.
     */
    public static void setBookNotBuy(int bookId) {
        Utils.saveInteger(KApp.getApplication(), "book_" + bookId + Utils.getUID() + "_buystate", 1);
    }

    public static void setBookAlreadyBuy(int bookId) {
        Utils.saveInteger(KApp.getApplication(), "book_" + bookId + Utils.getUID() + "_buystate", 2);
    }

    /**
     * True only for state 2; an unset book (0) counts as neither bought nor not bought.
     */
    public static boolean isBookSetBuy(int bookId) {
        int buystate = Utils.getInteger(KApp.getApplication(), "book_" + bookId + Utils.getUID() + "_buystate", 0); //0未设置 1未购买 2已购买
        return buystate == 2;
    }

    public static boolean isBookNotBuy(int bookId) {
        int buystate = Utils.getInteger(KApp.getApplication(), "book_" + bookId + Utils.getUID() + "_buystate", 0); //0未设置 1未购买 2已购买
        return buystate == 1;
    }

    public static void saveNovelAudioUrl(int bookId, String url) {
        Utils.saveString(KApp.getApplication(), "book_" + bookId + "_audiourl", url);
    }

    public static String getNovelAudioUrl(int bookId) {
        return Utils.getString(KApp.getApplication(), "book_" + bookId + "_audiourl", "");
    }

    /**
     * Nothing is written when either argument fails isNull2, so a saved image is never overwritten
     * with an empty value.
     */
    public static void saveCourseListImage(String course, String url) {
        if (!Utils.isNull2(course)
                && !Utils.isNull2(url)) {
            Utils.saveString(KApp.getApplication(), "course_" + course + "_listImage", url);
        }
    }

    public static String getCourseListImage(String course) {
        return Utils.getString(KApp.getApplication(), "course_" + course + "_listImage", "");
    }

    /**
     * Cover and English name are saved independently: each is written only when it and the book id
     * pass isNull2, so one may be stored without the other.
     */
    public static void saveBookInfos(String bookId, String cover, String nameEn) {
        if (!Utils.isNull2(bookId)
                && !Utils.isNull2(cover)) {
            Utils.saveString(KApp.getApplication(), "book_" + bookId + "_coverimage", cover);
        }
        if (!Utils.isNull2(bookId)
                && !Utils.isNull2(nameEn)) {
            Utils.saveString(KApp.getApplication(), "book_" + bookId + "_enName", nameEn);
        }
    }

    public static String getBookCover(String bookId) {
        return Utils.getString(KApp.getApplication(), "book_" + bookId + "_coverimage", "");
    }

    public static void saveBookEnName(String bookId, String enName) {
        if (!Utils.isNull2(bookId)
                && !Utils.isNull2(enName)) {
            Utils.saveString(KApp.getApplication(), "book_" + bookId + "_enName", enName);
        }
    }

    public static String getBookEnName(String bookId) {
        return Utils.getString(KApp.getApplication(), "book_" + bookId + "_enName", "");
    }

    /**
     * Returns the first record whose id matches, or null; record ids must be non-null because
     * equals is called on them.
     */
    public static RecentWatching getRecentWatching(List<RecentWatching> list, String id) {
        for (RecentWatching rw : list) {
            if (rw.id.equals(id)) {
                return rw;
            }
        }
        return null;
    }

    public static boolean contained(List<RecentWatching> list, RecentWatching recentWatching) {
        for (RecentWatching rw : list) {
            if (rw.id.equals(recentWatching.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * First record of the given type flagged isNew, or null; hasNewBuy applies the same test as a
     * boolean.
     */
    public static RecentWatching getNewBuy(List<RecentWatching> list, int type) {
        for (RecentWatching rw : list) {
            if (rw.type == type && rw.isNew) {
                return rw;
            }
        }
        return null;
    }

    public static boolean hasNewBuy(List<RecentWatching> list, int type) {
        for (RecentWatching rw : list) {
            if (rw.type == type && rw.isNew) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from all local records and folds in the server ones by id: a local record wins only
     * when its time is strictly later, so on equal times the server copy replaces it in the local
     * one's position. For local A(t=5) and server A(t=5), B(t=9), the result is B, then the
     * server's A.
     */
    public static List<RecentWatching> mergeList(List<RecentWatching> localList, List<RecentWatching> serverList) {
        List<RecentWatching> out = new ArrayList<>();

        //包含本地数据
        out.addAll(localList);
        //遍历服务器数据，是否存在本地数据，根据时间标记，取最新的。
        for (RecentWatching rw : serverList) {
            // The check runs against out, which already holds server records added earlier in this
            // loop, so a repeated server id is settled against the earlier server entry by the
            // same time rule.
            if (contained(out, rw)) {
                RecentWatching rw2 = getRecentWatching(out, rw.id);
                if (rw2.time > rw.time) {
                    continue;
                } else {
                    int index = out.indexOf(rw2);
                    out.remove(rw2);
                    out.add(index, rw);
                }
            } else {
                out.add(rw);
            }
        }

        //根据时间降序排列
        Collections.sort(out, new Comparator<RecentWatching>() {
            @Override
            public int compare(RecentWatching o1, RecentWatching o2) {
                // Compares times directly instead of subtracting them, so no overflowing
                // difference can flip the order; Collections.sort is stable, so records with equal
                // times keep their merged order.
                if (o2.time < o1.time)
                    return -1;
                else if (o2.time > o1.time)
                    return 1;
                else
                    return 0;
            }
        });
        return out;
    }


    /**
     * Passes the record's fields as extras: a null subId is sent as "0", time is divided by 1000
     * and narrowed to int (1500 becomes 1), and "todetail" is present only when toDetail is true.
     */
    public static void onRecentWatchingClicked(Context context, RecentWatching data, boolean toDetail) {
        Intent intent = new Intent(context, RecentWatchingActivity.class);
        intent.putExtra("id", data.id);
        intent.putExtra("subid", data.subId == null ? "0" : data.subId);
        intent.putExtra("type", data.type);
        intent.putExtra("time", (int)(data.time / 1000));
        intent.putExtra("chapter", data.chapter);
        intent.putExtra("name", data.name);
        intent.putExtra("namech", data.nameCh);
        intent.putExtra("url", data.url);
        intent.putExtra("imageurl", data.imageUrl);
        intent.putExtra("location", data.location);
        if (toDetail) {
            intent.putExtra("todetail", 1);
        }

        Log.d(TAG, "onClick: intent:" + intent.toUri(0));
        context.startActivity(intent);
    }

    /**
     * Writes each record that DBManage reports as new: type 1 through addLastWatchingNovel, type 2
     * through addLastWatchingVideo after saving the course name, and any other type is skipped. A
     * failure on one record, such as a chapter Integer.parseInt rejects, is logged and the loop
     * moves on to the next.
     */
    public static void updateLocalDbData(Context context, List<RecentWatching> localList) {
        for (RecentWatching rw : localList) {
            if (!DBManage.getInstance(context).isNewWatchingRecord(rw)) {
                continue;
            }
            if (rw.type == 1) {
                try {
                    Log.d(TAG, "updateLocalDbData: novel name:" + rw.nameCh);
                    DBManage.getInstance(context)
                            .addLastWatchingNovel(context, rw.id, rw.name, rw.nameCh, rw.imageUrl, rw.totalChapter, Integer.parseInt(rw.chapter),
                                    rw.isFinished, rw.rate, rw.isNew, rw.location, rw.time, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, "updateLocalDbData", e);
                }
            } else if (rw.type == 2) {
                try {
                    Log.d(TAG, "updateLocalDbData: course name:" + rw.nameCh);
                    // The course name goes to the key-value store before the database insert, so
                    // it is kept even if that insert throws.
                    saveCourseName(rw.id, rw.nameCh);
                    DBManage.getInstance(context)
                            .addLastWatchingVideo(context, rw.id, null, rw.subId, rw.totalChapter, rw.chapter, rw.location, rw.url, rw.imageUrl,
                                    rw.rate, rw.isNew, rw.time, false, false, rw.orgName,
                                    rw.teacherName, rw.direction, rw.couresTeacherImage, rw.videoNum,
                                    rw.voiceNum, rw.liveNum, rw.peopleNum, rw.liveTime,
                                    rw.courseSize, rw.liveTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, "updateLocalDbData", e);
                }
            }
        }
    }


    /**
     * True as soon as any video the database lists for the course has its URL in the course video
     * cache; a course with no stored videos is reported as not cached.
     */
    public static boolean isCourseCached(String courseId) {
        List<String> videosId = getCourseVideoIds(courseId);
        List<CourseVideoBean> allVideoBean = DBManage.getInstance(KApp.getApplication()).getCourseVideoList(courseId);
        for (CourseVideoBean bean : allVideoBean) {
            if (NetCatch.getInstance().isUrlCached(bean.videoUrl, Const.COURSE_VIDEO_CACHE)) {
                return true;
            }
        }
        return false;
    }

    public static void saveBookChapterNum(int bookId, int chapterNum) {
        Utils.saveInteger(KApp.getApplication(), "book_" + bookId + "_chaptercount", chapterNum);
    }

    public static int getBookChapterNum(int bookId) {
        // Falls back to 10 when no count has been saved.
        return Utils.getInteger(KApp.getApplication(), "book_" + bookId + "_chaptercount", 10);
    }

    //我的课程包资源  数据库
    public static void insertMyCoursePackage(Context context, int id, String title, int childCount) {

        // Updates the row when a package with this id exists and inserts it otherwise, so repeated
        // calls leave one row per id.
        if (DBManage.getInstance(context).existMyCourseById(id)) {
            DBManage.getInstance(context).updateMyCoursePackage(id, title, childCount);
        } else {
            DBManage.getInstance(context).insertMyCoursePackage(id, title, childCount);
        }
    }

    /**
     * Each entry carries two packages side by side; the left one is always stored, the right one
     * only when its id is positive.
     */
    public static void insertMyCoursePackage(Context context, List<RecentWatchingPackage> recentWatchingPackages) {

        for (RecentWatchingPackage bean : recentWatchingPackages){
            insertMyCoursePackage(context, bean.leftId, bean.leftTitle, bean.leftChildCount);
            if (bean.rightId > 0){
                insertMyCoursePackage(context, bean.rightId, bean.rightTitle, bean.rightChildCount);
            }
        }
    }


    //我的计划 数据库
    public static void insertMyCoursePlan(Context context, int id, String title, String finishProgress,
                                          int countPlanDay, String finishCount, String icons, int currentPlanDay) {

        // Same update-or-insert by id as for packages, applied to plans.
        if (DBManage.getInstance(context).existMyCoursePlanById(id)){
            DBManage.getInstance(context).updateMyCoursePlan(id, title, finishProgress, countPlanDay,
                    finishCount, icons, currentPlanDay);
        } else {
            DBManage.getInstance(context).insertMyCoursePlan(id, title, finishProgress, countPlanDay,
                    finishCount, icons, currentPlanDay);
        }
    }

    public static void insertMyCoursePlan(Context context, List<RecentWatchingPlan> recentWatchingPlans) {

        for (RecentWatchingPlan bean : recentWatchingPlans){
            insertMyCoursePlan(context, bean.id, bean.title, bean.finishProgress, bean.countPlanDay,
                    bean.finishCount, bean.getIconsString(), bean.currentPlanDay);
        }

    }

    public static void deleteMyCoursePlan(Context context) {
        DBManage.getInstance(context).deleteMyCoursePlan();
    }

    public static void deleteMyPackageCourse(Context context) {
        DBManage.getInstance(context).deleteMyPackageCourse();
    }
}
