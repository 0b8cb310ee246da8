/*
 * Shows the course home list: a pull-to-refresh RecyclerView fed by a fragment-scoped
 * CourseViewModel, with an error page for failures. Loading starts from onResume until a non-empty
 * list has arrived. Pull-to-refresh, the error page's retry and three local broadcast actions also
 * load, and all of them go through loadData. Results come back through two LiveData observers
 * registered in onViewCreated, which switch the error page and pass the list to CourseHomeAdapter.
 * A Handler message links a resume that happens before the fragment is added to the later view
 * creation.
 */
package com.velberia.course.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.course.CourseViewModel;
import com.velberia.course.R;
import com.velberia.course.databinding.HomgPageCourseLayoutBinding;
import com.velberia.main_v11.mainpagev11.MainBaseFragmentV11;
import com.velberia.visibility.VisibilityViewModel;

public class HomePageCourseFragment extends MainBaseFragmentV11 {

    private static final String TAG = "HomePageCourseFragment";
    private HomgPageCourseLayoutBinding binding;
    private CourseViewModel viewModel;
    private CourseHomeAdapter courseHomeAdapter;
    private DataReceiver mReceiver;
    private VisibilityViewModel visibilityViewModel;
    /**
     * Set true only when a non-empty list is delivered and never reset. Later onResume calls then
     * stop reloading, while refresh, retry and broadcasts keep working.
     */
    private boolean dataLoaded = false;
    //未添加时先记下待加载，视图创建后再加载
    private Handler handler = new Handler();
    /**
     * Used as the Message what code that marks a pending load, not as a time. onViewCreated checks
     * for messages with this code and removes them.
     */
    private int LOAD_DATA_DELAY = 256;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = new DataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fresh");
        intentFilter.addAction("logout");
        intentFilter.addAction("identity_choose");
        // Registered in onCreate and unregistered in onDestroy, so broadcasts can arrive while no
        // view exists. loadData then does nothing, because viewModel is still null.
        registerLocalBroadcast(mReceiver, intentFilter);
        // Scoped to the activity, so this visibility state is shared across that activity, unlike
        // CourseViewModel, which is scoped to this fragment.
        visibilityViewModel = new ViewModelProvider(getActivity()).get(VisibilityViewModel.class);
    }

    @Override
    public void onDestroy() {
        unregisterLocalBroadcast(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the fragment is added, viewModel is not ready, so the load is only recorded as a
        // queued message.
        if (!isAdded()) {
            Message message = handler.obtainMessage();
            message.what = LOAD_DATA_DELAY;
            handler.sendMessage(message);
            return;
        }
        if (!dataLoaded) {
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.homg_page_course_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        ErrorPage errorPage = binding.getRoot().findViewById(R.id.ui_error_page_id);
        viewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        // Both observers use the view lifecycle owner, so they are dropped when the view is
        // destroyed and registered again on the next onViewCreated.
        viewModel.getCourseHomeLiveData().observe(getViewLifecycleOwner(), courseHomeBeans -> {
            errorPage.setVisibility(View.GONE);
            binding.refreshLayout.finishRefresh();
            // A null or empty list counts as a failure: the error page shows the network-failure
            // status and the adapter is emptied.
            if (null != courseHomeBeans && !courseHomeBeans.isEmpty()) {
                dataLoaded = true;
                // Scrolling to position 0 before swapping in the data makes every reload start at
                // the first item.
                binding.recyclerView.getLayoutManager().scrollToPosition(0);
                courseHomeAdapter.setData(courseHomeBeans);
            } else {
                errorPage.setVisibility(View.VISIBLE);
                errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                courseHomeAdapter.clear();
            }
        });
        // The Boolean value is not read. Any emission shows the error page and picks its status
        // from current connectivity: no connection gives net-fail, otherwise no-data.
        viewModel.getNetErrorLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            binding.refreshLayout.finishRefresh();
            errorPage.setVisibility(View.VISIBLE);
            if (!BaseUtils.isNetConnect(getContext().getApplicationContext())) {
                errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
            } else {
                errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
            }
        });
        // Retry from the error page takes the same loadData path as pull-to-refresh.
        errorPage.setOnRefreshListener(v -> loadData());
        //onResume时未添加而记下的加载，在这里补上
        if (handler.hasMessages(LOAD_DATA_DELAY)) {
            loadData();
            handler.removeMessages(LOAD_DATA_DELAY);
        }
    }

    private void initView() {
        courseHomeAdapter = new CourseHomeAdapter(getContext(), this);
        binding.recyclerView.setAdapter(courseHomeAdapter);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        visibilityViewModel.getVisibleLiveData().observe(getViewLifecycleOwner(),
                isVisible -> courseHomeAdapter.updateVisibility(isVisible));
    }

    /**
     * Calls made before onViewCreated has created the ViewModel, such as early broadcasts, are
     * dropped here, not deferred.
     */
    private void loadData() {
        if (null == viewModel) {
            return;
        }
        viewModel.loadCourseHomeData();
    }

    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three registered actions reload the same data; any other action has no effect.
            switch (intent.getAction()) {
                case "logout":
                case "identity_choose":
                case "fresh":
                    loadData();
                    break;
            }
        }
    }
}
