package com.velberia.util;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The long-press menu of a dialogue sentence: translate, speak, copy.
 */
public class TalkMenuManager {

    /**
     * The choice the user made in the menu.
     */
    public interface OnMenuItemClickListener {
        void onTranslateClick();

        void onSpeakClick();

        void onCopyClick();
    }

    /**
     * Item ids the click handler switches on; each must differ from the other two.
     */
    private static final int ITEM_TRANSLATE = 1;
    private static final int ITEM_SPEAK = 2;
    private static final int ITEM_COPY = 3;

    private final Context mContext;
    private OnMenuItemClickListener mListener;

    public TalkMenuManager(Context context) {
        mContext = context;
    }

    /**
     * The listener is read at click time, so one set after showMenu still gets the click.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the menu at the anchor view.
     */
    public void showMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(mContext, anchor);
        Menu menu = popupMenu.getMenu();
        // Labels for translate, speak and copy, added in the order of the listener's methods.
        menu.add(Menu.NONE, ITEM_TRANSLATE, Menu.NONE, "翻译");
        menu.add(Menu.NONE, ITEM_SPEAK, Menu.NONE, "发音");
        menu.add(Menu.NONE, ITEM_COPY, Menu.NONE, "复制");
        popupMenu.setOnMenuItemClickListener(item -> {
            // Without a listener the click is reported as unhandled and nothing happens.
            if (mListener == null) {
                return false;
            }
            switch (item.getItemId()) {
                case ITEM_TRANSLATE:
                    mListener.onTranslateClick();
                    return true;
                case ITEM_SPEAK:
                    mListener.onSpeakClick();
                    return true;
                case ITEM_COPY:
                    mListener.onCopyClick();
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }
}
