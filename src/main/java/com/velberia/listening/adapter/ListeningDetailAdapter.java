/*
 * Binds SegmentContent rows, each with English text, optional Chinese text and a small audio
 * control, and routes taps on that control to an ISegmentAudioClickListener. Every row reads three
 * adapter-wide values: the playing segment index, whether it is playing or paused, and whether the
 * text is shown or covered. Callers change these values through setCurrentPlayingIndex,
 * setPlayPause, hideContent and showContent. Each change rebinds all rows, so each row works out
 * its colours, animation and cover again from the new values.
 */
package com.velberia.listening.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.listening.model.SegmentContent;
import com.velberia.listening.view.ListeningSimpleAudioView;

import java.util.HashMap;

public class ListeningDetailAdapter extends BaseRecyclerAdapter<SegmentContent> {

    /**
     * When false, each row covers its text area with hidingView sized to the text's measured
     * height.
     */
    private boolean mShowContent = true;
    private HashMap<Integer, Integer> cachedHeightMap;
    /**
     * 当前正在播放的音频
     */
    private int currentPlayingIndex = -1;
    /**
     * 当前播放状态
     */
    private boolean currentPlaying = false;

    /**
     * A tap on a row that is not current sends onSectionSelected with its position. A tap on the
     * current row sends onSectionPause while playing and onSectionPlay while paused.
     */
    public interface ISegmentAudioClickListener {

        void onSectionSelected(int index);

        void onSectionPlay();

        void onSectionPause();
    }

    private ISegmentAudioClickListener segmentAudioClickListener;

    public void setSegmentAudioClickListener(ISegmentAudioClickListener segmentAudioClickListener) {
        this.segmentAudioClickListener = segmentAudioClickListener;
    }

    public ListeningDetailAdapter(Context context) {
        super(context);
        cachedHeightMap = new HashMap<>();
    }

    @Override
    public BaseRecyclerHolder<SegmentContent> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListeningDetailHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_detail_listening_layout, parent, false));
    }

    private class ListeningDetailHolder extends BaseRecyclerHolder<SegmentContent> {

        private View hidingView;
        private TextView tvEn;
        private TextView tvCn;
        private View textContentArea;
        private ListeningSimpleAudioView simpleAudioView;

        public ListeningDetailHolder(View view) {
            super(view);
            simpleAudioView = view.findViewById(R.id.item_listen_simple_audio_view);
            textContentArea = view.findViewById(R.id.item_listening_text_area);
            hidingView = view.findViewById(R.id.item_listening_hiding_view);
            tvEn = view.findViewById(R.id.tv_item_listening_detail_en);
            tvCn = view.findViewById(R.id.tv_item_listening_detail_cn);
        }

        @Override
        public void onBind(int position, SegmentContent data) {
            // An empty or null Chinese string hides the line with GONE so it takes no space. The
            // else branch must set VISIBLE again because a reused holder may have hidden it.
            if (TextUtils.isEmpty(data.getZh())) {
                // 隐藏中文
                tvCn.setVisibility(View.GONE);
            } else {
                tvCn.setVisibility(View.VISIBLE);
                tvCn.setText(data.getZh());
            }
            tvEn.setText(data.getEn());
            // This value is captured for the click listener below. Any state change rebinds the
            // row, which replaces the listener with one built from the new state.
            boolean currentPlayingSegment = ListeningDetailAdapter.this.currentPlayingIndex == position;
            if (currentPlayingSegment) {
                tvEn.setTextColor(itemView.getContext().getResources().getColor(R.color.color_11));
                tvCn.setTextColor(itemView.getContext().getResources().getColor(R.color.color_11));
            } else {
                tvEn.setTextColor(itemView.getContext().getResources().getColor(R.color.color_3));
                tvCn.setTextColor(itemView.getContext().getResources().getColor(R.color.color_5));
            }
            // Every other row is paused explicitly, so a reused holder stops any animation left
            // from its last bind.
            if (currentPlayingSegment && ListeningDetailAdapter.this.currentPlaying) {
                simpleAudioView.play();
            } else {
                simpleAudioView.pause();
            }
            simpleAudioView.setOnClickListener((v) -> {
                if (currentPlayingSegment) {
                    if (ListeningDetailAdapter.this.currentPlaying) {
                        if (segmentAudioClickListener != null) {
                            segmentAudioClickListener.onSectionPause();
                        }
                    } else {
                        if (segmentAudioClickListener != null) {
                            segmentAudioClickListener.onSectionPlay();
                        }
                    }
                } else {
                    if (segmentAudioClickListener != null) {
                        segmentAudioClickListener.onSectionSelected(position);
                    }
                }
            });
            // The cover needs the text's height before layout, so the text area is measured
            // off-screen. Its width is the screen width minus 14dp on each side. If dip2px gives
            // 42px for 14dp, a 1080px screen gives 996px. EXACTLY makes the text wrap as it would
            // on screen, and UNSPECIFIED lets it report its full height.
            if (ListeningDetailAdapter.this.mShowContent) {
                hidingView.setVisibility(View.GONE);
            } else {
                hidingView.setVisibility(View.VISIBLE);
                int width = ScreenUtils.getScreenMetrics(itemView.getContext()).widthPixels - PixelUtils.dip2px(itemView.getContext(), 14) * 2;
                textContentArea.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int viewHeight = textContentArea.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = hidingView.getLayoutParams();
                layoutParams.height = viewHeight;
                hidingView.setLayoutParams(layoutParams);
            }
        }
    }

    public void hideContent() {
        mShowContent = false;
        notifyDataSetChanged();
    }

    public void showContent() {
        mShowContent = true;
        notifyDataSetChanged();
    }

    /**
     * If position is already current, returns false and leaves the play state unchanged;
     * setPlayPause toggles the same segment. Otherwise it stores both values and rebinds, which
     * moves the highlight to the new row.
     */
    public boolean setCurrentPlayingIndex(int position, boolean playPause) {
        if (currentPlayingIndex == position) {
            return false;
        }
        currentPlayingIndex = position;
        currentPlaying = playPause;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Changes only the playing flag; the rebind starts or stops the current row's animation.
     */
    public void setPlayPause(boolean playPause) {
        currentPlaying = playPause;
        notifyDataSetChanged();
    }

}
