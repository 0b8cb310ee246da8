/*
 * Base for one queued file upload: the constructor sets status to WAIT, creates empty parameter
 * maps and calls the subclass's prepare hook, and notifyCallback reports this entity to the queue
 * callback.
 */
package cn.evledex.framework.upload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UploadEntity {

    /**
     * 文件URL地址
     */
    public String url;


    public String status;

    /**
     * 文件本地路径
     */
    public String filePath;

    /**
     * 文件名
     */
    public String fileName;

    /**
     * 文件进度 %
     */
    public int progress;

    /**
     * 文件上传文本参数
     */
    public Map<String, String> textParams;

    /**
     * 文件上传文件参数
     */
    public Map<String, List<String>> fileParams;

    private UploadQueueCallback callback;

    /**
     * 构造函数
     *
     * @param callback 队列事件回调
     */
    public UploadEntity(UploadQueueCallback callback) {
        this.status = "WAIT";
        this.callback = callback;
        System.out.println("alex startUPload File Aentity construtor");
        textParams = new HashMap<>();
        fileParams = new HashMap<>();
        // This runs inside the constructor, so a subclass's prepare already sees both maps but not
        // its own field initializers.
        prepare();
    }

    /**
     * Does nothing if the entity was built with a null callback.
     */
    public final void notifyCallback() {
        if (callback != null) {
            callback.onUploadEvent(this);
        }
    }

    public abstract void upload();

    protected abstract void prepare();

    protected abstract void onStart();

    /**
     * 获取文件上传类型
     */
    public abstract String getUploadType();
}
