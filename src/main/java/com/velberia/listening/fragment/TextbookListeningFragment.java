/*
 * Shows the lesson list of the user's current textbook and starts or cancels per-section resource
 * downloads. The fragment-scoped TextbookViewModel supplies the list and the current book, and is
 * asked to reload on every resume; its observers fill the adapter or switch to a no-data or
 * network-error panel. Download taps come back through the adapter callback, become a
 * RequestWrapper and are posted to the activity-scoped ListeningViewModel. Progress and completion
 * events from the activity-scoped DownloadProgressViewModel are matched to rows by section id and
 * sent to the adapter as change payloads.
 */
package com.velberia.listening.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.listening.TextbookSelectionActivity;
import com.velberia.listening.adapter.TextbookListAdapter;
import com.velberia.listening.download.RequestWrapper;
import com.velberia.listening.model.IListeningItemData;
import com.velberia.listening.viewmodel.DownloadProgressViewModel;
import com.velberia.listening.viewmodel.ListeningViewModel;
import com.velberia.listening.viewmodel.TextbookViewModel;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.util.List;

public class TextbookListeningFragment extends BaseFragment implements TextbookListAdapter.IListeningItemDownloadCallback {

    private TitleAView titleAView;
    private ErrorPage errorPage;
    private View noDataView;
    private View contentView;
    private TextbookViewModel viewModel;
    private Dialog mLoadingDialog;
    private ListeningViewModel download;
    private DownloadProgressViewModel progressViewModel;
    private TextbookListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TextbookViewModel.class);
        mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), null);
        // Activity-scoped, so download requests and progress events are shared with anything else
        // in the same activity that asks for these classes, which is why the observers below
        // filter events by type.
        download = new ViewModelProvider(getActivity()).get(ListeningViewModel.class);
        progressViewModel = new ViewModelProvider(getActivity()).get(DownloadProgressViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_textbook_listening_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorPage = view.findViewById(R.id.ui_error_page_id);
        titleAView = view.findViewById(R.id.title_current);
        noDataView = view.findViewById(R.id.textbook_no_data);
        contentView = view.findViewById(R.id.textbook_content_view);
        RecyclerView mRecyclerView = view.findViewById(R.id.textbook_section_list_recycler_view);
        adapter = new TextbookListAdapter(getContext());
        adapter.setItemDownloadCallback(this);

        mRecyclerView.setAdapter(adapter);

        view.findViewById(R.id.btn_listening_textbook_select).setOnClickListener(v ->
                gotoSelect()
        );
        // A non-empty list replaces the adapter data, while a null or empty one leaves the old
        // adapter data in place and only swaps the visible panel.
        viewModel.getListeningLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data != null && !data.isEmpty()) {
                hideNoDataView();
                adapter.setData(data);
            } else {
                showNoDataView();
            }
        });

        TextView currentTextbook = view.findViewById(R.id.tv_current_textbook);
        currentTextbook.setOnClickListener(v -> gotoSelect());

        viewModel.getCurrentTextbookMutableLiveData().observe(getViewLifecycleOwner(), textbook -> {
            // Re-registered on every current-book change so the action captures the latest book
            // id; unlike gotoSelect, it opens the selection screen without the network and login
            // checks.
            titleAView.setRight("去切换", v -> {
                Intent intent = new Intent(getContext(), TextbookSelectionActivity.class);
                intent.putExtra("current", textbook.bookId);
                startActivity(intent);
            });
            currentTextbook.setText(textbook.bookName);
        });

        // Type 1 is the code onItemDownload gives textbook items, so progress for CET downloads is
        // ignored here; the state goes to the adapter as a change payload instead of forcing a
        // plain full rebind.
        progressViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), state -> {
            if (state.requestWrapper == null) return;
            if (state.requestWrapper.getType() != 1) return;
            int targetPosition = findTargetIndex(state.requestWrapper.getSectionId());
            // Events for sections not in the current list, such as those left over after switching
            // textbooks, are dropped.
            if (targetPosition < 0) return;
            adapter.notifyItemChanged(targetPosition, state);
        });

        progressViewModel.getDoneLiveData().observe(getViewLifecycleOwner(), state -> {
            if (state.requestWrapper == null) return;
            if (state.requestWrapper.getType() != 1) return;
            int targetPosition = findTargetIndex(state.requestWrapper.getSectionId());
            if (targetPosition < 0) return;
            // The cached flag is set on the model before notifying, so the rebind already sees the
            // resource as cached.
            adapter.getDatas().get(targetPosition).setResourceCached(true);
            adapter.notifyItemChanged(targetPosition, state);
        });
    }

    /**
     * Network is checked before login, so an offline user gets the toast rather than a login
     * prompt.
     */
    private void gotoSelect() {
        if (!BaseUtils.isNetConnect(getContext())) {
            KToast.show(getContext().getApplicationContext(), getContext().getString(R.string.not_found_net));
            return;
        }
        if (!BaseUtils.isLogin(getContext())) {
            doLogin();
            return;
        }
        startActivity(new Intent(getContext(), TextbookSelectionActivity.class));
    }

    /**
     * Linear search that returns the first row whose id equals sectionId, or -1 when the data is
     * null, empty or has no match; e.g. ids [11, 15, 20] with sectionId 15 give 1.
     */
    private int findTargetIndex(int sectionId) {
        if (adapter.getDatas() == null) return -1;
        if (adapter.getDatas().isEmpty()) return -1;
        List<IListeningItemData> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); ++i) {
            if (datas.get(i).getId() == sectionId) {
                return i;
            }
        }
        return -1;
    }

    private void hideNoDataView() {
        noDataView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the no-data view or the network-failure error page by connectivity at call time; the
     * list content is hidden in both cases.
     */
    private void showNoDataView() {
        if (Utils.isNetworkConnected(getContext())) {
            errorPage.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            errorPage.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
        }

        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched each time the fragment returns to the foreground, such as after
        // the selection activity closes.
        viewModel.loadListeningListOnRecentTextbook();
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_module_englishlisten_list_show")
                .eventType(EventType.GENERAL)
                .eventParam("page_name", "jiaocaitingli")
                .build());
    }

    /**
     * Called by the adapter when a row's download control is tapped; items with no download source
     * are ignored, and the same wrapper fields serve both a cancel and a new download.
     */
    @Override
    public void onItemDownload(IListeningItemData data) {
        if (TextUtils.isEmpty(data.downloadSource())) {
            return;
        }

        // Maps the item kind to the numeric type code carried by RequestWrapper, with CET as 0 and
        // TEXTBOOK as 1; a null type matches neither, falls to -1 and ends the call.
        int fromType;
        if (data.getFromType() == IListeningItemData.Type.CET) {
            fromType = 0;
        } else if (data.getFromType() == IListeningItemData.Type.TEXTBOOK) {
            fromType = 1;
        } else {
            fromType = -1;
        }
        if (fromType == -1) return;

        RequestWrapper wrapper = RequestWrapper.newBuilder()
                .withType(fromType)
                .withSectionId(data.getId())
                .withSource(data.downloadSource())
                .build();
        // status 2: a download is running, so a tap cancels it
        if (data.downloadStatus() == 2) {
            download.postCancel(wrapper);
        } else {
            download.postDownload(wrapper);
        }
    }
}
