// Stand-in for the maker's COUI animated search view: a row holding a search icon, an androidx
// SearchView and a functional (cancel) button. It is closed (0) or open (1); opening shows the
// cancel button and focuses the query field, closing clears the query and hides the keyboard, and
// listeners hear of each change. While closed, the query field takes no focus and a tap is the
// view's own click. Placed behind a toolbar, it can also be shown in and hidden from
// the toolbar through its menu item.
package com.coui.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class COUISearchViewAnimate extends LinearLayout {
    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPEN = 1;

    public interface OnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }

    public interface OnCancelButtonClickListener {
        boolean onClickCancel();
    }

    /** The inner search view, which also hands out its query field. */
    public static class InnerSearchView extends SearchView {
        public InnerSearchView(Context context) {
            super(context);
        }

        public AutoCompleteTextView getSearchAutoComplete() {
            return findViewById(androidx.appcompat.R.id.search_src_text);
        }
    }

    private final ImageView searchIcon;
    private final InnerSearchView searchView;
    private final TextView functionalButton;
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private int searchState = STATE_CLOSED;
    private boolean iconCanAnimate = true;
    private MenuItem toolbarItem;

    public COUISearchViewAnimate(Context context) {
        this(context, null);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchIcon = new ImageView(context);
        searchIcon.setId(com.support.toolbar.R.id.animated_search_icon);
        searchIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_search_api_material);
        addView(searchIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchView = new InnerSearchView(context);
        // The row's own icon is the search icon; the inner view shows none of its own.
        ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)).setImageDrawable(null);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setSubmitButtonEnabled(false);
        searchView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(searchView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        functionalButton = new TextView(context);
        functionalButton.setText(android.R.string.cancel);
        functionalButton.setTextColor(context.getColor(com.support.appcompat.R.color.coui_color_primary_blue));
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        functionalButton.setPadding(padding, padding, padding, padding);
        functionalButton.setVisibility(GONE);
        addView(functionalButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Whether the search icon fades as the view opens and closes. */
    public void setIconCanAnimate(boolean canAnimate) {
        iconCanAnimate = canAnimate;
    }

    /** The kind of open/close animation; this stand-in has one kind, a fade, for every type. */
    public void setSearchAnimateType(int type) {
    }

    public void setQueryHint(CharSequence hint) {
        searchView.setQueryHint(hint);
    }

    public int getSearchState() {
        return searchState;
    }

    public InnerSearchView getSearchView() {
        return searchView;
    }

    public View getFunctionalButton() {
        return functionalButton;
    }

    public void changeStateWithAnimation(int state) {
        changeState(state, true);
    }

    public void changeStateImmediately(int state) {
        changeState(state, false);
    }

    private void changeState(int state, boolean animate) {
        if (state == searchState) {
            return;
        }
        int old = searchState;
        searchState = state;
        boolean open = state == STATE_OPEN;
        long duration = animate ? 200 : 0;
        functionalButton.setVisibility(VISIBLE);
        functionalButton.animate().alpha(open ? 1f : 0f).setDuration(duration)
                .withEndAction(() -> functionalButton.setVisibility(open ? VISIBLE : GONE)).start();
        if (iconCanAnimate) {
            searchIcon.animate().alpha(open ? 0f : 1f).setDuration(duration).start();
        }
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        AutoCompleteTextView query = searchView.getSearchAutoComplete();
        searchView.setDescendantFocusability(open ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
        if (open) {
            query.requestFocus();
            imm.showSoftInput(query, 0);
        } else {
            searchView.setQuery("", false);
            query.clearFocus();
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(old, state);
        }
    }

    /**
     * While closed, a tap anywhere on the view is the view's own click; with no click listener it
     * opens the search.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return searchState == STATE_CLOSED;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (searchState != STATE_CLOSED) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !performClick()) {
            changeStateWithAnimation(STATE_OPEN);
        }
        return true;
    }

    /**
     * Records the toolbar menu item this view is the action view of. The toolbar's own collapse
     * (its back arrow) closes the search as the cancel button does. With no item, there is nothing
     * to record.
     */
    public void setAtBehindToolBar(Toolbar toolbar, int gravity, MenuItem item) {
        toolbarItem = item;
        if (item == null) {
            return;
        }
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                if (searchState == STATE_OPEN) {
                    functionalButton.performClick();
                }
                return searchState == STATE_CLOSED;
            }
        });
    }

    /** Opens the view over the toolbar. */
    public void showInToolBar() {
        if (toolbarItem != null) {
            toolbarItem.expandActionView();
        }
        setVisibility(VISIBLE);
        changeStateWithAnimation(STATE_OPEN);
    }

    /** Closes the view and gives the toolbar back its own content. */
    public void hideInToolBar() {
        changeStateWithAnimation(STATE_CLOSED);
        if (toolbarItem != null) {
            toolbarItem.collapseActionView();
        }
    }
}
