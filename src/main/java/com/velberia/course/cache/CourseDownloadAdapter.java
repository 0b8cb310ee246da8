/*
 * Binds course download rows and tracks their selection in edit mode. Each bind checks whether the
 * video is cached through CourseJumpHelper and whether a finished-download record exists through
 * the migration callback. From those two checks and the item's state code it picks the status
 * text, colour and size line. Live progress arrives through updateItem, which writes into the data
 * object and rebinds that row with the object as payload. In edit mode, taps toggle selection and
 * report the any-selected and all-selected results to an OnEditSelectedStateChanged listener.
 */
package com.velberia.course.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.R;
import com.velberia.course.databinding.ItemCourseDownloadListLayoutBinding;
import com.velberia.course.ui.list.CourseJumpHelper;
import com.velberia.course.ui.list.OnCourseItemClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CourseDownloadAdapter extends BaseRecyclerAdapter<ICourseDownloadData> {


    /**
     * Read at bind time; updateEditMode rebinds every row so that checkbox visibility and tap
     * behaviour follow the change.
     */
    private boolean isEditMode;

    private OnCourseItemClickListener<ICourseDownloadData> itemClickListener;

    private OnEditSelectedStateChanged allSelectedStateChanged;


    public CourseDownloadAdapter(Context context) {
        this(context, false);

    }

    public CourseDownloadAdapter(Context context, boolean isEditMode) {
        super(context);
        this.isEditMode = isEditMode;
    }

    public void setItemClickListener(OnCourseItemClickListener<ICourseDownloadData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAllSelectedStateChanged(OnEditSelectedStateChanged allSelectedStateChanged) {
        this.allSelectedStateChanged = allSelectedStateChanged;
    }

    public void updateEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerHolder<ICourseDownloadData> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_download_list_layout, parent, false);
        return new DownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<ICourseDownloadData> holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // After the base handling, a non-empty payload list triggers another bind using its first
        // element, which updateItem sets to the data item it just changed.
        if (payloads != null && payloads.size() > 0) {
            Log.d("CourseDownloadAdapter", "onBindViewHolder: payloads");
            holder.onBind(position, (ICourseDownloadData) payloads.get(0));
        }
    }

    /**
     * Out-of-range positions are ignored; for example updateItem(3, 2, 40, 1024) marks item 3 as
     * downloading at 40 with speed 1024 and asks for a partial rebind of that row only.
     */
    public void updateItem(int position, int status, int progress,long speed) {
        if (position < 0) {
            return;
        }
        if (position >= getItemCount()) {
            return;
        }

        Log.d("CourseDownloadAdapter", String.format("updateItem: index=%d, state=%d, progress=%d", position, status, progress));
        ICourseDownloadData data = getDatas().get(position);
        data.updateState(status);
        data.updateProgress(progress);
        data.updateSpeed(speed);
        notifyItemChanged(position,data);
    }

    private class DownloadHolder extends BaseRecyclerHolder<ICourseDownloadData> {

        ItemCourseDownloadListLayoutBinding binding;

        public DownloadHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }


        @Override
        public void onBind(final int position, final ICourseDownloadData entity) {
            binding.setIsCheckMode(isEditMode);
            binding.setIsItemChecked(entity.isSelected());
            binding.tvCourseDownloadTitle.setText(entity.getName());
            //  check is downloaded;
            boolean downloaded = checkDownloaded(entity.getCourseId(), entity.getId(), entity.getUrl());
            // Both checks run on every bind: downloaded looks for the cached media, and the
            // database check looks for a finished-download record.
            boolean isInDownloadedDatabase = checkIsInDownloadedDatabase(entity.getCourseId(), entity.getId());
            binding.setIsCached(downloaded);
            int state = entity.downloadStatus();
            int progress = entity.downloadProgress();

            // A cached file overrides the stored state for the button, which is set to status 0;
            // otherwise the state goes through mapState together with the progress.
            if (downloaded) {
                binding.btnCourseCacheDownload.updateStatus(0);
            } else {
                binding.btnCourseCacheDownload.updateStatus(mapState(state), progress);
            }


            // 2: downloading, 4: waiting, 3: paused
            if (state == 2 || state == 4 || state == 3) {
                // In the active states the size line shows the partial size, e.g. progress 40 of a
                // 25.0 total gives 10.0M/25.0M.
                if (state == 2) {
                    binding.tvCourseCacheStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.color_11));
                    binding.tvCourseCacheStatus.setText(String.format("下载中 %s/s",
                            MemorySpaceUtils.formatFileSize(entity.downloadSpeed())));
                } else if (state == 3) {
                    binding.tvCourseCacheStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.color_6));
                    binding.tvCourseCacheStatus.setText("已暂停");
                } else {
                    binding.tvCourseCacheStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.color_6));
                    binding.tvCourseCacheStatus.setText("等待中");
                }

                updateFileSizeProgress(binding.tvCourseCacheSizeProgress, progress, entity.downloadFileSize());
                Log.d("CourseDownloadAdapter", String.format("onBind: progress=%d", progress));

            } else {
                //     根据课时来判断是否已下载完成;

                binding.tvCourseCacheStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.color_6));
                // A cached file with a finished record shows as complete at 100; a cached file
                // without a record shows as invalid, and the size text is not set in that case.
                if (downloaded) {
                    if (isInDownloadedDatabase) {
                        binding.tvCourseCacheStatus.setText("已完成");
                        updateFileSizeProgress(binding.tvCourseCacheSizeProgress,
                                100, entity.downloadFileSize());
                    } else {
                        binding.tvCourseCacheStatus.setText("缓存失效");
                    }
                } else {
                    binding.tvCourseCacheStatus.setText("未开始");
                    updateFileSizeProgress(binding.tvCourseCacheSizeProgress,
                            0, entity.downloadFileSize());

                }
            }

            // The checkbox listener repeats the row toggle and is attached only in edit mode.
            if (isEditMode) {
                binding.cbCourseListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean b = !entity.isSelected();
                        binding.setIsItemChecked(b);
                        entity.updateSelected(b);
                        checkAllSelectedState();
                        checkOneSelectState();
                    }
                });
            }


            // Edit mode toggles the item's selection and rechecks the all-selected and
            // any-selected states; browse mode forwards the tap to the click listener if one is
            // set.
            binding.getRoot().setOnClickListener(v -> {
                if (isEditMode) {
                    boolean b = !entity.isSelected();
                    binding.setIsItemChecked(b);
                    entity.updateSelected(b);
                    checkAllSelectedState();
                    checkOneSelectState();
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(entity);
                    }
                }
            });


            binding.executePendingBindings();

        }

        private void updateFileSizeProgress(TextView view, int current, double total) {
            // current is a percentage from 0 to 100; exactly 100 prints only the total, so 100
            // with 25.0 gives 25.0M.
            float progress = current / 100f;
            if (progress == 1f) {
                view.setText(String.format("%.1fM", total));
            } else {
                view.setText(String.format("%.1fM/%.1fM", total * progress, total));
            }
        }
    }

    /**
     * Returns false without changes when there is no data; otherwise it marks every item, rebinds
     * all rows and returns true, without calling the selection listener.
     */
    public boolean selectAll(boolean select) {
        if (getDatas() == null) {
            return false;
        }
        if (getDatas().isEmpty()) {
            return false;
        }
        for (ICourseDownloadData data : getDatas()) {
            data.updateSelected(select);
        }
        notifyDataSetChanged();
        return true;
    }


    public void checkOneSelectState() {
        if (getDatas() == null) {
            return;
        }
        if (getDatas().isEmpty()) {
            return;
        }
        // any() reports whether at least one item is selected, which the listener receives as
        // onOneSelectChanged.
        Observable.fromIterable(getDatas())
                .any(ICourseDownloadData::isSelected)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((b, throwable) -> {
                    if (allSelectedStateChanged != null) {
                        allSelectedStateChanged.onOneSelectChanged(b);
                    }
                });

    }


    public void checkAllSelectedState() {
        if (getDatas() == null) {
            return;
        }
        if (getDatas().isEmpty()) {
            return;
        }
        // all() checks every item, and the listener receives the inverse: false when every item is
        // selected and true otherwise.
        Observable.fromIterable(getDatas())
                .all(ICourseDownloadData::isSelected)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((b, throwable) -> {
                    if (b) {
                        if (allSelectedStateChanged != null) {
                            allSelectedStateChanged.onAllSelectChanged(false);
                        }
                    } else {
                        if (allSelectedStateChanged != null) {
                            allSelectedStateChanged.onAllSelectChanged(true);
                        }
                    }
                });

    }

    private boolean checkDownloaded(String courseId, String chapterId, String videoUrl) {
        return CourseJumpHelper.getInstance().isMediaCached(courseId, chapterId, videoUrl);
    }

    private boolean checkIsInDownloadedDatabase(String courseId, String chapterId) {
        ICourseModuleMigrationTempCallback migrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
        if (migrationTempCallback == null) {
            return false;
        }
        // Empty ids count as not being in the database, without any lookup.
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(chapterId)) {
            return false;
        }
        return migrationTempCallback.getDownloadFinishBean(courseId, chapterId) != null;
    }

    /**
     * Codes 0 to 5 pass through unchanged, and any other value becomes -1.
     */
    private int mapState(int source) {
        switch (source) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
        }
        return -1;
    }

    public interface OnEditSelectedStateChanged {
        void onOneSelectChanged(boolean select);

        void onAllSelectChanged(boolean select);
    }
}
