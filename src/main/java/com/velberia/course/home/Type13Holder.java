/*
 * Binds one CourseContentData card in the course home list. The image, title, recommend text,
 * price, subscriber count, teacher name and a row of label chips are all read from its
 * OperationVoListBean. The whole item view is clickable: a click records a buy trace, then asks
 * the application's migration callback to open the item's jump URL. A second constructor flag
 * widens the side margins for another list style.
 */
package com.velberia.course.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.bean.IPayTrace;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.course.R;
import com.velberia.course.databinding.ItemCourseHomeType13LayoutBinding;
import com.velberia.course.databinding.ItemCourseLabelBinding;
import com.velberia.course.home.bean.CourseBaseJumpBean;
import com.velberia.course.home.bean.CourseContentData;

import java.util.List;

public class Type13Holder extends BaseRecyclerHolder<CourseItemType> {
    ItemCourseHomeType13LayoutBinding binding;

    public Type13Holder(@NonNull View itemView) {
        this(itemView, false);
    }

    public Type13Holder(@NonNull View itemView, boolean isType11) {
        super(itemView);
        if (isType11) {
            // 左右边距加宽
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.rightMargin = PixelUtils.dpToPx(14, itemView.getContext());
            lp.leftMargin = PixelUtils.dpToPx(14, itemView.getContext());
            itemView.setLayoutParams(lp);
        }

        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(int position, CourseItemType courseItemType) {
        // Only CourseContentData items can be bound here; any other CourseItemType throws
        // ClassCastException.
        CourseContentData data = (CourseContentData) courseItemType;
        // Passes 21 as the rounded-corner value and the default teacher head drawable as the
        // fallback image.
        ImageLoaderUtils.loadImageWithRoundedCorners2(binding.image, data.getOperationVoListBean().getImageUrl(), 21, R.drawable.icon_course_teacher_head_default);
        binding.title.setText(data.getOperationVoListBean().getTitle());
        binding.des.setText(data.getOperationVoListBean().getRecommendWord());
        binding.price.setText(data.getOperationVoListBean().getPriceStr());
        binding.subscript.setText(data.getOperationVoListBean().getSubscribeCountStr());
        binding.tvTeacherName.setText(data.getOperationVoListBean().getTeacherName());
        List<String> list = data.getOperationVoListBean().getLabelTextList();
        // A null or empty label list hides the whole tag row.
        if (list == null || list.isEmpty()) {
            binding.llTeacherTag.setVisibility(View.GONE);

        } else {
            binding.llTeacherTag.setVisibility(View.VISIBLE);
            // Holders are reused, so chips from a previous bind are removed before new ones are
            // added; otherwise labels would pile up.
            binding.llTeacherTag.removeAllViews();
            for (String text : list) {
                // Blank labels are skipped, so a list of only blank strings leaves the row visible
                // but empty.
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                View labelView = createLabelView(text);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each chip gets a 5dp right margin, including the last one.
                layoutParams.rightMargin = PixelUtils.dpToPx(5, itemView.getContext());
                binding.llTeacherTag.addView(labelView, layoutParams);
            }
        }
        // Setting the listener on every bind replaces the one left from the item this holder
        // showed before.
        onUrlJumpClick(itemView, data);
    }

    private View createLabelView(String text) {
        // Inflated with a null parent, so its layout params come later from addView in onBind.
        ItemCourseLabelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()), R.layout.item_course_label, null, false);
        binding.label.setText(text);
        return binding.getRoot();
    }


    private void onUrlJumpClick(View view, CourseBaseJumpBean data) {
        if (null == view) {
            return;
        }
        if (null == data) {
            return;
        }
        // The trace is recorded before the jump, and both go through the same application
        // callback.
        view.setOnClickListener(v -> {
            addBuyTrace(data);
            // Passes an empty trace string and 0 as weChatId.
            urlJump(itemView.getContext(), data.getJumpType(), data.getJumpUrl(), "", 0L);
        });
    }

    private static void addBuyTrace(IPayTrace trace) {
        ApplicationDelegate.getInstance().getMigrationTempCallback().addBuyTrace(trace);
    }

    private static void urlJump(Context context, int type, String url, String trace, long weChatId) {
        ApplicationDelegate.getInstance().getMigrationTempCallback().urlJump(type, url, trace, weChatId);
    }

}
