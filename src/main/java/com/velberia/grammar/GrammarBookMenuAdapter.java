/*
 * Binds the parsed menu to an AnimatedExpandableListView: each GrammarBookMenuBean is a group row,
 * and the beans in its grammarBookSectionList are its child rows. The list it reads is the same
 * ArrayList the activity fills, so changes show after notifyDataSetChanged. getGroupType chooses
 * one of two group layouts from the bean type, and canRead decides the colouring and lock. Child
 * rows show a numbered title and a progress label, highlight the section being read, and report
 * taps to GrammarBookMenuActivity.onMenuItemClick with the section's block.
 */
package com.velberia.grammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.AnimatedExpandableListView;
import com.velberia.comui.theme.StyleableRelativeLayoutSelectable;

import java.util.ArrayList;

public class GrammarBookMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context mContext;
    /**
     * Shared with the activity rather than copied, so entries the activity adds appear here.
     */
    private ArrayList<GrammarBookMenuBean> mContentList;

    public GrammarBookMenuAdapter(Context context, ArrayList<GrammarBookMenuBean> contentList) {
        mContext = context;
        mContentList = contentList;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildSectionViewHolder childSectionViewHolder;
        // Rows are recycled: a view is reused only if its tag holds a ChildSectionViewHolder;
        // otherwise a new row is inflated and tagged. The holder's views are looked up again on
        // every bind.
        if (convertView != null && convertView.getTag() instanceof ChildSectionViewHolder) {
            childSectionViewHolder = (ChildSectionViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grammar_book_menu_child_item, parent, false);
            childSectionViewHolder = new ChildSectionViewHolder();
            convertView.setTag(childSectionViewHolder);
        }
        childSectionViewHolder.sectionItem = (StyleableRelativeLayoutSelectable) convertView.findViewById(R.id.section_menu_item);
        childSectionViewHolder.title = (TextView) convertView.findViewById(R.id.section_title);
        // Type "3" titles get their readPosition prefix, so readPosition 2 and title " Tenses "
        // show "2 Tenses"; type "4" shows the trimmed title alone, and any other type does not set
        // the text.
        if ("3".equals(mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).type)) {
            childSectionViewHolder.title.setText(mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).readPosition + " " + mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).title.trim());
        } else if ("4".equals(mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).type)) {
            childSectionViewHolder.title.setText(mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).title.trim());
        }
        childSectionViewHolder.progress = (TextView) convertView.findViewById(R.id.section_progress);
        // The listener is set again on each bind so it captures this row's current group and child
        // positions; taps reach the activity only when the context is a GrammarBookMenuActivity.
        childSectionViewHolder.sectionItem.setOnClickListener(v -> {
            if (mContext instanceof GrammarBookMenuActivity) {
                ((GrammarBookMenuActivity) mContext).onMenuItemClick(mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).block);
            }
        });
        // Recolours the row whenever its selected state changes. Selected rows, and the reading
        // row even when unselected, use color_11; other rows return to color_3 for the title and
        // color_6 for the progress.
        childSectionViewHolder.sectionItem.setIDrawableStateChangedListener(selected -> {
            if (selected) {
                childSectionViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
                childSectionViewHolder.progress.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            } else {
                if (mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).reading) {
                    childSectionViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
                    childSectionViewHolder.progress.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
                } else {
                    childSectionViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                    childSectionViewHolder.progress.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                }
            }
        });
        int progress = mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).progress;
        // Progress 0 and 100 get fixed labels; any other value is shown as a prefix followed by
        // the percentage, so 45 ends in "45%".
        if (progress == 0) {
            childSectionViewHolder.progress.setText("马上学习");
        } else if (progress == 100) {
            childSectionViewHolder.progress.setText("已学完");
        } else {
            childSectionViewHolder.progress.setText("学至" + progress + "%");
        }
        // The reading row is marked selected and every other row is cleared, which also resets
        // recycled views that were selected for an earlier row.
        if (mContentList.get(groupPosition).grammarBookSectionList.get(childPosition).reading) {
            childSectionViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            childSectionViewHolder.progress.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            childSectionViewHolder.sectionItem.setSelected(true, true);
        } else {
            childSectionViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            childSectionViewHolder.progress.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            childSectionViewHolder.sectionItem.setSelected(false, true);
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Groups that are out of range or have no section list, such as type "1" chapters, report
        // no children.
        if (mContentList != null && mContentList.size() > groupPosition && mContentList.get(groupPosition).grammarBookSectionList != null) {
            return mContentList.get(groupPosition).grammarBookSectionList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getGroupCount() {
        if (mContentList != null) {
            return mContentList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mContentList != null && mContentList.size() > groupPosition) {
            return mContentList.get(groupPosition);
        } else {
            return null;
        }
    }

    /**
     * Type "1" and any unknown type map to the chapter layout (1), and type "2" maps to the
     * section-group layout (2); an out-of-range position also falls back to 1.
     */
    @Override
    public int getGroupType(int groupPosition) {
        if (mContentList != null && mContentList.size() > groupPosition) {
            switch (mContentList.get(groupPosition).type) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                default:
                    return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mContentList != null && mContentList.size() > groupPosition && mContentList.get(groupPosition).grammarBookSectionList != null && mContentList.get(groupPosition).grammarBookSectionList.size() > childPosition) {
            return mContentList.get(groupPosition).grammarBookSectionList.get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        switch (type) {
            case 1:
                GroupChapterViewHolder groupChapterViewHolder;
                // A recycled view is reused only when its tag matches this layout's holder, since
                // the two group layouts are not interchangeable.
                if (convertView != null && convertView.getTag() instanceof GroupChapterViewHolder) {
                    groupChapterViewHolder = (GroupChapterViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.grammar_book_menu_group_item, parent, false);
                    groupChapterViewHolder = new GroupChapterViewHolder();
                    convertView.setTag(groupChapterViewHolder);
                }
                groupChapterViewHolder.dot = (ImageView) convertView.findViewById(R.id.group_dot);
                groupChapterViewHolder.title = (TextView) convertView.findViewById(R.id.group_title);
                groupChapterViewHolder.lockView = (ImageView) convertView.findViewById(R.id.chapter_lock);
                // Locked chapters are greyed with color_6 and show the lock icon; readable ones
                // use color_3 and hide it.
                if (mContentList.get(groupPosition).canRead) {
                    groupChapterViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                    groupChapterViewHolder.dot.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                    groupChapterViewHolder.lockView.setVisibility(View.INVISIBLE);
                } else {
                    groupChapterViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                    groupChapterViewHolder.dot.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                    groupChapterViewHolder.lockView.setVisibility(View.VISIBLE);
                }
                // The same number-and-title text is written into three text views of the chapter
                // layout.
                groupChapterViewHolder.title.setText(mContentList.get(groupPosition).number + " " + mContentList.get(groupPosition).title);
                ((TextView) convertView.findViewById(R.id.group_child_title)).setText(mContentList.get(groupPosition).number + " " + mContentList.get(groupPosition).title);
                ((TextView) convertView.findViewById(R.id.group_lock_child_title)).setText(mContentList.get(groupPosition).number + " " + mContentList.get(groupPosition).title);
                // The top connector lines are hidden on the first group and shown on every other
                // one; both branches are needed because views are recycled.
                if (groupPosition == 0) {
                    convertView.findViewById(R.id.group_line_top).setVisibility(View.GONE);
                    convertView.findViewById(R.id.child_group_line_top).setVisibility(View.INVISIBLE);
                    convertView.findViewById(R.id.child_child_group_line_top).setVisibility(View.INVISIBLE);
                } else {
                    convertView.findViewById(R.id.group_line_top).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.child_group_line_top).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.child_child_group_line_top).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                GroupSectionViewHolder groupSectionViewHolder;
                if (convertView != null && convertView.getTag() instanceof GroupSectionViewHolder) {
                    groupSectionViewHolder = (GroupSectionViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.grammar_book_menu_group_section_item, parent, false);
                    groupSectionViewHolder = new GroupSectionViewHolder();
                    convertView.setTag(groupSectionViewHolder);
                }
                groupSectionViewHolder.title = (TextView) convertView.findViewById(R.id.group_title);
                groupSectionViewHolder.title.setText(mContentList.get(groupPosition).number + " " + mContentList.get(groupPosition).title);
                ((TextView) convertView.findViewById(R.id.child_group_title)).setText(mContentList.get(groupPosition).number + " " + mContentList.get(groupPosition).title);
                groupSectionViewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.section_arrow);
                // The arrow is reset to down before expanding is checked, so a recycled row does
                // not keep an earlier row's up arrow.
                groupSectionViewHolder.arrowImage.setImageResource(R.drawable.grammar_book_menu_down);
                if (mContentList.get(groupPosition).expanding) {
                    groupSectionViewHolder.arrowImage.setImageResource(R.drawable.grammar_book_menu_up);
                }
                if (mContentList.get(groupPosition).canRead) {
                    groupSectionViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                    groupSectionViewHolder.arrowImage.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                } else {
                    groupSectionViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                    groupSectionViewHolder.arrowImage.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                }
                break;
        }
        return convertView;
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so an id means nothing once the list
     * changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable through the list; taps are handled by the listener that
     * getRealChildView sets on each row's sectionItem.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupChapterViewHolder {
        TextView title;
        ImageView dot;
        ImageView lockView;
    }

    class GroupSectionViewHolder {
        TextView title;
        ImageView arrowImage;
    }

    class ChildSectionViewHolder {
        TextView title;
        TextView progress;
        StyleableRelativeLayoutSelectable sectionItem;
    }

    /**
     * One menu group parsed from the book's JSON. Type "1" marks a chapter heading and "2" a group
     * of sections, and canRead false locks the row. position is set only for type "2" groups and
     * equals the group's index. expanding tracks the expanded state and selects the up arrow, and
     * grammarBookSectionList stays null for type "1".
     */
    public static class GrammarBookMenuBean {
        public String type;
        public String title;
        public String number;
        public boolean canRead = true;
        public int position = 0;
        public boolean expanding = false;
        ArrayList<GrammarBookSectionBean> grammarBookSectionList;
    }

    /**
     * One child section. block identifies the section: it is -1 when the JSON has none, it is
     * compared with the reading block, and it is what a tap returns. readPosition is the 1-based
     * number among the type "3" children of its group, and progress comes from the saved book
     * status, defaulting to 0.
     */
    public static class GrammarBookSectionBean {
        public String type;
        public String title;
        public String number;
        public String path;
        public int block;
        public boolean canRead = true;
        public boolean reading = false;
        public int readPosition = 0;
        int progress;
    }
}
