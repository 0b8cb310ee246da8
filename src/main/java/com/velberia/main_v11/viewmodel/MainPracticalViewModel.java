/*
 * Builds the "practical" screen list. It first waits for the ad parameters, then sends a signed
 * request and flattens the JSON response into a list of MultipleType rows for a multi-type
 * adapter. Top-level entries become a header followed by small ad or operation rows, or a single
 * big ad or big operation row, and each entry is followed by a divider row. The LiveData receives
 * null when the request fails, the message array is empty, or parsing throws.
 */
package com.velberia.main_v11.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.main_v11.bean.MainPracticalBigAdsBean;
import com.velberia.main_v11.bean.MainPracticalHeaderBean;
import com.velberia.main_v11.bean.MainPracticalItemBean;
import com.velberia.main_v11.bean.MainPracticalOperationBean;
import com.velberia.main_v11.bean.MainPracticalSmallAdsBean;
import com.velberia.oraltraining.adapter.MultipleType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPracticalViewModel extends AndroidViewModel {

    /**
     * A null value means an error or no data, and a non-null list is never empty.
     */
    private MutableLiveData<List<MultipleType>> practicalListData = new MutableLiveData<>();

    public MainPracticalViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<MultipleType>> getPracticalListData() {
        return practicalListData;
    }

    /**
     * 先取广告参数，再请求列表数据
     */
    public void loadPracticalListData() {
        // The list request starts only when the ad-parameter observable emits, and once for each
        // emission.
        Utils.getAllThirdAdParamsObservable().subscribe(stringStringMap -> loadRemoteData(stringStringMap));
    }

    private void loadRemoteData(Map<String, String> adConfigMap) {
        String url = Const.MAIN_PRACTICAL_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        // The ad parameters go into the map before it is passed to getSignatureWithPath, together
        // with the common params and key.
        params.putAll(adConfigMap);
        params.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                practicalListData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultObject = new JSONObject(response);
                    JSONArray resultArray = resultObject.optJSONArray("message");
                    // A missing or empty message array is reported the same way as a network
                    // error.
                    if (resultArray == null || resultArray.length() <= 0) {
                        practicalListData.postValue(null);
                        return;
                    }
                    List<MultipleType> practicalList = new ArrayList<>();
                    for (int i = 0; i < resultArray.length(); i++) {
                        // A non-object element makes this cast throw, and the catch below then
                        // posts null for the whole list.
                        JSONObject tempItemObject = (JSONObject) resultArray.get(i);
                        if (tempItemObject != null) {
                            // Type 0 is a header with sub-rows, 1 is a big ad and 2 is a big
                            // operation. Any other type adds only the divider.
                            int type = tempItemObject.optInt("type");
                            switch (type) {
                                case 0:
                                    String itemName = tempItemObject.optString("name");
                                    MultipleType headerBean = generateHeaderBean(itemName);
                                    practicalList.add(headerBean);
                                    JSONArray subArray = tempItemObject.optJSONArray("data");
                                    if (subArray != null && subArray.length() > 0) {
                                        for (int j = 0; j < subArray.length(); j++) {
                                            JSONObject itemObject = (JSONObject) subArray.opt(j);
                                            if (itemObject != null) {
                                                // Only sub-type 1 becomes a small ad. Any other
                                                // value, including a missing type that reads as 0,
                                                // becomes a small operation row.
                                                int adOrOperationType = itemObject.optInt("type");
                                                JSONObject subItemObject = itemObject.optJSONObject("data");
                                                // Sub-items without a data object are skipped and
                                                // add no row.
                                                if (subItemObject != null) {
                                                    if (adOrOperationType == 1) {
                                                        practicalList.add(createSmallAdBean(subItemObject));
                                                    } else {
                                                        practicalList.add(createSmallOperationBean(subItemObject));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 1:
                                    JSONObject bigAdObject = tempItemObject.optJSONObject("data");
                                    MainPracticalBigAdsBean bigAdsBean = createBigAdBean(bigAdObject);
                                    practicalList.add(bigAdsBean);
                                    break;
                                case 2:
                                    // Each type-2 entry needs a data object, because
                                    // createBigOperationBean reads from it directly. Without one,
                                    // the catch posts null for the whole list.
                                    JSONObject bigOperationObject = tempItemObject.optJSONObject("data");
                                    MainPracticalOperationBean operationBean = createBigOperationBean(bigOperationObject);
                                    practicalList.add(operationBean);
                                    break;
                                default:
                            }
                            // divider item
                            practicalList.add(new MultipleType() {
                                @Override
                                public int getItemType() {
                                    return 96;
                                }
                            });
                        }
                    }
                    practicalListData.postValue(practicalList);
                } catch (Exception e) {
                    e.printStackTrace();
                    practicalListData.postValue(null);
                }
            }
        });
    }

    /**
     * Copies display, jump and tracking fields into a small operation row. The showUrl and
     * clickUrl lists are created only when the key is present and not null, and a non-array value
     * leaves them empty.
     */
    private MainPracticalItemBean createSmallOperationBean(JSONObject bigOperationObject) {
        MainPracticalItemBean operationBean = new MainPracticalItemBean();
        operationBean.name = bigOperationObject.optString("name");
        operationBean.reportFieldName = bigOperationObject.optString("reportFieldName");
        operationBean.contentType = bigOperationObject.optInt("contentType");
        operationBean.imageUrl = bigOperationObject.optString("image");
        operationBean.jumpType = bigOperationObject.optInt("jumpType");
        operationBean.jumpUrl = bigOperationObject.optString("jumpUrl");
        operationBean.payTrace = bigOperationObject.optString("payTrace");
        if (!bigOperationObject.isNull("showUrl")) {
            operationBean.showUrlList = new ArrayList<>();
            JSONArray showObject = bigOperationObject.optJSONArray("showUrl");
            if (showObject != null) {
                for (int i = 0; i < showObject.length(); i++) {
                    operationBean.showUrlList.add(showObject.optString(i));
                }
            }
        }
        if (!bigOperationObject.isNull("clickUrl")) {
            operationBean.clickUrlList = new ArrayList<>();
            JSONArray showObject = bigOperationObject.optJSONArray("clickUrl");
            if (showObject != null) {
                for (int i = 0; i < showObject.length(); i++) {
                    operationBean.clickUrlList.add(showObject.optString(i));
                }
            }
        }
        return operationBean;
    }

    /**
     * Works like createSmallOperationBean but fixes viewType at 2 and skips name and
     * reportFieldName.
     */
    private MainPracticalOperationBean createBigOperationBean(JSONObject bigOperationObject) {
        MainPracticalOperationBean operationBean = new MainPracticalOperationBean();
        operationBean.viewType = 2;
        operationBean.contentType = bigOperationObject.optInt("contentType");
        operationBean.imageUrl = bigOperationObject.optString("image");
        operationBean.jumpType = bigOperationObject.optInt("jumpType");
        operationBean.jumpUrl = bigOperationObject.optString("jumpUrl");
        operationBean.payTrace = bigOperationObject.optString("payTrace");
        if (!bigOperationObject.isNull("showUrl")) {
            operationBean.showUrlList = new ArrayList<>();
            JSONArray showObject = bigOperationObject.optJSONArray("showUrl");
            if (showObject != null) {
                for (int i = 0; i < showObject.length(); i++) {
                    operationBean.showUrlList.add(showObject.optString(i));
                }
            }
        }
        if (!bigOperationObject.isNull("clickUrl")) {
            operationBean.clickUrlList = new ArrayList<>();
            JSONArray showObject = bigOperationObject.optJSONArray("clickUrl");
            if (showObject != null) {
                for (int i = 0; i < showObject.length(); i++) {
                    operationBean.clickUrlList.add(showObject.optString(i));
                }
            }
        }
        return operationBean;
    }

    private MultipleType generateHeaderBean(String itemName) {
        MainPracticalHeaderBean bean = new MainPracticalHeaderBean();
        bean.setTitle(itemName);
        return bean;
    }

    /**
     * Ad rows only wrap the JSON in the ad stream object built by Utils.
     */
    private MainPracticalBigAdsBean createBigAdBean(JSONObject bigAdObject) {
        MainPracticalBigAdsBean adBean = new MainPracticalBigAdsBean();
        adBean.mADStream = Utils.createAdStreamObject(bigAdObject);
        return adBean;
    }

    private MainPracticalSmallAdsBean createSmallAdBean(JSONObject subItemObject) {
        MainPracticalSmallAdsBean adBean = new MainPracticalSmallAdsBean();
        adBean.mADStream = Utils.createAdStreamObject(subItemObject);
        return adBean;
    }

}
