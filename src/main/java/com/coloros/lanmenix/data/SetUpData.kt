/*
 * Setup step state with an observable type that data-bound views can watch.
 */
package com.coloros.lanmenix.data

import androidx.databinding.ObservableInt

data class SetUpData(
    val typeInit: Int
) {
    /**
     * Declared outside the constructor, so equals and copy ignore it; a copy restarts at typeInit.
     */
    val type = ObservableInt(TYPE_SET_FIRST)

    companion object {
        const val EXTRA_TYPE = "setup_type"
        const val TYPE_SET_FIRST = 1
        const val TYPE_SET_SECOND = 2
        const val TYPE_SET_THIRD = 3
    }

    /**
     * Overwrites TYPE_SET_FIRST with typeInit, unchecked against 1..3.
     */
    init {
        type.set(typeInit)
    }
}
