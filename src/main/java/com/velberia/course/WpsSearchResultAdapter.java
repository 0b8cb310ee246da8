/*
 * Shows course search results in a RecyclerView, with one card for each WpsBaseCourseData in the
 * list the caller passes in. Each bind fills in the teacher image and name, title, tag labels,
 * description, computed price and subscriber count through data binding. Tapping a card opens
 * CourseDetailActivity for that course. The adapter keeps the caller's list by reference, so the
 * caller must notify it after changing that list.
 */
package com.velberia.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.WpsBaseCourseData;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemCourseHomeType13LayoutBinding;
import com.velberia.databinding.ItemCourseLabelBinding;
import com.velberia.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class WpsSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WpsBaseCourseData> mList;
    private Context mContext;
    /**
     * Always two decimals, e.g. 9.5 is shown as "9.50".
     */
    private DecimalFormat mDecimalFormat=new DecimalFormat("0.00");

    public WpsSearchResultAdapter(List<WpsBaseCourseData> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public WpsBaseCourseData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type, and the holder keeps no fields because the binding is looked up
        // from itemView on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_home_type13_layout,parent,false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View convertView = holder.itemView;
        ItemCourseHomeType13LayoutBinding mBinding=DataBindingUtil.bind(convertView);
        ImageLoaderUtils.loadImageWithRoundedCorners2(mBinding.image,getItem(position).getTeacherImage(),21,R.drawable.icon_course_teacher_head_default);
        mBinding.tvTeacherName.setText(getItem(position).getTeacher());
        mBinding.title.setText(getItem(position).getTitle());
        List<String> tags=getItem(position).getTags();
        if(tags!=null&&!tags.isEmpty()){
            mBinding.llTeacherTag.setVisibility(View.VISIBLE);
            // A recycled view still holds the labels of its previous item, so the container is
            // emptied before this item's tags are added.
            mBinding.llTeacherTag.removeAllViews();
            for (String tag:tags){
                // Tags that Utils.isNull2 rejects are skipped; if every tag is skipped, the
                // container stays visible but empty.
                if(Utils.isNull2(tag)){
                    continue;
                }
                View view=createLabelView(tag);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Puts a 5dp gap after each label.
                params.rightMargin = Utils.dpToPx(5f, mContext);
                mBinding.llTeacherTag.addView(view,params);
            }
        }else{
            mBinding.llTeacherTag.setVisibility(View.GONE);
        }
        mBinding.tvTeacherName.setText(getItem(position).getTeacher());
        mBinding.des.setText(getItem(position).getDescription());
        // The amount shown is whatever Utils.checkCoursePrice returns for the discount window and
        // the regular, VIP and discount prices, formatted like "￥19.90".
        mBinding.price.setText("￥"+mDecimalFormat.format(Utils.checkCoursePrice(getItem(position).getDiscountStartTime(),
                getItem(position).getDiscountEndTime(),
                getItem(position).getPrice(),
                getItem(position).getVipPrice(),
                getItem(position).getDiscountPrice()))+"");
        // For example, a count of 120 reads "120人已订阅".
        mBinding.subscript.setText(getItem(position).getCount()+"人已订阅");
        // The click passes the course id under the extra key "courseId" to CourseDetailActivity.
        mBinding.getRoot().setOnClickListener(v->{
            Intent intent =new Intent(mContext,CourseDetailActivity.class);
            intent.putExtra("courseId",getItem(position).getId());
            mContext.startActivity(intent);
        });
    }

    private View createLabelView(String label) {
        // Inflated without a parent; the caller supplies layout params when it adds the view.
        ItemCourseLabelBinding mBinding=DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.item_course_label,null,false);
        mBinding.label.setText(label);
        return mBinding.getRoot();
    }

}
