/*
 * Lets the user choose which apps are allowed, showing a full list and a search panel that filters
 * it by label. The host supplies the list through updateAppList, and toggles arrive through
 * onAppStateChanged, which keeps mSelectedPackageNameList in step and, for some toggles, copies
 * the new state onto the full list. onStop writes the selected packages to PackageUtils when
 * RalraRenUtils.isRalraRenOn reports true. Search opens from a toolbar menu item and closes
 * through the cancel button, a tap on the background mask or a back press; mMaskFlag records that
 * it is open, and two fade animators block these inputs while running. Most view setup waits for a
 * runnable posted after the first layout, so adapters, animators and offsets stay null or zero
 * until it runs.
 */
package app.lanmenix.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b_2;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.ChildrenAppInfo;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.PackageUtils;
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.toolbar.COUIToolbar;

import lanmenix.ui.BottomPaddingDecoration;
import lanmenix.ui.ContentRecyclerAdapter;
import app.lanmenix.ChildrenAppCallback;
import app.lanmenix.StatusBarHelper;
import app.lanmenix.StatusBarUtils;
import app.darkmode.DarkModeHelper;
import app.databinding.SelectAppFragmentBinding;
import kotlin.text.StringsKt;
import log.Logger;
import statistics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as toolbar menu listener, adapter callback, click listener and search cancel listener, so
 * all user input for this screen arrives at this one instance.
 */
public final class ChildrenSelectAppFragment extends Fragment implements Toolbar.OnMenuItemClickListener,
        ChildrenAppCallback, View.OnClickListener, COUISearchViewAnimate.OnCancelButtonClickListener {
    private static final String TAG = "ChildrenSelectAppFragment";

    /**
     * Show and hide fades of the background mask use these curves, both running for FADE_DURATION
     * milliseconds.
     */
    private static final PathInterpolator IN_EXP_INTERPOLATOR = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
    private static final PathInterpolator OUT_EXP_INTERPOLATOR = new PathInterpolator(0.3f, 0f, 0.9f, 1f);

    private static final long FADE_DURATION = 150;
    /**
     * Minimum gap in milliseconds between accepted search-icon taps, measured with
     * SystemClock.elapsedRealtime in onMenuItemClick.
     */
    private static final long ANIM_DELAY_TIME = 500;

    /**
     * Invisible spacer handed to the recommend adapter; it gets a height of mTopOffset once the
     * app bar has been measured.
     */
    private View mPlaceholderView;

    /**
     * Full app list; updateAppList stores the caller's list object itself and onAppStateChanged
     * writes mAllow into its entries, so the caller's list sees those writes.
     */
    private ArrayList<ChildrenAppInfo> mAppInfoList = new ArrayList<ChildrenAppInfo>();
    /**
     * Packages currently allowed, replaced by RalraRenManager's list in initRecyclerViews and
     * written out in onStop.
     */
    private List<String> mSelectedPackageNameList = new ArrayList<String>();

    /**
     * Full-list adapter, created only inside the posted layout runnable.
     */
    private ContentRecyclerAdapter mRecommendAdapter;
    /**
     * Search-result adapter, created synchronously in initRecyclerViews.
     */
    private ContentRecyclerAdapter mResultAdapter;
    private COUISearchViewAnimate mSearchViewAnimate;
    private b_2 mFastScroller;

    private RecyclerView.OnScrollListener mResultListScrollListener;
    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mHideAnimator;

    /**
     * True from an accepted search-icon tap until the search is closed; it gates the mask click,
     * cancel and back handling.
     */
    private boolean mMaskFlag = false;

    private boolean mCancelFlag = true;

    /**
     * Measured app bar height including the status bar placeholder; zero until the posted runnable
     * runs.
     */
    private int mTopOffset;
    /**
     * Starts at -1 so the first tap is compared against a time before any real click.
     */
    private long mLastMenuItemClickTime = -1;

    private SelectAppFragmentBinding binding;

    private Interpolator mShowInterpolator;
    private Interpolator mHideInterpolator;

    /**
     * Reused buffer for matches, cleared and refilled on each query change and handed to
     * mResultAdapter as the same instance every time.
     */
    private final ArrayList<ChildrenAppInfo> mSearchResults = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SelectAppFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without an activity, all setup is skipped, leaving adapters, listeners and animators
        // unset.
        Activity activity = getActivity();
        if (activity != null) {
            initRecyclerViews(activity);
            initToolbar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the listener added in initRecyclerViews, whose callback holds the context
        // captured there.
        binding.searchResultPanel.resultList.removeOnScrollListener(mResultListScrollListener);
    }

    /**
     * Sets up the result list synchronously and posts the rest until after the first layout,
     * because the recommend list, the mFastScroller margins and the animators depend on the app
     * bar's measured height. mFastScroller is assigned at the end of this method, before the
     * posted runnable can run, so the runnable uses it without a null check.
     */
    private void initRecyclerViews(final Context context) {
        mPlaceholderView = new View(context);
        mPlaceholderView.setVisibility(View.INVISIBLE);

        COUIPercentWidthRecyclerView resultList = binding.searchResultPanel.resultList;
        if (resultList != null) {
            DarkModeHelper.setForceDark(resultList, false);
            resultList.addItemDecoration(new BottomPaddingDecoration(requireActivity()));
            resultList.setLayoutManager(new COUILinearLayoutManager(context, RecyclerView.VERTICAL, false));
            mResultAdapter = new ContentRecyclerAdapter(context, false, false);
            // The result adapter registers this fragment with true, while the recommend adapter
            // registers it with false in the runnable below.
            mResultAdapter.setClickListener(this, true);
            mResultAdapter.setUseCardLayout(false);
            resultList.setAdapter(mResultAdapter);
        }

        // Starting to drag the result list hides the soft keyboard and clears focus from the
        // search field. The listener is removed in onDestroyView.
        mResultListScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The service is type-checked instead of cast directly, so an unexpected
                    // result just skips hiding the keyboard.
                    Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService instanceof InputMethodManager) {
                        InputMethodManager imm = (InputMethodManager) systemService;
                        boolean active = imm.isActive();
                        // Only an active input method is asked to hide, and focus then leaves the
                        // search field as well.
                        if (active) {
                            Logger.debug(TAG, "resultList scroll hideSoftInputFromWindow ");
                            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            if (mSearchViewAnimate != null) {
                                mSearchViewAnimate.clearFocus();
                            }
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        binding.searchResultPanel.resultList.addOnScrollListener(mResultListScrollListener);

        // Chooses the empty-result animation to match dark mode; onQueryTextChange plays it when
        // no label matches.
        if (DarkModeHelper.isDarkMode(context)) {
            binding.searchResultPanel.img.setAnimation(R.raw.lottie_no_searching_result_dark);
        } else {
            binding.searchResultPanel.img.setAnimation(R.raw.lottie_no_searching_result_light);
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            StatusBarUtils.setupStatusBar(activity);
        }
        // Inserted at index 0 so the status-bar-high strip sits above the toolbar inside the app
        // bar.
        View statusBar = createPlaceholderView();
        binding.appBarLayout.addView(statusBar, 0, statusBar.getLayoutParams());

        // Runs after the first layout pass so the app bar's measured height is known; it then
        // includes the status bar placeholder added at index 0 above. Nothing in here runs when
        // isAdded() returns false.
        binding.appBarLayout.post(() -> {
            if (isAdded()) {
                mTopOffset = binding.appBarLayout.getMeasuredHeight();
                if (mPlaceholderView != null) {
                    mPlaceholderView.setLayoutParams(new RelativeLayout
                            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTopOffset));
                }
                // Top padding is status bar height plus toolbar height, e.g. 80 px + 168 px = 248
                // px, so search results start below the toolbar.
                binding.searchResultPanel.resultRoot.setPadding(0,
                        StatusBarHelper.getStatusBarHeight(context) + binding.toolbar.getHeight(), 0, 0);

                COUIPercentWidthRecyclerView recyclerListView = binding.recyclerView;
                if (recyclerListView != null) {
                    DarkModeHelper.setForceDark(recyclerListView, false);
                    recyclerListView.addItemDecoration(new COUIRecyclerView.b_2(requireActivity()));
                    recyclerListView.setLayoutManager(new COUILinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    // Created here so the placeholder already has its mTopOffset height; a list
                    // given to updateAppList earlier reaches the adapter through mAppInfoList just
                    // below.
                    mRecommendAdapter = new ContentRecyclerAdapter(context, mPlaceholderView, true);
                    recyclerListView.setAdapter(mRecommendAdapter);

                    if (mRecommendAdapter != null) {
                        mRecommendAdapter.setData(mAppInfoList);
                        mRecommendAdapter.setClickListener(ChildrenSelectAppFragment.this, false);
                    }
                }

                // Both values come from mTopOffset and dimension resources; e.g. mTopOffset 248
                // with a 16 px top margin passes 264.
                mFastScroller.g0(mTopOffset +
                        getResources().getDimensionPixelSize(R.dimen.fast_scroller_top_margin));
                mFastScroller.f0(getResources().getDimensionPixelSize(R.dimen.fast_scroller_bottom_margin));
                // Animators exist only after this call, which is why every show, hide and click
                // guard null-checks them.
                initAnimators();
            }
        });

        // Replaces the field's initial empty list with the manager's allowed packages for this
        // context.
        mSelectedPackageNameList = RalraRenManager.Companion.getInstance().getAllowedPackages(context);
        mFastScroller = new b_2(binding.recyclerView, context);
    }

    /**
     * Builds a full-width strip one status bar tall; -1 is ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private View createPlaceholderView() {
        int height = StatusBarHelper.getStatusBarHeight(requireActivity());
        ImageView placeholderHolder = new ImageView(getActivity());
        placeholderHolder.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        return placeholderHolder;
    }

    private void initToolbar() {
        // Set toolbar navigation icon listener
        COUIToolbar toolbar = binding.toolbar;
        Logger.debug(TAG, "initMenu ");
        // Navigation finishes the whole host activity instead of popping this fragment.
        toolbar.setNavigationOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        toolbar.inflateMenu(R.menu.search_view_menu_single_icon);
        toolbar.setOnMenuItemClickListener(this);

        MenuItem item = toolbar.getMenu().findItem(R.id.searchView_single_icon);
        View actionView = null;
        if (item != null) {
            actionView = item.getActionView();
        }

        Logger.debug(TAG, ("onCreateView actionView " + actionView));
        // Everything below needs the search action view; if the item or its view is missing, no
        // query listener is set and typing filters nothing.
        if (actionView instanceof COUISearchViewAnimate) {
            Logger.debug(TAG, "onCreateView aa ");
            mSearchViewAnimate = (COUISearchViewAnimate) actionView;

            int mMarginEnd = mSearchViewAnimate.getContext().getResources().getDimensionPixelOffset(com.support.toolbar.R.dimen.coui_search_view_padding_end_in_toolbar);
            int mMarginStart = mSearchViewAnimate.getContext().getResources().getDimensionPixelOffset(com.support.toolbar.R.dimen.coui_search_view_padding_start_in_toolbar);

            int layoutDirection = ViewCompat.getLayoutDirection(mSearchViewAnimate);
            // 1 is View.LAYOUT_DIRECTION_RTL; in right-to-left layouts the search plate gets
            // mMarginStart as its end padding.
            if (1 == layoutDirection) {
                LinearLayout plateView = mSearchViewAnimate.getSearchView().findViewById(com.support.toolbar.R.id.search_plate);
                if (plateView != null) {
                    plateView.setPaddingRelative(0, 0, mMarginStart, 0);
                }
            }
            // Applies the toolbar start and end padding to the whole search view in every layout
            // direction.
            mSearchViewAnimate.setPaddingRelative(mMarginStart, 0, mMarginEnd, 0);

            int customizeAnim = 0;
            mSearchViewAnimate.setSearchAnimateType(customizeAnim);
            // Set functional button (or cancel button) listener
            mSearchViewAnimate.getFunctionalButton().setOnClickListener(v -> onClickCancel());
            String hint = getString(R.string.common_search_app);
            mSearchViewAnimate.setQueryHint(hint);
            mSearchViewAnimate.setAtBehindToolBar(toolbar, Gravity.TOP, item);

            if (mSearchViewAnimate != null) {
                SearchView searchView = mSearchViewAnimate.getSearchView();
                if (searchView != null) {
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Filtering runs only for non-empty text while search is open; empty
                            // text, including the clear done when search closes, always takes the
                            // else branch.
                            if (!TextUtils.isEmpty(newText) && !isSearchHidden()) {
                                mSearchResults.clear();

                                for (int i = 0; i < mAppInfoList.size(); i++) {
                                    String label = mAppInfoList.get(i).getLabel();
                                    // Case-insensitive substring match on the label: the query
                                    // "cal" keeps "Calendar" and "Calculator" but not "Clock".
                                    boolean isIncluded = StringsKt.contains(label, newText, true);
                                    if (isIncluded) {
                                        mSearchResults.add(mAppInfoList.get(i));
                                    }
                                }

                                // While a query is active, the full list and the mask are hidden
                                // and the result panel takes their place.
                                binding.recyclerParent.setVisibility(View.GONE);
                                binding.searchResultPanel.backgroundMask.setVisibility(View.GONE);
                                binding.searchResultPanel.resultRoot.setVisibility(View.VISIBLE);

                                // With no match the empty container shows and its animation plays,
                                // and the result adapter keeps its previous data.
                                if (mSearchResults.isEmpty()) {
                                    binding.searchResultPanel.resultList.setVisibility(View.GONE);
                                    binding.searchResultPanel.emptyContainer.setVisibility(View.VISIBLE);
                                    binding.searchResultPanel.img.playAnimation();
                                } else {
                                    binding.searchResultPanel.emptyContainer.setVisibility(View.GONE);
                                    binding.searchResultPanel.resultList.setVisibility(View.VISIBLE);
                                    if (mResultAdapter != null) {
                                        mResultAdapter.setData(mSearchResults);
                                    }
                                }
                            } else {
                                // Empty text brings back the full list with the mask visible
                                // behind the search field.
                                mSearchResults.clear();
                                binding.recyclerParent.setVisibility(View.VISIBLE);
                                binding.searchResultPanel.backgroundMask.setVisibility(View.VISIBLE);
                                binding.searchResultPanel.resultRoot.setVisibility(View.GONE);
                            }

                            return true;
                        }

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit to SearchView's default handling;
                            // filtering happens only as the text changes.
                            return false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Appends without the duplicate check that onAppStateChanged performs, so a package can appear
     * twice.
     */
    public void addSelectedPackage(String pkg) {
        mSelectedPackageNameList.add(pkg);
    }

    @Override
    public void onStop() {
        super.onStop();

        Activity activity = getActivity();

        // Writes the selection and reports its size only when RalraRenUtils.isRalraRenOn returns
        // true for argument 0; otherwise changes made on this screen are not written out.
        if (activity != null && RalraRenUtils.isRalraRenOn(activity, 0)) {
            PackageUtils.getInstance().setWhiteList(true, mSelectedPackageNameList, true);
            Analytics.INSTANCE.reportEvent(activity, "event_add_app_sum",
                    "add_app_sum", mSelectedPackageNameList.size());
        }
    }

    /**
     * Builds two mask fades of FADE_DURATION each. The show fade makes the mask visible on every
     * frame, since an earlier hide leaves it GONE; the hide fade sets it GONE at the end, so the
     * transparent mask stops taking taps. The mask's click listener is also set here, so mask taps
     * do nothing before the first layout.
     */
    private void initAnimators() {
        mShowInterpolator = IN_EXP_INTERPOLATOR;
        mHideInterpolator = OUT_EXP_INTERPOLATOR;

        ObjectAnimator showAnim = ObjectAnimator.ofFloat(binding.searchResultPanel.backgroundMask, "alpha", 0f, 1f);
        if (showAnim != null) {
            showAnim.setDuration(FADE_DURATION);
            showAnim.setInterpolator(mShowInterpolator);
            showAnim.addUpdateListener(
                    animation -> {
                        binding.searchResultPanel.backgroundMask.setVisibility(View.VISIBLE);
                    });
        }
        mShowAnimator = showAnim;

        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(binding.searchResultPanel.backgroundMask, "alpha", 1f, 0f);
        if (hideAnim != null) {
            hideAnim.setDuration(FADE_DURATION);
            hideAnim.setInterpolator(mHideInterpolator);
            hideAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.searchResultPanel.backgroundMask.setVisibility(View.GONE);
                }
            });
        }
        mHideAnimator = hideAnim;

        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, true);
        binding.searchResultPanel.backgroundMask.setOnClickListener(this);
    }

    @Override
    public void onAppStateChanged(boolean allow, ChildrenAppInfo childrenAppInfo, boolean b) {
        Logger.debug(TAG, "onChildrenInfoItemClick " + allow + " isSearch " + b);

        if (allow) {
            if (!mSelectedPackageNameList.contains(childrenAppInfo.mPackageName)) {
                mSelectedPackageNameList.add(childrenAppInfo.mPackageName);
            }
        } else {
            mSelectedPackageNameList.remove(childrenAppInfo.mPackageName);
        }

        if (b) {
            for (ChildrenAppInfo info : mAppInfoList) {
                if (childrenAppInfo.mPackageName.equals(info.mPackageName)) {
                    info.mAllow = allow;
                }
            }

            if (mRecommendAdapter != null) {
                mRecommendAdapter.setData(mAppInfoList);
            }
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Mask taps close the search only while mMaskFlag shows it was opened from the menu item.
        if (clickedView.getId() == R.id.background_mask) {
            if ((mShowAnimator != null && mShowAnimator.isRunning())
                    // Ignore the touch events when the showing/hiding animation is running
                    || (mHideAnimator != null && mHideAnimator.isRunning())) {
                return;
            }
            if (mMaskFlag) {
                // mToolbarSearchMode starts true and showSearch sets it false, so after any
                // showSearch this chooses hideSearchAnimated.
                if (mToolbarSearchMode) {
                    hideSearch();
                } else {
                    hideSearchAnimated();
                }
                mMaskFlag = false;
            }
        }
    }

    /**
     * Returns true even when a fade is running and nothing happens; with search open it shows the
     * full list again before closing.
     */
    @Override
    public boolean onClickCancel() {
        if ((mShowAnimator != null && mShowAnimator.isRunning())
                || (mHideAnimator != null && mHideAnimator.isRunning())) {
            return true;
        }

        if (mMaskFlag) {
            binding.recyclerParent.setVisibility(View.VISIBLE);
            if (mToolbarSearchMode) {
                hideSearch();
            } else {
                hideSearchAnimated();
            }
            mMaskFlag = false;
        }
        return true;
    }

    /**
     * Only showSearch assigns this, setting it to false.
     */
    private boolean mToolbarSearchMode = true;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item != null && item.getItemId() == R.id.searchView_single_icon) {
            if ((mShowAnimator != null && mShowAnimator.isRunning())
                    || (mHideAnimator != null && mHideAnimator.isRunning())) {
                return true;
            }

            long currentTime = SystemClock.elapsedRealtime();
            // Debounce: taps at 1000 ms and 1300 ms are 300 ms apart, under 500, so the second is
            // ignored; a tap at 1600 ms is 600 ms after the last accepted one and passes.
            if (currentTime - mLastMenuItemClickTime < ANIM_DELAY_TIME) {
                return true;
            }
            mLastMenuItemClickTime = currentTime;

            showSearch();
            // Set after showSearch so the mask, cancel and back handlers know search is open.
            mMaskFlag = true;
        }
        return true;
    }

    private void showSearch() {
        mToolbarSearchMode = false;
        if (mSearchViewAnimate != null) {
            mSearchViewAnimate.showInToolBar();
        }
        // Lets onQueryTextChange filter again.
        mSearchHidden = false;
        if (mShowAnimator != null) {
            mShowAnimator.start();
        }
    }

    private boolean mSearchHidden;

    /**
     * Sets mSearchHidden before clearing the query; the fade rule below matches
     * hideSearchAnimated.
     */
    public void hideSearch() {
        if (mSearchViewAnimate != null) {
            mSearchViewAnimate.hideInToolBar();
        }

        mSearchHidden = true;
        if (mSearchViewAnimate != null) {
            SearchView searchView = mSearchViewAnimate.getSearchView();
            if (searchView != null) {
                // Clearing the query calls onQueryTextChange with empty text, which hides the
                // result panel and shows the full list again.
                searchView.setQuery("", false);
            }
        }
        // Fades the mask out when the result panel is not showing; otherwise both disappear at
        // once, with alpha reset to 0 so the next show fade starts from transparent.
        if (binding.searchResultPanel.resultRoot.getVisibility() != View.VISIBLE) {
            if (mHideAnimator != null) {
                mHideAnimator.start();
            }
        } else {
            binding.searchResultPanel.resultRoot.setVisibility(View.GONE);
            binding.searchResultPanel.backgroundMask.setVisibility(View.GONE);
            binding.searchResultPanel.backgroundMask.setAlpha(0f);
        }
    }

    public boolean isSearchHidden() {
        return mSearchHidden;
    }

    /**
     * Same steps as hideSearch, except that the query is cleared before mSearchHidden is set;
     * either way the empty query reaches the restoring branch of onQueryTextChange.
     */
    private void hideSearchAnimated() {
        if (mSearchViewAnimate != null) {
            mSearchViewAnimate.hideInToolBar();
            SearchView searchView = mSearchViewAnimate.getSearchView();
            if (searchView != null) {
                searchView.setQuery("", false);
            }
        }
        mSearchHidden = true;

        if (binding.searchResultPanel.resultRoot.getVisibility() != View.VISIBLE) {
            if (mHideAnimator != null) {
                mHideAnimator.start();
            }
        } else {
            binding.searchResultPanel.resultRoot.setVisibility(View.GONE);
            binding.searchResultPanel.backgroundMask.setVisibility(View.GONE);
            binding.searchResultPanel.backgroundMask.setAlpha(0f);
        }
    }

    /**
     * Returns true when the back press closed the search, so the caller should not handle it
     * further; returns false when search is not open.
     */
    public boolean handleBackPressed() {
        Log.e(TAG, "onBackPressed mMaskFlag=" + mMaskFlag);
        if (mMaskFlag) {
            onClickCancel();
            // Stop processing the back event if the mask is displayed
            return true;
        }
        return false;
    }

    public void updateAppList(ArrayList<ChildrenAppInfo> appInfoList) {
        // Keeps the reference even before the recommend adapter exists; the posted setup in
        // initRecyclerViews binds it later.
        mAppInfoList = appInfoList;
        if (mRecommendAdapter != null) {
            mRecommendAdapter.setData(appInfoList);
            RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Scrolls to the top so a new list is not shown at the old scroll position.
                layoutManager.scrollToPosition(0);
            }
        }
    }
}
