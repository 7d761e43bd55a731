/*
 * Turns touches on one view into runs of a Runnable: a single tap runs it once, and a long press
 * runs it again and again until the finger lifts or the gesture is cancelled. The constructor
 * installs a touch listener that passes each event to an optional extra listener and to a gesture
 * detector. The detector's callbacks post messages to a main-looper handler, which runs the
 * action. release clears pending messages and drops the view, the action and the listeners,
 * leaving the handler null.
 */
package touch.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public class TouchGestureHandler {

    public GestureDetectorCompat gestureDetector;
    public GestureDetector.OnGestureListener gestureListener;

    public Handler handler;
    public Runnable action;
    public View view;

    public View.OnTouchListener touchListener;


    public TouchGestureHandler(View view, Runnable action) {
        this.view = view;
        this.action = action;
        handler = new TapHandler(Looper.getMainLooper());
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Posting instead of calling the action directly runs it on the main looper after
                // the current touch event has been handled.
                handler.sendEmptyMessage(1);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                // The first repeat runs as soon as the message is handled, and each run queues the
                // next one 100 ms later. Holding for 450 ms after the long press fires gives runs
                // at 0, 100, 200, 300 and 400 ms.
                handler.sendEmptyMessage(2);
            }
        };
        gestureDetector = new GestureDetectorCompat(view.getContext(), gestureListener);
        attachTouchListener();
    }

    // Message 1 runs the action once; message 2 repeats it every 100 ms while the view is enabled.
    public class TapHandler extends Handler {
        public TapHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    action.run();
                    break;
                case 2:
                    // A disabled view ends the chain, because no further message 2 is queued.
                    if (view.isEnabled()) {
                        action.run();
                        sendEmptyMessageDelayed(2, 100);
                    }

                    break;
            }
        }
    }


    public final void attachTouchListener() {
        view.setOnTouchListener((v, event) -> onTouch(v, event));
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(v, event);
        }
        gestureDetector.onTouchEvent(event);

        // Lifting or cancelling removes only the queued repeat, which ends the long-press loop; a
        // pending tap message 1 still runs.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_UP) {
            handler.removeMessages(2);
        }
        // Always returns true, so the view keeps receiving the rest of the gesture whatever the
        // extra listener returned.
        return true;
    }

    public void release() {
        // A null token removes every pending message and callback, which stops a running repeat.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (view != null) {
            view.setOnTouchListener(null);
            view.removeCallbacks(action);
            view = null;
        }
        action = null;
        touchListener = null;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

}
