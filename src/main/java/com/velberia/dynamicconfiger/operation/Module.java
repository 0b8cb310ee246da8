/*
 * Base for modules that turn a raw result string into items of type T and act as their scheduler.
 * The first non-null result given to onResult creates a ModuleWorkParser over this module and
 * passes it the string. Work runs on the main-thread executor unless a subclass overrides
 * buildExecutor.
 */
package com.velberia.dynamicconfiger.operation;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.velberia.dynamicconfiger.config.ConfigContext;
import com.velberia.dynamicconfiger.execute.Scheduler;

import java.util.concurrent.Executor;

/**
 *     业务Module基类，负责单一类型文件的处理，也是工作调度者
 *          1.负责处理文件内容抽成的workers
 *          2.确定业务线程
 */
public abstract class Module<T> implements Scheduler<T>{

    protected ConfigContext context;
    /**
     * Set on the first onResult call and never cleared, so each module instance parses at most one
     * result and later results are ignored.
     */
    private ModuleWorkParser<T> taskParser;

    public Module(ConfigContext context) {
        this.context = context;
    }

    /**
     * 需要确定类的泛化类型
     */
    public abstract Class<T> moduleClass();

    public abstract int getType();

    public Executor buildExecutor(){
        return ArchTaskExecutor.getMainThreadExecutor();
    }
    /**
     * 得到最终的T类型的实例
     * @param result
     * @throws Exception
     */
    public final void onResult(String result) throws Exception {
        if(result == null)  throw new NullPointerException("result can not be null");
        // Checked before parsing so that a subclass returning null fails here with a clear
        // message.
        if(moduleClass() == null) throw  new NullPointerException("You must initialize a specific type of class");
        if(taskParser == null){
            taskParser = new ModuleWorkParser<>(this);
            taskParser.execute(result);
        }
    }

    /**
     * 返回的字符串但是并不是json格式的，需要自己去转化成固定格式，
     * 满足自己的业务需求，不需要实现，默认直接返回null
     * @param rawResult
     * @return
     */
    public T convertTo(String rawResult){
        return null;
    }
}
