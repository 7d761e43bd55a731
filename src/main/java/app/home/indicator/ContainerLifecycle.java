/*
 * Sets the contract for code that places content into a FrameLayout, rebuilds it on a
 * configuration change and is torn down. The nested defaults give implementers bodies to delegate
 * to; only the configuration default does any work.
 */
package app.home.indicator;

import android.content.res.Configuration;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public interface ContainerLifecycle {

    void attach(FrameLayout container);


    void detach();


    void onConfigurationChanged(Configuration newConfig);


    void destroy();

    abstract class ContainerLifecycleDefaults {

        public static void onConfigurationChangedDefault(
                ContainerLifecycle thiz, Configuration newConfig) {
            // Its only work is to throw if newConfig is null.
            Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        }

        public static void detachDefault(ContainerLifecycle thiz) {
        }

        public static void destroyDefault(ContainerLifecycle thiz) {
        }
    }
}
