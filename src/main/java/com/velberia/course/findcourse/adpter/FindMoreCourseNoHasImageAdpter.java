/*
 * Binds course search results to rows of a text-only layout, and reuses each row through a holder
 * kept in its tag. For every item, getView hides the live label and then fills the teacher name,
 * title, price, description, enrolment count and course size. There is no image, organisation or
 * tag row in this adapter. Each value is tested with TextUtils.isEmpty before it is written.
 */
package com.velberia.course.findcourse.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.course.findcourse.bean.SearchResultCourseItem;

import java.text.DecimalFormat;
import java.util.List;

public class FindMoreCourseNoHasImageAdpter extends BaseAdapter {
    private static final int HAS_IMAGE = 1;
    private static final int NO_HAS_IMAGE = 2;
    Context context;
    /**
     * Must not be null, because getCount and getItem call it directly. Each entry must also be
     * non-null, because getView calls its getters without a check.
     */
    List<SearchResultCourseItem> searchResultCourseItems;

    public FindMoreCourseNoHasImageAdpter(Context context,  List<SearchResultCourseItem> searchResultCourseItems) {
        this.context = context;
        this.searchResultCourseItems = searchResultCourseItems;
    }

    /**
     * BaseAdapter returns 0 here for every position, so all rows share a single recycle pool.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getCount() {

        return searchResultCourseItems.size();
    }

    @Override
    public Object getItem(int position) {
        return searchResultCourseItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        getItemViewType(position);
        ViewHolder1 holder1 = null;

        // This layout needs only seven lookups, so the holder's other fields stay null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.find_course_zero_base_item_layout,
                    null);
            holder1 = new ViewHolder1();
            //   findViewById是在convertView中查找，而不是在holder1中
            holder1.titleTv = (TextView) convertView.findViewById(R.id.course_title);
            holder1.labelTv = (TextView) convertView.findViewById(R.id.course_time);
            holder1.live_tv = (TextView) convertView.findViewById(R.id.live_tv);
            holder1.courseTv = (TextView) convertView.findViewById(R.id.course_content);
            holder1.teacherName = (TextView) convertView.findViewById(R.id.course_teach_name);
            holder1.my_course_list = (TextView) convertView.findViewById(R.id.my_course_list);
            holder1.person_count = (TextView) convertView.findViewById(R.id.person_count);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }

        if (searchResultCourseItems != null) {

            // The live label is hidden for every item before anything else is bound.
            holder1.live_tv.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(searchResultCourseItems.get(position).getTeacherName())) {
                holder1.teacherName.setVisibility(View.VISIBLE);
                holder1.teacherName.setText(searchResultCourseItems.get(position).getTeacherName());
            } else {
                holder1.teacherName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(searchResultCourseItems.get(position).getCourseTitle())) {
                holder1.titleTv.setText(searchResultCourseItems.get(position).getCourseTitle());
            }
            // The concatenated price string is never empty, so the price always shows. Example:
            // salePrice 0 gives the free label, and 1999 gives "19.99".
            if (!TextUtils.isEmpty("" + searchResultCourseItems.get(position).getSalePrice())) {
                holder1.my_course_list.setVisibility(View.VISIBLE);
                float f = (float) searchResultCourseItems.get(position).getSalePrice() / 100;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // The f == 0 test is true only for a salePrice of 0, e.g. 1 becomes 0.01f and
                // shows as "¥  0.01" with two spaces.
                holder1.my_course_list.setText(f == 0 ? context.getString(R.string.free) : "¥  " + decimalFormat.format(f));
            } else {
                holder1.my_course_list.setVisibility(View.GONE);
            }
            // The concatenation is never empty, so the description view is always made visible and
            // given the description as returned.
            if (!TextUtils.isEmpty("" + searchResultCourseItems.get(position).getCourseDescription())) {
                holder1.courseTv.setVisibility(View.VISIBLE);
                holder1.courseTv.setText(searchResultCourseItems.get(position).getCourseDescription());
            } else {
                holder1.courseTv.setText("");
            }
            // "" + getPeopleNum() is never an empty string, so the count always shows, e.g. 12
            // gives 12人报名.
            if (!TextUtils.isEmpty("" + searchResultCourseItems.get(position).getPeopleNum())) {
                holder1.person_count.setVisibility(View.VISIBLE);
                String unit = "人报名";
                holder1.person_count.setText(searchResultCourseItems.get(position).getPeopleNum()+unit);
            } else {
                holder1.person_count.setText("");
            }
            // The course-size view stays hidden while its text is set, e.g. 8 gives 8课时.
            if (!TextUtils.isEmpty(""+searchResultCourseItems.get(position).getCourseSize())) {
                holder1.labelTv.setVisibility(View.GONE);
                holder1.labelTv.setText(searchResultCourseItems.get(position).getCourseSize() + "课时");
            } else {
                holder1.labelTv.setText("");
            }


        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two types are declared, but getItemViewType always reports 0.
        return 2;
    }

    /**
     * Caches the row's text views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder1 {
        TextView searcherCourseMessage;
        View cachedArea;
        TextView titleTv;
        TextView labelTv;
        TextView live_tv;
        TextView courseTv;
        TextView teacherName;
        TextView my_course_list;
        TextView person_count;
        TextView to_see_course_number;
    }
}
