/*
 * Adapter base that passes window attach and detach events to the media view of any holder that
 * implements IMediaViewHolder. Holders of other types are ignored. Holders that return a null
 * media view only produce a log line.
 */
package com.evromex.media.ui.recyclerview

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

abstract class MediaRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    override fun onViewDetachedFromWindow(holder: VH) {
        if (holder !is IMediaViewHolder) {
            return
        }
        Log.d("MediaAdapter", "onViewDetachedFromWindow: " + holder.bindingAdapterPosition)
        holder.getMediaView()?.onDetach()
    }

    override fun onViewAttachedToWindow(holder: VH) {
        if (holder !is IMediaViewHolder) {
            return
        }
        Log.d("MediaAdapter", "onViewDetachedFromWindow: " + holder.bindingAdapterPosition)
        holder.getMediaView()?.onAttach()
    }

}
