/*
 * Feeds a RecyclerView for one oral-practice subject from a single mixed list of MultipleType
 * rows, where each row's getItemType picks one of four holders: a sentence row with record and
 * play controls, a section title, a waveform pair, or a paraphrase entry. onCreateViewHolder
 * inflates the data-bound layout for the type, and onBindViewHolder hands the row at that position
 * to that holder's onBind. addMoreData appends a subject's wave data and paraphrases after the
 * rows already present. Finished recordings go out through the OnRecordCallback given to
 * setRecordCallback, and the adapter-wide isFirstRecord flag decides which hint every sentence row
 * shows.
 */
package com.velberia.oraltraining.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.databinding.ItemOralExamTypeNormalLayoutBinding;
import com.velberia.databinding.ItemOralExamTypeParaphraseLayoutBinding;
import com.velberia.databinding.ItemOralExamTypeTitleLayoutBinding;
import com.velberia.databinding.ItemOralExamTypeWaveLayoutBinding;
import com.velberia.oraltraining.bean.oral.OralSubjectBean;
import com.velberia.oraltraining.bean.oral.Paraphrase;
import com.velberia.oraltraining.bean.oral.TitleData;
import com.velberia.oraltraining.bean.oral.WaveDataWrapper;
import com.velberia.oraltraining.interfaces.OnRecordCallback;
import com.velberia.oraltraining.interfaces.OnSubjectDetailClickCallback;
import com.velberia.oraltraining.view.RoundSpan;
import com.velberia.util.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OralTrainingPracticeAdapter extends BaseRecyclerAdapter<MultipleType> {

    public final static int TYPE_READ = 1;//单句朗读
    public final static int TYPE_TITLE = 2;//标题
    public final static int TYPE_WAVE = 3;//原声，我的波形
    public final static int TYPE_PARAPHRASE = 4;//解析

    /**
     * Shared by every NormalViewHolder rather than kept per row; once any recording completes it
     * stays false, so every sentence row bound afterwards shows the re-record hint.
     */
    private boolean isFirstRecord = true;//是否是首次录音

    /**
     * Used only to play a subject's reference audio; when it is null the play button does nothing.
     */
    private MediaEngine mediaEngine;

    /**
     * Optional and set after construction; receives the reference text and the audio URL when a
     * recording in a sentence row completes.
     */
    private OnRecordCallback recordCallback;

    private OnSubjectDetailClickCallback detailClickCallback;

    public OralTrainingPracticeAdapter(Context context, MediaEngine mediaEngine) {
        super(context);
        this.mediaEngine = mediaEngine;
    }

    public void setRecordCallback(OnRecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public void setDetailClickCallback(OnSubjectDetailClickCallback detailClickCallback) {
        this.detailClickCallback = detailClickCallback;
    }

    @Override
    public BaseRecyclerHolder<MultipleType> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1, 2 or 4 falls through to the wave layout, so a row with an
        // unknown type is still bound by WaveHolder and cast to WaveDataWrapper.
        if (viewType == TYPE_READ) {
            ItemOralExamTypeNormalLayoutBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(context), R.layout.item_oral_exam_type_normal_layout, parent, false);
            return new NormalViewHolder(binding);
        } else if (viewType == TYPE_TITLE) {
            ItemOralExamTypeTitleLayoutBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(context), R.layout.item_oral_exam_type_title_layout, parent, false);
            return new TitleHolder(binding);
        } else if (viewType == TYPE_PARAPHRASE) {
            ItemOralExamTypeParaphraseLayoutBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(context), R.layout.item_oral_exam_type_paraphrase_layout, parent, false);
            return new ParaphraseHolder(binding);
        } else {
            ItemOralExamTypeWaveLayoutBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(context), R.layout.item_oral_exam_type_wave_layout, parent, false);
            return new WaveHolder(binding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's own getItemType drives holder choice, so each row object must match the class
        // its holder casts to: OralSubjectBean for TYPE_READ, TitleData for TYPE_TITLE, Paraphrase
        // for TYPE_PARAPHRASE, and WaveDataWrapper otherwise.
        return getDatas().get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<MultipleType> holder, int position) {
        holder.onBind(position, getDatas().get(position));
    }

    //读单句，复述填空都适用
    private class NormalViewHolder extends BaseRecyclerHolder<MultipleType> {

        private ItemOralExamTypeNormalLayoutBinding binding;

        public NormalViewHolder(ItemOralExamTypeNormalLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binds the subject, then styles it by question type: type 2 highlights the first answer
         * option inside the sentence, and type 3 shows either the shuffled words of the
         * description or the description coloured by score. Listeners are attached again on every
         * bind so they capture this row's bean.
         */
        @Override
        public void onBind(int position, MultipleType data) {
            OralSubjectBean oralSubjectBean = ((OralSubjectBean) data);
            binding.setData(oralSubjectBean);
            try {
                //复述填空，在句子中标出答案
                if (oralSubjectBean.type == 2 && oralSubjectBean.answer != null
                        && oralSubjectBean.answer.option != null
                        && oralSubjectBean.answer.option.size() > 0) {
                    String answer = oralSubjectBean.answer.option.get(0);
                    String sentence = oralSubjectBean.sentence;
                    SpannableString spannableString = new SpannableString(sentence);
                    // indexOf gives -1 when the answer does not occur in the sentence; setSpan
                    // then throws, and the catch below ends the styling for this row. Only the
                    // first occurrence is marked: for the sentence "go to go" and the answer "go",
                    // the span covers 0 to 2.
                    int answerIndexStart = sentence.indexOf(answer);
                    int answerIndexEnd = answerIndexStart + answer.length();
                    //分析答案高亮下
                    if (oralSubjectBean.score < 60) {
                        spannableString.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_10)), answerIndexStart, answerIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_3)), answerIndexStart, answerIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    binding.tvOralPracticeUnderLineSentence.setUnderLineText(spannableString, answer);
                }
                //听写类的转化为拆分
                if (oralSubjectBean.type == 3) {
                    // A score of -1 takes the split branch and fills tvOralPracticeSplit. Any
                    // other score fills tvOralPracticeDescription instead, using color_16 at 60 or
                    // above and color_14 below.
                    if (oralSubjectBean.score == -1) {
                        //这里要把解析变为拆分
                        binding.tvOralPracticeSplit.setText(splitSentence(oralSubjectBean.description));
                    } else {
                        binding.tvOralPracticeDescription.setText(oralSubjectBean.description);
                        if (oralSubjectBean.score >= 60) {
                            binding.tvOralPracticeDescription.setTextColor(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_16));
                        } else {
                            binding.tvOralPracticeDescription.setTextColor(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_14));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.ivOralPracticeRecord.setRecordCallback(new OnRecordCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onRecording() {
                    binding.setHintText("正在录音");
                }

                @Override
                public void onComplete(String AudioPath, String audioUrl) {
                    if (recordCallback != null) {
                        // For type 3 the description is reported as the reference text, otherwise
                        // the sentence; the local audio path is not passed on.
                        recordCallback.onComplete(oralSubjectBean.type == 3 ? oralSubjectBean.description : oralSubjectBean.sentence, audioUrl);
                    }
                    // This is cleared even when no recordCallback is set, and it changes the hint
                    // of every sentence row the next time that row binds.
                    isFirstRecord = false;
                }

                @Override
                public void onError() {
                    // An error shows the re-record hint without touching isFirstRecord.
                    binding.setHintText("点击重录");
                }
            });

            binding.ivSpecialRecitePlay.setOnClickListener(v -> {
                try {
                    if (mediaEngine != null) {
                        mediaEngine.startPlaying(oralSubjectBean.audioUrl, v, R.drawable.voice_play_frame_anim);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            binding.btnOralPracticeDetail.setOnClickListener(v -> {
                if (detailClickCallback != null) {
                    detailClickCallback.onClickDetail();
                }
            });

            // Sets the hint on each bind, which overwrites any hint a recycled holder kept from
            // recording callbacks of the bean it showed before.
            if (isFirstRecord) {
                binding.setHintText("点击录音");
            } else {
                binding.setHintText("点击重录");
            }
        }

        private CharSequence splitSentence(String sentence) {
            if (StringUtils.isEmpty(sentence)) {
                return "";
            }
            String[] words = sentence.split(" ");
            // Arrays.asList is backed by the words array, so the shuffle reorders the words in
            // place; the list has a fixed size, and nothing here adds to it or removes from it.
            List<String> wordList = Arrays.asList(words);
            Collections.shuffle(wordList);
            StringBuilder stringBuilder = new StringBuilder();
            for (String word : wordList) {
                stringBuilder.append(word);
                stringBuilder.append(" ");
            }
            // Drops the trailing space that the loop appends after the last word.
            String random = stringBuilder.substring(0, stringBuilder.lastIndexOf(" "));
            Log.i("NormalViewHolder", "substring is : " + random);
            SpannableString spannableString = new SpannableString(random);
            int currentIndex = 0;
            // Splitting the joined string again gives the words in their shuffled order, so
            // currentIndex can track where each word starts.
            String[] splitWords = random.split(" ");
            for (int i = 0; i < splitWords.length; i++) {
                String splitWord = splitWords[i];
                RoundSpan roundSpan = new RoundSpan(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_8),
                        48.0F);
                int nextIndex = currentIndex + splitWord.length();
                spannableString.setSpan(roundSpan, currentIndex, currentIndex + splitWord.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentIndex = nextIndex + 1;
            }
            return spannableString;
        }
    }

    private class TitleHolder extends BaseRecyclerHolder<MultipleType> {

        private ItemOralExamTypeTitleLayoutBinding binding;

        public TitleHolder(ItemOralExamTypeTitleLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            binding.setData(((TitleData) data));
        }
    }

    private class WaveHolder extends BaseRecyclerHolder<MultipleType> {

        private ItemOralExamTypeWaveLayoutBinding binding;

        public WaveHolder(ItemOralExamTypeWaveLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            WaveDataWrapper waveDataWrapper = (WaveDataWrapper) data;
            // The colours are set on every bind, even when the wrapper holds no waves.
            binding.soundMyWaveView.setColor(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_14));
            binding.soundSrcWaveView.setColor(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_11));
            // Each flag is updated only when its array is non-null; with a null array the binding
            // keeps whatever value an earlier bind of this holder left.
            if (waveDataWrapper != null && waveDataWrapper.srcWaves != null) {
                binding.setHasSrcWave(waveDataWrapper.srcWaves.length > 0);
                binding.soundSrcWaveView.setDatas(waveDataWrapper.srcWaves);
            }
            if (waveDataWrapper != null && waveDataWrapper.myWaves != null) {
                binding.setHasMyWave(waveDataWrapper.myWaves.length > 0);
                binding.soundMyWaveView.setDatas(waveDataWrapper.myWaves);
            }
        }
    }

    private class ParaphraseHolder extends BaseRecyclerHolder<MultipleType> {

        private ItemOralExamTypeParaphraseLayoutBinding binding;

        public ParaphraseHolder(ItemOralExamTypeParaphraseLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            Paraphrase paraphrase = ((Paraphrase) data);
            binding.setData(paraphrase);
        }
    }

    /**
     * Appends the wave row and then, if paraphrases exist, a title row followed by the
     * paraphrases, and notifies only the appended range. For example, 5 existing rows plus a wave
     * and 2 paraphrases give addCount 4, inserted at 5. A null subject returns early; a subject
     * with neither part notifies a zero-length range.
     */
    public void addMoreData(OralSubjectBean oralSubjectBean) {
        if (oralSubjectBean == null) {
            return;
        }
        int oldSize = getDatas().size();
        addWave(oralSubjectBean.waveData);
        addParaphrase(oralSubjectBean.paraphrases);
        int addCount = getDatas().size() - oldSize;
        notifyItemRangeInserted(oldSize, addCount);
        notifyItemRangeChanged(oldSize, addCount);
    }

    private void addWave(WaveDataWrapper waveData) {
        if (waveData != null) {
            getDatas().add(waveData);
        }
    }

    private void addParaphrase(List<Paraphrase> paraphrases) {
        // The title row is added only when there is at least one paraphrase, so an empty list adds
        // nothing at all.
        if (paraphrases != null && paraphrases.size() > 0) {
            //添加解析标题
            TitleData titleData = new TitleData();
            titleData.title = "解析";
            getDatas().add(titleData);
            getDatas().addAll(paraphrases);
        }
    }

}
