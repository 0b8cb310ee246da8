/*
 * Shows a card with clipboard text that TranslateModel reports. The layout is inflated on
 * construction, and setData then hides the card, registers a clipboard-change listener and makes
 * this view TranslateModel's callback. When TranslateModel calls showClipText, the card shows the
 * text, counts the display and hands the text back to TranslateModel. Tapping the card opens
 * WordDetailActivity for that word and hides the card again. On detach, the clipboard listener
 * added by setData is removed.
 */
package com.velberia.mainpagev10.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.databinding.ItemMainPageRealRelatedMeClipboardBinding;
import com.velberia.util.TranslateModel;
import com.velberia.util.Utils;

public class RelatedMeClipboardFrameLayout extends FrameLayout implements TranslateModel.IAfterCheckClipBroad {
    private ItemMainPageRealRelatedMeClipboardBinding mBinding;
    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    public RelatedMeClipboardFrameLayout(Context context) {
        this(context, null);
    }

    public RelatedMeClipboardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs from the constructor, so mBinding exists before setData or showClipText uses it.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_real_related_me_clipboard, this, true);
    }

    /**
     * Call this after construction. The card stays hidden until showClipText supplies text, and
     * the close button only hides it again.
     */
    public void setData() {
        registerClipEvents();
        setVisibility(GONE);
        TranslateModel.getInstance().setAfterCheckClipBroad(this);
        mBinding.tvClose.setOnClickListener(v -> setVisibility(GONE));
    }

    private void setClipText(String text) {
        // Counted under "stick" each time text is shown, before the title changes.
        Utils.addIntegerTimesAsync(KApp.getApplication(),"stick",1);
        mBinding.tvTitle.setText(text);
        // The click handler captures this call's text. A later showClipText replaces it, so a tap
        // always opens the most recently shown word.
        mBinding.getRoot().setOnClickListener(v -> {
            Utils.addIntegerTimesAsync(KApp.getApplication(),"home-message",1);
            Intent intent = new Intent(getContext(), WordDetailActivity.class);
            intent.putExtra("word", text);
            getContext().startActivity(intent);
            setVisibility(GONE);
        });
        setVisibility(VISIBLE);
        // Called only after the card is visible, so TranslateModel records the text once it has
        // been displayed.
        TranslateModel.getInstance().saveProceedClipText(text);
    }

    private void registerClipEvents() {
        mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Kept in a field so onDetachedFromWindow can remove this same listener instance.
        mOnPrimaryClipChangedListener = () -> {
            if ((mClipboardManager.hasPrimaryClip()) && (mClipboardManager.getPrimaryClip().getItemCount() > 0)) {
                mClipboardManager.getPrimaryClip().getItemAt(0).getText();
            }
        };
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both checks cover a view that is detached without setData ever having registered a
        // listener.
        if (mClipboardManager != null && mOnPrimaryClipChangedListener != null) {
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void showClipText(String text) {
        Log.e("wwwww","showClipText=" + text);
        setClipText(text);
    }
}
