/*
 * Base fragment whose coroutine scope runs on the main dispatcher with a Job created in onCreate
 * and cancelled in onDestroy. The job therefore spans the fragment's lifetime rather than its
 * view's. onCreateView inflates the binding from getLayout without attaching it to the container.
 * onViewCreated then calls initData before initView, once the view exists.
 */
package com.velberia.ciba.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseCoroutineFragment<T : ViewDataBinding> : BaseFragment(),CoroutineScope {

    lateinit var dataBinding: T

    lateinit var job: Job

    /**
     * The getter reads job on every access, so launching before onCreate throws because the
     * lateinit job is not yet initialized.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        // Binding lifecycle follows the fragment's view, so bound LiveData stops updating
        // after onDestroyView.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    abstract fun getLayout(): Int

    open fun initData(savedInstanceState: Bundle?){}

    open fun initView(){}

}
