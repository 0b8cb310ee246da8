/*
 * Shows bilingual news items for a pager that fills the screen width, loading pages of items from
 * the server at Const.HOTNEWS_URL. Construction inflates the layout, attaches the pager adapter
 * and at once requests page 1. Each response is parsed into the shared list hotNewsItems, which
 * mixes BilinguallistBean news entries with raw ad JSON objects and drops news entries whose title
 * and description repeat. If a request fails while the list is empty, the JSON last saved for this
 * class is parsed instead. The inner list adapter renders that same list, picking a news row or an
 * ad view by each item's runtime type.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.BilingulinfoActivity;
import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Const;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compound view that adds the inflated layout as its only child and owns the paging, parsing and
 * rendering state below.
 */
public class ShuangYuZiXunView extends LinearLayout {
    private static final String TAG = "ShuangYuZiXunView";
    private View mView;
    private Context mContext;
    
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private View progressView;
    /**
     * Pages shown by the pager adapter, which indexes this list directly by position.
     */
    List<View> viewList = new ArrayList<View>();
    /**
     * Display-ordered mix of BilinguallistBean items and ad JSONObjects; the parse step writes it
     * and both adapters read it.
     */
    List hotNewsItems = new ArrayList();
    /**
     * Set only after a non-empty server response, never by the cached fallback.
     */
    boolean loaded = false;
    
    public ShuangYuZiXunView(Context context) {
        super(context);
        init(context);
    }

    public ShuangYuZiXunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShuangYuZiXunView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated without a parent, so the root's XML layout_ attributes are not applied when it
        // is added to this view.
        mView = LayoutInflater.from(context).inflate(R.layout.shuangyuzixun_layout, null);
        LinearLayout syzxContainer = (LinearLayout) mView.findViewById(R.id.shuangyuzixun_container);
        progressView = mView.findViewById(R.id.progressBar);
        viewPager = (ViewPager) mView.findViewById(R.id.shuangyuzixun_vp);
        this.addView(mView);
        
        pagerAdapter = new ShuangYuZiXunPagerAdapter();
        
        viewPager.setAdapter(pagerAdapter);
        
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The container is forced to the display width in pixels, e.g. 1080 on a 1080-pixel-wide
        // screen.
        ViewGroup.LayoutParams params = syzxContainer.getLayoutParams();
        params.width = dm.widthPixels;
        syzxContainer.setLayoutParams(params);
        
        loadData(true);
    }
    
    /**
     * Builds a signed request for page nextPageId; reload resets it to 1, and only a successful
     * response advances it.
     */
    private void loadData(final boolean reload) {
        if (reload) {
            nextPageId = 1;
        }
        
        // Marks a request in flight; both callbacks clear it.
        loadMoreState = true;
        String url = Const.HOTNEWS_URL;
        LinkedHashMap<String, String> param = Utils.getCommonParams(mContext);
        param.put("c", "bilingual");
        param.put("m", "getMobileIndexList");
        param.put("field", "1,2,4,11");
        param.put("page", "" + nextPageId);
        param.put("size", "5");
        
        // Ad parameters are merged last, so any key they share with the common parameters replaces
        // the earlier value.
        param.putAll(Utils.getAllThirdAdParams());

        // Signature input is c, m, a fixed salt, then client and timestamp from the common
        // parameters; a missing value is concatenated as the text "null".
        String s1 = param.get("c") + param.get("m") + "SIGN_SALT_PLACEHOLDER" + param.get("client") + param.get("timestamp");
        // Keeps characters 5 to 20 of the digest, 16 in all, so the digest string must be at least
        // 21 characters long.
        String sign = MD5Calculator.calculateMD5("" + s1).substring(5, 21);
        param.put("sign", sign);
        
        // 直接请求服务器获取数据
        OkHttpUtils.get().params(param).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int arg2) {
                Log.d(TAG, "onError:", e);
                loadMoreState = false;
                // Falls back to cached JSON only when nothing is shown, so a failed later page
                // keeps the current items; reload is false so the list is not cleared and the
                // cache is not rewritten.
                if (hotNewsItems.size() == 0) {
                    String jsonData = KApp.getApplication().getTextData(ShuangYuZiXunView.this.getClass().getName());
                    parseHotNewsData(jsonData, false);
                }
            }

            @Override
            public void onResponse(String jsonData) {
                Log.d(TAG, "onResult:" + jsonData);
                loadMoreState = false;
                // The page advances even when the body is empty, so the next call asks for the
                // following page.
                nextPageId++;
                if (Utils.isNull(jsonData)) {
                    Log.w(TAG, "no data returned from server.");
                } else {
                    loaded = true;
                    loadedTime = System.currentTimeMillis();
                    parseHotNewsData(jsonData, reload);
                }
            }
        });
    }

    private long loadedTime = 0;
    private LinkedHashMap<Integer, Integer> adMap = new LinkedHashMap<>();
    
    /**
     * Parses message.data into news beans, inserts ads at their stated positions, saves first-page
     * JSON for offline use, and then shows the pager.
     */
    private void parseHotNewsData(final String jsonData, final boolean reload) {
        try {
            // Returning here skips the cache and visibility steps below, leaving the progress view
            // as it was.
            if (Utils.isNull2(jsonData)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject messageObject = jsonObject.getJSONObject("message");
            JSONArray arrayData = messageObject.getJSONArray("data");
            // Clearing comes after message.data has been read, so JSON without that array leaves
            // the old list in place.
            if (reload) {
                hotNewsItems.clear();
            }
            for (int i = 0; i < arrayData.length(); i++) {
                JSONObject one = (JSONObject) arrayData.get(i);
                BilinguallistBean bb = new BilinguallistBean();
                bb.setRecommend(false);
                bb.setId(one.optString("id"));
                bb.setDescription(one.optString("description"));
                bb.setImgUrl(one.optString("thumb"));
                bb.setTitle(one.optString("title"));
                bb.setCatID(one.optString("catid"));
                // A missing recommend field becomes "0", because optInt defaults to 0.
                bb.setRecommandId(one.optInt("recommend") + "");
                // for bbc
                if (one.has("media")) {
                    JSONObject bbcJsonObject = one.getJSONObject("media");
                    if (bbcJsonObject.has("media_type") && bbcJsonObject.has("media_url")) {
                        String type = bbcJsonObject.getString("media_type");
                        String url = bbcJsonObject.getString("media_url");
                        if (!TextUtils.isEmpty(type)) {
                            // "video" maps to 1 and "audio" to 0; any other type leaves the bean's
                            // default media type.
                            if (type.equals("video")) {
                                bb.setBBCMediaType(1);
                            } else if (type.equals("audio")) {
                                bb.setBBCMediaType(0);
                            }
                        }
                        if (!TextUtils.isEmpty(url)) {
                            bb.setBBCMediaURL(url);
                        }
                    }
                }

                if (!isDuplicateItem(bb)) {
                    hotNewsItems.add(bb);
                }
            }
            // Ads are placed only while a network connection is present, so cached data parsed
            // offline gets no ads.
            if (messageObject.has("adData") && Utils.isNetConnectNoMsg(mContext)) {
                JSONArray adJsonArray = messageObject.getJSONArray("adData");

                for (int i = 0; i < adJsonArray.length(); i++) {
                    JSONObject adJsonObject = adJsonArray.getJSONObject(i);
                    ADStream adStream = Utils.createAdStreamObject(adJsonObject);
                    if (adStream != null && adStream.getBean() != null) {
                        ADStreamBean adBean = adStream.getBean();
                        // Each location must be an index inside the current list; with 5 items, 0
                        // to 4 are accepted and 5 is skipped. Each insert shifts later entries, so
                        // later ad locations count the ads inserted before them.
                        if (adBean.location >= 0 && adBean.location < hotNewsItems.size()) {
                            hotNewsItems.add(adBean.location, adJsonObject);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception", ex);
        }

        // Only a first-page load that produced items replaces the saved JSON, which is what
        // onError later reads back.
        if (hotNewsItems.size() > 0 && reload) {
            KApp.getApplication().saveTextData(getClass().getName(), jsonData);
        }

        // The pager replaces the progress view once any item exists, cached or fresh.
        if (hotNewsItems.size() > 0) {
            progressView.setVisibility(GONE);
            viewPager.setVisibility(VISIBLE);
        }
        refreshListView();
          
        Log.d(TAG, "hotNewsItems.size:" + hotNewsItems.size());
    }

    int nextPageId = 1;
    boolean loadMoreState = false;
    
    private void refreshListView() {
    }

    /**
     * Linear scan of the list, skipping null entries and ad JSON; a match needs both title and
     * description to be equal. Any exception, such as a null title, makes the item count as not
     * duplicate.
     */
    private boolean isDuplicateItem(BilinguallistBean bb) {
        boolean ret = false;
        if (bb == null) {
            return ret;
        }
        try {
            Iterator<Object> iterator = hotNewsItems.iterator();
            while (iterator.hasNext()) {
                Object one = iterator.next();
                if (one == null) {
                    continue;
                }
                if (!(one instanceof BilinguallistBean)) {
                    continue;
                }
                BilinguallistBean blb = (BilinguallistBean) one;
                if (blb.getTitle().equals(bb.getTitle()) && blb.getDescription().equals(bb.getDescription())) {
                    ret = true;
                    break;
                }
            }
        } catch (Exception ex) {
            // ignore
        }
        return ret;
    }
    
  //适配器  
    class HotNewsAdapter extends ArrayAdapter {
        public HotNewsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            return hotNewsItems.size();
        }

        @Override
        public Object getItem(int position) {
            return hotNewsItems.get(position);
        }
        
        @Override
        public int getViewTypeCount() {
            return 3;
        }
        
        private static final int VIEW_type_4_HOT_NEWS_LIST_ITEM = 1;
        private static final int VIEW_type_4_HOT_NEWS_LIST_ADITEM = 2;
        
        @Override
        public int getItemViewType(int position) {
            // The row type comes from the item's class: a bean gives 1, a JSONObject gives 2, and
            // anything else gives 3.
            Object hotNews = getItem(position);
            int viewType = 3;
            if (hotNews instanceof BilinguallistBean) {
                viewType = VIEW_type_4_HOT_NEWS_LIST_ITEM;
            } else if (hotNews instanceof JSONObject) {
                viewType = VIEW_type_4_HOT_NEWS_LIST_ADITEM;
            } 
            return viewType;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            int viewType = getItemViewType(position);
            // A recycled convertView is reused only within the same type, so a news row never
            // receives an ad layout.
            if (item instanceof BilinguallistBean && viewType == VIEW_type_4_HOT_NEWS_LIST_ITEM) {
                final BilinguallistBean hotNews = (BilinguallistBean) item;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.hotnews_item_layout, null);
                }
                
                // No image request is made when the item has no thumbnail URL.
                if (!Utils.isNull(hotNews.getImgUrl())) {
                    ImageView thumbIcon = (ImageView) convertView.findViewById(R.id.hotnews_icon);
                    ImageLoader.getInstances().displayImage(hotNews.getImgUrl(), thumbIcon);
                }
                
                TextView titleTv = (TextView) convertView.findViewById(R.id.hotnews_title);
                titleTv.setText(hotNews.getTitle());
                
                TextView descTv = (TextView) convertView.findViewById(R.id.hotnews_desc);
                descTv.setText(hotNews.getDescription());
                
                TextView result_id_ad_tv = (TextView) convertView.findViewById(R.id.result_id_ad_tv);
                result_id_ad_tv.setText(hotNews.getCatID());
                
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       BilinguallistBean bean = hotNews;
                        // Positions 0 through 10 each bump their own counter, e.g. position 3
                        // increments "home-topic-4"; every tap also bumps the overall click
                        // counter below.
                        if(position <= 10) {
                            Utils.addIntegerTimesAsync(mContext, "home-topic-" + (position + 1), 1);
                        }
                        Intent i = new Intent(mContext, BilingulinfoActivity.class);
                        BilinguallistBean.initIntent(i, bean);
                        mContext.startActivity(i);
                        // 累加双语资讯点击次数
                        Utils.addIntegerTimesAsync(mContext, "head-topic-click", 1);
                    }
                });
            }else if (item instanceof JSONObject && viewType == VIEW_type_4_HOT_NEWS_LIST_ADITEM) {
                final JSONObject adJsonObject = (JSONObject) item;
                // The ad object is rebuilt from its JSON on every getView call, and its position
                // is reported 1-based.
                ADStream adStream = Utils.createAdStreamObject(adJsonObject);
                adStream.needStatistic = true;
                adStream.setPosition(position+1);
                ADStreamBean adBean = adStream.getBean();
                if (adBean != null) {
                    // The first location seen for each ad id is kept; later renders of the same id
                    // do not overwrite it.
                    if (!adMap.containsKey((int)adBean.id)) {
                        adMap.put((int)adBean.id, adBean.location);
                    }
                    adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                        @Override
                        public void onComplete() {
                            // Once the ad's APK download completes, its JSON entry is removed from
                            // the shared list and the list is refreshed.
                            hotNewsItems.remove(adJsonObject);
                            refreshListView();
                        }
                    });
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.cri_ad_layout, null);
                    }
                    adStream.setCreateNewAlways(true);
                    ViewGroup viewGroup = (ViewGroup) convertView.findViewById(R.id.adViewGroup);
                    // The ad id is tagged on the container before the ad stream builds its view
                    // inside it.
                    viewGroup.setTag(adBean.id);
                    adStream.getView(mContext, viewGroup);
                }
            }

            return convertView;
        }

    }
    
    /**
     * Pager adapter whose pages are the View objects in viewList.
     */
    private class ShuangYuZiXunPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // The count is the number of views in viewList. Each position is looked up in viewList
            // directly.
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so a key matches only its own view.
            return arg0 == arg1;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An addView failure, such as a view that already has a parent, is swallowed; the view
            // is still returned as the page key.
            try{
                container.addView(viewList.get(position));
            } catch (Exception e) {
            }
            return viewList.get(position);
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }  
        
        @Override
        public int getItemPosition(Object object) {  
            // Returning POSITION_NONE makes the pager recreate every page whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        } 
    }
}
