/*
 * Shows a short text message in an overlay window, added through WindowManager, and removes it on
 * a timer, in the way a toast does. Public show calls only post messages to a Handler on the main
 * looper, so runShow and runCancel run on that thread. runShow sets the text, attaches the view if
 * it is not already attached and schedules a cancel 2000 ms later. runCancel detaches the view and
 * clears the remembered text. Calling show again with the current text restarts the countdown
 * instead of posting a new message.
 */
package toast

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import log.Logger

class QuickToast(context: Context) {
    private lateinit var handler: Handler
    private lateinit var contextWrapper: Context
    private lateinit var toastStyle: ToastStyle

    private var toastView: View? = null
    private var windowManager: WindowManager? = null
    private var messageView: TextView? = null

    private val params = WindowManager.LayoutParams()
    private var text: CharSequence? = null

    init { initialize(context) }

    private fun initialize(context: Context) {
        contextWrapper = ContextThemeWrapper(context, null)
        // Binding to the main looper lets show be called from any thread while view and window
        // work happens on the main thread.
        handler = QuickToastHandler(this, Looper.getMainLooper())
        toastStyle = ToastStyle()

        windowManager = contextWrapper.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

        // toastStyle must already be set here, because configureParams reads its gravity and
        // offsets.
        configureParams()
        createView()
    }

    private fun createView() {
        toastView = toastStyle.inflateView(contextWrapper)
        messageView = toastView?.let(::findMessageView)
    }

    private fun configureParams() {
        with(params) {
            // The window takes neither touch nor focus, so input still reaches whatever is beneath
            // it.
            flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            format = PixelFormat.TRANSLUCENT
            // Adding an overlay window can throw, for example without overlay permission; runShow
            // catches the error and logs it.
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            title = "FavoriteToast"
        }

        setGravity(toastStyle.gravity)
        setX(toastStyle.x)
        setY(toastStyle.y)
        setWindowAnimations(android.R.style.Animation_Toast)
    }

    internal fun setGravity(gravity: Int) { params.gravity = gravity }
    internal fun setWindowAnimations(resId: Int) { params.windowAnimations = resId }
    internal fun setX(x: Int) { params.x = x }
    internal fun setY(y: Int) { params.y = y }

    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return

        // text holds the last shown text until runCancel clears it. For example, showing "Hi"
        // twice within 2 s drops every pending message and restarts the 2000 ms countdown, so the
        // window stays up.
        if (text == this.text) {
            Logger.debug("QuickToast", "show : repeat show text = $text")
            handler.removeCallbacksAndMessages(null)
            startTimeOut()
            return
        }

        handler.sendMessage(Message.obtain().apply {
            what = SHOW_TOAST
            obj = text
        }.also { Logger.debug("QuickToast", "show : text = $text") })
    }

    private fun runShow(text: CharSequence?) {
        Logger.debug("QuickToast", "doShow : text = $text")
        messageView?.setText(text)
        this.text = text
        // When the view is already attached, only its text changes, and the cancel time from the
        // earlier show stays in place.
        if (toastView == null || toastView?.parent != null) return

        runCatching {
            params.packageName = contextWrapper.packageName
            windowManager?.addView(toastView, params)
            startTimeOut()
        }.onFailure {
            Logger.error("QuickToast", "doShow : error = ${it.message}")
        }
    }

    private fun runCancel() {
        if (toastView == null || !toastView!!.isAttachedToWindow) return

        runCatching {
            Logger.debug("QuickToast", "doCancel : cancel toast")
            windowManager?.removeViewImmediate(toastView)
            // Clearing text sends the next show of the same text down the SHOW path again.
            text = null
        }.onFailure {
            Logger.error("QuickToast", "doCancel : error = ${it.message}")
        }
    }

    /**
     * A TextView with no id becomes the message view itself. A TextView with any other id yields
     * null, so text is never set. Any other view is searched for android.R.id.message.
     */
    private fun findMessageView(toastView: View): TextView? = when {
        toastView is TextView && toastView.id == ID_NO_ID -> {
            toastView.id = android.R.id.message
            toastView
        }

        toastView is TextView && toastView.id != android.R.id.message -> null
        else -> toastView.findViewById<View?>(android.R.id.message) as? TextView
    }

    private fun startTimeOut() {
        Logger.debug("QuickToast", "startTimeOut")
        handler.sendEmptyMessageDelayed(CANCEL_TOAST, 2_000)
    }

    private class QuickToastHandler(
        private val toast: QuickToast,
        looper: Looper,
    ) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The cast holds because show never posts null or empty text.
                SHOW_TOAST -> toast.runShow(msg.obj as CharSequence)
                CANCEL_TOAST, HIDE_TOAST -> toast.runCancel()
            }
        }
    }

    companion object {
        const val ID_NO_ID = View.NO_ID

        private const val SHOW_TOAST = 0
        private const val HIDE_TOAST = 1
        private const val CANCEL_TOAST = 2
    }
}
