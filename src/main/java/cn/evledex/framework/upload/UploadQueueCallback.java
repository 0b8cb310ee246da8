package cn.evledex.framework.upload;

/**
 * Told whenever an upload changes state or progress.
 */
public interface UploadQueueCallback {
    /**
     * Fires on progress as well as state changes, so it can come often.
     */
    void onUploadEvent(UploadEntity entity);
}
