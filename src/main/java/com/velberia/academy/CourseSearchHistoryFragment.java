/*
 * Shows the user's past course searches as tags in a flow layout and turns a tag tap into a new
 * search. A fragment-scoped SearchViewModel loads the history and publishes it through LiveData.
 * The observer mirrors that history into two lists and rebuilds the tag adapter, or hides the tags
 * and the toolbar when the history is empty. Tapping a tag records the word in the view model and
 * asks the hosting MyCourseSearchActivity to show results for it. The clear button empties the
 * stored history.
 */
package com.velberia.academy;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourseSearchHistoryFragment extends BaseFragment {

    private View searchToolBar;
    private KTagFlowLayout flowLayout;
    private SearchViewModel searchViewModel;

    /**
     * A local copy of the history. Tag positions are resolved against displayedHistoryList, not
     * against this list.
     */
    List<String> findCourseSearchHistoryList = new ArrayList<>();

    /**
     * The history in the order the tags are currently displayed.
     */
    private final List<String> displayedHistoryList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_search_history_result_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        searchViewModel.loadCourseHistorySearch();
    }

    private void init(View view) {
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Bound to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and added again when the view is recreated.
        searchViewModel.getHistoryListLiveData().observe(getViewLifecycleOwner(), history -> {
            // Null and empty history are handled the same way: both hide the tags and the search
            // toolbar.
            if(history != null && !history.isEmpty()){
                if (findCourseSearchHistoryList != null) {
                    flowLayout.setVisibility(View.VISIBLE);
                    findCourseSearchHistoryList.clear();
                    findCourseSearchHistoryList.addAll(history);
                }
                searchToolBar.setVisibility(View.VISIBLE);
                // displayedHistoryList is replaced together with the adapter, so a tag's position
                // maps to the same word in both.
                displayedHistoryList.clear();
                displayedHistoryList.addAll(history);
                SearchTagAdapter adapter = new SearchTagAdapter(history);
                flowLayout.setAdapter(adapter);
            }else{
                flowLayout.setVisibility(View.GONE);
                searchToolBar.setVisibility(View.GONE);
            }
        });
        searchToolBar = view.findViewById(R.id.search_tool_bar);
        flowLayout = view.findViewById(R.id.history_tag_flow_layout);
        // Positions come from the current adapter and are resolved against displayedHistoryList.
        // Returning true marks the tap as handled.
        flowLayout.setOnTagClickListener((view1, position, parent) -> {
            clickCourseHistoryItem(position);
            return true;
        });
        View clear = view.findViewById(R.id.clear_all_course_history_word);
        // Clears the history through the view model and also empties the local copy.
        clear.setOnClickListener(view1 -> {
            searchViewModel.clearSearchCourseHistory();
            if (findCourseSearchHistoryList != null) {
                findCourseSearchHistoryList.clear();
            }
        });

        searchViewModel.loadCourseHistorySearch();
    }

    /**
     * Looks up the word in displayedHistoryList and records it again through addOrUpdate. It then
     * moves the word to the end of the local copy (remove, then add, so it appears once) and
     * shuffles that copy, which neither displayedHistoryList nor the shown tags read. Finally it
     * hands the word to the host activity.
     */
    private void clickCourseHistoryItem(int position) {
        String searchText = displayedHistoryList.get(position);
        searchViewModel.addOrUpdate(searchText);
        findCourseSearchHistoryList.remove(searchText);
        findCourseSearchHistoryList.add(searchText);
        Collections.shuffle(findCourseSearchHistoryList);
        jumpSearchCourseResult(searchText);
    }

    /**
     * Does nothing when the fragment is hosted by any other activity.
     */
    private void jumpSearchCourseResult(String text) {
        if (getActivity() instanceof MyCourseSearchActivity) {
            ((MyCourseSearchActivity) getActivity()).jumpSearchCourseResult(text);
        }
    }

    /**
     * Static, so it holds no reference to the fragment. Each tag is a TextView inflated from the
     * tag layout, with the word as its text.
     */
    private static class SearchTagAdapter extends TagAdapter<String> {
        public SearchTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String word) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.course_search_history_tag_layout, parent, false);
            tv.setText(word);
            return tv;
        }
    }
}
