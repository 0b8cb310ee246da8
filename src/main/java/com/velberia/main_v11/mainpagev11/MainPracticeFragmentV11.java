/*
 * Shows a four-column grid of practical entries built from a server JSON list. It fills the grid
 * from a locally saved copy first, then refreshes over the network. loadRemoteData() is the entry
 * point and runs on each resume and on each "identity_choose" local broadcast. It parses the
 * cached string, then, when online, waits for third-party ad parameters and sends a signed GET;
 * the response body is saved back under the same cache key and parsed again. parseJson builds rows
 * only from modules of "type" 0, making either ad rows or operation rows, then fills the adapter
 * and hides the error page, or sets a status on it. Both the binding and the adapter come from the
 * view callbacks, so parseJson and showErrorPage need initView to have run first.
 */
package com.velberia.main_v11.mainpagev11;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.databinding.FragmentMainPracticalLayoutBinding;
import com.velberia.douci.view.SpacesItemDecoration;
import com.velberia.main_v11.adapter.MainPracticalAdapter;
import com.velberia.main_v11.bean.MainPracticalItemBean;
import com.velberia.main_v11.bean.MainPracticalSmallAdsBean;
import com.velberia.oraltraining.adapter.MultipleType;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPracticeFragmentV11 extends MainBaseFragmentV11 {
    public static final String TAG = MainPracticeFragmentV11.class.getSimpleName();
    /**
     * MD5 of a fixed prefix plus the user id, computed once when the class loads and passed to the
     * HTTP builder's cache() call.
     */
    private static final String LOCAL_CACHE_FILE_PATH = MD5Calculator.calculateMD5("main_practical_cache_" + Utils.getUID());

    private FragmentMainPracticalLayoutBinding binding;
    private MainPracticalAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so onDestroy can unregister the same instance; a matching action reruns
        // the whole cache-then-network load.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (broadcastFilterKey.equals(intent.getAction())) {
                    loadRemoteData();
                }
            }
        };
        registerLocalBroadcast(mReceiver, new IntentFilter(broadcastFilterKey));
        Log.d(TAG, "onCreate");
    }

    private BroadcastReceiver mReceiver;

    /**
     * Same action that MainSimpleFragment sends after saving a newly picked identity, so a change
     * of identity reloads this list.
     */
    private String broadcastFilterKey = "identity_choose";

    /**
     * JSON keys for the exposure and click URL arrays read in createSmallOperationBean.
     */
    private String showUrlKey = "showUrl";
    private String clickUrlKey = "clickUrl";

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterLocalBroadcast(mReceiver);
        }
        Log.d(TAG, "onDestroy");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The binding is kept in a field because initView, parseJson and showErrorPage all reach
        // the grid and error page through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_practical_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        Log.d(TAG, "onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the page re-reads the cache and asks the server
        // again.
        loadRemoteData();
        Log.d(TAG, "onResume");
    }

    private void loadRemoteData() {
        try {
            // This plain key is separate from LOCAL_CACHE_FILE_PATH; parsing it first lets the
            // saved list show before any network reply arrives.
            String jsonString = NetCatch.getNetContentNoMd5("main_practical_cache");
            if (!TextUtils.isEmpty(jsonString)) {
                parseJson(jsonString);
            }
            if (Utils.isNetConnect(getContext())) {
                loadPracticalListData();
            } else {
                // The offline error is set only when nothing was cached; with a cached copy, the
                // cached list stays as the content.
                if(Utils.isNull2(jsonString)){
                    showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
                }
            }
        } catch (Exception e) {
            // Any exception here, including one from parseJson, is printed and swallowed, and the
            // view keeps what it had.
            e.printStackTrace();
        }
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = 0;
                List mData = adapter.getDatas();
                // Example: a type 16 row returns 1 of the 4 spans, so four such rows share a line,
                // while a type 32 row returns 4 and fills the line; any other type, or an empty
                // adapter, returns 0.
                if (mData != null && adapter.getDatas().size() > 0) {
                    MultipleType tBean = adapter.getDatas().get(position);
                    // 按条目类型决定占用列数
                    switch (tBean.getItemType()) {
                        case 16:
                        case 80:
                            size = 1;
                            break;
                        case 32:
                        case 48:
                        case 64:
                        case 96:
                            size = 4;
                            break;
                    }
                }
                return size;
            }
        });
        // getResources() needs the fragment to be attached, so the spacing decoration is added
        // only when isAdded() holds.
        if (isAdded()) {
            addItemDecoration();
        }

        // The adapter is created after the span lookup but before the grid lays out, and the
        // lookup reads it only during layout, so it is set by then.
        adapter = new MainPracticalAdapter(getContext());
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Refresh on the error page goes straight to the network request and skips the cache read.
        binding.errorPage.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPracticalListData();
            }
        });
    }

    private void setListData(List<MultipleType> bean) {
        // A null or empty list leaves the adapter's previous rows in place.
        if (bean != null && bean.size() > 0) {
            adapter.setData(bean);
        }
    }

    private void addItemDecoration() {
        int space = getResources().getDimensionPixelSize(R.dimen.main_practice_recyclerview_space);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(space));
    }

    /**
     * 获取list接口的数据
     */
    public void loadPracticalListData() {
        // The ad parameter map arrives asynchronously, and the request is built only when it is
        // emitted.
        Utils.getAllThirdAdParamsObservable()
                .subscribe(map -> loadRemoteData(map));
    }

    private void loadRemoteData(Map<String, String> map) {
        String url = Const.MAIN_PRACTICAL_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        // Entries from the ad map overwrite common parameters that have the same key; "key" and
        // "signature" are written after them and win.
        params.putAll(map);
        params.put("key", "1000001");
        // The signature covers every parameter added so far plus the URL path; "signature" itself
        // is added afterwards, so it is not part of the signed data.
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        // 缓存本地
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .cache(LOCAL_CACHE_FILE_PATH)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Sets the net-fail status even when a cached list is already in the
                        // adapter.
                        showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Saved under the same key that loadRemoteData reads, so the next load
                            // starts from this response; a failed save is printed and parsing
                            // still goes ahead.
                            NetCatch.saveStringNoClear(response, "main_practical_cache");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        parseJson(response);
                    }
                });
    }

    private void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray messageList = jsonObject.optJSONArray("message");
            // A missing or empty "message" array sets the no-data status and leaves the adapter
            // unchanged.
            if (messageList == null || messageList.length() <= 0) {
                showErrorPage(ErrorPage.STATUS.STATUS_NO_DATA);
                return;
            }
            List<MultipleType> adapterList = new ArrayList<>();
            for (int i = 0; i < messageList.length(); i++) {
                // The cast throws on an element that is not an object, and the catch below then
                // reports net-fail.
                JSONObject item = (JSONObject) messageList.get(i);
                if (item != null) {
                    // 实用模块
                    int modelType = item.optInt("type");
                    // optInt gives 0 when "type" is missing, so a module without a type is treated
                    // as type 0; modules of any other type add no rows.
                    if (modelType == 0) {
                        JSONArray dataList = item.optJSONArray("data");
                        if (dataList != null && dataList.length() > 0) {
                            for (int k = 0; k < dataList.length(); k++) {
                                JSONObject subItem = (JSONObject) dataList.opt(k);
                                if (subItem != null) {
                                    // Sub-item type 1 becomes an ad row; any other value,
                                    // including a missing type (0), becomes an operation row.
                                    int subModelType = subItem.optInt("type");
                                    JSONObject subObject = subItem.optJSONObject("data");
                                    if (subObject != null) {
                                        // 不同类型样式
                                        if (subModelType == 1) {
                                            // 广告流
                                            adapterList.add(createSmallAdBean(subObject));
                                        } else {
                                            // 运营
                                            adapterList.add(createSmallOperationBean(subObject));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If no row was built, setListData keeps the old rows, yet the error page is still
            // hidden.
            setListData(adapterList);
            binding.errorPage.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON parse error is shown as a network failure, not as no data.
            showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
        }
    }

    // 创建小类型bean[运营]
    private MainPracticalItemBean createSmallOperationBean(JSONObject jsonObject) {
        MainPracticalItemBean smallBean = new MainPracticalItemBean();
        smallBean.name = jsonObject.optString("name");
        smallBean.reportFieldName = jsonObject.optString("reportFieldName");
        smallBean.contentType = jsonObject.optInt("contentType");
        // 图片与深色模式图片
        smallBean.imageUrl = jsonObject.optString("image");
        smallBean.darkImage = jsonObject.optString("darkImage");
        // 跳转1跳转类型 2跳转地址
        smallBean.jumpType = jsonObject.optInt("jumpType");
        smallBean.jumpUrl = jsonObject.optString("jumpUrl");
        // 支付页trace参数
        smallBean.payTrace = jsonObject.optString("payTrace");
        // 曝光链接
        if (!jsonObject.isNull(showUrlKey)) {
            smallBean.showUrlList = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray(showUrlKey);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String url = array.optString(i);
                    smallBean.showUrlList.add(url);
                }
            }
        }
        // 点击链接
        if (!jsonObject.isNull(clickUrlKey)) {
            smallBean.clickUrlList = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray(clickUrlKey);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String url = array.optString(i);
                    smallBean.clickUrlList.add(url);
                }
            }
        }
        return smallBean;
    }

    private MainPracticalSmallAdsBean createSmallAdBean(JSONObject jsonObject) {
        MainPracticalSmallAdsBean smallAdBean = new MainPracticalSmallAdsBean();
        // Every ad field is filled by Utils.createAdStreamObject from the raw sub-item object.
        smallAdBean.mADStream = Utils.createAdStreamObject(jsonObject);
        return smallAdBean;
    }

    private void showErrorPage(ErrorPage.STATUS status) {
        // Only the status is set here; parseJson is the place that hides the page again after a
        // successful parse.
        binding.errorPage.setErrorStatus(status);
    }
}
