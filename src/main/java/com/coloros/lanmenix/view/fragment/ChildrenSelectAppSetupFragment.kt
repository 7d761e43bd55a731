/*
 * Shows the app list for the children setup step and keeps a set of selected package names, which
 * decides whether the activity's next button is enabled. onCreate reads the isBootWizard argument
 * and registers a local broadcast receiver. onCreateView inflates both bindings and starts
 * loadAppList, which reads apps and the stored allowed packages on the IO dispatcher and then
 * fills the list on Main. onViewCreated attaches the search panel to the activity, builds both
 * lists and wires the toolbar search. Typed text filters mAllApps by label into a separate results
 * panel, and a dimming mask fades in and out with two animators.
 */
package com.coloros.lanmenix.view.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b_2
import app.lanmenix.fragment.ToolbarPreferenceFragment
import com.coloros.lanmenix.R
import com.coloros.lanmenix.data.ChildrenAppInfo
import com.coloros.lanmenix.utils.AppListUtil
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coui.appcompat.searchview.COUISearchViewAnimate
import com.coui.appcompat.toolbar.COUIToolbar
import app.lanmenix.ChildrenAppCallback
import app.lanmenix.StatusBarUtils
import app.darkmode.DarkModeHelper
import app.databinding.SearchResultPanelBinding
import app.databinding.SelectAppSetupFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import lanmenix.ui.ContentRecyclerAdapter

class ChildrenSelectAppSetupFragment : ToolbarPreferenceFragment(),
    Toolbar.OnMenuItemClickListener, ChildrenAppCallback,
    View.OnClickListener, COUISearchViewAnimate.OnCancelButtonClickListener {

    companion object {
        private const val TAG = "ChildrenSelectAppSetupFragment"
        /**
         * Debounce window in milliseconds, compared with SystemClock.elapsedRealtime differences
         * in onMenuItemClick.
         */
        private const val MENU_CLICK_INTERVAL = 500L
    }

    private lateinit var binding: SelectAppSetupFragmentBinding
    private lateinit var mBindingSearch: SearchResultPanelBinding

    /**
     * Filtered subset of mAllApps for the current query; it is cleared and refilled on every text
     * change, then handed to the search adapter.
     */
    private val mResultList: ArrayList<ChildrenAppInfo> = ArrayList()

    /**
     * True while search is expanded from the menu; handleBackPressed uses it to decide whether
     * back closes search.
     */
    private var maskShown: Boolean = false
    /**
     * Example: clicks at 10,000 ms and 10,300 ms give a gap of 300, below 500, so the second is
     * ignored; a click at 10,600 ms is accepted.
     */
    private var lastMenuClickTime = -1L

    private lateinit var mResultListScrollListener: RecyclerView.OnScrollListener

    /**
     * Full list, replaced by reference in updateAppList; when an item is toggled in search
     * results, its mAllow is updated here too.
     */
    private var mAllApps: ArrayList<ChildrenAppInfo> = ArrayList()
    /**
     * Allowed package names; a non-empty list enables btn_next. Each completed load replaces it
     * with RalraRenManager's stored list.
     */
    private var mSelectedPackages: MutableList<String> = ArrayList()

    private var mSearchViewAnimate: COUISearchViewAnimate? = null
    /**
     * Set by collapseSearch; while true, onQueryTextChange treats any text as empty.
     */
    private var mSearchHidden: Boolean = false

    private var mAppListAdapter: ContentRecyclerAdapter? = null
    private var mSearchAdapter: ContentRecyclerAdapter? = null
    private var mFastScroller: b_2? = null
    private var mReceiver: BroadcastReceiver? = null
    /**
     * True from the start of loadAppList until the IO work finishes; the receiver checks it to
     * choose between reloading and adding directly.
     */
    private var loadingApps = false
    private var isBootWizard: Boolean = false

    // mask and search list animators
    private var showAnimator: ObjectAnimator? = null
    /**
     * Both animators stay null until setupSearchAnimators runs from the block posted in
     * initRecyclerViews.
     */
    private var hideAnimator: ObjectAnimator? = null
    private var showInterpolator: Interpolator? = null
    private var hideInterpolator: Interpolator? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SelectAppSetupFragmentBinding.inflate(inflater, container, false)
        // Inflated without a parent; onViewCreated attaches it to the activity's resultContainer.
        mBindingSearch = SearchResultPanelBinding.inflate(inflater)
        // Must follow the inflate above, because loadAppList returns early while binding is
        // uninitialized.
        loadAppList()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d(TAG, "onViewCreated $mReceiver $loadingApps $activity")
        activity?.let {
            // The results panel lives in the activity's container, not in this fragment's view, so
            // onDestroyView detaches it again.
            it.findViewById<ViewGroup>(R.id.resultContainer).addView(mBindingSearch.root)
            it.findViewById<View>(R.id.dividing_line)?.visibility = View.VISIBLE
            initRecyclerViews(it)
            initToolbarSearch()
        }
    }

    override fun l2(): String = ""

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Magic window state can change with configuration, so the indent flag is recomputed here.
        binding.recyclerView.setPercentIndentEnabled(isPercentIndentNeeded())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d(TAG, "onDestroyView $mReceiver $loadingApps $activity")
        // Removes the listener that initRecyclerViews added.
        mBindingSearch.resultList.removeOnScrollListener(mResultListScrollListener)
        // The panel was added to the activity's container in onViewCreated; the next step-1
        // fragment adds its own, so this one leaves with the view.
        (mBindingSearch.root.parent as? ViewGroup)?.removeView(mBindingSearch.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy $mReceiver $loadingApps $activity")
        // The receiver lives from onCreate to onDestroy, so broadcasts are handled even after the
        // view is destroyed.
        unregisterReceiver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Comparing with true maps missing arguments to false.
        isBootWizard = arguments?.getBoolean("isBootWizard", false) == true
        registerReceiver()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Ignored while either mask animator runs, so a show and a hide never overlap.
        if (item != null && item.itemId == R.id.searchView_single_icon && !showAnimator!!.isRunning && !hideAnimator!!.isRunning ) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastMenuClickTime < MENU_CLICK_INTERVAL) {
                return true
            }
            lastMenuClickTime = now
            expandSearch()
            maskShown = true
        }

        return true
    }

    /**
     * Callback from both adapters. The search adapter is registered with setClickListener(this,
     * true); for changes made in results, the same package is updated in mAllApps and the main
     * list is refreshed, so it matches once search closes.
     */
    override fun onAppStateChanged(allow: Boolean, info: ChildrenAppInfo, isSearch: Boolean) {
        Logger.d(TAG, "onChildrenInfoItemClick $allow isSearch $isSearch")
        if (allow) {
            addSelectedPackage(info.mPackageName)
        } else {
            removeSelectedPackage(info.mPackageName)
        }

        if (isSearch) {
            mAllApps.forEach {
                if (info.mPackageName == it.mPackageName) {
                    it.mAllow = allow
                }
            }
            mAppListAdapter?.setData(mAllApps)
        }
    }

    private fun addSelectedPackage(pkg: String) {
        // The contains check keeps each package at most once, so a single remove call is enough to
        // drop it.
        if (!mSelectedPackages.contains(pkg)) {
            mSelectedPackages.add(pkg)
        }

        updateNextButtonState()
    }

    fun removeSelectedPackage(pkg: String) {
        mSelectedPackages.remove(pkg)
        updateNextButtonState()
    }

    override fun onClickCancel(): Boolean {
        //Cancel button clicked
        if (showAnimator!!.isRunning || hideAnimator!!.isRunning)
            return true
        // Restores the main list and base_main, which are hidden while results are shown.
        binding.recyclerParent.visibility = View.VISIBLE
        activity?.findViewById<View>(R.id.base_main)?.visibility = View.VISIBLE
        collapseSearch()
        maskShown = false
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.background_mask -> {
                // A tap on the mask closes search, except while an animator is running.
                if (!showAnimator!!.isRunning && !hideAnimator!!.isRunning) {
                    collapseSearch()
                    maskShown = false
                }
            }
        }
    }

    fun expandSearch() {
        // Shows the search field in the toolbar, then fades the mask in from alpha 0.
        mSearchViewAnimate?.showInToolBar()
        mSearchHidden = false
        showAnimator?.start()
    }

    fun collapseSearch() {
        mSearchViewAnimate?.let {
            it.hideInToolBar()
            // Clearing the query also resets the filter state through onQueryTextChange if the
            // text changes.
            it.searchView?.setQuery("", false)
        }
        mSearchHidden = true
        // If the results panel is not showing, the mask fades out through hideAnimator. Otherwise
        // the panel and the mask are hidden at once, with no fade.
        if (mBindingSearch.resultRoot.visibility != View.VISIBLE) {
            hideAnimator?.start()
        } else {
            mBindingSearch.resultRoot.visibility = View.GONE
            // hide the mask immediately without animation
            mBindingSearch.backgroundMask.visibility = View.GONE
            mBindingSearch.backgroundMask.alpha = 0F
        }
    }

    private fun loadAppList() {
        Logger.d(TAG, "getAppList $loadingApps")
        activity?.let { ctx ->
            if (!this@ChildrenSelectAppSetupFragment::binding.isInitialized) {
                return
            }
            loadingApps = true
            // The loading layout is shown and the list is hidden until the Main block below swaps
            // them back.
            binding.includedLoading.loadingLayout.visibility = View.VISIBLE
            updateNextButtonState()
            binding.recyclerParent.visibility = View.INVISIBLE
            lifecycleScope.launch(Dispatchers.IO) {
                // Reads the app list on the IO dispatcher.
                val appList = AppListUtil.getChildrenAppInfo(ctx, true)
                // If the fragment is detached by then, context is null and the earlier selection
                // is kept.
                context?.let {
                    // Replaces the selection as a whole with the allowed packages stored by
                    // RalraRenManager.
                    mSelectedPackages =
                            RalraRenManager.instance.getAllowedPackages(it).toMutableList()
                }
                // Cleared before the Main block runs, so a broadcast arriving now triggers a full
                // reload instead of a direct add.
                setLoadingApps(false)
                // Nested launch in the same lifecycleScope that switches to Main for view changes.
                launch(Dispatchers.Main) {
                    updateAppList(appList)
                    updateNextButtonState()
                    binding.includedLoading.loadingLayout.visibility = View.GONE
                    binding.recyclerParent.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateAppList(appList: ArrayList<ChildrenAppInfo>) {
        mAllApps = appList
        // If the adapter is not created yet, only mAllApps is set; the posted block in
        // initRecyclerViews then loads mAllApps into the new adapter.
        mAppListAdapter?.let {
            it.setData(appList)
            // Each reload jumps back to the top of the list.
            binding.recyclerView.layoutManager?.scrollToPosition(0)
        }
    }

    fun initRecyclerViews(ctx: Context) {
        // Sets up the search results list with its own adapter, registered with
        // setClickListener(this, true).
        mBindingSearch.resultList?.let {
            DarkModeHelper.setForceDark(mBindingSearch.resultList, false)
            it.addItemDecoration(COUIRecyclerView.b_2(requireActivity()))
            it.layoutManager = COUILinearLayoutManager(ctx, COUILinearLayoutManager.VERTICAL, false)
            mSearchAdapter = ContentRecyclerAdapter(ctx, false, isBootWizard)
            mSearchAdapter?.setUseCardLayout(false)
            mSearchAdapter?.setClickListener(this, true)
            it.adapter = mSearchAdapter
        }
        mResultListScrollListener = ResultListScrollListener(ctx, this)
        mBindingSearch.resultList.addOnScrollListener(mResultListScrollListener)
        // The empty-result animation is picked once, from the dark mode state at init time.
        if (DarkModeHelper.isDarkMode(ctx)) {
            mBindingSearch.img.setAnimation(R.raw.lottie_no_searching_result_dark)
        } else {
            mBindingSearch.img.setAnimation(R.raw.lottie_no_searching_result_light)
        }

        activity?.let {
            StatusBarUtils.setupStatusBar(it)
        }

        binding.recyclerView?.let {
            DarkModeHelper.setForceDark(binding.recyclerView, false)
            it.addItemDecoration(COUIRecyclerView.b_2(requireActivity()))
            it.layoutManager = COUILinearLayoutManager(ctx, COUILinearLayoutManager.VERTICAL, false)
        }
        // Adapter creation waits until after a post; the isAdded check skips it if the fragment
        // was removed in the meantime.
        binding.recyclerView.post {
            if (!isAdded) {
                return@post
            }
            mAppListAdapter = ContentRecyclerAdapter(ctx, false, isBootWizard)
            binding.recyclerView.adapter = mAppListAdapter
            // Covers a load that finished before this adapter existed.
            mAppListAdapter?.setData(mAllApps)
            mAppListAdapter?.setClickListener(this, false)
            // Creates the mask animators, which the search click guards read.
            setupSearchAnimators()
        }

        mFastScroller = b_2(binding.recyclerView, ctx)
        mFastScroller?.apply {
            this.g0(resources.getDimensionPixelSize(R.dimen.fast_scroller_top_margin))
            this.f0(resources.getDimensionPixelSize(R.dimen.fast_scroller_bottom_margin))
        }
        binding.recyclerView.setPercentIndentEnabled(isPercentIndentNeeded())
    }

    fun initToolbarSearch() {
        activity?.findViewById<COUIToolbar>(R.id.toolbars)?.let { toolbar ->
            toolbar.setOnMenuItemClickListener(this)
            toolbar.menu.let {
                val searchItem = it.findItem(R.id.searchView_single_icon)
                var searchActionView = searchItem?.actionView
                // Creates a COUISearchViewAnimate when the menu item has no action view yet.
                if (searchActionView == null) {
                    searchItem.setActionView(COUISearchViewAnimate(activity))
                    searchActionView = searchItem.actionView
                }

                Logger.d(TAG, "initMenu actionView: $searchActionView")
                // With any other action view type the method returns, leaving search unwired.
                if (searchActionView !is COUISearchViewAnimate) {
                    return
                }
                Logger.d(TAG, "initMenu actionView is COUISearchViewAnimate ")
                val searchViewAnimate = searchActionView
                searchViewAnimate.setPaddingRelative(
                    searchViewAnimate.context.resources.getDimensionPixelOffset(
                        com.support.toolbar.R.dimen.coui_search_view_padding_start_in_toolbar
                    ), 0, searchViewAnimate.context.resources.getDimensionPixelOffset(
                        com.support.toolbar.R.dimen.coui_search_view_padding_end_in_toolbar
                    ), 0
                )
                searchViewAnimate.setSearchAnimateType(0)
                // The functional button closes search the same way as the cancel callback.
                searchViewAnimate.functionalButton.setOnClickListener {
                    onClickCancel()
                }
                searchViewAnimate.setQueryHint(getString(R.string.common_search_app))
                searchViewAnimate.setAtBehindToolBar(toolbar, Gravity.TOP, searchItem)
                mSearchViewAnimate = searchViewAnimate
                if (mSearchViewAnimate == null) {
                    return
                }
                mSearchViewAnimate!!.searchView?.setOnQueryTextListener(
                    object : SearchView.OnQueryTextListener {
                        override fun onQueryTextChange(newText: String): Boolean {
                            val isEmpty = TextUtils.isEmpty(newText)
                            // Empty text, or a collapsed search, shows the main list and the mask
                            // and hides the results panel.
                            if (isEmpty || mSearchHidden) {
                                //if search text is null
                                mResultList.clear()
                                binding.recyclerParent.visibility = View.VISIBLE
                                activity?.findViewById<View>(R.id.base_main)?.visibility = View.VISIBLE
                                mBindingSearch.backgroundMask.visibility = View.VISIBLE
                                mBindingSearch.resultRoot.visibility = View.GONE
                            } else {
                                mResultList.clear()
                                for (info in mAllApps) {
                                    // Case-insensitive substring match on the label: "cal" matches
                                    // both "Calendar" and "Calculator".
                                    if (info.label.contains(newText, ignoreCase = true)) {
                                        mResultList.add(info)
                                    }
                                }
                                // While results show, the main list and base_main are hidden and
                                // the mask is removed so the results can be tapped.
                                binding.recyclerParent.visibility = View.GONE
                                activity?.findViewById<View>(R.id.base_main)?.visibility = View.INVISIBLE

                                mBindingSearch.backgroundMask.visibility = View.GONE
                                mBindingSearch.resultRoot.visibility = View.VISIBLE

                                // No match shows the empty container and plays its animation
                                // instead of the list.
                                if (mResultList.isEmpty()) {
                                    mBindingSearch.resultList.visibility = View.GONE
                                    mBindingSearch.emptyContainer.visibility = View.VISIBLE
                                    mBindingSearch.img.playAnimation()
                                } else {
                                    mBindingSearch.emptyContainer.visibility = View.GONE
                                    mBindingSearch.resultList.visibility = View.VISIBLE
                                    mSearchAdapter?.setData(mResultList)
                                }
                            }
                            return true
                        }

                        // Returning false leaves the submit to the search view's default handling.
                        override fun onQueryTextSubmit(query: String): Boolean {
                            return false
                        }
                    })
            }
        }
    }

    /**
     * Indent is off inside a magic window; with no activity it defaults to true.
     */
    private fun isPercentIndentNeeded(): Boolean {
        return activity?.let {
            !RalraRenUtils.isInMagicWindow(
                it,
                resources.configuration
            )
        }
            ?: true
    }

    fun setupSearchAnimators() {
        // Both fades use cubic-bezier paths and last 150 ms, below.
        showInterpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
        hideInterpolator = PathInterpolator(0.3f, 0.0f, 0.9f, 1.0f)
        showAnimator = ObjectAnimator.ofFloat(mBindingSearch.backgroundMask, "alpha", 0f, 1f)?.apply {
            duration = 150L
            this.interpolator = showInterpolator
            // Sets VISIBLE on each frame, so the mask is shown while its alpha rises from 0.
            addUpdateListener {
                mBindingSearch.backgroundMask.visibility = View.VISIBLE
            }
        }
        hideAnimator = ObjectAnimator.ofFloat(mBindingSearch.backgroundMask, "alpha", 1f, 0f)?.apply {
            duration = 150L
            this.interpolator = hideInterpolator
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Made GONE at the end so the transparent mask no longer takes clicks.
                    mBindingSearch.backgroundMask.visibility = View.GONE
                }
            })
        }
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, true)
        // Tapping the mask reaches onClick, which closes search.
        mBindingSearch.backgroundMask.setOnClickListener(this)
    }

    private fun registerReceiver() {
        Logger.d(TAG, "register $mReceiver $loadingApps $activity")
        // Keeps a single registration across repeated calls.
        if (mReceiver != null) {
            return
        }
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if ("add_recommend_app" == intent?.action) {
                    val pkgName = intent?.getStringExtra("key_add_recommend_app")
                    Logger.d(TAG, "onReceive $pkgName ${isLoadingApps()}")
                    if (pkgName?.isNotEmpty() == true) {
                        // When idle, the package's notifications are set as forbidden and the list
                        // is reloaded, which refreshes mSelectedPackages from RalraRenManager.
                        // During a load, the package is added to the selection directly.
                        if (!isLoadingApps()) {
                            context?.let {
                                RalraRenManager.instance.setNotificationForbidden(
                                    it, pkgName, true
                                )
                                loadAppList()
                            }
                        } else {
                            addSelectedPackage(pkgName)
                        }
                    }
                }
            }
        }

        activity?.apply {
            // Nothing is registered when the activity is null, though mReceiver stays set.
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver!!, IntentFilter("add_recommend_app"))
        }
    }

    fun unregisterReceiver() {
        Logger.d(TAG, "unregister $mReceiver $loadingApps $activity")
        if (mReceiver != null) {
            activity?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(mReceiver!!)
            }
            // Cleared so registerReceiver can register a fresh receiver later.
            mReceiver = null
        }
    }

    fun isLoadingApps(): Boolean {
        return loadingApps
    }

    fun setLoadingApps(loading: Boolean) {
        loadingApps = loading
    }

    /**
     * Hides the soft keyboard and clears search focus when the user starts dragging the results
     * list.
     */
    class ResultListScrollListener(
        private val mContext: Context,
        private val mFragment: ChildrenSelectAppSetupFragment
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE)
                if (imm is InputMethodManager && imm.isActive) {
                    Logger.d(TAG, "resultList scroll hideSoftInputFromWindow ")
                    imm.hideSoftInputFromWindow(
                        recyclerView.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    // Clearing focus keeps the search field from holding the keyboard after it
                    // hides.
                    mFragment.mSearchViewAnimate?.clearFocus()
                }
            }
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Returns true when back was consumed by closing search, false when search was not open.
     */
    fun handleBackPressed(): Boolean {
        Log.e(TAG, "onBackPressed mMaskFlag=$maskShown")
        if (maskShown) {
            onClickCancel()
            return true
        }
        return false
    }

    private fun updateNextButtonState() {
        // Posted to Main because callers include the IO-started load and the receiver;
        // mSelectedPackages is read when the block runs, not when it is posted.
        lifecycleScope.launch(Dispatchers.Main) {
            val selected = !mSelectedPackages.isEmpty()
            val next = activity?.findViewById<View>(R.id.btn_next)
            next?.isEnabled = selected
        }
    }
}
