/*
 * Builds the simplified home page: a background image restored from a saved preference, fake
 * search, camera and microphone entries that open translation, OCR and speech screens, an identity
 * chooser, and a row of up to five shortcut items. Two fragment-scoped view models supply data
 * through LiveData that is observed with the view lifecycle. onViewCreated triggers loadData and
 * loadFloating, and loadData runs again whenever an "identity_choose" local broadcast arrives.
 * Choosing a new identity in the popup saves it and sends that broadcast, so this fragment and any
 * other receiver registered for it reload. The audio player in the binding is added as an observer
 * of the view lifecycle.
 */
package com.velberia.main_v11.mainpagev11;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.FragmentMainSimpleBinding;
import com.velberia.homapage.NewIdentityPopWindow;
import com.velberia.imageloader.ImageLoader;
import com.velberia.main_v11.bean.MainIndexApplicationBean;
import com.velberia.main_v11.bean.MainIndexApplicationParentBean;
import com.velberia.main_v11.bean.SimpleTryBean;
import com.velberia.main_v11.viewmodel.MainIndexSimpleViewModel;
import com.velberia.main_v11.viewmodel.MainIndexViewModelV11;
import com.velberia.speechrecognize.PreSpeechActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;

public class MainSimpleFragment extends MainBaseFragmentV11 {

    private MainIndexSimpleViewModel mViewModel;
    private MainIndexViewModelV11 mViewModelV11;

    private FragmentMainSimpleBinding mBinding;
    private boolean mIsLoading = false;
    private boolean mIsAudioPlaying = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to this fragment, so they outlive each view and are shared
        // by every view this fragment creates.
        mViewModel = ViewModelProviders.of(this).get(MainIndexSimpleViewModel.class);
        mViewModelV11 = ViewModelProviders.of(this).get(MainIndexViewModelV11.class);

        mReceiver = new DataReceiver();
        // Registered in onCreate and unregistered in onDestroy, so a broadcast triggers a reload
        // even while no view exists; the results reach the screen once new observers attach.
        registerLocalBroadcast(mReceiver, new IntentFilter("identity_choose"));
    }

    @Override
    public void onDestroy() {
        unregisterLocalBroadcast(mReceiver);
        getLifecycle().removeObserver(mBinding.ssPlayer);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is replaced on every view creation, and onDestroyView and onDestroy use the
        // most recent one.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_simple, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The player watches the view lifecycle, so each player goes away with its own view.
        getViewLifecycleOwner().getLifecycle().addObserver(mBinding.ssPlayer);

        mBinding.ssPlayer.setUpdateProgressEnable(false);

        initSimple();

        mViewModelV11.getFloatingData().observe(getViewLifecycleOwner(), floatingData -> {
            // Empty floating data, or data arriving while mIsAudioPlaying is set, leaves the
            // subscript container unchanged.
            if (TextUtils.isEmpty(floatingData) || mIsAudioPlaying) return;

            mBinding.flSubscriptContainer.setData(floatingData);
        });

        mViewModel.getNoJumpData().observe(getViewLifecycleOwner(), descriptionData -> {
            if (null == descriptionData) return;
            // The pair's second element is cast to CharSequence for the description; a null pair
            // is skipped.
            mBinding.tvIdentityDescription.setText((CharSequence) descriptionData.second);
        });

        // The pair's first element is shown as the current identity label.
        mViewModel.getIdentityData().observe(getViewLifecycleOwner(), identityData -> mBinding.tvChooseIdentity.setText((CharSequence) identityData.first));

        mViewModel.getDouListData().observe(getViewLifecycleOwner(), new Observer<MainIndexApplicationParentBean>() {
            @Override
            public void onChanged(MainIndexApplicationParentBean mainIndexApplicationParentBean) {
                // A null or empty list leaves llDou's visibility as it was; initSimple hides it
                // again on each new view.
                if (mainIndexApplicationParentBean != null && mainIndexApplicationParentBean.douDouList != null) {
                    if (mainIndexApplicationParentBean.douDouList.size() > 0) {
                        mBinding.llDou.setVisibility(View.VISIBLE);
                        initDouData(mainIndexApplicationParentBean);
                    }
                }
            }
        });

        //request default data
        mViewModel.loadData(0, true);
        mViewModelV11.loadFloating();
    }

    private DataReceiver mReceiver;

    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "identity_choose":
                    mViewModel.loadData(0, true);
                    break;
            }
        }
    }

    private void initDouData(MainIndexApplicationParentBean mainIndexApplicationParentBean) {
        // Example with three items: i=0 hides ll2 to ll5 and fills ll1, i=1 shows and fills ll2,
        // i=2 shows and fills ll3, and ll4 and ll5 stay hidden. Items past the fifth are ignored,
        // and ll1 is never hidden here.
        for (int i = 0; i < mainIndexApplicationParentBean.douDouList.size(); i++) {
            MainIndexApplicationBean mainIndexApplicationBean = mainIndexApplicationParentBean.douDouList.get(i);
            if (i == 0) {
                hideView(mBinding.ll2);
                hideView(mBinding.ll3);
                hideView(mBinding.ll4);
                hideView(mBinding.ll5);
                addDouItemData(mainIndexApplicationBean, mBinding.ll1, mBinding.image1, mBinding.tv1);
            } else if (i == 1) {
                hideView(mBinding.ll3);
                hideView(mBinding.ll4);
                hideView(mBinding.ll5);
                showView(mBinding.ll2);
                addDouItemData(mainIndexApplicationBean, mBinding.ll2, mBinding.image2, mBinding.tv2);
            } else if (i == 2) {
                hideView(mBinding.ll4);
                hideView(mBinding.ll5);
                showView(mBinding.ll3);
                addDouItemData(mainIndexApplicationBean, mBinding.ll3, mBinding.image3, mBinding.tv3);
            } else if (i == 3) {
                hideView(mBinding.ll5);
                showView(mBinding.ll4);
                addDouItemData(mainIndexApplicationBean, mBinding.ll4, mBinding.image4, mBinding.tv4);
            } else if (i == 4) {
                showView(mBinding.ll5);
                addDouItemData(mainIndexApplicationBean, mBinding.ll5, mBinding.image5, mBinding.tv5);
            }
        }
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void addDouItemData(MainIndexApplicationBean mainIndexApplicationBean, View ll, ImageView image, TextView tv) {
        ImageLoader.getInstances().displayImage(mainIndexApplicationBean.getImage(), image);
        // The click listener captures this item and jumps with an empty string and 0L as the last
        // two arguments.
        ll.setOnClickListener(v -> Utils.urlJump(ll.getContext(), mainIndexApplicationBean.getJumpType(), mainIndexApplicationBean.getJumpUrl(), "", 0L));
        tv.setText(mainIndexApplicationBean.getName());
    }

    private void initSimple() {
        mBinding.llChooseIdentity.setOnClickListener(v -> toIdentitySwitch(v));

        // A per-user preference that holds the last SimpleTryBean as JSON.
        String iconId = Utils.getString(mContext, "last_simple_data" + Utils.getUID(), "");
        Gson gson = new Gson();
        // On first use a default bean (image id 2, type 3, with permission) is saved, and id 2 is
        // stored under "last_simple_id" for this user.
        if (TextUtils.isEmpty(iconId)) {
            SimpleTryBean simpleTryBean = new SimpleTryBean();
            simpleTryBean.setImgId(2);
            simpleTryBean.setImgTitle("简洁版");
            simpleTryBean.setType(3);
            simpleTryBean.setHasPermission(true);
            mBinding.ivBg.setImageResource(R.drawable.simple_fragment_default_bg);
            Utils.saveString(mContext, "last_simple_data" + Utils.getUID(), gson.toJson(simpleTryBean));
            Utils.saveInteger("last_simple_id" + Utils.getUID(), 2);
        } else {
            SimpleTryBean simpleTryBean = gson.fromJson(iconId, SimpleTryBean.class);
            // Type 3 uses the bundled default drawable; any other type loads the saved image URL.
            if (simpleTryBean.getType() == 3) {
                mBinding.ivBg.setImageResource(R.drawable.simple_fragment_default_bg);
            } else {
                ImageLoaderUtils.loadImage(mBinding.ivBg, simpleTryBean.getImgUrl());
            }
            // Keeps the stored id in step with the saved bean on every view creation.
            Utils.saveInteger("last_simple_id" + Utils.getUID(), simpleTryBean.getImgId());
        }

        mBinding.rlBigFakeInput.setOnClickListener(v -> startTranslate());
        mBinding.ivBigFakeCamera.setOnClickListener(v -> checkCameraPermission());
        mBinding.ivBigFakeSpeech.setOnClickListener(v -> checkMicPermission());

        // Stays hidden until the list observer sees at least one item.
        mBinding.llDou.setVisibility(View.GONE);
    }


    private void checkCameraPermission() {
        // A denial does nothing, so the tap simply has no effect.
        PermissionUtils.checkCameraPermission(this, new OnPermissionResult() {
            @Override
            public void onGranted() {
                startCameraTakenWord(false);
            }

            @Override
            public void onDenied(boolean isPermanent) {
            }
        });
    }

    private void checkMicPermission() {
        PermissionUtils.checkRecordPermission(this, new OnPermissionResult() {
            @Override
            public void onGranted() {
                // The speech screen opens and the click event is logged only after record
                // permission is granted.
                Intent intent = new Intent(mContext, PreSpeechActivity.class);
                mContext.startActivity(intent);

                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("voice_entrance_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", "home")
                        .eventParam("role", "your-value")
                        .build());
            }

            @Override
            public void onDenied(boolean isPermanent) {

            }
        });
    }

    public void startCameraTakenWord(boolean isSupport) {

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("scan_entrance_click")
                .eventType(EventType.GENERAL)
                .eventParam("where", "camera")
                .eventParam("role", "your-value")
                .build());
        // The scan counter goes up only when isSupport is false; checkCameraPermission always
        // passes false.
        com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(), isSupport);
        if (!isSupport) {
            Utils.addIntegerTimesAsync(mContext, "scan", 1);
        }
    }

    private void startTranslate() {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("search_home_click")
                .eventType(EventType.GENERAL)
                .build());

        startActivity(new Intent(mBinding.getRoot().getContext(), TranslateActivity.class));
    }

    private void toIdentitySwitch(View v) {
        NewIdentityPopWindow identityPopWindow = new NewIdentityPopWindow();
        identityPopWindow.setItemSelectedListener(identity -> {
            // A cancel (-1) or the identity already in use returns early, so no broadcast is sent.
            if (identity == -1) return;
            if (identity == Utils.getV10Identity()) return;

            // The identity is saved before the broadcast, so receivers that read it while
            // reloading see the new value.
            Utils.saveInteger("identity_v10", identity);
            Intent intent = new Intent("identity_choose");
            sendLocalBroadcast(intent);
        });
        // Shown with the child fragment manager, so the popup belongs to this fragment.
        identityPopWindow.show(getChildFragmentManager());
    }

    @Override
    public void onDestroyView() {
        try {
            if (mBinding != null) {
                // Clears the image loader's hold on the background view before the view is torn
                // down; any failure is printed and ignored.
                ImageLoaderUtils.clear(KApp.getApplication(), mBinding.ivBg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
