/*
 * Sorts WrongBookBean records by timestamp with the largest first, because o2 is compared before
 * o1.
 */
package com.velberia.net

import com.velberia.bean.WrongBookBean

internal class MistakeRecordsTimestampDescComparator<T> : Comparator<WrongBookBean> {
    override fun compare(o1: WrongBookBean, o2: WrongBookBean): Int {
        return compareValues(o2.timestamp.toLong(), o1.timestamp.toLong())
    }
}
