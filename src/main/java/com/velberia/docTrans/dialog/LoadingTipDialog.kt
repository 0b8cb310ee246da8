/*
 * Shows a loading dialog with an optional tip line and either a settable progress bar or a plain
 * loading bar, chosen once at construction through isHaveProgress. Callers open it through
 * showDialog, then update it through setProgress, changeTip, changeTipAndProgress and
 * showBottomButton, and close it through dismissDialog. Every one of those update methods does
 * nothing unless the dialog is showing, so calls made before showDialog or after dismissDialog are
 * dropped.
 */
package com.velberia.docTrans.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.R
import com.velberia.ciba.base.BaseDialog
import com.velberia.docTrans.databinding.DialogLoadingTipBinding

class LoadingTipDialog(
    context: Context,
    private val tipContent:String ="",
    private val isHaveProgress:Boolean = false,
) : BaseDialog<DialogLoadingTipBinding>(context) {

    override fun getLayoutWidthDp(): Int = 335
    override fun getLayoutHeightDp(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun dialogBackgroundResId(): Int =
        R.drawable.p5
    override fun getLayoutResourceId(): Int = R.layout.q8

    private var onClick: ()-> Unit = {}
    override fun initView() {
        // With an empty tip, both text lines start hidden until changeTip or changeTipAndProgress
        // reveals them.
        if (tipContent.isEmpty()){
            binding.tvTip.isVisible = false
            binding.tvProgress.isVisible = false
        }else{
            binding.tvTip.text = tipContent
        }
        // Progress mode shows pb2 starting from 0 and hides pb; otherwise only pb is shown.
        if (isHaveProgress){
            binding.pb2.progress = 0f
            binding.pb2.isVisible = true
            binding.pb.isVisible = false
        }else{
            binding.pb2.isVisible = false
            binding.pb.isVisible = true
        }
        // Calls whatever block setOnClick last stored, which is a no-op by default.
        binding.btBackLoading.setOnClickListener{
            onClick.invoke()
        }

    }

    fun showDialog() {
        // The guard keeps a second call from showing the dialog again while it is already open.
        if (!isShowing) {
            show()
        }
    }

    fun showDialog(isCancelable: Boolean) {
        if (!isShowing) {
            show()
            // Cancelability is set only when the dialog opens here; if it is already open, the
            // call changes nothing.
            setCancelable(isCancelable)
        }
    }

    fun setProgress(progress: Float){
        if (isShowing){
            binding.pb2.progress = progress
        }
    }

    fun changeTip(content: String) {
        if (isShowing){
            binding.tvTip.isVisible = true
            binding.tvProgress.isVisible = false
            binding.tvTip.text = content
        }
    }

    /**
     * Shows both text lines, for example the tip "Translating" and the progress text "40%".
     */
    fun changeTipAndProgress(content: String, progress: String) {
        if (isShowing){
            binding.tvTip.isVisible = true
            binding.tvProgress.isVisible = true
            binding.tvTip.text = content
            binding.tvProgress.text = progress
        }
    }

    fun setOnClick(block: ()->Unit){
        onClick =  block
    }

    /**
     * The button's text defaults to "后台加载" when no text is passed in.
     */
    fun showBottomButton(content:String = "后台加载"){
        if (isShowing){
            binding.btBackLoading.isVisible = true
            binding.btBackLoading.text = content
        }
    }

    fun dismissDialog(){
        if (isShowing){
            dismiss()
        }
    }
}
