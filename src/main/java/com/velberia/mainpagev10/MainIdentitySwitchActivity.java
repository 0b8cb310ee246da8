/*
 * Lets the user pick a study identity from a grid of twelve GuideItemViews built from list in
 * onCreate. A tap in onClick moves the check mark, stores the chosen type under identity_v10 and
 * sends the local broadcast identity_choose. The receiver registered here catches it, records that
 * a choice was made and shows the loading view, whose listener then calls finish. finish refuses
 * to close the screen until first_identity_switch is set, and back is ignored while loading runs,
 * so leaving requires a choice. The inner holder applies the same save and broadcast from a bean
 * click.
 */
package com.velberia.mainpagev10;

import static com.velberia.mainpagev10.MainPageConst.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityMainIdentitySwitchBinding;
import com.velberia.databinding.ItemIdentitySwitchBindingImpl;
import com.velberia.mainpagev10.bean.MainIdentitySwitchBean;
import com.velberia.startguide.GuideItemView;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainIdentitySwitchActivity extends BaseActivity implements GuideItemView.OnGuideItemClickListener {
    private ActivityMainIdentitySwitchBinding mBinding;
    private List<ItemInfo> list = new ArrayList<>();

    private Context mContext;
    /**
     * Index of the checked grid child, or -1 when the stored identity matches no item; onClick
     * relies on it to uncheck the previous view.
     */
    private int currentPosition = -1;

    private BroadcastReceiver mReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterLocalBroadcast(mReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_identity_switch);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The flag is read before it is written below, so home_start is logged only on the
                // first choice ever; after that the flag is 1 and later broadcasts skip the event.
                if (Utils.getInteger(mContext, "first_identity_switch", 0) == 0) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_start").eventParam("viptype", Utils.getVipLevel(KApp.getApplication())).eventType(EventType.GENERAL).build());
                }
                Utils.saveInteger("first_identity_switch", 1);
                Utils.saveInteger(mContext, "v10_choose_identity", 1);

                // Showing the loader is the step that leads to finish, through the listener set at
                // the end of onCreate.
                mBinding.identityLoading.setVisibility(View.VISIBLE);
                mBinding.identityLoading.show();
            }
        };

        registerLocalBroadcast(mReceiver, new IntentFilter("identity_choose"));

        setTitleV11("定制我的词霸");
        setSwipeBackEnable(false);
        Utils.saveInteger("identity_activity_show", 1);
        // Clearing first keeps a recreated activity from appending a second set of twelve items;
        // list order sets both the grid order and each view's position.
        list.clear();
        list.add(generateItem("高中", IDENTITY_HIGH_SCHOOL));
        list.add(generateItem("四级", IDENTITY_CET4));
        list.add(generateItem("六级", IDENTITY_CET6));
        list.add(generateItem("考研", IDENTITY_KAOYAN));
        list.add(generateItem("雅思", IDENTITY_IELTS));
        list.add(generateItem("托福", IDENTITY_TOEFL));
        list.add(generateItem("GRE", IDENTITY_GRE));
        list.add(generateItem("职场", IDENTITY_CAREER));
        list.add(generateItem("家长", IDENTITY_CHILD));
        list.add(generateItem("通用", IDENTITY_DEFAULT));
        list.add(generateItem("专四", IDENTITY_ZS));
        list.add(generateItem("专八", IDENTITY_ZB));

        int identity = Utils.getV10Identity();
        // Sizes are given in dp and converted to pixels once, then shared by every cell.
        int width = Utils.dpToPx(93.13f, getApplicationContext());
        int height = Utils.dpToPx(57.6f, getApplicationContext());
        int marge = Utils.dpToPx(4.8f, getApplicationContext());
        for (int i = 0; i < list.size(); i++) {
            GuideItemView view = new GuideItemView(this);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMargins(marge, marge, marge, marge);
            view.setShowImage(false);
            view.setText(list.get(i).name);
            view.setPosition(i);
            // Only the item whose type equals the stored identity starts checked; with no match
            // every cell is unchecked and currentPosition stays -1.
            if (list.get(i).type == identity) {
                view.setChecked(true);
                currentPosition = i;
            }
            view.setIsDefault(list.get(i).type == IDENTITY_DEFAULT);
            view.setItemClickListener(this);
            // Children are added in list order, so grid child i is list item i; onClick uses this
            // to map a position to both its view and its ItemInfo.
            mBinding.gridLayout.addView(view, layoutParams);
        }
        mBinding.identityLoading.setLoadingListener(() -> finish());
    }

    @Override
    public void finish() {
        // While the flag is still 0 the call only shows a toast asking the user to choose first,
        // so finish, and every path through it, keeps the screen open.
        if (Utils.getInteger(mContext, "first_identity_switch", 0) == 0) {
            KToast.show(mContext, "请先选择身份哦~");
            return;
        }
        super.finish();
    }

    /**
     * @param name 未使用，显示文字由 type 决定
     * @param type 身份类型
     */
    private ItemInfo generateItem(String name, int type) {
        return new ItemInfo(Utils.getV10IdentityString2(type), type);
    }

    @Override
    public void onClick(int position) {
        // Negative positions and a tap on the already checked cell are ignored, so no repeated
        // save or broadcast happens.
        if (position < 0) {
            return;
        }
        if (currentPosition == position) {
            return;
        }
        // Example: with cell 0 checked, tapping cell 3 unchecks child 0, checks child 3 and sets
        // currentPosition to 3.
        if (currentPosition >= 0) {
            GuideItemView view = (GuideItemView) mBinding.gridLayout.getChildAt(currentPosition);
            if (view != null) {
                view.setChecked(false);
            }
        }
        currentPosition = position;
        GuideItemView view = (GuideItemView) mBinding.gridLayout.getChildAt(position);
        if (view != null) {
            view.setChecked(true);
        }

        ItemInfo info = list.get(position);
        EventParcel parcel = EventParcel.newBuilder().eventName("home_role_click").eventType(EventType.GENERAL).eventParam("type", Utils.getV10IdentityString(info.type)).eventParam("role", "your-value").build();
        // Compare before saving: once identity_v10 is written on the next line the stored value
        // equals info.type, and a real change could no longer be detected to reset isFirstSend.
        if (info.type != Utils.getV10Identity()) {
            SharedPreferencesHelper.setBoolean(this, "isFirstSend", false);
        }
        Utils.saveInteger("identity_v10", info.type);
        // The broadcast reaches this activity's own receiver, which marks the choice and starts
        // the loader.
        sendLocalBroadcast(new Intent("identity_choose"));
    }

    @Override
    public void onBackPressed() {
        // While the loader runs, back presses are swallowed, leaving the loader's listener to
        // close the screen.
        if(mBinding.identityLoading.isLoading()){
            return;
        }
        super.onBackPressed();
    }


    /**
     * Display text and identity code for one grid cell.
     */
    private static final class ItemInfo {
        public String name;
        public int type;

        public ItemInfo(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * Binds a MainIdentitySwitchBean and, on click, applies the same compare, save and broadcast
     * steps as onClick.
     */
    class IdentityViewHolder extends BaseViewHolder<ItemIdentitySwitchBindingImpl, MainIdentitySwitchBean> {

        public IdentityViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }


        @Override
        public void onBind(MainIdentitySwitchBean bean) {
            // Each card is half the screen width less 19 dp; on a 1080 px wide screen where 19 dp
            // is 57 px this gives 540 - 57 = 483 px.
            int width = Utils.getScreenMetrics(MainIdentitySwitchActivity.this.mContext).widthPixels / 2 - Utils.dip2px(MainIdentitySwitchActivity.this.mContext, 19);
            mBinding.realContent.getLayoutParams().width = width;
            mBinding.setBean(bean);
            mBinding.executePendingBindings();
            mBinding.getRoot().setOnClickListener(v -> {
                EventParcel parcel = EventParcel.newBuilder().eventName("home_role_click").eventType(EventType.GENERAL).eventParam("type", Utils.getV10IdentityString(bean.id)).eventParam("role", "your-value").build();
                if (bean.id != Utils.getV10Identity()) {
                    SharedPreferencesHelper.setBoolean(MainIdentitySwitchActivity.this, "isFirstSend", false);
                }
                Utils.saveInteger("identity_v10", bean.id);
                sendLocalBroadcast(new Intent("identity_choose"));
            });
        }
    }

    class DataAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
