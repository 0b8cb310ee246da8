/*
 * Lists textbooks with a title, description, source, rounded cover and a learning button, and
 * marks the textbook whose id equals mCurrentId as current. The current textbook's button is
 * disabled and reads 当前学习. Every other button reads 开始学习 and reports its textbook id to
 * ITextbookSelectedCallback. mCurrentId is set only in the constructor, so a selection does not
 * move the marker within this adapter.
 */
package com.velberia.listening.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.listening.model.ITextbookSelectionItemData;

public class TextbookSelectionAdapter extends BaseRecyclerAdapter<ITextbookSelectionItemData> {

    public interface ITextbookSelectedCallback {
        void onSelected(int textbookId);
    }

    private ITextbookSelectedCallback textbookSelectedCallback;

    /**
     * 当前选中的课本id
     */
    private int mCurrentId = -1;

    /**
     * currentId is compared with each item's textbookId(). A value that matches no item leaves
     * every button enabled.
     */
    public TextbookSelectionAdapter(Context context, int currentId) {
        super(context);
        this.mCurrentId = currentId;
    }

    @Override
    public BaseRecyclerHolder<ITextbookSelectionItemData> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextbookSelectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_textbook_list_layout,
                parent, false));
    }

    private class TextbookSelectionViewHolder extends BaseRecyclerHolder<ITextbookSelectionItemData> {

        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvSource;
        private ImageView ivCover;
        private UIButton btnLearning;

        public TextbookSelectionViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_textbook_title);
            tvDesc = view.findViewById(R.id.tv_textbook_media_des);
            tvSource = view.findViewById(R.id.tv_textbook_from_source);
            ivCover = view.findViewById(R.id.iv_textbook_cover);
            btnLearning = view.findViewById(R.id.btn_textbook_start_learning);
        }

        @Override
        public void onBind(int i, ITextbookSelectionItemData data) {
            tvTitle.setText(data.getTextbookTitle());
            tvDesc.setText(data.getTextbookDesc());
            tvSource.setText(data.fromSource());
            // The cover corners are rounded by 7dp converted to pixels, and
            // shape_image_place_holder shows until the image loads.
            ImageLoaderUtils.loadImageWithRoundedCorners2(ivCover, data.getTextbookIconUri(),
                    PixelUtils.dip2px(itemView.getContext(), 7),
                    R.drawable.shape_image_place_holder);

            // Computed once per bind; both the button state and the click listener below use this
            // result.
            boolean currentSelectTextbook = TextbookSelectionAdapter.this.mCurrentId == data.textbookId();
            if (currentSelectTextbook) {
                btnLearning.setEnabled(false);
                btnLearning.setText("当前学习");
            } else {
                btnLearning.setEnabled(true);
                btnLearning.setText("开始学习");
            }
            btnLearning.setOnClickListener((v) -> {
                // The early return guards the current textbook a second time, besides the disabled
                // state.
                if (currentSelectTextbook) {
                    return;
                }
                if (textbookSelectedCallback != null) {
                    textbookSelectedCallback.onSelected(data.textbookId());
                }
            });
        }

    }

    /**
     * Optional; with no callback set, taps on the other textbooks do nothing.
     */
    public void setTextbookSelectedCallback(ITextbookSelectedCallback textbookSelectedCallback) {
        this.textbookSelectedCallback = textbookSelectedCallback;
    }
}
