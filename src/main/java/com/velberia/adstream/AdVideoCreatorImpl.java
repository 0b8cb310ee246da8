/*
 * Builds a video ad item inside the caller's container. It clears the container and inflates the
 * video layout. When a bean is given, it fills the name and tag labels and configures the
 * KVideoView with the ad link and the first image as cover. It then sizes the view to the screen
 * width and starts autoplay. The show URL and the optional listener fire from the player's onPlay
 * callback rather than at build time.
 */
package com.velberia.adstream;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.comui.video.KVideoView;
import com.velberia.comui.video.OnADVideoPlayListener;
import com.velberia.comui.video.OnVideoJumpDetailListener;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Utils;

public class AdVideoCreatorImpl extends AdViewCreator{

	@SuppressWarnings("deprecation")
	@Override
	public void createView(final Context context, final ADStreamBean bean,
			final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete downloadListener, boolean isPadding, ViewGroup view) {
		
		view.removeAllViews();
		
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		
		View itemView = layoutInflater.inflate(R.layout.item_ad_stream_video, null);

		if(bean!=null)
		{
			// 上边
			TextView textView_title = (TextView)itemView.findViewById(R.id.scenetalk_title1);
			
			// A null or empty fakeName hides the title; its colour is set only when it is shown.
			if(TextUtils.isEmpty(bean.fakeName))
			{
				textView_title.setVisibility(View.GONE);
			}
			else
			{
				textView_title.setVisibility(View.VISIBLE);
				textView_title.setText(bean.fakeName);
				textView_title.setTextColor(mColorState.getTextColor());
			}
			
			TextView tag_title = (TextView)itemView.findViewById(R.id.scenetalk_title2);
			if(TextUtils.isEmpty(bean.tag))
			{
				tag_title.setVisibility(View.GONE);
			}
			else
			{
				tag_title.setText(bean.tag);
				tag_title.setVisibility(View.VISIBLE);
				tag_title.setTextColor(mColorState.getTagTextColor());
				
			}
			
			KVideoView kVideoView = (KVideoView)itemView.findViewById(R.id.videoview);
			// Falls back to an empty cover URL when the image list is null or empty; otherwise the
			// first image is the cover.
			String coverImgurl = "";
			if(bean.imgUrlList!=null && !bean.imgUrlList.isEmpty()) {
				coverImgurl = bean.imgUrlList.get(0);
			}
			
			// With a landing page, a jump click opens it and reports the click URL. Without one,
			// the jump listener is set to null explicitly.
			if(!TextUtils.isEmpty(bean.landingPage)) {
				OnVideoJumpDetailListener listener = new OnVideoJumpDetailListener() {
					@Override
					public void onJumpClick(String jumpUrl, String videoh5Url) {
						urlJump(context, bean.landingPage, bean.jumpType, "", bean.id);
						processClickUrl(bean);
					}
				};
				kVideoView.setOnVideoJumpDetailListener(listener);
			} else {
				kVideoView.setOnVideoJumpDetailListener(null);
			}
			
			kVideoView.setVideoInfo(1, bean.link, coverImgurl, bean.tag, -1l, bean.title, -1l);
			
			DisplayMetrics displayMetrics = Utils.getScreenMetrics(context);
			final float videoWidth = 14f;
			// The width is the screen width minus 14dp on each side, e.g. 1080px at density 3.0
			// gives 1080 - 2×42 = 996px.
			int videoRealWidth = (int) (displayMetrics.widthPixels - TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, videoWidth, context.getResources().getDisplayMetrics())*2);
			// 640 * 360
			float videoHeight = 0.563f;
			// 0.563 is the 360/640 ratio (0.5625) from the note above, passed along with the pixel
			// width.
			kVideoView.setViewWidthHeight(videoRealWidth, videoHeight);

			// The show URL is reported when playback starts, and the caller's listener is notified
			// on that same play event.
			OnADVideoPlayListener onADVideoPlayListener = new OnADVideoPlayListener() {
				@Override
				public void onPlay() {
					// 展示URL
					processShowUrl(bean);
					if (onAdItemClickListener != null) {
						onAdItemClickListener.onClick();
					}
				}
			};
			kVideoView.setOnADVideoPlayListener(onADVideoPlayListener);

			View icon = itemView.findViewById(R.id.icon_name_area);
			// Autoplay is requested after the listeners are attached, so a play started here can
			// reach onPlay.
			kVideoView.autoPlayAdVideo();
		}
		
		view.addView(itemView);
	}

}
