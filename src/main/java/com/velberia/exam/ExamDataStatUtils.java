/*
 * Static helpers that record and query exam statistics rows through DBManage, keyed by the integer
 * stat type converted to a string. Source records of a type are inserted only while the stored
 * count for that type is below a cap. Real and progress records are written with no such check.
 */
package com.velberia.exam;

import android.content.Context;

import com.velberia.Application.KApp;
import com.velberia.sqlite.DBManage;

public class ExamDataStatUtils {

    //四级听力统计数据，对应的数据类型
    public static final int EXAM_DATA_STAT_TYPE_LISTEN = 10;

    //四级听力题目资源统计数据，对应的数据类型
    public static final int EXAM_DATA_STAT_TYPE_LISTEN_SOURCE = 11;

    //四级阅读做题数据——根据外部传入类型进行统计
    public static final int EXAM_DATA_STAT_TYPE_READ_REAL = 21;

    //四级阅读资源统计数据，对应的数据类型
    public static final int EXAM_DATA_STAT_TYPE_READ_SOURCE = 22;

    //四级写作做题数据——根据外部传入类型进行统计
    public static final int EXAM_DATA_STAT_TYPE_WRITE_REAL = 31;

    //四级翻译做题数据——根据外部传入类型进行统计
    public static final int EXAM_DATA_STAT_TYPE_TRANS_REAL = 32;

    //四级写作翻译资源统计数据，对应的数据类型
    public static final int EXAM_DATA_STAT_TYPE_WRITE_SKILL_SOURCE = 33;

    /**
     * This is used only as MAX_SIZE * 2 + 1, which makes 51 the count at which source records stop
     * being inserted.
     */
    public static final int MAX_SIZE = 25;

    public static void insertExamDataStatSource(final Context context, final int statType, final String questionId) {
        // With MAX_SIZE 25, a type holding 50 rows still gets one more insert, and once the count
        // returned for that type reaches 51 nothing more is written.
        if (getExamDataCountByType(context, statType) < MAX_SIZE * 2 + 1) {
            DBManage.getInstance(context).insertV10Static(String.valueOf(statType), questionId);
        }
    }

    public static void insertExamDataStatRealProgress(final Context context, final int curType, final String questionId, final int progress) {
        // progress is stored with the type and question id, and getExamDataProgressByType reads it
        // back by the same pair.
        DBManage.getInstance(context).insertV10ProgressStatic(String.valueOf(curType), questionId, progress);
    }

    public static void insertExamDataStatReal(final Context context, final int statType, final String questionId) {
        DBManage.getInstance(context).insertV10Static(String.valueOf(statType), questionId);
    }

    public static final int getExamDataCountByType(final Context context, final int statType) {
        return DBManage.getInstance(context).getV10StaticSize(String.valueOf(statType));
    }

    public static final int getExamDataProgressByType(final Context context, final int statType, final String questionId) {
        return DBManage.getInstance(context).getV10ProgressStatic(String.valueOf(statType), questionId);
    }

    public static final int getExamListeningData() {
        // The application context is used because no caller context is passed in.
        Context context = KApp.getApplication();
        return DBManage.getInstance(context)
            .getV10ListeningRealStaticSize();
    }

    public static boolean isHaveStat(final Context context, final int statType, final String questionId) {
        return DBManage.getInstance(context).hasThisStatic(String.valueOf(statType), questionId);
    }

}
