/*
 * Fills an AdapterView with one course card per CategoryItemNetModel, reusing row views and
 * filling them through data binding. getView sets the teacher avatar, name, title, description,
 * subscriber count and label chips. It computes the shown price with checkCoursePrice and makes
 * the row open CourseDetailActivity with the course id. The adapter reads the list it was given
 * directly, so changes to that list appear only after the owner calls notifyDataSetChanged.
 */
package com.velberia.course.ui.category;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.R;
import com.velberia.course.databinding.ItemCourseHomeType13LayoutBinding;
import com.velberia.course.databinding.ItemCourseLabelBinding;
import com.velberia.course.model.category.CategoryItemNetModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description:分类列表适配器
 */
public class CategoryListAdapter extends BaseAdapter {
    private List<CategoryItemNetModel> mList;
    private Context mContext;
    /**
     * Two-decimal pattern: 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    public CategoryListAdapter(List<CategoryItemNetModel> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CategoryItemNetModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; otherwise the recycled view is rebound
        // below.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_home_type13_layout, parent, false);
        }
        // Binds the row, recycled or new, so that every field set below overwrites what a previous
        // position left there.
        ItemCourseHomeType13LayoutBinding type13LayoutBinding = DataBindingUtil.bind(convertView);
        ImageLoaderUtils.loadImageWithRoundedCorners2(type13LayoutBinding.image, getItem(position).getTeacherImage(),
                21, R.drawable.icon_course_teacher_head_default);
        type13LayoutBinding.tvTeacherName.setText(getItem(position).getTeacher());
        type13LayoutBinding.title.setText(getItem(position).getName());

        // Labels are rebuilt from scratch on each bind and null or empty entries are skipped; a
        // null or empty label list hides the container instead.
        List<String> labelTextList = getItem(position).getLabelTextList();
        if (labelTextList != null && !labelTextList.isEmpty()) {
            type13LayoutBinding.llTeacherTag.setVisibility(View.VISIBLE);
            type13LayoutBinding.llTeacherTag.removeAllViews();
            for (String labelTxt : labelTextList) {
                if (TextUtils.isEmpty(labelTxt)) {
                    continue;
                }
                View labelView = createLabelView(labelTxt);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 5 dp gap after each label, converted to pixels for this context.
                layoutParams.rightMargin = PixelUtils.dpToPx(5.0f, mContext);
                type13LayoutBinding.llTeacherTag.addView(labelView, layoutParams);
            }
        } else {
            type13LayoutBinding.llTeacherTag.setVisibility(View.GONE);
        }
        type13LayoutBinding.tvTeacherName.setText(getItem(position).getTeacher());
        type13LayoutBinding.des.setText(getItem(position).getDescription());
        // The computed price is formatted to two decimals after a fixed prefix character.
        type13LayoutBinding.price.setText("\uFFE5"+mDecimalFormat.format(
                checkCoursePrice(getItem(position).getDiscountStartTime(),
                        getItem(position).getDiscountEndTime(),
                        getItem(position).getPrice(),
                        getItem(position).getVipPrice(),
                        getItem(position).getDiscountPrice())));
        type13LayoutBinding.subscript.setText(getItem(position).getCount()+"人已订阅");
        // A new listener replaces the old one on each bind; it captures the position and looks up
        // the item when the row is clicked.
        type13LayoutBinding.getRoot().setOnClickListener(v -> {
            Intent intent= new Intent(mContext,CourseDetailActivity.class);
            intent.putExtra("courseId",getItem(position).getId());
            mContext.startActivity(intent);
        });
        type13LayoutBinding.executePendingBindings();
        return convertView;
    }

    private View createLabelView(String label) {
        // Inflated with a null parent, so the layout params come from the addView call in getView.
        ItemCourseLabelBinding labelBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.item_course_label, null, false);
        labelBinding.label.setText(label);
        return labelBinding.getRoot();
    }

    /**
     * Returns 0 when there is no migration callback. Inside the discount window, a VIP pays the
     * lower of vipPrice and discountPrice and others the lower of price and discountPrice. Outside
     * it, a VIP pays the lower of price and vipPrice and others pay the full price. Example: with
     * price 100, vipPrice 80 and discountPrice 60, a non-VIP inside the window pays 60, and a VIP
     * outside it pays 80.
     */
    private static double checkCoursePrice(
            long startTime, long endTime, double price, double vipPrice, double discountPrice) {
        IBaseModuleMigrationTempCallback migrationTempCallback =
                ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback == null) {
            return 0;
        }
        // Both bounds are exclusive and are compared with System.currentTimeMillis, so the start
        // and end times must be epoch milliseconds.
        if (startTime < System.currentTimeMillis()
                && System.currentTimeMillis() < endTime) {
            if (migrationTempCallback.isVip()) {
                price = Math.min(vipPrice, discountPrice);
            } else {
                price = Math.min(price, discountPrice);
            }
        } else {
            if (migrationTempCallback.isVip()) {
                price = Math.min(price, vipPrice);
            }
        }
        return price;
    }
}
