/*
 * Wraps the sync data with an error number; the defaults give empty data and errno 0.
 */
package com.velberia.wordPractice.bean

data class PracticeSyncResp(
    val data: PracticeSyncBean = PracticeSyncBean(),
    val errno: Int = 0
)
