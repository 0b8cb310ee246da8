/*
 * Screen that sends the user to the transaction, personal-center and download-record pages, and
 * lets them ask for their personal information by email. Each of those three entries checks login
 * when it is clicked and opens Login instead when the user is signed out. The commit button opens
 * a dialog whose callback passes the entered email to the view model's postEmail. The result comes
 * back through two LiveData observers: emailPost shows a confirmation toast and dismisses the
 * dialog held in the field, and emailFailure shows the failure text.
 */
package com.velberia

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.comui.dialog.OnEmailCommitCallback
import com.velberia.comui.dialog.PersonInfoDownloadDialog
import com.velberia.databinding.ActivityPersonalInfoDownloadBinding

class PersonalInfoDownloadActivity : BaseActivity() {

    /**
     * Keeps the most recently opened dialog so the success observer can dismiss it; it stays null
     * until the commit button is first clicked.
     */
    private var dialog: PersonInfoDownloadDialog? = null

    private lateinit var binding: ActivityPersonalInfoDownloadBinding

    /**
     * Created lazily on first access, using a factory that is given the application context and
     * this activity.
     */
    val viewModel by viewModels<PersonInfoDownloadViewModel> {
        PersonInfoDownloadViewModelFactory(
            applicationContext, this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.e9)
        binding.personalTransactionList1.setOnClickListener {
            // Login is checked at click time, not once in onCreate, so a user who signs in later
            // reaches MyBuyActivity without this screen being recreated.
            if (BaseUtils.isLogin(applicationContext)) startActivity(
                Intent(this, MyBuyActivity::class.java)
            )
            else {
                startActivity(
                    Intent(this, Login::class.java)
                )
            }
        }
        binding.personalInfoDownloadList1.setOnClickListener {
            if (BaseUtils.isLogin(applicationContext)) startActivity(
                Intent(
                    this, PersonalCenterActivity::class.java
                )
            )
            else {
                startActivity(
                    Intent(this, Login::class.java)
                )
            }
        }
        //添加跳转到下载列表
        val builder: ButtonBuilder = ButtonBuilder(this)
        // Builds a title-bar action with the download-records label in the given color, behind the
        // same login check as the list rows.
        builder.setText(
            "下载记录", ContextCompat.getColor(
                this, R.color.de
            )
        )
        builder.setOnItemClickListener {
            if (BaseUtils.isLogin(applicationContext)) startActivity(
                Intent(
                    this, PersonalInfoDownloadRecordActivity::class.java
                )
            )
            else {
                startActivity(
                    Intent(this, Login::class.java)
                )
            }
        }
        val button: View = builder.build()
        binding.personalInfoDownloadTitleBar.addOperaView(button)

        binding.btnPersonInfoCommitDownloadRequest.setOnClickListener {
            // A new dialog replaces the field on each click, so the observers below only ever
            // dismiss the latest one.
            dialog = PersonInfoDownloadDialog()
            dialog?.setEmailCommitCallback(object : OnEmailCommitCallback {
                override fun onCommit(email: String) {
                    // The dialog only collects the address; sending it and reporting the outcome
                    // go through the view model.
                    viewModel.postEmail(email)
                }
            })
            dialog?.show(supportFragmentManager, "")
        }

        // Any emission counts as success; its value is ignored.
        viewModel.emailPost.observe(this) {
            Toast.makeText(applicationContext, "提交成功，请注意查收邮件", Toast.LENGTH_SHORT).show()
            dialog?.dismiss()
        }

        viewModel.emailFailure.observe(this) {
            // The emitted value itself becomes the toast text.
            Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
        }
    }
}
