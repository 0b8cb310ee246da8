/*
 * Binds course list entries to search result rows in a RecyclerView. The adapter inflates one row
 * layout for every view type, and the holder fills teacher, title, tag chips, description, price
 * and subscriber count from each CourseListBean. The shown price comes from checkCoursePrice,
 * which weighs a timed discount against the regular and member prices and asks isVip for the
 * current member state. Tapping a row opens CourseDetailActivity with the course id.
 */
package com.velberia.course.findcourse.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.R;
import com.velberia.course.databinding.ItemCourseHomeType13LayoutBinding;
import com.velberia.course.databinding.ItemCourseLabelBinding;
import com.velberia.course.findcourse.bean.CourseListBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @desc：课程搜索列表适配器
 */

public class CourseSearchListAdapter extends BaseRecyclerAdapter<CourseListBean> {

    public CourseSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerHolder<CourseListBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params are RecyclerView params,
        // which the holder constructor casts.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_home_type13_layout, parent, false);
        return new CourseSearchViewHolder(view);
    }

    private static class CourseSearchViewHolder extends BaseRecyclerHolder<CourseListBean> {
        ItemCourseHomeType13LayoutBinding binding;

        public CourseSearchViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Zeroing both side margins makes every row span the list width whatever margins the
            // shared layout declares.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            params.rightMargin = 0;
            params.leftMargin = 0;
            binding.getRoot().setLayoutParams(params);
        }

        @Override
        public void onBind(int position, CourseListBean courseItemBean) {
            ImageLoaderUtils.loadImageWithRoundedCorners2(
                    binding.image,
                    courseItemBean.getTeacherImage(),
                    21,
                    R.drawable.icon_course_teacher_head_default);
            binding.tvTeacherName.setText(courseItemBean.getTeacher());
            binding.title.setText(courseItemBean.getTitle());
            List<String> tags = courseItemBean.getTags();
            // A null or empty tag list hides the whole chip container.
            if (tags == null || tags.isEmpty()) {
                binding.llTeacherTag.setVisibility(View.GONE);
            } else {
                binding.llTeacherTag.setVisibility(View.VISIBLE);
                // Holders are recycled, so old chips must be cleared first or tags from earlier
                // items would pile up. If every label is empty, the container stays visible but
                // holds no chips.
                binding.llTeacherTag.removeAllViews();
                for (String label : tags) {
                    if (TextUtils.isEmpty(label)) {
                        continue;
                    }
                    View view = createLabelView(label);
                    // The chip is inflated without a parent, so its spacing comes only from these
                    // params: wrap content with a 5 dp gap on the right.
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((LinearLayout.LayoutParams) params).rightMargin = PixelUtils.dpToPx(5.0F, itemView.getContext());
                    binding.llTeacherTag.addView(view, params);
                }
            }
            binding.tvTeacherName.setText(courseItemBean.getTeacher());
            binding.des.setText(courseItemBean.getDescription());

            // DecimalFormat uses the default locale pattern with up to three fraction digits, so
            // in a comma locale 1299.0 shows as 1,299.
            binding.price.setText("￥" + new DecimalFormat().format(checkCoursePrice(courseItemBean.getDiscountStartTime(),
                    courseItemBean.getDiscountEndTime(), courseItemBean.getPrice(), courseItemBean.getVipPrice(), courseItemBean.getDiscountPrice())));
            binding.subscript.setText(courseItemBean.getCount() + "人已订阅");
            // The listener is replaced on every bind so the captured bean always matches the row's
            // current item.
            binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), CourseDetailActivity.class);
                intent.putExtra("courseId", courseItemBean.getId());
                itemView.getContext().startActivity(intent);
            });
        }

        private View createLabelView(String label) {
            ItemCourseLabelBinding courseLabelBinding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()),
                    R.layout.item_course_label, null, false);
            courseLabelBinding.label.setText(label);
            return courseLabelBinding.getRoot();
        }

    }

    /**
     * Picks the lowest price the viewer qualifies for. Inside the discount window, with both
     * bounds exclusive and compared against milliseconds since the epoch, a member gets
     * min(vipPrice, discountPrice) and anyone else gets min(price, discountPrice). Outside the
     * window, a member gets min(price, vipPrice) and everyone else gets price. Example: in the
     * window, a member with vipPrice 80 and discountPrice 60 pays 60. The same user after the
     * window, with price 100, pays 80.
     */
    private static double checkCoursePrice(long discountStartTime, long discountEndTime, double price, double vipPrice, double discountPrice) {

        //折扣时间有效
        if (discountStartTime < System.currentTimeMillis() && System.currentTimeMillis() < discountEndTime) {
            if (isVip()) {
                return Math.min(vipPrice, discountPrice);
            } else {
                return Math.min(price, discountPrice);
            }
        } else if (isVip()) {
            //非折扣时间的会员价
            return Math.min(price, vipPrice);
        }
        return price;
    }

    /**
     * Reports non-member when no migration callback is registered, so prices fall back to the
     * non-member rules.
     */
    private static boolean isVip() {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback == null) {
            return false;
        }
        return migrationTempCallback.isVip();
    }

}
