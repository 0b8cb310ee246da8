/*
 * Shows the result screen after a purchase. onCreate binds the layout and calls loadData, which
 * shows a loading overlay and sends a signed GET to the pay-after endpoint for the item id and
 * type passed in the Intent. The response is parsed in a Runnable posted to mHandler. Depending on
 * buy_success_type, it either hosts OneYuanBuyResultFragment in the new result container, or fills
 * the old result container's texts and rewires the action button. Every outcome ends in stopLoad,
 * which hides the overlay and picks which container is visible.
 */
package com.velberia;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.titlebar.BaseTitleBar;
import com.velberia.course.OneYuanBuyResultFragment;
import com.velberia.databinding.ActivityBuySuccessV10Binding;
import com.velberia.file.SDFile;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Activity whose content comes from the server response; only the action button has local
 * behaviour before the response arrives.
 */
public class BuySuccessActivityV10 extends BaseActivity {

    /**
     * Set in onCreate before loadData runs, because startLoad and stopLoad both read it.
     */
    ActivityBuySuccessV10Binding activityBuySuccessV10Binding;
    /**
     * Read from the "id" extra as a String, or else as an int turned into text; sent as good_id.
     */
    private String bookId;
    /**
     * The jump_type 2 click handler checks this field: when it is null, the click only finishes
     * the activity.
     */
    Bitmap qrCodeBitMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before loadData, since startLoad touches loadingLayout through
        // it.
        activityBuySuccessV10Binding = DataBindingUtil.setContentView(this, R.layout.activity_buy_success_v10);
        activityBuySuccessV10Binding.titleBar.setBackStyle(BaseTitleBar.TitleBarStyle.STYLE_CLOSE);
        activityBuySuccessV10Binding.setLifecycleOwner(this);

        // Sends the request before the default button listener below is set; the response handler
        // may later replace that listener.
        loadData();
        // Default behaviour: the button just closes the screen; it stays in place when the
        // response has no button_content or an unknown jump_type.
        activityBuySuccessV10Binding.btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the request parameters, signs them and handles the reply; the loading overlay shown
     * here is hidden by stopLoad on every path, including errors and exceptions.
     */
    private void loadData(){
        startLoad();
        final LinkedHashMap<String, String> map = Utils.getCommonParams(this);
        final String method = "/order/payAfter";
        final String path =  UrlConst.NEW_PAY_URL + method;
        // The id may arrive either as a String or as an int extra, so the String form is tried
        // first.
        bookId = getIntent().getStringExtra("id");
        if (Utils.isNull2(bookId)) {
            try {
                // Falls back to the int extra; with no "id" extra at all this yields "0".
                bookId = String.valueOf(getIntent().getIntExtra("id", 0));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing "type" extra is sent as "-10000".
        map.put("good_type",""+getIntent().getIntExtra("type",-10000));
        map.put("good_id", bookId);
        map.put("auth_key", "1000001");
        map.put("key", "1000001");

        // The signature is computed from the parameters collected so far and the full path, so it
        // must come after every other put; "signature" itself is added afterwards and is not part
        // of what is signed.
        String sign = Utils.getSignatureWithPath(map, path, Crypto.getOxfordDownloadSecret());
        map.put("signature", sign);

        OkHttpUtils.get()
                .url(path)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure shows the old result container with whatever the
                        // layout holds by default.
                        stopLoad(1);
                    }

                    @Override
                    public void onResponse(final String string) {
                        try {
                            // Parsing and all view updates run inside this Runnable on mHandler
                            // rather than directly in the callback.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // If the body has no "data" object, obj is null and the
                                        // next line throws; the catch below then calls
                                        // stopLoad(1).
                                        JSONObject obj = (new JSONObject(string)).optJSONObject("data");
                                        // Defaults to 1, so a reply without errno is treated as a
                                        // failure.
                                        int errno = obj.optInt("errno", 1);
                                        if (errno == 0) {
                                            int type = obj.optInt("buy_success_type");
                                            // Type 2 uses the new container with a fragment; any
                                            // other type fills the fields of the old container.
                                            if (type == 2) {
                                                String code = obj.optString("one_money_buy_wxcode");
                                                // An empty code falls back to the old container, the
                                                // same as an error.
                                                if (Utils.isNull2(code)) {
                                                    stopLoad(1);
                                                } else {
                                                    // Makes new_buy_result_ll visible before the
                                                    // fragment is placed into it.
                                                    stopLoad(2);
                                                    FragmentManager manager = getSupportFragmentManager();
                                                    Fragment oneMoneyResult = manager.findFragmentById(R.id.new_buy_result_ll);
                                                    // Only creates the fragment when the container does
                                                    // not already hold one, which avoids stacking a
                                                    // second copy.
                                                    if (oneMoneyResult == null) {
                                                        oneMoneyResult = OneYuanBuyResultFragment.newInstance(code);
                                                        // commitAllowingStateLoss lets the commit go through
                                                        // even after the activity's state has been saved, at
                                                        // the cost of that transaction possibly not being
                                                        // restored.
                                                        manager.beginTransaction().replace(R.id.new_buy_result_ll, oneMoneyResult).commitAllowingStateLoss();

                                                    }
                                                }
                                            } else {
                                                if (obj.has("vip_stat")) {
                                                    //保存加密后的会员状态
                                                    String key = MD5Calculator.calculateMD5("vip_level");
                                                    // The stored value is encrypted, and its preference
                                                    // key is the MD5 of "vip_level" rather than the
                                                    // plain name.
                                                    Utils.saveString(BuySuccessActivityV10.this, key, BaseUtils.enEncrypt(obj.optString("vip_stat"), Crypto.getOxfordDescryptSecret()));
                                                }
                                                //商品名字
                                                String goodName = obj.optString("title");
                                                // Each optional text is shown and set only when the
                                                // server sent a non-empty value.
                                                if (!Utils.isNull2(goodName)) {
                                                    activityBuySuccessV10Binding.goodName.setVisibility(View.VISIBLE);
                                                    activityBuySuccessV10Binding.goodName.setText(goodName);
                                                }
                                                //个人中心信息
                                                String alreadyAdd = obj.optString("ucenter_title");
                                                if (!Utils.isNull2(alreadyAdd)) {
                                                    activityBuySuccessV10Binding.alreadyAddTv.setVisibility(View.VISIBLE);
                                                    activityBuySuccessV10Binding.alreadyAddTv.setText(alreadyAdd);
                                                }
                                                //过期时间
                                                String deadLine = obj.optString("expire");
                                                if (!Utils.isNull2(deadLine)) {
                                                    activityBuySuccessV10Binding.timeLimitTv.setVisibility(View.VISIBLE);
                                                    activityBuySuccessV10Binding.timeLimitTv.setText(deadLine);
                                                }
                                                //二维码链接
                                                final String qrCode = obj.optString("pic_tmp_url");

                                                // Shows the old container and hides the overlay
                                                // before the button is configured.
                                                stopLoad(1);
                                                final String buttonInfo = obj.optString("button_content");
                                                // The button is only retargeted when button_content
                                                // is non-empty; otherwise the close listener from
                                                // onCreate stays.
                                                if (!Utils.isNull2(buttonInfo)) {
                                                    activityBuySuccessV10Binding.btnGo.setText(buttonInfo);
                                                    int buttonJumpType = obj.optInt("jump_type");
                                                    // Note that jump_type chooses the click behaviour,
                                                    // while button_jump_type below is passed on to
                                                    // Utils.urlJump.
                                                    if (buttonJumpType == 2) {
                                                        activityBuySuccessV10Binding.btnGo.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (qrCodeBitMap == null) {
                                                                    finish();
                                                                } else {
                                                                    // The file name is the MD5 of the QR URL plus
                                                                    // ".png", so the same URL always maps to the same
                                                                    // file.
                                                                    String fileName = MD5Calculator.calculateMD5(qrCode) + ".png";
                                                                    // If the image cannot be written, the screen just
                                                                    // closes; Utils.openWeiXin is only called after a
                                                                    // successful write.
                                                                    if (!SDFile.WriteImageFileToSDCard(BuySuccessActivityV10.this, Const.SAVE_IMAGE_PATH, fileName, qrCodeBitMap)) {
                                                                        finish();
                                                                    } else {
                                                                        Utils.openWeiXin(BuySuccessActivityV10.this);
                                                                        finish();
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    } else if (buttonJumpType == 1) {
                                                        final int jumpType = obj.optInt("button_jump_type");
                                                        final String jumpUrl = obj.optString("button_jump_url");

                                                        // An empty button_jump_url leaves the close listener
                                                        // in place.
                                                        if (!Utils.isNull2(jumpUrl)) {
                                                            activityBuySuccessV10Binding.btnGo.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // Navigates first and finishes afterwards, so this
                                                                    // screen does not stay in the back stack.
                                                                    Utils.urlJump(BuySuccessActivityV10.this, jumpType, jumpUrl, "", -1L);
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                    }

                                                }
                                            }
                                        } else {
                                            stopLoad(1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        stopLoad(1);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopLoad(1);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startLoad() {
        activityBuySuccessV10Binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Every outcome calls this method: state 2 shows the new container, and any other value shows
     * the old one; the loading overlay is always hidden.
     */
    private void stopLoad(int state){
        if(state == 2){
            //一元购
            activityBuySuccessV10Binding.newBuyResultLl.setVisibility(View.VISIBLE);
            activityBuySuccessV10Binding.oldBuyResultLl.setVisibility(View.GONE);
        }else{
            activityBuySuccessV10Binding.newBuyResultLl.setVisibility(View.GONE);
            activityBuySuccessV10Binding.oldBuyResultLl.setVisibility(View.VISIBLE);
        }

        activityBuySuccessV10Binding.loadingLayout.setVisibility(View.GONE);

    }

}
