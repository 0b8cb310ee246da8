/*
 * Shows the courses currently downloading and lets the user start or pause all of them, open one,
 * or delete selected ones in an edit mode. Each switch between normal and edit mode rebuilds the
 * title bar's action area, and the binding flags isEdit, isSelectAll and deleteEnable drive the
 * bottom buttons. The list and binder come from the inherited download wrapper; data arrives
 * through CourseViewModel live data. Download state callbacks with state 0 remove rows, and the
 * screen finishes once the list is empty. The start-all button toggles on the inherited
 * currentButtonStatus, which is 0 for paused and 1 for downloading.
 */
package com.velberia.course.cache;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.CourseViewModel;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.R;
import com.velberia.course.databinding.ActivityCourseDownloadingLayoutBinding;
import com.velberia.course.download.bean.DownloadingBean;
import com.velberia.course.ui.list.OnCourseItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CourseDownloadingActivity extends CacheDownloadWrapper implements OnCourseItemClickListener<ICourseDownloadData> {

    /**
     * Its action area is cleared and refilled on every mode switch, so only one action button is
     * shown at a time.
     */
    private TitleBar titleBar;
    /**
     * True only between updateTitleBarEdit and updateTitleBarNoEdit; state callbacks and the back
     * key both read it.
     */
    private boolean isEdit;

    private ActivityCourseDownloadingLayoutBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before updateTitleBarNoEdit, which writes binding flags and would fail on a
        // null binding.
        binding = DataBindingUtil.setContentView(CourseDownloadingActivity.this, R.layout.activity_course_downloading_layout);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(CourseDownloadingActivity.this, "正在下载");
        // Starts in normal mode, which also sets isSelectAll to true and leaves delete unchanged.
        updateTitleBarNoEdit();

        downloadAdapter.setItemClickListener(this);
        // The adapter reports selection changes here, and they are mirrored into the binding so
        // the bottom buttons follow the checkboxes.
        downloadAdapter.setAllSelectedStateChanged(new CourseDownloadAdapter.OnEditSelectedStateChanged() {
            @Override
            public void onAllSelectChanged(boolean allChecked) {
                binding.setIsSelectAll(allChecked);
            }

            @Override
            public void onOneSelectChanged(boolean enbale) {
                binding.setDeleteEnable(enbale);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(downloadAdapter);

        // Selects every row and always enables delete; isSelectAll is only changed when selectAll
        // returns true.
        binding.btnSelectAll.setOnClickListener((View view) -> {
            if (downloadAdapter.selectAll(true)) {
                binding.setIsSelectAll(false);
            }
            binding.setDeleteEnable(true);

        });
        // Clears every selection and always disables delete.
        binding.btnCancelAll.setOnClickListener((View view) -> {
            if (downloadAdapter.selectAll(false)) {
                binding.setIsSelectAll(true);
            }
            binding.setDeleteEnable(false);
        });
        binding.btnDelete.setOnClickListener((View view) -> deleteSelectedItems());
        binding.btnStartAll.setOnClickListener((View view) -> onDownloadAllClicked());
        // Called last, after the adapter and its listeners are attached, so the first emitted data
        // has somewhere to go.
        loadData();
    }

    /**
     * Returns early on a null or empty list and leaves the delete button as it was. The Observable
     * has no scheduler, so selected rows are collected and onSuccess runs synchronously on the
     * calling thread. The delete button is disabled before collecting, and stays disabled when
     * nothing was selected.
     */
    private void deleteSelectedItems() {
        if (downloadAdapter.getDatas() == null || downloadAdapter.getDatas().isEmpty()) {
            return;
        }
        binding.setDeleteEnable(false);
        Observable.fromIterable(downloadAdapter.getDatas())
                .filter((data) -> {
                    return data.isSelected();
                })
                .collect((Callable<ArrayList<ICourseDownloadData>>) ArrayList::new, (list, item) -> list.add(item))
                .subscribe(new SingleObserver<ArrayList<ICourseDownloadData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<ICourseDownloadData> list) {
                        if (list.isEmpty()) {
                            KToast.show(getApplicationContext(), "请选择要删除的选项");
                        } else {
                            // The rows leave the adapter list first; removeAll matches them by
                            // equals.
                            downloadAdapter.getDatas().removeAll(list);
                            for (ICourseDownloadData data : list) {
                                // Without a binder the rows still vanish from the list, but no
                                // delete request is sent.
                                if (downloadBinder != null) {
                                    downloadBinder.delete(data.getCourseId(), data.getId(), data.getUrl());
                                }
                            }
                            // Deleting every row closes the screen instead of showing an empty
                            // list.
                            if (downloadAdapter.getDatas().isEmpty()) {
                                finish();
                            } else {
                                downloadAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * Leaves edit mode. It shows back, replaces the action area with the edit icon, turns the
     * adapter's edit mode off and clears every selection. Clearing the area first keeps buttons
     * from piling up over repeated switches.
     */
    private void updateTitleBarNoEdit() {
        LinearLayout linearLayout = titleBar.findViewById(R.id.opera_area);
        titleBar.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        titleBar.addOperaView(new BaseActivity.ButtonBuilder(CourseDownloadingActivity.this)
                .setIcon(R.drawable.library_icon_50_edit)
                .setOnItemClickListener((View view) -> updateTitleBarEdit()).build());
        isEdit = false;
        if (downloadAdapter != null) {
            downloadAdapter.updateEditMode(false);
            downloadAdapter.selectAll(false);
        }
        binding.setIsEdit(isEdit);
        binding.setIsSelectAll(true);
    }

    /**
     * Enters edit mode. It hides back and shows a text button that returns to normal mode.
     * Selections are kept, not cleared.
     */
    private void updateTitleBarEdit() {
        LinearLayout linearLayout = titleBar.findViewById(R.id.opera_area);
        titleBar.findViewById(R.id.btn_back).setVisibility(View.GONE);
        linearLayout.removeAllViews();
        titleBar.addOperaView(new BaseActivity.ButtonBuilder(CourseDownloadingActivity.this).setText("取消", getResources().getColor(R.color.color_3)).setOnItemClickListener((View view) -> updateTitleBarNoEdit()).build());
        isEdit = true;
        if (downloadAdapter != null) {
            downloadAdapter.updateEditMode(true);
        }
        binding.setIsEdit(isEdit);
        binding.setIsSelectAll(true);

    }

    /**
     * The load is requested, then the live data is observed for this activity's lifecycle. Each
     * emission goes to the inherited onDataLoaded.
     */
    private void loadData() {
        CourseViewModel viewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        viewModel.loadAllDownloadingData();
        viewModel.getAllDownloadingLiveData().observe(this, this::onDataLoaded);
    }

    // buttonStatus: 0 = not started, 1 = downloading, 2 = all cached
    @Override
    public void onAllCachedButtonStatus(int buttonStatus) {
        // Status 2 hides the button. Statuses 0 and 1 show it enabled with the start or pause
        // text, and any other value only makes it visible. For example, after pausing, status 0
        // shows the start text.
        if (buttonStatus == 2) {
            binding.btnStartAll.setVisibility(View.GONE);
        } else {
            binding.btnStartAll.setVisibility(View.VISIBLE);
            if (buttonStatus == 0) {
                binding.btnStartAll.setEnabled(true);
                binding.btnStartAll.setText("全部开始");
            } else if (buttonStatus == 1) {
                binding.btnStartAll.setEnabled(true);
                binding.btnStartAll.setText("全部暂停");
            }
        }
    }

    /**
     * Only state 0 is handled here, and every other state goes to the parent. An already empty
     * list finishes the screen without removing anything. Otherwise the row is dropped only when
     * indexAvailable accepts the position, then the list is redrawn.
     */
    @Override
    protected void onStateChanged(int position, int state, int progress, long fileSize) {
        // state 0: the item was deleted
        if (state == 0) {
            if (downloadAdapter.getDatas().isEmpty()) {
                finish();
            } else {
                if (indexAvailable(position)) {
                    downloadAdapter.getDatas().remove(position);
                    downloadAdapter.notifyDataSetChanged();
                }
                // In edit mode the removed row changes which rows remain, so the adapter
                // recomputes its all-selected state.
                if (isEdit) {
                    downloadAdapter.checkAllSelectedState();
                }
            }
        } else {
            super.onStateChanged(position, state, progress, fileSize);
        }
    }

    /**
     * Synchronized on the activity, and returns at once when checkDownloadClickAvailable is false.
     * Status 0 starts downloads and becomes 1; status 1 pauses all and becomes 0; any other status
     * does nothing.
     */
    protected synchronized void onDownloadAllClicked() {
        if (!checkDownloadClickAvailable()) {
            return;
        }
        if (currentButtonStatus == 0) {
            List<ICourseDownloadData> downloadList = getChapterDownloadList();
            for (ICourseDownloadData downloadData : downloadList) {
                // Skips rows with an empty URL or cached media. For three rows, one cached and one
                // without URL, only one start call is made. The status still becomes 1 even if no
                // row was started.
                if (!TextUtils.isEmpty(downloadData.getUrl()) && !downloadData.isMediaCached()) {
                    // The last two arguments are passed as an empty string and null.
                    downloadBinder.start(
                            downloadData.getCourseId(),
                            downloadData.getId(),
                            downloadData.getTitle(),
                            downloadData.getUrl(),
                            downloadData.getName(),
                            downloadData.getTeacherName(),
                            "",
                            null);
                }
            }
            currentButtonStatus = 1;
            onAllCachedButtonStatus(1);
        } else if (currentButtonStatus == 1) {
            downloadBinder.pauseAll();
            currentButtonStatus = 0;
            onAllCachedButtonStatus(0);
        }
    }

    /**
     * Emits the migration callback's downloading list at most once, then completes. A null
     * callback, or a null or empty list, completes with no item. subscribeOn(io) runs this body
     * off the main thread.
     */
    @Override
    public Observable<List<DownloadingBean>> getDownloadingObservable() {
        return Observable.create(new ObservableOnSubscribe<List<DownloadingBean>>() {

            @Override
            public void subscribe(ObservableEmitter<List<DownloadingBean>> emitter) throws Exception {
                ICourseModuleMigrationTempCallback tempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
                if (tempCallback != null) {
                    List<DownloadingBean> downloadingBeans = tempCallback.getAllDownloadingList();
                    if (downloadingBeans != null && !downloadingBeans.isEmpty()) {
                        emitter.onNext(downloadingBeans);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Forwards the tapped row to the inherited click handling.
     */
    @Override
    public void onItemClick(ICourseDownloadData data) {
        onDownLoadItemClicked(data);
    }


    /**
     * In edit mode, back leaves edit mode instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (!isEdit) {
            super.onBackPressed();
        } else {
            updateTitleBarNoEdit();
        }

    }

}
