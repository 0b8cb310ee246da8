/*
 * Implements the AI module's callback interface by forwarding each request to the app's own
 * classes. These cover the embedded translate fragment, an audio-text network call, wordbook add
 * and check, rendering helpers for translation results, and activity launches. The class holds no
 * state. Shared values such as the hyper-link view and its color flag come from the application
 * instance returned by KApp, so changes made through this class reach the whole app.
 */
package com.velberia.migration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velberia.Application.KApp
import com.velberia.MessageDetailActivity
import com.velberia.ai.delegate.AIModuleCallback
import com.velberia.bean.BaseInfoBean
import com.velberia.ciba.base.net.BaseResult
import com.velberia.ciba.base.utils.KLog
import com.velberia.glossary.GlossaryUtils
import com.velberia.interfaces.IHyperLinkTextView
import com.velberia.myCollect.MyCollectActivity
import com.velberia.net.HttpHelper
import com.velberia.translate.TranslateFragmentV11
import com.velberia.util.TranslateResultUtils
import com.velberia.util.Utils
import com.velberia.wordDetail.BaseTranslateResultUtil
import com.velberia.wordreading.WordReadingTool

class AIMigration : AIModuleCallback {

    /**
     * Builds a new fragment on each call and marks it through its arguments with isFromAI set to
     * true. The arguments are set before the fragment is returned, so they are in place before any
     * attach.
     */
    override fun getTranslateFragmentV11(): Fragment {
        val fragment = TranslateFragmentV11()
        fragment.arguments = Bundle().also {
            it.putBoolean("isFromAI", true)
        }
        return fragment
    }

    override fun postAudioText(
        index: Boolean,
        block: (BaseResult<String>) -> Unit
    ) {
        // Both arguments pass through unchanged, and the block receives whatever result HttpHelper
        // produces.
        HttpHelper.getInstance().postAudioTextV1(index, block)
    }

    override fun addWordBook(
        word: String,
        fragment: Fragment,
        ivAdd: ImageView,
        tvIvAddTv: TextView
    ) {
        // The completion lambda is empty, so nothing more happens here once the add finishes. The
        // fourth argument is always false.
        GlossaryUtils.onBtnAddWordClicked(
            word,
            fragment,
            ivAdd,
            false,
            tvIvAddTv
        ) {

        }
    }

    override fun checkWordInWordbook(
        word: String,
        ivAdd: ImageView,
        fragment: Fragment,
        tvIvAddTv: TextView
    ) {
        // Uses the application context, not the fragment's, and passes the same fixed false as
        // addWordBook does.
        GlossaryUtils.checkWordInWordbook(
            KApp.getApplication(),
            word,
            ivAdd,
            false,
            fragment,
            tvIvAddTv,
        )
    }

    override fun startSpeakPractice(
        context: Context,
        baseInfoBean: BaseInfoBean
    ) {
        // Any exception from starting the reading activity is caught, printed and logged, so a
        // failed launch never reaches the AI module.
        try {
            WordReadingTool.startWordResultReadingActivity(context, baseInfoBean)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("startSpeakPractice error")
        }
    }

    override fun handleTags(
        mContext: Context,
        llTags: LinearLayout,
        mEnlishIndex: java.util.ArrayList<Int>,
        mIndexRath: java.util.ArrayList<Int>
    ) {
        // The two index lists are forwarded unchanged, and the trailing flag is always false.
        BaseTranslateResultUtil.handleTags(
            mContext,
            llTags,
            mEnlishIndex,
            mIndexRath,
            false
        )
    }

    override fun handleHorizontalSymbolDisplay(
        mContext: Context,
        llSymbolParent: View,
        sentAllInfos: java.util.ArrayList<BaseInfoBean>,
        isOthers: Boolean
    ) {
        // The three fixed sizes of 30, 10 and 14 dp are converted to pixels against mContext's
        // display before the call.
        TranslateResultUtils.handlehorizontalSymbolDisplay(
            mContext,
            llSymbolParent,
            sentAllInfos,
            Utils.dip2px(mContext, 30f),
            Utils.dip2px(mContext, 10f),
            Utils.dip2px(mContext, 14f),
            isOthers
        )
    }

    override fun startDictFeedBack(mContext: Context) {
        // Opens the in-app web activity on a fixed feedback page with a title extra. startWeb
        // below passes only the url and adds no title.
        val intent = Intent(mContext, MessageDetailActivity::class.java).apply {
            putExtra("url", "https://activity.dict.example/views/feedBack/")
            putExtra("other_title", "词典内容需求反馈")
        }
        mContext.startActivity(intent)
    }

    override fun startWeb(
        mContext: Context,
        url: String
    ) {
        val intent = Intent(mContext, MessageDetailActivity::class.java).apply {
            putExtra("url", url)
        }
        mContext.startActivity(intent)
    }

    override fun appGetHyperLinkTextView(context: Context): IHyperLinkTextView {
        return KApp.getApplication().getHyperLinkTextView(context)
    }

    override fun changeHyperLinkIsColor(boolean: Boolean) {
        // Sets an app-wide flag on the application object, so every later reader sees it, not only
        // the AI module.
        KApp.getApplication().hyperLinkIsColor = boolean
    }

    override fun startCollectActivity(context: Context) {
        val intent = Intent(context, MyCollectActivity::class.java)
        // The extra tells MyCollectActivity that it was opened from AI search results.
        intent.putExtra("isFromAISearchResult", true)
        context.startActivity(intent)
    }
}
