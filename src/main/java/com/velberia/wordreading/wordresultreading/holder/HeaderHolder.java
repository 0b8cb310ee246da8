/*
 * Fills the word header row with the word, its meaning lines, and the UK and US phonetic rows,
 * each of which speaks the word when clicked. A row is hidden when its symbol is empty, and the
 * parent symbol layout is hidden when both rows are. After binding, it measures the symbol layout
 * at its natural width. If that width exceeds the screen width minus 38dp, it stacks the two rows
 * vertically.
 */
package com.velberia.wordreading.wordresultreading.holder;

import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.databinding.ItemReadingWordBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.util.Utils;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.HeaderBean;

import java.util.List;

public class HeaderHolder extends KViewHolder {
    private List<BaseBean> list;
    private ItemReadingWordBinding binding;

    public HeaderHolder(ItemReadingWordBinding binding, List<BaseBean> list) {
        super(binding.getRoot());
        this.binding = binding;
        this.list = list;
    }

    @Override
    public void initLayout(Object data, int position) {
        final HeaderBean headerBean = (HeaderBean) list.get(position);
        binding.tvWord.setText(headerBean.word);
        // The holder is reused across binds, so earlier meaning rows must be cleared first or they
        // would pile up.
        binding.layoutMean.removeAllViews();
        // Each newline-separated part becomes one single-line TextView, cut off with an ellipsis.
        // "n. cat\nv. catch" gives two rows; an empty mean still yields one empty row, because
        // splitting "" returns [""].
        for (String mean : headerBean.mean.split("\n")) {
            TextView textView = new TextView(binding.getRoot().getContext());
            textView.setTextColor(ApplicationDelegate.getApplicationContext().getResources().getColor(R.color.color_5));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationDelegate.getApplicationContext().getResources().getDimension(R.dimen.text_size_4));
            textView.setText(mean);
            textView.setMaxLines(1);
            textView.setPadding(0, PixelUtils.dip2px(binding.getRoot().getContext(), 3), 0, 0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            binding.layoutMean.addView(textView);
        }
        if (!TextUtils.isEmpty(headerBean.ukSymbol)) {
            binding.layoutEnSymbol.setVisibility(View.VISIBLE);
            binding.tvEnSymbol.setText("/" + headerBean.ukSymbol + "/");
            // With no ukMp3, the word text is spoken through speakWord. Otherwise the MP3 plays
            // through speakWordTwice, with ukMp3Bk passed along.
            binding.layoutEnSymbol.setOnClickListener(view -> {
                if (TextUtils.isEmpty(headerBean.ukMp3)) {
                    Utils.speakWord(2, headerBean.word, new Handler(), ApplicationDelegate.getApplicationContext(), 9, binding.ivEnSymbol);
                } else {
                    Utils.speakWordTwice(headerBean.ukMp3, new Handler(), ApplicationDelegate.getApplicationContext(), new KMediaPlayer(), 9, binding.ivEnSymbol, headerBean.ukMp3Bk);
                }
            });
        } else {
            binding.layoutEnSymbol.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(headerBean.usSymbol)) {
            binding.layoutUsSymbol.setVisibility(View.VISIBLE);
            binding.tvUsSymbol.setText("/" + headerBean.usSymbol + "/");
            // This mirrors the UK branch, using the US fields and ivUsSymbol.
            binding.layoutUsSymbol.setOnClickListener(view -> {
                if (TextUtils.isEmpty(headerBean.usMp3)) {
                    Utils.speakWord(3, headerBean.word, new Handler(), ApplicationDelegate.getApplicationContext(), 9, binding.ivUsSymbol);
                } else {
                    Utils.speakWordTwice(headerBean.usMp3, new Handler(), ApplicationDelegate.getApplicationContext(), new KMediaPlayer(), 9, binding.ivUsSymbol, headerBean.usMp3Bk);
                }
            });
        } else {
            binding.layoutUsSymbol.setVisibility(View.GONE);
        }
        // This reads the visibilities just set above, so the parent is hidden only when neither
        // symbol exists.
        if (binding.layoutEnSymbol.getVisibility() == View.GONE && binding.layoutUsSymbol.getVisibility() == View.GONE) {
            binding.layoutSymbol.setVisibility(View.GONE);
        } else {
            binding.layoutSymbol.setVisibility(View.VISIBLE);
        }

        //如果显示会超出屏幕宽度，则改变布局避免换行
        int maxSymbolWidth = Utils.getScreenMetrics(ApplicationDelegate.getApplicationContext()).widthPixels - PixelUtils.dpToPx(38, ApplicationDelegate.getApplicationContext());
        // Measuring with UNSPECIFIED gives the width the rows want, not a width clamped by the
        // parent.
        binding.layoutSymbol.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // For example, on a 1080px screen at density 3, the limit is 1080 − 114 = 966px, so a
        // 1000px symbol row switches to vertical.
        if (binding.layoutSymbol.getMeasuredWidth() > maxSymbolWidth) {
            binding.layoutSymbol.setOrientation(LinearLayout.VERTICAL);
        }
    }
}
