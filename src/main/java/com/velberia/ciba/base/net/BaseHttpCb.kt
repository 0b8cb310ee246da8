/*
 * Single-method callback interface that receives one value of type T when invoked.
 */
package com.velberia.ciba.base.net

/**
 * 接口回调
 */
interface BaseHttpCb<T> {

    fun invoke(t: T)
}
