// Stand-in for the maker's backup host side of a plugin: it receives the plugin's progress.
package com.oplus.backup.sdk.component;

import android.os.Bundle;

public interface BRPluginHandler {
    void updateProgress(Bundle progress);
}
