package app.inject;

import app.lanmenix.menu.MenuHook;
import app.lanmenix.page.PageHook;

import cb.a_2;

/**
 * Groups the view-level interfaces, including AppInjector, and declares no members itself.
 */
public abstract class ViewComponentBase implements AppInjector, PageHook, MenuHook, xa.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.b_3, a_2 {
}
