/*
 * Eagerly created singleton that exposes the entity of the current holder, or null when no holder
 * is set.
 */
package cn.evledex.framework.upload.manager;

public class UploadManager {

    private static final UploadManager instance = new UploadManager();

    private EntityHolder current;

    private UploadManager() {

    }

    public static final UploadManager getInstance() {
        return instance;
    }


    public final ManagedEntity getCurrentEntity() {
        if (current != null) {
            // Unwraps the holder, so callers get the entity and never see the holder itself.
            return current.getEntity();
        }
        return null;
    }

}
