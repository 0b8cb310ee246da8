/*
 * Shows the one-key login screen. When its data starts, it asks AuthnHelper for the masked local
 * number, using an app id and key split from Crypto.getMobileLoginAppID. On success it shows the
 * number and hides the progress bar; on failure it sends the user to entering a mobile number
 * instead. The login button needs both a fetched number and a ticked agreement box before it calls
 * the activity's handleOneKeyLogin. The agreement text gets clickable links for the privacy
 * policy, the account statement and the carrier terms picked by operator type. onResume and onStop
 * switch the activity's isOneKeyLoginShow flag, and most handlers cast the host activity to Login.
 */
package com.velberia.login

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.cmic.sso.sdk.auth.AuthnHelper
import com.velberia.Login
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.FragmentOneKeyLoginBinding
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

/**
 * 一键登录界面
 */
class OneKeyLoginFragment : BaseCoroutineFragment<FragmentOneKeyLoginBinding>() {

    override fun getLayout(): Int {
        return R.layout.xf
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val helper = AuthnHelper.getInstance(requireActivity())
        // If anything in this callback throws, including the cast to Login, the error is caught
        // and a showMobileLoginFragment event is posted instead.
        helper.getPhoneInfo(getMobileLoginAppId(), getMobileLoginAppKey()) { jsonObject ->
            try {
                KLog.d("getPhoneInfo = $jsonObject")
                val securityPhone = jsonObject.optString("securityphone")
                // Both the result code and a non-empty number are required. If either is missing,
                // the user is sent to entering a number by hand.
                if ("103000" == jsonObject.optString("resultCode") && securityPhone.isNotEmpty()) {
                    dataBinding.tvSecurityPhone.text = securityPhone
                    dataBinding.pb.visibility = View.GONE
                } else {
                    KToast.show(requireContext(),"获取本机号码失败")
                    //输入手机号
                    (activity as Login).showMobileLoginFragment()
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                //输入手机号
                EventBusUtils.postEvent("showMobileLoginFragment",true)
            }
        }
    }

    override fun initView() {
        super.initView()
        dataBinding.btLoginLocalPhone.setOnClickListener {
            // fastClick makes rapid repeat taps return early.
            if(CommonUtils.fastClick()){
                return@setOnClickListener
            }
            val securityPhone = dataBinding.tvSecurityPhone.text.toString()
            // The field stays empty until the phone-info callback fills it, so pressing early only
            // shows a "please wait" toast.
            if(securityPhone.isNullOrEmpty()){
                KToast.show(requireContext(), "正在获取手机号，请稍后再试~")
                return@setOnClickListener
            }
            if (!dataBinding.cbAgree.isChecked) {
                (activity as Login).showTipCenterToast(layoutInflater, "请先阅读并同意协议")
            } else {
                (activity as Login).handleOneKeyLogin()
            }
        }

        dataBinding.btLoginOtherPhone.setOnClickListener {
            (activity as Login).showMobileLoginFragment()
        }

        // The operator type picks the terms link. Values 1, 2 and 3 each choose one carrier's page
        // and title. Any other value leaves both empty, so the tip ends at the account title.
        val netType =AuthnHelper.getInstance(requireContext()).getNetworkType(requireContext()).optString("operatortype")

        var urlStr = ""
        var urlName = ""
        when (netType) {
            "1" -> {
                urlStr = "https://wap.cmpassport.com/resources/html/contract.html"
                urlName = "《中国移动认证服务条款》"
            }
            "2" -> {
                urlStr = "https://wap.cmpassport.com/uni-access/contactCu.html"
                urlName = "《中国联通认证服务协议》"
            }
            "3" -> {
                urlStr ="https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
                urlName = "《中国电信天翼账号服务条款》"
            }
        }
        initTipContent(urlName, urlStr)
    }

    private fun initTipContent(urlName: String, urlStr: String) {
        // The span offsets below depend on this exact wording: 0–7 is the lead-in, 7–13 the
        // privacy title, 13 the separator, 14–20 the account title, 20 the connector, and 21 to
        // the end the carrier title. Changing the text means recomputing all of them.
        val allStr = "我已阅读并同意《隐私政策》、《账号声明》和${urlName}"
        val spallStr = SpannableString(allStr)
        val color = resources.getColor(R.color.dk)
        val ks_color = resources.getColor(R.color.d0)
        val wps_color1 = resources.getColor(R.color.d0)
        val wps_color2 = resources.getColor(R.color.d0)

        val weather_Span_WPS_1 = ForegroundColorSpan(color)
        val weather_Span_KS_1 = ForegroundColorSpan(ks_color)
        val weather_Span_WPS_2 = ForegroundColorSpan(wps_color1)
        val weather_Span_WPS_3 = ForegroundColorSpan(wps_color2)
        val wps_clickablespan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (activity as Login).addUnderline(widget as TextView, "https://privacy.example/policies/privacy")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        val account_clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (activity as Login).addUnderline(widget as TextView, "https://cdn.dictservice.example/www/terms/mobile/account.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        val operator_clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (activity as Login).addUnderline(widget as TextView, urlStr)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spallStr.setSpan(wps_clickablespan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spallStr.setSpan(account_clickableSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 运营商协议名为空时没有可点击的范围
        if (urlName.isNotEmpty()) {
            // The end is length - 1, so the link stops before the closing bracket. For example, a
            // 12-character carrier title gives a 33-character string, linked from 21 to 32.
            spallStr.setSpan(operator_clickableSpan, 21, allStr.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        spallStr.setSpan(weather_Span_WPS_1, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spallStr.setSpan(weather_Span_WPS_1, 13, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spallStr.setSpan(weather_Span_WPS_1, 20, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spallStr.setSpan(weather_Span_KS_1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spallStr.setSpan(weather_Span_WPS_2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This color range runs to the very end, closing bracket included. With an empty urlName
        // it is the empty range 21..21.
        spallStr.setSpan(weather_Span_WPS_3, 21, allStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dataBinding.tvTip.isClickable = true
        dataBinding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        dataBinding.tvTip.highlightColor = Color.TRANSPARENT// 设置点击后的颜色为透明，
        dataBinding.tvTip.text = spallStr
    }

    override fun onResume() {
        super.onResume()
        // A login_show event is logged on every resume, so each return to this screen counts
        // again.
        val parcel = EventParcel.newBuilder().eventName("login_show").eventType(EventType.GENERAL).build()
        KsoStatic.onEvent(parcel)
        // The Login cast is wrapped in try/catch, so a host that is not Login only prints a trace
        // here; onStop does the same.
        try {
            (activity as Login).isOneKeyLoginShow = true
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            (activity as Login).isOneKeyLoginShow = false
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }
    
    companion object {
        /**
         *
         * @return appId
         */
        fun getMobileLoginAppId(): String {
            // Takes the part before the first '|': "a|b" gives "a", and a string with no '|' gives
            // the whole string. A null or empty value, or an exception, gives an empty id.
            var appid = ""
            try {
                val mobileLoginAppID: String = Crypto.getMobileLoginAppID() ?: ""
                if (mobileLoginAppID.length > 0) {
                    val split = mobileLoginAppID.split("|")
                    appid = split[0]
                    if (appid.isEmpty()) {
                        appid = ""
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return appid
        }

        /**
         *
         * @return appKey
         */
        fun getMobileLoginAppKey(): String {
            // Takes the second part split on '|'. A string without '|' has only one part and gives
            // an empty key; any parts after the second are ignored.
            var appKey = ""
            try {
                val mobileLoginAppID: String = Crypto.getMobileLoginAppID() ?: ""
                if (mobileLoginAppID.isNotEmpty()) {
                    val split = mobileLoginAppID.split("|")
                    if (split.size >= 2) {
                        appKey = split[1]
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return appKey
        }
    }

    /**
     * Gives the host the checkbox state; reading it needs the binding to exist already.
     */
    val cbCheck : Boolean
        get() = dataBinding.cbAgree.isChecked
}
