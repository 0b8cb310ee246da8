/*
 * Keeps the player's control widgets in step with playback state without extra setup. Before data
 * is applied, it enables or disables the next and previous buttons from the item's hasNext and
 * hasPrev. When the speed changes, it shows the speed as text. When the repeat mode changes, it
 * swaps the repeat icon for modes 1 and 0. Each update first checks its view getter for null, so a
 * layout without that control is skipped. hideRepeatView turns the repeat control off and hides
 * it.
 */
package com.evromex.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.evromex.media.core.audio.SPEED;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通用的播放控制view，本view在{@link AudioControllerView}基础上增加自动处理播放控制区域界面，用户无需设置界面ui
 * 用法：<code>
 * <com.evromex.media.ui.DefaultAudioControllerView
 * android:id="@+id/controller_view"
 * android:layout_width="match_parent"
 * android:layout_height="84dp"
 * android:background="@android:color/white"
 * app:layout_constraintBottom_toTopOf="@id/layout_audio_control"
 * app:layout_constraintEnd_toEndOf="parent"
 * app:layout_constraintStart_toStartOf="parent"
 * app:layout_constraintTop_toBottomOf="@id/layout_audio_subcontrol"
 * app:layout_constraintVertical_bias="1.0" />
 * </code>
 */
public class DefaultAudioControllerView extends AudioControllerView {
    /**
     * The other two constructors chain to this one; they pass null attributes and a defStyleAttr
     * of 0 when those are omitted.
     */
    public DefaultAudioControllerView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefaultAudioControllerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultAudioControllerView(@NotNull Context context) {
        this(context, null);
    }

    @Override
    public void beforeApplyData(@Nullable IMultiBackAudioInformation data) {
        // With null data, the next and previous buttons keep whatever enabled state they already
        // had.
        if (data != null) {
            checkNextAvailable(data);
            checkPrevAvailable(data);
        }
    }

    private void checkNextAvailable(IMultiBackAudioInformation data) {
        if (getNextView() != null) {
            getNextView().setEnabled(data.hasNext());
        }

    }

    private void checkPrevAvailable(IMultiBackAudioInformation data) {
        if (getPrevView() != null) {
            getPrevView().setEnabled(data.hasPrev());
        }
    }

    @Override
    public boolean onSpeedChanged(@NotNull SPEED speed) {

        if (getSpeedChangeView() != null) {
            // The speed view is cast to TextView, so it must be one; a speed whose getSpeed() is
            // 1.5 shows "1.5".
            TextView textView = (TextView) getSpeedChangeView();
            textView.setText(String.valueOf(speed.getSpeed()));
        }
        // Returns true whether or not a speed view exists to update.
        return true;
    }

    @Override
    public boolean onRepeatModeChanged(int mode) {
        if (getRepeatModeView() != null) {
            ImageView imageView = getRepeatModeView();
            // Only modes 1 and 0 change the icon; any other value leaves the current icon in
            // place.
            if (mode == 1) {//单曲播放
                imageView.setImageResource(R.drawable.icon_player_repeat_one);
            } else if (mode == 0) {//顺序播放
                imageView.setImageResource(R.drawable.icon_player_order);
            }
        }
        return true;
    }

    /**
     * 隐藏右上角repeat view，当播放list有且仅有一个audio时建议使用改方法
     */
    public void hideRepeatView() {
        if (getRepeatModeView() != null) {
            getRepeatModeView().setEnabled(false);
            getRepeatModeView().setClickable(false);
            // INVISIBLE rather than GONE keeps the view's space, so surrounding controls do not
            // shift.
            getRepeatModeView().setVisibility(INVISIBLE);
        }
    }
}
