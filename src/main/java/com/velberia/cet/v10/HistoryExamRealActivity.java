/*
 * Hosts ExamRealFragment for one past-exam section chosen by the "type" extra: listen, read, write
 * or translate. onCreate sets the title and logs a list-shown event for that section once, then
 * embeds the fragment with the type and stat type. Each onResume sets the title again, recomputes
 * how much of the section has been studied and adds a "progress/total" button on the right of the
 * toolbar. Any other type gets no title and no event, and shows a progress of 0.
 */
package com.velberia.cet.v10;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.R;
import com.velberia.cet.v10.viewmodel.HistoryExamRealViewModel;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.databinding.ActivityHistortyExamRealBinding;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

/**
 * 历年真题：复用类，包括历年听力，阅读，写作翻译真题
 */
public class HistoryExamRealActivity extends BaseActivity {
    private static final String TAG = HistoryExamRealActivity.class.getSimpleName();

    public static final String PARAM_TYPE = "type";
    private ActivityHistortyExamRealBinding mBinding;
    private Context mContext;
    private String mType;
    private HistoryExamRealViewModel mViewModel;

    /**
     * 参数含义
     * @param context
     * @param type  类型（listen，read,write,translate）听力，阅读，写作，翻译
     * @param statType 学习进度绑定的类型
     * @param totalCount 用户绑定的真题考试总题库
     */
    public static void startHistoryExamRealActivity(Context context, String type, int statType, int totalCount) {
        Intent intent = new Intent(context, HistoryExamRealActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra("stat_type", statType);
        intent.putExtra("total_progress", totalCount);
        // onCreate reads the type and stat type back from these extras, and onResume reads the
        // total.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // mType must be non-null, because the comparisons below call equals on it directly.
        mType = getIntent().getStringExtra(PARAM_TYPE);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_historty_exam_real);
        mBinding.setLifecycleOwner(this);
        mViewModel = ViewModelProviders.of(this).get(HistoryExamRealViewModel.class);
        if (mType.equals("listen")) {
            setTitle("历年听力真题");
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("listening_paper_list_show")
                    .eventType(EventType.GENERAL)
                    .build());
        } else if (mType.equals("read")) {
            setTitle("历年阅读真题");
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("reading_paper_list_show")
                    .eventType(EventType.GENERAL)
                    .build());
        } else if (mType.equals("write")) {
            setTitle("写作真题");
            // Writing and translation share one event name and are told apart only by the "type"
            // event parameter.
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("writingtranslate_paper_list_show")
                    .eventType(EventType.GENERAL).eventParam("type", "writing")
                    .build());
        } else if (mType.equals("translate")) {
            setTitle("翻译真题");
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("writingtranslate_paper_list_show")
                    .eventType(EventType.GENERAL).eventParam("type", "translate")
                    .build());
        }

        // -1 is forwarded when the caller gave no stat type; the fragment passes it on to the
        // ViewModel.
        int statType = getIntent().getIntExtra("stat_type", -1);
        // Puts the list fragment into R.id.container, replacing any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ExamRealFragment.newInstance(mType, statType)).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Stays 0 when the type matches none of the four branches.
        int progress = 0;
        int total = getIntent().getIntExtra("total_progress", 0);
        if (mType.equals("listen")) {
            setTitle("历年听力真题");
            // Listening progress comes from a helper that takes no context; the other three
            // sections are counted by numeric type code.
            progress = ExamDataStatUtils.getExamListeningData();
        } else if (mType.equals("read")) {
            setTitle("历年阅读真题");
            progress = ExamDataStatUtils.getExamDataCountByType(mContext, 21);
        } else if (mType.equals("write")) {
            setTitle("写作真题");
            progress = ExamDataStatUtils.getExamDataCountByType(mContext, 31);
        } else if (mType.equals("translate")) {
            setTitle("翻译真题");
            progress = ExamDataStatUtils.getExamDataCountByType(mContext, 32);
        }
        // Fills the string resource with the text "progress/total", so 3 studied out of a total of
        // 10 gives "3/10". A missing total_progress extra gives "3/0".
        ButtonBuilder buttonBuilder = new ButtonBuilder(mContext)
                .setText(getString(R.string.already_study_xx, progress + "/" + total), ThemeUtil.getThemeColor(mContext, R.color.color_6));
        // This runs on every resume, so the count is recomputed each time the user comes back to
        // this screen.
        addRightTools(buttonBuilder.build());
    }
}
