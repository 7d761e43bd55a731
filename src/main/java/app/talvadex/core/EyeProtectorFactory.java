/*
 * Builds a new EyeProtector from the Application on every call, so callers get distinct instances.
 */
package app.talvadex.core;

import android.app.Application;

import com.coloros.lanmenix.talvadex.EyeProtector;

import dagger.internal.Factory;

public abstract class EyeProtectorFactory implements Factory<EyeProtector> {
    public static EyeProtector createEyeProtector(Application context) {
        return new EyeProtector(context);
    }
}
