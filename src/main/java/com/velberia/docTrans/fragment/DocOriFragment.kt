/*
 * Shows the web preview of the original document by loading a fixed page into the layout's web
 * view when the view is set up.
 */
package com.velberia.docTrans.fragment

import android.annotation.SuppressLint
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.docTrans.databinding.FragmentDocOriBinding

class DocOriFragment: BaseCoroutineFragment<FragmentDocOriBinding>() {

    override fun getLayout(): Int {
        return R.layout.w2
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        dataBinding.web.loadUrl("https://docs.example/docPreview")
    }
}
