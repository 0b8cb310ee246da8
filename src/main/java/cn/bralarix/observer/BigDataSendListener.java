package cn.bralarix.observer;

/**
 * Observer for progress of sending data to the built-in flash, reported separately for master and
 * slave.
 */
public interface BigDataSendListener {

    /**
     * 内置flash发送进度回调
     * @param isMaster 是否是master
     * @param scurrent 当前进度
     * @param sTotal 总进度
     */
    void updateProgress(boolean isMaster, long scurrent, long sTotal);
}
