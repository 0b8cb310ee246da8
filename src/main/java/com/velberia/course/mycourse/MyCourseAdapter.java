/*
 * ListView adapter for the user's purchased courses, each row showing title, organization name and
 * cover image. A tap opens the online course detail when the network is connected. Offline, an
 * unexpired course opens MyCourseDetailActivity with its stored video list, while an expired one
 * only shows the expiry hint. Expired rows are drawn at 30% opacity.
 */
package com.velberia.course.mycourse;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.CourseBean;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.util.List;

public class MyCourseAdapter extends BaseAdapter {

	private Context mContext;
	private List<CourseBean> mCourseBeenList;
	private static final String TAG = "MyCourseAdapter";
	/**
	 * Computed as (window width − 32dp in pixels) / 2.92; for a 1080 px width at density 3, (1080
	 * − 96) / 2.92 ≈ 337. This adapter does not read it.
	 */
	private double mItemHeight;

	public MyCourseAdapter(Context context, List<CourseBean> courseBeenList) {
		mContext = context;
		mCourseBeenList = courseBeenList;
		mItemHeight = (KApp.getApplication().getWindowWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext.getResources().getDisplayMetrics())) / 2.92;
	}

	@Override
	public int getCount() {
		return mCourseBeenList.size();
	}

	@Override
	public CourseBean getItem(int position) {
		return mCourseBeenList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids; the position stands in for the id.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CourseBean courseBean = getItem(position);
		TypeFive holder = null;
		// The holder caches child lookups on the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new TypeFive();
			convertView = View.inflate(mContext, R.layout.course_item_type1, null);
			
		    holder.orgName = (TextView)convertView.findViewById(R.id.type);
		    holder.itemTitle = (TextView)convertView.findViewById(R.id.title);
		    holder.itemImage = (ImageView) convertView.findViewById(R.id.image);
		    convertView.setTag(holder);
		} else {
			holder = (TypeFive) convertView.getTag();
		}
		
		// Visibility is reset on every bind because a recycled row may come from any earlier
		// position.
		holder.itemTitle.setVisibility(View.VISIBLE);
		holder.orgName.setVisibility(View.VISIBLE);
		holder.itemImage.setVisibility(View.VISIBLE);
		
		holder.itemTitle.setText(courseBean.courseTitle);
        holder. orgName.setText(courseBean.orgName);
		// The image is requested only when the loader instance exists.
		if (ImageLoader.getInstances() != null) {
			ImageLoader.getInstances().displayImage(courseBean.listImage, holder.itemImage);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Online, the server detail page is used whatever the expiry state.
				if (Utils.isNetConnectNoMsg(mContext)) {
					Utils.startCourseDetailActivity(mContext, String.valueOf(courseBean.courseId), courseBean.courseTitle);
				} else {
					// isExpire equal to 0 marks a course that has not expired.
					if (courseBean.isExpire == 0) {
						//没有过期直接进入课程视频列表
						Intent intent = new Intent(mContext, MyCourseDetailActivity.class);
						intent.putExtra("id", courseBean.courseId);
						intent.putExtra("title", courseBean.courseTitle);
						intent.putExtra("videoString", courseBean.videoString);
						// NEW_TASK lets startActivity work when mContext is not an activity
						// context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else {
						KToast.show(mContext, R.string.my_course_expire_hint);
					}
				}
			}
		});
		
		//过期课程置灰
		if (courseBean.isExpire == 0) {
			// Alpha is set in both branches because a recycled row may carry the dimmed value from
			// an expired course.
			convertView.setAlpha(1);
		} else {
			convertView.setAlpha((float) 0.3);
		}
		
		return convertView;
	}

	/**
	 * Row view holder stored on each row's tag; parent is never assigned in this adapter.
	 */
	class TypeFive {
		RelativeLayout parent;
		TextView itemTitle;
		ImageView itemImage;
		TextView orgName;
	}
	
}
