/*
 * A zero-argument action that asks the detail activity to show its delete confirmation dialog.
 */
package com.velberia.si

internal class DeleteDialogAction(
    private val activity: SIDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.showDeleteConfirmDialog()
    }
}
