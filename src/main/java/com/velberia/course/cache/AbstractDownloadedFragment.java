/*
 * Base fragment for the cached chapter list: subclasses supply the layout and post-creation setup,
 * and this class wires a RecyclerView to a CachedCourseListAdapter. It uses the activity-scoped
 * CourseViewModel and asks it for the downloaded list of the courseId taken from the activity
 * intent on every resume. Each result delivered through the LiveData observer is rendered, and a
 * null or empty result closes the activity.
 */
package com.velberia.course.cache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseViewModel;
import com.velberia.course.R;
import com.velberia.course.model.INormalItemData;

import java.util.List;

/**
 * 已缓存视频列表基类
 */
public abstract class AbstractDownloadedFragment extends BaseFragment implements Editable {

    protected View rootView;
    /**
     * Created once in onCreate, before any view or data exists, so each list update attaches the
     * same adapter instance again.
     */
    protected CachedCourseListAdapter listNormalAdapter;

    private CourseViewModel mViewModel;
    private String mCourseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listNormalAdapter = new CachedCourseListAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated();

        // Scoped to the activity, so fragments in the same activity share one ViewModel and its
        // LiveData.
        mViewModel = new ViewModelProvider(getActivity()).get(CourseViewModel.class);
        mCourseId = getActivity().getIntent().getStringExtra("courseId");
        // Observing with the view lifecycle owner stops delivery once the view is destroyed; a
        // null or empty list means nothing is left to show, so the activity ends.
        mViewModel.getDownloadedListLiveData().observe(getViewLifecycleOwner(), list -> {
            if (null == list || list.isEmpty()) {
                KToast.show(getContext(), "章节列表为空，请重新下载");
                getActivity().finish();
            } else {
                inflateListContent(list);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation; the result arrives through the
        // observer registered in onViewCreated, which has already run by this point.
        mViewModel.loadCourseDownloadedListData(mCourseId);
    }

    private void inflateListContent(List<INormalItemData> data) {
        //noinspection ConstantConditions
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Subclass layouts without a recycler_view skip rendering without any error.
        if (recyclerView == null) return;
        recyclerView.setAdapter(listNormalAdapter);
        // Edit mode is copied before setData so that rows bound from the new data show or hide
        // their check boxes to match.
        listNormalAdapter.setEditMode(isEditMode());
        listNormalAdapter.setData(data);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void viewCreated();
}
