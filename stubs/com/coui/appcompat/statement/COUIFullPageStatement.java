// Stand-in for the maker's COUI full-page statement: a title, a scrolling statement text, an agree
// button and an exit button under it; the buttons report to the listener (f_2).
package com.coui.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIFullPageStatement extends LinearLayout {
    /** a() is the agree (bottom) button, b() the exit button. */
    public interface f_2 {
        void a();

        void b();
    }

    private final TextView titleView;
    private final TextView statementView;
    private final TextView button;
    private final TextView exitButton;

    public COUIFullPageStatement(Context context) {
        this(context, null);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(com.support.appcompat.R.layout.coui_full_page_statement, this, true);
        titleView = findViewById(com.support.appcompat.R.id.txt_statement_title);
        statementView = findViewById(com.support.appcompat.R.id.txt_statement);
        button = findViewById(com.support.appcompat.R.id.btn_confirm);
        exitButton = findViewById(com.support.appcompat.R.id.txt_exit);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setAppStatement(CharSequence statement) {
        statementView.setText(statement);
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    public void setButtonListener(f_2 listener) {
        button.setOnClickListener(v -> listener.a());
        exitButton.setOnClickListener(v -> listener.b());
    }
}
