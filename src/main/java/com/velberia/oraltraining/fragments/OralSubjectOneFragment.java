/*
 * Runs the read-aloud item: it watches the activity-scoped OralSubjectViewModel and shows the
 * current bean as the adapter's only row. When the adapter reports a finished recording, the
 * fragment keeps the audio path and uploads the file with the prompt text to a scoring endpoint. A
 * successful reply sets the score and pass flags on the binding, writes the score and wave values
 * into the bean, and adds that bean once more as a result row. The play button replays the last
 * recording. The next button clears the first-record hint flag and asks the hosting
 * OralSubjectActivity to advance.
 */
package com.velberia.oraltraining.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FragmentOralSubjectOneBinding;
import com.velberia.oraltraining.activity.OralSubjectActivity;
import com.velberia.oraltraining.adapter.MultipleType;
import com.velberia.oraltraining.adapter.OralTrainingPracticeAdapter;
import com.velberia.oraltraining.bean.oral.OralSubjectBean;
import com.velberia.oraltraining.bean.oral.WaveDataWrapper;
import com.velberia.oraltraining.interfaces.OnRecordCallback;
import com.velberia.oraltraining.viewmodel.OralSubjectViewModel;
import com.velberia.util.Utils;
import com.qq.e.comm.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  口语专项练习，题目1：跟读并评分
 */
public class OralSubjectOneFragment extends BaseFragment {

    /**
     * Tag for the file-size log written before each upload.
     */
    private static final String TAG = OralSubjectOneFragment.class.getSimpleName();

    private FragmentOralSubjectOneBinding binding;
    private OralSubjectBean data;
    private OralTrainingPracticeAdapter adapter;
    /**
     * Loading dialog shown while a score request is in flight; both the response and error
     * callbacks dismiss it.
     */
    private Dialog dialog;

    //录音存储的文件地址
    private String audioPath;
    //接口返回的评分
    private int average_score;

    /**
     * Returns true; the engine from getMediaEngine() is passed to the adapter and used by the play
     * button.
     */
    @Override
    protected boolean needMediaEngine() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oral_subject_one
                , container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before observing, because the observer writes into the adapter it
        // creates.
        initView();

        // The ViewModel is scoped to the activity, so this bean is shared with the other question
        // fragments. Each non-null emission replaces the adapter data with a one-item list, which
        // also drops any result row added earlier by getScore.
        ViewModelProviders.of(getActivity()).get(OralSubjectViewModel.class)
                .getSubjectBeanMutableLiveData()
                .observe(this, oralSubjectBean -> {
                    if (oralSubjectBean != null) {
                        data = oralSubjectBean;
                        List<MultipleType> list = new ArrayList<>();
                        list.add(data);
                        adapter.setData(list);
                    }
                });
    }


    private void initView() {
        dialog = LoadingDialog.createLoadingDialog(getContext(), "");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OralTrainingPracticeAdapter(getContext(), getMediaEngine());
        binding.recyclerView.setAdapter(adapter);

        // Only onComplete acts; start, error and recording events are ignored here.
        adapter.setRecordCallback(new OnRecordCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String content, String audioPath) {
                // Stored so the play button replays exactly the clip that was scored.
                OralSubjectOneFragment.this.audioPath = audioPath;
                getScore(content, audioPath);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onRecording() {

            }
        });
        // Position 1 exists only after getScore has appended the result row; a null list or one
        // with a single row returns without scrolling.
        adapter.setDetailClickCallback(() -> {
            List<MultipleType> list = adapter.getDatas();
            if (list == null || list.isEmpty() || list.size() <= 1 ) {
                return;
            }
            binding.recyclerView.scrollToPosition(1);
        });
        binding.btnFragmentOralSubjectOneNext.setOnClickListener(v -> {
            // Tapping next turns off the first-record hint for later visits, even when the host is
            // not OralSubjectActivity.
            SharedPreferencesHelper.setBoolean(getContext(), "oral_first_record_hint_guide", false);
            if(getActivity() instanceof OralSubjectActivity) {
                ((OralSubjectActivity)getActivity()).goNext();
            }
        });
        binding.btnFragmentOralSubjectPlay.setOnClickListener(v ->{
            try {
                // Before any recording audioPath is still null; any exception from the engine is
                // only printed.
                getMediaEngine().startPlaying(audioPath, binding.ivFragmentOralSubjectPlay, R.drawable.white_voice_dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }



    /**
     * Sends a multipart POST with the common params plus key, str (the prompt text), need_wave=1
     * and sign, and attaches the recording under the field wavFile.
     */
    private void getScore(String questions, String audioPath) {
        // TextUtils.isEmpty already covers null; the early return happens before the dialog is
        // shown, so nothing is left spinning.
        if(audioPath == null || TextUtils.isEmpty(audioPath)) {
            return;
        }
        dialog.show();

        File file = new File(audioPath);
        Log.i(TAG, "audioPath" + " file size = " + file.length());
        // A random UUID with its four dashes removed gives a 32-character hex upload name, so each
        // upload gets a fresh name.
        String fileName = UUID.randomUUID().toString().trim().replaceAll("-", "");
        // Uses getView(), so this relies on the fragment still having its view when recording
        // completes.
        LinkedHashMap<String, String> paramsMap = Utils.getCommonParams(getView()
                .getContext());
        paramsMap.put("key", "YOUR_APP_KEY");
        paramsMap.put("str", questions);
        paramsMap.put("need_wave", "1");
        int ver = 1;
        // The signature is the MD5 of the version, the device id from Utils.getUUID and the salt,
        // joined by underscores, e.g. "1_<id>_<salt>"; ver is fixed at 1.
        String raw = String.valueOf(ver) + "_" + Utils.getUUID(getContext()) + "_" + "YOUR_SIGN_SALT";
        paramsMap.put("sign", Md5Util.encode(raw));
        OkHttpUtils.post()
                .url("https://scoring.example")
                .params(paramsMap)
                .addFile("wavFile", fileName, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so a malformed reply cannot leave the dialog on
                        // screen.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject scoreObject = jsonObject.optJSONObject("score_result");
                            // Only status 1 counts as success. Any other status shows a toast and
                            // changes nothing, and scoreObject is read only on this path.
                            if (jsonObject.optInt("status") == 1) {
                                binding.setHasResult(true);
                                average_score = scoreObject.optInt("average_score");
                                binding.setScore(average_score);
                                // The pass threshold is inclusive: 60 passes and 59 does not.
                                binding.setIsPass(average_score >= 60 );
                                //把score数据和波形数据设置到data
                                OralSubjectBean subjectBean = (OralSubjectBean) adapter.getDatas().get(0);
                                subjectBean.score = average_score;
                                JSONArray waveDataArray =  jsonObject.optJSONArray("wave_data");
                                if (waveDataArray != null && waveDataArray.length() > 0) {
                                    float[] myWaveData = new float[waveDataArray.length()];
                                    for (int i=0; i < waveDataArray.length(); i++) {
                                        // Each entry is read as a string and parsed, e.g.
                                        // ["0.5","1.2"] becomes {0.5f, 1.2f}. A non-numeric entry
                                        // throws, which skips the rest of this block after the
                                        // score has already been stored.
                                        myWaveData[i] = Float.valueOf(waveDataArray.optString(i));
                                    }
                                    if (subjectBean.waveData == null) {
                                        subjectBean.waveData = new WaveDataWrapper();
                                    }
                                    subjectBean.waveData.myWaves = myWaveData;
                                }
                                //重放跟读时，此处只是更新score数据，无需添加更多
                                if (!subjectBean.hasResult) {
                                    // The flag lets a re-recording update the existing result in
                                    // place instead of appending a duplicate row; the appended row
                                    // is the same bean object as row 0.
                                    subjectBean.hasResult = true;
                                    adapter.addMoreData(subjectBean);
                                }
                                // Refreshes the question row so it shows the new score and waves.
                                adapter.notifyItemChanged(0);
                            } else {
                                KToast.show(getContext(), "评分失败");
                            }
                        } catch (Exception e) {
                            // JSON or number errors are only printed, so no toast appears on this
                            // path.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure the error text is toasted and the dialog closed;
                        // earlier results stay as they were.
                        e.printStackTrace();
                        KToast.show(getContext(), getContext().getString(R.string.net_data_error));
                        dialog.dismiss();
                    }
                });
    }


}
