/*
 * Shows a paged list of books for the tag passed in the launching intent. getData builds a signed
 * request URL through createUrl, which reads mPageNumber. Each successful response advances the
 * page and appends parsed beans to mTagDataArray, which the adapter reads directly. Outcomes are
 * posted to mHandler, which updates the list, the loading dialog and the empty or failure views.
 * Load-more and the failure-view button call getData again, and mDestroyed stops the handler from
 * touching views after onDestroy.
 */
package com.velberia.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.FadeImageView;
import com.velberia.comui.LimitPriceView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookTagActivity extends BaseActivity {

	private static final String TAG = BookTagActivity.class.getSimpleName();
	/**
	 * View type returned by every content bean; it is the only type onCreateViewHolder inflates.
	 */
	private static final int BOOK_TAG_DATA_TYPE_CONTENT = 1; // 书籍内容标签类型
	private static final int MESSAGE_GET_DATA_FAILED = 1;
	private static final int MESSAGE_GET_DATA_SUCCEED = 2;
	/**
	 * Sent as the size parameter, so each request asks for at most ten books.
	 */
	private static final int EVERY_PAGER_NUMBER = 10; // 每页数量

	/**
	 * Set in onDestroy; late network results still reach mHandler, which drops them once this is
	 * true.
	 */
	private boolean mDestroyed = false;
	private Context mContext;
	private String mTag = null;
	/**
	 * Taken from the last successful response; once true the handler hides the footer and disables
	 * load-more.
	 */
	private boolean mIsEnd = false;
	/**
	 * Every item loaded so far, appended in page order; the adapter indexes it directly, so it
	 * must exist before the adapter is attached.
	 */
	private List<BookTagActivityBean> mTagDataArray;
	private BookTagAdapter mBookTagAdapter;
	/**
	 * Replaced in onCreate by the "bookId" extra; it goes into both the query string and the
	 * signature.
	 */
	private String mBookId = "0";
	/**
	 * Page index for the next request, starting at 0. It is incremented only on a status 1
	 * response, e.g. after the first success the next request sends page=1.
	 */
	private int mPageNumber = 0;

	private View mFootView;// 上拉加载更多布局
	private DropRecyclerView mDropRecyclerView;
	private View mNoNetView; // 无网络时显示的布局
	private View mGetDataFailedView; // 当可以上网却无法获得数据时显示的布局
	private Button mNetSettingBtn; // 网络设置按钮
	private TextView mNoNetTextView;// 无网络时显示说明内容
	private View mNoDataView;

	/**
	 * Leaves all binding to the beans: the view type and the bind logic both come from the item at
	 * the given position.
	 */
	private class BookTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			switch (viewType) {
			case BOOK_TAG_DATA_TYPE_CONTENT:
				return new BookTagContentViewHolder(LayoutInflater.from(mContext).inflate(
						 R.layout.book_tag_list_item, parent, false));
			}
			return null;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			mTagDataArray.get(position).handleAttrs(holder);
		}

		@Override
		public int getItemCount() {
			return mTagDataArray.size();
		}

		@Override
		public int getItemViewType(int position) {
			return mTagDataArray.get(position).getType();
		}
	}

	/**
	 * Base type for list rows; position is the row's index in mTagDataArray when it was created
	 * and hides the divider on row 0.
	 */
	abstract class BookTagActivityBean {
		protected int position = 0;

		protected abstract void handleAttrs(RecyclerView.ViewHolder holder);

		protected abstract int getType();
	}

	class BookTagContentActivityBean extends BookTagActivityBean {
		MyNovelBean myNovelBean;

		BookTagContentActivityBean() {
			myNovelBean = new MyNovelBean();
		}

		/**
		 * Binds one book into a recycled holder, so every optional view is set explicitly to
		 * VISIBLE or GONE. Labels are joined with "/" and the trailing slash is cut, e.g. labels A
		 * and B give "A/B/" and then "A/B"; with no labels the row hides the label view.
		 */
		protected void handleAttrs(RecyclerView.ViewHolder hd) {
			BookTagContentViewHolder holder = (BookTagContentViewHolder) hd;
			holder.bookAuthor.setText(myNovelBean.titleCh);
			holder.bookName.setText(myNovelBean.title);
			String label = "";
			if (myNovelBean.labelBeans != null && myNovelBean.labelBeans.size() > 0) {
				for (EbookLabelBean bean : myNovelBean.labelBeans) {
					label += bean.text + "/";
				}
			}
			if (!TextUtils.isEmpty(label)) {
				holder.appropriateReadingPopulation.setVisibility(View.VISIBLE);
				holder.appropriateReadingPopulation.setText(label.substring(0, label.length() - 1));
			} else {
				holder.appropriateReadingPopulation.setVisibility(View.GONE);
			}
			holder.readNumber.setText(String.format(getResources().getString(R.string.my_novel_readers), myNovelBean.readers));
			// setFlags replaces all paint flags, so anti-aliasing is added back alongside the
			// strike-through.
			holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.marketPrice.setText(String.format(getResources().getString(R.string.book_default_price), myNovelBean.salePrice));
			holder.vipPrice.setText(String.format(getResources().getString(R.string.member_book_price), myNovelBean.vipPrice));
			// Passes the parse-time nanoTime snapshot, the response's server time and the limit
			// window; the time values are -1 when the JSON lacked them.
			holder.mLimitPriceView.setLimitPriceInfo(myNovelBean.price, myNovelBean.mLimitPrice, myNovelBean.mSystemNanoTime, myNovelBean.mLimitServerTime
					, myNovelBean.mLimitStartTime, myNovelBean.mLimitEndTime);

			if (ImageLoader.getInstances() != null) {
				ImageLoader.getInstances().displayImage(myNovelBean.cover, holder.coverImage);
				if (Utils.isNull(myNovelBean.activityUrl)) {
					holder.itemImage.setVisibility(View.GONE);
				} else {
					// The activity badge becomes visible only if a bitmap actually loads; a failed
					// load leaves it hidden.
					ImageLoader.getInstances().displayImage(myNovelBean.activityUrl, holder.itemImage, new ImageLoader.OnImageLoaderListener() {
						@Override
						public void onFinishedImageLoader(ImageView paramView, Bitmap paramBitmap) {
							if (paramBitmap != null) {
								holder.itemImage.setVisibility(View.VISIBLE);
							} else {
								holder.itemImage.setVisibility(View.GONE);
							}
						}

						@Override
						public void onProgressImageLoader(ImageView arg0, int arg1, int arg2) {

						}
					});
				}
			}

			if (position == 0) {
				holder.underline.setVisibility(View.GONE);
			} else {
				holder.underline.setVisibility(View.VISIBLE);
			}
			// Tapping a row opens BookDetailActivity with the whole bean under the "bean" extra.
			holder.itemView.setOnClickListener(view -> {
				Intent intent = new Intent(mContext, BookDetailActivity.class);
				intent.putExtra("bean", myNovelBean);
				startActivity(intent);
			});
		}

		protected int getType() {
			return BOOK_TAG_DATA_TYPE_CONTENT;
		}
	}


	/**
	 * Created without an explicit Looper, so it runs on the looper of the thread that constructs
	 * the activity. Network callbacks only send message codes here, and all view changes happen in
	 * this callback.
	 */
	private Handler mHandler = new Handler(msg -> {
        if (mDestroyed) {
            return false;
        }
        switch (msg.what) {
            case MESSAGE_GET_DATA_FAILED: {
                // A failure after earlier pages have loaded keeps the existing list and only
                // closes the dialog; the failure view appears only when nothing has loaded.
                if (mTagDataArray.size() == 0) {
                    showViewForGetContentFailed();
                }
                dismissShowDialog();
                break;
            }
            case MESSAGE_GET_DATA_SUCCEED: {
                // A success with no items at all shows the no-data view instead of the list.
                if (mTagDataArray.size() > 0) {
                    mDropRecyclerView.setVisibility(View.VISIBLE);
                    dismissShowDialog();
                    mBookTagAdapter.notifyDataSetChanged();
                    mDropRecyclerView.completeLoadingMore();
                } else {
                    dismissShowDialog();
                    mNoDataView.setVisibility(View.VISIBLE);
                }
                // Checked on both branches, so an empty last page also ends load-more.
                if (mIsEnd) {
                    mFootView.setVisibility(View.GONE);
                    mDropRecyclerView.setLoadingMoreEnable(false, false);
                    KToast.show(mContext, "没有更多数据");
                }
                break;
            }
            default:
                break;
        }
        return false;
    });

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before initView, because initView starts the first fetch and
		// createUrl uses mTag and mBookId.
		setContentView(R.layout.book_tag_layout);
		mContext = this;
		checkAndCreateBookCachePath();
		mTag = getIntent().getStringExtra("tag");
		mBookId = getIntent().getStringExtra("bookId");
		// Falls back to the back string when the tag extra is null or empty.
		setTitle(!TextUtils.isEmpty(mTag) ? mTag : mContext.getResources().getString(R.string.back));
		initView();
	}

	private void initView() {
		if (Utils.needTranslucentStatusBar()) {
			View statusBarPlaceHolder = findViewById(R.id.status_bar_placeholder);
			if (statusBarPlaceHolder != null) {
				int height = Utils.getStatusBarHeight(this);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarPlaceHolder.getLayoutParams();
				params.height = height;
				statusBarPlaceHolder.setVisibility(View.VISIBLE);
			}
		}
		// Shown before the first fetch and closed by the handler on either result; touching
		// outside cannot dismiss it.
		mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait));
		mLoadingDialog.show();
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mTagDataArray = new ArrayList<>();
		initNoNetView();
		mNoDataView = findViewById(R.id.no_more_data);
		mDropRecyclerView = findViewById(R.id.book_tag_recycler_view);
		mFootView = LayoutInflater.from(mContext).inflate(R.layout.recycler_footer, null);
		mDropRecyclerView.setLoadingFootView(mFootView);
		mDropRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mBookTagAdapter = new BookTagAdapter();
		mDropRecyclerView.setAdapter(mBookTagAdapter);
		mDropRecyclerView.setLoadingMoreEnable(true, true);
		// Load-more stays enabled but does not start by itself; the listener below runs only when
		// the view triggers it.
		mDropRecyclerView.setAutoLoadingMoreEnable(false);
		mDropRecyclerView.setLoadingMoreListener(() -> {
			// The next page is requested only when more than five items are loaded, e.g. if the
			// first page returned four books, load-more does nothing.
			if (mTagDataArray != null && mTagDataArray.size() > 5) {
				getData(0);
			}
		});

		getData(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen with a working connection while the failure view shows, for
		// example after visiting settings, restarts loading from a fresh retry count.
		if (Utils.isNetConnectNoMsg(this)) {
			if (mGetDataFailedView.getVisibility() == View.VISIBLE) {
				mGetDataFailedView.setVisibility(View.GONE);
				getData(0);
				try {
					mLoadingDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Appends the fixed client and key values, device identifiers, version, book id, page, page
	 * size and optional tag. The signature is the MD5 of key, timestamp, secret, uid and bookId
	 * concatenated, so page, size and label are not covered by it.
	 */
	private String createUrl() {

		StringBuilder builder = new StringBuilder();
		builder.append(Const.BOOK_TAG_URL);
		builder.append("?client=1");
		builder.append("&key=1000005");
		// Seconds, and the same value goes into both the parameter and the signature string.
		long timestamp = System.currentTimeMillis() / 1000;
		builder.append("&timestamp=" + timestamp);
		builder.append("&uid=" + Utils.getUID(this));
		builder.append("&uuid=" + Utils.getUUID(mContext));
		builder.append("&v=" + KCommand.GetVersionName(this));
		builder.append("&sv=android" + Build.VERSION.RELEASE);
		builder.append("&bookId=" + mBookId);
		builder.append("&page=" + mPageNumber);
		builder.append("&size=" + EVERY_PAGER_NUMBER);
		try {
			// The tag is URL-encoded as UTF-8 and omitted entirely when null.
			if (mTag != null) {
				builder.append("&label=" + URLEncoder.encode(mTag, "utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String str = "1000005" + timestamp + Const.secret + Utils.getUID(this) + mBookId;
		builder.append("&signature=" + MD5Calculator.calculateMD5(str));

		return builder.toString();
	}

	/**
	 * Up to three attempts per load. For example, getData(0) fails and calls getData(1), which
	 * fails and calls getData(2); on the third failure localNumber is 3, so the failure message is
	 * sent. Each retry rebuilds the URL with a new timestamp and the same page.
	 */
	private synchronized void getData(int retryCount) {
		// number of attempts made so far, including this one
		final int localNumber = retryCount + 1;
		OkHttpUtils.get().url(createUrl()).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (localNumber < 3) {
					getData(localNumber);
				} else {
					mHandler.sendEmptyMessage(MESSAGE_GET_DATA_FAILED);
				}
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					// Only status 1 counts as success; any other status reports failure at once
					// without a retry.
					if (obj.optInt("status") == 1) {
						mIsEnd = obj.optJSONObject("message").optBoolean("isEnd");
						JSONArray mDataArray = obj.optJSONObject("message").optJSONArray("bookList");
						mPageNumber++;
						for (int i = 0; i < mDataArray.length(); i++) {
							BookTagContentActivityBean bookTagContentBean = new BookTagContentActivityBean();
							// Stores the global index, so only the very first item of the first
							// page gets position 0.
							bookTagContentBean.position = mTagDataArray.size();
							bookTagContentBean.myNovelBean = parseBean(bookTagContentBean.myNovelBean
									, mDataArray.optJSONObject(i));
							mTagDataArray.add(bookTagContentBean);
						}
						mHandler.sendEmptyMessage(MESSAGE_GET_DATA_SUCCEED);
					} else {
						mHandler.sendEmptyMessage(MESSAGE_GET_DATA_FAILED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse errors, including a missing message or tbBookBasic object, are retried
					// under the same limit as network errors.
					if (localNumber < 3) {
						getData(localNumber);
					} else {
						mHandler.sendEmptyMessage(MESSAGE_GET_DATA_FAILED);
					}

				}
			}
		});
	}

	/**
	 * A file at the cache path that is not a directory is deleted, and then any missing
	 * directories are created.
	 */
	private void checkAndCreateBookCachePath() {

		File file = new File(Const.BOOK_CACHE);
		if (!file.isDirectory()) {
			file.delete();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 初始化无网络情况下的布局
	 */
	private void initNoNetView() {
		// The refresh button's click action depends on its current text, which
		// showViewForGetContentFailed sets from connectivity. Refresh text triggers a new fetch if
		// the failure view is showing; any other text opens system settings.
		mGetDataFailedView = findViewById(R.id.get_data_failed_view);
		mNoNetView = findViewById(R.id.common_alert_network);
		mNetSettingBtn = mNoNetView.findViewById(R.id.alert_network_btn);
		mNoNetTextView = mNoNetView.findViewById(R.id.alert_network_text);
		mNetSettingBtn.setOnClickListener(view -> {
			if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
				if (mGetDataFailedView.getVisibility() == View.VISIBLE) {
					mGetDataFailedView.setVisibility(View.GONE);
					try {
						mLoadingDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					getData(0);
				}
			} else {
				((Runnable) () -> Utils.startSettings(mContext)).run();
			}
		});
	}

	/**
	 * 获取内容失败
	 */
	private void showViewForGetContentFailed() {
		mGetDataFailedView.setVisibility(View.VISIBLE);
		// With a connection the message offers a refresh, and without one it points to settings;
		// the click handler compares against this refresh text.
		if (Utils.isNetConnectNoMsg(mContext)) {
			mNoNetTextView.setText(R.string.yd_no_data_refresh);
			mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
		} else {
			mNoNetTextView.setText(R.string.alert_network_checksetting_text);
			mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
		}
	}

	private String getBookTaglCacheFileName() {

		// Produces "booktag" followed by the MD5 of the tag.
		return "booktag" + MD5Calculator.calculateMD5(mTag);
	}

	/**
	 * Looks up every child view once per holder, so binding does no view lookups.
	 */
	class BookTagContentViewHolder extends RecyclerView.ViewHolder {
		FadeImageView coverImage;
		TextView bookName;
		TextView appropriateReadingPopulation;
		TextView bookAuthor;
		TextView readNumber;
		TextView marketPrice;
		TextView vipPrice;
		View underline;
		TextView read;
		LinearLayout readLinear;
		ImageView itemImage;
		LimitPriceView mLimitPriceView;

		public BookTagContentViewHolder(View view) {
			super(view);
			coverImage = view.findViewById(R.id.coverImage);
			bookName = view.findViewById(R.id.bookName);
			appropriateReadingPopulation = view.findViewById(R.id.appropriateReadingPopulation);
			bookAuthor = view.findViewById(R.id.bookAuthor);
			readNumber = view.findViewById(R.id.readNumber);
			marketPrice = view.findViewById(R.id.marketPrice);
			underline = view.findViewById(R.id.underline);
			read = view.findViewById(R.id.read);
			readLinear = view.findViewById(R.id.readLinear);
			itemImage = view.findViewById(R.id.itemImage);
			vipPrice = view.findViewById(R.id.vipPrice);
			mLimitPriceView = view.findViewById(R.id.tag_limit_price);
		}
	}

	/**
	 * Prices arrive in hundredths and are stored as strings, e.g. 1990 becomes "19.9". JSON
	 * salePrice fills bean.price and JSON price fills bean.salePrice. vipPrice is set only when it
	 * is non-zero; otherwise the bean keeps its default.
	 */
	private MyNovelBean parseBean(MyNovelBean bean, JSONObject obj) {
		// tbBookBasic and tbReadInfo are dereferenced without null checks; if either is absent the
		// exception reaches onResponse's catch block and counts as a retry.
		JSONObject basicObject = obj.optJSONObject("tbBookBasic");
		bean.price = basicObject.optDouble("salePrice") / 100 + "";
		if (basicObject.optDouble("vipPrice", 0) != 0) {
			bean.vipPrice = basicObject.optDouble("vipPrice") / 100 + "";
		}
		bean.ageAppropriate = basicObject.optString("ageAppropriate");
		bean.authorId = basicObject.optString("authorId");
		bean.authorName = basicObject.optString("authorName");
		bean.bookId = basicObject.optInt("bookId");
		bean.copyright = basicObject.optString("mCopyright");
		bean.cover = basicObject.optString("cover");
		bean.salePrice = basicObject.optDouble("price") / 100 + "";
		bean.description = basicObject.optString("description");
		bean.words = basicObject.optString("words");
		bean.titleCh = basicObject.optString("titleCh");
		bean.title = basicObject.optString("title");
		bean.authorName = basicObject.optString("authorName");
		bean.seriesUrl = basicObject.optString("seriesUrl");

		bean.mBenefitUrl = basicObject.optString("benefitUrl");

		bean.buyAddr = basicObject.optString("buyAddr");
		bean.buyTitle = basicObject.optString("buyTitle");

		bean.audioSize = basicObject.optString("audioSize");
		bean.audioUrl = basicObject.optString("audioUrl");
		bean.tryAudioSize = basicObject.optString("tryAudioSize");
		bean.tryAudioUrl = basicObject.optString("tryAudioUrl");

		bean.activityUrl = basicObject.optString("activityUrl");
		// A missing limitPrice defaults to 0, giving "0.0".
		bean.mLimitPrice = basicObject.optDouble("limitPrice", 0) / 100 + "";

		bean.mSystemNanoTime = System.nanoTime();
		// serverTime comes from the item object, not tbBookBasic; missing time fields default to
		// -1.
		bean.mLimitServerTime = obj.optLong("serverTime", -1);
		bean.mLimitStartTime = basicObject.optLong("limitStartTime", -1);
		bean.mLimitEndTime = basicObject.optLong("limitEndTime", -1);

		JSONObject tbReadInfoObject = obj.optJSONObject("tbReadInfo");
		bean.score = tbReadInfoObject.optInt("score");
		bean.readers = tbReadInfoObject.optString("readers");

		JSONArray tbBookLabelsObject = obj.optJSONArray("tbBookLabels");
		// When tbBookLabels is absent, labelBeans is left unset and the row hides its label view.
		if (tbBookLabelsObject != null) {
			ArrayList<EbookLabelBean> beans = new ArrayList<EbookLabelBean>();
			for (int i = 0; i < tbBookLabelsObject.length(); i++) {
				EbookLabelBean labelbean = new EbookLabelBean();
				labelbean.text = tbBookLabelsObject.optJSONObject(i).optString("label");
				beans.add(labelbean);
			}
			bean.labelBeans = beans;
		}
		return bean;
	}

	private void dismissShowDialog() {
		// Dismissing only when showing avoids a second dismiss, and exceptions from dismiss, for
		// example after the window is gone, are ignored.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set before super.onDestroy so that any message handled afterwards is
		// dropped.
		mDestroyed = true;
		super.onDestroy();
	}
}
