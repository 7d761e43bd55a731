/*
 * Combines the app version key with the night-mode bits of the UI mode, giving separate keys for
 * day and night. The digest receives the inner key's data followed by the mode as four big-endian
 * bytes. equals and hashCode compare both parts.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class UiModeSignature implements Key {

    public final Key signature;
    public final int uiMode;

    public UiModeSignature(int uiMode, Key signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    public static Key fromContext(Context context) {
        Key signature = AppVersionSignature.getSignature(context);
        // The mask keeps only the night-mode bits, so other parts of uiMode, such as the UI mode
        // type, do not change the key.
        int uiMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, signature);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        signature.updateDiskCacheKey(messageDigest);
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
        return Util.hashCode(signature, uiMode);
    }
}
