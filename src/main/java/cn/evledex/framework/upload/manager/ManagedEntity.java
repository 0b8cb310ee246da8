package cn.evledex.framework.upload.manager;

import cn.evledex.framework.upload.UploadEntity;

/**
 * An upload as the manager tracks it.
 */
public class ManagedEntity {
    /**
     * Holds a reference to the upload, so changes to it show here too.
     */
    private final UploadEntity entity;

    public ManagedEntity(UploadEntity entity) {
        this.entity = entity;
    }

    public UploadEntity getEntity() {
        return entity;
    }
}
