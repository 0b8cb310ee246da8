/*
 * Lists recommended courses as cards in the purchased-course empty state, each built from the
 * OperationVoListBean wrapped in a CourseHomeType13Data. Type13Holder fills the image, texts and
 * label chips from the wrapped bean. It then sets a row click that records a buy trace and opens a
 * jump target through the application's migration callback. The jump type and URL are read from
 * the CourseHomeType13Data itself as a CourseBaseJumpBean, not from the wrapped bean.
 */
package com.velberia.course.mycourse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.course.R;
import com.velberia.course.databinding.ItemCourseHomeType13LayoutBinding;
import com.velberia.course.databinding.ItemCourseLabelBinding;
import com.velberia.course.home.bean.CourseBaseJumpBean;
import com.velberia.course.home.bean.CourseHomeType13Data;

import java.util.List;

public class MyCourseRecommendAdapter extends BaseRecyclerAdapter<CourseHomeType13Data> {

    public MyCourseRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerHolder<CourseHomeType13Data> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the context handed to the constructor to inflate each card.
        return new Type13Holder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type13_layout, parent, false));
    }

    private static class Type13Holder extends BaseRecyclerHolder<CourseHomeType13Data> {

        ItemCourseHomeType13LayoutBinding binding;

        public Type13Holder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(int position, CourseHomeType13Data data) {
            // getOperationVoListBean() must not be null here. MyCourseFragment sets it on every
            // item it creates.
            ImageLoaderUtils.loadImageWithRoundedCorners2(binding.image, data.getOperationVoListBean().getImageUrl(), 21, R.drawable.icon_course_teacher_head_default);
            binding.title.setText(data.getOperationVoListBean().getTitle());
            binding.des.setText(data.getOperationVoListBean().getRecommendWord());
            binding.price.setText(data.getOperationVoListBean().getPriceStr());
            binding.subscript.setText(data.getOperationVoListBean().getSubscribeCountStr());

            binding.tvTeacherName.setText(data.getOperationVoListBean().getTeacherName());

            List<String> labelTextList = data.getOperationVoListBean().getLabelTextList();
            if (labelTextList == null || labelTextList.isEmpty()) {
                binding.llTeacherTag.setVisibility(View.GONE);
            } else {
                binding.llTeacherTag.setVisibility(View.VISIBLE);
                // Recycled holders keep old chips, so the container is cleared before the current
                // labels are added.
                binding.llTeacherTag.removeAllViews();
                for (String s : labelTextList) {
                    if (TextUtils.isEmpty(s)) continue;
                    View labelView = createLabelView(s);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = PixelUtils.dpToPx(5f, itemView.getContext());
                    binding.llTeacherTag.addView(labelView, layoutParams);
                }
            }

            // The listener is set again on every bind so the click uses the item now shown in this
            // row.
            onUrlJumpClick(itemView, data);
        }

        private View createLabelView(String text) {
            ItemCourseLabelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()), R.layout.item_course_label, null, false);
            binding.label.setText(text);
            return binding.getRoot();
        }

        private void onUrlJumpClick(View mView, CourseBaseJumpBean bean) {
            if (mView == null) {
                return;
            }
            if (bean == null) {
                return;
            }
            mView.setOnClickListener(v -> {
                // The callback is looked up at click time; if none is registered, the click does
                // nothing.
                IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                if (migrationTempCallback == null) {
                    return;
                }
                // The trace is recorded before the jump. An empty string and 0L are passed as the
                // jump's remaining arguments.
                migrationTempCallback.addBuyTrace(bean);
                migrationTempCallback.urlJump(bean.getJumpType(), bean.getJumpUrl(),
                        "",
                        0L);
            });
        }

    }
}
