/*
 * Shows the CET listening list: category tags in a flow layout, the items of the selected
 * category, and the download progress of each item. The fragment's own TextbookViewModel loads
 * categories and lists into LiveData. Download and cancel requests go through the activity-scoped
 * ListeningViewModel. Progress and completion come back from the activity-scoped
 * DownloadProgressViewModel; they are filtered to type 0 and matched to rows by section id. A tap
 * that needs the detail page is stored as pending data and opened in onResume, which also reloads
 * the current list and logs a list-show event.
 */
package com.velberia.listening.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;
import com.velberia.listening.ListeningDetailActivity;
import com.velberia.listening.adapter.NoDataAdapter;
import com.velberia.listening.adapter.TextbookCategoryAdapter;
import com.velberia.listening.adapter.TextbookListAdapter;
import com.velberia.listening.download.RequestWrapper;
import com.velberia.listening.model.IListeningItemData;
import com.velberia.listening.model.PendingData;
import com.velberia.listening.model.TextbookCategoryData;
import com.velberia.listening.viewmodel.DownloadProgressViewModel;
import com.velberia.listening.viewmodel.ListeningViewModel;
import com.velberia.listening.viewmodel.TextbookViewModel;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.util.List;

/**
 * Registers itself with the adapter for both download clicks and pending detail navigation.
 */
public class CETListeningFragment extends BaseFragment implements TextbookListAdapter.IListeningItemDownloadCallback, TextbookListAdapter.IPendingIntentCallback {

    private TextbookViewModel viewModel;

    private ListeningViewModel download;
    private DownloadProgressViewModel progressViewModel;

    private TextbookListAdapter adapter;

    private KTagFlowLayout flowLayout;

    private ErrorPage errorPage;

    private List<TextbookCategoryData> categoryDataList;

    /**
     * Index of the selected tag in categoryDataList. It stays -1 until a tag is clicked, and while
     * it is -1, loadData skips reloading the list.
     */
    private int currentPosition = -1;
    /**
     * 标记是否加载过一次分类
     */
    private boolean dataLoaded = false;
    /**
     * 待跳转到详情页面的数据，在 onResume 时处理
     */
    private PendingData<IListeningItemData> pendingData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TextbookViewModel.class);
        // The download and progress view models are scoped to the activity, so they are shared
        // with the activity's other holders; the category and list model belongs to this fragment
        // alone.
        download = new ViewModelProvider(getActivity()).get(ListeningViewModel.class);
        progressViewModel = new ViewModelProvider(getActivity()).get(DownloadProgressViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cet_listening_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flowLayout = view.findViewById(R.id.cet_category_flow);
        errorPage = view.findViewById(R.id.ui_error_page_id);

        RecyclerView recyclerView = view.findViewById(R.id.cet_list_recycler_view);
        adapter = new TextbookListAdapter(getContext());
        adapter.setItemDownloadCallback(this);
        adapter.setPendingIntentCallback(this);
        recyclerView.setAdapter(adapter);

        // The load starts before the observers attach; LiveData still delivers its latest value
        // once it is observed.
        viewModel.loadCetCategory();
        viewModel.getCategoryLiveData().observe(getViewLifecycleOwner(), this::whenCategoryLoaded);
        viewModel.getListeningLiveData().observe(getViewLifecycleOwner(), textbookListenings -> {
            // A null list swaps in NoDataAdapter. The next non-null list puts the original adapter
            // back, so its callbacks are kept.
            if (textbookListenings == null) {
                recyclerView.setAdapter(new NoDataAdapter());
            } else {
                if (recyclerView.getAdapter() instanceof NoDataAdapter) {
                    recyclerView.setAdapter(adapter);
                }
                adapter.setData(textbookListenings);
            }
        });

        flowLayout.setOnTagClickListener((v, position, parent) -> {
            // The show event is logged only when the selection changes, but the list reloads on
            // every click, including a click on the current tag.
            if (position != currentPosition) {
                onEvent(String.valueOf(categoryDataList.get(position).catid));
            }
            currentPosition = position;
            viewModel.loadCetListByCatId(categoryDataList.get(position).catid);
            return true;
        });

        progressViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), downloadInfo -> {
            if (downloadInfo.requestWrapper == null) {
                return;
            }

            // Type 0 is the value onItemDownload assigns to CET items; progress for other types is
            // ignored here.
            if (downloadInfo.requestWrapper.getType() != 0) {
                return;
            }

            // Progress that arrives before categories have loaded is dropped, not queued.
            if (!dataLoaded) {
                // 没数据的时候，直接退出
                return;
            }

            int index = findTargetIndex(downloadInfo.requestWrapper.getSectionId());
            if (index < 0) {
                return;
            }

            Log.d("CETListeningFragment", "onProgress: status " + downloadInfo.status);
            // Passes downloadInfo as the change payload for the one matching row.
            adapter.notifyItemChanged(index, downloadInfo);
        });

        progressViewModel.getDoneLiveData().observe(getViewLifecycleOwner(), downloadInfo -> {
            if (downloadInfo.requestWrapper == null) {
                return;
            }

            if (downloadInfo.requestWrapper.getType() != 0) {
                return;
            }

            if (!dataLoaded) {
                // 没数据的时候，直接退出
                return;
            }

            int index = findTargetIndex(downloadInfo.requestWrapper.getSectionId());
            if (index < 0) {
                return;
            }
            IListeningItemData data = adapter.getDatas().get(index);
            // The row is marked cached before it is notified, so the rebind sees the new state.
            data.setResourceCached(true);
            adapter.notifyItemChanged(index, downloadInfo);
        });
    }

    /**
     * Linear search that returns the first row whose id equals sectionId, or -1 when the list is
     * null, empty or has no match; for example, ids [5, 9, 9] with sectionId 9 give 1.
     */
    private int findTargetIndex(int sectionId) {
        // 找到当前 sectionId 的部位，更新其数据
        if (adapter.getDatas() == null) {
            return -1;
        }
        if (adapter.getDatas().isEmpty()) {
            return -1;
        }

        List<IListeningItemData> listenings = adapter.getDatas();
        int index = -1;
        for (int i = 0; i < listenings.size(); i++) {
            if (listenings.get(i).getId() == sectionId) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查是否有 pending 的页面跳转
        if (pendingData != null && pendingData.get() != null) {
            IListeningItemData data = pendingData.get();
            Intent intent = new Intent(getContext(), ListeningDetailActivity.class);
            // 详情页面据此识别来源类型
            intent.putExtra("type", data.getFromType());
            intent.putExtra("id", data.getId());
            getContext().startActivity(intent);
            // Cleared after starting the activity, so each pending tap opens the detail page at
            // most once.
            pendingData = null;
        }
        // Runs on every resume, so coming back from the detail page reloads the list and logs the
        // show event again for the selected category.
        loadData();
        if (categoryDataList != null && !categoryDataList.isEmpty() && currentPosition >= 0) {
            onEvent(String.valueOf(categoryDataList.get(currentPosition).catid));
        }
    }

    private void onEvent(String catId) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_module_englishlisten_list_show")
                .eventType(EventType.GENERAL)
                .eventParam("page_name", String.valueOf(catId))
                .build());
    }

    /**
     * Until categories have arrived, each call retries the category load; after that it reloads
     * only the selected category's list.
     */
    private void loadData() {
        if (!dataLoaded) {
            viewModel.loadCetCategory();
        } else {
            if (categoryDataList == null || currentPosition < 0) {
                return;
            }
            viewModel.loadCetListByCatId(categoryDataList.get(currentPosition).catid);
        }
    }

    private void whenCategoryLoaded(List<TextbookCategoryData> data) {
        // A null list counts as failure and shows the error page. A non-null list, even an empty
        // one, marks the data as loaded and hides the error page; currentPosition is not changed
        // here.
        if (data == null) {
            showErrorPage();
            return;
        }

        dataLoaded = true;
        errorPage.setVisibility(View.GONE);
        categoryDataList = data;
        flowLayout.setAdapter(new TextbookCategoryAdapter(getContext(), data), 0);
    }

    private void showErrorPage() {
        errorPage.setVisibility(View.VISIBLE);
        // When the device is connected the no-data state is shown, and when it is offline the
        // network-failure state.
        if (Utils.isNetworkConnected(getContext())) {
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        } else {
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
        }
    }

    @Override
    public void onItemDownload(IListeningItemData data) {
        if (TextUtils.isEmpty(data.downloadSource())){
            return;
        }
        if (TextUtils.isEmpty(data.downloadSource())) {
            return;
        }
        int type;
        if (data.getFromType() == IListeningItemData.Type.CET) {
            type = 0;
        } else if (data.getFromType() == IListeningItemData.Type.TEXTBOOK) {
            type = 1;
        } else {
            type = -1;
        }

        if (type == -1) {
            return;
        }
        RequestWrapper wrapper = RequestWrapper.newBuilder()
                .withType(type)
                .withSectionId(data.getId())
                .withSource(data.downloadSource())
                .build();
        // 2 表示正在下载，再次点击则取消
        if (data.downloadStatus() == 2) {
            // A status of 2 means the item is downloading, so the tap cancels it; any other status
            // starts a new download.
            download.postCancel(wrapper);
        } else {
            download.postDownload(wrapper);
        }
    }

    @Override
    public void onPending(PendingData<IListeningItemData> data) {
        // Only stored here; onResume performs the navigation.
        pendingData = data;
    }
}
