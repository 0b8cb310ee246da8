/*
 * Shows one course's downloaded lessons in browse mode. The title comes from the host activity's
 * intent, an edit icon asks the host to swap in the editable fragment, and tapping a list item
 * opens the course player for that item.
 */
package com.velberia.course.cache;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.R;
import com.velberia.course.ui.list.CourseJumpHelper;

public class CachedPreviewFragment extends AbstractDownloadedFragment {


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_cached_preview_layout, container, false);
    }

    @Override
    protected void viewCreated() {
        String courseTitle = getActivity().getIntent().getStringExtra("courseTitle");
        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(getContext(), courseTitle);
        titleBar.addOperaView(new BaseFragment.ButtonBuilder(getContext())
                .setIcon(R.drawable.library_icon_50_edit)
                .setOnItemClickListener(v -> {
                    // Ignored unless the host is CourseDownloadedActivity, the only class that
                    // knows how to switch fragments.
                    if (getActivity() instanceof CourseDownloadedActivity) {
                        ((CourseDownloadedActivity) getActivity()).switchToEditFragment();
                    }
                })
                .build());

        // The click listener is installed only if the adapter already exists when the view is
        // created; otherwise rows are not clickable.
        if (listNormalAdapter != null) {
            listNormalAdapter.setItemClickListener(itemData -> {
                if (itemData == null) {
                    return;
                }
                // Passes the adapter's current item count along with the tapped item; a null item
                // is skipped above.
                CourseJumpHelper.getInstance().jumpToCoursePlay(getContext(), itemData, null, listNormalAdapter.getItemCount());
            });
        }


    }

    @Override
    public boolean isEditMode() {
        return false;
    }
}
