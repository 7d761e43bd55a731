// Stand-in for the maker's COUI toolbar: an androidx Toolbar (usable with setSupportActionBar)
// whose menu items sit in a COUIActionMenuView, its first child, and whose title can be centred.
package com.coui.appcompat.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class COUIToolbar extends Toolbar {
    private TextView centerTitleView;

    public COUIToolbar(Context context) {
        this(context, null);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        installMenuView();
    }

    /**
     * Toolbar creates its menu view lazily as a plain ActionMenuView. This builds it first, set up
     * the way Toolbar sets up its own, as a COUIActionMenuView.
     */
    private void installMenuView() {
        try {
            Field menuView = Toolbar.class.getDeclaredField("mMenuView");
            menuView.setAccessible(true);
            if (menuView.get(this) != null) {
                return;
            }
            COUIActionMenuView view = new COUIActionMenuView(getContext());
            view.setPopupTheme(getPopupTheme());
            view.setOnMenuItemClickListener((ActionMenuView.OnMenuItemClickListener) field("mMenuViewItemClickListener"));
            view.setMenuCallbacks((MenuPresenter.Callback) field("mActionMenuPresenterCallback"),
                    (MenuBuilder.Callback) field("mMenuBuilderCallback"));
            LayoutParams lp = generateDefaultLayoutParams();
            lp.gravity = Gravity.END | ((Integer) field("mButtonGravity") & Gravity.VERTICAL_GRAVITY_MASK);
            view.setLayoutParams(lp);
            menuView.set(this, view);
            Method addSystemView = Toolbar.class.getDeclaredMethod("addSystemView", View.class, boolean.class);
            addSystemView.setAccessible(true);
            addSystemView.invoke(this, view, false);
        } catch (ReflectiveOperationException e) {
            // Toolbar then builds its own plain ActionMenuView when the menu is first used.
        }
    }

    private Object field(String name) throws ReflectiveOperationException {
        Field field = Toolbar.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(this);
    }

    /**
     * With the centre style the title is shown in a view of its own, centred in the toolbar.
     */
    public void setIsTitleCenterStyle(boolean center) {
        if (!center || centerTitleView != null) {
            return;
        }
        CharSequence title = getTitle();
        centerTitleView = new TextView(getContext());
        TextViewCompat.setTextAppearance(centerTitleView,
                androidx.appcompat.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
        centerTitleView.setSingleLine();
        centerTitleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(centerTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.setTitle(null);
        setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (centerTitleView == null) {
            super.setTitle(title);
        } else {
            centerTitleView.setText(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        return centerTitleView == null ? super.getTitle() : centerTitleView.getText();
    }
}
