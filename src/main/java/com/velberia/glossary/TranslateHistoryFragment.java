/*
 * Lists translation history records from the local database, with an empty page shown when there
 * are none. getInstance stores the book in the fragment arguments, and onCreate reads it back.
 * onViewCreated then builds the adapter, registers this fragment as its no-word listener and loads
 * the first data. refreshData repeats the database query, and onNoWord lets the adapter switch to
 * the empty page.
 */
package com.velberia.glossary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.glossary.adapter.TranslateHistoryAdapter;
import com.velberia.interfaces.OnGlossaryNoWordListener;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;

public class TranslateHistoryFragment extends BaseFragment implements OnGlossaryNoWordListener {
    private TranslateHistoryAdapter adapter;
    private ErrorPage errorPage;
    private BookBean mBookBean;

    /**
     * The book goes into the arguments, not a field, so the system can restore it when it
     * re-creates the fragment with the no-argument constructor.
     */
    public static TranslateHistoryFragment getInstance(BookBean bookBean) {
        TranslateHistoryFragment historyFragment = new TranslateHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookbean", bookBean);
        historyFragment.setArguments(bundle);
        return historyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mBookBean stays null and is passed to the adapter as null.
        if (bundle != null) {
            mBookBean = (BookBean) bundle.getSerializable("bookbean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_translate_history_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorPage = view.findViewById(R.id.translate_history_empty_view);
        // The empty page's text and status are set once here, and loadData only toggles whether it
        // is visible.
        errorPage.setErrorMessage("暂无生词");
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_translate_history);
        adapter = new TranslateHistoryAdapter(getContext(), mBookBean);
        // Registering this fragment lets the adapter call onNoWord to bring up the empty page.
        adapter.setOnGlossaryNoWordListener(this);
        mRecyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // The query argument 1 is passed to getHistoryListByDate. A null result and an empty
        // result take the same branch.
        ArrayList<NewwordBean> newwordBeans = DBManage.getInstance(getContext().getApplicationContext()).getHistoryListByDate(1);
        if (newwordBeans != null && !newwordBeans.isEmpty()) {
            hideEmptyView();
            adapter.setData(newwordBeans);
        } else {
            // Clears the adapter's current list in place, so rows from an earlier load are not
            // kept when a refresh finds nothing.
            adapter.getDatas().clear();
            showNoWordView();
        }
    }

    private void showNoWordView() {
        errorPage.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    public void onNoWord() {
        showNoWordView();
    }

    @Override
    public String getPageTitle() {
        return "其它";
    }
}
