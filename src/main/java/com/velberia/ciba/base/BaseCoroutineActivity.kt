/*
 * Base activity that, in onCreate, inflates a data-binding layout from getLayout, makes itself the
 * binding's lifecycle owner, then calls initData before initView. It also acts as a main-thread
 * coroutine scope that is cancelled in onDestroy, so coroutines that subclasses launch in it stop
 * with the activity.
 */
package com.velberia.ciba.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseCoroutineActivity<T : ViewDataBinding> : BaseActivity(),CoroutineScope by MainScope() {

    lateinit var dataBinding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, getLayout())
        dataBinding.lifecycleOwner = this
        initData(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    abstract fun getLayout(): Int

    open fun initData(savedInstanceState: Bundle?){}

    open fun initView(){}
}
