/*
 * Footer row for a feed item, with reply, praise and tip areas. After inflation, init stores the
 * item's ids, praise state and callback, and attaches click handlers to the child areas. A praise
 * click reports a statistic and then either warns that the item is already praised or posts a
 * praise through JSONClient; when the server returns errno 0, it updates the count and the
 * callback. A tip click reports a statistic, checks network and login, and opens a
 * TipDialogFragment. fragmentCallBack serves both paths: it supplies position and item type for
 * statistics and receives the new praise count.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.fragment.TipDialogFragment;
import com.velberia.interfaces.MainFragmentCallBack;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;
import com.velberia.util.Utils;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 通用底部布局(用于在底部显示评论数量，点赞数量，打赏等功能模块)
 * 
 */
public class CommonFooterLayout extends RelativeLayout {

	public static final String TAG = "CommonFooter";

	// 控件
	private TextView replyCountTv;
	private TextView zanTv;
	private ImageView zanIv;
	private TextView tipCountTv;
	private boolean init = false;
	/**
	 * Last praise count read from zanTv. It is kept when the label cannot be parsed, so a
	 * non-numeric label counts as this value before the increment.
	 */
	private int oldZanCount = 0;
	/**
	 * Starts from init and becomes true only after the server confirms a praise; while it is true,
	 * further praise clicks only show a toast.
	 */
	private boolean isPraised = false;

	private String mCommentId;

	private String mCommentUserId;

	private MainFragmentCallBack fragmentCallBack;

	/**
	 * Endpoint for posting a praise, built by appending "one" to the community reply URL.
	 */
	private static final String POST_URL = Const.COMMUNITY_REPLY_URL_POST + "one";

	public CommonFooterLayout(Context context) {
		super(context);
	}

	public CommonFooterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonFooterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called after the child views exist, because every area is looked up with
	 * findViewById on this layout and used directly. context must be an Activity, because the tip
	 * handler casts it to get the fragment manager.
	 */
	public void init(final Context context, String commentId,
			final String commentUserId, boolean zan, MainFragmentCallBack onZanListener, final String iconUrl) {
		this.mCommentId = commentId;
		this.mCommentUserId = commentUserId;
		this.isPraised = zan;
		this.fragmentCallBack = onZanListener;
		// 初始化控件
		View reply_area = this.findViewById(R.id.reply_area);
		replyCountTv = (TextView) reply_area.findViewById(R.id.reply_tv);
		// The reply area only logs the click.
		reply_area.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "reply area clicked!");
			}
		});

		// 设置点赞
		View love_area = this.findViewById(R.id.love_area); // 点赞区域
		zanTv = (TextView) love_area.findViewById(R.id.love_tv); // 赞文字区域
		zanIv = (ImageView) love_area.findViewById(R.id.love_iv); // 图片区域
		love_area.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "love area clicked!");

				// The statistic is sent on every click, before the praised check, so repeated
				// clicks are counted too.
				sendStatic("praise");
				if (CommonFooterLayout.this.isPraised) {
					KToast.show(getContext(), "已经点过赞了");
				} else {
					addZan();
				}

			}
		});
		// 初始化点赞状态
		setZanImageInit();

		// 打赏功能
		View buy_area = this.findViewById(R.id.buy_area);
		tipCountTv = (TextView) reply_area.findViewById(R.id.buy_price);
		buy_area.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "buy area clicked!");

				sendStatic("tip");
				// 打开打赏界面
				if (!Utils.isNetConnectNoMsg(getContext())) { // 没网络
					KToast.show(getContext(), "没有网络连接, 请检查网络");
					return;
				}

				// 做判断
				if (!BaseUtils.isLogin(CommonFooterLayout.this.getContext())) {
					// 跳转登陆界面
					Intent intent = new Intent(getContext(), Login.class);
					getContext().startActivity(intent);
					KToast.show(CommonFooterLayout.this.getContext(),
							R.string.tip_pleasse_login);
					return;
				}

				// The 19, true and icon URL are passed on as given. The dialog is added to the
				// Activity's fragment manager under the tag donateDialog.
				final  TipDialogFragment dialogFragment = new TipDialogFragment();
				dialogFragment.setTipInfo(mCommentId, commentUserId,
						19, true,iconUrl);
				dialogFragment.show(
						((Activity)context).getFragmentManager(),
						"donateDialog");
			}
		});

		init = true;
	}

	private void addZan() {// 点赞
		Log.d(TAG, "addZan id:" + mCommentId);
		// Without a network the praise stops here and the icon is left unchanged.
		if (!Utils.isNetConnectNoMsg(getContext())) { // 没网络
			KToast.show(getContext(), "没有网络连接, 请检查网络");
			return;
		}

		// The icon is highlighted and animated before the request as an optimistic update; a
		// non-zero errno resets it through setZanImageInit.
		this.setZanImageHighlighted();
		Animation fallAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.dailysentence_like_scale);
		zanIv.startAnimation(fallAnimation);

		// Starts from the shared comment-post parameters with the values shown, then adds the
		// praise-specific fields below.
		List<NameValue> params = Utils.createCommentPostParams(getContext(),
				"", "0", 19);
		params.add(new NameValue("retype", "2")); // type(2--群组状态评论、0--文章评论 、3--课程章节评论、4--课程评论、5--热文评论、6--问题评论)
		params.add(new NameValue("fname", "")); // 回复人username(可为空)
		params.add(new NameValue("fid", "" + mCommentId)); // 回复评论的id号
		params.add(new NameValue("contentType", "3")); // contentType状态类型1文本2音频3图片4视频
		params.add(new NameValue("commentUserId", this.mCommentUserId)); //评论的用户id
		params.add(new NameValue("commentId", this.mCommentId)); //父评论id

		new JSONClient().post(POST_URL, params, new JSONClient.Callback() {

			@Override
			public void onResult(String ret) {
				// A null reply is reported as a failure, but the highlighted icon and isPraised
				// are left as they are.
				if (ret == null) {
					KToast.show(getContext(), "点赞不成功!");
					return;
				}

				try {
					JSONObject result = new JSONObject(ret);
					// Success needs an errno field equal to 0; a missing errno goes to the failure
					// branch.
					if (result.has("errno") && result.getInt("errno") == 0) {
						KToast.show(getContext(), "点赞成功!");
						CommonFooterLayout.this.isPraised = true;

						// The new count comes from the label, not from the server. E.g. "7"
						// becomes "8"; an empty label falls back to oldZanCount, which starts at
						// 0, so it shows "1".
						String zanText = zanTv.getText().toString();
						try {
							oldZanCount = Integer.parseInt(zanText);
						} catch (Exception e) {
						}
						oldZanCount++;
						zanTv.setText("" + oldZanCount);
						
						//状态回调给客户
						if(fragmentCallBack != null)
						fragmentCallBack.setCommentPraised(mCommentId, oldZanCount);

					} else {
						String errmsg = result.optString("errmsg");
						KToast.show(getContext(), "点赞失败! " + errmsg);
						setZanImageInit();
					}
				} catch (Exception e) {
					// JSON errors land here, and the icon stays highlighted.
					Log.e(TAG, "Exception when addZan", e);
					KToast.show(getContext(), "点赞异常!!");
				}
			}

			@Override
			public void onFailed(String message) {
			}
		});
	}

	/**
	 * This method and setZanImageInit do nothing until init has found zanIv.
	 */
	public void setZanImageHighlighted() {
		if (zanIv != null) {
			zanIv.setImageResource(R.drawable.zan_succeed);
			zanIv.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
		}
	}

	public void setZanImageInit() {
		if (zanIv != null) {
			zanIv.setImageResource(R.drawable.zan_1);
			zanIv.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
		}
	}

	/**
	 * Does nothing without a callback. Otherwise it sends one event whose type joins the
	 * callback's item type with statType (e.g. item type t and "praise" give "mainp_t_praise"),
	 * together with the content id and the list position.
	 */
	private void sendStatic(String statType) {
		if (this.fragmentCallBack == null) {
			return;
		}
		String statPosition = this.fragmentCallBack.getPosition(mCommentId);
		String itemType = this.fragmentCallBack.getItemType(mCommentId);
		Log.d(TAG, "sendStatic  statPosition:" + statPosition + ", mCommentId:" + mCommentId + ", itemType:" + itemType);

		TreeMap<String, String> sParams = new TreeMap<String, String>();
		sParams.put("type", "mainp_" + itemType + "_" + statType);
		sParams.put("contentId", this.mCommentId);
		sParams.put("postion", statPosition);
		sParams.put("times", "1");

		Utils.sendStatic(sParams);
	}

}
