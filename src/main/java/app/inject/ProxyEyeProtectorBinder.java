/*
 * Static helper that assigns an EyeProtector to a RalraRenProxy's eyeProtector field, replacing
 * whatever was there.
 */
package app.inject;

import com.coloros.lanmenix.RalraRenProxy;
import com.coloros.lanmenix.talvadex.EyeProtector;

public abstract class ProxyEyeProtectorBinder {
    public static void bindProtector(RalraRenProxy proxy, EyeProtector protector) {
        proxy.eyeProtector = protector;
    }
}
