package cn.evledex.framework.upload.manager;

/**
 * Holds the upload the manager is working on.
 */
public class EntityHolder {
    /**
     * Final: a holder always refers to one entity; replace the holder to change it.
     */
    private final ManagedEntity entity;

    public EntityHolder(ManagedEntity entity) {
        this.entity = entity;
    }

    public ManagedEntity getEntity() {
        return entity;
    }
}
