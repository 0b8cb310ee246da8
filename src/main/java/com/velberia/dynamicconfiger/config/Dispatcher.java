/*
 * Maps integer types to Modules, and the first registration for a type wins. dispatch walks a JSON
 * array of objects, reads each object's "type" and "config", and passes the config as a string to
 * the matching module. Entries with no config or no module are skipped.
 */
package com.velberia.dynamicconfiger.config;

import com.velberia.dynamicconfiger.operation.Module;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务分发类
 */
public final class Dispatcher {

    private Map<Integer, Module> moduleMap = new HashMap<>();

    public void register(int type, Module module) {
        if (moduleMap.containsKey(type)) {
            return;
        }
        moduleMap.put(type, module);
    }

    public void dispatch(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        if (jsonArray.length() == 0) {
            return;
        }
        try {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject object = jsonArray.getJSONObject(i);
                int type = object.optInt("type");
                // toString hands a nested object or array to the module as its JSON text, a number
                // 5 as "5", and a JSON null as the text "null" rather than skipping it.
                Object config = object.opt("config");
                if (config == null) {
                    continue;
                }
                Module module = moduleMap.get(type);
                if (module == null) {
                    continue;
                }
                module.onResult(config.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
