/*
 * Sends the user to this app's store listing, trying vendor app stores first, then any market
 * handler, then web pages in a browser, then a toast. The intent is first aimed at a ROM-specific
 * store activity and turned back into an implicit market intent if that activity does not resolve.
 * Every launch is guarded by resolveActivity, and a failure at one stage moves on to the next
 * rather than back to an earlier one.
 */
package com.velberia.si.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.util.RomUtils

object SIAppStoreUtils {
    
    fun openAppStore(context: Context) {
        val packageName = context.packageName
        // With a blank package name no listing URL can be built, so the user is only told to
        // search by hand.
        if (packageName.isBlank()) {
            KToast.show(context, "无法打开应用商店，请手动在应用商店中搜索")
            return
        }
        
        val packageManager = context.packageManager
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, and
        // the same flag is added to the browser intents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // 优先指定厂商自带的应用商店
        when {
            RomUtils.isEmui() -> {
                intent.setClassName("com.huawei.appmarket", "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity")
            }
            RomUtils.isVivo() -> {
                intent.setClassName("com.bbk.appstore", "com.vivo.router.ui.jump.JumpActivity")
                // On vivo, a second activity of the same store is tried when the first does not
                // resolve; if neither resolves, the fallback below clears the component.
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    intent.setClassName("com.bbk.appstore", "com.bbk.appstore.ui.AppStoreTabActivity")
                }
            }
            RomUtils.isOppo() -> {
                intent.setClassName("com.oppo.market", "a.a.a.aoz")
            }
            RomUtils.isMiui() -> {
                intent.setClassName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity")
            }
        }

        // 指定的商店不可用时，交给任意能处理 market 链接的应用
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            // Clearing the package and component makes the intent implicit again, so any installed
            // app that handles the market scheme can match it.
            intent.setPackage(null)
            intent.component = null
            intent.data = uri
        }

        // When even the implicit intent has no handler, start is skipped and control goes straight
        // to the web pages.
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                context.startActivity(intent)
                // Only a successful start returns; each caught exception falls through to the
                // browser list and does not retry the generic market intent.
                return
            } catch (e: ActivityNotFoundException) {
                KLog.e("SIAppStoreUtils", "应用商店未安装或无法启动", e)
            } catch (e: SecurityException) {
                KLog.e("SIAppStoreUtils", "跳转被系统禁止", e)
            } catch (e: Exception) {
                KLog.e("SIAppStoreUtils", "打开应用商店失败", e)
            }
        }

        // 应用商店打不开时，依次尝试用浏览器打开网页
        for (url in listOfNotNull(
            "https://play.google.com/store/apps/details?id=$packageName",
            if (RomUtils.isMiui()) "https://app.mi.com/detail?pname=$packageName" else null,
            if (RomUtils.isEmui()) "https://appgallery.huawei.com/" else null,
            "https://mobile.baidu.com/s?wd=$packageName+应用"
        ).distinct()) {
            try {
                // URLs are tried in list order, and the first one that resolves wins: on MIUI it
                // is Play, then mi.com, then Baidu; on EMUI it is Play, then AppGallery, then
                // Baidu; elsewhere it is Play, then Baidu.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A URL with no handler is skipped silently, and one that throws is logged, then
                // the next is tried.
                if (packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(browserIntent)
                    return
                }
            } catch (e: Exception) {
                KLog.e("SIAppStoreUtils", "浏览器打开失败: $url", e)
            }
        }

        // Reached only after every store and web attempt has failed.
        KToast.show(context, "无法打开应用商店，请手动在应用商店中搜索")
    }
}
