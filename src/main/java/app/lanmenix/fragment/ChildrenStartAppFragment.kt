/*
 * Shows a list of apps whose allowed state can be switched, with a collapsible search bar that
 * filters the list by label. onViewCreated runs initViews and then initMenu. initViews sets up the
 * adapters and search view, then posts a runnable that measures the app bar after layout, builds
 * the main list and the animators, and reopens a search that was active before. Search view state
 * changes drive animEnter and animBack, and typed text fills mSearchResult, which is shown in the
 * included panel. Toggles from either list update one shared allowed-app counter, which enables or
 * disables the select menu item.
 */
package app.lanmenix.fragment

import lanmenix.ui.ContentRecyclerAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.AbsListView
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.lanmenix.R
import com.coloros.lanmenix.behavior.HeadScaleWithSearchBhv
import com.coloros.lanmenix.data.ChildrenAppInfo
import com.coloros.lanmenix.utils.AppListUtil
import com.coloros.lanmenix.utils.RalraRenManager
import com.coui.appcompat.searchview.COUISearchViewAnimate
import com.coui.appcompat.toolbar.COUIToolbar
import app.lanmenix.ChildrenAppCallback
import app.lanmenix.StatusBarHelper
import app.lanmenix.StatusBarUtils
import app.darkmode.DarkModeHelper
import app.databinding.StartAppFragmentBinding
import log.Logger
import statistics.Analytics
import wrapper.ViewHeightWrapper
import wrapper.ViewMarginWrapper
import wrapper.ViewPaddingWrapper

/**
 * Serves as its own toolbar menu listener, divider touch listener, search state listener and item
 * toggle callback, so every one of these events lands in this single instance.
 */
class ChildrenStartAppFragment : Fragment(), Toolbar.OnMenuItemClickListener, View.OnTouchListener,
    COUISearchViewAnimate.OnStateChangeListener, ChildrenAppCallback {
    private lateinit var binding: StartAppFragmentBinding
    private var searchHeightExitAnimator: ObjectAnimator? = null
    private var paddingExitAnimator: ObjectAnimator? = null
    private var enterSet: AnimatorSet? = null
    private var exitSet: AnimatorSet? = null
    private var enterInterpolator: Interpolator? = null
    private var exitInterpolator: Interpolator? = null
    private var mSelectAppMenuItem: MenuItem? = null
    /**
     * Holds the running count of allowed apps; when it is zero or less the select menu item is
     * disabled.
     */
    private var mAllowedChildrenAppNum = 0

    private var mAdapter: ContentRecyclerAdapter? = null
    /**
     * Replaced as a whole by setAppList; both the main adapter and the search filter read from it.
     */
    private var mAppsList = ArrayList<ChildrenAppInfo>()
    private val locationOfView = IntArray(2)
    /**
     * Reused for every query; it holds the same objects as mAppsList, not copies.
     */
    private val mSearchResult = ArrayList<ChildrenAppInfo>()
    private var searchBehavior: HeadScaleWithSearchBhv? = null
    private var params: CoordinatorLayout.LayoutParams? = null
    /**
     * Set true while the exit animation runs, so text changes made as the search view clears do
     * not filter the list again.
     */
    private var isExit = false
    /**
     * Measured app bar height, used as the list's resting top padding and as the exit target for
     * that padding.
     */
    private var mKeyPosition = 0
    /**
     * Resting header height: mKeyPosition plus a dimension offset, and the exit target of the
     * header height animation.
     */
    private var realPaddingTop = 0
    private var mSelectedAdapter: ContentRecyclerAdapter? = null
    private var headerView: View? = null
    /**
     * Built lazily, so it needs an attached activity on first use; it gets the status bar's height
     * and is inserted above the toolbar in initViews.
     */
    private val paddingHolderView by lazy {
        val statusBarHeightForSearch: Int =
            StatusBarHelper.getStatusBarHeight(activity)
        ImageView(activity).also {
            it.background = resources.getDrawable(R.color.color_fafafa, null)
            it.scaleType = ImageView.ScaleType.FIT_XY
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeightForSearch)
        }
    }

    private var layoutHeightHolder: ViewHeightWrapper? = null
    private var searchHeightHolder: ViewHeightWrapper? = null
    private var paddingWrapper: ViewPaddingWrapper? = null
    private var layoutMargin: ViewMarginWrapper? = null

    private var layoutHeightEnterAnimator: ObjectAnimator? = null
    private var topMarginEnterAnimator: ObjectAnimator? = null
    private var searchHeightEnterAnimator: ObjectAnimator? = null
    private var paddingEnterAnimator: ObjectAnimator? = null

    private var layoutHeightExitAnimator: ObjectAnimator? = null
    private var topMarginExitAnimator: ObjectAnimator? = null


    /**
     * Reads current view heights and margins as start and end values, so it must run after layout;
     * initViews calls it from a posted runnable. Each ObjectAnimator drives a wrapper's int
     * property by name through a setter on that wrapper. The exit animators use the enter values
     * in reverse, captured at this moment, so a later change in toolbar size is not reflected
     * until this runs again.
     */
    private fun initAnimators() {
        enterInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
        exitInterpolator = PathInterpolator(0.3f, 0f, 0.9f, 1f)
        layoutMargin = ViewMarginWrapper().also { it.setTarget(binding.searchView) }


        // Moves the search view up by the toolbar's content height; for a toolbar 200 tall with
        // paddingTop 80 the margin ends at -120.
        topMarginEnterAnimator = ObjectAnimator.ofInt(
            layoutMargin, "topMargin",
            ViewMarginWrapper.getTopMargin(binding.searchView), -(binding.toolbar.height - binding.toolbar.paddingTop)
        )

        searchHeightHolder = ViewHeightWrapper(binding.searchView)
        // Sizes the search view to the toolbar's content height, which is 120 in the same example.
        searchHeightEnterAnimator = ObjectAnimator.ofInt(
            searchHeightHolder, "height",
            binding.searchView.height, binding.toolbar.height - binding.toolbar.paddingTop
        )


        layoutHeightHolder = ViewHeightWrapper(headerView)
        // Grows the invisible list header from its resting height to toolbar plus status bar, so
        // the list clears the raised search bar.
        layoutHeightEnterAnimator = ObjectAnimator.ofInt(
            layoutHeightHolder, "height",
            realPaddingTop, binding.toolbar.height + StatusBarHelper.getStatusBarHeight(activity)
        )


        paddingWrapper = ViewPaddingWrapper(binding.layoutFrame)
        paddingEnterAnimator = ObjectAnimator.ofInt(
            paddingWrapper, "paddingTop",
            binding.layoutFrame.paddingTop, binding.toolbar.height + StatusBarHelper.getStatusBarHeight(activity)
        )
        // All four run together with one duration and one curve, so margin, height and padding
        // stay in step.
        enterSet = AnimatorSet().also {
            it.duration = 250L
            it.interpolator = enterInterpolator
            it.playTogether(
                topMarginEnterAnimator,
                searchHeightEnterAnimator,
                paddingEnterAnimator,
                layoutHeightEnterAnimator
            )
        }


        topMarginExitAnimator = ObjectAnimator.ofInt(
            layoutMargin, "topMargin",
            -(binding.toolbar.height - binding.toolbar.paddingTop), ViewMarginWrapper.getTopMargin(
                binding.searchView
            )
        )
        searchHeightExitAnimator = ObjectAnimator.ofInt(
            searchHeightHolder, "height",
            binding.toolbar.height - binding.toolbar.paddingTop, binding.searchView.height
        )

        layoutHeightExitAnimator = ObjectAnimator.ofInt(
            layoutHeightHolder, "height",
            binding.toolbar.height + StatusBarHelper.getStatusBarHeight(activity), realPaddingTop
        ).also {
            // Only this animator re-enables header scaling at the end of exit; animEnter turns
            // scaling off before entering.
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    Logger.d(TAG, "onAnimationEnd setScaleEnable")
                    searchBehavior?.setScaleEnable(true)
                }
            })

        }
        paddingExitAnimator = ObjectAnimator.ofInt(
            paddingWrapper, "paddingTop",
            binding.toolbar.height + StatusBarHelper.getStatusBarHeight(activity), mKeyPosition
        )
        exitSet = AnimatorSet().also {
            it.duration = 250L
            it.interpolator = exitInterpolator
            it.playTogether(
                topMarginExitAnimator,
                searchHeightExitAnimator,
                paddingExitAnimator,
                layoutHeightExitAnimator
            )
        }
    }

    /**
     * Seeds the counter from the allowed package count of RalraRenManager, so the menu item starts
     * disabled when nothing is allowed.
     */
    private fun initMenu() {
        val toolbar: COUIToolbar = binding.toolbar
        Logger.d(TAG, "initMenu ")
        toolbar.setNavigationOnClickListener { v: View -> onNavigationClick(v) }
        toolbar.inflateMenu(R.menu.action_menu_single_icon)
        toolbar.setOnMenuItemClickListener(this)
        mSelectAppMenuItem = toolbar.menu.findItem(R.id.select_app)
        activity?.let { mAllowedChildrenAppNum = RalraRenManager.instance.getAllowedPackages(it).size }
        mSelectAppMenuItem?.isEnabled = mAllowedChildrenAppNum > 0
    }

    /**
     * Clears the shared search fields so that the next instance of this fragment does not reopen
     * the search.
     */
    private fun onNavigationClick(v: View) {
        //用于menu 的返回键点击事件
        searchActive = false
        lastQuery = ""
        activity?.finish()
    }

    /**
     * Requires the app bar's layout behavior to be a HeadScaleWithSearchBhv; the cast throws on
     * any other behavior or on null.
     */
    private fun initViews(activity: Activity) {
        params =
            binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        var behavior: CoordinatorLayout.Behavior<*>? = null
        params?.let {
             behavior =it.behavior

        }



        searchBehavior = behavior as HeadScaleWithSearchBhv

        // The search panel's adapter passes true to setClickListener and the main list's passes
        // false.
        mSelectedAdapter = ContentRecyclerAdapter(activity, false)
        mSelectedAdapter?.setClickListener(this, true)
        // The search results show in the included panel's list, through this adapter.
        binding.toolbarInclude.resultLayout.layoutManager = COUILinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.toolbarInclude.resultLayout.adapter = mSelectedAdapter
        binding.toolbarInclude.resultRoot.visibility = View.VISIBLE

        // Invisible spacer that becomes the main list's header; its height is set in the posted
        // runnable and animated by the enter and exit sets.
        headerView = View(activity).also { it.visibility = View.INVISIBLE }

        if (AppListUtil.hasMarketApp(activity)) {
            binding.buttonAction.visibility = View.VISIBLE
        } else {
            binding.buttonAction.visibility = View.GONE
        }


        binding.dividerView.setOnTouchListener(this)
        if (DarkModeHelper.isDarkMode(activity)) {
            binding.toolbarInclude.emptyAnimView.alpha = 0.4f
        } else {
            binding.toolbarInclude.emptyAnimView.alpha = 1f
        }

        binding.searchView.addOnStateChangeListener(this)
        binding.searchView.setIconCanAnimate(false)
        initSearchView()
        this.activity?.let { StatusBarUtils.setupStatusBar(it) }
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, true)
        val viewToAdd = paddingHolderView
        // Index 0 places the status bar filler before the toolbar inside the app bar.
        binding.appBarLayout.addView(viewToAdd, 0, viewToAdd.layoutParams)
        // Posted so that it runs after layout, when measuredHeight holds real values; the isAdded
        // check skips the work if the fragment was detached before it ran.
        binding.appBarLayout.post(object : Runnable {
            override fun run() {
                if (!isAdded) {
                    return
                }
                val appBarLayout = binding.appBarLayout
                mKeyPosition = appBarLayout.measuredHeight
                binding.layoutFrame.setPadding(0, mKeyPosition, 0, 0)
                // Pushes the search panel's content below the status bar and toolbar, which the
                // search bar covers once raised.
                binding.toolbarInclude.root.setPadding(
                    0,
                    StatusBarHelper.getStatusBarHeight(activity) + binding.toolbar.height,
                    0,
                    0
                )
                // Example: an app bar measuring 300 and an offset of 24 give a header height of
                // 324.
                realPaddingTop = mKeyPosition + resources.getDimensionPixelOffset(R.dimen.list_to_ex_top_padding)
                headerView?.layoutParams =
                    AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realPaddingTop)
                val selectAppsRecyclerView: RecyclerView? = binding.recyclerView
                if (selectAppsRecyclerView != null) {
                    DarkModeHelper.setForceDark(selectAppsRecyclerView, false)
                    selectAppsRecyclerView.addItemDecoration(COUIRecyclerView.b_2(requireActivity()))
                    selectAppsRecyclerView.setLayoutManager(COUILinearLayoutManager(activity, RecyclerView.VERTICAL, false))
                    mAdapter = ContentRecyclerAdapter(activity, headerView!!, true)
                    selectAppsRecyclerView.setAdapter(mAdapter)
                    // mAppsList is still empty here unless setAppList ran before the runnable;
                    // setAppList only fills the adapter once it exists, so this line picks up a
                    // list set earlier.
                    mAdapter?.setData(mAppsList)
                    mAdapter?.setClickListener(this@ChildrenStartAppFragment, false)
                }
                // Must come after the paddings and realPaddingTop are set, because the animators
                // take them as their start and end values.
                initAnimators()
                // Restores a search left open by an earlier instance, together with its text, with
                // the cursor placed at the end.
                if (searchActive) {
                    animEnter()
                    binding.searchView.changeStateWithAnimation(1)
                    binding.searchView.searchView.searchAutoComplete.setText(lastQuery)
                    binding.searchView.searchView.searchAutoComplete.setSelection(lastQuery.length)
                }
            }
        })

        binding.buttonAction.setOnClickListener { view: View -> onDownloadClick(view) }
    }


    private fun onDownloadClick(view: View?) {
        Logger.i(TAG, "btnDownload")
        AppListUtil.startMarketApp(activity)
    }

    /**
     * Only opens the search from state 0; a click in any other state does nothing.
     */
    private fun onSearchViewClick(view: View?) {
        if (binding.searchView.searchState == 0) {
            binding.searchView.changeStateWithAnimation(1)
        }
    }

    private fun onSearchCancelClick(view: View?) {
        binding.searchView.changeStateWithAnimation(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StartAppFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            initViews(it)
            initMenu()

        }

    }

    /**
     * Sets isExit before anything else so that the query clearing which follows cannot trigger
     * filtering. Toolbar children are shown at the start of the fade-in so that they become
     * visible while it runs.
     */
    fun animBack() {
        Logger.d(TAG, "animBack")
        isExit = true
        exitSet?.start()
        binding.toolbar.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                for (i in 0 until binding.toolbar.childCount) {
                    binding.toolbar.getChildAt(i).visibility = View.VISIBLE
                }
            }
        }).setDuration(150L).start()
        // When the empty result view is showing, the divider is hidden at once rather than faded.
        if (binding.toolbarInclude.emptyLayout.getVisibility() == View.VISIBLE) {
            binding.toolbarInclude.emptyLayout.setVisibility(View.GONE)
            binding.dividerView.setVisibility(View.GONE)
            binding.dividerView.setAlpha(0f)
        } else {
            binding.dividerView.animate().alpha(0f).setDuration(150L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    binding.dividerView.setVisibility(View.GONE)
                }
            })
                .start()
        }

    }

    /**
     * Turns off header scaling before starting the enter set, and hides the toolbar children only
     * once their fade-out is done, so they stay out of the way of the raised search bar.
     */
    fun animEnter() {
        isExit = false
        searchBehavior?.setScaleEnable(false)
        enterSet?.start()
        binding.toolbar.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                for (i in 0 until binding.toolbar.childCount) {
                    binding.toolbar.getChildAt(i).visibility = View.GONE
                }
            }
        }).setDuration(150L).start()
        binding.dividerView.visibility = View.VISIBLE
        binding.dividerView.alpha = 0f
        binding.dividerView.animate().alpha(1f).setDuration(150L).setListener(null).start()
    }

    /**
     * The counter changes by one on each toggle and is only recounted from RalraRenManager in
     * initMenu and setAppList. The menu item stays enabled while at least one app is allowed.
     */
    override fun onAppStateChanged(mAllow: Boolean, info: ChildrenAppInfo, isSearch: Boolean) {
        Logger.d(TAG, "onChildrenInfoItemClick $mAllow isSearch $isSearch")
        if (mAllow) {
            mAllowedChildrenAppNum++
        } else {
            mAllowedChildrenAppNum--
        }
        Logger.d(TAG, "onChildrenInfoItemClick mAllowedChildrenAppNum $mAllowedChildrenAppNum")
        mSelectAppMenuItem?.isEnabled = mAllowedChildrenAppNum > 0
        // Entries are matched by package name, so every entry in the main list with that package
        // takes the new state. The main adapter is then refreshed so that it shows toggles made
        // from the search panel.
        if (isSearch) {
            for (appInfo in mAppsList) {
                if (info.mPackageName.equals(appInfo.mPackageName)) {
                    appInfo.mAllow = mAllow
                }
            }
            mAdapter?.setData(mAppsList)
        }

    }

    /**
     * Closes the search at once without animation and reports whether a search was open to close.
     */
    fun dismissSearch(): Boolean {
        if (binding.searchView.searchState == 1) {
            binding.searchView.changeStateImmediately(0)
            return true
        }
        return false
    }

    /**
     * The allowed count is only recounted when the main adapter already exists; before that, the
     * list is just stored for the posted runnable to use.
     */
    fun setAppList(apps: ArrayList<ChildrenAppInfo>) {
        mAppsList = apps
        mAdapter?.let {
            it.setData(apps)
            activity?.let { mAllowedChildrenAppNum = RalraRenManager.instance.getAllowedPackages(it).size }
            mSelectAppMenuItem?.isEnabled = mAllowedChildrenAppNum > 0
        }
    }

    /**
     * Runs inside initViews, which comes before initMenu, so mSelectAppMenuItem has not been
     * assigned yet when it is passed to setAtBehindToolBar here.
     */
    private fun initSearchView() {
        binding.searchView.setOnClickListener { view: View -> onSearchViewClick(view) }
        binding.searchView.functionalButton.setOnClickListener { view: View -> onSearchCancelClick(view) }
        binding.searchView.apply {
            val startEndPadding: Int = context.resources
                .getDimensionPixelOffset(com.support.toolbar.R.dimen.coui_search_view_padding_start_in_toolbar)
            val paddingEndSize: Int = context.resources
                .getDimensionPixelOffset(com.support.toolbar.R.dimen.coui_search_view_padding_end_in_toolbar)
            this.setPaddingRelative(startEndPadding, 0, paddingEndSize, 0)
            this.setSearchAnimateType(0)
            this.setQueryHint(getString(R.string.common_search_app))
            this.setAtBehindToolBar(binding.toolbar, Gravity.TOP, mSelectAppMenuItem)
        }
        binding.searchView.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Always stores the text so that it can be restored later. A non-empty query keeps
            // each app whose label contains it, ignoring case: "ma" keeps both "Maps" and "Gmail".
            // The bottom layout and divider are then hidden and either the result list or the
            // empty view is shown. Empty text while the search is open clears the results and
            // brings the main list back.
            override fun onQueryTextChange(newText: String): Boolean {
                lastQuery = newText
                if (!TextUtils.isEmpty(newText) && !isExit) {
                    mSearchResult.clear()
                    for (i in mAppsList.indices) {
                        val contentLabel: String = mAppsList[i].label
                        if (contentLabel.contains(newText, ignoreCase = true)) {
                            mSearchResult.add(mAppsList[i])
                        }
                    }
                    binding.layoutBottom.visibility = View.GONE
                    binding.dividerView.visibility = View.GONE
                    binding.toolbarInclude.root.visibility = View.VISIBLE
                    if (mSearchResult.isEmpty()) {
                        binding.toolbarInclude.resultLayout.visibility = View.GONE
                        binding.toolbarInclude.emptyLayout.visibility = View.VISIBLE
                        binding.toolbarInclude.emptyAnimView.v()
                    } else {
                        binding.toolbarInclude.emptyLayout.visibility = View.GONE
                        binding.toolbarInclude.resultLayout.visibility = View.VISIBLE
                        mSelectedAdapter?.setData(mSearchResult)
                    }
                } else if (searchActive) {
                    mSearchResult.clear()
                    binding.layoutBottom.visibility = View.VISIBLE
                    binding.dividerView.visibility = View.VISIBLE
                    binding.toolbarInclude.root.visibility = View.GONE
                }
                return true
            }
        })

    }

    /**
     * Reports the allowed count to analytics and then finishes with RESULT_OK; it returns true for
     * every item, including ones it does not handle.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.select_app) {
            Logger.d(TAG, "onMenuItemClick ")
            activity?.let {
                Analytics.trackEvent(it, "event_app_list")
                Analytics.trackCountEvent(it, "event_add_app_sum", "add_app_sum", mAllowedChildrenAppNum)
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
        }
        return true
    }

    /**
     * Only states 1 and 0 are handled; state 1 opens the search with animEnter and state 0 closes
     * it with animBack, and any other state is ignored.
     */
    override fun onStateChange(oldState: Int, newState: Int) {
        when (newState) {
            1 -> {
                searchActive = true
                animEnter()
            }
            0 -> {
                searchActive = false
                binding.toolbarInclude.root.setVisibility(View.GONE)
                binding.layoutBottom.visibility = View.VISIBLE
                animBack()
           }
        }
    }

    /**
     * Touches on the divider overlay close the search, except while the enter margin animation
     * runs, so a tap cannot start the exit halfway through. It returns true for every event, so
     * the touches never reach views underneath.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            topMarginEnterAnimator?.let {
                if (it.isRunning) {
                    return true
                }
            }

            binding.searchView.changeStateWithAnimation(0)
        }
        return true
    }

    /**
     * These fields live at class level and outlive any single fragment instance, which lets a new
     * instance reopen a search and its text.
     */
    companion object {
        private const val TAG = "ChildrenStartAppFragment"
        var searchActive = false
        var lastQuery = ""
    }
}
