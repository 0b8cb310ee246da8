/*
 * Shows the course home list and reloads it when a local broadcast, the pull-to-refresh gesture,
 * the retry button or an identity change asks for it. Loads run through CourseViewModel, and its
 * list and error LiveData drive the empty view, the no-network layout and the adapter.
 * setUserVisibleHint can fire before the fragment is attached, so a queued handler message records
 * the pending load and onViewCreated replays it. The fragment also acts as back dispatcher for
 * child fragments by remembering the last one that registered.
 */
package com.velberia.mainnavigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.course.CourseViewModel;
import com.velberia.course.WpsMyCourseActivity;
import com.velberia.course.findcourse.activity.MyCourseSearchActivity;
import com.velberia.course.home.CourseHomeAdapter;
import com.velberia.course.home.IdentityPopWindow;
import com.velberia.databinding.HomgPageCourseLayoutBinding;
import com.velberia.fragment.BaseFragment;
import com.velberia.interfaces.IFragmentBackDispatcher;
import com.velberia.main_v11.mainpagev11.MainBaseFragmentV11;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KsoStatic;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

import java.util.concurrent.TimeUnit;

public class HomePageCourseFragment extends MainBaseFragmentV11 implements IFragmentBackDispatcher {

    private static final String TAG = "HomePageCourseFragment";

    private HomgPageCourseLayoutBinding binding;
    private CourseHomeAdapter courseHomeAdapter;

    private CourseViewModel viewModel;

    /**
     * Set only when a non-empty list arrives, and never reset. An empty result or an error leaves
     * it false, so the next visible call to setUserVisibleHint loads again.
     */
    private boolean dataLoaded = false;
    private DataReceiver mReceiver;

    private boolean isVisibleMethodCalled = false;
    private Handler handler = new Handler();

    /**
     * Serves as a message what code, not as a time: the message is sent without delay, and only
     * its presence in the queue is checked.
     */
    private int LOAD_DATA_DELAY = 256;

    BaseFragment backHandlerFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mReceiver = new DataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fresh");
        intentFilter.addAction("logout");
        // 身份切换成功
        intentFilter.addAction("identity_choose");

        // The receiver lives from onCreate to onDestroy, which is longer than the view. Broadcasts
        // can therefore arrive while viewModel is still null, and loadData returns early in that
        // case.
        registerLocalBroadcast(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterLocalBroadcast(mReceiver);
        super.onDestroy();
    }

    private class DataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // All three actions lead to the same reload; any other action is ignored.
            switch (action) {
                case "fresh":
                case "identity_choose":
                case "logout":

                    loadData();
                    break;
            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Fills the application's cached window size, and only while either dimension is still 0.
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            KApp.getApplication().setWindowSize(dm.widthPixels, dm.heightPixels);
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.homg_page_course_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        NoNetHintLinearLayout noNetLayout = (NoNetHintLinearLayout) binding.noNetLayout;

        viewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        viewModel.getCourseHomeLiveData().observe(getViewLifecycleOwner(),dataList -> {

            noNetLayout.setVisibility(View.GONE);
            binding.refreshLayout.finishRefresh();
            // A null or empty list clears the adapter and shows the empty view. Otherwise the list
            // scrolls to the top before the new data is set, so a refresh starts at the first
            // item.
            if (dataList == null || dataList.isEmpty()) {
                binding.empty.setVisibility(View.VISIBLE);
                courseHomeAdapter.clear();
            } else {
                binding.empty.setVisibility(View.GONE);
                dataLoaded = true;
                binding.recyclerView.getLayoutManager().scrollToPosition(0);
                courseHomeAdapter.setData(dataList);
            }
        });

        viewModel.getNetErrorLiveData().observe(getViewLifecycleOwner(), throwable -> {
            binding.refreshLayout.finishRefresh();
            noNetLayout.setVisibility(View.VISIBLE);
            // The no-network layout gets state 3 when there is no connection and 1 otherwise, so a
            // failure with a working connection is shown apart.
            if (!Utils.isNetConnect(getContext().getApplicationContext())) {
                noNetLayout.show(3);
            } else {
                noNetLayout.show(1);
            }
        });

        noNetLayout.setOnRefreshClickListener(() -> {
            loadData();
        });

        // Replays a load that setUserVisibleHint asked for before attachment, then removes the
        // marker so the load is not replayed again.
        if (handler.hasMessages(LOAD_DATA_DELAY)) {
            loadData();
            handler.removeMessages(LOAD_DATA_DELAY);
        }
    }

    /**
     * 设置焦点（返回事件监听）
     * @param fragment 返回事件的个体
     */
    @Override
    public void setTargetFragment(BaseFragment fragment) {
        backHandlerFragment=fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleMethodCalled = true;

        if (isVisibleToUser) {
            // An unattached fragment has no view model yet, so the load is deferred as a marker
            // message for onViewCreated to find.
            if (!isAdded()) {
                Message message = handler.obtainMessage();
                message.what = LOAD_DATA_DELAY;
                handler.sendMessage(message);
                return;
            }
            if (!dataLoaded) {
                loadData();
            }
            updateIdentityText();
        }
    }

    private void initView() {

        courseHomeAdapter = new CourseHomeAdapter(getContext());
        binding.recyclerView.setAdapter(courseHomeAdapter);

        // 切换身份
        IdentityPopWindow popWindow = new IdentityPopWindow(getContext());
        popWindow.setItemSelectedListener(position -> {
            // -1 means the pop-up was cancelled, and picking the current identity changes nothing.
            // Any other position is saved, announced through the identity_choose broadcast, shown
            // in the label and loaded.
            if (position == -1) return;//取消

            int identity = Utils.getV10Identity();
            if (position == identity) return;//没改变

            Utils.saveInteger("identity_v10", position);
            sendLocalBroadcast(new Intent("identity_choose"));
            updateIdentityText();
            loadData();
        });

        // Each button acts only on its first click per second, so rapid taps do not open several
        // activities.
        RxView.clicks(binding.btnCourseMy).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // 课程页-我的课程入口点击
                    KsoStatic.onEvent(EventParcel
                            .newBuilder()
                            .eventName("page_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("url", "course")
                            .eventParam("button_name", "mycourse")
                            .build());

                    // Signed-in users go to their course list and others to the login screen; the
                    // click counter goes up in both cases.
                    if (Utils.isLogin(mContext)) {
                        startActivity(new Intent(mContext, WpsMyCourseActivity.class));
                    } else {
                        startActivity(new Intent(mContext, Login.class));
                    }
                    Utils.addIntegerTimes(mContext, "lessonpage_tabclick_my", 1);//增加课程页-我的 点击统计
                });

        RxView.clicks(binding.btnCourseSearch).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    PayTraceEditor.newInstance().addBuyTrace(() -> "34");
                    startActivity(new Intent(getContext(), MyCourseSearchActivity.class));
                });
        RxView.clicks(binding.btnIdentityPop).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    popWindow.showAsDropDown(binding.btnIdentityPop);
                    // The arrow turns to 180 degrees while the pop-up is open and back to 360,
                    // which looks the same as 0, on dismiss.
                    binding.ivIdentity.setRotation(180);
                });
        popWindow.setOnDismissListener(()->{
            binding.ivIdentity.setRotation(360);
        });
        // 初始化时，加载身份
        updateIdentityText();

        binding.refreshLayout.setOnRefreshListener(layout -> {
            loadData();
        });
    }

    private void loadData() {
        // Does nothing until onViewCreated has created the view model.
        if (viewModel == null) return;
        viewModel.loadCourseHomeData();
    }

    private void updateIdentityText() {
        // Returns early until onCreateView has created the binding, because setUserVisibleHint and
        // the pop-up listener can call this method.
        if (binding == null) return;
        if (binding.tvIdentity == null) return;
        binding.tvIdentity.setText(Utils.getV10IdentityString2());
    }
}
