/*
 * Runs the document translation screen: the user picks a Word or PDF file and source and target
 * languages, uploads the file through the view model and opens a preview when it is done. All
 * state sits in the view model taken from DocTransViewModel.instance: the chosen file, the
 * language LiveData, uploadState, uploadProgress and the cached docPreview. The file goes from the
 * picker launcher to uriToFileIO, which copies it on the IO dispatcher, checks its size and stores
 * it in the view model. The translate button then starts an upload or opens the cached preview.
 * Observers on uploadProgress and uploadState redraw the file row, and state 4 opens the preview.
 */
package com.velberia.docTrans

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UriUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.docTrans.databinding.ActivityDocTransBinding
import com.velberia.docTrans.delegate.DocTransAppDelegate
import com.velberia.docTrans.utils.DocUtils
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocTransActivity : BaseCoroutineActivity<ActivityDocTransBinding>() {

    /**
     * Taken from DocTransViewModel.instance instead of being created here, so every read and write
     * in this class goes to that one object.
     */
    val vm = DocTransViewModel.instance
    /**
     * Both dialogs are built once by initLanguageChooseDialog and reused. They stay null until its
     * coroutine has run.
     */
    var fromDialog: Dialog? = null
    var toDialog: Dialog? = null
    /**
     * Assigned in initReceiver, which initData calls. onDestroy unregisters it, so initData must
     * have run first.
     */
    private lateinit var loginReceiver: LoginReceiver

    override fun getLayout(): Int {
        return R.layout.bw
    }

    override fun initData(bundle: Bundle?) {
        dataBinding.vm = vm
        val isFromTranslation = intent.getBooleanExtra("isFromTranslation", false)
        initReceiver()
        initDocCacheDir()
        val isLogin = BaseUtils.isLogin(this)
        // The launch flag defaults to false when the intent does not carry it.
        vm.initData(isLogin, isFromTranslation)
        vm.isLogin.value = isLogin
        initLanguageChooseDialog()
    }

    private fun initLanguageChooseDialog() {
        // The !! reads of fromLanguage and toLanguage need vm.initData to have set both values
        // before this coroutine runs.
        launch {
            if (fromDialog == null) {
                fromDialog = DocTransAppDelegate.mCallback.showLanguageChooseDialog(this@DocTransActivity,
                    getString(R.string.l_), vm.fromLanguageBeanPositions,
                    vm.fromLanguageBeans,
                    vm.fromLanguage.value!!.contant,
                    { bean ->
                        vm.fromLanguage.value?.let {
                            // Choosing a different source language drops the cached preview, so
                            // the next translate tap uploads again instead of showing a result for
                            // the old language pair. Choosing the same language keeps the preview.
                            if (it.language != bean.language) {
                                vm.docPreview = null
                            }
                        }
                        // postValue queues the update to the main thread, so observers see the new
                        // bean after this callback returns.
                        vm.fromLanguage.postValue(bean)
                    }
                )
            }
            if (toDialog == null) {
                toDialog = DocTransAppDelegate.mCallback.showLanguageChooseDialog(this@DocTransActivity,
                    getString(R.string.aau), vm.languageBeanPositions, vm.languageBeans,
                    vm.toLanguage.value!!.contant,
                    { bean ->
                        vm.toLanguage.value?.let {
                            // Same rule as the source dialog: only a different target language
                            // clears docPreview.
                            if (it.language != bean.language) {
                                vm.docPreview = null
                            }
                        }
                        vm.toLanguage.postValue(bean)
                    }
                )
            }

        }
    }

    private fun initDocCacheDir() {
        launch {
            try {
                // The folder is created only when it is absent. Any exception is printed and
                // ignored, so screen setup goes on.
                val docFolder = File(Const.DOC_CACHE)
                if (!docFolder.exists()) {
                    docFolder.mkdir()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun initReceiver() {
        loginReceiver = LoginReceiver()
        val intentFilter = IntentFilter()
        // Only the "fresh" action is registered, and LoginReceiver reacts to that action alone.
        intentFilter.addAction("fresh")
        registerReceiver(loginReceiver, intentFilter)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        initFeedback()
        initChooseLan()
        dataBinding.btAddDoc.setOnClickListener {
            chooseFile()
        }
        dataBinding.ivAddDoc.setOnClickListener {
            chooseFile()
        }

        dataBinding.btReUpload.setOnClickListener {
            chooseFile()
        }
        dataBinding.btTrans.setOnClickListener {
            // Only a target bean whose type is 2 gets past this check. Any other type shows a
            // toast and stops here.
            if (vm.toLanguage.value!!.type != 2) {
                KToast.show(this, "请选择目标语言")
                return@setOnClickListener
            }
            if (!BaseUtils.isNetConnect(this)) {
                KToast.show(this, getString(R.string.yz))
                return@setOnClickListener
            }
            // With no cached preview the file is uploaded. Otherwise the existing result is opened
            // with no new upload.
            if (vm.docPreview == null) {
                startTranslate()
            } else {
                startPreview()
            }
        }
        dataBinding.btCancel.setOnClickListener {
            // Cancel resets the state to 1 and the progress to 0 and turns the back-to-background
            // option on again. It redraws the file row before asking the view model to drop its
            // callback.
            vm.uploadState.value = 1
            vm.uploadProgress.value = 0f
            vm.isEnableClickBack.value = true
            initAddDoc()
            vm.eventUploadDocIndexClick(1)
            vm.cancelAcceptCallBack()
        }
        dataBinding.vBottomBg.setOnClickListener {
            if (BaseUtils.isLogin(this)) {
                startActivity(Intent(this, DocHistoryActivity::class.java))
            } else {
                BaseUtils.doLogin(this)
            }
        }
        // Progress is a fraction. For example, 0.42 shows the bar with "42%" from (0.42 *
        // 100).toInt(). 0.995 hides the bar and shows the spinner. Exactly 1f shows the file name.
        // Anything else, including 0, hides both texts. Nothing happens while toLanguage has no
        // value.
        vm.uploadProgress.observe(this) {
            dataBinding.pb.progress = it
            vm.toLanguage.value?.let { bean ->
                if (it > 0f && it < 0.99) {
                    dataBinding.pb.visibility = View.VISIBLE
                    dataBinding.tvProgress.visibility = View.VISIBLE
                    dataBinding.pb2.visibility = View.GONE
                    dataBinding.tvAddDoc.text = "正在翻译成 ${bean.contant}，完成度"
                    dataBinding.tvAddDoc.setTextColor(resources.getColor(R.color.dk))
                    dataBinding.tvProgress.text = (it * 100).toInt().toString() + "%"
                } else if (it >= 0.99 && it < 1) {
                    dataBinding.pb.visibility = View.GONE
                    dataBinding.tvProgress.visibility = View.GONE
                    dataBinding.pb2.visibility = View.VISIBLE
                    // isEnableClickBack is false only after the user chose background loading with
                    // btBackLoading.
                    if (vm.isEnableClickBack.value == true) {
                        dataBinding.tvAddDoc.text = "正在拼命翻译中，推荐使用后台加载"
                    } else {
                        dataBinding.tvAddDoc.text = "正在后台加载中..."
                    }
                } else if (it == 1f) {
                    dataBinding.tvProgress.visibility = View.GONE
                    dataBinding.pb2.visibility = View.GONE
                    dataBinding.tvAddDoc.text = vm.mDocFileName
                } else {
                    dataBinding.tvProgress.visibility = View.GONE
                    dataBinding.pb2.visibility = View.GONE
                }

            }
        }
        dataBinding.btBackLoading.setOnClickListener {
            // Turns the flag off and saves view model data before finishing. onDestroy then
            // cancels the callback unless DocTransViewModel.isNeedRecover is set.
            vm.isEnableClickBack.value = false
            vm.saveData()
            finish()
        }
        vm.uploadState.observe(this) {
            // LiveData also delivers the current value when the observer is added. In recovery
            // mode, states 1, 3 and 4 redraw the row. State 4 clears the flag before opening the
            // preview, so this path runs once. Otherwise only states 3 and 4 redraw, and state 4
            // opens the preview.
            if (DocTransViewModel.isNeedRecover) {
                if ((it == 1) || (it == 3) || (it == 4)) {
                    initAddDoc()
                }
                if (it == 4) {
                    DocTransViewModel.isNeedRecover = false
                    startPreview()
                }
            } else {
                if (it == 3) {
                    initAddDoc()
                } else if (it == 4) {
                    initAddDoc()
                    startPreview()
                }
            }
        }
    }

    private fun initChooseLan() {
        dataBinding.vFrom.setOnClickListener {
            // An existing dialog is first synced to the current language and shown only if it is
            // not already visible.
            if (fromDialog == null) {
                initLanguageChooseDialog()
                fromDialog?.show()
            } else {
                if (!fromDialog!!.isShowing) {
                    DocTransAppDelegate.mCallback.changeDialogSetSelectLanguage(
                            fromDialog!!, vm.fromLanguage.value!!.contant
                    )
                    fromDialog?.show()
                }
            }
        }
        dataBinding.vTarget.setOnClickListener {
            if (toDialog == null) {
                initLanguageChooseDialog()
                toDialog?.show()
            } else {
                if (!toDialog!!.isShowing) {
                    DocTransAppDelegate.mCallback.changeDialogSetSelectLanguage(
                            toDialog!!, vm.toLanguage.value!!.contant
                    )
                    toDialog?.show()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startTranslate() {
        // Same guards as the translate button handler, so calling this method directly is held to
        // the same rules.
        if (vm.toLanguage.value!!.type != 2) {
            KToast.show(this, "请选择目标语言")
            return
        }
        if (!BaseUtils.isNetConnect(this)) {
            KToast.show(this, getString(R.string.yz))
            return
        }
        if (vm.docPreview == null) {
            dataBinding.tvAddDoc.text = "正在翻译成 ${vm.toLanguage.value!!.contant}"
            // The callback is empty. Progress and completion reach the screen only through the
            // uploadProgress and uploadState observers.
            vm.postDocUploadFile {
            }
        } else {
            startPreview()
        }
    }

    private fun startPreview() {
        // The preview opens only while the activity is started or resumed. A completion that
        // arrives while it is stopped does nothing here and is handled by the uploadState observer
        // when it fires again.
        if (lifecycle.currentState == Lifecycle.State.RESUMED
            || lifecycle.currentState == Lifecycle.State.STARTED) {
            vm.docPreview?.let {
                DocUtils.startDocTransPreviewActivity(this, it)
            }
        }
    }

    fun initAddDoc() {
        dataBinding.tvAddDoc.text = vm.mDocFileName
        dataBinding.tvAddDoc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        dataBinding.tvAddDoc.setTextColor(resources.getColor(R.color.de))
        // The type string picks the icon: "pdf", "docx", and one shared icon for any other result.
        when (DocUtils.getFileTypeHaveDocx(vm.mDocFileName)) {
            "pdf" -> {
                dataBinding.ivAddDoc.setImageResource(R.drawable.ago)
            }
            "docx" -> {
                dataBinding.ivAddDoc.setImageResource(R.drawable.acd)
            }
            else -> {
                dataBinding.ivAddDoc.setImageResource(R.drawable.ac7)
            }
        }
    }

    private fun chooseFile() {
        // Runs before the login check, so it also fires for users who are sent to log in.
        vm.eventUploadDocIndexClick()
        if (BaseUtils.isLogin(this)) {
            PermissionUtils.checkStoragePermissionNoTip(this, object : OnPermissionResult {
                override fun onGranted() {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
                            "application/msword",  //doc
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  //docx
                            "application/pdf"
                    ))
                    intent.type = "*/*"
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    filePickerLauncher.launch(intent)

                }

                // A denial, even a permanent one, does nothing.
                override fun onDenied(isAlwaysDenied: Boolean) {
                }
            })
        } else {
            BaseUtils.doLogin(this)
        }
    }

    private fun initFeedback() {
        dataBinding.titleBar.addOperaView(
                BaseActivity.ButtonBuilder(this).apply {
                    setIcon(R.drawable.acn, R.color.de)
                    setOnItemClickListener {
                        gotoFeedBack()
                    }
                }.build())
    }

    private fun gotoFeedBack() {
        // Feedback is ignored while uploadState is 2.
        if (vm.uploadState.value != 2) DocUtils.gotoFeedBack(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the resume flag first. The callback is kept only when recovery is pending.
        vm.isDocTransActivityResume = false
        if (!DocTransViewModel.isNeedRecover) {
            vm.cancelAcceptCallBack()
        }
        unregisterReceiver(loginReceiver)
    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val uri = data?.data ?: return@registerForActivityResult
            // A new file resets the failure count and drops the cached preview, so the next
            // translate tap uploads it.
            vm.translateFailedCount = 0
            vm.docPreview = null
            // Runs on the main thread, and only for files that passed the checks in uriToFileIO.
            uriToFileIO(uri) {
                it?.let {
                    vm.mDocFileName = it.name ?: ""
                    vm.mDocFile = it
                    initAddDoc()
                    // Sets state 1, the same value cancel uses, after the row shows the new file
                    // name.
                    vm.uploadState.value = 1
                }
            }
        }
    }

    private fun uriToFileIO(uri: Uri, callBack: (file: File?) -> Unit) {
        // The copy from the Uri runs on the IO dispatcher. Toasts and the callback are switched to
        // Main.
        launch(Dispatchers.IO) {
            try {
                val file = UriUtils.uri2File(uri, this@DocTransActivity)
                KLog.d("uriToFile2: ===> ${file?.path}   ${file?.name}")
                withContext(Dispatchers.Main) {
                    if (file == null) {
                        KToast.show(this@DocTransActivity, "文件选择异常，请重新选择")
                    } else if (file.length() > 20 * 1024 * 1024) {
                        KToast.show(this@DocTransActivity, "最大支持20M文件翻译")
                    } else {
                        callBack.invoke(file)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    KToast.show(this@DocTransActivity, "文件选择异常，请重新选择")
                }
            }
        }
    }

    inner class LoginReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // Only this action sets isLogin to true. Nothing in this receiver sets it back to
                // false.
                if (intent.action == "fresh") {
                    vm.isLogin.value = true
                }
            }
        }
    }


}
