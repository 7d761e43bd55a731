/*
 * Immutable response of status code, message and string list, kept from shrinking by @Keep.
 */
package com.coloros.lanmenix.net;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class ResponseInfo {
    private final String message;
    private final int code;
    private final List<String> data;

    /**
     * The list is stored as given, not copied, so caller changes show through getData.
     */
    public ResponseInfo(int code, String message, List<String> list) {
        super();
        this.code = code;
        this.message = message;
        this.data = list;
    }

    public final int getCode() {
        return this.code;
    }

    public final List<String> getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }
}
