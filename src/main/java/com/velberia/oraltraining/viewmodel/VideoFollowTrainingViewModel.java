/*
 * Loads a follow-along video and its sentence list for a passage and section and publishes them as
 * one VideoFollowBean. The signed GET response supplies the video URL, length and cover image plus
 * a content array; each element becomes a VideoFollowContentBean. While building each item the
 * loop also derives its position label, a mm:ss time from startTime, and a cache file path from
 * the MD5 of its sentence. Any error posts null.
 */
package com.velberia.oraltraining.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.oraltraining.bean.VideoFollowBean;
import com.velberia.oraltraining.bean.VideoFollowContentBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFollowTrainingViewModel extends AndroidViewModel {

    /**
     * Null signals a failed request or parse; otherwise it holds the whole video with its
     * sentences.
     */
    private MutableLiveData<VideoFollowBean> mVideoData = new MutableLiveData<>();

    public VideoFollowTrainingViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<VideoFollowBean> getVideoData() {
        return mVideoData;
    }

    public void loadVideoData(String passageId, String sectionId){
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        params.put("key", "1000001");
        params.put("passageId", passageId);
        params.put("sectionId", sectionId);
        params.put("signature", Utils.getSignatureWithPath(params, Const.NEW_SPOKEN_GET_VIDEO_FOLLOW_TRAINING, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(Const.NEW_SPOKEN_GET_VIDEO_FOLLOW_TRAINING)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures post null so observers can stop waiting.
                        mVideoData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            VideoFollowBean followBean = new VideoFollowBean();
                            // A missing data object makes the next line throw, which the catch
                            // turns into a null post.
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            followBean.videoUrl = dataJson.optString("videoUrl");
                            followBean.videoTime = dataJson.optInt("videoTime");
                            followBean.videoImage = dataJson.optString("videoImage");
                            JSONArray jsonArray = dataJson.optJSONArray("content");
                            if(jsonArray != null && jsonArray.length() > 0){
                                List<VideoFollowContentBean> contentBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    VideoFollowContentBean contentBean = new VideoFollowContentBean();
                                    JSONObject json = jsonArray.optJSONObject(i);
                                    contentBean.imageUrl = json.optString("imageUrl");
                                    contentBean.sentence = json.optString("sentence");
                                    contentBean.description = json.optString("description");
                                    contentBean.startTime = json.optInt("startTime");
                                    int startTime = contentBean.startTime;
                                    contentBean.endTime = json.optInt("endTime");
                                    contentBean.audioUrl = json.optString("audioUrl");
                                    // Position label built from the index and the array size; the
                                    // first of five items gets "1/5".
                                    contentBean.num = (i + 1) + "/" + jsonArray.length();
                                    // startTime is multiplied by 1000 and formatted as mm:ss; a
                                    // value of 75 gives 75000 ms and "01:15".
                                    contentBean.duration = parseAudioTime(startTime * 1000);
                                    contentBean.isCurrent = false;
                                    String sentence = contentBean.sentence;
                                    String md5 = MD5Calculator.calculateMD5(sentence);
                                    // Same sentence text always maps to the same file name, so the
                                    // path can be computed before any file exists.
                                    String filePath = Const.SPEECH_RECOGNIZING_CACHE + md5 + ".w";
                                    contentBean.filePath = filePath;
                                    contentBeanList.add(contentBean);
                                }
                                followBean.contentList = contentBeanList;
                            }
                            mVideoData.postValue(followBean);
                        }catch (Exception e){
                            e.printStackTrace();
                            mVideoData.postValue(null);
                        }
                    }
                });
    }

    /**
     * Formats a millisecond count as minutes and seconds in UTC so the local offset does not shift
     * the result. Hours are dropped, so 3,661,000 ms gives "01:01". A new formatter is created per
     * call because SimpleDateFormat instances are not thread-safe.
     */
    public static String parseAudioTime(int time){
        SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date((long) time);
        date.setTime((long) time);
        return durationFormat.format(date);
    }
}
