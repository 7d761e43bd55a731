/*
 * Wraps an asynchronous main-looper Handler as a coroutine dispatcher; runCatching turns any
 * failure of the reflective lookup into a null frameDispatcher instead of an object-initialization
 * error.
 */
package app.async

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object AsyncHandlers {
    val frameDispatcher: HandlerDispatcher? = runCatching {
        val handler = createHandler(Looper.getMainLooper(), true)
        handler.asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // The static createAsync factory is reached through reflection; async=false uses the
            // plain Handler constructor.
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        } else {
            return Handler(looper)
        }
    }
}
