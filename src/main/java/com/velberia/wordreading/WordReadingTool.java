/*
 * Static entry points that launch the word follow-reading screens. Word lists are deduplicated
 * into a JSON payload and sent to PreWordReadingActivity. checkAndDownloadSoFile then decides
 * whether WordReadingActivity opens at once, whether the native speech library must first be
 * fetched through CommonDownloadActivity, or whether a background MD5 check should run. That check
 * stores the `libmsc_update` flag, which routes a later call to the download screen.
 * startWordResultReadingActivity condenses a BaseInfoBean into the arguments that
 * WordResultReadingActivity takes.
 */
package com.velberia.wordreading;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.commondownload.CommonDownloadActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.wordreading.wordresultreading.activity.WordResultReadingActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordReadingTool {

    /**
     * 根据传入的文本List动态加载单词跟读
     */
    public static void startWordReadingActivity(int audioVoice, Context context, ArrayList<String> list, int startDiffer, String contentId, String attemptTime) {
        // One empty type per word keeps both lists the same size, which the private overload
        // requires.
        ArrayList<String> typeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            typeList.add("");
        }
        // No ad and an empty word extra on this path.
        startWordReadingActivity(audioVoice, context, list, typeList, startDiffer, false, contentId, attemptTime,"");
    }

    /**
     * 根据传入的文本List动态加载单词跟读
     */
    public static void startWordReadingActivity(Context context, ArrayList<String> wordList, ArrayList<String> wordTypeList) {
        // A null or empty list skips the launch, but the click event below is still logged;
        // otherwise the first word becomes the word extra and needAd is true.
        if(wordList != null && wordList.size() >0) {
            startWordReadingActivity(0, context, wordList, wordTypeList, 0, true, "", "",wordList.get(0));
        }
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("search_common_click").eventType(EventType.GENERAL).eventParam("use_function","readafter").build());
    }

    /**
     * 生成跟读页面数据JSON
     */
    private static void startWordReadingActivity(int audioVoice, Context context, ArrayList<String> wordList, ArrayList<String> wordTypeList, int startDiffer, boolean needAd, String contentId, String attemptTime, String word) {
        // Null or mismatched lists show a toast and launch nothing.
        if (wordList == null || wordTypeList == null || wordList.size() != wordTypeList.size()) {
            KToast.show(context, "传入参数有有问题");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("position", startDiffer);
            jsonObject.putOpt("needAd", needAd);
            jsonObject.putOpt("type", audioVoice);
            jsonObject.put("contentId", contentId);
            jsonObject.put("attempTime", attemptTime);
            JSONArray jsonArray = new JSONArray();
            // Only the first occurrence of each word is kept, with its own type; for example,
            // words [go, be, go] with types [v, v, n] yield go/v and be/v.
            Map<String, String> valueUniqueMap = new HashMap<>();
            for (int i = 0; i < wordList.size(); i++) {
                if (!valueUniqueMap.containsKey(wordList.get(i))) {
                    JSONObject wordJsonObject = new JSONObject();
                    wordJsonObject.putOpt("word", wordList.get(i));
                    wordJsonObject.putOpt("wordType", wordTypeList.get(i));
                    valueUniqueMap.put(wordList.get(i), "");
                    jsonArray.put(wordJsonObject);
                }
            }
            valueUniqueMap.clear();
            jsonObject.putOpt("wordContent", jsonArray);
            Intent intent = new Intent(context, PreWordReadingActivity.class);
            // The whole payload travels as one string extra named content.
            intent.putExtra("content", jsonObject.toString());
            intent.putExtra("word", word);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(context, "生成单词跟读参数异常");
        }
    }

    /**
     * 动态加载单词跟读内容
     */
    public static void realStartWordFollowReadingActivity(Context context, String jsonStr, String word) {
        Intent intent = new Intent(context, WordReadingActivity.class);
        intent.putExtra("content", jsonStr);
        intent.putExtra("word", word);
        context.startActivity(intent);
    }

    /**
     * 检测讯飞so文件是否下载
     */
    public static void checkAndDownloadSoFile(Context context, String json, String word) {
        // Once the load state reports ready, no file or version checks happen.
        if (KApp.getApplication().getLoadState()) {
            realStartWordFollowReadingActivity(context, json, word);
        } else {
            // The library is looked up in the app-private libs directory.
            File cacheDir = context.getDir("libs", Context.MODE_PRIVATE);
            File soFile = new File(cacheDir, "libmsc_kingsoft.so");
            if (soFile.exists()) {   //讯飞so文件存在
                // Offline with the file present, the existing library is initialised and used as
                // is.
                if (Utils.isNetConnectNoMsg(context)) {
                    int updateFlag = Utils.getInteger(context, "libmsc_update", 0);
                    // With an update flagged, the download runs only if the CPU type is known and
                    // the network check passes; otherwise the current file is used.
                    if (updateFlag == 1) {  //讯飞so有更新
                        String cpuType = Utils.getCpuPlatformType();
                        if (TextUtils.isEmpty(cpuType)) {
                            realStartWordFollowReadingActivity(context, json, word);
                        } else {
                            if (Utils.isNetConnect(context)) {
                                startSoDownloadActivity(context, cpuType, json, word);
                            } else {
                                realStartWordFollowReadingActivity(context, json, word);
                            }
                        }
                    } else {
                        // Starts the asynchronous MD5 check and opens at once, so its result only
                        // affects later calls.
                        checkIflytekSoVersion(context);
                        Iflytek.init(context);
                        realStartWordFollowReadingActivity(context, json, word);
                    }
                } else {
                    Iflytek.init(context);
                    realStartWordFollowReadingActivity(context, json, word);
                }
            } else {
                // Without the file, a missing CPU type shows a toast; with no network, the call
                // returns without launching anything.
                String cpuType = Utils.getCpuPlatformType();
                if (TextUtils.isEmpty(cpuType)) {
                    KToast.show(context, "平台类型获取异常，功能无法使用");
                } else {
                    if (Utils.isNetConnect(context)) {
                        startSoDownloadActivity(context, cpuType, json, word);
                    }
                }
            }
        }
    }

    private static void startSoDownloadActivity(Context context, String cpuType, String json, String word) {
        Intent intent = new Intent(context, CommonDownloadActivity.class);
        intent.putExtra("type", "wordFollowReading");
        // The URL is built from the base address, the CPU type and the remote file name, and the
        // file is saved under the local name that checkAndDownloadSoFile looks for.
        intent.putExtra("fileUrl", Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuType + File.separator + "libmsc.so");
        intent.putExtra("filePath", "libmsc_kingsoft.so");
        intent.putExtra("fileType", "so");
        intent.putExtra("content", json);
        intent.putExtra("word", word);
        context.startActivity(intent);
    }

    private static void checkIflytekSoVersion(final Context context) {
        String cpuType = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(cpuType)) {
            return;
        }
        // Network errors are ignored, leaving the update flag as it was.
        OkHttpUtils.get().url(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuType + File.separator + "md5.txt").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                // The trimmed response is compared with the stored hash, which defaults to a
                // single space, and the flag is set to 1 only when they differ.
                String md5 = Utils.getString(context, "libmsc_md5", " ");
                if (!TextUtils.isEmpty(response) && !response.trim().equals(md5)) {
                    Utils.saveInteger("libmsc_update", 1);
                }
            }
        });
    }

    public static void startWordResultReadingActivity(Context context, BaseInfoBean dataBean) {
        String word = dataBean.word;
        StringBuilder builder = new StringBuilder();
        int num = 0;
        // Takes at most the first two senses: num reaches 2 and the loop breaks. Senses are joined
        // by newlines, with each part of speech written directly before its meaning.
        for (ShiyiBean bean : dataBean.shiyiBeans) {
            if (num > 1) {
                break;
            }
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(bean.cixing);
            builder.append(bean.shiyi);

            num += 1;
        }

        String ukPhonetic = dataBean.ukSymbol;
        String ukAudio = dataBean.ukMp3;
        String ukAudioBk = dataBean.ukMp3Bk;

        String usPhonetic = dataBean.usSymbol;
        String usAudio = dataBean.usMp3;
        String usAudioBk = dataBean.usMp3Bk;
        // Passes the UK and US phonetics, each with its audio and backup audio.
        WordResultReadingActivity.startActivity(context, word, builder.toString(), ukPhonetic, ukAudio, ukAudioBk, usPhonetic, usAudio, usAudioBk);
    }

}
