/*
 * Builds a three-picture ad item inside the caller's container. It clears the container, inflates
 * the layout and sets padding from isPadding. When a bean is given, it fills the tag, title and up
 * to three images, colouring them from mColorState. It also reports the show URL once while
 * building. Clicking the item runs the jump, reports the click URL and then notifies the optional
 * listener. The item is added to the container last, so a null bean still yields an unfilled item
 * with no click handling.
 */
package com.velberia.adstream;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.comui.theme.StylableRelativeLayoutWithLineForAdBigPic;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;

public class AdThreePicCreatorImpl extends AdViewCreator{

	@Override
	public void createView(final Context context, final ADStreamBean bean,
			final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete downloadListener, boolean isPadding, ViewGroup view) {
		
		// Clearing first means the container ends up holding just this one item.
		view.removeAllViews();
		
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		
		// Inflated without a parent; the item is attached to the container only by the addView at
		// the end.
		View itemView = layoutInflater.inflate(R.layout.item_ad_stream_three_pic, null);

		View title = itemView.findViewById(R.id.item_title_layout);

		title.setBackgroundColor(mColorState.getBackgroundColor());
		
		// 最顶上的分割区域
		View topSplitView = itemView.findViewById(R.id.top_split);
		
		// 最下面部分
		View bottom = itemView.findViewById(R.id.three_pic_main);
		
		// 16dp converted to pixels for the current density, e.g. 32px at density 2.0, used as the
		// side inset of the title and the image row.
		int center = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							16.0f, context.getResources().getDisplayMetrics());
		// With padding, the horizontal inset moves from the whole item to the title and image row,
		// so both sit 16dp in; without it, the image row has no side padding.
		if(isPadding)
		{
			title.setPadding(center, 0, center, 0);
			itemView.setPadding(0, itemView.getPaddingTop(), 0, itemView.getPaddingBottom());
			bottom.setPadding(center, bottom.getPaddingTop(), center, bottom.getPaddingBottom());
			topSplitView.setVisibility(View.GONE);
		}
		else
		{
			topSplitView.setVisibility(View.GONE);
			bottom.setPadding(0, bottom.getPaddingTop(), 0, bottom.getPaddingBottom());
		}
		if(bean!=null)
		{
			TextView textView_ad = (TextView)itemView.findViewById(R.id.result_id_ad_tv);
			// A null or empty tag hides the label instead of showing an empty box.
			if(TextUtils.isEmpty(bean.tag))
			{
				textView_ad.setVisibility(View.GONE);
			}
			else
			{
				textView_ad.setText(bean.tag);
				textView_ad.setVisibility(View.VISIBLE);
			}
			textView_ad.setTextColor(mColorState.getTagTextColor());
			
			StylableRelativeLayoutWithLineForAdBigPic recommend_tag = (StylableRelativeLayoutWithLineForAdBigPic)itemView.findViewById(R.id.recommend_area);
			recommend_tag.setVisibility(View.VISIBLE);
			recommend_tag.setStrokeColor(mColorState.getTagStrokeColor());
			
			TextView text_description1 = (TextView)itemView.findViewById(R.id.text_description);
			text_description1.setVisibility(View.GONE);
			text_description1.setTextColor(mColorState.getTextColor());
			
			ImageView close_icon = (ImageView)itemView.findViewById(R.id.close_icon);
			
			close_icon.setColorFilter(mColorState.getCloseIconColor(), PorterDuff.Mode.SRC_ATOP);
			// The close icon only opens showCloseDialog with the context; nothing here removes the
			// item.
			close_icon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showCloseDialog(context);
						}
					});
			
			TextView textView_title = (TextView)itemView.findViewById(R.id.texttitle);
			textView_title.setTextColor(mColorState.getTextColor());
			
			textView_title.setText(bean.title);
			
			ImageView titleImage = (ImageView)itemView.findViewById(R.id.title_icon);
			
			titleImage.setVisibility(View.GONE);
			
			ImageLoader.getInstances().displayImage(bean.imgUrl, titleImage, true);
			
			ImageView imageView1 = (ImageView)itemView.findViewById(R.id.ad_pic_1);
			ImageView imageView2 = (ImageView)itemView.findViewById(R.id.ad_pic_2);
			ImageView imageView3 = (ImageView)itemView.findViewById(R.id.ad_pic_3);
			
			// Each picture gets a fixed 72dp height, e.g. 144px at density 2.0, written into its
			// existing layout params before the item is laid out.
			int imgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    72, context.getResources().getDisplayMetrics());
			
			imageView1.getLayoutParams().height = imgHeight;
			imageView2.getLayoutParams().height = imgHeight;
			imageView3.getLayoutParams().height = imgHeight;
			
			// Images are filled in list order. A two-entry list leaves the third view unloaded, a
			// null or empty list leaves all three untouched, and entries past the third are
			// ignored.
			if(bean.imgUrlList!=null&&bean.imgUrlList.size()>0)
			{
				ImageLoader.getInstances().displayImage(bean.imgUrlList.get(0), imageView1);
				
				if(bean.imgUrlList.size()>1)
				{
					ImageLoader.getInstances().displayImage(bean.imgUrlList.get(1), imageView2);
				}
				
				if(bean.imgUrlList.size()>2)
				{
					ImageLoader.getInstances().displayImage(bean.imgUrlList.get(2), imageView3);
				}
			}
			
			// Bean fields are read when the click happens, not when the item is built.
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// When jumpType is the string "-1", urlJump receives the linkedMe package and
					// URI scheme, and its boolean result decides whether the success or the
					// failure URL is processed. Any other type jumps with link and finalUrl and
					// ignores the result.
					if(bean.jumpType.equals("-1"))
					{
						if(urlJump(context,bean.linkedMepackageName,bean.jumpType,bean.linkedMeUriScheme,bean.id))
						{
							processLinkMeJumpSuccessUrl(bean);
						}
						else
						{
							processLinkMeJumpFailedUrl(bean);
						}
					}
					else
					{
						// 点击跳转
						urlJump(context,bean.link ,bean.jumpType,bean.finalUrl,bean.id);
					}
					// 点击URL
					processClickUrl(bean);
					// The click URL has already been processed whatever the jump outcome, so the
					// external listener is told last.
					if(onAdItemClickListener!=null)
					{
						onAdItemClickListener.onClick();
					}
				}
			});
			
			// 展示URL
			processShowUrl(bean);
		}
		
		view.addView(itemView);
	}

}
