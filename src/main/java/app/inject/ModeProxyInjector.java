package app.inject;

import com.coloros.lanmenix.RalraRenProxy;

/**
 * RalraRenProxyBase.injectOnce casts e() to this, so its component must implement it.
 */
public interface ModeProxyInjector {
    void injectModeProxy(RalraRenProxy proxy);
}
