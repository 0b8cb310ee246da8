/*
 * Shows the Oxford dictionary result for one word as a ViewPager page, using a data-bound layout
 * whose root LinearLayout is given to OxfordInRecyclerView as the load target. Nothing loads until
 * setUserVisibleHint reports the page visible. That call creates mOxford, registers
 * OxfordLoginBroadcast and observes the experience LiveData, which toggles the oft and ofst views
 * and logs a show event. The receiver forwards broadcasts to mOxford while it exists and hides oft
 * once access is confirmed. onDestroyView unregisters the receiver and drops mOxford, so the next
 * visible call starts over.
 */
package com.velberia.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.bean.dict.OxfordInRecyclerView;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.databinding.ResultOxfordRecyclerViewLayoutBinding;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KsoStatic;
import com.velberia.util.Utils;

/**
 * 词典解释详细页面
 */
@SuppressLint("ValidFragment")
public class NewTranslateResultOxfordFragment extends BaseFragment {
    private String mCurrentWord;
    private ResultOxfordRecyclerViewLayoutBinding mBinding;
    private ViewPager mViewPager;
    private OxfordLoginBroadcast mBroadcast;
    private TextView mTvTabOxford;
    private LinearLayout mOxfordView;
    private OxfordInRecyclerView mOxford;
    private OxfordTrialHintRelativeLayout mOxfordTrialView;
    private OnViewCreatedListener mOnViewCreatedListener;
    /**
     * A signal to hide ofst; the posted value is ignored, so any post hides it, and because it is
     * LiveData a post from the delayed runnable reaches the observer on the main thread.
     */
    private MutableLiveData<Boolean> mSmallShowLiveData = new MutableLiveData<>();
    private OxfordInRecyclerView.IOnOfflineListener mOfflineListener;
    private OxfordInRecyclerView.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    /**
     * Used when the framework re-creates the fragment; every injected field then stays null, and
     * those nulls are what setUserVisibleHint would pass on to mOxford.
     */
    public NewTranslateResultOxfordFragment() {
    }

    /**
     *
     * @param title
     * @param viewPager 在执行oxford.startLoadOxford方法的时候传入
     * @param oxfordTrialView 试用提示view
     * @param onViewCreatedListener 在fragment视图创建完毕时回调
     */
    public NewTranslateResultOxfordFragment(String title, ViewPager viewPager,OxfordTrialHintRelativeLayout oxfordTrialView,
                                            OnViewCreatedListener onViewCreatedListener,
                                            OxfordInRecyclerView.IOnOfflineListener offlineListener,
                                            OxfordInRecyclerView.IOnNoResultButtonClickListener onNoResultButtonClickListener,TextView tvTrial) {
        // Only stores references; they are used later in setUserVisibleHint, where tvTrial becomes
        // mOxford.mTvOxfordText.
        mCurrentWord=title;
        mViewPager=viewPager;
        mOxfordTrialView=oxfordTrialView;
        mOnViewCreatedListener =onViewCreatedListener;
        mOfflineListener=offlineListener;
        mOnNoResultButtonClickListener=onNoResultButtonClickListener;
        mTvTabOxford =tvTrial;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned root to container
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.result_oxford_recycler_view_layout, container, false);
        // The cast requires the layout root to be a LinearLayout; this view is the container that
        // startLoadOxford fills.
        mOxfordView = (LinearLayout) mBinding.getRoot();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // position comes from BaseFragment and tells the host which page finished creating its
        // view; a null listener is skipped.
        if(mOnViewCreatedListener !=null){
            mOnViewCreatedListener.onComplete(position);
        }
        mSmallShowLiveData.observe(this,showSmall->{
            mBinding.ofst.setVisibility(View.GONE);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mBroadcast is only created inside setUserVisibleHint when an activity is attached, so a
        // page that was never shown has nothing to unregister.
        if (mBroadcast != null) {
            getActivity().unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        mOxford = null;
    }

    /**
     * Loading is lazy. The first visible call builds mOxford, registers the receiver and starts
     * the load. Later calls do nothing until the view is destroyed, which clears mOxford so the
     * next visible call loads into the new view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (null == mOxford) {
                mOxford = new OxfordInRecyclerView();
                if (getActivity() != null) {
                    try {
                        // The receiver listens for both the "fresh" and "action.login.binding"
                        // actions; a failure while registering is printed and the load still goes
                        // ahead.
                        IntentFilter filter = new IntentFilter("fresh");
                        filter.addAction("action.login.binding");
                        mBroadcast = new OxfordLoginBroadcast();
                        getActivity().registerReceiver(mBroadcast, filter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The trial view, tab text view and both listeners are attached before
                // startLoadOxford, which receives the word, the root layout and the ViewPager.
                mOxford.setTrialHintRelativeLayout(mOxfordTrialView);
                mOxford.mTvOxfordText = mTvTabOxford;
                mOxford.setOnOfflineListener(mOfflineListener);
                mOxford.setOnNoResultButtonClickListener(mOnNoResultButtonClickListener);
                mOxford.startLoadOxford(mContext,mCurrentWord,mOxfordView,mViewPager,true);
                // Null beans are ignored, and show types other than 0 to 3 leave both views as
                // they are.
                mOxford.getExperienceLiveData().observe(this,oxfordExperienceInfoBean -> {
                    if(oxfordExperienceInfoBean!=null) {
                        switch (oxfordExperienceInfoBean.getShowType()) {
                            // Type 0 hides both oft and ofst.
                            case 0:
                                mBinding.ofst.setVisibility(View.GONE);
                                mBinding.oft.setVisibility(View.GONE);
                                break;
                            // Types 1 and 3 both show oft initialised from the bean and differ
                            // only in the logged type parameter, "fivetimes" versus "finish".
                            case 1:
                                mBinding.ofst.setVisibility(View.GONE);
                                mBinding.oft.setVisibility(View.VISIBLE);
                                mBinding.oft.init(oxfordExperienceInfoBean);
                                KsoStatic.onEvent(EventParcel.newBuilder().eventName("activity_oxford_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("role", "your-value")
                                        .eventParam("type", "fivetimes")
                                        .build());
                                break;
                            case 3:
                                mBinding.ofst.setVisibility(View.GONE);
                                mBinding.oft.setVisibility(View.VISIBLE);
                                mBinding.oft.init(oxfordExperienceInfoBean);
                                KsoStatic.onEvent(EventParcel.newBuilder().eventName("activity_oxford_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("role", "your-value")
                                        .eventParam("type", "finish")
                                        .build());
                                break;
                            case 2://二次挽留浮层
                                // The reverse of types 1 and 3: ofst is shown and oft hidden, and
                                // the delayed post below makes the mSmallShowLiveData observer
                                // hide ofst again.
                                mBinding.ofst.setVisibility(View.VISIBLE);
                                mBinding.oft.setVisibility(View.GONE);
                                mBinding.ofst.init(oxfordExperienceInfoBean);
                                mBinding.ofst.postDelayed(()->{  mSmallShowLiveData.postValue(true);},5000);//（浮层显示五秒自动消失）
                                KsoStatic.onEvent(EventParcel.newBuilder().eventName("activity_oxford_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("role", "your-value")
                                        .eventParam("type", "suspension")
                                        .build());
                                break;
                        }
                    }

                });
            }
        }
    }
    @Override
    public String getFragmentName() {
        return "oxford";
    }
    /**
     * An inner class, so it can reach mOxford and mBinding of the enclosing fragment.
     */
    class OxfordLoginBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the first visible call or after onDestroyView find
            // mOxford null and are dropped.
            if(mOxford!=null) {
                mOxford.onReceive(context, intent);
                /**
                 * 如果付费成功:
                 *   收到广播后更新一下oxford数据
                 */
                if ("fresh".equals(intent.getAction()) && (Utils.isVip() || (!Utils.isDictExpired("牛津") && Utils.isDictPaid("牛津")))) {
                    // Only a "fresh" broadcast hides oft, and only when the user is VIP or the
                    // Oxford dictionary is paid and not expired; a login-binding broadcast is
                    // forwarded above but leaves oft alone.
                    if(mBinding.oft.getVisibility()==View.VISIBLE){
                        mBinding.oft.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
