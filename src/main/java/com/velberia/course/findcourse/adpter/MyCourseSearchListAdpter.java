/*
 * Binds a list of search-result courses into reusable rows for an Android list view. getView
 * inflates a row once and caches its child views in a holder stored as the view's tag. On every
 * call it then rewrites the row from the item at that position: teacher image, organisation name,
 * teacher name, the tags that fit the row width, price text, title, description and participant
 * count. The list given to the constructor is kept by reference, and every position from the list
 * view indexes straight into it.
 */
package com.velberia.course.findcourse.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.course.findcourse.bean.SearchResultCourseItem;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class MyCourseSearchListAdpter extends BaseAdapter {

    Context context;

    /**
     * Held by reference from the constructor; getCount, getItem and getView all read this same
     * list.
     */
    List<SearchResultCourseItem> searchResultCourseItems;

    public MyCourseSearchListAdpter(Context context, List<SearchResultCourseItem> searchResultCourseItems) {
        this.context = context;
        this.searchResultCourseItems = searchResultCourseItems;
    }

    @Override
    public int getCount() {
        return searchResultCourseItems.size();
    }

    @Override
    public Object getItem(int i) {
        return searchResultCourseItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        getItemViewType(i);
        // Caches the child views of one row so that a recycled row skips the findViewById lookups.
        class ViewHolder {
            View cachedArea;
            TextView searcherCourseMessage;
            ImageView imageView;
            TextView titleTv;
            TextView labelTv;
            RelativeLayout bottom_linearlayout;
            TextView live_tv;
            TextView courseTv;
            TextView categoryDesc;
            TextView orgname;
            View orgnameCardView;
            LinearLayout orgname_Line;
            TextView teacherName;
            TextView my_course_list;
            TextView person_count;
            TextView to_see_course_number;
        }

        ViewHolder viewHolder;
        // A null view means there is no row to recycle, so one is inflated and its holder attached
        // as the tag; otherwise the holder set here earlier is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root layout params in the item XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.find_course_item_layout, null);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.image_teach);
            viewHolder.titleTv = (TextView) view.findViewById(R.id.course_title);
            viewHolder.labelTv = (TextView) view.findViewById(R.id.course_time);
            viewHolder.bottom_linearlayout = (RelativeLayout) view.findViewById(R.id.bottom_linearlayout);
            viewHolder.live_tv = (TextView) view.findViewById(R.id.live_tv);
            viewHolder.courseTv = (TextView) view.findViewById(R.id.course_content);
            viewHolder.orgname = (TextView) view.findViewById(R.id.orgname);
            viewHolder.orgnameCardView = view.findViewById(R.id.orgname_cardview);
            viewHolder.orgname_Line = (LinearLayout) view.findViewById(R.id.tag_layout);
            viewHolder.teacherName = (TextView) view.findViewById(R.id.course_teach_name);
            viewHolder.my_course_list = (TextView) view.findViewById(R.id.my_course_list);
            viewHolder.person_count = (TextView) view.findViewById(R.id.person_count);
            viewHolder.to_see_course_number = (TextView) view.findViewById(R.id.to_see_course_number);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Fields set only in some branches (title) keep values from the recycled row when the new
        // item lacks them; an empty image URL clears the old image.
        if (searchResultCourseItems != null&&searchResultCourseItems.get(i)!=null){
            if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getCourseTeacherImage())){
                ImageLoader.getInstances().displayImage(searchResultCourseItems.get(i).getCourseTeacherImage(), viewHolder.imageView);
            }else{
                viewHolder.imageView.setImageDrawable(null);
            }
            // The organisation name is shown only when it is non-empty, and the tag row stays
            // visible in both cases because the tags below are added to it.
            if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getOrgName())){
                viewHolder.orgname.setText(searchResultCourseItems.get(i).getOrgName());
                viewHolder.orgname.setVisibility(View.VISIBLE);
                viewHolder.orgnameCardView.setVisibility(View.VISIBLE);
                viewHolder.orgname_Line.setVisibility(View.VISIBLE);
            }else{
                viewHolder.orgname.setVisibility(View.GONE);
                viewHolder.orgnameCardView.setVisibility(View.GONE);
                viewHolder.orgname_Line.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getTeacherName())){
                viewHolder.teacherName.setVisibility(View.VISIBLE);
                viewHolder.teacherName.setText(searchResultCourseItems.get(i).getTeacherName());
            }else{
                viewHolder.teacherName.setVisibility(View.GONE);
            }

            // Width budget for the tags is the screen width minus 143dp; for example, a 1080px
            // screen at density 3 gives 1080 - 429 = 651px.
            int standard = Utils.getScreenMetrics(context).widthPixels -
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 143, context.getResources().getDisplayMetrics());
            // Drops the tags of the previous item, since this row may be a recycled one.
            viewHolder.orgname_Line.removeAllViews();
            for (int itemCount = 0; itemCount < searchResultCourseItems.get(i).tagList.size(); itemCount++) {
                View labelView = View.inflate(context, R.layout.course_label_item, null);
                ((TextView) labelView.findViewById(R.id.tv_tag)).setText(searchResultCourseItems.get(i).tagList.get(itemCount));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first tag gets a 5dp gap only when the organisation name sits before it,
                // which was decided above for this same item; every later tag gets 5dp.
                if (itemCount == 0) {
                    if (viewHolder.orgname.getVisibility() == View.VISIBLE) {
                        params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                    } else {
                        params.leftMargin = 0;
                    }
                } else {
                    params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                }
                labelView.setLayoutParams(params);
                // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural size,
                // and the line's width already includes the tags added so far.
                viewHolder.orgname_Line.measure(0, 0);
                labelView.measure(0, 0);
                viewHolder.teacherName.measure(0, 0);
                // A tag is added only while line + tag + teacher name stays under the budget; a
                // tag that does not fit is skipped, but a later, shorter one may still go in. With
                // a 651px budget, a 400px line and a 100px name, a 150px tag totals 650 and fits,
                // while a 160px tag totals 660 and is skipped.
                if (viewHolder.orgname_Line.getMeasuredWidth() + labelView.getMeasuredWidth() + viewHolder.teacherName.getMeasuredWidth() < standard) {
                    viewHolder.orgname_Line.addView(labelView);
                }
            }

            if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getCourseSize() + "")){
                viewHolder.labelTv.setVisibility(View.GONE);
                viewHolder.labelTv.setText(searchResultCourseItems.get(i).getCourseSize()+"课时");
            }else{
                viewHolder.labelTv.setVisibility(View.GONE);
            }
            // A non-zero live start time picks this branch, which differs from the recorded branch
            // only in the text, size and colour of the free label.
            if (searchResultCourseItems.get(i).getLiveStartTime() != 0){//表明这个是直播课程

                viewHolder.live_tv.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getSalePrice()+"")){

                    viewHolder.my_course_list.setVisibility(View.VISIBLE);

                    // The price is in cents; for example, 1999 gives 19.99 and 50 gives "0.50".
                    float t1 = searchResultCourseItems.get(i).getSalePrice()/100.0F;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");

                    // Size and colour are set in both cases because a recycled row keeps those of
                    // its previous item; a sale price of 0 gives t1 == 0 and the free label.
                    if (t1 == 0){
                        viewHolder.my_course_list.setText("免费学习");
                        viewHolder.my_course_list.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        viewHolder.my_course_list.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
                    }else{
                        viewHolder.my_course_list.setText("¥"+"  "+decimalFormat.format(t1));
                        viewHolder.my_course_list.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        viewHolder.my_course_list.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_14));
                    }

                }else{
                    viewHolder.my_course_list.setVisibility(View.GONE);
                }
            }else{//表明这个是录播课程
                viewHolder.live_tv.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getSalePrice()+"")){

                    viewHolder.my_course_list.setVisibility(View.VISIBLE);
                    float t1 = searchResultCourseItems.get(i).getSalePrice()/100.0F;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");

                    // These are set before the text in both cases, so a row recycled from a free
                    // live course loses its 12sp size and its free colour.
                    viewHolder.my_course_list.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    viewHolder.my_course_list.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_14));

                    if (t1 == 0){
                        viewHolder.my_course_list.setText("免费");
                    }else{
                        viewHolder.my_course_list.setText("¥"+"  "+decimalFormat.format(t1));
                    }
                }else{
                    viewHolder.my_course_list.setVisibility(View.GONE);
                }

            }

            if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getCourseTitle())){
                viewHolder.titleTv.setText(searchResultCourseItems.get(i).getCourseTitle());
            }
            if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getCourseDescription()+"")){
                viewHolder.courseTv.setVisibility(View.VISIBLE);
                viewHolder.courseTv.setText(searchResultCourseItems.get(i).getCourseDescription());
            }else{
                viewHolder.courseTv.setText("");
            }
            // Hidden on every bind in this adapter.
            viewHolder.to_see_course_number.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchResultCourseItems.get(i).getPeopleNum()+"")){
                viewHolder.person_count.setVisibility(View.VISIBLE);
                // The count is followed by a suffix; for example, 25 becomes "25人参加".
                viewHolder.person_count.setText(searchResultCourseItems.get(i).getPeopleNum()+"人参加");
            }else{
                viewHolder.person_count.setVisibility(View.GONE);
            }
        }



        return view;
    }

}
