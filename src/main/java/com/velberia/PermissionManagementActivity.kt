/*
 * Shows whether the camera, storage and audio recording permissions are granted, and links to a
 * privacy page. Any permission row opens the system settings page for this app. The status text is
 * rebuilt in onResume, so it matches the current state after the user comes back from settings.
 */
package com.velberia

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.velberia.ciba.base.BaseActivity
import com.velberia.databinding.ActivityPermissionManagementBinding

class PermissionManagementActivity : BaseActivity() {

    private lateinit var binding: ActivityPermissionManagementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.e6)

        val hyperLinkColor = ContextCompat.getColor(this@PermissionManagementActivity, R.color.cq)
        val agreementTemp = resources.getString(R.string.n9)
        // The phrase means "read privacy terms". The clickable span covers exactly its six
        // characters, so the string resource must contain it.
        val index = agreementTemp.lastIndexOf("阅读隐私条款")
        val agreementStr = SpannableStringBuilder(agreementTemp)
        agreementStr.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A tap opens MessageDetailActivity with the policy address and a can_withdraw
                    // flag set to true.
                    val intent = Intent(this@PermissionManagementActivity, MessageDetailActivity::class.java)
                    intent.putExtra("url", "https://privacy.example/policies/privacy")
                    intent.putExtra("can_withdraw", true)
                    startActivity(intent)
                }

                // The link keeps the hyperlink colour but drops the default underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = hyperLinkColor
                    ds.isUnderlineText = false
                }
            },
            index,
            index + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvEnsureInfoSafety.setText(agreementStr)
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
        binding.tvEnsureInfoSafety.movementMethod = LinkMovementMethod.getInstance()
        binding.recordPermissionList.setOnClickListener(listener)
        binding.cameraPermissionList.setOnClickListener(listener)
        binding.storagePermissionList.setOnClickListener(listener)
    }

    /**
     * This check runs on every resume, not only at creation, so changes made in the settings
     * screen show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        checkPermissionState()
    }

    /**
     * All three rows share this listener, so each one opens the same app details settings page.
     */
    private val listener = View.OnClickListener {
        val intent = Intent()
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // A "package" URI with this app's package name picks which app's details page is shown.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)

    }

    /**
     * Checks each permission on its own and writes the result into that permission's row
     * description.
     */
    private fun checkPermissionState() {
        if (ContextCompat.checkSelfPermission(
                this@PermissionManagementActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.cameraPermissionList.setDes(buildSpanString(true))
        } else {
            binding.cameraPermissionList.setDes(buildSpanString(false))
        }
        if (ContextCompat.checkSelfPermission(
                this@PermissionManagementActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.storagePermissionList.setDes(buildSpanString(true))
        } else {
            binding.storagePermissionList.setDes(buildSpanString(false))
        }
        if (ContextCompat.checkSelfPermission(
                this@PermissionManagementActivity,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.recordPermissionList.setDes(buildSpanString(true))
        } else {
            binding.recordPermissionList.setDes(buildSpanString(false))
        }
    }

    /**
     * Builds "已授权" (granted) or "未授权" (not granted), coloured across the whole text with a colour
     * resource for that state.
     */
    private fun buildSpanString(isGranted: Boolean): CharSequence {
        val text = SpannableString(if (isGranted) "已授权" else "未授权")
        val what = ForegroundColorSpan(ContextCompat.getColor(this, if (isGranted) R.color.dm else R.color.cu))
        text.setSpan(what,0,text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

}
