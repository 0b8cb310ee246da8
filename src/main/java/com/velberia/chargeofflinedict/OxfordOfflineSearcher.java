/*
 * Runs offline lookups in the Oxford dictionary. Suggestions come from the OxfordOfflineDBManager
 * singleton. startSearch inflates a data-bound result layout, configures an
 * OxfordOfflineButNotAllOffline loader, swaps the result into the target view group and counts the
 * search. The loader's experience LiveData picks which trial banner in the binding, ofst or oft,
 * is visible. mSmallShowLiveData carries the delayed signal that hides ofst again. Both observers
 * are tied to the lifecycle owner given to the constructor.
 */
package com.velberia.chargeofflinedict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velberia.R;
import com.velberia.bean.OxfordExperienceInfoBean;
import com.velberia.bean.dict.OxfordOfflineButNotAllOffline;
import com.velberia.comui.ListeningScrollView;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.databinding.ResultOxfordLayoutBinding;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.util.Utils;

import java.util.List;

public class OxfordOfflineSearcher extends OfflineSearcher {
    private ResultOxfordLayoutBinding mBinding;

    /**
     * Any value posted here hides ofst; the Boolean itself is ignored.
     */
    private MutableLiveData<Boolean> mSmallShowLiveData = new MutableLiveData<>();

    public OxfordOfflineSearcher(Context context, LifecycleOwner owner) {
        super(context, owner);
    }

    @Override
    public List<String> getConditionWord(String word) {
        // The word is trimmed before lookup, so surrounding spaces do not change the matches; a
        // null word throws.
        return OxfordOfflineDBManager.getInstance(mContext).getConditionWord(word.trim());
    }

    @Override
    public void startSearch(String word, ViewGroup viewGroup, boolean useWhiteList, ListeningScrollView searchResultScrollView) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.result_oxford_layout, viewGroup, false);
        // Each startSearch registers another observer on this same LiveData. The observer reads
        // the mBinding field when it fires, so it acts on the binding from the latest search.
        mSmallShowLiveData.observe(mLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mBinding.ofst.setVisibility(View.GONE);
            }
        });
        LinearLayout convertView = (LinearLayout) mBinding.getRoot();
        // The trial hint is looked up in viewGroup's parent, so viewGroup must be attached to a
        // ViewGroup parent.
        OxfordTrialHintRelativeLayout trialHintRelativeLayout = ((ViewGroup) viewGroup.getParent()).findViewById(R.id.oxford_trial);
        OxfordOfflineButNotAllOffline oxfordOfflineButNotAllOffline = new OxfordOfflineButNotAllOffline();
        oxfordOfflineButNotAllOffline.getExperienceLiveData().observe(mLifecycleOwner, new Observer<OxfordExperienceInfoBean>() {
            @Override
            public void onChanged(OxfordExperienceInfoBean oxfordExperienceInfoBean) {
                // A null bean is ignored, and show types other than 0 to 3 leave both banners as
                // they are. Type 1 shows oft and hides it when tapped. Type 3 shows oft with an
                // empty click listener, so taps do not dismiss it.
                if (oxfordExperienceInfoBean != null) {
                    int type = oxfordExperienceInfoBean.getShowType();
                    switch (type) {
                        case 0:
                            mBinding.ofst.setVisibility(View.GONE);
                            mBinding.oft.setVisibility(View.GONE);
                            break;
                        case 1:
                            mBinding.ofst.setVisibility(View.GONE);
                            mBinding.oft.setVisibility(View.VISIBLE);
                            mBinding.oft.init(oxfordExperienceInfoBean);
                            mBinding.oft.setOnClickListener(v -> v.setVisibility(View.GONE));
                            break;
                        case 2:
                            // 5 秒后收起小条
                            mBinding.ofst.setVisibility(View.VISIBLE);
                            mBinding.oft.setVisibility(View.GONE);
                            mBinding.ofst.init(oxfordExperienceInfoBean);
                            // Going through LiveData means the hide reaches the observer only
                            // while the owner is active; otherwise it is delivered when the owner
                            // next becomes active.
                            mBinding.ofst.postDelayed(()-> mSmallShowLiveData.postValue(true), 5000L);
                            break;
                        case 3:
                            mBinding.ofst.setVisibility(View.GONE);
                            mBinding.oft.setVisibility(View.VISIBLE);
                            mBinding.oft.init(oxfordExperienceInfoBean);
                            mBinding.oft.setOnClickListener(v -> {});
                            break;
                    }
                }
            }
        });
        // Search mode, with extraction off and empty extract word and block.
        oxfordOfflineButNotAllOffline.setSearch(true);
        oxfordOfflineButNotAllOffline.setExtractMode(false);
        oxfordOfflineButNotAllOffline.setExtractWord("");
        oxfordOfflineButNotAllOffline.setWhichBlock("");

        oxfordOfflineButNotAllOffline.setTrialHintRelativeLayout(trialHintRelativeLayout);
        oxfordOfflineButNotAllOffline.setListeningScrollView(searchResultScrollView);
        // All configuration is set before loading starts on convertView.
        oxfordOfflineButNotAllOffline.startLoadOxford(mContext, word, convertView, null, true);
        // Clears the previous result so the group holds only this search's view.
        viewGroup.removeAllViews();
        viewGroup.addView(convertView);
        // 用户高频行为统计
        Utils.addIntegerTimesAsync(mContext, "oxford-search-all", 1);
    }

    @Override
    public String getName() {
        // The same key string OxfordChargeOfflineTool passes to Utils and checkEnable.
        return "牛津";
    }
}
