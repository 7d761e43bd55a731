/*
 * Wraps two PackageManager calls as epona Requests that name the class and member, then reads the
 * value stored under the response's "result" key. MATCH_ANY_USER is fetched once, when the class
 * loads.
 */
package compat;

import android.util.Log;

import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.epona.c_2;

import version.VersionChecker;

public abstract class PackageManagerNative
{
    public static final String TAG = "PackageManagerNative";

    public static int MATCH_ANY_USER = getMatchAnyUser();

    public static int getMatchAnyUser() {
        Request request = new Request.b_2()
                .c("android.content.pm.PackageManager")
                .b("MATCH_ANY_USER")
                .a();
        Response response = c_2.o(request).d();
        // When t() is false, a warning is logged and -1 is returned, so MATCH_ANY_USER holds -1
        // after a failed lookup.
        if (response.t()) {
            return response.r().getInt("result");
        } else {
            Log.w(TAG, "getMatchAnyUser: response failed");
        }
        return -1;
    }
    public static java.lang.String[] setDistractingPackageRestrictions(java.lang.String[] packages, int restrictionFlags) {
        Request request;
        Response response;

        // Runs VersionChecker.check(22) before the request is built. packages and restrictionFlags
        // are sent as named entries, and a failed response has its s() value logged and yields
        // null.
        VersionChecker.check(22);
        request = new Request.b_2()
                .c("android.content.pm.PackageManager")
                .b("setDistractingPackageRestrictionsAsUser").h("packages", packages).e("restrictionFlags", restrictionFlags)
                .a();
        response = c_2.o(request).d();
        if (response.t()) {
            return response.r().getStringArray("result");
        } else {
            Log.w(TAG, "response error:"+response.s());
            return null;
        }
    }

}
