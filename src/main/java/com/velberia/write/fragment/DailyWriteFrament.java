/*
 * Shows one day's writing exercise: the Chinese sentence to translate, the day's learning points,
 * and either a submit button or the user's saved practice with an analysis button. The date and
 * its offset come from the arguments. onViewCreated hooks a DailyWriteViewModel's LiveData, starts
 * a load and wires the buttons; each load first shows the loading view until showData or
 * showErrorLayout runs. Local "fresh" and "logout" broadcasts trigger reloads, as do a tap on the
 * error view and a "daily_write_edit_success" event whose transaction id matches the shown bean.
 * Submit and re-edit both open DailyWriteEditDialog on this fragment's child manager.
 */
package com.velberia.write.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.LayoutDailyWirteFragmentBinding;
import com.velberia.databinding.LayoutLearnDetailBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.write.DailyWriteEditDialog;
import com.velberia.write.DailyWriteResultActivity;
import com.velberia.write.DailyWriteViewModel;
import com.velberia.write.bean.DailyWriteBean;
import com.velberia.write.bean.TodayLearnBean;

import java.util.ArrayList;

public class DailyWriteFrament extends BaseFragment {

    public LayoutDailyWirteFragmentBinding layoutDailyV11Binding;
    /**
     * Last bean shown. It feeds the edit dialog, the analysis screen and the transId check, and is
     * cleared in onDestroy.
     */
    public DailyWriteBean dailyWriteBean;

    private DailyWriteViewModel dailyWriteViewModel;
    private String date;
    private LoginBroadcast loginBroadcast;
    /**
     * Day offset of this page, read from the "postion" argument; only the page with offset 0
     * manages the submit tip.
     */
    public int dateOffset = 0;
    /**
     * Kept so the success observer is created and registered only once, even when the view is
     * rebuilt and initView runs again.
     */
    private Observer eventBusObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBroadcast = new LoginBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fresh");
        intentFilter.addAction("logout");
        // Registered in onCreate and unregistered in onDestroy, so the receiver spans the
        // fragment's whole life, not just its view's.
        registerLocalBroadcast(loginBroadcast, intentFilter);
        // The fragment must be created with an arguments bundle; if the keys are missing, the
        // offset is 0 and the date is empty.
        dateOffset = getArguments().getInt("postion", 0);
        date = getArguments().getString("date", "");
    }


    private void initViewModel() {
        if (getActivity() == null)
            return;
        dailyWriteViewModel = ViewModelProviders.of(this).get(DailyWriteViewModel.class);
        // Observed with the view lifecycle, so updates stop once the view is destroyed. Status 1
        // means success; any other value shows the retry view.
        dailyWriteViewModel.getWriteDetailData().observe(getViewLifecycleOwner(), new Observer<DailyWriteBean>() {
            @Override
            public void onChanged(DailyWriteBean bean) {
                if (bean.status == 1) {
                    showData(bean);
                } else {
                    showErrorLayout();
                }
            }
        });
    }

    public void showData(DailyWriteBean bean) {


        layoutDailyV11Binding.contantRl.setVisibility(View.VISIBLE);
        layoutDailyV11Binding.errorLayout.setVisibility(View.GONE);
        // Tags the bean with this page's offset before posting it, so the posted
        // "DailyWriteDetailBean" carries the day it belongs to.
        bean.postion = dateOffset;
        EventBusUtils.postEvent("DailyWriteDetailBean", bean);
        dailyWriteBean = bean;

        // An empty Chinese sentence hides the whole practice section.
        if (Utils.isNull2(bean.contentZh)) {
            layoutDailyV11Binding.practiceLl.setVisibility(View.GONE);
        } else {
            layoutDailyV11Binding.practiceLl.setVisibility(View.VISIBLE);
            layoutDailyV11Binding.practiceZhTv.setText(bean.contentZh);
        }

        if (bean.todayLearnBeans != null && bean.todayLearnBeans.size() > 0) {
            layoutDailyV11Binding.learnLl.setVisibility(View.VISIBLE);
            addlearnDetailItem(bean.todayLearnBeans, layoutDailyV11Binding.learnDetailLl);
        } else {
            layoutDailyV11Binding.learnLl.setVisibility(View.GONE);
        }
        // Only page 0 touches the submit tip, and it stays visible until the
        // "daily_write_submit_show" flag is set. Example: offset 0, flag false and no saved
        // practice leave both the tip and the submit button visible.
        if (dateOffset == 0) {
            layoutDailyV11Binding.tvSubmitTips.setVisibility(SharedPreferencesHelper.getBoolean(KApp.getApplication(),
                    "daily_write_submit_show", false) ? View.GONE : View.VISIBLE);
        }
        // A saved practice is shown only to a logged-in user. It swaps the submit button for the
        // analysis button and hides the tip, overriding the step above.
        if (!Utils.isNull2(bean.myPractice) && BaseUtils.isLogin(KApp.getApplication())) {
            layoutDailyV11Binding.myPracticeLl.setVisibility(View.VISIBLE);
            layoutDailyV11Binding.myPracticeTv.setText(bean.myPractice);
            layoutDailyV11Binding.btnSubmit.setVisibility(View.GONE);
            layoutDailyV11Binding.btnAnalysis.setVisibility(View.VISIBLE);
            layoutDailyV11Binding.tvSubmitTips.setVisibility(View.GONE);
        } else {
            layoutDailyV11Binding.myPracticeLl.setVisibility(View.GONE);
            layoutDailyV11Binding.btnSubmit.setVisibility(View.VISIBLE);
            layoutDailyV11Binding.btnAnalysis.setVisibility(View.GONE);
        }

    }

    private void addlearnDetailItem(ArrayList<TodayLearnBean> learnBeans, LinearLayout naterials_Ll) {
        // The container is cleared first so that a reload does not append a second copy of the
        // items.
        naterials_Ll.removeAllViews();
        for (TodayLearnBean bean : learnBeans) {
            // Inflated with attachToRoot set to true, so each item is added to the container as it
            // is created.
            LayoutLearnDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.a72, naterials_Ll, true);
            if (!Utils.isNull2(bean.contentEn)) {
                binding.lernEnTv.setText(bean.contentEn);
                if (!Utils.isNull2(bean.contentZh)) {
                    binding.lernZhTv.setText(bean.contentZh);
                    binding.lernZhTv.setVisibility(View.VISIBLE);
                }
                binding.labelTv.setText(bean.label);
                // Tapping the English text copies it to the clipboard
                binding.lernEnTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseUtils.getClipboard(getContext()).setText(bean.contentEn);
                        KToast.show(getContext(), "复制成功");
                    }
                });
            } else {
                // Without English text, the Chinese text goes into the English slot and gets no
                // copy-on-tap.
                binding.lernEnTv.setText(bean.contentZh);
                binding.labelTv.setText(bean.label);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutDailyV11Binding = DataBindingUtil.inflate(inflater, R.layout.a6o, container, false);
        return layoutDailyV11Binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the observer must exist before loadData runs, and loadData uses the view
        // model that initViewModel creates.
        initViewModel();
        loadData();
        initView();
    }


    private void initView() {

        layoutDailyV11Binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseUtils.isLogin(KApp.getApplication())) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    // Logged-in users get the edit dialog for the current bean; everyone else is
                    // sent to Login.
                    DailyWriteEditDialog dialog = new DailyWriteEditDialog(getActivity(), dailyWriteBean);
                    dialog.show(getChildFragmentManager());
                    addStatic("start");
                }
            }
        });
        layoutDailyV11Binding.btnAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DailyWriteResultActivity.class);
                intent.putExtra("data", dailyWriteBean);
                startActivity(intent);
                addStatic("explanation");
            }
        });
        // Widens the touch area of the small re-edit icon by 100 on each side.
        Utils.expandViewTouchDelegate(layoutDailyV11Binding.practiceChangIv, 100, 100, 100,
                100);
        layoutDailyV11Binding.practiceChangIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the edit dialog for the current bean without the login check that the
                // submit button makes.
                DailyWriteEditDialog dialog = new DailyWriteEditDialog(getActivity(), dailyWriteBean);
                dialog.show(getChildFragmentManager());
                addStatic("reedit");
            }
        });

        if (eventBusObserver == null) {
            eventBusObserver = new Observer<String>() {
                @Override
                public void onChanged(String transId) {
                    // A success on page 0 hides the tip and sets the flag, so later loads of that
                    // page keep the tip hidden.
                    if (dateOffset == 0) {
                        layoutDailyV11Binding.tvSubmitTips.setVisibility(View.GONE);
                        SharedPreferencesHelper.setBoolean(KApp.getApplication(),
                                "daily_write_submit_show", true);
                    }
                    // Only the page whose bean has the posted transId reloads; transId must be
                    // non-null for the equals call.
                    if (dailyWriteBean != null && dailyWriteBean.transId.equals(transId)) {
                        loadData();
                    }

                }
            };
            // The fragment, not its view lifecycle, is the owner here, and the null check above
            // keeps a rebuilt view from adding a second observer.
            EventBusUtils.observeEvent("daily_write_edit_success"
                    , String.class, this, eventBusObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Undoes the registration made in onCreate.
            unregisterLocalBroadcast(loginBroadcast);
            dailyWriteBean = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    class LoginBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both "fresh" and "logout" reload the bean, so a login change updates the
            // saved-practice and button states.
            loadData();
        }
    }

    public void showErrorLayout() {
        layoutDailyV11Binding.contantRl.setVisibility(View.GONE);
        layoutDailyV11Binding.errorLayout.setVisibility(View.VISIBLE);
        layoutDailyV11Binding.loadingMsg.setText("加载失败，点击重新加载");
        layoutDailyV11Binding.errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    /**
     * Reuses the error layout as the loading view by setting its text to "loading"; showData or
     * showErrorLayout replaces it once the result arrives.
     */
    private void showProgress() {
        layoutDailyV11Binding.contantRl.setVisibility(View.GONE);
        layoutDailyV11Binding.errorLayout.setVisibility(View.VISIBLE);
        layoutDailyV11Binding.loadingMsg.setText("loading");
    }

    /**
     * Each call shows the loading view and asks the view model for this page's date; the result
     * arrives through the observer set up in initViewModel.
     */
    public void loadData() {
        showProgress();
        dailyWriteViewModel.loadWriteDetailData(date);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this page becomes visible it reposts the held bean, so "DailyWriteDetailBean"
        // subscribers get the visible page's bean; nothing is posted before the first load
        // finishes.
        if (isVisibleToUser) {
            if (dailyWriteBean != null)
                EventBusUtils.postEvent("DailyWriteDetailBean", dailyWriteBean);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Logs which button on the home page was tapped, under the "btn" parameter.
     */
    public void addStatic(String btn) {
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("writing_home_click");
        builder.eventType(EventType.GENERAL);
        builder.eventParam("btn", btn);
        KsoStatic.onEvent(builder.build());
    }
}
