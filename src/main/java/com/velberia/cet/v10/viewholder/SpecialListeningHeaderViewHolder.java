/*
 * Binds the daily listening header: its title, image and playback state. It links taps to the
 * detail page, the older-items page and a play control. The play control logs statistics and
 * passes the item, converted to a list bean, plus its observable isPlaying flag to the outside
 * play listener. State events from the shared audio player set that flag by comparing titles. If
 * auto-play was requested at construction, the first bind whose item is not already playing
 * triggers the play control once.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.velberia.bean.VoalistItembean;
import com.velberia.cet.v10.bean.SpecialListeningHeaderBean;
import com.velberia.cet.v10.listening.ListeningDataParse;
import com.velberia.cet.v10.listening.SpecialListeningDailyActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ExamReadingMainDailyItemBindingImpl;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.view.CommonAudioPlayerFrameLayout;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class SpecialListeningHeaderViewHolder extends BaseViewHolder<ExamReadingMainDailyItemBindingImpl, SpecialListeningHeaderBean> {

    /**
     * Optional; when null, a play tap only logs events.
     */
    private OnPlayClickListener mOnPlayClickListener;
    /**
     * True only until the first automatic play click; it is then cleared, so later binds never
     * start playback on their own.
     */
    private boolean mIsAutoPlay;
    /**
     * Shared player whose single state listener is replaced on every bind, so only the most
     * recently bound header receives its callbacks.
     */
    private CommonAudioPlayerFrameLayout mAudioPlayer;

    public SpecialListeningHeaderViewHolder(@NonNull View itemView, boolean isAutoPlay, OnPlayClickListener onPlayClickListener, CommonAudioPlayerFrameLayout audioPlayer) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        mOnPlayClickListener = onPlayClickListener;
        mAudioPlayer = audioPlayer;
        this.mIsAutoPlay = isAutoPlay;
    }


    @Override
    public void onBind(SpecialListeningHeaderBean item) {
        mBinding.setVariable(4, item);
        mBinding.executePendingBindings();
        // The image is loaded separately from the data binding, using the bean's small picture
        // address.
        ImageLoader.getInstances().displayImage(item.smallPic, mBinding.image);
        // A tap opens the detail page for the converted bean, then logs the click and the
        // detail-show event.
        mBinding.contentView.setOnClickListener(v -> {
            Utils.startListeningInfoActivity(itemView.getContext(), ListeningDataParse.highScoreListeningBean2VoaListItemBean(item), item.from, true);
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("listening_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("btn", "dailydetail")
                    .build());
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("listening_datail_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("from", "daily")
                    .eventParam("role", "your-value")
                    .eventParam("title", item.getTitle())
                    .eventParam("id", item.id)
                    .eventParam("publication", "")
                    .build());
        });
        // Opens the list of older daily items and logs a dailymore click.
        mBinding.viewOld.setOnClickListener(v -> {
            SpecialListeningDailyActivity.startSpecialListeningDailyActivity(itemView.getContext());
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("listening_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("btn", "dailymore")
                    .build());
        });

        mBinding.flAudioController.setOnClickListener(v -> {
            // The play events are logged only when the item is not playing, so a tap that pauses
            // logs nothing; the listener below is called either way.
            if (!item.isPlaying.get()) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("listening_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("btn", "dailyplay")
                        .build());
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("listening_daily_play")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("title", item.getTitle())
                        .eventParam("id", item.id)
                        .build());
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("listen_everyday_interclick")
                        .eventType(EventType.GENERAL)
                        .eventParam("btn", "play")
                        .build());
            }
            if (mOnPlayClickListener != null) {
                // Receives the flag itself, not a copy, so whoever handles playback can update it
                // directly.
                mOnPlayClickListener.onClick(ListeningDataParse.highScoreListeningBean2VoaListItemBean(item), item.isPlaying);
            }

        });

        mAudioPlayer.setOnStateChangeListener(new CommonAudioPlayerFrameLayout.OnStateChangeListener() {
            @Override
            public void onPause(VoalistItembean itemBean) {
                // Titles are compared to decide whether the event concerns this header's item;
                // pauses of other items leave the flag alone.
                if (itemBean.getTitle().equals(item.title)) {
                    item.isPlaying.set(false);
                }
            }

            @Override
            public void onStart(VoalistItembean itemBean) {
                // Starting any other item clears this header's flag, so at most one item shows as
                // playing.
                if (itemBean.getTitle().equals(item.title)) {
                    item.isPlaying.set(true);
                } else {
                    item.isPlaying.set(false);
                }
            }

            @Override
            public void onDestroy(VoalistItembean itemBean) {
                // Any exception thrown while matching titles is caught and printed, so a destroy
                // callback never propagates it.
                try {
                    if (itemBean.getTitle().equals(item.title)) {
                        item.isPlaying.set(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // performClick runs the play control's handler above, logging the play events and
        // notifying the listener as if the user had tapped.
        if (mIsAutoPlay && !item.isPlaying().get()) {
            mBinding.flAudioController.performClick();
            mIsAutoPlay = false;
        }
    }

    public interface OnPlayClickListener {
        void onClick(VoalistItembean voalistItembean, ObservableBoolean isPlaying);
    }
}
