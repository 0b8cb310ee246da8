/*
 * String constants shared by the Intent extras and CommonDownloadActivity: feature types select
 * the fragment and file types select the download routine.
 */
package com.velberia.commondownload;

public class CommonDownloadConst {
    // 下载类型
    public final static String DAILY_FOLLOW_READING = "dailyFollowReading";
    public final static String WORD_FOLLOW_READING = "wordFollowReading";
    public final static String MILLION_CHALLENGE = "millionChallenge";
    public final static String SPEECH_RECORGNIZE = "speechRecognize";

    // 下载文件类型
    public final static String DOWNLOAD_FILE_TYPE_NORMAL = "normal";
    public final static String DOWNLOAD_FILE_TYPE_LIB_SO = "so";
}
