/*
 * Shows a bottom dialog listing countdown options and records which one the user picks. On open, a
 * cached list under the "CountDownInfo" key is shown first, then replaced by the list from
 * getCountDownInfo. Picking a custom entry hands the list to CountDownCustomDialog and closes.
 * Picking any other entry sends a stat event, syncs to the server when logged in, saves the list
 * and the choice locally, calls the callback set through addModifyCallBack, and closes. That
 * callback must be set before a pick for the caller to hear about it.
 */
package com.velberia.countdown

import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.velberia.R
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.databinding.DialogCountdownBinding
import com.velberia.net.HttpHelper
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class CountDownDialog : BaseDialogFragment<DialogCountdownBinding>() {

    override val layoutResourceId = R.layout.pf

    override val isGravityBottom = true

    override val layoutHeightDp: Int = WindowManager.LayoutParams.WRAP_CONTENT

    override val layoutWidthDp: Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun customAni() = 1

    lateinit var countDownAdapter: CountDownAdapter

    /**
     * The default does nothing, so a pick without a registered callback is still saved and still
     * closes the dialog.
     */
    private var modifyCallBack: (CountDownInfo) -> Unit = {}

    override fun initializeViews() {
        countDownAdapter = CountDownAdapter(requireContext()).apply {
            // Custom entries open the editor and close this dialog without saving or logging
            // anything here.
            setItemCheck {
                if (it.custom) {
                    CountDownCustomDialog(it, items).show(parentFragmentManager, "CountDownCustomDialog")
                    dismiss()
                } else {
                    point(it)
                    if (BaseUtils.isLogin(requireContext())) {
                        // When logged in, the local save waits for this server callback, and its
                        // result is ignored. Logged-out users save at once.
                        HttpHelper.instance.editCountDownInfo(it.type) { _ ->
                            modifyLocalData(items, it)
                        }
                    } else {
                        modifyLocalData(items, it)
                    }
                }
            }
        }

        binding.rv.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rv.adapter = countDownAdapter

        binding.ivClose.setOnClickListener { dismiss() }

        initCountdownInfo()
    }

    /**
     * Keywords are checked before type, so an entry whose text has "考研" gives "kaoyan" even if its
     * type is -1. An entry with no keyword and type -1 gives "close". Anything else gives an empty
     * tag, and no event is sent.
     */
    fun point(countDownInfo: CountDownInfo) {
        val type = when {
            countDownInfo.item.contains("四级") -> "siji"
            countDownInfo.item.contains("六级") -> "liuji"
            countDownInfo.item.contains("考研") -> "kaoyan"
            countDownInfo.item.contains("高考") -> "gaokao"
            countDownInfo.type == -1 -> "close"
            else -> ""
        }
        if (type.isNotEmpty()) {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("newhome_countdown_complete")
                    .eventType(EventType.GENERAL)
                    .eventParam("name", countDownInfo.item)
                    .eventParam("time", countDownInfo.specificDate)
                    .eventParam("type", type)
                    .build()
            )
        }
    }

    private fun modifyLocalData(list: List<CountDownInfo>, info: CountDownInfo?, finish: Boolean = true) {
        // An empty list never overwrites the cached list.
        if (list.isNotEmpty()) {
            SpUtils.putValue("CountDownInfo", HttpHelper.gson.toJson(list))
        }
        // A null info skips both the saved selection and the callback.
        info?.let {
            SpUtils.putValue("CountDownSelect", HttpHelper.gson.toJson(it))
            modifyCallBack(it)
        }
        if (finish) dismiss()
    }

    /**
     * The shown call uses complete=false: it reads the cache first, then lets the network result
     * replace it. With complete=true the cache is skipped, and the dialog closes after the
     * callback gets the returned info.
     */
    private fun initCountdownInfo(complete: Boolean = false) {
        if (!complete) {
            val localCountDownJson = SpUtils.getValue("CountDownInfo", "")
            if (localCountDownJson.isNotEmpty()) {
                val list = HttpHelper.gson.fromJson<List<CountDownInfo>>(
                    localCountDownJson,
                    object : TypeToken<List<CountDownInfo>>() {}.type
                )
                countDownAdapter.setData(list)
            }
        }
        HttpHelper.instance.getCountDownInfo(BaseUtils.isLogin(requireContext())) { info, list ->
            countDownAdapter.setData(list)
            if (complete) {
                info?.let(modifyCallBack)
                dismiss()
            }
        }
    }

    fun addModifyCallBack(callBack: (CountDownInfo) -> Unit) {
        modifyCallBack = callBack
    }

    /**
     * A copy of this dialog, or another fragment under the same tag, is removed first with
     * commitAllowingStateLoss. On IllegalStateException it retries once after removing the tagged
     * fragment. Any later failure is printed and swallowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // 如果已经显示，先移除
            if (isAdded) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss()
            }

            // 检查是否有相同标签的 Fragment 存在
            val existingFragment = manager.findFragmentByTag(tag)
            if (existingFragment != null && existingFragment != this) {
                manager.beginTransaction().remove(existingFragment).commitAllowingStateLoss()
            }

            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // 如果仍然遇到异常，尝试直接关闭旧的 Fragment 并重试
            try {
                val existingFragment = manager.findFragmentByTag(tag)
                if (existingFragment != null) {
                    manager.beginTransaction().remove(existingFragment).commitAllowingStateLoss()
                }
                super.show(manager, tag)
            } catch (e2: Exception) {
                // 记录错误但不影响应用继续运行
                e2.printStackTrace()
            }
        } catch (e: Exception) {
            // 其他异常也记录但不影响应用继续运行
            e.printStackTrace()
        }
    }
}
