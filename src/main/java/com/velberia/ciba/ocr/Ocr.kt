/*
 * Runs on-device text recognition for a tap point on a bitmap and returns the result as a JSON
 * string. A shared OcrRunner is created on first use and each call runs under a lock. On success,
 * a "word" field is added: the whole word found around the recognised character index. A
 * preference switch then decides the bitmap's fate. It is either recycled at once, or saved as a
 * JPEG to external cache and posted with signed common parameters. close drops the runner, so the
 * next call builds a new one and reloads its models.
 */
package com.velberia.ciba.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.text.TextUtils
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.ciba.base.utils.UrlConst
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern

object Ocr {
    /**
     * Created on the first ocr call and reused until close sets it back to null.
     */
    private var mRunner: OcrRunner? = null
    private var mLock: ReentrantLock? = null

    fun ocr(context: Context, bitmap: Bitmap, point: Point): String? {
        if (mRunner == null) {
            mRunner = OcrRunner(context)
        }
        if (mLock == null) {
            mLock = ReentrantLock()
        }
        // syncProcess may move point.y upward while retrying its hit test. The caller's Point
        // therefore carries the shifted value afterwards, and that value is what the saved file
        // name and uploaded position use.
        mLock?.lock();
        var str = mRunner?.syncProcess(bitmap, point);

        mLock?.unlock();

        // A null string, which only happens when no runner exists, is returned unchanged without
        // parsing.
        if (!str.isNullOrEmpty()) {
            val jsonObject = JSONObject(str)
            // Only code 1 gets a "word" field and reaches the recycle/upload branch. For other
            // codes the bitmap is left untouched and the JSON is only re-serialised.
            if (jsonObject.optInt("code") == 1) {
                val ocrResultText = jsonObject.getString("ocrResultText")
                val ocrResultIndex = jsonObject.getInt("ocrResultIndex")
                // Example: text "well-known words" with index 3 scans left to the start and right
                // to the space at 10, giving "well-known".
                jsonObject.put("word", getWholeWord(ocrResultText, ocrResultIndex))
                //保存bitmap 测试
                if (SharedPreferencesHelper.getInt(context, "ocr_upload_bitmap_switch", 0) == 0) {
                    bitmap.recycle()
                } else {
                    uploadBitmap(context, bitmap, point, ocrResultText, ocrResultIndex)
                }
            }
            str = jsonObject.toString()
        }
        return str
    }

    fun ocr(context: Context, file: File, point: Point): String? {
        // The copy is a mutable ARGB_8888 bitmap, which is what the bitmap overload receives.
        val decodeFile = BitmapFactory.decodeFile(file.absolutePath).copy(Bitmap.Config.ARGB_8888, true)
        return ocr(context, decodeFile, point)
    }

    /**
     * Returns "" for null or empty text, or for a null or out-of-range index. If the character at
     * index is not a letter, hyphen or apostrophe, the left scan stops at once and only the
     * letters after it are returned. For example, "a b" with index 1 gives "b".
     */
    private fun getWholeWord(text: String?, index: Int?): String {
        if (text.isNullOrEmpty() || index == null || index < 0 || index >= text.length) {
            return ""
        }
        var start = index
        var end = index + 1
        if (TextUtils.isEmpty(text)) return ""
        // The left scan ends one position before the first word character, which is why the final
        // substring starts at start + 1.
        while (start >= 0) {
            val substring = text.substring(start, start + 1)
            if (Pattern.matches("[a-zA-Z-']", substring)) {
                start--
            } else {
                break
            }
        }
        while (end < text.length) {
            val substring = text.substring(end, end + 1)
            if (Pattern.matches("[a-zA-Z-']", substring)) {
                end++
            } else {
                break
            }
        }
        return text.substring(start + 1, end)
    }

    /**
     * Only the runner is discarded; the lock is kept for later calls.
     */
    fun close() {
        mRunner?.close()
        mRunner = null
    }

    /**
     * Builds the timestamp prefix of saved file names, down to milliseconds.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINESE)

    /**
     * The file name combines the timestamp, tap coordinates, text and index. The method returns
     * the absolute path, or "" if creating or compressing the file throws.
     */
    private fun saveBitmap(context: Context, bitmap: Bitmap, point: Point, word: String?, index: Int): String {
        return try {
            val file = File(context.externalCacheDir?.absolutePath, "${simpleDateFormat.format(System.currentTimeMillis())} ${point.x}X${point.y} ${word}_${index}.jpg")
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, FileOutputStream(file))
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Uploads only on Wi-Fi. Note that word here is the full recognised text passed in by ocr, not
     * the extracted whole word.
     */
    private fun uploadBitmap(context: Context, bitmap: Bitmap, point: Point, word: String?, index: Int) {
        if (!BaseUtils.isWifiConnected(context)) return
        val path: String = saveBitmap(context, bitmap, point, word, index)
        val file = File(path)
        if (file.exists()) {
            val url = UrlConst.REPORT2_URL + "/report/report/dict/img"
            val params: LinkedHashMap<String?, String?> = OcrAppDelegate.getCommonParams(context)
            params["key"] = "1000001"
            params["position"] = point.x.toString() + "," + point.y
            params["word"] = word ?: ""
            params["client"] = "1"
            val secret = Crypto.getOxfordDownloadSecret()
            // The signature is computed before it is inserted, so it covers the URL and every
            // other parameter but not itself.
            params["signature"] = OcrAppDelegate.getSignatureWithPath(params, url, secret)
            OkHttpUtils.post()
                .url(url)
                .params(params)
                .addFile("file", file.name, file)
                .build().execute(object : StringCallback() {
                    override fun onResponse(response: String) {
                        bitmap.recycle()
                    }

                    override fun onError(call: Call, e: Exception, responseCode: Int) {
                        bitmap.recycle()
                    }
                })
        }
    }
}
