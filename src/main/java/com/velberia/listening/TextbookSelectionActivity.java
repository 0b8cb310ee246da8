/*
 * Lets the user pick a textbook. Categories loaded by TextbookViewModel fill a tag flow layout, a
 * tag click loads that category's textbooks into the list, and choosing one asks the view model to
 * select it. A progress dialog stays up from the choice until the select result arrives; that
 * result shows a toast and closes the screen on success.
 */
package com.velberia.listening;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.listening.adapter.NoDataAdapter;
import com.velberia.listening.adapter.TextbookCategoryAdapter;
import com.velberia.listening.adapter.TextbookSelectionAdapter;
import com.velberia.listening.model.ITextbookSelectionItemData;
import com.velberia.listening.model.TextbookCategoryData;
import com.velberia.listening.viewmodel.TextbookViewModel;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.List;

public class TextbookSelectionActivity extends BaseActivity implements TextbookSelectionAdapter.ITextbookSelectedCallback {
    private KTagFlowLayout flowLayout;
    private RecyclerView recyclerView;
    private TextbookSelectionAdapter adapter;
    private TextbookViewModel viewModel;
    private ErrorPage errorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textbook_selection_layout);
        errorPage = findViewById(R.id.ui_error_page_id);
        flowLayout = findViewById(R.id.textbook_selection_flow);
        viewModel = new ViewModelProvider(this).get(TextbookViewModel.class);
        // The load starts before observing; LiveData delivers its latest value once the observer
        // is active, so an early result is not lost.
        viewModel.loadTextbookCategory();
        viewModel.getCategoryLiveData().observe(this, list -> whenCategoryLoaded(list));
        // The current selection comes from the "current" extra and is -1 when absent; it is handed
        // to the adapter as its default index.
        int defaultSelectIndex = getIntent().getIntExtra("current", -1);
        recyclerView = findViewById(R.id.textbook_list_recycler_view);
        adapter = new TextbookSelectionAdapter(this, defaultSelectIndex);
        adapter.setTextbookSelectedCallback(this);
        recyclerView.setAdapter(adapter);
        viewModel.getSelectionLiveData().observe(this, list -> whenTextbooksLoaded(list));
        viewModel.getSelectTextbookLiveData().observe(this, isSuccess -> {
            dismissProgressDialog();
            if (isSuccess) {
                KToast.show(getApplicationContext(), "选择成功");
                finish();
            } else {
                KToast.show(getApplicationContext(), "选择失败");
            }
        });
    }

    private void whenCategoryLoaded(List<TextbookCategoryData> list) {
        // A null list stands for a failed load and shows the error page instead of tags.
        if (list == null) {
            showErrorView();
            return;
        }
        errorPage.setVisibility(View.GONE);
        // The listener captures this list, so tag positions index into the categories most
        // recently loaded.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            viewModel.loadTextbooksByCatId(list.get(position).catid);
            return true;
        });
        flowLayout.setAdapter(new TextbookCategoryAdapter(this, list), 0);
    }

    private void showErrorView() {
        errorPage.setVisibility(View.VISIBLE);
        // With a network the failure is shown as no data, otherwise as a network failure.
        if (Utils.isNetConnect(this)) {
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        } else {
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
        }
    }

    private void whenTextbooksLoaded(List<ITextbookSelectionItemData> list) {
        // A null list swaps in a placeholder adapter. The real adapter is reattached only while
        // that placeholder is present, so later loads just replace its data.
        if (list == null) {
            recyclerView.setAdapter(new NoDataAdapter());
            return;
        }
        if (recyclerView.getAdapter() instanceof NoDataAdapter) {
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(adapter);
        }
        adapter.setData(list);
    }

    @Override
    public void onSelected(int position) {
        // The dialog is dismissed by the select-result observer in onCreate on both success and
        // failure.
        showProgressDialog();
        viewModel.selectOneTextbook(position);
        // The click event is logged whether or not the selection later succeeds.
        EventParcel eventParcel = EventParcel.newBuilder()
                .eventName("home_module_englishlisten_choose_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", "start_study")
                .build();
        KsoStatic.onEvent(eventParcel);
    }
}
