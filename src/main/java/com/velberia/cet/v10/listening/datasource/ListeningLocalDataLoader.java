/*
 * Finds the neighbour of the current item within one of four lists kept on the device: play
 * history and favourites from DBManage, downloaded items whose stored JSON is parsed, and a random
 * list read from a cached JSON file. onNext and onPrev rebuild the whole list on every call
 * through listFrom, then scan it for the current id and wrap around at either end. Each loaded
 * item is tagged with its source, so the following step stays in the same list.
 */
package com.velberia.cet.v10.listening.datasource;

import android.content.Context;
import android.util.Pair;

import com.velberia.bean.VoaPlayHistoryBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.file.SDFile;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListeningLocalDataLoader{
    private final Context context;
    private final DBManage mDBManage;

    public ListeningLocalDataLoader(Context context) {
        this.context = context.getApplicationContext();
        this.mDBManage = DBManage.getInstance(context.getApplicationContext());
    }

    public VoalistItembean onNext(VoalistItembean bean) {
        List<VoalistItembean> list = listFrom(bean.mFromTypeString);
        // listFrom gives null only for a tag outside its four cases. An empty list still reaches
        // the scan, whose loop never runs, so null is returned.
        if (list == null) return null;
        return getNextRadioBean(list, bean.getId());
    }

    public VoalistItembean onPrev(VoalistItembean bean) {
        List<VoalistItembean> list = listFrom(bean.mFromTypeString);
        if (list == null) return null;
        return getPreRadioBean(list, bean.getId());
    }
    private List<VoalistItembean> listFrom(String type) {
        List<VoalistItembean> datas = null;
        switch (type) {
            case "history":
                datas = loadFromLocalHistory();
                break;
            case "fav":
                datas = loadFromFavorite();
                break;
            case "cachelist":
                datas = loadFromCache();
                break;
            case "randomlist":
                datas = loadFromRandom();
                break;
        }
        return datas;
    }

    /**
     * 获取下一条music
     */
    private VoalistItembean getNextRadioBean(List<VoalistItembean> list, String start) {
        // Stops at the first item whose id equals start and steps one forward, wrapping from the
        // last index to 0. With ids [a, b, c], start c gives a and start a gives b.
        VoalistItembean bean = null;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (bean.getId().equals(start)) {
                // 到达队列尾巴
                if (i == list.size() - 1)
                    bean = list.get(0);
                else
                    bean = list.get(i + 1);
                break;
            }
        }

        if (bean != null) {
            // The returned item gets isAutoPlay, as the remote loader's result does.
            bean.isAutoPlay = true;
        }
        return bean;
    }

    private VoalistItembean getPreRadioBean(List<VoalistItembean> list, String start) {
        // Mirrors getNextRadioBean in reverse: with ids [a, b, c], start a wraps to c and start b
        // gives a.
        VoalistItembean bean = null;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (bean.getId().equals(start)) {
                // 到达队列头部
                if (i == 0)
                    bean = list.get(list.size() - 1);
                else
                    bean = list.get(i - 1);
                break;
            }
        }

        if (bean != null) {
            bean.isAutoPlay = true;
        }
        return bean;
    }


    /**
     * Reads the play history, newest first, and tags items "history", so history playback
     * continues inside the history list.
     */
    private List<VoalistItembean> loadFromLocalHistory() {
        List<VoalistItembean> beanList = new ArrayList<>();
        List<VoaPlayHistoryBean> dbList = mDBManage.getAllPlayHistory();
        for (VoaPlayHistoryBean history : dbList) {
            VoalistItembean bean = new VoalistItembean(history.content);
            // History rows hold the item JSON in content. Only entries with mediaType "1" are
            // kept, so other media types in the history are skipped.
            if ("1".equals(bean.mediaType)) {
                bean.mFromTypeString = "history";
                beanList.add(bean);
            }
        }
        return beanList;
    }

    private List<VoalistItembean> loadFromFavorite() {
        List<VoalistItembean> beanList = new ArrayList<>();
        List<VoalistItembean> dbList = mDBManage.getListeningFavList();
        for (VoalistItembean bean : dbList) {
            // Favourites arrive from DBManage already as beans. The same mediaType "1" filter
            // applies, and the tag is written onto those bean objects.
            if ("1".equals(bean.mediaType)) {
                bean.mFromTypeString = "fav";
                beanList.add(bean);
            }
        }
        return beanList;
    }

    private List<VoalistItembean> loadFromCache() {
        List<VoalistItembean> beanList = new ArrayList<>();
        List<Pair<String, String>> dbList = mDBManage.getListeningDownloadedInfo();
        for (Pair<String, String> pair : dbList) {
            VoalistItembean bean = new VoalistItembean();
            // Each downloaded row's second value is parsed as JSON. A row that fails to parse is
            // logged and left out, and the other rows still load.
            try {
                JSONObject json = new JSONObject(pair.second);
                analysisVoaBeanData(bean, json);
                bean.mFromTypeString = "cachelist";
                beanList.add(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return beanList;
    }

    private List<VoalistItembean> loadFromRandom() {
        List<VoalistItembean> randomList = new ArrayList<VoalistItembean>();
        // The random list is a saved response under LISTENING_CONTENT_CACHE, read as status 1 with
        // items at message.data.list.
        String content = SDFile.ReadSDFileByPath(Const.LISTENING_CONTENT_CACHE + "random_listen_list");
        try {
            JSONObject obj = new JSONObject(content);
            // A status other than 1 yields an empty list. Any exception, such as a missing message
            // or data object, is logged, and the items added before it are returned.
            if (obj.optInt("status") == 1) {
                JSONObject message = obj.optJSONObject("message");
                JSONObject data = message.optJSONObject("data");
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    VoalistItembean bean = new VoalistItembean();
                    analysisVoaBeanData(bean, item);
                    bean.mFromTypeString = "randomlist";
                    randomList.add(bean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return randomList;
    }

    /**
     * Copies the JSON fields onto the bean, mapping summary, cid and cidTitle to description,
     * typeId and typeName. Absent strings become empty and absent ints 0, and the whole object is
     * kept in jsonString.
     */
    private void analysisVoaBeanData(VoalistItembean item, JSONObject data) {
        item.setId(data.optString("id"));
        item.dataType = data.optInt("dataType");
        item.catid = data.optInt("catid", 0);
        item.catname = data.optString("catname");
        item.setTitle(data.optString("title"));
        item.smallpic = data.optString("smallpic");
        item.mediaType = data.optString("mediaType");
        item.mediaUrl = data.optString("mediaUrl");
        item.mediaSize = data.optString("mediaSize");
        item.mediaTime = data.optString("mediaTime");
        item.mediaLrc = data.optString("mediaLrc");
        item.description = data.optString("summary");
        item.typeId = data.optString("cid");
        item.typeName = data.optString("cidTitle");
        item.jsonString = data.toString();
        item.views = data.optInt("views");
    }
}
