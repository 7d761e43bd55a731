/*
 * Supports the launcher grid. It fills AppInfo items with a launch activity, label and framed
 * rounded icon, builds the add-app tile, reads the restricted-app package list from a content
 * provider, and starts apps with a scale-up animation. Icon sizes and frame colour come from
 * AppIconCache, which fillAppInfo also uses as a cache of finished icons keyed by componentKey, so
 * each icon is rendered once. drawRoundedIcon returns a PressableBitmapDrawable of the cache's
 * outer size, with the source centred, clipped to a rounded rectangle and stroked with a border.
 * The close helpers log and swallow exceptions, so cleanup in finally blocks cannot throw.
 */
package home.util

import android.app.ActivityOptions
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import androidx.core.content.ContextCompat
import app.quatafen.AppIconCache
import app.quatafen.AppInfo
import app.quatafen.AppShortcutInfo
import app.lanmenix.IconUtils
import app.reddot.PressableBitmapDrawable
import com.coloros.lanmenix.RalraRenProxy
import com.coloros.lanmenix.R
import log.Logger
import log.Logger as LogUtils

object LauncherUtils {

    /**
     * Provider table read by getLimitedAppList; its app_package column holds one package name per
     * row.
     */
    val limitUseAppUri: Uri =
        Uri.parse("content://com.oplus.provider.SafeProvider/limit_use_app")

    @JvmStatic
    fun closeCursor(cursor: Cursor?) {
        try {
            cursor?.run {
                if (!cursor.isClosed) {
                    cursor.close()
                }
            }
        } catch (ex: Exception) {
            LogUtils.log("LauncherUtils", "closeCursor e: $ex")
        }
    }

    @JvmStatic
    fun closeSafely(closeable: AutoCloseable?) {
        closeable?.run {
            try {
                closeable.close()
            } catch (ex: Exception) {
                LogUtils.log("LauncherUtils", "closeSafety e: $ex")
            }
        }
    }

    @JvmStatic
    fun makeScaleUpOptions(v: View): Bundle {
        val iconView = v.findViewById<View>(R.id.app_icon) ?: v
        val outsideRadius =
            AppIconCache.getInstance(v.context).getOutsideRadius().toInt()
        return ActivityOptions.makeScaleUpAnimation(
            iconView,
            outsideRadius,
            outsideRadius,
            iconView.measuredWidth - 2 * outsideRadius,
            iconView.measuredHeight - 2 * outsideRadius
        ).toBundle()
    }

    @JvmStatic
    fun createAddAppItem(context: Context, appIconCache: AppIconCache): AppShortcutInfo {
        val appItem = AppShortcutInfo(context.packageName)
        var icon: Drawable? = null
        try {
            icon = context.packageManager
                .getApplicationIcon(appItem.packageName)
        } catch (ex: PackageManager.NameNotFoundException) {
            Logger.e(
                "LauncherUtils",
                "getApplicationIcon Exception " + appItem.packageName + " : " + ex
            )
            icon = IconUtils.zoomIcon(
                context, Resources.getSystem().getDrawable(
                    android.R.drawable.sym_def_app_icon, null
                )
            )
        } catch (ex: Exception) {
            Logger.e(
                "LauncherUtils",
                "getApplicationIcon Exception " + appItem.packageName + " : " + ex
            )
        }
        appItem.intentAction =
            "intent.action.CHILDREN_MODE_PARENT_MANAGE_ADD_APP"
        appItem.className = RalraRenProxy::class.java.name

        // When the context package equals this literal, ic_add_app replaces any icon already
        // loaded; if no icon results, appIcon is left unset.
        if (context.packageName == "com.coloros.lanmenix") {
            val icon1 = ContextCompat.getDrawable(context, R.drawable.ic_add_app)
            icon = icon1
        }
        if (icon != null) {
            appItem.appIcon = roundIcon(icon, appIconCache)
        }
        appItem.appTitle = context.resources
            .getString(R.string.child_to_add_app)

        return appItem
    }

    @JvmStatic
    fun fillAppInfo(
        context: Context?,
        appItem: AppInfo,
        appIconCache: AppIconCache
    ): AppInfo {
        context?.let {
            val packageManager: PackageManager = context.packageManager
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.setPackage(appItem.packageName)
            val apps = packageManager.queryIntentActivities(intent, 0)
            if (apps.isEmpty()) return appItem

            appItem.className = apps[0].activityInfo.name
            if ("com.android.contacts" == appItem.packageName) {
                appItem.appTitle = context.getString(
                    R.string.child_contacts_and_dial
                )
            } else {
                appItem.appTitle = apps[0].loadLabel(packageManager).toString()
            }
            // On a cache hit the method returns before any icon is loaded or rounded; on a miss,
            // the rounded result is stored under the same key below.
            val cacheIcon: Drawable? = appIconCache.getIcon(appItem.componentKey)
            if (cacheIcon != null) {
                appItem.appIcon = cacheIcon
                return appItem
            }
            var icon: Drawable?
            try {
                icon = packageManager.getApplicationIcon(appItem.packageName)
            } catch (ex: PackageManager.NameNotFoundException) {
                Logger.e(
                    "LauncherUtils",
                    "getApplicationIcon Exception " + appItem.packageName + " : " + ex
                )
                // A missing package gets the zoomed system default icon, so the item still
                // receives a rounded icon and a cache entry.
                icon = IconUtils.zoomIcon(
                    context,
                    Resources.getSystem().getDrawable(
                        android.R.drawable.sym_def_app_icon, null
                    )
                )
            }
            val roundIcon = roundIcon(
                icon!!, appIconCache
            )
            appIconCache.putIcon(appItem.componentKey, roundIcon)
            appItem.appIcon = roundIcon
        }
        return appItem
    }

    @JvmStatic
    fun getLimitedAppList(context: Context): ArrayList<String> {
        val safeList = arrayListOf<String>()

        var cr: ContentProviderClient? = null
        var cursor: Cursor? = null

        try {
            // An unstable client means the death of the provider's process does not take this
            // process down with it.
            cr = context.contentResolver.acquireUnstableContentProviderClient(limitUseAppUri)
            if (cr != null) {
                cursor =
                    cr.query(limitUseAppUri, arrayOf("app_package"), null, null, null)
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val pkg = cursor.getString(0)
                        safeList.add(pkg)
                        LogUtils.log("LauncherUtils", "lanmenix: getLimitAppList pkg: $pkg")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.log(
                "LauncherUtils",
                "lanmenix: getLimitAppList, exception: $e"
            )
        } finally {
            // Runs even after a failed query; both helpers accept null, so the client and cursor
            // never need separate checks.
            closeCursor(cursor)
            closeSafely(cr)
        }
        LogUtils.log("LauncherUtils", "lanmenix: get limited app form db, size: ${safeList.size}")
        return safeList
    }

    @JvmStatic
    fun roundIcon(srcIcon: Drawable, appIconCache: AppIconCache): Drawable {
        return drawRoundedIcon(
            srcIcon,
            appIconCache.currentOutsideColor,
            appIconCache.getDrawWidth(),
            appIconCache.getDrawHeight(),
            appIconCache.getIconWidth(),
            appIconCache.getIconHeight(),
            appIconCache.getOutsideFrameWidth(),
            appIconCache.getOutsideRadius()
        )
    }

    /**
     * 绘制圆角Drawable
     */
    @JvmStatic
    private fun drawRoundedIcon(
        drawable: Drawable, frameColor: Int,
        cubeW: Int, cubeH: Int, width: Int, height: Int,
        frameWidth: Float, radius: Float
    ): Drawable {
        // 边缘空余的大小
        val iconL = (width - cubeW) / 2
        val iconT = (height - cubeH) / 2
        // The output bitmap is the full width x height, and the cubeW x cubeH source is centred in
        // it; for example, width 120 with cubeW 100 gives iconL 10.
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rectF = Rect(0, 0, cubeW, cubeH)
        // Inset by half the stroke so the border drawn last stays inside the bitmap; frameWidth 4
        // at width 120 spans 2 to 118.
        val outside = RectF(
            frameWidth / 2, frameWidth / 2,
            width.toFloat() - frameWidth / 2, height.toFloat() - frameWidth / 2
        )
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        paint.color = frameColor
        canvas.drawARGB(0, 0, 0, 0)

        drawable.setBounds(0, 0, cubeW, cubeH)
        canvas.save()
        // 中间笔的原点
        canvas.translate(iconL.toFloat(), iconT.toFloat())
        // 裁剪
        val path = Path()
        path.addRoundRect(outside, radius, radius, Path.Direction.CW) // 最后一个参数决定顺时针填充模式还是逆时针填充模式（对正圆没影响）
        canvas.clipPath(path)
        // The frame colour fills the source area first, so transparent parts of the drawable show
        // that colour instead of the background.
        canvas.drawRect(rectF, paint)
        drawable.draw(canvas)
        // Drops the translation and the clip, so the border is stroked in output coordinates over
        // the whole outer rect.
        canvas.restore()
        paint.strokeWidth = frameWidth
        paint.style = Paint.Style.STROKE
        // 绘制边框
        canvas.drawRoundRect(outside, radius, radius, paint)
        return PressableBitmapDrawable(
            output
        )
    }

    @JvmStatic
    fun launchApp(v: View, appItem: AppInfo) {
        // Starts the launch intent with the scale-up options while a detect-all, log-only
        // StrictMode VM policy is in force. The earlier policy is restored in finally even if
        // startActivity throws. The catch logs the error and retries only while isSuccess is still
        // false, that is, when setting the policy itself failed.
        val intent = appItem.createLaunchIntent()
        val opts = makeScaleUpOptions(v)
        var isSuccess = false
        try {
            val strictToCache = StrictMode.getVmPolicy()
            try {
                StrictMode.setVmPolicy(
                    StrictMode.VmPolicy.Builder().detectAll()
                        .penaltyLog().build()
                )
                isSuccess = true
                v.context.startActivity(intent, opts)
            } finally {
                StrictMode.setVmPolicy(strictToCache)
            }
        } catch (e: Exception) {
            LogUtils.log("LauncherUtils", "startActivity err! $e")
            if (!isSuccess)
                v.context.startActivity(intent, opts)
        }
    }

}
