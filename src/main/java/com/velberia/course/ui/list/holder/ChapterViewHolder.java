package com.velberia.course.ui.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.course.model.list.Chapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Header row for a Chapter; keeps the arrow icon in sync with the chapter's own expand flag.
 */
public class ChapterViewHolder extends GroupViewHolder {

    private TextView tv_title;
    private ImageView iv_arrow;

    /**
     * Set only in onBind; expand and collapse use it, so onBind must run first.
     */
    private Chapter chapter;

    public ChapterViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_chapter_title);
        iv_arrow = itemView.findViewById(R.id.iv_chapter_arrow);
    }

    /**
     * The group must be a Chapter or the cast throws. The index is 0-based, so index 2 is shown as
     * "3、title".
     */
    public void onBind(int index, ExpandableGroup group) {
        // Kept so expand and collapse write the flag of the chapter this holder shows now.
        chapter = (Chapter) group;

        tv_title.setText(String.valueOf(index + 1) + "、" + chapter.getTitle());

        // The arrow follows the flag stored on the chapter, which expand and collapse keep up to
        // date.
        if (chapter.isExpand()) {
            iv_arrow.setImageResource(R.drawable.library_icon_small_arrowup);
        } else {
            iv_arrow.setImageResource(R.drawable.library_icon_small_arrowdown);
        }
    }

    /**
     * Stores the state on the Chapter as well, so a later onBind of a recycled holder shows the
     * correct arrow.
     */
    @Override
    public void expand() {
        chapter.setExpand(true);
        iv_arrow.setImageResource(R.drawable.library_icon_small_arrowup);
    }

    @Override
    public void collapse() {
        chapter.setExpand(false);
        iv_arrow.setImageResource(R.drawable.library_icon_small_arrowdown);
    }
}
