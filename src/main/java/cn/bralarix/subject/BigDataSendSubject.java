package cn.bralarix.subject;

import cn.bralarix.observer.BigDataSendListener;

/**
 * Subject that fans flash-send progress out to every attached listener.
 */
public interface BigDataSendSubject {

    /**
     * 更新 内置flash发送进度
     * @param isMaster 是否是master
     * @param scurrent 当前进度
     * @param sTotal 总进度
     */
    void updateProgress(boolean isMaster, long scurrent, long sTotal);

    /**
     * 订阅
     */
    void attach(BigDataSendListener mObserver);

    /**
     * 取消订阅
     */
    void detach(BigDataSendListener mObserver);

}
