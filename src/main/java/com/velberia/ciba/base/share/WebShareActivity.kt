/*
 * Downloads an image from the "imageUrl" intent extra, then hands it to the target chosen by the
 * "channel" extra: a share through ShareUtils or a copy into the public Pictures folder. The file
 * is saved under the download folder with a name built from the MD5 of the URL plus the URL's
 * extension, and getImageLocalPath rebuilds that name each time it is needed. The flow is
 * onCreate, then downloadImage, then onResponse, which dispatches to one share method. Each path
 * ends in finish(), either directly or through MyReceiver when a share result action arrives.
 */
package com.velberia.ciba.base.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore

import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.KLocalReceiverManager
import com.velberia.ciba.base.share.weibo.WeiboApi
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.MD5Calculator
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

import okhttp3.Call

/**
 * 描述    分享step1    获取图片完毕-》 step2（分享图片） 根据路径获取图片-》成功 & 取消 & 失败 -》 结束当前页面
 */

class WebShareActivity : BaseActivity() {
    /**
     * Registered in onCreate for three result actions, each of which closes the activity.
     */
    private val mReceiver = MyReceiver()
    /**
     * Both the download target and getImageLocalPath use this folder, so the renamed file and the
     * later lookups point to the same place.
     */
    private val downLoadPath = Const.SDCard + File.separator + "webShare" + File.separator
    /**
     * Set in onCreate before downloadImage runs, so every method that builds a path from it relies
     * on that order.
     */
    private lateinit var imageUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        /**注册广播监听分享结果*/
        val intentFilter = IntentFilter("share_succeefull")
        intentFilter.addAction("share_cancel")
        intentFilter.addAction("share_failure")
        registerLocalBroadcast(mReceiver, intentFilter)
        /**从intent中获取图片地址*/
        imageUrl = intent.getStringExtra("imageUrl") ?: ""
        // A blank URL only shows a toast, and no download or share is started.
        if (imageUrl.isNotBlank()) {
            downloadImage()
        } else {
            KToast.show(mContext, "图片地址为空，分享失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The QQ share result comes back through onActivityResult. On success it does not finish
        // here but broadcasts share_succeefull with type 4, an action that MyReceiver finishes on.
        Tencent.handleResultData(data, object : DefaultUiListener() {
            override fun onComplete(p0: Any?) {
                KToast.show(mContext, "分享成功")
                val intent = Intent("share_succeefull")
                intent.putExtra("type", 4)
                KLocalReceiverManager.sendBroadcast(mContext, intent)
            }

            override fun onError(p0: UiError?) {
                KToast.show(mContext, "分享失败")
                finish()
            }

            override fun onCancel() {
                KToast.show(mContext, "取消分享")
                finish()
            }
        })
    }

    /**
     * onResponse passes true for channel 0 and false for channel 1.
     */
    fun shareImageToWechat(isWeixin: Boolean) {
        /**分享到微信*/
        ShareUtils.shareImageToWeixin(mContext, isWeixin, getImageLocalPath())
    }

    fun shareImageToWeibo() {
        /**分享到微博*/
        val api = WeiboApi.createApi(mContext)
        val weiboInstalled = api.isWBAppInstalled
        // When Weibo is not installed the page closes and the Weibo share is not attempted.
        if (!weiboInstalled) {
            KToast.show(mContext, "微博没有安装，无法分享")
            finish()
            return
        }
        val shareBean = ShareBean(mContext)
        // If the file cannot be decoded, decodeFile returns null and that null is set as the share
        // bitmap.
        val bitmap = BitmapFactory.decodeFile(getImageLocalPath())
        shareBean.shareBitmap = bitmap
        // The share text is one full-width space, not an empty string.
        shareBean.shareWeiboText = "　"
        ShareUtils.shareWeibo(mContext, shareBean)
    }

    fun shareImageToQQ() {
        /**分享到QQ*/
        ShareUtils.doShareToQQ(this, getImageLocalPath())
    }

    /**
     * When the storage permission is granted the image is copied to the album; when it is denied
     * the activity just closes.
     */
    fun saveImageToAlbum() {
        /**保存到相册*/
        PermissionUtils.checkStoragePermission(this, object : OnPermissionResult {
            override fun onGranted() {
                savePicAfterPermissionGranted()
            }

            override fun onDenied(doNotAskAgain: Boolean) {
                finish()
            }

        })
    }

    fun getImageLocalPath(): String {
        // The extension is taken from the last dot after the last slash, so a query string after it
        // is kept; a URL with no such dot gives a name without an extension.
        val index = imageUrl.lastIndexOf(".").takeIf { it > imageUrl.lastIndexOf("/") } ?: imageUrl.length
        val subStr = imageUrl.subSequence(index, imageUrl.length)
        val imageName = MD5Calculator.calculateMD5(imageUrl) + subStr
        // The canonical path is both the rename target after the download and the source every
        // share method reads.
        return File(downLoadPath, imageName).canonicalPath
    }

    /**
     * Builds the same name as getImageLocalPath without the folder, so the album copy keeps the
     * downloaded file's name; the two must stay in step.
     */
    private fun getImageLocalName(): String {
        val index = imageUrl.lastIndexOf(".").takeIf { it > imageUrl.lastIndexOf("/") } ?: imageUrl.length
        val subStr = imageUrl.subSequence(index, imageUrl.length)
        return MD5Calculator.calculateMD5(imageUrl) + subStr
    }

    private fun downloadImage() {
        val file = File(downLoadPath)
        if (!file.exists()) {
            // FileCallBack writes into this folder, so it must exist before the request starts.
            file.mkdirs()
        }

        showProgressDialog()
        val builder = OkHttpUtils.get()
        builder.url(imageUrl)
        val call = builder.build()
        // The download is first written to md5 + ".tmp" in the same folder, and only onResponse
        // gives it the final extension name.
        call.execute(object : FileCallBack(downLoadPath, MD5Calculator.calculateMD5(imageUrl) + ".tmp") {
            override fun inProgress(progress: Float, total: Long) {
            }

            // On error the progress dialog is dismissed and the activity finishes.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                dismissProgressDialog()
                KToast.show(mContext, "图片下载失败，分享失败")
                finish()
            }

            override fun onResponse(response: File?) {
                // Moves the temporary file to the name that the share and save methods look up.
                response!!.renameTo(File(getImageLocalPath()))
                dismissProgressDialog()
                // 0: 微信, 1: 朋友圈, 2: QQ, 3: 微博, 4: 保存到相册
                when (intent.getIntExtra("channel", 0)) {
                    0 -> shareImageToWechat(true)
                    1 -> shareImageToWechat(false)
                    2 -> shareImageToQQ()
                    3 -> shareImageToWeibo()
                    4 -> saveImageToAlbum()
                }
            }
        })
    }

    /**
     * 保存图片
     */
    fun savePicAfterPermissionGranted() {
        // The streams and channels are declared outside the try so the finally block can close
        // whichever ones were opened.
        var inputStream: FileInputStream? = null
        val pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).canonicalPath
        var outputStream: FileOutputStream? = null
        var bitmap: FileChannel? = null
        var output: FileChannel? = null
        try {
            inputStream = FileInputStream(File(getImageLocalPath()))
            outputStream = FileOutputStream(File(pictureDir + File.separator + getImageLocalName()))
            bitmap = inputStream.channel
            output = outputStream.channel
            // Copies the whole downloaded file into the Pictures folder in one transfer, starting
            // at byte 0.
            bitmap!!.transferTo(0, bitmap.size(), output)

            try {
                // A failure to insert into MediaStore is only logged, so the save is still
                // reported as done.
                MediaStore.Images.Media.insertImage(contentResolver, pictureDir + File.separator + getImageLocalName(), getImageLocalName(), "金山词霸背单词")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Asks the media scanner to index the Pictures folder so the new file shows up in
            // galleries.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.parse("file://$pictureDir")
            sendBroadcast(intent)
            MediaScannerConnection.scanFile(mContext, arrayOf(pictureDir), arrayOf("image/jpeg")) { path, uri -> }
            KToast.show(mContext, "图片保存至:$pictureDir")
            sendBroadcast(Intent("share_succeefull"))
        } catch (e: Exception) {
            e.printStackTrace()
            KToast.show(mContext, "图片保存至相册失败")
        } finally {
            /**关闭流*/
            inputStream?.close()
            outputStream?.close()
            bitmap?.close()
            output?.close()
        }
        // Runs after both success and failure, so this screen always closes once a save is
        // attempted.
        finish()
    }

    inner class MyReceiver : BroadcastReceiver() {
        /**
         * Every one of the three registered actions closes the activity, and their extras are
         * ignored.
         */
        override fun onReceive(p0: Context?, p1: Intent?) {
            val action = p1?.action
            when (action) {
                "share_succeefull" -> {
                    finish()
                }
                "share_cancel" -> {
                    finish()
                }
                "share_failure" -> {
                    finish()
                }
            }
        }

    }

}
