/*
 * Builds one card from its layout and passes taps on to listeners that are set later. Both the
 * root and the download view check their listener at click time, so a listener can be set or
 * replaced after construction, and a null listener ignores the tap. The image tag shows either a
 * drawable or a text label: setTagSrc and setTagText each show one and hide the other, and hideTag
 * hides both. The title and tag text setters skip input that Utils.isNull2 rejects, keeping the
 * earlier text. The progress text and progress view are exposed for the caller to update.
 */
package com.velberia.ciba.ui.library.informationflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.UiCardA02LayoutBinding;
import com.velberia.ciba.ui.library.theme.widget.download.DownloadView;

public class CardA02 {

    public static CardA02 getInstance(Context context) {
        return new CardA02(context);
    }

    private UiCardA02LayoutBinding binding;

    private View.OnClickListener onClickListener;
    private View.OnClickListener onDownloadListener;

    private CardA02(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.ui_card_a_02_layout, null, false);

        // The field is read on each click rather than captured here, so setOnClickListener works
        // at any time.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

        binding.downloadView.setOnClickListener(view -> {
            if(onDownloadListener != null) {
                onDownloadListener.onClick(view);
            }
        });
    }

    public View getView() {
        return binding.getRoot();
    }

    public ImageView getBgImageView() {
        return binding.ivLittleImage;
    }

    public void setTagSrc(int resId) {
        try {
            binding.ivImageTagSrc.setImageResource(resId);
            binding.ivImageTagSrc.setVisibility(View.VISIBLE);
            binding.ivImageTag.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTagText(String text) {
        try {
            // Rejected text returns before any visibility change, so a drawable tag that is
            // showing stays visible.
            if (Utils.isNull2(text)) {
                return;
            }
            binding.ivImageTagSrc.setVisibility(View.GONE);
            binding.ivImageTag.setVisibility(View.VISIBLE);
            binding.ivImageTag.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideTag() {
        binding.ivImageTagSrc.setVisibility(View.GONE);
        binding.ivImageTag.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        // A rejected title leaves the previous title text in place.
        if (Utils.isNull2(title)) {
            return;
        }
        binding.tvTitle.setText(title);
    }

    public void setOnClickListener(View.OnClickListener l) {
        onClickListener = l;
    }

    public void setProgressText(String text) {
        binding.progressText.setText(text);
    }

    public void setProgressTextColor(int color) {
        binding.progressText.setTextColor(color);
    }

    public DownloadView getDownloadView() {
        return binding.progressView;
    }

    public void setDownloadListener(View.OnClickListener listener) {
        onDownloadListener = listener;
    }
}
