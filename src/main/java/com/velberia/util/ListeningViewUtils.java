/*
 * Builds list-row data and views for the listening screens. getVoaListItemBean turns one JSON
 * object into a VoalistItembean. getVoaListItemView binds such a bean to a recycled or newly
 * inflated row, showing either the bean's ad or its title, summary, thumbnail, cached-media icon
 * and tag chips. The two Cri methods take a JSON string, leave parsing and view creation to
 * CriFragment, and return the bean and view together in a CriViewBundle, or null when anything in
 * that chain throws. No state is kept between calls.
 */
package com.velberia.util;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.FadeImageView;
import com.velberia.fragment.CriFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听力界面相关方法管理类
 */
public class ListeningViewUtils {
	/**
	 * Copies fields by name with optString/optInt, so a missing key gives an empty string or 0
	 * rather than an exception. The summary key goes to description, and cid/cidTitle go to
	 * typeId/typeName. The whole source JSON is kept in jsonString.
	 */
	public static VoalistItembean getVoaListItemBean(JSONObject jsonObject){
		VoalistItembean voalistItembean = new VoalistItembean();
		voalistItembean.setId(jsonObject.optString("id"));
		voalistItembean.description = jsonObject.optString("summary");
		voalistItembean.smallpic = jsonObject.optString("smallpic");
		voalistItembean.setTitle(jsonObject.optString("title"));
		voalistItembean.catid = jsonObject.optInt("catid");
		voalistItembean.mediaUrl = jsonObject.optString("mediaUrl");
		voalistItembean.mediaType = jsonObject.optString("mediaType");
		voalistItembean.mediaSize = jsonObject.optString("mediaSize");
		voalistItembean.mediaLrc = jsonObject.optString("mediaLrc");
		voalistItembean.catname = jsonObject.optString("catname");
		voalistItembean.mediaTime = jsonObject.optString("mediaTime");
		voalistItembean.onlineTime = jsonObject.optString("onlineTime");
		voalistItembean.typeId = jsonObject.optString("cid");
		voalistItembean.typeName = jsonObject.optString("cidTitle");
		voalistItembean.jsonString = jsonObject.toString();
		voalistItembean.views = jsonObject.optInt("views",0);
		// Tags are optional. When present, each entry becomes a TagBean appended to lableList in
		// array order, with tagsStyle as its type; 1 and 2 are the styles the row binder draws.
		JSONArray array = jsonObject.optJSONArray("tags");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject tagJson = array.optJSONObject(i);
				VoalistItembean.TagBean bean = voalistItembean.new TagBean();
				bean.tag = tagJson.optString("tagsContent");
				bean.type = tagJson.optInt("tagsStyle");
				voalistItembean.lableList.add(bean);
			}
		}
		return voalistItembean;
	}
	/**
	 * Returns the row to use: convertView when recycled, otherwise a fresh inflation of
	 * bilingualist_item with a new holder stored in its tag. Ad rows and content rows share this
	 * layout, and each bind switches which of the two containers is visible.
	 */
	public static View getVoaListItemView(Context mContext, View convertView, VoalistItembean bean, ListeningVoaListItemViewHolder holder) {
		ListeningVoaListItemViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bilingualist_item, null);
			vh = new ListeningVoaListItemViewHolder();
			convertView.setTag(vh);
		} else
		//拿到ViewHolder
			vh = (ListeningVoaListItemViewHolder) convertView.getTag();
		// Ad row: the content block is hidden, the ad container shown, and the ad bean fills that
		// container itself.
		if (bean.adBean != null) {
			bean.adBean.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
				@Override
				public void onComplete() {

				}
			});
			View blContent = convertView.findViewById(R.id.bl_content);
			if (blContent != null) blContent.setVisibility(View.GONE);
			View adContent = convertView.findViewById(R.id.ad_content);
			if (adContent != null) adContent.setVisibility(View.VISIBLE);
			bean.adBean.getView(mContext, (ViewGroup) convertView.findViewById(R.id.ad_content));
		} else {
			// A recycled view whose tag held no holder gets a fresh one here, and it is not stored
			// back on the view.
			if (vh == null)
				vh = new ListeningVoaListItemViewHolder();
			//列表切换列表时，隐藏广告
			View adContent = convertView.findViewById(R.id.ad_content);
			if (adContent != null) adContent.setVisibility(View.GONE);

			View blContent = convertView.findViewById(R.id.bl_content);
			if (blContent != null) blContent.setVisibility(View.VISIBLE);
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_bl_listitem_head);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_bl_listitem_context);
			vh.tv_admob = (TextView) convertView.findViewById(R.id.result_id_ad_tv);

			// Items already opened are drawn in the read color; others use the theme-mapped colors
			// for title and summary.
			if (bean.isClick) {
				vh.tv_title.setTextColor(+mContext.getResources().getColor(R.color.message_color_isread));
				vh.tv_content.setTextColor(+mContext.getResources().getColor(R.color.message_color_isread));

			} else {
				vh.tv_title.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_3)));
				vh.tv_content.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_5)));
			}
			vh.tv_title.setText(bean.getTitle());
			vh.tv_content.setText(Html.fromHtml(bean.description));
			vh.iv = (FadeImageView) convertView.findViewById(R.id.iv_bl_iv);
			if (bean.smallpic != null && !bean.smallpic.equals("")) {// 加载网络图片
				// Without an ImageLoader instance the placeholder item_bg is shown, the same as
				// for an empty picture URL.
				if (ImageLoader.getInstances() != null) {
					ImageLoader.getInstances().displayImage(bean.smallpic, vh.iv);
				} else {
					vh.iv.setImageResource(R.drawable.item_bg);
				}
			} else {// 使用本地默认图片
				vh.iv.setImageResource(R.drawable.item_bg);
			}
			vh.cachedIconIv = (ImageView) convertView.findViewById(R.id.item_cached_icon);
			// The cached icon appears only when NetCatch has the media URL stored under the
			// listening VOA cache category.
			if (NetCatch.getInstance().isUrlCached(bean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA))
				vh.cachedIconIv.setVisibility(View.VISIBLE);
			else
				vh.cachedIconIv.setVisibility(View.GONE);

			vh.llLabelContent = (LinearLayout) convertView.findViewById(R.id.label_content);
			// Recycled rows may still hold the previous item's chips, so they are cleared before
			// the new tags are added.
			vh.llLabelContent.removeAllViews();
			if (bean.lableList.size() == 0) {
				vh.llLabelContent.setVisibility(View.GONE);
			} else {
				vh.llLabelContent.setVisibility(View.VISIBLE);
			}
			// type remembers the style of the last chip added (-1 before any) and chooses the next
			// chip's left padding. A style-2 chip after a style-2 chip gets the _6 offset, any
			// other chip that follows a chip gets _10, and the first chip keeps the layout's
			// padding. For styles [2, 2, 1] that gives default, _6, _10. Tags of any other style
			// add no chip.
			int type = -1;
			for (VoalistItembean.TagBean tag : bean.lableList) {
				if (tag.type == 2) {
					View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout, null);
					TextView textView = (TextView) tagView.findViewById(R.id.tag_tv);
					textView.setText(tag.tag);
					if (type == 2) {
						tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
					} else if (type == 1) {
						tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
					}
					vh.llLabelContent.addView(tagView);
					type = 2;
				} else if (tag.type == 1) {
					View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout, null);
					TextView textView = (TextView) tagView.findViewById(R.id.tag_tv);
					textView.setText(tag.tag);
					if (type == 1) {
						tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
					} else if (type == 2) {
						tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
					}
					vh.llLabelContent.addView(tagView);
					type = 1;
				}
			}
		}
		return convertView;
	}

	/**
	 * Parses the live-show JSON string and lets CriFragment build the head bean and its view from
	 * convertView. Any exception, including malformed JSON, is printed and null is returned, so
	 * callers must check for null.
	 */
	public static CriViewBundle getCriLiveShowView(Context mContext, View convertView, String mLiveShowBeanStr) {
		try {
			JSONObject jsonObject = new JSONObject(mLiveShowBeanStr);
			VoalistItembean voaListItemBean = CriFragment.parseHeadData(jsonObject);
			View itemView = CriFragment.createHeadView(mContext, voaListItemBean, convertView);
			CriViewBundle voaListItemViewBundle = new CriViewBundle();
			voaListItemViewBundle.view = itemView;
			voaListItemViewBundle.bean = voaListItemBean;
			return voaListItemViewBundle;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Same pattern for a Cri list item. createCriItemView already returns a bundle, and the parsed
	 * bean is attached to it before returning; the isFromBilinguallistOrFinished flag is passed
	 * through unchanged. Returns null on any exception.
	 */
	public static CriViewBundle getCriListItemView(Context mContext, View convertView, String mLiveShowBeanStr, boolean isFromBilinguallistOrFinished) {
		try {
			JSONObject jsonObject = new JSONObject(mLiveShowBeanStr);
			VoalistItembean voaListItemBean = CriFragment.parseCriItem(jsonObject);
			CriViewBundle voaListItemViewBundle = CriFragment.createCriItemView(mContext, voaListItemBean, convertView, true, isFromBilinguallistOrFinished);
			voaListItemViewBundle.bean = voaListItemBean;
			return voaListItemViewBundle;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
