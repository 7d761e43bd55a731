package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import cachekey.CacheKey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.HashUtil;

public final class UiModeSignature implements CacheKey {

    public final CacheKey signature;
    public final int uiMode;

    public UiModeSignature(int uiMode, CacheKey signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    public static CacheKey fromContext(Context context) {
        CacheKey signature = AppVersionSignature.getSignature(context);
        // Only the night bits of uiMode are kept, so other UI mode changes do not alter the key.
        int uiMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, signature);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        signature.updateDigest(messageDigest);
        // Writes uiMode as four big-endian bytes after the wrapped signature; swapping this order
        // changes every digest.
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) obj;
            return this.uiMode == other.uiMode && this.signature.equals(other.signature);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(signature, uiMode);
    }
}
