/*
 * Binds a VideoBean to the embedded video view and sizes the view to a fixed width-to-height
 * ratio. Only play/pause clicks are handled, by logging an "mp4" click event. Through
 * IMediaViewHolder it hands its video view to the media library's RecyclerView support.
 */
package com.velberia.wordreading.wordresultreading.holder;

import androidx.annotation.NonNull;

import com.evromex.media.core.audio.SPEED;
import com.evromex.media.ui.OnControllerClickListener;
import com.evromex.media.ui.recyclerview.IMediaViewHolder;
import com.evromex.media.ui.recyclerview.IRecyclerMediaView;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.databinding.ItemReadingWordSymbolVideoBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.VideoBean;

import java.util.List;

public class VideoHolder extends KViewHolder implements IMediaViewHolder {
    private List<BaseBean> list;
    private ItemReadingWordSymbolVideoBinding binding;

    public VideoHolder(ItemReadingWordSymbolVideoBinding binding, List<BaseBean> list) {
        super(binding.getRoot());
        this.binding = binding;
        this.list = list;
    }

    @Override
    public void initLayout(Object data, final int position) {
        VideoBean videoBean = (VideoBean) list.get(position);
        // The bean is passed straight to the video view, which reads its own media data from it.
        binding.videoView.applyMediaData(videoBean);
        //按固定宽高比计算视频高度
        int screenWidth = Utils.getScreenMetrics(ApplicationDelegate.getApplicationContext()).widthPixels;
        int videoWidth = screenWidth - PixelUtils.dip2px(ApplicationDelegate.getApplicationContext(), 28);
        // For example, on a 1080px screen at density 3, the width is 1080 − 84 = 996px and the
        // height is (int) 561.70 = 561px. The cast truncates.
        binding.videoView.getLayoutParams().height = (int) (videoWidth * 0.56395686f);
        binding.videoView.setOnControllerClickListener(new OnControllerClickListener() {
            @Override
            public void onSpeedClicked(@NonNull SPEED speed) {

            }

            @Override
            public void onPlayPauseClicked(boolean isPlaying) {
                // The event is logged only when the passed flag is true; a false flag does
                // nothing.
                if (isPlaying)
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("querygendu_result_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "mp4")
                            .build());
            }

            @Override
            public void onRepeatModeClicked(int repeatModel) {

            }

            @Override
            public void onNextClicked() {

            }

            @Override
            public void onPrevClicked() {

            }

            @Override
            public void onFullScreenClicked(boolean isFullScreen) {

            }
        });
    }

    /**
     * This returns the same view that initLayout bound, so the media library controls the player
     * of this row.
     */
    @Override
    public IRecyclerMediaView getMediaView() {
        return binding.videoView;
    }
}
