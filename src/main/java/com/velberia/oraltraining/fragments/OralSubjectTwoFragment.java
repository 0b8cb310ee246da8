/*
 * Shows a choice or translation item taken from the activity-scoped OralSubjectViewModel. Each
 * non-null bean is bound, and its type decides whether the four-option layout (type 4) or the
 * fill-blank view (type 5) is filled. Answers set the hasResult and correct flags on the binding
 * and give the bean a score of 100 or 0. A keyboard listener scrolls the page so input stays
 * visible. The next button advances whichever of the two known activities hosts the fragment.
 */
package com.velberia.oraltraining.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.databinding.FragmentOralSubjectTwoBinding;
import com.velberia.oraltraining.activity.OralSubjectActivity;
import com.velberia.oraltraining.activity.SpeakTestActivity;
import com.velberia.oraltraining.bean.oral.OralSubjectBean;
import com.velberia.oraltraining.interfaces.ISubjectResultListener;
import com.velberia.oraltraining.viewmodel.OralSubjectViewModel;
import com.velberia.util.SoftKeyBoardListener;

/**
 *   口语专项练习，题目2，此页需要上下滑动，
 *   包含 选词填空、句子翻译
 */
public class OralSubjectTwoFragment extends BaseFragment {

    private FragmentOralSubjectTwoBinding binding;
    private OralSubjectBean data;
    /**
     * Created in onCreateView on the main thread; used only to delay resetting the option layout
     * after a wrong pick.
     */
    private Handler handler;

    @Override
    protected boolean needMediaEngine() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oral_subject_two
                , container, false);
        handler = new Handler();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Every emission overwrites data and rebuilds the options, so a new bean fully replaces
        // the previous question.
        ViewModelProviders.of(getActivity())
                .get(OralSubjectViewModel.class)
                .getSubjectBeanMutableLiveData()
                .observe(this, data -> {
                    if (data != null) {
                        this.data = data;
                        setOptionsData();
                    }
                });

        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Scrolls down by the keyboard height when it opens, and back to the top when it
                // closes.
                binding.scrollView.scrollTo(0, height);
            }

            @Override
            public void keyBoardHide(int height) {
                binding.scrollView.scrollTo(0, 0);
            }
        });
    }

    //根据类型和数据，设置选项卡
    private void setOptionsData() {

        // A missing bean, answer or option list returns before binding.setData, so the layout
        // keeps whatever it showed before.
        if (data == null) {
            return;
        }

        if (data.answer == null) {
            return;
        }

        // 如果option为空
        if (data.answer.option == null) {
            return;
        }
        binding.setData(data);  //设置题目数据
        // Types other than 4 and 5 are only bound, with no answer widget set up.
        switch (data.type) {
            case 4:      //选词填空
                setOptionListData();
                break;
            case 5:      //句子翻译
                setFillBlankData();
                break;
            default:
                break;
        }
    }

    //设置句子翻译
    private void setFillBlankData() {
        // Each tap re-checks the current input. wrongTimeInRoll counts consecutive wrong checks
        // and is reset by a correct one: wrong, wrong, correct gives 1, 2, 0.
        binding.fillBlankView.setData(data.sentence, data.answer.option);
        binding.btnCheckAnswer.setOnClickListener(v ->{
            boolean isCorrect = binding.fillBlankView.checkAnswer();
            binding.setHasResult(true);
            binding.setCorrect(isCorrect);
            data.score = isCorrect ? 100 : 0;
            if (isCorrect) {
                data.wrongTimeInRoll = 0;
            } else {
                data.wrongTimeInRoll++;
            }
            binding.setWrongTime(data.wrongTimeInRoll);
        });
    }

    //设置单选题
    private void setOptionListData() {
        // Only exactly four options are shown; any other count leaves the option layout unset.
        if(data.answer.option.size() != 4) {
            return;
        }
        try {
            // ans holds the correct option as text; a non-numeric value throws and is caught, and
            // the layout stays unset.
            int optionAnswer = Integer.valueOf(data.answer.ans);
            binding.optionLayout.setData(optionAnswer, data.answer.option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        binding.btnFragmentOralSubjectTwoNext.setOnClickListener(v -> {
            // Checks both known hosts; under any other activity the button does nothing.
            if (getActivity() instanceof OralSubjectActivity) {
                ((OralSubjectActivity) getActivity()).goNext();
            } else if (getActivity() instanceof SpeakTestActivity) {
                ((SpeakTestActivity)getActivity()).goNext();
            }
        });
        binding.btnFragmentOralSubjectTwoPlay.setOnClickListener(v -> {
            // Guards taps that come before the first bean arrives, since audioUrl is read from it.
            if (data == null ) {
                return;
            }
            try {
                getMediaEngine().startPlaying(data.audioUrl, binding.ivFragmentOralSubjectTwoPlay, R.drawable.oral_voice_anim);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //设置选项结果监听
        binding.optionLayout.setResultListener(new ISubjectResultListener() {
            // The listener is registered before any bean arrives. Both callbacks write data.score,
            // so they assume the bean has already been set.
            @Override
            public void onCorrect() {
                binding.setHasResult(true);
                binding.setCorrect(true);
                data.score = 100;
            }

            @Override
            public void onWrong() {
                data.score = 0;
                binding.setCorrect(false);
                binding.setHasResult(true);
                // After 500 ms the options are reset so the user can pick again, while the
                // wrong-result flags stay shown.
                handler.postDelayed(() -> {
                    binding.optionLayout.reset();
                }, 500);
            }
        });
    }
}
