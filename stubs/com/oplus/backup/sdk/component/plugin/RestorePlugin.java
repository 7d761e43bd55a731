// Stand-in for the maker's restore plugin base: the backup host calls these steps in turn. The plugin
// reads the backed-up files through getFileDescriptor.
package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class RestorePlugin {
    /** Held so the descriptors handed out stay open until the plugin ends. */
    private final List<ParcelFileDescriptor> openFiles = new ArrayList<>();

    public void onCreate(Context context, BRPluginHandler handler, BREngineConfig config) {
    }

    public abstract Bundle onPrepare(Bundle bundle);

    public abstract Bundle onPreview(Bundle bundle);

    public abstract void onRestore(Bundle bundle);

    public abstract void onPause(Bundle bundle);

    public abstract void onContinue(Bundle bundle);

    public abstract void onCancel(Bundle bundle);

    public abstract Bundle onDestroy(Bundle bundle);

    /** Opens the file in the ParcelFileDescriptor mode given; null when it is missing. */
    public FileDescriptor getFileDescriptor(String path, int mode) {
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), mode);
            openFiles.add(descriptor);
            return descriptor.getFileDescriptor();
        } catch (IOException e) {
            return null;
        }
    }
}
