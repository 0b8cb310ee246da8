/*
 * Receives the single-byte result the device returns for an OTA request.
 */
package cn.bralarix.observer;

public interface OTARequestListener {

    /**
     * 通知OTA请求结果
     */
    void notifyOTAResponse(byte response);

}
