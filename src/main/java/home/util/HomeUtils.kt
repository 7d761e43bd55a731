/*
 * Switches the device between the children home and its normal launcher. enterRalraRen enables
 * KidHomeActivity, records the current default home under origin_home_package_name in default
 * shared preferences, and makes this package the default home through the Hilt-provided
 * homeReplacer and homeSettings. leaveRalraRen zeroes the stored sums, restores the recorded home
 * and reapplies the eye-protect state. That saved package is the state the two paths share, so
 * saveCurrentHome has to run before the home is replaced, or the original launcher cannot be
 * restored.
 */
package home.util

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import eyecare.EyeProtectListener as ModeKey
import com.coloros.lanmenix.ChildrenApplication
import com.coloros.lanmenix.home.KidHomeActivity
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coloros.lanmenix.utils.PackageUtils
import com.coloros.lanmenix.view.ChildrenDelayActivity
import com.coloros.lanmenix.view.ChildrenTranslucentActivity
import dagger.hilt.android.EntryPointAccessors
import app.lanmenix.page.PageHook as HomeEntryPoint
import app.lanmenix.menu.MenuHook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import java.util.function.Consumer

object HomeUtils {

    /**
     * Key under which leaveRalraRen adds an eye-protector listener and exitRalraRen
     * removes it; both must use this same instance.
     */
    val exitRalraRenKey = ModeKey("exit children mode")

    /**
     * Each of the three lazies resolves the HomeEntryPoint entry point from the application
     * context on first access and keeps one member, so nothing is resolved until a method first
     * needs it.
     */
    private val homeSettingsLazy = lazy {
        EntryPointAccessors.fromApplication(
            ChildrenApplication.getAppContext(),
            HomeEntryPoint::class.java
        ).childrenState
    }

    private val homeReplacerLazy = lazy {
        EntryPointAccessors.fromApplication(
            ChildrenApplication.getAppContext(),
            HomeEntryPoint::class.java
        ).childrenUtils
    }

    private val homeStateLazy = lazy {
        EntryPointAccessors.fromApplication(
            ChildrenApplication.getAppContext(),
            HomeEntryPoint::class.java
        ).childrenAux
    }

    private val homeSettings get() = homeSettingsLazy.value

    private val homeReplacer get() = homeReplacerLazy.value

    /**
     * Passed wherever the boolean result of setDefaultHomeByPackageName is not needed.
     */
    private val noopCallback = Consumer<Boolean> {}

    private val homeState get() = homeStateLazy.value

    /**
     * Removes the exitRalraRenKey listener that leaveRalraRen adds; the MenuHook entry point is
     * looked up again on every call.
     */
    @JvmStatic
    fun exitRalraRen(context: Context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            MenuHook::class.java
        ).talvaDexController.removeListener(exitRalraRenKey)
    }

    @JvmStatic
    fun closeRalraRenAfterDelay(context: Context) {
        disableComponent(context, ComponentName(context, KidHomeActivity::class.java))
        Logger.debug("HomeUtilsTag", "closeRalraRenAfter")
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        if (sp.getBoolean("first_quit", true)) {
            // The flag is written before the launch is scheduled, so a second call during the
            // delay reads false and schedules nothing.
            sp.edit {
                putBoolean("first_quit", false)
            }

            val isQuick = RalraRenManager.instance.isShortcutEnabled(context)
            if (!isQuick) {
                GlobalScope.launch(
                    Dispatchers.Main
                ) {
                    delay(500)
                    Logger.debug("HomeUtilsTag", "start ChildrenTranslucentActivity")
                    val intent = Intent(context, ChildrenTranslucentActivity::class.java)
                    // startActivity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    @JvmStatic
    fun leaveRalraRen(context: Context) {
        // Adds the same key instance that exitRalraRen later removes; a different instance would
        // not match.
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            MenuHook::class.java
        )
            .talvaDexController.addListener(exitRalraRenKey)
        // Zeroes the distance, sitting and ambient-light sums kept by RalraRenUtils before the
        // normal home comes back.
        RalraRenUtils.setDistanceSum(context, 0)
        RalraRenUtils.setSittingSum(context, 0)
        RalraRenUtils.setAmbientLightSum(context, 0)
        recoverDefaultHome(context)
        // Reapplies the locally stored eye-protect state through homeState, after the home has
        // been restored.
        homeState.setProtectEyeState(context, RalraRenUtils.getEyeLocalState(context), false)
    }

    @JvmStatic
    fun disableComponent(context: Context, name: ComponentName) {
        Logger.debug("HomeUtilsTag", "doDisableComponent target: $name")
        // DONT_KILL_APP changes the component state without stopping this app's process;
        // enableComponent below does the same.
        context.packageManager
            .setComponentEnabledSetting(
                name,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
    }

    @JvmStatic
    fun enableComponent(context: Context, name: ComponentName) {
        Logger.debug("HomeUtilsTag", "doEnableComponent target: $name")
        context.packageManager
            .setComponentEnabledSetting(
                name,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
    }

    @JvmStatic
    fun exitRalraRenNow(context: Context) {
        exitRalraRen(context)
    }

    @JvmStatic
    fun enterRalraRen(context: Context) {
        // KidHomeActivity is enabled first, because a disabled activity cannot resolve as a home
        // component when this package is made the default.
        enableComponent(context, ComponentName(context, KidHomeActivity::class.java))

        replaceDefaultHomeWithSelf(context)
        PackageUtils.instance.clearCaches()
        PackageUtils.instance.clearHideAppsCache()

        EntryPointAccessors.fromApplication(
            context.applicationContext,
            MenuHook::class.java
        )
            .talvaDexController.init(context.applicationContext as Application)
    }

    @JvmStatic
    fun recoverDefaultHome(context: Context) {
        restoreOriginHome(context, noopCallback)
    }

    /**
     * 恢复默认设置为home
     */
    @JvmStatic
    private fun restoreOriginHome(context: Context, consumer: Consumer<Boolean>) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to the hard-coded launcher package when no home was ever saved.
        var originPackage = sp.getString("origin_home_package_name", "com.oppo.launcher")

        Logger.debug("HomeUtilsTag", "recoveryDefaultHome 11 originPackage: $originPackage")
        // A stored value equal to the package that saveCurrentHome refuses to record is mapped to
        // the same fallback, so a restore never targets that package.
        originPackage = if ("com.coloros.lanmenix" == originPackage) {
            "com.oppo.launcher"
        } else {
            originPackage
        }
        Logger.debug("HomeUtilsTag", "recoveryDefaultHome 22 originPackage: $originPackage")
        // Undoes homeReplacer.replace before the default is switched, mirroring the order used in
        // replaceDefaultHome.
        homeReplacer.restore(context)
        homeSettings.setDefaultHomeByPackageName(context, originPackage, consumer)
    }

    @JvmStatic
    fun replaceDefaultHomeWithSelf(context: Context) {
        val packageName = context.packageName
        replaceDefaultHome(context, packageName, noopCallback)
    }

    /**
     * 设置为home
     */
    @JvmStatic
    private fun replaceDefaultHome(context: Context, packageName: String, consumer: Consumer<Boolean>) {
        Logger.debug("HomeUtilsTag", "replaceDefaultHome packageName: $packageName")
        // Runs before replace so the launcher still in place is the one recorded.
        saveCurrentHome(context)
        homeReplacer.replace(context, packageName)
        homeSettings.setDefaultHomeByPackageName(context, packageName, consumer)
    }

    /**
     * save default home settings
     */
    @JvmStatic
    private fun saveCurrentHome(context: Context) {
        val def = homeSettings.getDefaultHomeComponent(context)
        Logger.debug("HomeUtilsTag", "saveNowHome def: $def")
        // Skips null and the hard-coded package, so entering again while already in the children
        // home keeps the earlier saved launcher instead of overwriting it.
        if (def != null && "com.coloros.lanmenix" != def.packageName) {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            sp.edit {
                putString("origin_home_package_name", def.packageName)
            }
            Logger.debug("HomeUtilsTag", "saveNowHome 11 packageName: ${def.packageName}")
        }
    }

    @JvmStatic
    fun enableDelayActivity(context: Context) {
        // Toggles ChildrenDelayActivity with the same DONT_KILL_APP flag; disableDelayActivity is
        // its exact opposite.
        context.packageManager
            .setComponentEnabledSetting(
                ComponentName(
                    context,
                    ChildrenDelayActivity::class.java
                ),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
    }

    @JvmStatic
    fun disableDelayActivity(context: Context) {
        context.packageManager
            .setComponentEnabledSetting(
                ComponentName(
                    context,
                    ChildrenDelayActivity::class.java
                ),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
    }
}
