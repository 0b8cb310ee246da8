/*
 * Three network result codes; the source-only IntDef lets lint flag any other int where NetStatus
 * annotates a value.
 */
package com.velberia.ciba.base.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        NetStatus.NET_FAIL,
        NetStatus.NET_NO_DATA,
        NetStatus.NET_SUCCESS,
        })
@Retention(RetentionPolicy.SOURCE)
public @interface NetStatus {
    int NET_FAIL = 1;
    int NET_NO_DATA = 2;
    int NET_SUCCESS = 3;
}
