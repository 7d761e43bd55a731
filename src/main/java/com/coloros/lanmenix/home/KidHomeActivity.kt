/*
 * Hosts the children-mode home screen: a paged app grid with a dot indicator, a toolbar menu for
 * parent management or exit, and a wallpaper handler chosen by region. onCreate wires preferences,
 * views, LiveData observers and receivers in a fixed order, and onDestroy undoes those
 * registrations. The grid is re-measured after the indicator's first real layout, and again after
 * fold or layout changes, through IndicatorLayoutListener into updateWindowSize and updatePager.
 * Exact-alarm and notification permission prompts are chained through onResume, onClose and the
 * result callbacks, with attempt counts kept in default shared preferences.
 */
package com.coloros.lanmenix.home

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.preference.PreferenceManager

import com.coloros.lanmenix.ChildrenApplication
import com.coloros.lanmenix.RalraRenProxy
import com.coloros.lanmenix.R
import com.coloros.lanmenix.data.EyeDataPanel
import app.reddot.PagerIndicatorBinder as ViewAdapter
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coloros.lanmenix.utils.DeviceUtil
import com.coloros.lanmenix.utils.FoldingScreenObserver
import com.coloros.lanmenix.utils.SauManager
import com.coloros.lanmenix.utils.VersionUpgradeUtils
import com.coloros.lanmenix.utils.WorkerUtil
import com.coloros.lanmenix.view.ChildrenTileService
import com.coui.appcompat.panel.b_2
import com.coui.appcompat.panel.c_2
import com.coui.appcompat.snackbar.COUISnackBar
import com.coui.appcompat.toolbar.COUIActionMenuView
import com.oplus.quicksettings.OplusTileManager

import dependency.adapter.DepApiAdapterImpl
import statistics.Analytics
import app.lanmenix.ChildrenDialogs
import app.lanmenix.DisplayDensityUtil
import app.lanmenix.FeatureOption
import app.databinding.HomeActivityBinding
import app.lanmenix.fragment.UpgradeEyeTipsFragment
import launcher.FoldStateUtils
import home.util.GridCalculator
import home.util.HomeUtils
import log.Logger
import color.ColorUtils
import tips.TipPopup
import app.launcher.AppViewModel
import app.home.indicator.ContainerLifecycle
import app.home.indicator.HomeIndicatorView
import app.home.indicator.InflatedLifecycle
import app.home.indicator.ViewStubLifecycle
import windowsize.WindowSizeClass
import windowsize.WindowSizeTracker

import javax.inject.Inject

/**
 * 儿童空间主页面
 */
class KidHomeActivity : Hilt_KidHomeActivity(), RalraRenManager.CloseListener {
    private val logTag = "KidHomeActivityTag"

    /**
     * Read from the first_enter_launcher preference in loadPreferences; true, the default, makes
     * setupViews show the menu tip popup.
     */
    private var firstEnterLauncher = true

    private var tipDialog: TipPopup? = null

    /**
     * Created in loadPreferences, which onCreate runs before setupViews and observeViewModel,
     * since both read it.
     */
    private lateinit var appViewModel: AppViewModel

    /**
     * Last window size class seen; observeViewModel compares each new emission against it to
     * detect fold-status or layout changes.
     */
    private var foldState: WindowSizeClass? = null
    /**
     * One-shot guard so the no-app dialog check runs only on the first appSizeData emission.
     */
    private var foldStateApplied: Boolean = false;
    /**
     * Becomes false after the first appSizeData emission; later emissions re-apply the
     * notification block.
     */
    private var firstLoad = true
    private var simStateReceiver : SimStateReceiver? = null

    private var foldingModeObserver: FoldingScreenObserver? = null
    /**
     * Time-limit state from the last check, null before onCreate; onResume prompts for permissions
     * only when it flips to true.
     */
    private var lastNotifyAllowed: Boolean? = null
    private lateinit var binding: HomeActivityBinding
    /**
     * Wallpaper handler picked in onCreate; attached there, detached in onResume, destroyed in
     * onStop, and passed configuration changes.
     */
    private lateinit var wallPaper: ContainerLifecycle
    /**
     * Set when VersionUpgradeUtils reports an upgrade is needed; setupViews shows the upgrade
     * panel and clears it.
     */
    private var pendingPanel = false
    @Inject
    lateinit var depApiAdapterImp: DepApiAdapterImpl

    /**
     * Registered with the tile manager for tileComponent in onCreate and replaced with null in
     * onDestroy.
     */
    private val deathToken: IBinder = Binder()
    private val tileComponent =
        ComponentName(ChildrenApplication.getAppContext(), ChildrenTileService::class.java)
    companion object {
        // Matched in onActivityResult to handle the outcome of the exact-alarm permission request.
        private const val SCHEDULE_EXACT_ALARM_REQUEST_CODE = 10010
    }

    /**
     * Requests POST_NOTIFICATIONS only while fewer than two denials are recorded; from then on it
     * falls back to the one-time settings snackbar. Example: a stored count of 2 skips the request
     * and calls maybeShowPermissionNotify, which shows the snackbar if it has never been shown.
     */
    private fun requestNotificationPermission() {
        if (!RalraRenUtils.hasNotificationPermission(this)) {
            if (getNotifyCount() < 2) {
                RalraRenUtils.requestPermissions(
                    this, arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                )
            } else {
                maybeShowPermissionNotify()
            }
        }
    }

    /**
     * When usage time is limited and exact alarms cannot be scheduled, offers the alarm dialog
     * unless it was declined twice already, and returns; the notification request then comes only
     * from the dialog callbacks or onActivityResult. Otherwise it goes straight to the
     * notification request.
     */
    private fun checkNotificationPermission() {
        if (RalraRenManager.instance.isTimeLimited(applicationContext)) {
            if (!WorkerUtil.instance.canScheduleExactAlarm(this)) {
                if (WorkerUtil.instance.getPermissionAlarm() < 2) {
                    scheduleAlarmWork()
                }
                return
            }
        }
        requestNotificationPermission()
    }

    /**
     * Granted reschedules work from the saved list position; denied bumps the alarm counter that
     * checkNotificationPermission caps at two. Either way the notification request follows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SCHEDULE_EXACT_ALARM_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                WorkerUtil.instance.rescheduleFromListPosition(applicationContext)
                Logger.info(logTag, "Schedule exact alarm permission granted")
            } else {
                WorkerUtil.instance.setPermissionAlarm(WorkerUtil.instance.getPermissionAlarm() + 1)
                Logger.warn(logTag, "Schedule exact alarm permission denied")
            }
            requestNotificationPermission()
        }
    }

    override fun onBackPressed() {
        // 主页屏蔽返回键
    }

    /**
     * Forwards changes to the wallpaper handler and the window size tracker, whose LiveData then
     * drives the fold-state observer set up in observeViewModel.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        wallPaper.onConfigurationChanged(newConfig)
        WindowSizeTracker.from(this).onConfigurationChanged(newConfig)
    }

    /**
     * Order matters: the fold state is applied before the layout is inflated, preferences load
     * before setupViews reads them, and views exist before observeViewModel binds to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val currentOrientation = this.resources.configuration.orientation
        val bounds: Rect = this.windowManager.currentWindowMetrics.bounds
        val margin= Math.abs(bounds.width() -bounds.height())

        super.onCreate(savedInstanceState)
        // Tablets are locked to sensor portrait; other devices leave orientation unspecified.
        this.requestedOrientation =
            if (DeviceUtil.isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        RalraRenManager.instance.setCloseListener(this)
        ChildrenApplication.addActivity(this)
        SauManager.instance.pauseDownload(this)
        // The Indonesia region gets HomeIndicatorView, a passed region check gets
        // ViewStubLifecycle, anything else InflatedLifecycle.
        wallPaper = when {
            FeatureOption.isRegionIndonesia() -> HomeIndicatorView()
            RalraRenUtils.isRegionCheckPassed() -> ViewStubLifecycle()
            else -> InflatedLifecycle()
        }
        // Seeds foldState with the current size class so the same value delivered again on observe
        // counts as no change.
        this.foldState = WindowSizeTracker.from(this).sizeLiveData().value
        foldState?.let { FoldStateUtils.applyFoldState(this, it.status) }
        binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        wallPaper.attach(binding.wallPaper)
        // Lays content out behind the status and navigation bars while keeping insets stable.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )

        loadPreferences()
        setupViews()
        observeViewModel()
        registerSimStateReceiver()
        HomeUtils.exitRalraRen(this)
        OplusTileManager.getInstance()
            .setDeathRecipientToken(deathToken, tileComponent)
        // Seeds the last time-limit state so onResume reacts only to a later change.
        lastNotifyAllowed = RalraRenManager.instance.isTimeLimited(applicationContext)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home_menu, menu)
        return true
    }

    /**
     * Undoes the receiver, content observer, close listener and tile token registered during
     * creation.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterSimStateReceiver()
        foldingModeObserver?.let {
            contentResolver.unregisterContentObserver(it)
        }
        RalraRenManager.instance.clearCloseListener()
        OplusTileManager.getInstance()
            .setDeathRecipientToken(null, tileComponent)
    }

    /**
     * Parent management always launches its action; exit first shows the eye-data dialog when the
     * panel asks for it, and launches the exit action only otherwise.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var startAction: String? = null
        // Both actions hand off to RalraRenProxy in a fresh task that clears this one.
        when (item.itemId) {
            R.id.menu_parent_manage -> {
                Analytics.reportEvent(this, "event_click_parent_manager")
                startAction = "intent.action.CHILDREN_MODE_PARENT_MANAGE"
            }

            R.id.menu_exit -> {
                val eyeData = EyeDataPanel.getEyeData(this, 2)
                if (eyeData.isShowExitPanel) {
                    ChildrenDialogs.showEyeDataExitDialog(this, eyeData)
                    return true
                } else {
                    Analytics.reportEvent(this, "event_exit_space")
                    startAction = "intent.action.CHILDREN_MODE_EXIT"
                }
            }
        }
        if (startAction != null) {
            val exitIntent = Intent(startAction).apply {
                setClass(this@KidHomeActivity, RalraRenProxy::class.java)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(exitIntent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

   /**
    * Scans each returned permission for POST_NOTIFICATIONS. On denial the snackbar check runs with
    * the old count, then the count is incremented, so with a stored count of 1 this denial writes
    * 2 and the snackbar appears on the next request attempt, not now.
    */
   override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.log("onRequestPermissionsResult:" + { grantResults.toString() })
        // An interrupted request delivers empty arrays; nothing is recorded then.
        if (permissions.isEmpty() || grantResults.isEmpty()) {
            return
        }
        val size = permissions.size
        for (i in 0 until size) {
            if (permissions[i] == Manifest.permission.POST_NOTIFICATIONS) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    setNotifyCount(i)
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    val notifyCount = getNotifyCount()
                    Logger.log("notifyCount:${notifyCount}")

                    maybeShowPermissionNotify()
                    setNotifyCount(notifyCount + 1)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        wallPaper.detach()
        val inProgress = RalraRenManager.instance.openingInProgress
        val isOpen = Settings.Global.getInt(contentResolver, "children_mode_on", 0) == 1
        // If children mode is neither opening nor flagged on in global settings, yet this app is
        // still the default home, restores the previous default home (through the storage context
        // when there is one) and closes children mode.
        if (!inProgress && !isOpen) {
            val componentName: ComponentName? = depApiAdapterImp.getDefaultHomeComponent(this)
            if (componentName?.packageName ==  this@KidHomeActivity.getPackageName()) {
                Logger.debug(
                    logTag,"resume but not in child mode,and default home is self"
                )
                val storageContext =
                    RalraRenManager.instance.getStorageContext(this)
                if (storageContext != null) {
                    HomeUtils.recoverDefaultHome(storageContext)
                } else {
                    HomeUtils.recoverDefaultHome(this)
                }
                RalraRenManager.instance.closeRalraRen(this)
            }
        }
        val timeLimited = RalraRenManager.instance.isTimeLimited(applicationContext)
        // Fires only on a transition into the time-limited state: false or null to true triggers
        // the check, true to true does not.
        if (timeLimited != lastNotifyAllowed && timeLimited) {
            checkNotificationPermission()
        }
        lastNotifyAllowed = timeLimited
    }

    /**
     * The wallpaper handler is destroyed whenever the activity stops being visible.
     */
    override fun onStop() {
        super.onStop()
        wallPaper.destroy()
    }

    /**
     * Shows the settings snackbar only after two recorded denials and only once; the flag is
     * written before the attempt, so a theme check that aborts the snackbar still counts as shown.
     */
    private fun maybeShowPermissionNotify() {
        if (getNotifyCount() >= 2 && !isPermissionNotified()) {
            setPermissionNotified(true)
            showPermissionSnackBar(this)
        }
    }

    /**
     * The preference keys here and below are read and written with this exact spelling, so
     * changing one drops the stored value.
     */
    private fun isPermissionNotified(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("children_permisssion_isnotify", false)
    }

    /**
     * commit writes to disk before returning.
     */
    private fun setPermissionNotified(notified: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putBoolean("children_permisssion_isnotify", notified)
            .commit()
    }

    private fun getNotifyCount(): Int {
        return PreferenceManager.getDefaultSharedPreferences(this)
            .getInt("children_permisssion_notify", 0)
    }

    private fun setNotifyCount(count: Int) {
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putInt("children_permisssion_notify", count)
            .commit()
    }

    /**
     * Called through the listener set in onCreate; runs the permission chain, then clears that
     * listener.
     */
    override fun onClose() {
        Logger.debug(logTag,"homeKeyPressListener")
        checkNotificationPermission()
        RalraRenManager.instance.clearCloseListener()
    }

    /**
     * Adds a fresh one-shot listener on each call; it calls updateWindowSize once the indicator
     * has a nonzero on-screen y.
     */
    private fun observeIndicatorLayout() {
        val indicator=binding.homeIndicator
        indicator.getViewTreeObserver().addOnGlobalLayoutListener(IndicatorLayoutListener(indicator,this))
    }

    /**
     * Must run before setupViews, which reads firstEnterLauncher, pendingPanel and the view
     * model's page count.
     */
    private fun loadPreferences() {
        firstEnterLauncher =
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_enter_launcher", true)
        pendingPanel = VersionUpgradeUtils.needsUpgrade(this)
        appViewModel = AppViewModel.FACTORY.from(this).init(this)
    }

    private fun observeViewModel() {
        // Highlights the page the view model points to once an adapter exists; before updatePager
        // creates one, the safe cast yields null and nothing happens.
        appViewModel.positionData.observe(
            this,
            ObserverWrapper<Int?>{ position ->
                (binding.homeViewpager.adapter as? ViewAdapter.ViewPager2Adapter)?.highlightPage(position!!)
            }
        )
        // Only the first emission may show the no-app dialog, when the count is 0; every emission
        // resets the dots from the grid and refreshes the pager; every emission after the first
        // unblocks and then re-forbids notifications.
        appViewModel.appSizeData.observe(
            this,
            ObserverWrapper<Int?>{ appSize ->
                if(!foldStateApplied){
                    if (appSize == 0) {
                        runOnUiThread { ChildrenDialogs.showNoAppTipDialog(this, null) }
                    }
                    foldStateApplied=true
                }
                binding.homeIndicator.setDotsCount(GridCalculator.dotsCount(appSize!!))
                binding.homeViewpager.adapter?.notifyDataSetChanged()
                if(!firstLoad){
                    RalraRenManager.instance.unblockNotifications(this)
                    RalraRenManager.instance.forbidNotifications(this)
                }
                firstLoad = false
            }
        )
        appViewModel.pagerNumData.observe(
            this,
            ObserverWrapper<Int?>{ pageNum ->
                binding.homeIndicator.setDotsCount(pageNum!!)
            }
        )
        val newWindowLayoutSizeData = WindowSizeTracker.from(this).sizeLiveData()
        // Compares each size-class emission with the previous one: a status change re-applies the
        // fold state, and a status or layout-key change re-arms the indicator listener so the grid
        // is re-measured after the next layout.
        newWindowLayoutSizeData.observe(this, ObserverWrapper<WindowSizeClass> { newState ->
            if (foldState != null) {
                var statusChanged = false
                if (foldState!!.status != newState.status) {
                    FoldStateUtils.applyFoldState(this, newState.status)
                    statusChanged = true
                }

                if (foldState!!.layoutKey() != newState.layoutKey() || statusChanged) {
                    observeIndicatorLayout()
                }
            }
            foldState = newState
        })
        // Watches the global folding-mode setting on the main thread; the observer is kept so
        // onDestroy can unregister it.
        val foldingModeObserver = FoldingScreenObserver(this, Handler(Looper.getMainLooper()))
        contentResolver.registerContentObserver(
            Settings.Global.getUriFor("oplus_system_folding_mode"), true, foldingModeObserver
        )
        this.foldingModeObserver = foldingModeObserver
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        // The first-launch tip is shown only when the support action bar exists.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(false)
            if (firstEnterLauncher) {
                showTipDialog()
            }
        }
        // The flag is cleared before showing, so the upgrade panel appears once per creation.
        if(pendingPanel){
            pendingPanel=false;
            showPanel(UpgradeEyeTipsFragment())
        }

        updateIndicatorMargin()
        binding.homeIndicator.setDotsCount(appViewModel.getPageCount())

        // Keeps three pages on each side of the current one alive; ViewPager2's first child is its
        // internal RecyclerView, whose overscroll glow and nested scrolling are turned off.
        binding.homeViewpager.apply {
            offscreenPageLimit = 3
            getChildAt(0)?.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                setNestedScrollingEnabled(false)
            }
        }
        // The pager adapter is created later, in updatePager, after the indicator's first real
        // layout.
        observeIndicatorLayout()
        ViewAdapter.INSTANCE.bindPagerIndicator(binding.homeViewpager, binding.homeIndicator)
    }

    private fun showPanel(fragment: c_2) {
        val panel = b_2()
        panel.C2(fragment)
        panel.e2(supportFragmentManager, "")
    }

    /**
     * Applies the scaled display configuration before the base context is attached, so all
     * resources use it.
     */
    override fun attachBaseContext(newBase: Context) {
        val config = DisplayDensityUtil.getScaledConfiguration(newBase)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    private fun registerSimStateReceiver() {
        val filter = IntentFilter("android.intent.action.SIM_STATE_CHANGED")
        simStateReceiver = SimStateReceiver()
        registerReceiver(simStateReceiver, filter)
    }

    private fun unregisterSimStateReceiver() {
        simStateReceiver?.let {
            unregisterReceiver(it)
        }
    }

    /**
     * The first callback requests the exact-alarm permission, handled in onActivityResult when it
     * comes back with SCHEDULE_EXACT_ALARM_REQUEST_CODE; the second counts a decline and moves on
     * to the notification request.
     */
    private fun scheduleAlarmWork() {
        WorkerUtil.instance.showAlarmDialog(
            this,
            {
                WorkerUtil.instance.requestExactAlarmPermission(this)
            },
            {
                WorkerUtil.instance.setPermissionAlarm(WorkerUtil.instance.getPermissionAlarm() + 1)
                requestNotificationPermission()
            })
    }

    /**
     * Shows nothing unless the ColorUtils theme check passes for both the activity and its decor
     * view context.
     */
    private fun showPermissionSnackBar(activity: Activity) {
        val rootView = activity.window.decorView
        if (!ColorUtils.isCouiTheme(activity)) {
            Logger.warn(logTag, "activity is not COUITheme")
            return
        }

        if (!ColorUtils.isCouiTheme(rootView.context)) {
            Logger.warn(logTag, "view is not COUITheme")
            return
        }

        //创建COUISnackBar对象，并显示
        val couiSnackBar = COUISnackBar.u(
            this,
            rootView,
            activity.getString(R.string.permission_notify_require),
            4000
        )
        couiSnackBar.setOnStatusChangeListener(EmptySnackBarListener())
        couiSnackBar.x(R.string.child_setting) { view -> openChildSettings(activity, view) }
        // Enables font padding, fallback line spacing and elegant text height on the message text
        // when that view is found.
        val the1TextView =
            couiSnackBar.findViewById<TextView>(com.support.snackbar.R.id.tv_snack_bar_content)
        the1TextView?.let {
            it.includeFontPadding = true
            it.setFallbackLineSpacing(true)
            it.setElegantTextHeight(true)
        }
        couiSnackBar.z()
    }

    private fun openChildSettings(activity: Activity, v: View) {
        RalraRenUtils.jumpToSettingPermission(activity)
    }

    /**
     * The popup anchors to the toolbar's action menu, which may not exist yet, so a layout
     * listener waits until the toolbar's first child is the menu view, then shows it, stores
     * first_enter_launcher as false and removes itself.
     */
    private fun showTipDialog() {
        if (supportActionBar == null) {
            return
        }
        val dialog = TipPopup(this)
        dialog.setOnDismissListener { onTipDismissed() }
        dialog.setDismissOnTouchOutside(true)
        if (!dialog.isShowing) {
            dialog.setContent(resources.getString(R.string.children_space_menu_tip))
            val toolbar = binding.toolbar
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            toolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (toolbar.getChildAt(0) is COUIActionMenuView) {
                        val menuView = toolbar.getChildAt(0) as COUIActionMenuView
                        val margin = DeviceUtil.dpToPx(this@KidHomeActivity, 5f).toInt()
                        val bgHeight = DeviceUtil.dpToPx(this@KidHomeActivity, 8f).toInt()
                        dialog.showWithDirection(menuView, 128, true, margin, bgHeight)
                        // 更新标记位
                        PreferenceManager.getDefaultSharedPreferences(this@KidHomeActivity).edit()
                            .putBoolean("first_enter_launcher", false).apply()
                        toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
        tipDialog = dialog
    }

    private fun onTipDismissed() {
        Analytics.reportEvent(this, "event_close_first_tip")
    }

    /**
     * Picks the folded or unfolded bottom margin dimension and re-sets the layout params so the
     * indicator is laid out again.
     */
    fun updateIndicatorMargin() {
        val fold = FoldStateUtils.isFolded(this)
        val view = binding.homeIndicator
        val res = view.resources
        val bottom = res.getDimensionPixelSize(
            if (fold) R.dimen.indicator_bottom_show_navi else R.dimen.indicator_bottom
        )
        var p = view.getLayoutParams() as FrameLayout.LayoutParams
        p.bottomMargin = bottom
        view.setLayoutParams(view.getLayoutParams() as FrameLayout.LayoutParams)
    }

    /**
     * Uses the screen size from DeviceUtil unless it contradicts the size class, then falls back
     * to the display's real size.
     */
    fun updateWindowSize() {
        val fullScreenSize = Point()
        val foldState = WindowSizeTracker.from(this).sizeLiveData().value
        val isFolded = foldState?.status == WindowSizeClass.Status.FOLD
        val windowSize = foldState?.size

        val displaySize = DeviceUtil.getScreenSize(this)
        var realWidth = displaySize.x
        var realHeight = displaySize.y

        // Examples that switch to getRealSize: folded at 2000x1000 is wider than tall; MEDIUM at
        // 600x800 has ratio 0.75, below 0.8; LARGE at 1000x1200 is taller than wide.
        val isLogicalError = !isFolded && ((windowSize == WindowSizeClass.Size.MEDIUM && realWidth.toFloat() / realHeight.toFloat() < 0.8f) || (windowSize == WindowSizeClass.Size.LARGE && realWidth < realHeight))
        if ((isFolded && realWidth > realHeight) || isLogicalError) {
            Logger.error(logTag, "The width and height do not match the folded state!")
            windowManager.defaultDisplay.getRealSize(fullScreenSize)
            realWidth = fullScreenSize.x
            realHeight = fullScreenSize.y
        }

        // Passes the fold and split-screen state from FoldStateUtils, not the size-class flag
        // computed above.
        updatePager(FoldStateUtils.isFolded(this), FoldStateUtils.isSplitScreen(), realWidth, realHeight)
    }

    /**
     * Measures the pager and indicator y positions on screen and hands them, with the window size
     * and size class, to GridCalculator, then stores the resulting columns and rows.
     */
    fun updatePager(isFolded: Boolean, splitScreen: Boolean, width: Int, height: Int) {
        val pager = binding.homeViewpager
        val viewPagerPos = IntArray(2)
        pager.getLocationOnScreen(viewPagerPos)

        val indicatorPos = IntArray(2)
        binding.homeIndicator.getLocationOnScreen(indicatorPos)

        val foldState = WindowSizeTracker.from(pager.context).sizeLiveData().value
        val windowSizeClass = foldState?.size
        val calculateResult = GridCalculator.calculate(
            this, width, height, viewPagerPos[1], indicatorPos[1], windowSizeClass
        )
        GridCalculator.applyGridSize(calculateResult.columnCount, calculateResult.rowCount)
        // Republishes the page count for the new grid so the pagerNumData observer resets the
        // indicator dots.
        appViewModel.setPagerNum(appViewModel.getPageCount())
        val verticalSpacing = calculateResult.verticalSpacing
        val horizontalSpacing = calculateResult.horizontalSpacing
        // An existing adapter only receives a new spacing decoration; the first call creates the
        // adapter with it.
        pager.adapter?.let {
            val adapter = it as ViewAdapter.ViewPager2Adapter
            adapter.setItemDecoration(
                ViewAdapter.SpaceItemDecoration(
                    GridCalculator.spanCount(),
                    verticalSpacing,
                    horizontalSpacing,
                    splitScreen
                )
            )
        } ?: run {
            val inflater = layoutInflater
            val itemDecoration = ViewAdapter.SpaceItemDecoration(
                GridCalculator.spanCount(), verticalSpacing, horizontalSpacing, splitScreen
            )
            pager.adapter = ViewAdapter.ViewPager2Adapter(this, pager, inflater, itemDecoration)
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; when the SIM reports ready, mobile
     * data is enabled unless the forbid-network flag is 1, so flag 1 calls setGprsState(false).
     */
    inner class SimStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("android.intent.action.SIM_STATE_CHANGED" == intent?.action) {
                val telephonyManager =
                    context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val isNeedForbidNetwork =
                    RalraRenUtils.getForbidNetworkFlag(context, 1) == 1
                Logger.debug(logTag, "receiver sim state change;sim state:" +
                            telephonyManager.simState + ",isNeedForbidNetwork:" + isNeedForbidNetwork)
                if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                    depApiAdapterImp.setGprsState(!isNeedForbidNetwork)
                }
            }
        }
    }
}
