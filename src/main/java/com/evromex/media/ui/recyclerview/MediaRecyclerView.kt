/*
 * A RecyclerView that, once registered as a lifecycle observer, passes pause and destroy events to
 * the media views of its visible view holders. It also sends back presses to a media view attached
 * to the activity's decor view, but only in landscape. Both lifecycle handlers take the visible
 * adapter range from a LinearLayoutManager. onBackPressed first checks isLandscape.
 */
package com.evromex.media.ui.recyclerview

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 封装RecyclerView, 用于在onPause, onDestroy方法中主动调用可见条目持有的播放器视图(IRecyclerMediaView)的onPause, onDestroy方法
 */
class MediaRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        adapter ?: return
        val layoutManager = layoutManager as? LinearLayoutManager
        val p1 = layoutManager?.findFirstVisibleItemPosition() ?: -1
        val p2 = layoutManager?.findLastVisibleItemPosition() ?: -1
        // A -1 means there is no LinearLayoutManager or nothing is visible, for example an empty
        // list, so there is nothing to notify.
        if (p1 < 0 || p2 < 0 || p1 > p2) {
            return
        }
        // 父容器执行onPause时, 触发子view执行onPause
        for (adapterPosition in p1..p2) {
            // Holders that are not laid out come back null, fail the type check and are skipped.
            val viewHolder = findViewHolderForAdapterPosition(adapterPosition)
            if (viewHolder is IMediaViewHolder) {
                viewHolder.getMediaView()?.onPause()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adapter ?: return
        val layoutManager = layoutManager as? LinearLayoutManager
        val p1 = layoutManager?.findFirstVisibleItemPosition() ?: -1
        val p2 = layoutManager?.findLastVisibleItemPosition() ?: -1
        if (p1 < 0 || p2 < 0 || p1 > p2) {
            return
        }
        // 父容器执行onDestroy时, 触发子view执行onDestroy
        for (adapterPosition in p1..p2) {
            val viewHolder = findViewHolderForAdapterPosition(adapterPosition)
            if (viewHolder is IMediaViewHolder) {
                viewHolder.getMediaView()?.onDestroy()
            }
        }
    }

    /**
     * 处理点击返回按键事件, 调用被添加到窗口DecorView(FrameLayout)上的播放器视图的onBackPressed方法
     */
    fun onBackPressed(): Boolean {

        // 只在播放器横屏时作返回事件处理
        val landscape = isLandscape()
        // Returning false lets the caller handle the back press itself.
        if (!landscape) {
            return false
        }

        var mediaView: IRecyclerMediaView? = null
        // This cast is reached only after isLandscape returned true, which requires the context to
        // be an Activity.
        val frameLayout = (context as Activity).window.decorView as FrameLayout
        val index = frameLayout.childCount
        // The first IRecyclerMediaView child found wins.
        for (i in 0..index) {
            val view = frameLayout.getChildAt(i)
            if (view is IRecyclerMediaView) {
                mediaView = view
                break
            }
        }
        return mediaView?.onBackPressed() ?: false
    }

    private fun isLandscape(): Boolean {
        if (context is Activity) {
            // Only the exact LANDSCAPE constant counts, so sensor or reverse landscape returns
            // false.
            return (context as Activity).requestedOrientation ==
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        return false
    }

}
