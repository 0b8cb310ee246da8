/*
 * Base view holder that lets adapters bind any row type through onBind with an untyped item.
 */
package com.velberia.ciba.ocr.recycler.holder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun onBind(data: Any, context: Context)
}
