/*
 * Shows the results for one search query. newInstance stores the query under "content".
 * onViewCreated gets a FeedbackViewModel scoped to this fragment, asks it to search for that text
 * and observes its info list. Each update either shows the no-data error page, when the list is
 * null or empty, or hides that page and puts the list into a new ProblemListAdapter.
 */
package com.velberia.feedback.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.feedback.adapter.ProblemListAdapter;
import com.velberia.feedback.bean.FrequentProblems;
import com.velberia.feedback.viewmodel.FeedbackViewModel;

import java.util.List;

//搜索后页面
public class FeedbackSearchPostFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ErrorPage errorPage;
    /**
     * Obtained with ViewModelProvider(this), so it belongs to this fragment, survives
     * configuration changes and is not shared with the host activity.
     */
    private FeedbackViewModel feedbackViewModel;

    public static Fragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        FeedbackSearchPostFragment fragment = new FeedbackSearchPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public no-arg constructor for recreation by the fragment manager; callers use newInstance so the "content" argument is set.
     */
    public FeedbackSearchPostFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback_post_search_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.feedback_simple_rv);
        // At this point getView() returns the view that onCreateView just built, so this searches
        // the same tree as view.findViewById.
        errorPage = getView().findViewById(R.id.feedback_search_error);
        feedbackViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        // With no query argument no search is sent, but the observer below is still registered.
        if (getArguments() != null && !getArguments().isEmpty()) {
            String content = getArguments().getString("content");
            feedbackViewModel.sendFeedbackSearchContent(content);
        }

        // Observing with the view lifecycle owner ties the observer to this view, so it stops
        // receiving updates once the view is destroyed.
        feedbackViewModel.getInfoList().observe(getViewLifecycleOwner(), infoList -> {
            if (infoList == null || infoList.isEmpty()) {
                showErrorPage();
                return;
            }
            inflateContent(infoList);
        });
    }


    /**
     * Used for both a null list and an empty one; the RecyclerView's adapter is left as it was.
     */
    private void showErrorPage() {
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorMessage("暂无记录");
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
    }

    private void hideErrorPage() {
        errorPage.setVisibility(View.GONE);
    }

    private void inflateContent(List<FrequentProblems.Info> info) {
        hideErrorPage();
        // A new adapter is built for each non-empty update instead of refreshing the existing one.
        ProblemListAdapter adapter = new ProblemListAdapter(getContext(),false);
        recyclerView.setAdapter(adapter);
        adapter.setData(info);
    }
}
