// Stand-in for the maker's backup plugin base: the backup host calls these steps in turn. The plugin
// writes its files through getFileDescriptor, which creates the file (and its folders) afresh.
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

public abstract class BackupPlugin {
    private Context context;
    /** Held so the descriptors handed out stay open until the plugin ends. */
    private final List<ParcelFileDescriptor> openFiles = new ArrayList<>();

    public void onCreate(Context context, BRPluginHandler handler, BREngineConfig config) {
        this.context = context;
    }

    public abstract Bundle onPrepare(Bundle bundle);

    public abstract Bundle onPreview(Bundle bundle);

    public abstract void onBackup(Bundle bundle);

    public abstract void onPause(Bundle bundle);

    public abstract void onContinue(Bundle bundle);

    public abstract void onCancel(Bundle bundle);

    public abstract Bundle onDestroy(Bundle bundle);

    public Context getContext() {
        return context;
    }

    /** Opens the file for writing, emptied; null when it can't be created. */
    public FileDescriptor getFileDescriptor(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_WRITE_ONLY
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            openFiles.add(descriptor);
            return descriptor.getFileDescriptor();
        } catch (IOException e) {
            return null;
        }
    }
}
