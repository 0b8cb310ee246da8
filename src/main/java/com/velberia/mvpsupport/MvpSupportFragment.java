/*
 * Fragment counterpart of the MVP base: onCreateView builds the root view (inflated, data-bound or
 * the base class's view when getLayoutId returns 0), initialises views and creates the presenter
 * once. onViewCreated then loads remote data, so views and presenter already exist. onDestroy
 * detaches the presenter from its view.
 */
package com.velberia.mvpsupport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.base.BaseFragment;

/**
 *	这是一个简单的支持Mvp的框架
 */

public abstract class MvpSupportFragment<P extends BasePresenter> extends BaseFragment {
	public P mPresenter;
	protected View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onLoadRemoteData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = getLayoutId();
		if(layoutId != 0){
			//初始化rootView
			if(useDataBinding()){
				// The default onDataBinding returns null, so a subclass that returns true from
				// useDataBinding must also override onDataBinding to return a binding.
				rootView = onDataBinding(inflater,container,layoutId).getRoot();
			}else{
				rootView = inflater.inflate(layoutId,container,false);
			}
		}else{
			rootView = super.onCreateView(inflater, container, savedInstanceState);
		}
		onInitView();
		if(mPresenter == null){
			mPresenter = createPresenter();
		}
		return rootView;
	}

	//返回fragment的布局资源id
	protected abstract int getLayoutId();
	//是否需要数据绑定
	protected boolean useDataBinding(){ return false;}
	//执行数据绑定
	protected ViewDataBinding onDataBinding(LayoutInflater inflater , ViewGroup container , int layoutId){ return null;}
	//初始化view
	protected abstract void onInitView();
	//加载远程数据
	protected abstract void onLoadRemoteData();

	//创建对应MVP中的P
	protected abstract P createPresenter();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching here stops the presenter from calling into a destroyed fragment; a presenter
		// that was never created is skipped.
		if(mPresenter != null)mPresenter.detachView();
	}

}
