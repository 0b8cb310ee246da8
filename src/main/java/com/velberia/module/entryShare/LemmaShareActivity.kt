/*
 * Shows a shareable card for one word, filled from intent extras: the word, its phonetic symbols
 * and a serialized meaning bean, with labels chosen from the stored identity. After the views are
 * filled, share() posts a snapshot of the card layout into a bitmap once the layout has been
 * measured. The channel buttons reuse that bitmap for WeChat moments or chat, QQ, Weibo, or saving
 * to the album. Taps that arrive before the snapshot exists do nothing, because each handler acts
 * only when the bitmap is non-null. Results coming back from the Tencent SDK are handled in
 * onActivityResult.
 */
package com.velberia.module.entryShare

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.widget.LinearLayout

import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.share.ShareBean
import com.velberia.ciba.base.share.ShareUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.ActivityEntryShareBinding
import com.velberia.mainpagev10.bean.IdentityResultMeanBean
import com.velberia.util.IdentityUtils
import com.velberia.util.ImageUtils
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import com.velberia.util.Utils
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class LemmaShareActivity : BaseCoroutineActivity<ActivityEntryShareBinding>() {

    /**
     * Snapshot of the share layout; it stays null until the posted draw in share() runs, and every
     * channel checks it before use.
     */
    private var shareBitmap:Bitmap? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {

        var tipType = ""
        // Identity values other than 4, 6, 2 and 3 leave the label empty, so the titles below
        // start directly with their fixed suffix.
        when(IdentityUtils.getIdentity()){
            // 考研
            4 ->{
                tipType = "考研"
            }
            // 高考
            6 -> {
                tipType = "高考"
            }
            // 四级
            2 -> {
                tipType = "四级"
            }
            // 六级
            3 -> {
                tipType = "六级"
            }
        }
        var tipTop = ""
        // Uses the same identity codes as above, but 6 gives a different label here than in the
        // first lookup, so the header and the content title can differ.
        when(IdentityUtils.getIdentity()){
            // 考研
            4 ->{
                tipTop = "考研"
            }
            // 高考
            6 -> {
                tipTop = "高中"
            }
            // 四级
            2 -> {
                tipTop = "四级"
            }
            // 六级
            3 -> {
                tipTop = "六级"
            }
        }
        dataBinding.tvType.text = tipTop
        dataBinding.tvWord.text = intent?.getStringExtra("word")?:""
        dataBinding.tvContentTitle.text = "${tipType}释义分布"
        dataBinding.tvTipTop.text = "${tipTop}查词 • 用金山词霸"
        handleSymbol()
        // The safe cast means a missing or differently typed extra leaves the count text and the
        // list unset instead of throwing.
        val bean:IdentityResultMeanBean? = intent?.getSerializableExtra("mean") as? IdentityResultMeanBean
        if(bean != null){
            dataBinding.tvContentCount.text = "该词${tipType}共出现${bean.totalNum}次"
            val list = bean.mIdentityResultMeanItemBeans
            // At most three meanings are shown, in list order.
            list.take(3).forEach { mean->
                val progress:Float = mean.displayNum.toFloat() / mean.totalNum *100
                // Each bar's progress is displayNum over totalNum as a percentage, truncated to an
                // int: 7 of 20 gives 35, and 2 of 3 gives 66.66, shown as 66.
                dataBinding.llContent.addView(
                    EntryShareItemView(
                        mContext,null,0,
                        mean.part,mean.mean,mean.displayNum,
                        progress.toInt()
                    )
                )
            }
        }
        // Called last, so the posted snapshot captures every text and row set above.
        share()

    }

    // 音标
    private fun handleSymbol() {
        var ukSymbol = intent?.getStringExtra("ukSymbol")?:""
        var usSymbol = intent?.getStringExtra("usSymbol")?:""
        var ttsSymbol = intent?.getStringExtra("ttsSymbol")?:""
        // Each symbol gets its prefix and slashes only when it is present, so an empty extra stays
        // empty and shows nothing.
        if(ukSymbol.isNotEmpty()){
            ukSymbol = "英 /$ukSymbol/"
        }
        if(usSymbol.isNotEmpty()){
            usSymbol = "美 /$usSymbol/"
        }
        if(ttsSymbol.isNotEmpty()){
            ttsSymbol = "/$ttsSymbol/"
        }
        // The neutral symbol is used only when both the UK and US symbols are missing, and in that
        // case the second view is left untouched.
        if(ukSymbol.isEmpty() && usSymbol.isEmpty()){
            dataBinding.tvSymbol1.text = "$ttsSymbol"
        }else{
            dataBinding.tvSymbol1.text = "$ukSymbol"
            dataBinding.tvSymbol2.text = "$usSymbol"
        }
        // The width check measures both strings with a 10sp paint against a 200dp limit; if
        // together they are wider, the pair is stacked vertically, otherwise it stays on one row.
        val fontSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            10f, mContext.resources.displayMetrics
        )
        val mDisplayWidth = CommonUtils.dp2px(mContext,200)
        val  textPaint = Paint().apply {
            textSize = fontSize
        }
        val textWidth = textPaint.measureText(dataBinding.tvSymbol1.text.toString()) + textPaint.measureText(dataBinding.tvSymbol2.text.toString())
        if(textWidth > mDisplayWidth){
            dataBinding.llSymbol.orientation = LinearLayout.VERTICAL
        }else{
            dataBinding.llSymbol.orientation = LinearLayout.HORIZONTAL
        }
    }

    // 分享
    private fun share() {
        // Posted so it runs after layout, when the view has a real width and height to copy into
        // the bitmap.
        dataBinding.layoutShare.post {
            shareBitmap =
                Bitmap.createBitmap(dataBinding.layoutShare.width, dataBinding.layoutShare.height, Bitmap.Config.ARGB_8888)
            shareBitmap?.let {
                dataBinding.layoutShare.draw(
                    Canvas(it)
                )
            }

        }
        // 微信朋友圈
        dataBinding.layoutShareChannel.ivMoments.setOnClickListener {
            // fastClick drops rapid repeated taps before any share starts.
            if (CommonUtils.fastClick()) return@setOnClickListener
            shareBitmap?.let {
                ShareUtils.shareImageToWeixin(mContext, true,  it )
            }
        }
        // 微信
        dataBinding.layoutShareChannel.ivWechat.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            shareBitmap?.let {
                ShareUtils.shareImageToWeixin(mContext, false,it)
            }
        }
        // QQ
        dataBinding.layoutShareChannel.ivQq.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            shareBitmap?.let {
                // For QQ the bitmap is first written out by saveBitmap, and that result is passed
                // to the share call.
                ShareUtils.doShareToQQ(this, Utils.saveBitmap(mContext, it))
            }
        }
        // 微博
        dataBinding.layoutShareChannel.ivWeibo.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            shareBitmap?.let {
                val shareBean = ShareBean(mContext)
                shareBean.shareBitmap = it
                // The Weibo text is a single full-width space rather than an empty string.
                shareBean.shareWeiboText = "　"
                ShareUtils.shareWeibo(mContext,shareBean)
            }
        }

        // 保存到相册
        dataBinding.layoutShareChannel.ivDownload.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Saving waits for storage permission; if it is denied, nothing happens, whether the
            // denial is permanent or not.
            PermissionUtils.checkStoragePermission(this, object : OnPermissionResult {
                override fun onGranted() {
                    shareBitmap?.let {
                        val imagePath = ImageUtils.save2Album(it)
                        // The toast appears only when save2Album returns a non-empty path, so a
                        // null or empty result passes silently.
                        if (null != imagePath && imagePath.isNotEmpty()) {
                            KToast.show(mContext, "图片已保存至相册")
                        }
                    }
                }
                override fun onDenied(isPermanent: Boolean) {}
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Tencent SDK parses the returned data and calls back: success sends the
        // share_succeefull broadcast with type 4, while error and cancel each show a toast.
        Tencent.handleResultData(data, object : DefaultUiListener() {
            override fun onComplete(o: Any) {
                val intent = Intent("share_succeefull")
                intent.putExtra("type", 4)
                sendBroadcast(intent)
            }
            override fun onError(uiError: UiError) {
                KToast.show(mContext, "分享失败")
            }
            override fun onCancel() {
                KToast.show(mContext, "取消分享")
            }
        })
    }

    /**
     * Layout id handed to the base activity for this screen.
     */
    override fun getLayout(): Int {
        return R.layout.c4
    }
}
