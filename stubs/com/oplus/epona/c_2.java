// Stand-in for the entry of the maker's cross-process call framework (scrambled name c_2; o() makes
// a call, whose d() executes it). The system-side providers aren't here: the package manager
// requests the code sends are handed on to this process's PackageManager, and any other request
// fails with a message.
package com.oplus.epona;

import android.app.ActivityThread;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class c_2 {
    private c_2() {
    }

    public static Call o(Request request) {
        return new Call(request);
    }

    public static final class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        /** Executes the call. */
        public Response d() {
            Bundle result = new Bundle();
            if ("android.content.pm.PackageManager".equals(request.component)) {
                if ("MATCH_ANY_USER".equals(request.action)) {
                    result.putInt("result", PackageManager.MATCH_ANY_USER);
                    return new Response(true, result, null);
                }
                if ("setDistractingPackageRestrictionsAsUser".equals(request.action)) {
                    PackageManager packageManager = ActivityThread.currentApplication().getPackageManager();
                    result.putStringArray("result", packageManager.setDistractingPackageRestrictions(
                            request.params.getStringArray("packages"), request.params.getInt("restrictionFlags")));
                    return new Response(true, result, null);
                }
            }
            return new Response(false, result, "no provider for " + request.component + "/" + request.action);
        }
    }
}
