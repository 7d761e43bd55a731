package com.coloros.lanmenix.home

import androidx.lifecycle.Observer

class ObserverWrapper<T>(private val function: (t: T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Equality follows the wrapped function, so two wrappers around the same lambda count as one
     * observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is ObserverWrapper<*>) {
            function == other.function
        } else false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
