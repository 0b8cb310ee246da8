/*
 * Handles cache operations by choosing a subclass from each operation's file type and letting it
 * process the content. schedule creates a new subclass instance for every item, so items share
 * only the context. Exceptions from processing are printed and not rethrown.
 */
package com.velberia.dynamicconfiger.operation.cache;

import com.velberia.dynamicconfiger.config.ConfigContext;
import com.velberia.dynamicconfiger.operation.Module;
import com.velberia.dynamicconfiger.operation.OperationType;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 用于处理  CacheOperation的类
 *     需要处理子module :
 *             数据库，
 *             文本文件，
 *             SP文件（shared_prefs文件夹下）
 */

public class CacheModule extends Module<CacheOperation>{

    public CacheModule(ConfigContext context) {
        super(context);
    }

    @Override
    public Class<CacheOperation> moduleClass() {
        return CacheOperation.class;
    }

    @Override
    public Executor buildExecutor() {
        // Each call creates a new single-thread executor.
        return Executors.newSingleThreadExecutor();
    }

    @Override
    public void schedule(CacheOperation data) {
        if(data == null) return;
        int fileType = data.getFileType();
        // For example, a file type of 2 creates an SPCacheModule, while any value outside 0 to 2
        // leaves module null and the item is dropped.
        CacheModule module = null;
        // 0: 文本文件, 1: 数据库, 2: SP文件
        switch (fileType){
            case 0:module = new FileCacheModule(context);break;
            case 1:module = new DataBaseCacheModule(context);break;
            case 2:module = new SPCacheModule(context);break;
            default:break;
        }
        if(module != null){
            try {
                module.processFile(data.getOperateType(),data.getContent());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int getType() {
        return OperationType.TYPE_CACHE;
    }

    /**
     * 处理文本类文件，
     * 其他类型Module可以继承后重写该方法，这里工作线程中
     * @param data
     * @throws Exception
     */
    protected void processFile(int operateType,String data) throws Exception{

    }
}
