/*
 * Home screen for the writing feature: it tints the shadows of three entry cards, builds a
 * two-page tabbed pager, wires each card to its screen and reports show and click events.
 * PageAdapter and the TabLayoutMediator both read titles, so that array sets the page count and
 * the tab labels together. A card tap passes a fast-click guard and logs a click event. It then
 * either sends a logged-out user to login or opens its screen, and the camera card asks for camera
 * permission first.
 */
package com.velberia.intelligentWriting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.intelligentWriting.activity.CameraWritingActivity
import com.velberia.intelligentWriting.activity.CompositionBookActivity
import com.velberia.intelligentWriting.databinding.ActivityIntelligentWritingBinding
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import kotlinx.coroutines.launch

/**
 * 智能作文首页
 */

class IntelligentWritingActivity : BaseCoroutineActivity<ActivityIntelligentWritingBinding>() {

    override fun getLayout(): Int = R.layout.d2
    /**
     * Exposed as a plain field; its length drives getItemCount and its entries label the tabs by
     * position.
     */
    @JvmField
    val titles = arrayOf("高考真题","作文练习")

    override fun initView() {


        // Outline shadow colors exist only from API 28. Inside runCatching, an exception from any
        // setter skips the remaining views and is only printed, so the screen still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            runCatching {
                dataBinding.vCorrect.outlineAmbientShadowColor=resources.getColor(R.color.de)
                dataBinding.vCorrect.outlineSpotShadowColor=resources.getColor(R.color.de)

                dataBinding.vCamera.outlineAmbientShadowColor=resources.getColor(R.color.de)
                dataBinding.vCamera.outlineSpotShadowColor=resources.getColor(R.color.de)

                dataBinding.vWriteBook.outlineAmbientShadowColor=resources.getColor(R.color.de)
                dataBinding.vWriteBook.outlineSpotShadowColor=resources.getColor(R.color.de)
            }.onFailure {
                it.printStackTrace()
            }
        }

        // The adapter is set before attach() because the mediator reads the pager's adapter to
        // create one tab per page.
        dataBinding.vp.adapter = PageAdapter(this@IntelligentWritingActivity)
        TabLayoutMediator(dataBinding.tabLayout, dataBinding.vp) { tab, position ->
            tab.text = titles[position]
        }.attach()

        // Fires whenever the selected tab changes, including after a swipe, because the mediator
        // keeps tab and page in step. Position 0 logs one label and every other position logs the
        // second.
        dataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    if ((tab?.position == 0)){
                        ksoClick("college entrance examination questions")
                    }
                    else{
                        ksoClick("Essay practice")
                    }
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        dataBinding.vCorrect.setOnClickListener {
            // When fastClick() returns true, the tap is dropped before any event or login check;
            // the same guard heads all three card listeners.
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Logged before the login check, so taps by logged-out users are still counted.
            ksoClick("Intelligent correction")
            if (!BaseUtils.isLogin(mContext)) {
                BaseUtils.doLogin(mContext);
                return@setOnClickListener
            }

            startActivity(Intent(mContext, IntelligentCorrectActivity::class.java))
        }

        dataBinding.vCamera.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            ksoClick("photo")
            if (!BaseUtils.isLogin(mContext)) {
                BaseUtils.doLogin(mContext);
                return@setOnClickListener
            }
            // Only a grant opens the camera screen. On denial, permanent or not, nothing happens
            // and the user stays here.
            PermissionUtils.checkCameraPermission(this@IntelligentWritingActivity, object : OnPermissionResult {
                override fun onGranted() {
                   startActivity(Intent(mContext, CameraWritingActivity::class.java))
                }

                override fun onDenied(permanent: Boolean) {
                }

            })


        }
        dataBinding.vWriteBook.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            ksoClick("Writing Notebook")
            if (!BaseUtils.isLogin(mContext)) {
                BaseUtils.doLogin(mContext);
                return@setOnClickListener
            }
            startActivity(Intent(mContext, CompositionBookActivity::class.java))
        }

        launch {
            val eventParcel = EventParcel.newBuilder()
                .eventName("intelligentwriting_show")
                .eventType(EventType.GENERAL)
                .build()
            KsoStatic.onEvent(eventParcel)
        }
    }

    /**
     * Sends a click event with the given label as its button parameter. The send runs in a
     * launched coroutine, so the UI-thread caller returns at once.
     */
    fun ksoClick(button: String) {
        launch {
            val eventParcel = EventParcel.newBuilder()
                .eventName("intelligentwriting_click")
                .eventParam("button", button)
                .eventType(EventType.GENERAL)
                .build()
            KsoStatic.onEvent(eventParcel)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Builds a new fragment for each page and passes the page's type through its arguments, which
     * survive fragment recreation.
     */
    private inner class PageAdapter(fragmentManager: FragmentActivity) :
        FragmentStateAdapter(fragmentManager) {
        override fun getItemCount(): Int {
            return titles.size
        }

        override fun createFragment(position: Int): Fragment {
            val intelligentWritingFragment = IntelligentWritingFragment()
            val bundle = Bundle()
            // Type is position + 1, so tab 0 gets type 1 and tab 1 gets type 2, apart from the 3
            // to 5 used by the composition book screen.
            bundle.putInt("type", position + 1)
            intelligentWritingFragment.arguments = bundle
            return intelligentWritingFragment
        }
    }
}
