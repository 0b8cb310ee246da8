/*
 * Base fragment for the book and video course lists: it holds the RecyclerView and its mixed data
 * list, the online and local recent-watching lists, the ad entries and a carousel header, and
 * leaves the actual loading and rendering to subclasses through loadData and refreshData.
 * Refreshes go through mHandler, so a request is run later on the handler's looper. onAttach must
 * set mContext before onViewCreated builds the carousel header, and onResume reloads local history
 * for getType() and redraws only when the user is logged in.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.EbookHeadBean;
import com.velberia.bean.MemberPromotion;
import com.velberia.bean.MyNovelBean;
import com.velberia.bean.RecentWatching;
import com.velberia.bean.RecentWatchingPackInfo;
import com.velberia.bean.RecentWatchingPackage;
import com.velberia.bean.RecentWatchingPlan;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.comui.CarouselView;
import com.velberia.interfaces.KViewHolder;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 我的课程中书籍，视频Fragment需要继承的基类
 */
public abstract class MyBaseFragment extends BaseFragment {
    public static final String TAG = "MyBaseFragment";
    public View mView;
    public Context mContext;
    // 轮播图的控件
    public View galleryView;
    /**
     * Its auto-scrolling is stopped in onDestroy.
     */
    public CarouselView carouselView;
    // RecyclerView
    public RecyclerView recyclerview;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.Adapter<KViewHolder> mAdapter;
    /**
     * Mixed item list for mAdapter; it can hold marker objects such as mAdTitle next to the real
     * entries.
     */
    public List<Object> data = new ArrayList<>();// adapter数据
    public List<RecentWatching> onlineData = new ArrayList<>();
    public List<RecentWatchingPackInfo> onlinePackageData = new ArrayList<>();
    public List<RecentWatchingPlan> onlinePlanData = new ArrayList<>();
    public List<RecentWatching> localData = new ArrayList<>();
    public List<RecentWatchingPackage> localPackageData = new ArrayList<>();
    public List<MyAd> adlist = new ArrayList<>();// RecyclerViewAD
    public MyCourseAd adCard = new MyCourseAd();
    protected AdTitle mAdTitle = new AdTitle();
    /**
     * Set true by loadOnlineData and cleared 2000 ms later, so it marks the window right after an
     * online reload.
     */
    public boolean firstRequest = true;// 第一次请求
    public int nextPageId = 0;
    // RecyclerView分页相关定义
    public boolean allDataLoaded = true;
    public boolean mDataLoading = false;
    public MemberPromotion memberPromotion;
    /**
     * Concurrent queue, so book ids can be added and taken from different threads without extra
     * locking.
     */
    public ConcurrentLinkedQueue<Integer> bookIdQueryIsBuyQueue = new ConcurrentLinkedQueue<>();
    public ArrayList<MyNovelBean> novelBeans;
    public ArrayList<EbookHeadBean> ebookHeadBeans = new ArrayList<EbookHeadBean>();
    public static final int MSG_REFREH = 0x1;
    public static final int MSG_DISMISSDIALOG = 0x2;
    public static final int MSG_LOAD_BOOK_DETAIL = 0x4;
    public static final int MSG_QUERY_ISBUY = 0x5;

    protected Dialog mLoadingDialog;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * fragment. Messages it does not know, such as MSG_LOAD_BOOK_DETAIL and MSG_QUERY_ISBUY here,
     * fall through to the default branch.
     */
    public Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_REFREH:
                refreshData();
                break;
            case MSG_DISMISSDIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
            }
        };
    };
    public abstract void refreshData() ;

    public void onDestroy() {
        super.onDestroy();
        if (carouselView != null) {
            carouselView.stopViewShowOneByOne();
        }
    }

    public void requestRefresh() {
        // Removing any queued refresh first means a burst of calls that lands before the handler
        // runs gives one refreshData instead of several.
        mHandler.removeMessages(MSG_REFREH);
        mHandler.sendEmptyMessage(MSG_REFREH);
    }
    /** 获取vip等级 */
    public int getVipLevel(Context context) {
        int vipLevel = Utils.getVipLevel(context);
        // -1 from Utils means no stored level, so the level kept by the application is used
        // instead.
        if(vipLevel == -1){
            vipLevel = KApp.getApplication().getVipStat();
        }
        return vipLevel;
    }

    public boolean isContained(List<MyAd> list, final MyAd myAd) {
        // Compares ids against the entries of adlist and returns true on the first match.
        for (MyAd ad : adlist) {
            if (ad.id == myAd.id) {
                return true;
            }
        }
        return false;
    }

    /** 返回数据是否到头了 */
    public boolean isEndOfList() {
        // Throws ClassCastException unless mLayoutManager is a LinearLayoutManager or a subclass.
        // With 10 items and item 9 visible, 9 >= 9 gives true; with no items, the -1 that
        // RecyclerView returns for no visible item meets -1 and also gives true.
        LinearLayoutManager llm = (LinearLayoutManager) mLayoutManager;
        int lastItemPosition = llm.findLastVisibleItemPosition();
        // 判断是否滑动到了最后一个item
        if (lastItemPosition >= data.size() - 1) {
            return true;
        }
        return false;
    }

    /** 子类必须复写实现对应的加载数据 */
    public abstract void loadData(final boolean isFromNet);

    public void loadOnlineData() {
        // The dialog is dismissed after 1000 ms and firstRequest is cleared after 2000 ms, whether
        // or not loadData has finished by then.
        firstRequest = true;
        loadData(false);
        mHandler.sendEmptyMessageDelayed(MSG_DISMISSDIALOG, 1000);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstRequest = false;
            }
        }, 2000);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with no parent, so layout_ attributes on the layout root are not applied; the
        // height and margin are set in code below instead.
        galleryView = LayoutInflater.from(mContext).inflate(R.layout.my_course2_gallery_layout, null, false);
        carouselView = (CarouselView) galleryView.findViewById(R.id.recycler_view_mycourse_gallery);
        ViewGroup.LayoutParams layoutParams = carouselView.mViewPager.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.language_word_width);
        carouselView.mViewPager.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) carouselView.mKMoveImage.getLayoutParams();
        lp.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.translate_header_clearicon_paddingright));
    }

    /**
     * @Description 查找界面中的view
     */
    public View findViewById(int resourceId) {
        if (mView == null) {
            return null;
        }
        return mView.findViewById(resourceId);
    }

    public void onResume() {
        super.onResume();
        if (!BaseUtils.isLogin(mContext)) {
            return;
        }

        // Reloads local history for this fragment's getType() from the database on every resume,
        // then redraws.
        localData.clear();
        localData = DBManage.getInstance(mContext).getRecentWatchingData(getType(), false, 200);
        refreshData();
    }

    public void showProgressDialog() {
        // Each call creates a new dialog and keeps only the latest in mLoadingDialog.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, null);
        mLoadingDialog.show();
    }

    public void dismissProgressDialog() {
        // Exceptions thrown while dismissing are caught and ignored, so a late MSG_DISMISSDIALOG
        // cannot crash the fragment.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
        } catch (Exception e) {

        }
    }

    public boolean isMatch(int hashCode, Class targetClass) {
        // Class hash codes are identity-based, so a stored hashCode only matches within the same
        // process run.
        return targetClass.hashCode() == hashCode;
    }

    // 获得数据类型
    public int getType() {
        // Subclasses override this to pick which kind of records onResume reads from DBManage.
        return 1;
    }

    public class ListViewFooter {
    }

    /**
     * Empty marker type: an instance placed in data signals where the ad title row goes.
     */
    public class AdTitle {
    }

    public class ListViewFooterViewHolder extends KViewHolder {
        TextView titleTv;

        public ListViewFooterViewHolder(View v) {
            super(v);

        }

        @Override
        public void initLayout(Object data, int position) {

        }
    }

    public class AdTitleHolder extends KViewHolder {
        public AdTitleHolder(View v) {
            super(v);
            titleTv = (TextView) v.findViewById(R.id.title_tv);
        }

        public void initLayout(Object data, int position) {
            // The title text is fixed, so the data and position arguments are not used.
            titleTv.setText("会员专享推荐");
        }

        TextView titleTv;
    }

    /** 推广广告卡片 */
    public class MyCourseAdHolder extends KViewHolder {
        public MyCourseAdHolder(View v) {
            super(v);
        }

        @Override
        public void initLayout(Object data, int position) {

        }
    }

    /**
     * Container for the promotion card, whose list holds the ads it shows.
     */
    public class MyCourseAd {
        public List<MyAd> list;
    }

    public class MyAd {
        public String title;
        public String imageUrl;
        public String jumpUrl;
        public int jumptype;
        public int id;
    }
}
