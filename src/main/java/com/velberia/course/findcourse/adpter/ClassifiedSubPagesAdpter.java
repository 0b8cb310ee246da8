/*
 * Binds a list of course search results to list-view rows built from one course item layout, and
 * reuses each row through a holder stored in the row's tag. For each non-null item, getView fills
 * the teacher image, organisation name, teacher name and description. It then builds a tag row
 * limited by width, followed by the title, the price and an enrolment or live-start line. The
 * organisation visibility and the teacher name are set before the tag loop, because the first
 * tag's margin and the fit test both read them. Each price branch sets text size and colour, so a
 * recycled row never keeps another row's style.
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

/**
 * Keeps the caller's list by reference, so items added to or removed from that list appear after
 * the list view is told its data changed.
 */
public class ClassifiedSubPagesAdpter extends BaseAdapter {

    Context context;
    /**
     * Must not be null, because getCount and getItem call it directly.
     */
    List<SearchResultCourseItem> searchResultCourseItems;

    public ClassifiedSubPagesAdpter(Context context, List<SearchResultCourseItem> searchResultCourseItems) {
        this.context = context;
        this.searchResultCourseItems = searchResultCourseItems;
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
        // The row id is only the position, so a row's id changes when items are inserted or
        // removed above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        getItemViewType(position);
        ViewHolder1 holder1 = null;

        // A new row has its child views looked up once and stored as its tag, and recycled rows
        // read them back in the else branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.find_course_item_layout, null);
            holder1 = new ViewHolder1();
            //   findViewById是在convertView中查找，而不是在holder1中
            holder1.imageView = (ImageView) convertView.findViewById(R.id.image_teach);
            holder1.titleTv = (TextView) convertView.findViewById(R.id.course_title);
            holder1.labelTv = (TextView) convertView.findViewById(R.id.course_time);
            holder1.bottom_linearlayout = (RelativeLayout) convertView.findViewById(R.id.bottom_linearlayout);
            holder1.live_tv = (TextView) convertView.findViewById(R.id.live_tv);
            holder1.courseTv = (TextView) convertView.findViewById(R.id.course_content);
            holder1.orgname = (TextView) convertView.findViewById(R.id.orgname);
            holder1.orgnameCardView = convertView.findViewById(R.id.orgname_cardview);
            holder1.orgname_Line = (LinearLayout) convertView.findViewById(R.id.tag_layout);
            holder1.teacherName = (TextView) convertView.findViewById(R.id.course_teach_name);
            holder1.my_course_list = (TextView) convertView.findViewById(R.id.my_course_list);
            holder1.person_count = (TextView) convertView.findViewById(R.id.person_count);
            holder1.to_see_course_number = (TextView) convertView.findViewById(R.id.to_see_course_number);
            convertView.setTag(holder1);

        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }
        if (searchResultCourseItems != null) {
            // A null item is skipped, and the row is returned as it is.
            if (searchResultCourseItems.get(position) != null) {
                // When the image URL is empty, the image is cleared so a recycled row shows no
                // old picture.
                if (!TextUtils.isEmpty(searchResultCourseItems.get(position).getCourseTeacherImage())) {
                    ImageLoader.getInstances().displayImage(searchResultCourseItems.get(position).getCourseTeacherImage(), holder1.imageView);
                } else {
                    holder1.imageView.setImageDrawable(null);
                }
                // The tag row stays visible in both branches, and only the organisation label and
                // its card are toggled. The label's visibility is read again for the first tag's
                // margin below.
                if (!TextUtils.isEmpty(searchResultCourseItems.get(position).getOrgName())) {
                    holder1.orgname.setText(searchResultCourseItems.get(position).getOrgName());
                    holder1.orgname.setVisibility(View.VISIBLE);
                    holder1.orgnameCardView.setVisibility(View.VISIBLE);
                    holder1.orgname_Line.setVisibility(View.VISIBLE);
                } else {
                    holder1.orgname.setVisibility(View.GONE);
                    holder1.orgnameCardView.setVisibility(View.GONE);
                    holder1.orgname_Line.setVisibility(View.VISIBLE);
                }
                // The teacher name must be set before the tag loop, because its measured width
                // counts against the space left for tags.
                if (!TextUtils.isEmpty(searchResultCourseItems.get(position).getTeacherName())) {
                    holder1.teacherName.setVisibility(View.VISIBLE);
                    holder1.teacherName.setText(searchResultCourseItems.get(position).getTeacherName());
                } else {
                    holder1.teacherName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(searchResultCourseItems.get(position).getCourseDescription())) {
                    holder1.courseTv.setText(searchResultCourseItems.get(position).getCourseDescription());
                    holder1.courseTv.setVisibility(View.VISIBLE);
                }else {
                    holder1.courseTv.setVisibility(View.GONE);
                }

                /**
                 * 标签的处理
                 */
                int allTagWidth = Utils.getScreenMetrics(context).widthPixels -
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 143,
                                context.getResources().getDisplayMetrics());
                // Tag space is the screen width less 143dp, e.g. a 1080px screen at density 3
                // gives 1080 - 429 = 651px. Old tags are removed first, or a recycled row would
                // keep the previous item's tags.
                holder1.orgname_Line.removeAllViews();
                // tagList must be non-null, and an empty list adds no tags. Each tag is inflated,
                // given its margin, measured and added only if it fits. The loop keeps going after
                // a tag that does not fit, so a later, shorter tag can still be added.
                for (int i = 0; i < searchResultCourseItems.get(position).tagList.size(); i++) {
                    View view_tag = View.inflate(context, R.layout.course_label_item, null);
                    TextView tv_tag = (TextView) view_tag.findViewById(R.id.tv_tag);
                    tv_tag.setText(searchResultCourseItems.get(position).tagList.get(i));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //如果第一个标签授课方隐藏，则放第一个标签就不加边界，如果第一个标签不隐藏，则加5dp
                    if(i==0) {
                        if(holder1.orgname.getVisibility() == View.VISIBLE){
                            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 5,
                                context.getResources().getDisplayMetrics());
                        }else{
                            layoutParams.leftMargin = 0;
                        }
                    } else {
                        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 5,
                                context.getResources().getDisplayMetrics());
                    }
                    view_tag.setLayoutParams(layoutParams);

                    // 标签总宽度 + 老师长度 > 标签行长度，则不添加标签
                    holder1.orgname_Line.measure(0, 0);
                    view_tag.measure(0, 0);
                    holder1.teacherName.measure(0, 0);
                    // measure(0, 0) passes an unspecified spec, so each width is the natural width
                    // of its content. The new tag's own left margin is not part of its measured
                    // width. Example: a line of 500 plus a tag of 120 plus a teacher name of 60
                    // gives 680, which is not under 651, so the tag is left out.
                    if((holder1.orgname_Line.getMeasuredWidth()+ view_tag.getMeasuredWidth())+ holder1.teacherName.getMeasuredWidth() < allTagWidth){
                        holder1.orgname_Line.addView(view_tag);
                    }
                }
                /**
                 * 直播标签的处理
                 */
                if (searchResultCourseItems.get(position).getLiveStartTime() != 0) {
                    /**
                     * "直播" tv 为隐藏状态
                     */
                    holder1.live_tv.setVisibility(View.GONE);
                } else {
                    holder1.live_tv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(searchResultCourseItems.get(position).getCourseTitle())) {
                    holder1.titleTv.setText(searchResultCourseItems.get(position).getCourseTitle());
                }

                // "0.00" always prints two decimals and a zero before the point. Example: a
                // salePrice of 1999 (in cents) gives "19.99", and 50 gives "0.50".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Live items show their start time. For them, free is 免费学习 at 12sp in color_11,
                // and paid is ¥ with no space at 18sp in color_14. Other items use the free string
                // resource or "¥ " with a space, both at 18sp in color_14.
                if (searchResultCourseItems.get(position).isLive()) {
                    // The value from Long.valueOf is multiplied as a long, so scaling by 1000 does
                    // not overflow int, e.g. 90 becomes 90000 before formatting.
                    holder1.person_count.setText(Utils.getFormattedDateStr("yyyy-MM-dd HH:mm", Long.valueOf(searchResultCourseItems.get(position).liveStartTime) * 1000) + "直播");
                    if (searchResultCourseItems.get(position).getSalePrice() == 0) {
                        holder1.my_course_list.setText("免费学习");
                        holder1.my_course_list.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
                        holder1.my_course_list.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
                    } else {
                        holder1.my_course_list.setText("¥" + decimalFormat.format((float) searchResultCourseItems.get(position).getSalePrice() / 100));
                        holder1.my_course_list.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
                        holder1.my_course_list.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_14));
                    }

                } else {
                    // For every non-live item this text is replaced by the block at the end of the
                    // method, which runs later.
                    holder1.person_count.setText("" + Utils.conver2Str(searchResultCourseItems.get(position).getPeopleNum()) + "人报名");
                    if (searchResultCourseItems.get(position).getSalePrice() == 0) {
                        holder1.my_course_list.setText(R.string.free);
                    } else {
                        float f = (float) searchResultCourseItems.get(position).getSalePrice() / 100;
                        holder1.my_course_list.setText("¥ " + decimalFormat.format(f));
                    }
                    holder1.my_course_list.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
                    holder1.my_course_list.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_14));
                }


                if (!TextUtils.isEmpty("" + searchResultCourseItems.get(position).getCourseSize())) {
                    holder1.labelTv.setVisibility(View.GONE);
                    holder1.labelTv.setText(searchResultCourseItems.get(position).getCourseSize() + "课时");
                } else {
                    holder1.labelTv.setVisibility(View.GONE);
                }
                holder1.to_see_course_number.setVisibility(View.GONE);

                // This block sets the final enrolment or live-start text and its visibility. "" +
                // getPeopleNum() is never an empty string, so non-live items always take the
                // middle branch and show the number as Java prints it, e.g. 37 gives 37人报名.
                if(searchResultCourseItems.get(position).isLive()){
                    holder1.person_count.setVisibility(View.VISIBLE);
                    holder1.person_count.setText(Utils.getFormattedDateStr("yyyy-MM-dd HH:mm", Long.valueOf(searchResultCourseItems.get(position).liveStartTime) * 1000) + "直播");
                }else if (!TextUtils.isEmpty(""+searchResultCourseItems.get(position).getPeopleNum())){
                    holder1.person_count.setVisibility(View.VISIBLE);
                    String unit = "人报名";
                    holder1.person_count.setText(searchResultCourseItems.get(position).getPeopleNum()+unit);
                }else {
                  holder1.person_count.setText("");
                }

            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     * Only the fields assigned in getView are set.
     */
    class ViewHolder1 {
        TextView searcherCourseMessage;
        TextView categoryDesc;
        View cachedArea;
        TextView titleTv;
        TextView labelTv;
        TextView live_tv;
        TextView courseTv;
        ImageView imageView;
        RelativeLayout bottom_linearlayout;
        TextView orgname;
        LinearLayout orgname_Line;
        TextView teacherName;
        TextView my_course_list;
        TextView person_count;
        View orgnameCardView;
        TextView to_see_course_number;
    }
}
