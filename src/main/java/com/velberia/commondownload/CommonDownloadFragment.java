/*
 * Callbacks the download activity drives: progress as a percent from 0 to 100, and completion as
 * status 0 or -1.
 */
package com.velberia.commondownload;

import com.velberia.ciba.base.BaseFragment;

public abstract class CommonDownloadFragment extends BaseFragment {

    public abstract void onDownloadProgress(int progress);

    public abstract void onDownloadComplete(int status);
}
