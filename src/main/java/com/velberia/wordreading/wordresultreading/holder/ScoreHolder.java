/*
 * Shows the user's score and avatar, and plays the recording at scoreBean.mediaPath through the
 * shared MediaEngine when the row is tapped.
 */
package com.velberia.wordreading.wordresultreading.holder;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemReadingWordScoreBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.ScoreBean;

import java.util.List;

public class ScoreHolder extends KViewHolder {
    private List<BaseBean> list;
    private ItemReadingWordScoreBinding binding;
    private MediaEngine mediaEngine;

    public ScoreHolder(ItemReadingWordScoreBinding binding, List<BaseBean> list, MediaEngine mediaEngine) {
        super(binding.getRoot());
        this.binding = binding;
        this.list = list;
        this.mediaEngine = mediaEngine;
    }

    @Override
    public void initLayout(Object data, final int position) {
        final ScoreBean scoreBean = (ScoreBean) list.get(position);
        binding.tvScore.setText(scoreBean.score + " ");
        // The avatar comes from the application's user bitmap, not from the bean.
        ImageLoaderUtils.loadImage(binding.ivAvatar, KApp.getApplication().getUserbitmap(), true);
        binding.getRoot().setOnClickListener(v -> {
            try {
                // ivSpeak and the drawable are passed in so the engine can animate the speaker
                // icon while it plays. Exceptions are printed and swallowed, so a failed playback
                // does not crash the tap handler.
                mediaEngine.startPlaying(scoreBean.mediaPath, binding.ivSpeak, R.drawable.speak_anim_reading_word_result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
