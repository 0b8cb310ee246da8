/*
 * Shows a paged list of topic items fetched over HTTP, with pull-down refresh, loading more on
 * scroll to the end, and a cached first page for starting offline. onResume, the retry button, the
 * refresh listener and onScrollStateChanged each set mRefreshState and call requestSpecial.
 * requestSpecial posts each response to mHandler, caches it when page is 0, and passes it to
 * parseJson, which fills the shared bean list and sends LOADOK or LOADFAIL. handleMessage then
 * updates the views and sets mRefreshState back to 0; the refresh and scroll paths start a request
 * only while it is 0.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.adapter.SpecialFragmentAdapter;
import com.velberia.bean.BilinguallistBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.comui.DropListView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题精选
 */
public class SpecialFragment extends BaseFragment implements Handler.Callback,View.OnClickListener,AbsListView.OnScrollListener{//通过实现callback 来接受handler的消息
	
		private View mNetView;// 无网络提示
		private Button mNetSettingBtn;// 检查设置,刷新按钮
		private TextView mNoNetTextView;// 提示到检查设置
		private ProgressBar mProgressBar;
		
		private DropListView mDropListView;
		private SpecialFragmentAdapter mSpecialFragmentAdapter;
		private View footerView;
		private ArrayList<BilinguallistBean> mBilinguallistBeanList;
		
		/**
		 * Zero-based page index sent to the server. A scroll load raises it before requesting, and
		 * a failed scroll load lowers it again.
		 */
		private int page=0;
		
		/**
		 * Total item count from the last parsed response. More pages are requested only while the
		 * adapter holds fewer items than this.
		 */
		private int count;
		
		/**
		 * Key under which the page-0 response JSON is saved, and read back in onResume when there
		 * is no network.
		 */
		private String saveTag="SpecialFragment";
		
		/**
		 * Created with the fragment, so it uses the looper of the thread that builds the fragment;
		 * handleMessage and the posted response Runnables both run on that thread.
		 */
		private Handler mHandler=new Handler(this);//将此当前fragment当做callback 接口去处理
		
		private final int LOADOK=1;
		
		private final int LOADFAIL=2;
		
		/**
		 * 请求数据方法,刷新模式,1为首次加载,2为下拉刷新,3为上拉
		 */
		private int mRefreshState=0;
		
		/**
		 * initView must run before setData, because setData attaches the adapter and listeners to
		 * the list view that initView looks up.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view=inflater.inflate(R.layout.special_layout, container,false);
			initView(view);
			setData();
			return view;
		}
		
		private void initView(View view) {
			mDropListView = (DropListView) view.findViewById(R.id.special_listview);
			mProgressBar = (ProgressBar) view.findViewById(R.id.special_progressbar);
			
			mNetView = view.findViewById(R.id.special_alert_network);
			mNetSettingBtn = (Button) mNetView.findViewById(R.id.alert_network_btn);
			mNoNetTextView = (TextView) mNetView.findViewById(R.id.alert_network_text);
			mNetSettingBtn.setOnClickListener(this);
			
			// The footer is inflated without a parent, added once and hidden; it is shown only
			// while a scroll load is running.
			footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
			mDropListView.addFooterView(footerView);
			footerView.setVisibility(View.GONE);
		}

		private void setData() {
			// The same list instance is handed to the adapter, so parseJson changes the adapter's
			// data in place and handleMessage only has to call notifyDataSetChanged.
			mBilinguallistBeanList=new ArrayList<BilinguallistBean>();
			mSpecialFragmentAdapter=new SpecialFragmentAdapter(mBilinguallistBeanList,getActivity());
			mDropListView.setAdapter(mSpecialFragmentAdapter);
	        mDropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View itemView, int position,
	                                    long id) {
	            	// The clicked position counts header rows, so the header count is subtracted
	            	// to get the list index; for example, with one header, position 1 opens item
	            	// 0.
	            	if((position-mDropListView.getFooterViewsCount()<mBilinguallistBeanList.size())&&(position-mDropListView.getHeaderViewsCount())>=0){
	                    Intent intent=new Intent(getActivity(),NewDetailActivity.class);
	                    BilinguallistBean.initIntent(intent, mBilinguallistBeanList.get(position-mDropListView.getHeaderViewsCount()));
	                    startActivity(intent);
	                }
	            }
	        });
	        mDropListView.setListViewListener(new DropListView.OnListViewListener() {

	            @Override
	            public void onRefresh() {
	                // 下拉刷新
	                // 判断网络
	            	if(Utils.isNetConnectNoMsg(getActivity())&& (mSpecialFragmentAdapter.getCount()!=0)&&(mRefreshState==0)){
	                    page = 0;
	                    // State 2 makes parseJson replace the old items and makes handleMessage
	                    // stop the refresh indicator.
	                    mRefreshState=2;
	                    requestSpecial(page);
	                } else {
	                    mDropListView.stopRefresh();
	                    mDropListView.setRefreshTime(null);
	                }
	            }
	        });
	        mDropListView.setOnScrollListener(this);
		}
		
		@Override
		public void onResume() {
			// Loads only when the list is empty and idle, so coming back to a filled fragment does
			// not fetch again.
			if(mBilinguallistBeanList.size()==0&&mRefreshState==0){
				if(Utils.isNetConnectNoMsg(getActivity())){
	                mRefreshState=1;
	                mNetView.setVisibility(View.GONE);
	                page = 0;
	                requestSpecial(page);
	                mProgressBar.setVisibility(View.VISIBLE);
	            }else{
	            	// When offline, the cached page-0 response is used instead; if nothing is
	            	// cached, the failure panel is shown.
	            	String json =Utils.getString(getActivity(), saveTag, "");
	            	if(Utils.isNull(json)){
	            		showViewForGetConentFailed();
	            		mProgressBar.setVisibility(View.GONE);
	            		mDropListView.setVisibility(View.GONE);
	            	}else{
	            		// State 1 makes handleMessage treat the cached data like a first load.
	            		mRefreshState=1;
	            		parseJson(json);
	            	}
	            	
	            }
			}
			super.onResume();
		}
		
		/**
		 * The page parameter shadows the field, so the caching check inside the callback uses the
		 * page this request was made for.
		 */
		private void requestSpecial(final int page) {
			final String apply_type = "bilingual";
            final String apiVersion = "1";
            final String apiName = "getTopic";
            final String v = Utils.getVersionName(getActivity());
            final String sv = Build.VERSION.RELEASE;
            
            StringBuffer sb = new StringBuffer();
            sb.append(Const.SEARCH_NET_WORD_URL);
            sb.append("?c=" + apply_type);
            sb.append("&m=" + apiName);
            sb.append("&client=" + apiVersion);
            sb.append("&page="+page);
            // The timestamp is in whole seconds; for example, 1234567 ms gives "1234". The same
            // value goes into the URL and into the sign.
            String timestamp = String.valueOf(System.currentTimeMillis()/1000);
            sb.append("&timestamp=" + timestamp);
            sb.append("&uid=" + Utils.getUID());
            sb.append("&uuid=" + Utils.getUUID(KApp.getApplication()));
            sb.append("&v=" + v);
            sb.append("&sv="+sv);
            sb.append("&showType=2");
            String sign = Utils.getSign(apply_type, apiVersion, timestamp, apiName);
            sb.append("&sign=" + sign);
            
            Map<String, String> thirdAdParams = Utils.getAllThirdAdParams();
            try {
				for (Map.Entry<String, String> entry : thirdAdParams.entrySet()) {
					// Entries with null values are left out, and the rest are URL-encoded as
					// UTF-8. The other query values above are appended without encoding.
					if (entry.getValue() != null) {
						sb.append("&" + entry.getKey() + "="
								+ URLEncoder.encode(entry.getValue(), "utf8"));
					} 
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			OkHttpUtils
			.get()
			.url(sb.toString())
			.addHeader("cbAuthorization", Utils.getUserToken())
			.build()
			.execute(new StringCallback() {
			    @Override
			    public void onResponse(final String retSrc) {
			    	try{
			    		// Parsing and list changes go through mHandler so they run on the same
			    		// thread as handleMessage and the adapter.
			    		mHandler.post(new Runnable() {

							@Override
							public void run() {
								// The response can arrive after the fragment is detached or after
								// onDestroy has set the list to null; in that case it is dropped.
								if (getActivity() == null || mBilinguallistBeanList == null) {
									return;
								}
								// Only the first page is cached, which is what the offline path in
								// onResume reads back.
								if (page == 0) {
									Utils.saveString(getActivity(), saveTag, retSrc);
								}
								parseJson(retSrc);
							}
			    			
			    		});
			    	}catch(Exception e){
			    		mHandler.sendEmptyMessage(LOADFAIL);
			    		e.printStackTrace();
			    	}
			    }

			    @Override
			    public void onError(Call call, Exception e, int id) {
			    	// Sends LOADFAIL so that handleMessage resets the state and, for a scroll
			    	// load, rolls back the page.
			    	mHandler.sendEmptyMessage(LOADFAIL);
			    }
			    
			});
        }

		
		private void parseJson(String resultSrc) {
			try {
				JSONObject jsonObjectResultO = new JSONObject(resultSrc);
				// If "message" or "data" is missing, the null result throws here or below, and the
				// catch turns that into LOADFAIL.
				JSONObject jsonObjectMessgae = new JSONObject(jsonObjectResultO.optJSONObject("message").toString());
				count=jsonObjectMessgae.optInt("count");
				JSONArray jsonArray = jsonObjectMessgae.optJSONArray("data");
				// Only a pull refresh replaces the list, and only when the new page has items, so
				// an empty refresh keeps the old items. First loads and scroll loads append.
				if((jsonArray.length()>0)&&(mRefreshState==2)){
					mBilinguallistBeanList.clear();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					BilinguallistBean bilinguallistBean=new BilinguallistBean();
					bilinguallistBean.setDescription(jsonObject.optString("description"));
					bilinguallistBean.setId(jsonObject.optString("id"));
					bilinguallistBean.setLink(jsonObject.optString("link"));
					bilinguallistBean.setImgUrl(jsonObject.optString("thumb"));
					bilinguallistBean.setTitle(jsonObject.optString("title"));
                    bilinguallistBean.setRecommandId(jsonObject.optString("newsid"));
                    // optInt returns 0 when a field is missing, so only an explicit 1 sets skip or
                    // recommend to true.
                    int skip=jsonObject.optInt("skip");
                    if(skip==1){
                    	bilinguallistBean.setSkipState(true);
                    }else{
                    	bilinguallistBean.setSkipState(false);
                    }
                    int recommend=jsonObject.optInt("recommend");
                    if(recommend==1){
                    	bilinguallistBean.setRecommend(true);
                    }else{
                    	bilinguallistBean.setRecommend(false);
                    }
					mBilinguallistBeanList.add(bilinguallistBean);
				}
				mHandler.sendEmptyMessage(LOADOK);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(LOADFAIL);
				e.printStackTrace();
			}
		}
		
		@Override
		public void onDestroy() {
			// Setting the list to null makes any response Runnable still pending return early
			// instead of touching views.
			if(null!=mBilinguallistBeanList){
				mBilinguallistBeanList.clear();
				mBilinguallistBeanList=null;
			}
			super.onDestroy();
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Both branches set mRefreshState back to 0, which is what lets the refresh and scroll
			// paths start a new request.
			if(msg.what==LOADOK){
				if(mRefreshState==2){
                    mDropListView.stopRefresh();
                    mDropListView.setRefreshTime(null);
                }else if(mRefreshState==3){
                	footerView.setVisibility(View.GONE);
                }
                mDropListView.setVisibility(View.VISIBLE);
                mSpecialFragmentAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
                mRefreshState = 0;
			}
			if(msg.what==LOADFAIL){
				if(mRefreshState==2){
                    mDropListView.stopRefresh();
                    mDropListView.setRefreshTime(null);
                }else if(mRefreshState==3){
                    footerView.setVisibility(View.GONE);
                    // Undoes the page++ from onScrollStateChanged so the next scroll asks for the
                    // same page again; for example, if page 2 fails, page goes back to 1 and the
                    // next scroll requests 2.
                    page = page-1;
                }
                mRefreshState = 0;
                // The failure panel replaces the list only when there is nothing to show; items
                // that are already loaded stay visible.
                if(mSpecialFragmentAdapter.getCount()==0){
	           		showViewForGetConentFailed();
	           		mProgressBar.setVisibility(View.GONE);
	           		mDropListView.setVisibility(View.GONE);
                }
			}
			// Returning false lets the Handler's own handleMessage run as well, and a plain
			// Handler does nothing there.
			return false;
		}
		
		/**
		 * The text chosen here also sets the button's action, because onClick compares the button
		 * text to pick between retrying and opening settings.
		 */
		private void showViewForGetConentFailed() {
	        // 显示加载失败提示布局
	         mNetView.setVisibility(View.VISIBLE);
	        // 判断是否有网络，根据不同情况显示不同提示信息，之行不同按钮动作
	        if (Utils.isNetConnectNoMsg(getActivity())) {
	            mNoNetTextView.setText(R.string.yd_no_data_refresh);
	            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
	        } else {
	        	mNoNetTextView.setText(R.string.alert_network_checksetting_text);
	        	mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
	        }
	    }
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.alert_network_btn) {
	            // A retry starts only while the panel is visible, which hides it and runs a first
	            // load from page 0.
	            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
	            	if (mNetView.getVisibility() == View.VISIBLE) {
	                    mNetView.setVisibility(View.GONE);
	                    mRefreshState=1;
	                    // 刷新数据
	                    page = 0;
	                    mProgressBar.setVisibility(View.VISIBLE);
	                    requestSpecial(page);
	                }
	            } else {
	                new Runnable() {
	                    @Override
	                    public void run() {
	                        Utils.startSettings(getActivity());
	                    }
	                }.run();
	            }
	        }
		}
		
		//记录目前滚动状态
	    private int visibleLastIndex=0;
	    
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// Holds one past the last visible row, minus headers. For example, with first 5, 6
			// visible and 1 header, it is 10.
			visibleLastIndex =firstVisibleItem + visibleItemCount -mDropListView.getHeaderViewsCount();//减去headview个数
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// With 10 items, 1 header and 1 footer this is 11. visibleLastIndex reaches 11 when
			// the footer row is on screen, for example with first 6 and 6 visible.
			int itemsLastIndex = mSpecialFragmentAdapter.getCount()-1+mDropListView.getHeaderViewsCount()+mDropListView.getFooterViewsCount(); // 数据集最后一项的索引
	        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex&&(mSpecialFragmentAdapter.getCount()<count)) {  
                 // The state check keeps a second scroll event from requesting a page while one is
                 // already loading.
                 if(Utils.isNetConnect(KApp.getApplication()) && (mRefreshState==0)){
                	 mRefreshState=3;
	                 page++;
	                 footerView.setVisibility(View.VISIBLE);
	                 requestSpecial(page);
                 }
            }  
		}
}
