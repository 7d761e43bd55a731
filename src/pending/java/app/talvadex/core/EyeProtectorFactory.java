package app.talvadex.core;

import android.app.Application;

import com.coloros.lanmenix.talvadex.EyeProtector;

import db.e_2;

public abstract class EyeProtectorFactory implements e_2 {
    /**
     * Each call builds a new EyeProtector; no instance is cached here.
     */
    public static EyeProtector createEyeProtector(Application context) {
        return new EyeProtector(context);
    }
}
