/*
 * Shows a list of cards or ads as a looping, auto-advancing ViewPager carousel and reports show
 * and click statistics for them. setLifecycle registers the view so pause and resume stop and
 * restart the timer, and setIsVisibleToUser supplies the visibility flag that auto play checks.
 * setDataList installs the adapter, reports the first item, attaches a page listener and builds
 * the advance runnable. Each selected page is reported and re-arms the timer, so one delayed post
 * per page keeps the carousel moving. The inner adapter maps virtual positions onto the list by
 * modulo and lets a close dialog remove items.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemMainPageWheelsBinding;
import com.velberia.databinding.ItemMainPageWheelsItemBinding;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.mainpagev10.bean.MainContentWheelsItemBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.List;

public class MainPageWheelsLayout<E extends MainContentWheelsItemBean> extends FrameLayout implements LifecycleObserver {
    protected List<E> mDataList;
    /**
     * Handler() binds to the looper of the thread that constructs the view, so the advance
     * runnable runs there.
     */
    private Handler mHandler = new Handler();
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private Runnable mAutoPlayRunnable;
    private ItemMainPageWheelsBinding mBinding;
    /**
     * Delay in milliseconds between automatic advances; startAutoPlay refuses to start when it is
     * below 1000.
     */
    private int mIntervals;
    private boolean mIsAutoPlaying = false;
    /**
     * Only its current value is read, when auto play starts; it is not observed, so a change to
     * true does not start auto play by itself.
     */
    private MediatorLiveData<Boolean> mIsVisibleToUser;
    private Lifecycle mLifecycle;

    public void setIsVisibleToUser(MediatorLiveData<Boolean> isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
    }

    public MainPageWheelsLayout(Context context) {
        this(context, null);
    }

    public MainPageWheelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * startAutoPlay returns early while no lifecycle is set, so this must be called before auto
     * play can run; the observer routes ON_PAUSE and ON_RESUME to the two aware methods below.
     */
    public void setLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        mLifecycle = owner.getLifecycle();
    }

    /**
     * An empty or null list clears the adapter, listener and runnable and returns, so auto
     * play stays off until a non-empty list arrives.
     */
    public void setDataList(List<E> dataList, int innerSpaceTime) {
        mDataList = dataList;
        mIntervals = innerSpaceTime;
        if (mDataList == null || mDataList.size() <= 0) {
            stopAutoPlay();
            mAutoPlayRunnable = null;
            mBinding.viewPager.removeOnPageChangeListener(mOnPageChangeListener);
            mBinding.viewPager.setAdapter(null);
            return;
        }
        // A fresh adapter is installed on every call, so all pages are rebuilt from the new list.
        mBinding.viewPager.setAdapter(new BusinessAdapter());
        // The page listener is attached only further down, so the first item's show is reported
        // here; ad items report their ad bean, other items their show URL list.
        if (mDataList.get(0).adStream == null) {
            Utils.processShowUrl(mDataList.get(0).getShowUrlList());
        } else {
            Utils.processShowUrl(mDataList.get(0).adStream.mBean);
        }
        if(mDataList.get(0).adStream == null){
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("home_card_show")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("type", mDataList.get(0).jumpUrl)
                                    .eventParam("role","your-value" )
                                    .build()
                    );

                } else {
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("ad_show")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("where","homecard" )
                                    .eventParam("id", mDataList.get(0).adStream.mBean.id)
                                    .eventParam("position", 0)
                                    .eventParam("role","your-value" )
                                    .build()
                    );
                }
        //防止重复添加
        mBinding.viewPager.removeOnPageChangeListener(mOnPageChangeListener);
        // Pager positions are virtual and unbounded, so every lookup reduces them modulo the list
        // size.
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, position 5 with 2 items reads item 1.
                if(mDataList.get(position % mDataList.size()).adStream == null) {
                    Utils.processShowUrl(mDataList.get(position % mDataList.size()).getShowUrlList());
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("home_card_show")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("type", mDataList.get(position % mDataList.size()).jumpUrl)
                                    .eventParam("role","your-value" )
                                    .build()
                    );

                } else {
                    Utils.processShowUrl(mDataList.get(position % mDataList.size()).adStream.mBean);
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("ad_show")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("id", mDataList.get(position % mDataList.size()).adStream.mBean.id)
                                    .eventParam("where","homecard" )
                                    .eventParam("position", position % mDataList.size())
                                    .eventParam("role","your-value" )
                                    .build()
                    );
                }
                // The runnable's setCurrentItem also lands here, which posts the next advance; a
                // manual swipe likewise restarts the full interval.
                startAutoPlay();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mBinding.viewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Moves one page forward and wraps to 0 only when the next index would reach the adapter
        // count, which with the huge count happens only at the very end.
        mAutoPlayRunnable = () -> {
            int indexShow;
            if ((mBinding.viewPager.getCurrentItem() + 1) >= mBinding.viewPager.getAdapter().getCount()) {
                indexShow = 0;
            } else {
                indexShow = mBinding.viewPager.getCurrentItem() + 1;
            }
            mBinding.viewPager.setCurrentItem(indexShow, true);
        };
        // Starts the first delayed advance, subject to the checks in startAutoPlay.
        startAutoPlay();
    }

    /**
     * Child clipping is disabled so content may draw outside its bounds, and the layout is
     * inflated directly into this view after clearing any existing children.
     */
    private void init() {
        setClipChildren(false);
        setClipToPadding(false);
        removeAllViews();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_wheels, this, true);
        mBinding.viewPager.setPageMargin(Utils.dip2px(getContext(), 10));

    }

    /**
     * Starts only when the lifecycle is RESUMED, the visibility value is true, the interval is at
     * least 1000 ms and a runnable exists; stopping first leaves at most one pending post.
     */
    public void startAutoPlay() {
        if (mLifecycle == null || mLifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }

        if (mIsVisibleToUser == null || mIsVisibleToUser.getValue() == null || !mIsVisibleToUser.getValue()) {
            return;
        }
        if (mIntervals < 1000) {
            return;
        }

        if (mAutoPlayRunnable == null) {
            return;
        }
        stopAutoPlay();
        mHandler.postDelayed(mAutoPlayRunnable, mIntervals);
        mIsAutoPlaying = true;
    }

    public void stopAutoPlay() {
        mIsAutoPlaying = false;
        mHandler.removeCallbacks(mAutoPlayRunnable);
    }

    /**
     * 监听onPause事件，自动暂停
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void awareStopAutoPlay() {
        stopAutoPlay();
    }

    /**
     * 监听onResume事件，自动开启
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void awareStartAutoPlay() {
        startAutoPlay();
    }

    @SuppressWarnings("unchecked")
    class BusinessAdapter extends PagerAdapter {
        /**
         * Holds only the most recently inflated page's binding; the click handlers capture the
         * page position rather than this field.
         */
        private ItemMainPageWheelsItemBinding binding;

        @Override
        public int getCount() {
            // Reports an effectively endless page count while the list has items, so the pager can
            // keep advancing; every real item is found by position modulo the list size, e.g.
            // position 7 with 3 items shows item 1.
            return mDataList.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key object.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Builds one page: inflates it, wires the close and click handlers, binds the item and
            // resizes the pager to the page's measured height.
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_wheels_item, container, false);
            //设置关闭按钮事件
            binding.ivClose.setOnClickListener(v -> {
                //关闭前停止自动播放
                MainPageWheelsLayout.this.stopAutoPlay();
                MainCloseDialogFragment mainCloseDialogFragment = new MainCloseDialogFragment();
                // Removes the item at the page position taken modulo the size at confirmation
                // time, e.g. position 4 with 3 items removes item 1; POSITION_NONE then makes
                // every page rebuild.
                mainCloseDialogFragment.setOnWhatNewDialogCloseListener(() -> {
                    mDataList.remove(position % mDataList.size());
                    notifyDataSetChanged();
                });
                // The dialog receives the close button's on-screen location and size.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                Bundle bundle = new Bundle();
                bundle.putIntArray("location", location);
                bundle.putInt("width", v.getWidth());
                bundle.putInt("height", v.getHeight());
                bundle.putBoolean("isAd", false);
                // navigationHeight is added only when the host is Main.
                if (getContext() instanceof Main) {
                    bundle.putInt("navigationHeight", 0);
                }
                mainCloseDialogFragment.setArguments(bundle);
                // The context must be a FragmentActivity, otherwise this cast throws.
                mainCloseDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
                //消失监听
                mainCloseDialogFragment.setOnWhatNewDialogDismissListener(MainPageWheelsLayout.this::startAutoPlay);
            });
            View view = binding.getRoot();
            binding.setVariable(4, getItem(position % mDataList.size()));
            ImageLoaderUtils.loadImage(binding.ivImage, getItem(position % mDataList.size()).getImageUrl());
            // Each tap records a buy path, then jumps and reports the click.
            view.setOnClickListener(v -> {
                KApp.getApplication().addBuyPath("20");
                // Jump type -1 jumps with the ad bean's URI scheme and reports success or failure
                // from urlJump's result; other types jump by the item's jump URL.
                if (getItem(position % mDataList.size()).getJumpType() == -1) {
                    if (Utils.urlJump(getContext(), getItem(position % mDataList.size()).getJumpType(), "", getItem(position % mDataList.size()).adStream.mBean.linkedMeUriScheme, 0, false)) {
                        Utils.processLinkMeJumpSuccessUrl(getItem(position % mDataList.size()).adStream.mBean);
                    } else {
                        Utils.processLinkMeJumpFailedUrl(getItem(position % mDataList.size()).adStream.mBean);
                    }
                } else {
                    Utils.urlJump(getContext(), getItem(position % mDataList.size()).getJumpType(), getItem(position % mDataList.size()).getJumpUrl(), "", 0);
                }
                // Click reporting mirrors show reporting: ad items report ad_click with their id
                // and list index, others home_card_click with their jump URL.
                if(getItem(position % mDataList.size()).adStream == null) {
                    Utils.processClickUrl(getItem(position % mDataList.size()).getClickUrlList());
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("home_card_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("type", mDataList.get(position % mDataList.size()).jumpUrl)
                                    .eventParam("role","your-value" )
                                    .build()
                    );
                } else {
                    Utils.processClickUrl(getItem(position % mDataList.size()).adStream.mBean);
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("ad_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("where","homecard" )
                                    .eventParam("id", mDataList.get(position % mDataList.size()).adStream.mBean.id)
                                    .eventParam("position", position % mDataList.size())
                                    .eventParam("role","your-value" )
                                    .build()
                    );
                }
            });
            // The pager's height is set to each newly built page's measured height, so it follows
            // the last page instantiated.
            container.addView(view);
            // 调用函数进行测量
            measureView(view);
            // 获取view_pager的布局参数
            ViewGroup.LayoutParams params = mBinding.viewPager.getLayoutParams();
            mBinding.viewPager.getLayoutParams().height = view.getMeasuredHeight();
            mBinding.viewPager.setLayoutParams(params);
            return view;
        }

        /**
         * Width is bounded by the screen width minus 14dp on each side, e.g. 1080px at density 3
         * gives 1080 - 84 = 996px; the height bound is large but still fits a MeasureSpec's size
         * bits.
         */
        private void measureView(View view) {
            int screenWidth = Utils.getScreenMetrics(getContext()).widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth - Utils.dip2px(getContext(), 14) * 2, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        public E getItem(int position) {
            // Applies the modulo again, so an index already reduced by the caller stays the same.
            return mDataList.get((position % mDataList.size()));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every notifyDataSetChanged destroys and recreates all pages, so a removed item
            // disappears and the remaining ones are re-indexed.
            return POSITION_NONE;
        }
    }
}
