/*
 * Supplies the pages of a ViewPager, one for each title bean. Each page is a new ExchangFragment
 * that receives the bean's id as its listTypeId argument, and the bean's title labels its tab.
 */
package com.velberia.exchange.adpter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velberia.exchange.bean.ExchangeBeanTitle;
import com.velberia.exchange.frament.ExchangFragment;

import java.util.List;

public class MyFragmentExchangeAdapter extends FragmentStatePagerAdapter {

    private List<ExchangeBeanTitle> list;


    @Override
    public Fragment getItem(int position) {
        //向Fragment中传值
        Bundle bundle = new Bundle();
        ExchangeBeanTitle bean = list.get(position);
        // The pager calls this only when it has no fragment for the position, and each call builds
        // a new one.
        bundle.putInt("listTypeId", list.get(position).getId());
        //新建一个Fragment来展示ViewPager item的内容，并传递参数
        Fragment fragment = new ExchangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero pages.
        return list == null ? 0 :list.size();
    }

    public MyFragmentExchangeAdapter(FragmentManager fm, List<ExchangeBeanTitle> list) {
        super(fm);
        this.list = list;
    }

    // 重写这个方法，将设置每个Tab的标题
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).title;
    }

    // 从当前container中删除指定位置（position）的View
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Returning null discards the base adapter's saved fragment states, so after a restore the
     * pages are rebuilt through getItem.
     */
    @Override
    public Parcelable saveState() {
        // 不保存页面状态
        return null;
    }


}
