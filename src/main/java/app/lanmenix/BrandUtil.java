/*
 * Reads the vendor brand system property, falls back to "OPPO" when the read throws, and reduces
 * the result to one of three labels. isOppo, isRealme and isOnePlus each call getBrand again, so
 * every check re-reads the property and writes a log line.
 */
package app.lanmenix;

import com.oplus.wrapper.os.SystemProperties;

import log.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BrandUtil {

    public static final BrandUtil INSTANCE = new BrandUtil();

    private static final String TAG = "BrandUtil";

    public static final String getBrand() {
        String brand = "OPPO";
        String value;
        Throwable error = null;

        try {
            value = SystemProperties.get("ro.product.vendor.brand", "OPPO");
            Intrinsics.checkNotNullExpressionValue(value, "get(...)");
        } catch (Throwable e) {
            error = e;
            value = "OPPO";
        }

        if (error != null) {
            Logger.error(TAG, "getBrand err = " + error);
        } else {
            brand = value;
        }

        Logger.log(TAG, "getBrand brand = " + brand);
        // Normalizing happens after logging, so the log shows the raw property value rather than
        // the label that is returned.
        return normalizeBrand(brand);
    }

    public static final boolean isOppo() {
        return StringsKt.equals("OPPO", getBrand(), true);
    }

    public static final boolean isRealme() {
        return StringsKt.equals("REALME", getBrand(), true);
    }

    public static final boolean isOnePlus() {
        return StringsKt.equals("ONEPLUS", getBrand(), true);
    }

    public static final String normalizeBrand(String brand) {
        Intrinsics.checkNotNullParameter(brand, "brand");
        // Matching is exact and case-sensitive: "OnePlus" gives "ONEPLUS", "realme" gives
        // "REALME", and any other string gives "OPPO".
        return Intrinsics.areEqual(brand, "OnePlus") ? "ONEPLUS" : Intrinsics.areEqual(brand, "realme") ? "REALME" : "OPPO";
    }

}
