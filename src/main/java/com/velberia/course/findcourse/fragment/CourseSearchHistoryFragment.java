/*
 * Shows the saved course search history as tappable tags and starts a search when one is tapped.
 * When the view is created it gets a SearchViewModel, observes its history list and asks it to
 * load. Each list it emits is copied into findCourseSearchHistoryList, and a fresh tag adapter is
 * built over that copy. A tap records the keyword through the view model, reorders the local copy,
 * redraws the tags and hands the keyword to the host activity. The clear control empties both the
 * stored history and the local copy.
 */
package com.velberia.course.findcourse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter;
import com.velberia.course.findcourse.activity.MyCourseSearchActivity;
import com.velberia.course.findcourse.model.SearchViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourseSearchHistoryFragment extends BaseFragment {
    private View searchToolBar;
    private KTagFlowLayout flowLayout;
    private SearchViewModel searchViewModel;
    /**
     * The list the tag adapter reads; it is cleared and refilled in place, never reassigned, so
     * every adapter built over it sees the same object.
     */
    List<String> findCourseSearchHistoryList = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView =  inflater.inflate(R.layout.course_search_history_result_layout,container,false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        searchViewModel.loadCourseHistorySearch();
    }

    private void init(View view) {
        // Scoped to this fragment, so it is a separate instance from any view model held by the
        // host activity.
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        // The observer uses searchToolBar and flowLayout, which are assigned below; it is
        // registered with the view lifecycle owner, which is not yet started during onViewCreated,
        // so the first delivery comes after those fields are set.
        searchViewModel.getHistoryListLiveData().observe(getViewLifecycleOwner(), list -> {
            // A null or empty list hides both the tags and the header row and leaves the previous
            // adapter in place.
            if (list == null || list.isEmpty()) {
                flowLayout.setVisibility(View.GONE);
                searchToolBar.setVisibility(View.GONE);
                return;
            }
            if (findCourseSearchHistoryList!=null) {
                flowLayout.setVisibility(View.VISIBLE);
                findCourseSearchHistoryList.clear();
                findCourseSearchHistoryList.addAll(list);
            }
            searchToolBar.setVisibility(View.VISIBLE);
            // The adapter shows the local copy itself, so a tap's position always names the tag
            // shown there.
            flowLayout.setAdapter(new SearchTagAdapter(findCourseSearchHistoryList));

        });

        searchToolBar = view.findViewById(R.id.search_tool_bar);
        flowLayout = view.findViewById(R.id.history_tag_flow_layout);

        flowLayout.setOnTagClickListener((view1, position, parent) -> {
            clickCourseHistoryItem(position);
            return true;
        });
        View clear = view.findViewById(R.id.clear_all_course_history_word);
        // Clears the stored history through the view model and empties the local copy that the
        // adapter reads.
        clear.setOnClickListener(v -> {
            searchViewModel.clearSearchCourseHistory();
            if (findCourseSearchHistoryList!=null){
                findCourseSearchHistoryList.clear();
            }
        });
        searchViewModel.loadCourseHistorySearch();
    }

    private void clickCourseHistoryItem(int position) {
        // The position indexes the local copy, which the shown tags follow.
        String item = findCourseSearchHistoryList.get(position);
        // Records the keyword in the history store again before the local list is reordered.
        searchViewModel.addOrUpdate(item);
        // Moves the tapped item to the end, then shuffles the whole copy, so the move has no
        // lasting order effect; the tags are redrawn in the new order.
        findCourseSearchHistoryList.remove(position);
        findCourseSearchHistoryList.add(item);
        Collections.shuffle(findCourseSearchHistoryList);
        flowLayout.getAdapter().notifyDataChanged();
        jumpSearchCourseResult(item);
    }

    private void jumpSearchCourseResult(String item) {
        // Only a MyCourseSearchActivity host runs the search; under any other host the tap stops
        // after the history update.
        if (getActivity() instanceof MyCourseSearchActivity){
            ((MyCourseSearchActivity)getActivity()).jumpSearchCourseResult(item);
        }
    }

    /**
     * Static, so it holds no reference to the fragment; each tag is a TextView inflated from its
     * own layout, with the keyword as its text.
     */
    private static class SearchTagAdapter extends TagAdapter<String> {
        public SearchTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Passing the parent with attachToRoot false applies the layout's size params without
            // adding the view.
            TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.course_search_history_tag_layout, parent, false);
            textView.setText(s);
            return textView;
        }
    }
}
