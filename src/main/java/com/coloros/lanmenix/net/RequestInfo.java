/*
 * Mutable request body holding a list of package names, stored and returned by reference without
 * copying; @Keep stops code shrinking from removing or renaming it.
 */
package com.coloros.lanmenix.net;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class RequestInfo {
    private List<String> pkgList;

    public RequestInfo(List<String> pkgList) {
        super();
        this.pkgList = pkgList;
    }

    public final List<String> getPkgList() {
        return this.pkgList;
    }

    public final void setPkgList(List<String> list) {
        this.pkgList = list;
    }
}
