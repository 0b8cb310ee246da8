/*
 * Declares what this module asks its host app to do: word-book actions, supplying a translate
 * fragment, posting audio text, building hyperlink views, and opening other screens. The host
 * passes one implementation to AIAppDelegate.init, which stores it in mCallback.
 */
package com.velberia.ai.delegate

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.velberia.bean.BaseInfoBean
import com.velberia.ciba.base.net.BaseResult
import com.velberia.interfaces.IHyperLinkTextView

import java.util.ArrayList

interface AIModuleCallback {

    /**添加单词本*/
    fun addWordBook(word: String, fragment: Fragment, imageView: ImageView, textView: TextView)
    
    /**检查单词是否在单词本中*/
    fun checkWordInWordbook(
        word: String,
        imageView: ImageView,
        fragment: Fragment,
        textView: TextView,
    )


    fun getTranslateFragmentV11():Fragment

    /**
     * The result comes back through onResult instead of a return value; isEnglish is passed
     * through to the host unchanged.
     */
    fun postAudioText(isEnglish: Boolean, onResult: (BaseResult<String>) -> Unit)

    fun changeHyperLinkIsColor(isColor: Boolean)

    fun appGetHyperLinkTextView(context: Context):IHyperLinkTextView

    fun startSpeakPractice(context: Context, wordInfo: BaseInfoBean)
    fun handleTags(
        tabStayKey: Context,
        tabRecommend: LinearLayout,
        response: ArrayList<Int>,
        it: ArrayList<Int>
    )
    fun handleHorizontalSymbolDisplay(context: Context, clCheckTip: View, s: java.util.ArrayList<BaseInfoBean>, checked: Boolean)

    fun startWeb(context: Context,path:String)

    fun startCollectActivity(context: Context)

    fun startDictFeedBack(context: Context)
}
