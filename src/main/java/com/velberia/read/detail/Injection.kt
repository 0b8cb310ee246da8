/*
 * Creates a new ReadDetailDataSource on every call, exposed only as IReadDetailDataSource.
 */
package com.velberia.read.detail

import com.velberia.read.detail.data.IReadDetailDataSource
import com.velberia.read.detail.data.ReadDetailDataSource

object Injection {
    fun provideDetailDataSource(): IReadDetailDataSource {
        return ReadDetailDataSource()
    }
}
