/*
 * Shows a download's state as a progress bar and a status icon, both in an inflated data-binding
 * layout. The layout is inflated and the bar's maximum is set to 100 in the constructor, so every
 * public method can use the binding at once. Callers drive it through DownloadStatus codes.
 * updateStatus sets both the progress and a tinted icon. updateStatusForDict uses a second icon
 * set and leaves the tint and most progress values alone. setProgress moves only the bar.
 */
package com.velberia.ciba.ui.library.theme.widget.download;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.databinding.UiLibDownloadViewLayoutBinding;

public class DownloadView extends FrameLayout {
    private UiLibDownloadViewLayoutBinding binding;
    /**
     * Progress values run from 0 to 100. updateStatusForDict uses this value to show a full bar.
     */
    private static final int MAX_PROGRESS = 100;;

    public DownloadView(@NonNull Context context) {
        this(context, null);
    }

    public DownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is attached to this FrameLayout. The binding must exist before any update
        // method runs, or those methods would throw.
        binding = DataBindingUtil.inflate(mInflater, R.layout.ui_lib_download_view_layout, this,
                true);
        binding.progressbar.setMax(MAX_PROGRESS);
    }

    public void updateStatus(@DownloadStatus int status) {
        // The progress is 0, so the bar starts empty in every case.
        updateStatus(status, 0);
    }

    /**
     * Only the START, PAUSE and WAIT codes keep the given progress. Every other code resets the
     * bar to 0. For example, (STATUS_PAUSE, 40) gives a bar at 40 with the download icon tinted
     * color_11, and (STATUS_FAIL, 40) gives a bar at 0 with the same icon.
     */
    public void updateStatus(@DownloadStatus int status, int progress) {

        if (isReadyDownload(status)) {
            binding.progressbar.setProgress(progress);
        } else {
            binding.progressbar.setProgress(0);
        }
        // Success gets a check icon tinted color_16. Every other status gets a color_11 tint, and
        // only START shows the pause icon.
        if (isDownloadComplete(status)) {
            binding.ivCourseCacheDownload.setImageResource(R.drawable.library_icon_30_check);
            //代理设置颜色
            binding.ivCourseCacheDownload.setImageTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_16)));
        } else {
            if (status == DownloadStatus.STATUS_START) {
                binding.ivCourseCacheDownload.setImageResource(R.drawable.library_icon_30_downloader_pause);
            } else if (status == DownloadStatus.STATUS_WAIT) {
                binding.ivCourseCacheDownload.setImageResource(R.drawable.library_icon_30_downloader_download);
            } else {
                binding.ivCourseCacheDownload.setImageResource(R.drawable.library_icon_30_downloader_download);
            }
            binding.ivCourseCacheDownload.setImageTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_11)));
        }
    }

    public void setProgress(int progress) {
        binding.progressbar.setProgress(progress);
    }

    /**
     * No tint is set here, and the bar changes only on success, where it fills to 100. Other
     * statuses leave the progress as it was, so callers feed setProgress themselves. Success swaps
     * in a delete icon, START a pause icon and WAIT a waiting icon. DEFAULT, CANCEL, PAUSE and
     * FAIL share the download icon.
     */
    public void updateStatusForDict(@DownloadStatus int status) {
        if (isDownloadComplete(status)) {
            binding.ivCourseCacheDownload.setImageResource(R.drawable.lib_down_delete);
            binding.progressbar.setProgress(MAX_PROGRESS);

        } else if (status == DownloadStatus.STATUS_START) {
            binding.ivCourseCacheDownload.setImageResource(R.drawable.library_icon_30_pause);
        } else if (status == DownloadStatus.STATUS_WAIT) {
            binding.ivCourseCacheDownload.setImageResource(R.drawable.library_icon_list_30_waitting);

        } else {
            binding.ivCourseCacheDownload.setImageResource(R.drawable.library_icon_30_download2);
        }
    }

    private boolean isDownloadComplete(@DownloadStatus int status) {
        return status == DownloadStatus.STATUS_SUCCESS;
    }

    /**
     * These are the states whose progress updateStatus keeps. Success is left out because its bar
     * is reset to 0 there.
     */
    private boolean isReadyDownload(@DownloadStatus int status) {
        return status == DownloadStatus.STATUS_START ||
                status == DownloadStatus.STATUS_PAUSE ||
                status == DownloadStatus.STATUS_WAIT;
    }
}
