package app.home.indicator;

import android.content.res.Configuration;
import android.widget.FrameLayout;

import tb.l_2;

/**
 * The implementations keep the container from attach, so attach must run before the other calls.
 */
public interface ContainerLifecycle {

    void attach(FrameLayout container);


    void detach();


    void onConfigurationChanged(Configuration newConfig);


    void destroy();

    /**
     * The detach and destroy defaults are empty, and the implementations delegate to them.
     */
    abstract class ContainerLifecycleDefaults {

        public static void onConfigurationChangedDefault(
                ContainerLifecycle thiz, Configuration newConfig) {
            l_2.e(newConfig, "newConfig");
        }

        public static void detachDefault(ContainerLifecycle thiz) {
        }

        public static void destroyDefault(ContainerLifecycle thiz) {
        }
    }
}
