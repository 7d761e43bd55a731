package app.lanmenix;

import android.widget.TextView;

/**
 * 提供TextView文字样式设置的扩展工具类
 */
public abstract class TextViewUtil {

    /**
     * 设置TextView的文字样式或字体
     *
     * @param textView  需要设置样式的TextView
     * @param textStyle 文字样式或字体 (如 Typeface.NORMAL、Typeface.BOLD)
     */
    public static final void setTextStyle(TextView textView, int textStyle) {
        // Passing the current typeface keeps the font family and changes only the style.
        textView.setTypeface(textView.getTypeface(), textStyle);
    }
}
