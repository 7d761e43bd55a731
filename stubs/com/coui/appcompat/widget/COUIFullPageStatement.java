// Stand-in for the maker's older-package COUI full-page statement: the same view as
// com.coui.appcompat.statement.COUIFullPageStatement, with the older listener type a_2.
package com.coui.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class COUIFullPageStatement extends com.coui.appcompat.statement.COUIFullPageStatement {
    /** a() is the agree (bottom) button, b() the exit button. */
    public interface a_2 {
        void a();

        void b();
    }

    public COUIFullPageStatement(Context context) {
        super(context);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonListener(a_2 listener) {
        setButtonListener(new f_2() {
            @Override
            public void a() {
                listener.a();
            }

            @Override
            public void b() {
                listener.b();
            }
        });
    }
}
