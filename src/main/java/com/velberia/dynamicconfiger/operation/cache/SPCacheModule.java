/*
 * Applies one key-value change to the SharedPreferences file named by the context's sp_name global
 * parameter, taking JSON content that gives the key, action, value and value type. The constructor
 * opens one editor; processFile parses the JSON and dispatches on value type to a typed helper.
 * That helper writes, removes or ignores the key according to the action code and commits at once.
 * Without an sp_name no editor exists and all content is skipped.
 */
package com.velberia.dynamicconfiger.operation.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velberia.dynamicconfiger.config.ConfigContext;
import com.velberia.dynamicconfiger.utils.Logger;

import org.json.JSONObject;

class SPCacheModule extends CacheModule {

    /**
     *    操作SP存储为json格式
     *    {
     *         "sp_key":"this is a key",
     *         "sp_operation":0,   0或3 写入, 1 删除
     *         "sp_value":"this is value",
     *         "sp_value_type":string 0,int 1,long 2,boolean 3
     *    }
     */
    private final static String SP_KEY = "sp_key";
    private final static String SP_OPERATION = "sp_operation";
    private final static String SP_VALUE = "sp_value";
    private final static String SP_VALUE_TYPE = "sp_value_type";
    private final static int SP_VALUE_TYPE_STRING = 0;
    private final static int SP_VALUE_TYPE_INTEGER = 1;
    private final static int SP_VALUE_TYPE_LONG = 2;
    private final static int SP_VALUE_TYPE_BOOLEAN = 3;

    /**
     * Null when sp_name is empty or missing; processFile returns early in that case, so the
     * helpers never see a null editor.
     */
    private SharedPreferences.Editor editor;

    public SPCacheModule(ConfigContext context) {
        super(context);
        String spName = context.getGlobalParams("sp_name");
        if(!TextUtils.isEmpty(spName)){
            SharedPreferences sp = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
            editor = sp.edit();
        }
    }

    @Override
    protected void processFile(int operateType,String object) throws Exception {
        if(TextUtils.isEmpty(object)) return;
        if(editor == null) return;
        try{
            JSONObject jsonObject = new JSONObject(object);
            // An absent key reads as an empty string, which is still used as the key.
            String key = jsonObject.optString(SP_KEY);
            // Absent fields read as 0 through optInt, so a missing operation means write and a
            // missing value type means string.
            int operation = jsonObject.optInt(SP_OPERATION);
            int valueType = jsonObject.optInt(SP_VALUE_TYPE);
            // Value types outside 0 to 3 match no case and leave the file unchanged.
            switch (valueType){
                case SP_VALUE_TYPE_BOOLEAN:processBoolean(key,jsonObject.optBoolean(SP_VALUE),operation);break;
                case SP_VALUE_TYPE_INTEGER:processInteger(key,jsonObject.optInt(SP_VALUE),operation);break;
                case SP_VALUE_TYPE_LONG:processLong(key,jsonObject.optLong(SP_VALUE),operation);break;
                case SP_VALUE_TYPE_STRING:processString(key,jsonObject.optString(SP_VALUE),operation);break;
            }
        }catch (Exception e){
            // Parse errors are printed and logged here rather than thrown back to schedule.
            e.printStackTrace();
            Logger.e("SPCacheModule"," something wrong when parse content ",e);
        }
    }

    /**
     * The parameter named operation holds the value and type holds the action code: 0 and 3 both
     * put the value, 1 removes the key, and 2 or any other code does nothing. For example,
     * sp_operation 1 with sp_value_type 1 removes the key through this method.
     */
    private void processInteger(String key, int operation, int type)  throws Exception{
        switch (type) {
            case 3:
            // commit writes synchronously on the calling thread, which is the module's worker
            // thread.
            case 0:editor.putInt(key,operation).commit();break;
            case 1:editor.remove(key).commit();break;
            case 2: default:break;
        }
    }

    /**
     * Same action codes as processInteger, applied to a string value.
     */
    private void processString(String key, String operation, int type) throws Exception {
        switch (type) {
            case 3:
            case 0:editor.putString(key,operation).commit();break;
            case 1:editor.remove(key).commit();break;
            case 2: default:break;
        }
    }

    /**
     * Same action codes as processInteger, applied to a long value.
     */
    private void processLong(String key, long operation, int type) throws Exception {
        switch (type) {
            case 3:
            case 0:editor.putLong(key,operation).commit();break;
            case 1:editor.remove(key).commit();break;
            case 2: default:break;
        }
    }

    /**
     * Same action codes as processInteger, applied to a boolean value.
     */
    private void processBoolean(String key, boolean operation, int type)  throws Exception{
        switch (type) {
            case 3:
            case 0:editor.putBoolean(key,operation).commit();break;
            case 1:editor.remove(key).commit();break;
            case 2: default:break;
        }
    }
}
