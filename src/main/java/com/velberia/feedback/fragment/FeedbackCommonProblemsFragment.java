/*
 * Shows a list of frequent problems passed in when the fragment is created. newInstance puts the
 * FrequentProblems object into the arguments under the key "problems". onViewCreated reads it back
 * under the same key and hands its info list to a ProblemListAdapter on the layout's RecyclerView,
 * so the two keys must stay in step.
 */
package com.velberia.feedback.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.feedback.adapter.ProblemListAdapter;
import com.velberia.feedback.bean.FrequentProblems;

/**
 * <p>
 * 常见问题展示
 * <p/>
 */
public class FeedbackCommonProblemsFragment extends BaseFragment {

    public static FeedbackCommonProblemsFragment newInstance(FrequentProblems problems) {
        FeedbackCommonProblemsFragment fragment = new FeedbackCommonProblemsFragment();
        Bundle bundle = new Bundle();
        // The object is stored as Serializable so it stays in the arguments bundle when the
        // fragment manager re-creates the fragment.
        bundle.putSerializable("problems", problems);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_simple_recyclerview_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the method returns early, which leaves the RecyclerView with no
        // adapter and therefore no rows.
        if (bundle == null || bundle.isEmpty() ) {
            return;
        }

        FrequentProblems problems = (FrequentProblems) bundle.getSerializable("problems");
        RecyclerView recyclerView = view.findViewById(R.id.feedback_simple_rv);
        ProblemListAdapter adapter = new ProblemListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setData(problems.getInfo());
    }
}
