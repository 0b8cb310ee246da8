/*
 * Hosts NewStoryBookFragment in container j8 and adds two icon buttons, built with ButtonBuilder,
 * to the title bar. The first button records buy trace "34" through PayTraceEditor and opens the
 * course search screen. The second sends a page_click analytics event, then opens
 * AcademyMyActivity if the user is logged in and the Login screen otherwise.
 */
package com.velberia.activitys

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.velberia.Login
import com.velberia.R
import com.velberia.academy.AcademyMyActivity
import com.velberia.academy.MyCourseSearchActivity
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.databinding.ActivityBookEntryLayoutBinding
import com.velberia.fragment.NewStoryBookFragment
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.PayTraceEditor

class BookEntryActivity : BaseActivity() {

    private lateinit var binding: ActivityBookEntryLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookEntryLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The fragment is added only on first creation; after a configuration change the
        // fragment manager restores the existing instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.j8, NewStoryBookFragment::class.java, null)
                .commit()
        }

        // The spread operator passes the built views as varargs, and addOperaView receives them in
        // array order.
        binding.bookEntryTitle.addOperaView(*arrayOf<View>(
            ButtonBuilder(this)
                .setIcon(R.drawable.apq)
                .setOnItemClickListener { v ->
                    PayTraceEditor.newInstance().addBuyTrace { "34" }
                        
                    val intent = Intent(this@BookEntryActivity,
                        MyCourseSearchActivity::class.java)
                    startActivity(intent)
                }
                .build(),
            ButtonBuilder(this)
                .setIcon(R.drawable.aod)
                .setOnItemClickListener { v ->
                    val ksoParcel = EventParcel.newBuilder()
                    // The event is sent before the login check, so it is logged for both
                    // destinations.
                    ksoParcel.eventName("page_click")
                    ksoParcel.eventType(EventType.GENERAL)
                    ksoParcel.eventParam("role", "your-value")
                    ksoParcel.eventParam("url", "course")
                    ksoParcel.eventParam("button_name", "mycourse")
                    KsoStatic.onEvent(ksoParcel.build())

                    // Login state is read when the button is clicked, so a user who logs in and
                    // comes back reaches AcademyMyActivity without the buttons being rebuilt.
                    if (BaseUtils.isLogin(applicationContext)) {
                        val intent = Intent(this@BookEntryActivity,
                            AcademyMyActivity::class.java)
                        intent.putExtra("jumpTarget", 1)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(this@BookEntryActivity, Login::class.java))
                    }
                }
                .build()
        ))
        
    }
}
