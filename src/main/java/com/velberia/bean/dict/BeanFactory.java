/*
 * Builds, once in its static initializer, a registry of seventeen dictionary beans, indexed by id
 * and by display name. The same pass also builds a default visibility string and map from each
 * bean's default show status. The visibility string is saved under SHOWING_DICT_LIST_STR, and
 * getShowingDicts falls back to the default string when nothing is stored. dictShowStringToMap
 * rebuilds the shared map from that string. setBeanIsShow edits only the in-memory map, and
 * saveShowingDicts is the call that writes a string out.
 */
package com.velberia.bean.dict;

import com.velberia.Application.KApp;
import com.velberia.bean.WordDataStore;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BeanFactory {
    static List<DictFatherBean> staticBeanList = new ArrayList<>();
    static Map<String, DictFatherBean> nameBeanMap;
    /**
     * Insertion order follows staticBeanList, so the default string and map list beans in that
     * order.
     */
    static LinkedHashMap<Integer, DictFatherBean> idBeanMap;
    public static final String SHOWING_DICT_LIST_STR = "SHOWING_DICT_LIST_STR";
    public static StringBuilder defaultShowingDictsString;
    public static LinkedHashMap<String, String> defaultShowingDictsMap;
    public static IWantTalk mIWantTalk;

    public static List<DictFatherBean> getStaticBeanList() {
        return staticBeanList;
    }

    static {
        staticBeanList.add(new Ctbh());
        staticBeanList.add(new Hhcd());
        staticBeanList.add(new Eecd());
        staticBeanList.add(new LjFatherBean());
        staticBeanList.add(new Gklj());
        staticBeanList.add(new Jdlj());
        staticBeanList.add(new Cet4ZT());
        staticBeanList.add(new Cet6ZT());
        staticBeanList.add(new KaoyanZT());
        staticBeanList.add(new Czdp());
        staticBeanList.add(new Cgcz());
        staticBeanList.add(new Tyc());
        staticBeanList.add(new Tycbx());
        staticBeanList.add(new Fyc());
        staticBeanList.add(new Wlsy());
        staticBeanList.add(new Hycd());
        staticBeanList.add(new Cyly());
        nameBeanMap = new HashMap<>();
        idBeanMap = new LinkedHashMap<>();
        // getName reads a string resource through KApp, so the application must be available when
        // this class is first loaded. If two beans share an id or name, the later bean replaces
        // the earlier one.
        for (DictFatherBean dfb : staticBeanList) {
            idBeanMap.put(dfb.getId(), dfb);
            nameBeanMap.put(dfb.getName(), dfb);
        }
        defaultShowingDictsString = new StringBuilder();
        defaultShowingDictsMap = new LinkedHashMap<String, String>();
        defaultShowingDictsMap.clear();
        // Cet4ZT (id 15, shown by default) adds "15=>1," to the string and maps "15" to "=>1". The
        // string therefore always ends with a comma.
        for (Map.Entry<Integer, DictFatherBean> entry : idBeanMap.entrySet()) {
            if (entry.getValue().getDefaultShowStatus()) {
                defaultShowingDictsString.append(entry.getKey()).append("=>1,");
                defaultShowingDictsMap.put(String.valueOf(entry.getKey()), "=>1");
            } else {
                defaultShowingDictsString.append(entry.getKey()).append("=>0,");
                defaultShowingDictsMap.put(String.valueOf(entry.getKey()), "=>0");
            }
        }

    }

    public static DictFatherBean getTheBeanByName(String name) {
        return nameBeanMap.get(name);
    }

    public static DictFatherBean getTheBeanById(int id) {
        return idBeanMap.get(id);
    }

    /**
     * The map's default values have the form "=>1" or "=>0". The given value is stored as is, and
     * nothing is written to storage.
     */
    public static void setBeanIsShow(int id,
                                     String isShow) {
        defaultShowingDictsMap.put(String.valueOf(id), isShow);
    }

    /**
     * The map is emptied first, so afterwards it holds only what Utils writes into it from the
     * saved or default string.
     */
    public static void dictShowStringToMap() {
        String showListStr = getShowingDicts();
        defaultShowingDictsMap.clear();
        Utils.setDictShowStringIntoObject(showListStr, defaultShowingDictsMap);
    }


    public static void saveShowingDicts(String value) {
        Utils.saveString(KApp.getApplication().getApplicationContext(),
                SHOWING_DICT_LIST_STR, value);
    }

    public static String getShowingDicts() {
        return Utils.getString(KApp.getApplication().getApplicationContext(), SHOWING_DICT_LIST_STR, defaultShowingDictsString.toString());
    }

    /**
     * Affects only beans in staticBeanList. ADStream and BookRecommend instances are never added
     * to it.
     */
    public static void setAllBeanNoShiyi() {
        for (DictFatherBean each : staticBeanList) {
            each.setHasShiyi(false);
        }
    }

    /**
     * Drops the WordDataStore entry for this key, which removes its JSON and its WordLine
     * together.
     */
    public static void clearAllBeanJsonAndWordline(String word) {
        WordDataStore.removeWordData(word);
    }

    /**
     * Returns the live shared map, so any change the caller makes is seen by every other user.
     */
    public static LinkedHashMap<String, String> getDefaultShowingDictsMap() {
        return defaultShowingDictsMap;
    }
}
