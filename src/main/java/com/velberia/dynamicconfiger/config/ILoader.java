package com.velberia.dynamicconfiger.config;

/**
 * 执行load命令
 */
public interface ILoader {

    /**
     * 开始执行抓取
     * @param loader 抓取数据回调
     */
    void startLoad(ConfigLoader loader);

}
