/*
 * A vertical LinearLayout menu that inflates a layout with buy and delete buttons and a divider,
 * and reports clicks to a listener with the int item bound by bindToItem. The caller creates it,
 * binds an item and a listener, adds it to a parent, and removes it with dismiss. Only the buy and
 * delete callbacks of the listener interface are called from this class.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;

public class FeedContextMenu extends LinearLayout {

    public View mBtnBuy;
    public TextView mBtnDel;
    public View mLine;

    /**
     * Converts 240 dp to pixels once, when the class is loaded, using the display metrics of the
     * application's resources rather than this view's context.
     */
    private static final int CONTEXT_MENU_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            240, KApp.getApplication().getResources().getDisplayMetrics());

    /**
     * The item passed to every callback; it stays -1 until bindToItem is called.
     */
    private int feedItem = -1;

    private OnFeedContextMenuItemClickListener onItemClickListener;

    public FeedContextMenu(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_context_menu, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBtnBuy = findViewById(R.id.my_novel_btn_buy);
        mBtnBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
        mBtnDel = (TextView) findViewById(R.id.my_novel_btn_del);
        mBtnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelClick();
            }
        });
        mLine = findViewById(R.id.my_novel_menu_line);
    }


    public void bindToItem(int feed) {
        feedItem = feed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Detaches the menu from its parent, so it must only be called while the menu is attached to a
     * ViewGroup.
     */
    public void dismiss() {
        ((ViewGroup) getParent()).removeView(FeedContextMenu.this);
    }

    public void onBuyClick() {
        // A click with no listener set is ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onBuyClick(feedItem);
        }
    }

    public void onDelClick() {
        if (onItemClickListener != null) {
            onItemClickListener.onDelClick(feedItem);
        }
    }

    public void setOnFeedMenuItemClickListener(OnFeedContextMenuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The copy-share-URL and cancel callbacks are declared but are not invoked anywhere in this
     * class.
     */
    public interface OnFeedContextMenuItemClickListener {
        void onBuyClick(int feedItem);

        void onCopyShareUrlClick(int feedItem);

        void onCancelClick(int feedItem);

        void onDelClick(int feedItem);
    }
}
