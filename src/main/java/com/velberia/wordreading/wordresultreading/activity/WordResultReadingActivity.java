package com.velberia.wordreading.wordresultreading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.R;
import com.velberia.audio_comment.Config;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityWordResultReadingBinding;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.wordreading.wordresultreading.adapter.WordResultReadingAdapter;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.HeaderBean;
import com.velberia.wordreading.wordresultreading.bean.ScoreBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading practice for one looked-up word: the header row shows the word, its meanings and the UK
 * and US phonetics, and every recording the server scores is added as a score row under it.
 */
public class WordResultReadingActivity extends BaseActivity {

    private ActivityWordResultReadingBinding binding;
    private final List<BaseBean> list = new ArrayList<>();
    private WordResultReadingAdapter adapter;

    /**
     * Every field travels as a string extra under the key that onCreate reads back, so a key
     * renamed here must change there too.
     */
    public static void startActivity(Context context, String word, String mean, String ukPhonetic, String ukAudio, String ukAudioBk,
                                     String usPhonetic, String usAudio, String usAudioBk) {
        Intent intent = new Intent(context, WordResultReadingActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("mean", mean);
        intent.putExtra("ukPhonetic", ukPhonetic);
        intent.putExtra("ukAudio", ukAudio);
        intent.putExtra("ukAudioBk", ukAudioBk);
        intent.putExtra("usPhonetic", usPhonetic);
        intent.putExtra("usAudio", usAudio);
        intent.putExtra("usAudioBk", usAudioBk);
        // A context that is not an Activity has no task to start into, so a new task is requested.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean needMediaEngine() {
        // The one engine from the base class is shared by the list adapter and the record view.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_word_result_reading);
        Intent intent = getIntent();
        HeaderBean headerBean = new HeaderBean();
        headerBean.word = intent.getStringExtra("word");
        String mean = intent.getStringExtra("mean");
        // Only mean is defaulted to empty; the other fields stay null when their extra is absent.
        headerBean.mean = mean == null ? "" : mean;
        headerBean.ukSymbol = intent.getStringExtra("ukPhonetic");
        headerBean.ukMp3 = intent.getStringExtra("ukAudio");
        headerBean.ukMp3Bk = intent.getStringExtra("ukAudioBk");
        headerBean.usSymbol = intent.getStringExtra("usPhonetic");
        headerBean.usMp3 = intent.getStringExtra("usAudio");
        headerBean.usMp3Bk = intent.getStringExtra("usAudioBk");
        // The header always sits at index 0, which the insert at index 1 relies on.
        list.add(headerBean);

        binding.titleBar.setTitle(this, headerBean.word);
        // The lambda reads the adapter field only when it runs, and by then the assignment has
        // finished.
        adapter = new WordResultReadingAdapter(this, list, () -> adapter.notifyDataSetChanged(), mediaEngine);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        getLifecycle().addObserver(binding.recyclerView);

        binding.readingRecordView.setOutsideMediaEngine(mediaEngine);
        binding.readingRecordView.setAudioCommentSendListener(new IAudioCommentSendListener() {
            @Override
            public void onSendSuccess(String message) {
                dismissProgressDialog();
                try {
                    // A reply without a "message" object throws here and ends in the parse-failure
                    // toast, adding no row.
                    JSONObject json = new JSONObject(message).getJSONObject("message");
                    ScoreBean scoreBean = new ScoreBean();
                    // The opt getters fall back to defaults instead of throwing, so a reply
                    // missing score fields still adds a row.
                    scoreBean.score = json.optInt("score");
                    scoreBean.mediaPath = json.optString("mediaPath");
                    scoreBean.voiceLength = json.optInt("voiceLength");
                    // The latest attempt goes right under the header.
                    list.add(1, scoreBean);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(WordResultReadingActivity.this, "音频解析失败");
                }
            }

            @Override
            public void onSendFailed(int error, String message) {
                // A failed send only closes the dialog and leaves the list unchanged.
                dismissProgressDialog();
            }
        });
        // The sender posts the word as the text to score; its progress runnable runs on the
        // upload thread.
        binding.readingRecordView.show(new Config(), getLifecycle(), headerBean.word,
                () -> runOnUiThread(() -> showProgressDialog(false)));
        PermissionUtils.checkRecordPermission(this, new OnPermissionResult() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(boolean flag) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // binding is still null if the activity is destroyed before setContentView has run.
        if (binding != null) {
            binding.readingRecordView.hide();
        }
        super.onDestroy();
    }
}
