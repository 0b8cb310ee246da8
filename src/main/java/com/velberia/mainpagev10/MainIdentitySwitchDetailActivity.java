/*
 * Shows the details of one identity passed in as a serialized MainIdentitySwitchBean and lets the
 * user confirm it. Opening logs home_role_detail_show, and the title's back action logs a return
 * click. The confirm view sends identity_choose, logs the confirm click, stores bean.id as
 * identity_v10 and closes the screen.
 */
package com.velberia.mainpagev10;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.ActivityMainIdentitySwitchDetailBinding;
import com.velberia.mainpagev10.bean.MainIdentitySwitchBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class MainIdentitySwitchDetailActivity extends BaseActivity {

    private Context mContext;
    private ActivityMainIdentitySwitchDetailBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_role_detail_show").eventType(EventType.GENERAL).build());
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_identity_switch_detail);
        // The caller must put a MainIdentitySwitchBean under the key bean; the later reads of
        // bean.title and bean.id throw if it is absent.
        MainIdentitySwitchBean bean = (MainIdentitySwitchBean) getIntent().getSerializableExtra("bean");
        setTitle(bean.title, v -> KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_role_detail_click")
                .eventType(EventType.GENERAL)
                .eventParam("type",Utils.getV10IdentityString(bean.id))
                .eventParam("role", "your-value")
                .eventParam("btn", "return")
                .build()));

        // When the status bar is translucent, the placeholder view is sized to the status bar
        // height so content starts below it; otherwise it is removed from layout.
        if (Utils.needTranslucentStatusBar()) {
            int statusBarHeight = Utils.getStatusBarHeight(mContext);
            ViewGroup.LayoutParams layoutParams = mBinding.viewStatusBarHolder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            mBinding.viewStatusBarHolder.setLayoutParams(layoutParams);
            mBinding.viewStatusBarHolder.setVisibility(View.VISIBLE);
        } else {
            mBinding.viewStatusBarHolder.setVisibility(View.GONE);
        }
        // 绑定 bean 变量
        mBinding.setVariable(4, bean);
        mBinding.flOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocalBroadcast(new Intent("identity_choose"));
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("home_role_detail_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("type",Utils.getV10IdentityString(bean.id))
                        .eventParam("role", "your-value")
                        .eventParam("btn", "confirm")
                        .build());

                // Must run before the save below; after it, the stored identity equals bean.id and
                // the change could no longer be detected.
                if(bean.id!=Utils.getV10Identity()){
                    SharedPreferencesHelper.setBoolean(MainIdentitySwitchDetailActivity.this,"isFirstSend",false);
                }
                Utils.saveInteger("identity_v10", bean.id);
                finish();
            }
        });
    }

}
