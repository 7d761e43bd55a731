/*
 * Subclass that lets ChildrenProvider handle call, then logs the method name at debug level and
 * returns the parent's bundle unchanged.
 */
package com.coloros.lanmenix.provider;

import android.os.Bundle;

import log.Logger;

public class OplusChildrenProvider extends ChildrenProvider {

    @Override
    public Bundle call(String str, String str2, Bundle bundle) {
        Bundle call = super.call(str, str2, bundle);
        Logger.debug("OplusChildrenProvider", "call " + str);
        return call;
    }
}
