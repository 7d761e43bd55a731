/*
 * Builds and hands out the app's dependency graph as a tree of components (application,
 * activity-retained, activity, fragment and view model), each created through a builder that
 * checks its required input before `build()`. The application component creates nine lazily built
 * singletons through one id-dispatching provider: an eye protector wired to distance and pose
 * detectors over a shared AON manager wrapper, plus repository, utils, state adapter and aux
 * objects built from the application context. Lower components keep references to their parents
 * and read those singletons from them, so every activity, fragment and view model sees the same
 * instances. Injection methods take each singleton and pass it to a static injector or binder for
 * the target class. View models are looked up by class-name key and created fresh on each request.
 */
package com.coloros.lanmenix;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import adapter.ChildrenAuxImpl;
import adapter.ChildrenRepositoryImpl;
import adapter.ChildrenUtilsImpl;
import dependency.adapter.DepApiAdapterImpl;

import app.aon.AonDistanceDetector;
import app.aon.AonManagerWrapper;
import app.aon.AonPoseDetector;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import bootwizard.BootWizardGuideInjector;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import com.aiunit.aon.core.AONManager;
import com.coloros.lanmenix.bootwizard.ChildrenBootWizardGuideActivity;
import com.coloros.lanmenix.talvadex.TalvaDexController;
import com.coloros.lanmenix.talvadex.EyeProtector;
import com.coloros.lanmenix.home.KidHomeActivity;
import com.coloros.lanmenix.view.ChildParentManagerActivity;
import com.coloros.lanmenix.view.ChildrenDelayActivity;
import com.coloros.lanmenix.view.ChildrenSettingsActivity;
import com.coloros.lanmenix.view.TalvaDexHintActivity;
import com.coloros.lanmenix.view.EyeProtectionActivity;
import com.coloros.lanmenix.view.viewmodel.ChildrenBootWizardViewModel;
import com.coloros.lanmenix.view.viewmodel.ChildrenSettingsViewModel;
import com.coloros.childrenspace.view.viewmodel.TalvaDexHintViewModel;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import dependency.ChildrenAux;
import dependency.ChildrenRepository;
import dependency.DepApiAdapter;
import dependency.ChildrenUtils;

import app.lanmenix.fragment.EyeProtectionFragment;
import app.lanmenix.fragment.FragmentDependencyInjector;
import app.lanmenix.fragment.FragmentStateInjector;
import app.lanmenix.fragment.ParentSettingsFragment;

import distance.DistanceDetector;

import home.KidHomeDepInjector;

import app.inject.ActivityComponentBase;
import app.inject.ServiceComponentBase;
import app.inject.AppTalvaDexBinder;
import app.inject.FragmentComponentBase;
import app.inject.ViewComponentBase;
import app.inject.ReceiverComponentBase;
import app.inject.ProxyEyeProtectorBinder;

import app.lanmenix.viewmodel.ChildrenBootWizardViewModelClass;
import app.lanmenix.viewmodel.ChildrenSettingsViewModelClass;
import app.lanmenix.viewmodel.TalvaDexHintViewModelClass;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import modules.ActivityRetainedModule;
import modules.AonManagerModule;

import app.talvadex.core.EyeProtectorBinder;
import app.talvadex.core.EyeProtectorFactory;

import pose.PoseDetector;

import views.ChildrenDelayEyeProtectorInjector;
import views.ChildrenSettingsStateInjector;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Entry point for the graph; callers obtain a Builder through `builder()`, set the application
 * context module and call `build()` once to get the root component.
 */
public abstract class DaggerAppComponent {
    /**
     * Returns a new, empty Builder on each call, so separate calls produce independent graphs with
     * their own singletons.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only the ApplicationContextModule can be set from outside. ActivityRetainedModule is always
     * defaulted inside build().
     */
    public static final class Builder {
        /**
         * Stays null until `setAppModule` is called; `build()` rejects a null value.
         */
        private ApplicationContextModule appModule;
        private ActivityRetainedModule activityRetainedModule;

        private Builder() {
        }

        /**
         * A null argument fails at once with NullPointerException from `checkNotNull`; calling
         * this again replaces the earlier module, and only the last one reaches `build()`.
         */
        public Builder setAppModule(ApplicationContextModule appModule) {
            this.appModule = (ApplicationContextModule) Preconditions.checkNotNull(appModule);
            return this;
        }

        public ViewComponentBase build() {
            // setAppModule must be called before build(). The ApplicationContextModule supplies the
            // application and context for every binding that needs one.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
            if (activityRetainedModule == null) {
                this.activityRetainedModule = new ActivityRetainedModule();
            }
            // Each `build()` call makes a new AppComponentImpl, so calling it twice yields two
            // graphs whose singleton providers do not share instances.
            return new AppComponentImpl(appModule, activityRetainedModule);
        }
    }

    /**
     * Root component: owns the application-wide providers and passes itself down to every child
     * builder, which reads bindings through it.
     */
    private static final class AppComponentImpl extends ViewComponentBase {
        /**
         * The AON chain runs manager (id 3) to wrapper (id 2) to the distance detector (id 1) and
         * pose detector (id 4), which in turn feed the eye protector (id 0).
         */
        private Provider aonManagerProvider;
        private Provider aonOperatorProvider;
        private Provider eyeProtectorHelperProvider;
        private Provider eyeProtectorCacheProvider;
        private Provider eyeProtectorProvider;
        private Provider childrenRepositoryProvider;
        private Provider childrenUtilsProvider;
        private Provider childrenStateProvider;
        private Provider childrenAuxProvider;
        /**
         * Self reference handed to SwitchingProvider and child builders so they can reach the
         * provider fields and modules stored below.
         */
        private final AppComponentImpl appComponentImpl = this;
        private final ApplicationContextModule appModule;
        private final ActivityRetainedModule activityRetainedModule;

        /**
         * The modules are stored before `initialize` runs because the providers read `appModule`
         * and `activityRetainedModule` from this instance when `get()` is first called.
         */
        private AppComponentImpl(ApplicationContextModule appModule2, ActivityRetainedModule activityRetainedModule2) {
            this.appModule = appModule2;
            this.activityRetainedModule = activityRetainedModule2;
            initialize(appModule2, activityRetainedModule2);
        }

        /**
         * `DoubleCheck.provider` wraps each SwitchingProvider so its binding is built on the first
         * `get()` and the same object is returned afterwards, giving one instance per component.
         */
        private void initialize(ApplicationContextModule appModule2, ActivityRetainedModule activityRetainedModule2) {
            // Assignment order does not decide build order: SwitchingProvider reads the other
            // provider fields only inside `get()`, so a dependency assigned later, such as
            // `aonOperatorProvider` for id 1, is already set once the constructor has returned.
            this.aonManagerProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 3));
            this.aonOperatorProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 2));
            this.eyeProtectorHelperProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 1));
            this.eyeProtectorCacheProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 4));
            // First `get()` here builds the eye protector, then `injectEyeProtectorMembers` pulls
            // ids 1 and 4, and both of those pull id 2, which pulls id 3, so one call can create
            // five singletons.
            this.eyeProtectorProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 0));
            this.childrenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 5));
            this.childrenUtilsProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 6));
            this.childrenStateProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 7));
            this.childrenAuxProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponentImpl, 8));
        }

        @Override
        public void injectApplication(ChildrenApplication childrenApplication) {
            // The application receives the eye protector through `injectChildrenApplication`; this
            // triggers the whole AON chain if nothing has requested it yet.
            injectChildrenApplication(childrenApplication);
        }

        @Override
        public TalvaDexController getTalvaDexController() {
            // The same eyeProtectorProvider object is cast to TalvaDexController here and to
            // EyeProtector in other places. Whatever createEyeProtector returns must therefore
            // satisfy both types.
            return (TalvaDexController) this.eyeProtectorProvider.get();
        }

        @Override
        public Set getDisableFragmentGetContextFix() {
            // Returns the immutable empty set on every call, so there are no entries for callers
            // to read or add.
            return Collections.emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a fresh builder; every retained component it builds shares this
            // component's singletons but gets its own lifecycle provider.
            return new ActivityRetainedCBuilder(this.appComponentImpl);
        }

        @Override
        public ChildrenRepository getChildrenRepository() {
            // Repeated calls return the same ChildrenRepositoryImpl, since the provider is
            // memoized.
            return (ChildrenRepository) this.childrenRepositoryProvider.get();
        }

        @Override
        public ChildrenUtils getChildrenUtils() {
            return (ChildrenUtils) this.childrenUtilsProvider.get();
        }

        @Override
        public DepApiAdapter getChildrenState() {
            // Exposes the id 7 singleton, the same DepApiAdapterImpl that the home, settings and
            // boot wizard activities and ParentSettingsFragment receive.
            return (DepApiAdapter) this.childrenStateProvider.get();
        }

        @Override
        public ChildrenAux getChildrenAux() {
            return (ChildrenAux) this.childrenAuxProvider.get();
        }

        private ChildrenApplication injectChildrenApplication(ChildrenApplication childrenApplication) {
            // The application and every activity that takes the eye protector get this one object,
            // because `eyeProtectorProvider` is memoized.
            AppTalvaDexBinder.bindEyeProtector(childrenApplication, (TalvaDexController) this.eyeProtectorProvider.get());
            return childrenApplication;
        }

        /**
         * Runs only from SwitchingProvider id 0, on the object `createEyeProtector` returns and
         * before `DoubleCheck` caches it, so callers never see an eye protector without its
         * distance helper and pose source set.
         */
        private EyeProtector injectEyeProtectorMembers(EyeProtector eyeProtector) {
            // Id 1 produces an AonDistanceDetector, so that class must stay assignable to
            // DistanceDetector or this cast throws ClassCastException.
            EyeProtectorBinder.setStateHelper(eyeProtector, (DistanceDetector) this.eyeProtectorHelperProvider.get());
            EyeProtectorBinder.setStateSource(eyeProtector, (PoseDetector) this.eyeProtectorCacheProvider.get());
            return eyeProtector;
        }

        // Creates the singleton binding selected by switchingId.
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl appComponentImpl;
            private final int switchingId;

            SwitchingProvider(AppComponentImpl appComponentImpl2, int switchingId2) {
                this.appComponentImpl = appComponentImpl2;
                this.switchingId = switchingId2;
            }

            @Override
            public Object get() {
                // Example: `get()` with id 2 reads `aonManagerProvider`, whose first `get()`
                // builds id 3 from the module, then wraps that AONManager in a new
                // AonManagerWrapper.
                int i = this.switchingId;
                if (i == 0) {
                    // The factory receives the Application from the context module, and the result
                    // is member-injected before it is returned and cached.
                    return this.appComponentImpl.injectEyeProtectorMembers(EyeProtectorFactory.createEyeProtector(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule)));
                }
                if (i == 1) {
                    // Ids 1 and 4 both read `aonOperatorProvider`, so the distance and pose
                    // detectors share one AonManagerWrapper and, through it, one AONManager.
                    return new AonDistanceDetector(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule), (AonManagerWrapper) this.appComponentImpl.aonOperatorProvider.get());
                }
                if (i == 2) {
                    return new AonManagerWrapper((AONManager) this.appComponentImpl.aonManagerProvider.get());
                }
                if (i == 3) {
                    // The only binding that uses `activityRetainedModule`, the module `build()`
                    // creates when none is set.
                    return AonManagerModule.provideAonManager(this.appComponentImpl.activityRetainedModule);
                }
                if (i == 4) {
                    return new AonPoseDetector(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule), (AonManagerWrapper) this.appComponentImpl.aonOperatorProvider.get());
                }
                if (i == 5) {
                    // Ids 5 to 8 each need only the application context and depend on no other
                    // provider here, so they can be built in any order.
                    return new ChildrenRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule));
                }
                if (i == 6) {
                    return new ChildrenUtilsImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule));
                }
                if (i == 7) {
                    return new DepApiAdapterImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule));
                }
                if (i == 8) {
                    return new ChildrenAuxImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule));
                }
                // Only reached if a provider is created with an id outside 0 to 8; every id
                // assigned in `initialize` has a branch above.
                throw new AssertionError(this.switchingId);
            }
        }
    }

    /**
     * Builds the retained component; `savedStateHandleHolder` must be called before `build()`.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl appComponentImpl;
        private SavedStateHandleHolder componentManager;

        private ActivityRetainedCBuilder(AppComponentImpl appComponentImpl2) {
            this.appComponentImpl = appComponentImpl2;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder componentManager2) {
            // A null holder fails here with NullPointerException instead of at `build()`.
            this.componentManager = (SavedStateHandleHolder) Preconditions.checkNotNull(componentManager2);
            return this;
        }

        @Override
        public ServiceComponentBase build() {
            // Throws IllegalStateException if `savedStateHandleHolder` was never called.
            Preconditions.checkBuilderRequirement(this.componentManager, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(this.appComponentImpl, this.componentManager);
        }
    }

    /**
     * Middle level of the tree: it adds only a lifecycle binding and passes the application
     * component down to activity builders.
     */
    private static final class ActivityRetainedCImpl extends ServiceComponentBase {
        private Provider activityRetainedLifecycleProvider;
        private final ActivityRetainedCImpl activityRetainedCImpl = this;
        private final AppComponentImpl appComponentImpl;

        private ActivityRetainedCImpl(AppComponentImpl appComponentImpl2, SavedStateHandleHolder componentManager) {
            this.appComponentImpl = appComponentImpl2;
            initialize(componentManager);
        }

        private void initialize(SavedStateHandleHolder componentManager) {
            // Memoized per retained component, so each instance of this class has one lifecycle
            // object, separate from those of other retained components.
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new RetainedSwitchingProvider(this.appComponentImpl, this.activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity component built from here shares this retained component and the root,
            // so activities under the same retained scope get the same lifecycle object.
            return new ActivityCBuilder(this.appComponentImpl, this.activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) this.activityRetainedLifecycleProvider.get();
        }

        private static final class RetainedSwitchingProvider implements Provider {
            private final AppComponentImpl appComponentImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final int switchingId;

            RetainedSwitchingProvider(AppComponentImpl appComponentImpl2, ActivityRetainedCImpl activityRetainedCImpl2, int switchingId2) {
                this.appComponentImpl = appComponentImpl2;
                this.activityRetainedCImpl = activityRetainedCImpl2;
                this.switchingId = switchingId2;
            }

            @Override
            public Object get() {
                // Id 0 is the only one created in `initialize`; any other value falls through to
                // the AssertionError.
                if (this.switchingId == 0) {
                    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                }
                throw new AssertionError(this.switchingId);
            }
        }
    }

    /**
     * Requires `activity` to be set before `build()`; a null argument is rejected with
     * NullPointerException.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private Activity activity;

        private ActivityCBuilder(AppComponentImpl appComponentImpl2, ActivityRetainedCImpl activityRetainedCImpl2) {
            this.appComponentImpl = appComponentImpl2;
            this.activityRetainedCImpl = activityRetainedCImpl2;
        }

        @Override
        public ActivityCBuilder activity(Activity activity2) {
            this.activity = (Activity) Preconditions.checkNotNull(activity2);
            return this;
        }

        @Override
        public ActivityComponentBase build() {
            // Throws IllegalStateException when `activity` was never set.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityCImpl(this.appComponentImpl, this.activityRetainedCImpl, this.activity);
        }
    }

    /**
     * Activity-level component: it injects activities from the root singletons and creates
     * fragment builders and the view model factory.
     */
    private static final class ActivityCImpl extends ActivityComponentBase {
        private final ActivityCImpl activityCImpl = this;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final AppComponentImpl appComponentImpl;

        private ActivityCImpl(AppComponentImpl appComponentImpl2, ActivityRetainedCImpl activityRetainedCImpl2, Activity activity) {
            this.appComponentImpl = appComponentImpl2;
            this.activityRetainedCImpl = activityRetainedCImpl2;
        }

        public Set getViewModelKeys() {
            // Builds a new set with three entries on every call; these class names tell the
            // factory which view models this component can create.
            return SetBuilder.newSetBuilder(3).add(ChildrenBootWizardViewModelClass.getClassName()).add(ChildrenSettingsViewModelClass.getClassName()).add(TalvaDexHintViewModelClass.getClassName()).build();
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // A new key set and a new ViewModelCBuilder are created on each call; that builder
            // later produces a ViewModelCImpl for each view model request.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(this.appComponentImpl, this.activityRetainedCImpl));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Fragment components carry this activity component along with its parents, so
            // fragments resolve bindings through the same root.
            return new FragmentCBuilder(this.appComponentImpl, this.activityRetainedCImpl, this.activityCImpl);
        }

        @Override
        public void injectHomeActivity(KidHomeActivity kidHomeActivity) {
            injectKidHomeActivity(kidHomeActivity);
        }

        @Override
        public void injectDelayActivity(ChildrenDelayActivity childrenDelayActivity) {
            injectChildrenDelayActivity(childrenDelayActivity);
        }

        @Override
        public void injectModeProxy(RalraRenProxy ralraRenProxy) {
            // The proxy is bound to the shared eye protector through ProxyEyeProtectorBinder, the
            // same instance the application holds.
            injectRalraRenProxy(ralraRenProxy);
        }

        /**
         * Nothing is injected into this activity; the call returns without touching it.
         */
        @Override
        public void injectChildParentManagerActivity(ChildParentManagerActivity childParentManagerActivity) {
        }

        @Override
        public void injectSettingsActivity(ChildrenSettingsActivity childrenSettingsActivity) {
            injectChildrenSettingsActivity(childrenSettingsActivity);
        }

        /**
         * Nothing is injected here either; this activity gets no bindings from this component.
         */
        @Override
        public void injectTalvaDexHintActivity(TalvaDexHintActivity talvaDexHintActivity) {
        }

        @Override
        public void injectBootWizardGuideActivity(ChildrenBootWizardGuideActivity childrenBootWizardGuideActivity) {
            injectChildrenBootWizardGuideActivity(childrenBootWizardGuideActivity);
        }

        /**
         * Empty as well: no eye protector or other binding is handed to this activity.
         */
        @Override
        public void injectEyeProtectionActivity(EyeProtectionActivity eyeProtectionActivity) {
        }

        private KidHomeActivity injectKidHomeActivity(KidHomeActivity kidHomeActivity) {
            // This cast names the concrete class, so id 7 must keep producing DepApiAdapterImpl.
            // Any other DepApiAdapter implementation would throw ClassCastException here, though
            // the DepApiAdapter casts elsewhere would still pass.
            KidHomeDepInjector.injectDepApi(kidHomeActivity, (DepApiAdapterImpl) this.appComponentImpl.childrenStateProvider.get());
            return kidHomeActivity;
        }

        private ChildrenDelayActivity injectChildrenDelayActivity(ChildrenDelayActivity childrenDelayActivity) {
            // This is the same eye protector instance used by the application, the mode proxy and
            // TalvaDexHintViewModel, as far as eyeProtectorProvider returns one shared value.
            ChildrenDelayEyeProtectorInjector.injectEyeProtector(childrenDelayActivity, (EyeProtector) this.appComponentImpl.eyeProtectorProvider.get());
            return childrenDelayActivity;
        }

        private RalraRenProxy injectRalraRenProxy(RalraRenProxy ralraRenProxy) {
            // The cast to EyeProtector relies on the id 0 object implementing both EyeProtector
            // and TalvaDexController.
            ProxyEyeProtectorBinder.bindProtector(ralraRenProxy, (EyeProtector) this.appComponentImpl.eyeProtectorProvider.get());
            return ralraRenProxy;
        }

        private ChildrenSettingsActivity injectChildrenSettingsActivity(ChildrenSettingsActivity childrenSettingsActivity) {
            // Uses the same instance as the home activity, because `childrenStateProvider` is
            // memoized at the root.
            ChildrenSettingsStateInjector.injectChildrenState(childrenSettingsActivity, (DepApiAdapter) this.appComponentImpl.childrenStateProvider.get());
            return childrenSettingsActivity;
        }

        private ChildrenBootWizardGuideActivity injectChildrenBootWizardGuideActivity(ChildrenBootWizardGuideActivity childrenBootWizardGuideActivity) {
            // Same shared state adapter as the settings and home activities.
            BootWizardGuideInjector.injectChildrenState(childrenBootWizardGuideActivity, (DepApiAdapter) this.appComponentImpl.childrenStateProvider.get());
            return childrenBootWizardGuideActivity;
        }
    }

    /**
     * `fragment` must be set before `build()`; a null value is rejected at once with
     * NullPointerException.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final AppComponentImpl appComponentImpl;
        private final ActivityCImpl activityCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private Fragment fragment;

        private FragmentCBuilder(AppComponentImpl appComponentImpl2, ActivityRetainedCImpl activityRetainedCImpl2, ActivityCImpl activityCImpl2) {
            this.appComponentImpl = appComponentImpl2;
            this.activityRetainedCImpl = activityRetainedCImpl2;
            this.activityCImpl = activityCImpl2;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment2) {
            this.fragment = (Fragment) Preconditions.checkNotNull(fragment2);
            return this;
        }

        @Override
        public FragmentComponentBase build() {
            // Throws IllegalStateException when `fragment` was never set.
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentCImpl(this.appComponentImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragment);
        }
    }

    /**
     * Fragment-level component; it keeps no providers of its own and reads only root singletons.
     */
    private static final class FragmentCImpl extends FragmentComponentBase {
        private final FragmentCImpl fragmentCImpl = this;
        private final ActivityCImpl activityCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final AppComponentImpl appComponentImpl;

        private FragmentCImpl(AppComponentImpl appComponentImpl2, ActivityRetainedCImpl activityRetainedCImpl2, ActivityCImpl activityCImpl2, Fragment fragment) {
            this.appComponentImpl = appComponentImpl2;
            this.activityRetainedCImpl = activityRetainedCImpl2;
            this.activityCImpl = activityCImpl2;
        }

        @Override
        public void injectParentSettingsFragment(ParentSettingsFragment parentSettingsFragment) {
            injectSettingsFragment(parentSettingsFragment);
        }

        @Override
        public void injectEyeProtectionFragment(EyeProtectionFragment eyeProtectionFragment) {
            // Dispatches to `injectChildrenFragment`, which gives the fragment the ChildrenAux
            // singleton.
            injectChildrenFragment(eyeProtectionFragment);
        }

        /**
         * Both fragment injections take application-level bindings: DepApiAdapter for this
         * fragment and ChildrenAux for EyeProtectionFragment.
         */
        private ParentSettingsFragment injectSettingsFragment(ParentSettingsFragment parentSettingsFragment) {
            FragmentDependencyInjector.injectDependency(parentSettingsFragment, (DepApiAdapter) this.appComponentImpl.childrenStateProvider.get());
            return parentSettingsFragment;
        }

        private EyeProtectionFragment injectChildrenFragment(EyeProtectionFragment eyeProtectionFragment) {
            // The aux singleton is built from the application context on first use and shared by
            // every EyeProtectionFragment.
            FragmentStateInjector.injectStateHolder(eyeProtectionFragment, (ChildrenAux) this.appComponentImpl.childrenAuxProvider.get());
            return eyeProtectionFragment;
        }
    }

    /**
     * Both `savedStateHandle` and `viewModelLifecycle` must be set before `build()`.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private ViewModelLifecycle viewModelLifecycle;
        private SavedStateHandle savedStateHandle;

        private ViewModelCBuilder(AppComponentImpl appComponentImpl2, ActivityRetainedCImpl activityRetainedCImpl2) {
            this.appComponentImpl = appComponentImpl2;
            this.activityRetainedCImpl = activityRetainedCImpl2;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle2) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(savedStateHandle2);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle2) {
            this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle2);
            return this;
        }

        @Override
        public ReceiverComponentBase build() {
            // The handle is checked first, so when both are missing the IllegalStateException
            // names SavedStateHandle.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(this.appComponentImpl, this.activityRetainedCImpl, this.savedStateHandle, this.viewModelLifecycle);
        }
    }

    /**
     * Created for each view model request; it maps class names to providers for the three view
     * models.
     */
    private static final class ViewModelCImpl extends ReceiverComponentBase {
        private Provider childrenBootWizardViewModelProvider;
        private Provider childrenSettingsViewModelProvider;
        private Provider talvaDexHintViewModelProvider;
        private final ViewModelCImpl viewModelCImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        private ViewModelCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            initialize(savedStateHandle, viewModelLifecycle);
        }

        /**
         * These providers are not wrapped in DoubleCheck, so each `get()` builds a new view model
         * instead of returning a cached one.
         */
        private void initialize(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.childrenBootWizardViewModelProvider = new ViewModelSwitchingProvider(this.appComponentImpl, this.activityRetainedCImpl, this.viewModelCImpl, 0);
            this.childrenSettingsViewModelProvider = new ViewModelSwitchingProvider(this.appComponentImpl, this.activityRetainedCImpl, this.viewModelCImpl, 1);
            this.talvaDexHintViewModelProvider = new ViewModelSwitchingProvider(this.appComponentImpl, this.activityRetainedCImpl, this.viewModelCImpl, 2);
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // Returns the immutable empty map, so no view model here is built through this
            // assisted map.
            return Collections.emptyMap();
        }

        @Override
        public Map getHiltViewModelMap() {
            // A lookup by any other class name finds no provider; each key must match the fully
            // qualified name of the class its provider builds.
            return MapBuilder.newMapBuilder(3).put("com.coloros.lanmenix.view.viewmodel.ChildrenBootWizardViewModel", this.childrenBootWizardViewModelProvider).put("com.coloros.lanmenix.view.viewmodel.ChildrenSettingsViewModel", this.childrenSettingsViewModelProvider).put("com.coloros.childrenspace.view.viewmodel.TalvaDexHintViewModel", this.talvaDexHintViewModelProvider).build();
        }

        private static final class ViewModelSwitchingProvider implements Provider {
            private final AppComponentImpl appComponentImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final ViewModelCImpl viewModelCImpl;
            private final int switchingId;

            ViewModelSwitchingProvider(AppComponentImpl appComponentImpl2, ActivityRetainedCImpl activityRetainedCImpl2, ViewModelCImpl viewModelCImpl2, int switchingId2) {
                this.appComponentImpl = appComponentImpl2;
                this.activityRetainedCImpl = activityRetainedCImpl2;
                this.viewModelCImpl = viewModelCImpl2;
                this.switchingId = switchingId2;
            }

            @Override
            public Object get() {
                int i = this.switchingId;
                // Ids 0 and 1 take no arguments; only id 2 reaches the root graph.
                if (i == 0) {
                    return new ChildrenBootWizardViewModel();
                }
                if (i == 1) {
                    return new ChildrenSettingsViewModel();
                }
                if (i == 2) {
                    // Every TalvaDexHintViewModel is new, but all of them wrap the same memoized
                    // eye protector from the root component.
                    return new TalvaDexHintViewModel((EyeProtector) this.appComponentImpl.eyeProtectorProvider.get());
                }
                // Reached only for an id outside 0 to 2, which `initialize` never assigns.
                throw new AssertionError(this.switchingId);
            }
        }
    }
}
