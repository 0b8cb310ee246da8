package com.velberia.util;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.comui.FadeImageView;

/**
 * The views of one listening list row (layout bilingualist_item), kept as the row's tag.
 */
public class ListeningVoaListItemViewHolder {
    /**
     * Public fields with no accessors; nothing in this class fills them, so whoever binds the row
     * sets them.
     */
    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_admob;
    public FadeImageView iv;
    public ImageView cachedIconIv;
    public LinearLayout llLabelContent;
}
