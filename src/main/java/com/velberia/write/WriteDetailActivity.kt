/*
 * Shows the detail of one daily writing task, identified by the "transId" intent extra, and lets
 * the user open an editor for it. onCreate wires the view model: each emission of detail
 * re-renders the page through inflateUi, and an error shows the error page. The edit button starts
 * DailyWriteEditActivity with request code 1001, and a successful result marks the current model
 * practiced and re-renders it. A throttled click on the expand icon shows or hides the analysis
 * container. The shared isExpanded flag links that toggle to the auto-expand step in inflateUi.
 */
package com.velberia.write

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding2.view.RxView
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.PixelUtils
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.write.databinding.ActivityWriteDetailLayoutBinding
import com.velberia.write.databinding.ItemWriteDetalExpansionLayoutBinding
import com.velberia.write.databinding.WriteDetailAnalysisContainerBinding
import com.velberia.write.model.WriteDetailUiModel

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WriteDetailActivity : BaseActivity() {

    /**
     * Registered in onCreate and unregistered in onDestroy, so "fresh" broadcasts reload the
     * detail only while the activity exists.
     */
    private val loginReceiver = LoginReceiver()
    lateinit var binding: ActivityWriteDetailLayoutBinding
    // 包装tvWriteDetailAnalysisTitle tvWriteDetailAnalysisContent expansionContainer
    private lateinit var containerBinding: WriteDetailAnalysisContainerBinding
    /**
     * Holds the last model rendered by inflateUi and stays null until the first detail arrives, so
     * before then an edit click does nothing past the login check.
     */
    private var model : WriteDetailUiModel? = null
    /**
     * Only the expand-icon click handler flips this flag, and the delayed auto-expand in inflateUi
     * reads it.
     */
    var isExpanded = false
    /**
     * Holds -1 when the extra is absent; this id is passed to loadDetail both here and on every
     * "fresh" broadcast.
     */
    lateinit var transId :Number
    lateinit var viewModel : DailyWriteViewModel
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWriteDetailLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        registerReceiver(loginReceiver, IntentFilter("fresh"))
        transId = intent.getIntExtra("transId", -1)

        viewModel = ViewModelProvider(this, WriteViewModelFactory()).get(DailyWriteViewModel::class.java)
        viewModel.detail.observe(this, this::inflateUi)

        // The error page status depends on connectivity: with a network it shows "no data", and
        // without one it shows a network failure.
        viewModel.error.observe(this) {
            binding.writeDetailError.visibility = View.VISIBLE
            if (BaseUtils.isNetConnect(applicationContext)) {
                binding.writeDetailError.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
            }else{
                binding.writeDetailError.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
            }
        }

        viewModel.loadDetail(transId)


        binding.btnWriteDetailEdit.setOnClickListener {
            // When not logged in, the click only calls doLogin, so no event is logged and no
            // editor opens.
            if (!BaseUtils.isLogin(applicationContext)) {
                doLogin()
                return@setOnClickListener
            }
            model?.let {
                // Both branches log the same event name; the "btn" parameter is "change" for a
                // practiced task and "edit" otherwise.
                val parcel = if(it.isPracticed){
                    EventParcel.newBuilder().eventName("newwriting_explanation_click").eventType(EventType.GENERAL)
                        .eventParam("btn", "change")
                        .build()
                }else{
                    EventParcel.newBuilder().eventName("newwriting_explanation_click").eventType(EventType.GENERAL)
                        .eventParam("btn", "edit")
                        .build()
                }
                KsoStatic.onEvent(parcel)
                val intent = Intent(this, DailyWriteEditActivity::class.java)

                intent.putExtra("transId", it.transId)
                intent.putExtra("source", it.title)
                // The editor is seeded with the user's own practice text once the task is
                // practiced, and with the template text before that.
                intent.putExtra("contents", if (it.isPracticed) it.practiceContent else it.templateContent)
                // Request code 1001 is the one onActivityResult checks.
                startActivityForResult(intent, 1001)
            }
        }

        // inflateUi writes into containerBinding, so it is created once here, starts hidden, and
        // is later only refilled, never re-added.
        containerBinding = WriteDetailAnalysisContainerBinding.inflate(LayoutInflater.from(this))
        containerBinding.root.visibility = View.GONE
        binding.analysisContainer.addView(containerBinding.root)

        // throttleFirst drops clicks within one second of an accepted one; the performClick from
        // inflateUi goes through this same stream, so it is also throttled and logs a "spread"
        // event.
        RxView.clicks(binding.ivWriteDetailExpand).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            KsoStatic.onEvent(
                EventParcel.newBuilder().eventName("newwriting_explanation_click").eventType(EventType.GENERAL)
                    .eventParam("btn", "spread")
                    .build())
            // Both values come from the old flag before it flips: collapsed (false) gives VISIBLE
            // with the icon at 180°, and expanded gives GONE with the icon at 360°, which looks
            // the same as 0°.
            containerBinding.root.visibility = if (isExpanded) View.GONE else View.VISIBLE
            if (isExpanded){
                binding.ivWriteDetailExpand.rotation = 360f
            }else{
                binding.ivWriteDetailExpand.rotation = 180f
            }
            isExpanded = !isExpanded
        }

    }

    @SuppressLint("CheckResult")
    private fun inflateUi(model: WriteDetailUiModel){
        binding.writeDetailError.visibility = View.GONE
        // Kept for the edit button handler, which reads isPracticed and the contents from it.
        this.model = model
        binding.tvWriteDetailDate.text = model.date
        binding.tvWriteDetailTitle.text = model.title
        binding.tvWriteDetailPeopleCount.text = model.join
        binding.tvWriteDetailOriginText.visibility = if(model.isPracticed) View.VISIBLE else View.GONE
        if (model.isPracticed){
            binding.tvWriteDetailOriginText.text = model.practiceContent
            binding.btnWriteDetailEdit.text = "编辑"
        }else{
            binding.btnWriteDetailEdit.text = "练习"
        }
        // 包装tvWriteDetailAnalysisTitle tvWriteDetailAnalysisContent expansionContainer
        containerBinding.tvWriteDetailAnalysisTitle.text = model.analysisTitle
        containerBinding.tvWriteDetailAnalysisContent.text = model.analysisContent
        // Cleared first so that re-rendering after an edit or a "fresh" reload does not append
        // duplicate rows.
        containerBinding.expansionContainer.removeAllViews()
        // This is 9dp in pixels, used as both top and bottom margin, so adjacent rows end up 18dp
        // apart.
        val offset = PixelUtils.dip2px(applicationContext,9f)
        model.expansionList.forEach {
            val expansionLayoutBinding = ItemWriteDetalExpansionLayoutBinding.inflate(LayoutInflater.from(this))
            expansionLayoutBinding.tvWriteItemExpansionTitle.text = it.title
            expansionLayoutBinding.tvWriteItemExpansionDesc.visibility = if(it.desc.isEmpty()) View.GONE else View.VISIBLE
            expansionLayoutBinding.tvWriteItemExpansionDesc.text = it.desc
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            params.topMargin = offset
            params.bottomMargin = offset
            containerBinding.expansionContainer.addView(expansionLayoutBinding.root,params)
        }

        // 做一些自动展开的操作
        lifecycleScope.launch {
            // After 100 ms, a practiced task that is still collapsed is expanded by simulating a
            // click, which reuses the toggle logic; if it is already expanded, nothing happens.
            delay(100)
            if (model.isPracticed && !isExpanded){
                binding.ivWriteDetailExpand.performClick()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results from the editor count; if data is null, the practice content becomes an
        // empty string.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // This changes the object already held by detail in place and re-renders it directly,
            // without emitting a new value.
            viewModel.detail.value?.let {
                it.isPracticed = true
                it.practiceContent = data?.getStringExtra("contents") ?: ""
                inflateUi(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(loginReceiver)
    }

    private inner class LoginReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Because the action is nullable, a null intent or action compares unequal and
            // triggers no reload.
            if (intent?.action.equals("fresh")) {
                viewModel.loadDetail(transId)
            }
        }
    }
}
