/*
 * Interface for view holders that can expose an optional recycler media view.
 */
package com.evromex.media.ui.recyclerview

interface IMediaViewHolder {

    fun getMediaView(): IRecyclerMediaView?

}
