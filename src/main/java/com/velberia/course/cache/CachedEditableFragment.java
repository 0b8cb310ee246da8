/*
 * Shows one course's downloaded lessons in select-and-delete mode. The title comes from the host
 * activity's intent. A Cancel button hands control back to the host's preview fragment. Two
 * buttons drive the list adapter inherited from the base fragment: one marks every item selected,
 * and the other collects the selected items and deletes them. Deletion runs on an IO thread, where
 * each item's records are removed through the migration callback along with its cache files; back
 * on the main thread the list is refreshed and the activity closes once nothing is left.
 */
package com.velberia.course.cache;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.R;
import com.velberia.course.model.INormalItemData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashSet;

public class CachedEditableFragment extends AbstractDownloadedFragment {


    private TextView textView;

    /**
     * Holds the deletion pipeline so onDestroy can dispose it; each delete tap overwrites it with
     * the newest pipeline.
     */
    private Disposable subscribe;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_cached_edit_layout, container, false);
    }

    @Override
    protected void viewCreated() {
        String courseTitle = getActivity().getIntent().getStringExtra("courseTitle");
        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(getContext(), courseTitle);
        // The back arrow is hidden, so edit mode is left through the Cancel button or the host
        // activity's Back handling.
        titleBar.findViewById(R.id.btn_back).setVisibility(View.GONE);
        titleBar.addOperaView(new BaseFragment.ButtonBuilder(getContext())
                .setText("取消", getContext().getResources().getColor(R.color.color_3))
                .setOnItemClickListener(v -> {
                    if (getActivity() != null) {
                        // Only CourseDownloadedActivity can swap the fragments; under any other
                        // host the button does nothing.
                        if (getActivity() instanceof CourseDownloadedActivity) {
                            ((CourseDownloadedActivity) getActivity()).switchToNormalFragment();
                        }
                    }
                })
                .build());
        View text = rootView.findViewById(R.id.btn_course_cached_batch_select_all);

        text.setOnClickListener(v -> {
            // The adapter is created outside this class and may still be null, so taps are ignored
            // until it exists.
            if (listNormalAdapter != null) {
                listNormalAdapter.notifyAllItemSelected();
            }
        });
        textView = rootView.findViewById(R.id.btn_course_cached_batch_delete);
        textView.setOnClickListener(v -> {
            if (listNormalAdapter == null) {
                return;
            }
            HashSet<INormalItemData> selectIds = listNormalAdapter.getSelectIds();
            deleteLocalData(selectIds);
        });

    }

    /**
     * A null or empty selection returns before any background work starts, so the delete label is
     * not reset either.
     */
    private void deleteLocalData(final HashSet<INormalItemData> selectIds) {
        if (selectIds == null) {
            return;
        }
        if (selectIds.isEmpty()) {
            return;
        }
        String courseId = getActivity().getIntent().getStringExtra("courseId");
        // db operation;
        subscribe = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ICourseModuleMigrationTempCallback tempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
                for (INormalItemData itemData : selectIds) {
                    // Records are removed only when a migration callback is registered; the cache
                    // files below are deleted either way.
                    if (tempCallback != null) {
                        tempCallback.deleteDownloadFinishVideo(courseId, itemData.getId());
                        tempCallback.deleteDownloadingVideo(courseId, itemData.getId());
                    }
                    // Cache files are named by the MD5 of the video URL: the partial download
                    // carries a .w suffix and the finished file has none, so both names are
                    // checked for each item.
                    File downloadingFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(itemData.getUrl()) + ".w");
                    if (downloadingFile.exists()) {
                        downloadingFile.delete();
                    }
                    // finish file
                    File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(itemData.getUrl()));
                    if (file.exists()) {
                        file.delete();
                    }

                }

                // One true is emitted after every selected item is processed; an exception thrown
                // in the loop goes to the error consumer instead and skips the refresh.
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Runs on the main thread because of observeOn, after the file work has finished.
                listNormalAdapter.notifyAfterDelete();
                textView.setText("删除(0)");
                // An empty list after deletion closes the activity; isAdded guards against the
                // fragment having already been detached.
                if (listNormalAdapter.getDatas().isEmpty() && isAdded()) {
                    getActivity().finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public boolean isEditMode() {
        // CourseDownloadedActivity reads this on Back to decide whether to return to the preview
        // fragment instead of closing.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a deletion still in flight so its result is not delivered to views of a destroyed
        // fragment.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }
}
