package com.evromex.media.ui.recyclerview

/**
 * MediaRecyclerAdapter持有的播放器视图需要实现的接口 用于与MediaRecyclerView的交互
 */
interface IRecyclerMediaView {

    /**
     * Activity.onPause
     */
    fun onPause()

    /**
     * 播放器视图添加的窗口时调用
     */
    fun onAttach()

    /**
     * 播放器视图从窗口移除时调用
     */
    fun onDetach()

    /**
     * 播放器视图关联的Activity执行Destroy时调用
     */
    fun onDestroy()

    /**
     * 处理返回按键, 只在视图播放横屏模式时才会被调用
     */
    fun onBackPressed(): Boolean

}
