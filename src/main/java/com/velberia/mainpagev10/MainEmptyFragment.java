/*
 * Hosts the home page in a child container: the view is inflated once and kept, and after creation
 * either SimpleFragment or MainContentFragmentV10 replaces whatever is in R.id.container, chosen
 * from a per-user stored setting and membership status.
 */
package com.velberia.mainpagev10;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.mainnavigation.BaseNavigationFragment;
import com.velberia.mainnavigation.SimpleFragment;
import com.velberia.util.Utils;

/**
 * 脚手架页面，根据用户设置在容器中加载简洁版或完整版首页
 */
public class MainEmptyFragment extends BaseNavigationFragment {
    protected View mView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing mView means a second onCreateView returns the same view instead of inflating
        // again.
        if(mView==null){
            mView = inflater.inflate(R.layout.fragment_main_empty,container,false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The key carries the user id, so each account keeps its own choice; only value 1 together
        // with Utils.isVip() picks SimpleFragment, so a stored 1 for a non-member, or the default
        // 0, shows the full page.
        int jumpType = Utils.getInteger(mContext,"default_main_type"+Utils.getUID(),0);
        if (jumpType==1&&Utils.isVip()){
            getChildFragmentManager().beginTransaction().replace(R.id.container,new SimpleFragment()).commitNowAllowingStateLoss();
        }else{
            getChildFragmentManager().beginTransaction().replace(R.id.container,MainContentFragmentV10.newInstance()).commitNowAllowingStateLoss();
        }
    }
}
