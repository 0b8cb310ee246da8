/*
 * Holds a process-wide singleton that owns a Dispatcher and a ConfigContext, with a cache module
 * registered under type 1 when it is built. Callers chain configGlobalParams and withLoader, then
 * call start. When the network is available and a loader is set, start posts a task to the
 * main-thread handler that builds a fresh ConfigLoader and hands it to the loader. The loader
 * reports fetched JSON back through that ConfigLoader, which sends each config entry to the module
 * registered for its type. Global params should be set before start, because the ConfigLoader
 * reads uniqueId as soon as it is built.
 */
package com.velberia.dynamicconfiger;

import android.content.Context;

import com.velberia.dynamicconfiger.config.ConfigContext;
import com.velberia.dynamicconfiger.config.ConfigLoader;
import com.velberia.dynamicconfiger.config.Dispatcher;
import com.velberia.dynamicconfiger.config.ILoader;
import com.velberia.dynamicconfiger.operation.Module;
import com.velberia.dynamicconfiger.operation.cache.CacheModule;
import com.velberia.dynamicconfiger.utils.NetUtil;

public final class KsDynamic {

    private static final String TAG = KsDynamic.class.getSimpleName();

    private static volatile KsDynamic dynamic;

    private static volatile boolean isInitializing;

    private final Dispatcher dispatcher = new Dispatcher();

    private ConfigContext configContext;

    private ILoader loader;

    private KsDynamic(Context context) {
        this.configContext = new ConfigContext(context, dispatcher);
        // Type 1 is taken by the cache module first, and Dispatcher.register ignores any later
        // registration for an existing type, so a caller cannot replace it through register.
        dispatcher.register(1, new CacheModule(configContext));
    }


    public void register(int type, Module module) {
        Dispatcher dispatcher = this.dispatcher;
        if (dispatcher == null) {
            return;
        }
        dispatcher.register(type, module);
    }

    /**
     * 开始执行
     */
    public void start() {
        if (!NetUtil.isNetworkAvailable(configContext)) {
            return;
        }
        if (loader == null) {
            return;
        }
        // A delay of 0 still defers loading to a later pass of the main looper, so start returns
        // before the loader runs.
        configContext.getHandler().postDelayed(()->{
            ConfigLoader configLoader = new ConfigLoader(configContext);
            loader.startLoad(configLoader);
        }, 0);
    }

    public ConfigContext getConfigContext() {
        return configContext;
    }

    /**
     * 初始化
     */
    public static KsDynamic get(Context context) {
        // Double-checked locking: the volatile field lets threads that skip the lock see a fully
        // published instance, and the second check inside the lock stops a second build.
        if (dynamic == null) {
            synchronized (KsDynamic.class) {
                if (dynamic == null) {
                    checkAndInitializeDynamic(context);
                }
            }
        }
        return dynamic;
    }

    private static void checkAndInitializeDynamic(Context context) {
        if (isInitializing) {
            throw new IllegalStateException("Dynamic component is Initializing");
        }
        isInitializing = true;
        initializeDynamic(context);
        isInitializing = false;
    }

    private static void initializeDynamic(Context context) {
       dynamic = new KsDynamic(context);
    }

    /**
     * 配置一些全局参数,会以<key, value>的形式添加到Map中
     * 例如：
     *      uniqueId : 区分锚点的唯一id
     */
    public KsDynamic configGlobalParams(String key, String params) {
        configContext.putGlobalParams(key, params);
        return this;
    }

    /**
     * 注入Loader 下载配置信息
     * @param loader 执行抓取的Loader
     * @return KsDynamic
     */
    public KsDynamic withLoader(ILoader loader) {
        this.loader = loader;
        return this;
    }
}
