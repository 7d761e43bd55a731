/*
 * Copies the current Configuration and, when a display density can be read, pins fontScale to 1.0
 * and densityDpi to that density. When none can be read, the copy is returned unchanged.
 */
package app.lanmenix;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;

import compat.UnSupportedApiVersionException;
import log.Logger;
import app.sysprop.SystemPropertiesCompat;

import com.coloros.lanmenix.utils.RalraRenUtils;
import com.oplus.wrapper.os.ServiceManager;
import com.oplus.wrapper.os.SystemProperties;
import com.oplus.wrapper.view.IWindowManager;

/**
 * 显示相关配置工具类
 */
public abstract class DisplayDensityUtil {

    /**
     * 获取重置字体缩放并使用系统显示密度的配置
     *
     * @param context context
     */
    public static Configuration getScaledConfiguration(Context context) {
        // Working on a copy keeps the resources' own configuration object unmodified.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());

        // Only the default display's density is read.
        int displayId = Display.DEFAULT_DISPLAY;
        int densityDpi = getDisplayDensity(displayId);
        if (densityDpi != -1) {
            // 忽略系统字体缩放
            configuration.fontScale = 1.0f;
            configuration.densityDpi = densityDpi;
        }
        return configuration;
    }

    /**
     * 读取系统显示密度，读取不到时使用初始显示密度，失败返回 -1
     */
    public static int getDisplayDensity(int displayId) {

        int displayDensity = -1;

        try {
            // The system property is read through the platform wrapper from Android 11 on and
            // through SystemPropertiesCompat before that. An unsupported-API exception leaves -1.
            if (RalraRenUtils.isAndroid11OrLater()) {
                displayDensity = SystemProperties.getInt("persist.sys.display.density", -1);
            } else {
                displayDensity = SystemPropertiesCompat.getInt("persist.sys.display.density", -1);
            }
        } catch (UnSupportedApiVersionException e) {
            Logger.error("DisplayConfigUtil", "e = " + e);
        }

        if (displayDensity == -1) {
            try {
                // Any failure reaching the window service is logged and keeps -1, which
                // getScaledConfiguration treats as no density.
                IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
                displayDensity = wm.getInitialDisplayDensity(displayId);
            } catch (Exception e) {
                Logger.error("DisplayConfigUtil", "getInitialDisplayDensity = " + e);
            }
        }
        return displayDensity;
    }
}
