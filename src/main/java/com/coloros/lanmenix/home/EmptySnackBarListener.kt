/*
 * A snackbar status listener whose two callbacks do nothing when invoked.
 */
package com.coloros.lanmenix.home

import com.coui.appcompat.snackbar.COUISnackBar

class EmptySnackBarListener : COUISnackBar.f_2 {
    override fun a(snackbar: COUISnackBar) {
    }

    override fun b(snackbar: COUISnackBar) {
    }
}
