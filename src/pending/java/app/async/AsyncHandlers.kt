package app.async

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import app.async.c_2
import app.async.d_2

object AsyncHandlers {
    /**
     * Any failure while building the handler leaves this null instead of failing the object's
     * initialization.
     */
    val frameDispatcher: d_2? = runCatching {
        val handler = createHandler(Looper.getMainLooper(), true)
        c_2(handler)
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // A reflection failure propagates to the caller; the runCatching above absorbs it.
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        } else {
            return Handler(looper)
        }
    }
}
