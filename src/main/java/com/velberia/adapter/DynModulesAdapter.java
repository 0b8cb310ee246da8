package com.velberia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.ModuleItem;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.file.SDFile;
import com.velberia.imageloader.ImageLoader;
import com.velberia.net.JSONClient;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid adapter over the home modules the server configures (the same answer as DouAdapter's:
 * the cached copy first, then a refresh that rewrites the cache only when it parses). A "switch:"
 * entry carries the switches, among them whether the hot words are shown.
 */
public class DynModulesAdapter extends ArrayAdapter<ModuleItem> {

    /**
     * Told when the server switches the hot words on or off.
     */
    public interface HotwordDisplayListener {
        void onHotwordDisplayChanged(boolean display);
    }

    private static final String TAG = "DynModulesAdapter";
    private static final String SWITCH = "switch:";

    private final Context mContext;
    private final List<ModuleItem> mModules = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private HotwordDisplayListener mHotwordDisplayListener;

    public DynModulesAdapter(Context context) {
        // Resource 0 is never inflated: getView builds its own rows, and count and items come from
        // mModules, not ArrayAdapter's list.
        super(context, 0);
        mContext = context;
    }

    public void setHotwordDisplayListener(HotwordDisplayListener listener) {
        mHotwordDisplayListener = listener;
    }

    /**
     * Shows the cached answer at once, then asks the server; failures of either step are logged
     * and never leave this method.
     */
    public void init() {
        String localData = null;
        try {
            localData = SDFile.ReadRAMFile(mContext, TAG);
        } catch (Exception e) {
            Log.e(TAG, "exception when reading local data", e);
        }
        if (!Utils.isNull(localData)) {
            parseJsonData(localData);
        }
        try {
            updateModulesFromServer();
        } catch (Throwable e) {
            Log.e(TAG, "Throwable when updateModulesFromServer", e);
        }
    }

    private void updateModulesFromServer() {
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("c", "mobile_index");
        map.put("m", "index");
        map.put("timestamp", "" + (System.currentTimeMillis() / 1000));
        // The signature is the MD5 of "mobile_index", "index" and the download secret joined in
        // that order; the timestamp is in seconds.
        map.put("signature", MD5Calculator.calculateMD5(map.get("c") + map.get("m") + Crypto.getOxfordDownloadSecret()));
        JSONClient.requestJSON(Utils.buildGetUrl(Const.baseUrl, map), false, new JSONClient.Callback() {
            @Override
            public void onResult(String jsonData) {
                if (!Utils.isNull(jsonData)) {
                    // Parsing runs on the main thread, where the module list and
                    // notifyDataSetChanged belong.
                    mHandler.post(() -> {
                        // The cache is rewritten only with an answer that parsed, so a broken
                        // answer never replaces the stored copy.
                        if (parseJsonData(jsonData)) {
                            SDFile.WriteRAMFile(mContext, jsonData, TAG);
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the modules with those of jsonData; false (modules kept) when it does not parse.
     */
    private boolean parseJsonData(String jsonData) {
        try {
            // A missing "msg" array throws and keeps the current modules.
            JSONArray jsonArray = new JSONObject(jsonData).getJSONArray("msg");
            List<ModuleItem> modules = new ArrayList<>();
            // Modules are collected apart and swapped in only when the whole array parsed; switch
            // entries reach the listener as they are met, even if a later entry fails.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                String link = jsonobj.optString("link");
                if (link.startsWith(SWITCH)) {
                    JSONObject switchJObj = new JSONObject(link.substring(SWITCH.length()));
                    // Only an entry with a "hotword" key notifies; 1 switches the hot words on,
                    // any other value off.
                    if (mHotwordDisplayListener != null && switchJObj.has("hotword")) {
                        mHotwordDisplayListener.onHotwordDisplayChanged(switchJObj.optInt("hotword") == 1);
                    }
                } else if (!link.startsWith("shortcut")) {
                    modules.add(new ModuleItem(jsonobj.optString("id"), null, null, jsonobj.optString("title"),
                            link, jsonobj.optString("img"), jsonobj.optString("type")));
                }
            }
            mModules.clear();
            mModules.addAll(modules);
            notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
        return false;
    }

    @Override
    public int getCount() {
        return mModules.size();
    }

    @Override
    public ModuleItem getItem(int position) {
        return mModules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ModuleItem item = getItem(position);
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout parameters are dropped.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.modules_item_layout, null);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.item_image);
        ImageLoader.getInstances().displayImage(item.imageUrl, iconView);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(item.title);
        convertView.setOnClickListener(view -> {
            // Cells without a link or a title do nothing when tapped.
            if (!Utils.isNull(item.link) && !Utils.isNull(item.title)) {
                Utils.startTransaction(mContext, item.link);
            }
        });
        // The item rides on the view for whatever handles the cell later.
        convertView.setTag(item);
        return convertView;
    }
}
