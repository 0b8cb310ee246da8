/*
 * Shows the user's courses in a pull-to-refresh list and acts as the view side of a presenter
 * pair. onCreate builds a MyCoursePresenter and asks it for initAllViews, and each onResume asks
 * it to load local content. The presenter reports back through refreshData, showErrorView and the
 * dialog methods. Each of these posts its work to a Handler created along with the activity, so
 * the UI changes run on that handler's looper. mBeanList is handed to the adapter once and
 * afterwards is cleared and refilled in place, followed by notifyDataSetChanged.
 */
package com.velberia.course.mycourse;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.bean.CourseBean;
import com.velberia.comui.DropListView;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.course.mycourse.interfaces.MyCourseView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements
		MyCourseView {
	private static final String TAG = "MyCourseActivity";
	private DropListView mListView;
	private View mErrorView;
	private List<CourseBean> mBeanList = new ArrayList<>();
	private MyCourseAdapter mAdapter;
	private Context mContext;
	private View mNoNetView;
	private Button mNetSettingBtn;
	private TextView mNoNetTextView;
	private TextView mTvNoCourse;
	private Handler mHandler = new Handler();

	private MyCoursePresenter mMyCoursePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_course);
		mContext = this;
		setTitle(R.string.my_course);
		// View setup goes through the presenter instead of a direct call. The fields it fills
		// (list, adapter, error and no-network views) are used later by refreshData and
		// showErrorView.
		mMyCoursePresenter = new MyCoursePresenter(this);
		mMyCoursePresenter.initAllViews();
	}

	@Override
	public void showLoadingDialog() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mLoadingDialog != null) {
					mLoadingDialog.show();
				}
			}
		});
	}

	@Override
	public void hideLoadingDialog() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * The type picks the source. With type 0 the passed courseBeans are used. With type 1
	 * courseBeans is ignored and the list is reloaded from the local database.
	 */
	@Override
	public void refreshData(final int type, final List<CourseBean> courseBeans) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListView.stopRefresh();
				mMyCoursePresenter.closeErrorView();
				mMyCoursePresenter.closeLoadingDialog();
				// With type 0 the given courses replace the list. Online with courses, their ids
				// are joined for a network lookup. Online with no courses, the loading dialog is
				// shown before the lookup. Offline with an empty list, the no-network error view
				// appears.
				if (type == 0) {
					mBeanList.clear();
					mBeanList.addAll(courseBeans);
					if (Utils.isNetConnectNoMsg(mContext)) {
						if(mBeanList.size() > 0){
							StringBuilder param = new StringBuilder();
							Iterator<CourseBean> iterator = mBeanList
									.iterator();
							while (iterator.hasNext()) {
								CourseBean bean = iterator.next();
								param.append(",").append(bean.courseId);
							}
							// Each id is written with a comma in front, so substring(1) strips
							// only the first comma. Ids 12 and 34 build ",12,34" and pass "12,34".
							// The size check above keeps substring away from an empty builder,
							// where it would throw.
							mMyCoursePresenter.loadNetContent(param.toString().substring(1));
						}else{
							mMyCoursePresenter.showLoadingDialog();
							mMyCoursePresenter.loadNetContent("");
						}
					} else {
						if (mBeanList.size() == 0) {
							mMyCoursePresenter.showErrorView(0);
						}
					}
				}
				// An empty database result shows the no-course hint instead of the list.
				if (type == 1) {
					mBeanList.clear();
					mBeanList.addAll(DBManage.getInstance(KApp.getApplication())
							.getMyCourse());
					if (mBeanList.size() == 0) {
						mMyCoursePresenter.showErrorView(1);
						// Returning here skips the sort; the adapter is told the list is now
						// empty while the empty view shows.
						mAdapter.notifyDataSetChanged();
						return;
					}
				}

				// Reached for type 0, for a non-empty type 1, and for any other type, which leaves
				// the list as it was. Expiry flags are recomputed and the list sorted before the
				// adapter redraws.
				renewalPrice();
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initAllViews() {
		mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
		mListView = (DropListView) findViewById(R.id.my_course_lv);
		mListView.setPullRefreshEnable(true);
		// Pull-to-refresh clears stored data through the presenter and reloads from the network.
		// When offline, it only ends the refresh state of the list.
		mListView.setListViewListener(new DropListView.OnListViewListener() {
			@Override
			public void onRefresh() {
				if (Utils.isNetConnect(mContext)) {
					mMyCoursePresenter.deleteAllData();
					mMyCoursePresenter.loadNetContent( "");
				} else {
					mListView.stopRefresh();
				}
			}
		});

		mAdapter = new MyCourseAdapter(mContext, mBeanList);
		mListView.setAdapter(mAdapter);

		mErrorView = findViewById(R.id.my_course_error_view);
		mTvNoCourse = (TextView) findViewById(R.id.no_my_course_hint);
		initNoNetView();
	}

	/**
	 * Type 0 shows the no-network panel and type 1 the no-course hint. Any other value makes the
	 * container visible but leaves both children as they were.
	 */
	@Override
	public void showErrorView(int type) {
		mErrorView.setVisibility(View.VISIBLE);
		switch (type) {
		case 0:
			mNoNetView.setVisibility(View.VISIBLE);
			mTvNoCourse.setVisibility(View.GONE);
			break;
		case 1:
			mNoNetView.setVisibility(View.GONE);
			mTvNoCourse.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void closeErrorView() {
		mErrorView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMyCoursePresenter.loadLocalContent();
	}

	/**
	 * expireTime is compared in seconds, hence the multiply by 1000L. The long literal makes the
	 * product a long, so an int field cannot overflow; expireTime 100 becomes 100000 ms. A course
	 * counts as expired once that instant is before now, and the list is then sorted by
	 * CourseBean's natural order.
	 */
	private void renewalPrice() {
		for (CourseBean bean : mBeanList) {
			if(bean.expireTime * 1000L < System.currentTimeMillis()){
				bean.isExpire = 1;
			}else{
				bean.isExpire = 0;
			}
		}
		Collections.sort(mBeanList);
	}

	/**
	 * Colors the no-network panel from the theme and wires its button to Utils.startSettings. A
	 * tap does nothing while the button shows the refreshing text.
	 */
	private void initNoNetView() {
		mNoNetView = findViewById(R.id.my_course_no_net);
		mNoNetView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_26));
		mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
		mNoNetTextView = (TextView)mNoNetView.findViewById(R.id.alert_network_text);
		mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))){
					return;
				}else{
					Runnable startNetSettings = new Runnable() {
						@Override
						public void run() {
							Utils.startSettings(mContext);
						}
					};
					startNetSettings.run();
				}
			}
		});
	}
}
