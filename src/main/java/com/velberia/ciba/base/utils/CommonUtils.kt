/*
 * Groups stateless helpers for an Android app: click throttling, density unit conversions,
 * recursive text-size scaling of a view tree, screen and orientation queries, regex-based input
 * checks, clipboard copying with a toast, audio cache directory setup and building a user agent
 * suffix. The only shared state is lastClickTime, which fastClick reads and writes, so every
 * throttled caller shares one cooldown window. Several methods read resources through
 * ApplicationDelegate, so it must be ready before they run. The regex helpers compile their
 * patterns again on each call.
 */
package com.velberia.ciba.base.utils

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.audio.Config
import com.velberia.ciba.ui.library.toast.KToast

import java.io.File
import kotlin.math.ceil
import kotlin.math.floor

object CommonUtils {
    /**
     * Time in ms of the last click that was let through; it starts at 0, so the first call passes
     * for any ordinary cooldown.
     */
    private var lastClickTime: Long = 0

    /**
     * Returns true when the call falls within cd ms of the last accepted click, meaning the click
     * should be ignored. Only accepted clicks move lastClickTime, so rapid taps do not extend the
     * window. Example: with cd 600 and the last accept at 1000, a tap at 1500 returns true, and a
     * tap at 1700 returns false and moves the mark to 1700.
     */
    fun fastClick(cd: Long): Boolean {
        val time = System.currentTimeMillis()
        return if (time - lastClickTime > cd) {
            lastClickTime = time
            false
        } else {
            KLog.d("CommonUtils", "点击频率过快!")
            true
        }
    }

    @JvmStatic
    fun fastClick(): Boolean {
        // Uses a 600 ms cooldown that shares lastClickTime with every other fastClick caller.
        return fastClick(600)
    }

    @JvmStatic
    fun dp2px(context: Context, dpValue: Int): Float {
        // The added 0.5 makes truncation to Int round to nearest; e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0.
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    @JvmStatic
    fun dp2px(dpValue: Int): Float {
        // Same as the Context overload, but it reads density from the application context.
        val scale = ApplicationDelegate.getApplicationContext().resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    @JvmStatic
    fun px2sp(context: Context, pxValue: Float): Float {
        // scaledDensity includes the user's font scale, so the result is in sp; e.g. 42 px at 3.0
        // gives 14.5, which changeTextSize truncates to 14.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return pxValue / fontScale + 0.5f
    }

    @JvmStatic
    fun sp2px(context: Context, spValue: Int): Float {
        // Example: 14 sp at a scaledDensity of 3.0 gives 42.5.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return spValue * fontScale + 0.5f
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Float {
        // Reads the resources' display metrics, unlike getScreenMetrics, which asks the
        // WindowManager.
        val dm = context.resources.displayMetrics
        return dm.widthPixels.toFloat()
    }

    fun getScreenHeight(context: Context): Float {
        val dm = context.resources.displayMetrics
        return dm.heightPixels.toFloat()
    }

    @JvmOverloads
    fun changeTextSize(rootView: View, scaleX: Float, viewId: Int = 0) {
        // A scale of 1 would change nothing and a negative scale is rejected, so both cases return
        // before any traversal.
        if (scaleX == 1f || scaleX < 0f) return
        // Only the children of a ViewGroup are visited, so a TextView passed as rootView is not
        // resized itself.
        if (rootView is ViewGroup) {
            for (i in 0 until rootView.childCount) {
                val v = rootView.getChildAt(i)
                if (v is TextView) {
                    // The size is read back in sp and truncated before scaling, and rounding moves
                    // toward the original size. Example: 14 sp times 1.2 is 16.8, floored to 16;
                    // 14 sp times 0.8 is 11.2, ceiled to 12.
                    val spSize = px2sp(v.context, v.textSize).toInt()
                    val targetTextSize = spSize * scaleX
                    v.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        if (scaleX >= 1f) floor(targetTextSize.toDouble()).toFloat() else ceil(
                            targetTextSize.toDouble()
                        ).toFloat()
                    )
                } else if (v is ViewGroup) {
                    // Skips only the view with viewId; its later siblings are still scaled. With the
                    // default 0 this only matches a group whose id is 0.
                    if (v.id == viewId) {
                        //跳过不处理的view
                        continue
                    }
                    changeTextSize(v, scaleX, viewId)
                }
            }
        }
    }

    /**
     * 判断是否是横屏
     */
    fun isLandScape(activity: Activity?): Boolean {
        val dm = DisplayMetrics()
        // A null activity reports portrait and skips the window size callback.
        if (activity == null) {
            return false
        } else {
            activity.windowManager.defaultDisplay.getMetrics(dm)

            // Each orientation check also passes the current window width and height to the
            // callback on ApplicationDelegate as a side effect.
            ApplicationDelegate.getInstance().migrationTempCallback.KAppSetWindowSize(dm.widthPixels, dm.heightPixels)
            // Equal width and height count as portrait.
            return dm.widthPixels > dm.heightPixels
        }
    }

    fun getScreenMetrics(context: Context): DisplayMetrics {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm
    }

    /**
     * 判断邮箱格式是否正确.
     *
     * @param email 要判断的邮箱
     */
    @JvmStatic
    fun isValidEmail(email: String): Boolean {
        // Checks only for one @ with allowed characters on each side, so a domain without a dot,
        // such as a@b, passes.
        val regex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\$"
        return email.matches(regex.toRegex())
    }

    /**
     * 判断电话号码是否是正确.
     *
     * @param phone 要判断的电话号码
     */
    @JvmStatic
    fun isValidPhone(phone: String): Boolean {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example, 13812345678 passes and 12812345678 fails.
        val regex = "^1[3456789]\\d{9}\$"
        return phone.matches(regex.toRegex())
    }

    /**
     * 是否是空字符串
     *
     * @param string 要判断的字符串
     */
    @JvmStatic
    fun isNullString(string: String?): Boolean {

        // A string of only whitespace does not count as empty.
        return string == null || string.isEmpty()
    }

    /**
     * 复制到粘贴板
     */
    fun setClipboard(context: Context, copyString: String, showToast: Boolean = true) {
        if (Build.VERSION.SDK_INT > 11) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager//获取剪贴板管理器
            clipboard.text = copyString
            if (showToast)
                KToast.show(context, "复制成功")
        }
    }

    /**
     * 复制到粘贴板
     */
    fun setClipboardMsg(context: Context, copyString: String, toastMsg: String) {
        if (Build.VERSION.SDK_INT > 11) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager//获取剪贴板管理器
            clipboard.text = copyString
            // An empty toastMsg copies the text without showing anything.
            if (toastMsg.isNotEmpty()) {
                KToast.show(context, toastMsg)
            }
        }
    }

    @JvmStatic
    fun isValidENZH(input: String): Boolean {
        return input.matches(Regex("[\\u4e00-\\u9fa5a-zA-Z\\p{P}\\\\\$\\d\\s\uffe5~\uff5e|+\u026a\u028a\u0259\u025b\u0254\u00e6a\u0251\u0252eiouy\u0268\u0289\u026f\u0275\u028f\u028b\u025a\u025d\u025c\u025e\u0250\u0264\u028c\u0254\u0303\u0251\u0303\u025b\u0303\u0254\u0303\u00e3\u1ebd\u0129\u00f5\u0169\u1ef9\u0250\u0303\u0259\u0303\u026a\u0303\u028a\u0303\u0258\u0303\u025c\u0303\u025e\u0303\u0264\u0303\u026f\u0303\u0275\u0303\u028f\u0303\u028b\u0303\u025a\u0303\u025d\u0303\u025c\u0303\u0251\u0303\u0303\u025b\u0303\u0303\u0254\u0303\u0303]+")) //  \\p{P} 标点 \\d 数字 \\s 空格
    }
    fun isPunctuation(input: String): Boolean {
        // Matches exactly one character, either ~ or Unicode punctuation; any longer string fails.
        return input.matches(Regex("^[~\\p{P}]\$"))
    }
    @JvmStatic
    fun isEnSpaceDot(input: String): Boolean {
        // Allows only letters, whitespace, dots and apostrophes; the * lets an empty string pass.
        return input.matches(Regex("^[a-zA-Z\\s.']*\$"))
    }
    @JvmStatic
    fun enRegex():Regex{
        return "[a-zA-Z]".toRegex()
    }
    @JvmStatic
    fun findAllEnCount(input: String):Int{
        // Counts each ASCII letter; e.g. "ab c1" gives 3.
        val result = enRegex().findAll(input)
        return result.count()
    }

    @JvmStatic
    fun isOnlyChineseAndDots(input: String): Boolean {
        return input.matches(Regex("^[\\u4e00-\\u9fff。]*\$"))
    }

    @JvmStatic
    fun chRegex():Regex{
        return "[\\u4e00-\\u9fa5]".toRegex()
    }
    @JvmStatic
    fun findAllChCount(input: String):Int{
        // Example: "中a文" gives 2.
        val result = chRegex().findAll(input)
        return result.count()
    }

    @JvmStatic
    fun containsEnButNotCh(input: String): Boolean {

        // Empty input contains neither class and returns false.
        val hasEnChar = enRegex().containsMatchIn(input)
        val hasChChar = chRegex().containsMatchIn(input)

        return hasEnChar && !hasChChar

    }
    @JvmStatic
    fun containsChButNotEn(input: String): Boolean {
        val enRegex = "[a-zA-Z]".toRegex()
        val chRegex = "[\\u4e00-\\u9fa5]".toRegex()

        val hasEnChar = enRegex.containsMatchIn(input)
        val hasChChar = chRegex.containsMatchIn(input)

        // Input of only digits or punctuation returns false, because neither letter class matches.
        return hasChChar&& !hasEnChar
    }

    private fun onlyEnglishAndSymbolsRegex(): Regex{
        return "^[a-zA-Z0-9!@#\$%^&*()_\\-+={[}]|:;\"'<,>.?\\s/]*\$".toRegex()
    }
    private fun chSymbol():Regex{
        return "^[；：《》（）？！“”]*\$".toRegex()
    }
    @JvmStatic
    fun isEnglishSymbol(input: String): Boolean {
        // The two anchored patterns are joined with |, so the whole input must come from one set;
        // a string mixing both sets fails.
        return input.matches(
            (onlyEnglishAndSymbolsRegex().pattern + "|" + chSymbol().pattern).toRegex()
        )
    }

    @JvmStatic
    fun cleanPunctuationAndEmoji(input: String): String {
        // The class removes these six punctuation marks, and emoji-class characters are dropped
        // too.
        val pattern = """[,.!，。！]|\p{Emoji}""".toRegex()
        // Matches are removed, not replaced by spaces; e.g. "hi,there" becomes "hithere".
        return input.replace(pattern, "")

    }

    /**
     * 初始化翻译发音存放的目录
     * @return Config
     */
    @JvmStatic
    fun initAudioSpeakDir(mContext: Context):Config{
        // Creates the cache directory when it is missing. Otherwise it deletes the plain files
        // inside and keeps subdirectories; failed deletes are ignored.
        val dir = File(Const.AUDIO_SPEAK_CACHE)
        if (!dir.exists()) {
            dir.mkdirs()
        } else {
            dir.listFiles()?.let {
                for (f in it) {
                    if (!f.isDirectory) {
                        f.delete()
                    }
                }
            }
        }
        val config = Config()
        // The path is built by plain concatenation, so AUDIO_SPEAK_CACHE needs a trailing
        // separator for the file to land inside the directory.
        config.filePath = Const.AUDIO_SPEAK_CACHE + "audio_speak.mp3"
        return config
    }

    @JvmStatic
    fun getWPSUA(userAgent: String?): String {

        // HashMap keeps no fixed key order, so the pairs can appear in any order in the result.
        val map = HashMap<String, Any>()
        map["st"] = "android-mobile"
        map["sv"] = Build.VERSION.SDK_INT.toString()
        map["cn"] = "android-iciba"
        map["bt"] = "webview"
        val bv = getBrowserVersion(userAgent)
        if (bv.isNotEmpty()) {
            map["bv"] = bv
        }


        val appendStr = " WPS/"
        val sb = StringBuilder(appendStr)
        for (key in map.keys) {
            sb.append(key + "=" + map[key] + "&")
        }
        // Drops the trailing & left by the loop; the map always holds at least four entries, so
        // there is always one to drop.
        sb.delete(sb.length - 1, sb.length);
        KLog.d("getWPSUA $sb")
        return sb.toString()

    }

    private fun getBrowserVersion(userAgent: String?): String {
        userAgent?.let {
            KLog.d("getBrowserVersion $userAgent")
            // Captures only the major version; e.g. "Chrome/120.0.6099.43" yields "120". Null
            // input or no match returns "".
            val regex = """Chrome/(\d+)(?:\.\d+\.\d+\.\d+)?""".toRegex()
            val matchResult = regex.find(userAgent) ?: return ""
            return matchResult.groupValues[1]
        } ?: return ""
    }

    fun escapeJsString( content: String): String{
        // Backslashes are escaped first so that the ones added for quotes and line breaks are not
        // doubled. The output is meant for a single-quoted JS literal.
        return content.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
    }


}
