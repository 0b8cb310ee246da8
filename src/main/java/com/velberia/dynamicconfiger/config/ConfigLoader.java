/*
 * Serves as a one-shot bridge handed to an ILoader. Its constructor reads the stored anchor for
 * the current uniqueId and exposes it through getParams under "anchor" for the loader to read.
 * When the loader calls onDataLoaded, the root's "anchor" is written back to the database on the
 * IO executor, and its "configDtoList" array goes to the Dispatcher. onDataError only logs.
 */
package com.velberia.dynamicconfiger.config;

import android.text.TextUtils;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.velberia.dynamicconfiger.database.Anchor;
import com.velberia.dynamicconfiger.database.AnchorDao;
import com.velberia.dynamicconfiger.database.ConfigRoomDatabase;
import com.velberia.dynamicconfiger.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigLoader {

    private final String TAG = ConfigLoader.class.getSimpleName();

    private HashMap<String, String> params = new HashMap<>();

    private ConfigContext configContext;

    private AnchorDao anchorDao;


    public ConfigLoader(ConfigContext context) {
        this.configContext = context;
        // The database permits main-thread queries, so the read in addInternalParams can run here
        // even though start builds this object on the main looper.
        this.anchorDao = ConfigRoomDatabase.getInstance(context).getAnchorDao();
        addInternalParams();
    }

    /**
     * fetch接口获取数据成功
     *
     * @param json 回调返回的数据json
     */
    public void onDataLoaded(String json) {
        //解析json
        parseRootJson(json);
    }

    /**
     * fetch接口获取数据失败
     *
     * @param throwable 获取数据发生的异常
     */
    public void onDataError(Throwable throwable) {
        Logger.e(TAG, " onDataError ", throwable);
    }

    /**
     * 解析RootJson
     *
     * @param rootJson 根数据
     */
    private void parseRootJson(String rootJson) {
        Logger.i(TAG, "json = " + rootJson);
        try {
            if (TextUtils.isEmpty(rootJson)) {
                return;
            }
            JSONObject json = new JSONObject(rootJson);
            // optInt gives 0 when "anchor" is missing or not numeric, so such a reply stores 0.
            // The write is queued before the array is read, so it still happens when getJSONArray
            // throws for a missing "configDtoList".
            updateLocalAnchor(json.optInt("anchor"));
            JSONArray array = json.getJSONArray("configDtoList");
            Dispatcher dispatcher = configContext.getDispatcher();
            if (dispatcher != null) {
                dispatcher.dispatch(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, " something wrong when parsing json root ", e);
        }
    }

    /**
     * 异步更新本地anchor
     */
    private void updateLocalAnchor(int anchor) {
        // Runs off the calling thread, so any failure inside is logged here and never reaches
        // parseRootJson's caller.
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            try {
                String uniqueId = configContext.getGlobalParams("uniqueId");
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = Anchor.DEFAULT_UNIQUE_ID;
                }
                // With no row, a new one is inserted with an auto-assigned id; an existing row
                // keeps its id and only its anchor value changes.
                Anchor localAnchor = anchorDao.getAnchor(uniqueId);
                if (localAnchor == null) {
                    //尚未存在
                    anchorDao.insertAnchor(new Anchor(anchor, uniqueId));
                } else {
                    localAnchor.anchor = anchor;
                    anchorDao.updateAnchor(localAnchor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, " something wrong when updating local anchor ", e);
            }
        });
    }

    /**
     * 添加一些内置默认参数
     */
    private void addInternalParams() {
        //获取唯一id
        String uniqueId = configContext.getGlobalParams("uniqueId");
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = Anchor.DEFAULT_UNIQUE_ID;
        }
        Anchor anchor = anchorDao.getAnchor(uniqueId);
        // With no stored row, for example on a first run, the "anchor" param is "0".
        int db_anchor = 0;
        if (anchor != null) {
            db_anchor = anchor.anchor;
        }
        //添加db锚点
        params.put("anchor", String.valueOf(db_anchor));
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
