package com.velberia.net;

/**
 * 网络通信回调结果接口
 */
public interface INetResult {

    /**
     *
     * @param target 关联的请求实体
     * @param object 请求结果
     */
    public void netResult(RequestEntry target, Object object);

}
