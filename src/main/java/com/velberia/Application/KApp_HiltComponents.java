/*
 * Defines the Dagger component tree for the application: SingletonC is the root, and each child
 * component is hung under its parent by a small builder module listed in the parent's modules.
 * Going down, SingletonC owns ActivityRetainedC and ServiceC, ActivityRetainedC owns ActivityC and
 * ViewModelC, ActivityC owns FragmentC and ViewC, and FragmentC owns ViewWithFragmentC. Because
 * Dagger lets a subcomponent use every binding of its ancestors, a class injected at a deeper
 * level also sees the bindings above it. The injector interfaces a component implements decide
 * which classes it can fill in, and the entry-point interfaces are how Hilt's component managers
 * reach the child builders.
 */
package com.velberia.Application;

import com.velberia.Main_GeneratedInjector;
import com.velberia.course.CourseDetailActivity_GeneratedInjector;
import com.velberia.course.CourseEntryActivity_GeneratedInjector;
import com.velberia.course.CourseVideoActivity_GeneratedInjector;
import com.velberia.course.LivePlayerActivity_GeneratedInjector;
import com.velberia.course.di.CourseDatabaseModule;
import com.velberia.course.di.CourseModule;
import com.velberia.course.play.AbstractPlayFragment_GeneratedInjector;
import com.velberia.course.ui.category.CategoryCourseViewModel_HiltModules;
import com.velberia.course.ui.category.CourseCategoryListFragment_GeneratedInjector;
import com.velberia.course.ui.detail.CourseDetailPurchaseFragment_GeneratedInjector;
import com.velberia.course.ui.detail.CourseDetailViewModel_HiltModules;
import com.velberia.course.ui.list.CourseListViewModel_HiltModules;
import com.velberia.course.ui.list.CourseVideoContentListFragment_GeneratedInjector;
import com.velberia.course.ui.share.CourseShareViewModel_HiltModules;
import com.velberia.di.AppModule;
import com.velberia.di.MigrationModule;
import com.velberia.glossary.GlossaryAcceptShareDialog_GeneratedInjector;
import com.velberia.glossary.GlossaryShareDialog_GeneratedInjector;
import com.velberia.reciteword.ReciteBooksActivity_GeneratedInjector;
import com.velberia.reciteword.ReciteBooksFragment_GeneratedInjector;
import com.velberia.reciteword.ReciteLocalBooksFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class KApp_HiltComponents {
    /**
     * Private constructor: the class only groups the nested components and modules and cannot be
     * instantiated from outside.
     */
    private KApp_HiltComponents() {
    }

    /**
     * Leaf of the tree for views tied to a fragment; it lists no modules, so its bindings come
     * from FragmentC and the components above it.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        /**
         * Dagger implements this builder; ViewWithFragmentCBuilderModule binds it to the general
         * ViewWithFragmentComponentBuilder type so callers need not name this class.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Fragment-level component; each injector interface adds the inject method for one fragment or
     * dialog type, so a new type has to be listed here to be injectable. Listing
     * ViewWithFragmentCBuilderModule makes ViewWithFragmentC its child, and
     * ViewWithFragmentComponentBuilderEntryPoint is how that child's builder is fetched.
     */
    @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
    public abstract static class FragmentC implements AbstractPlayFragment_GeneratedInjector, CourseCategoryListFragment_GeneratedInjector, CourseDetailPurchaseFragment_GeneratedInjector, CourseVideoContentListFragment_GeneratedInjector, GlossaryAcceptShareDialog_GeneratedInjector, GlossaryShareDialog_GeneratedInjector, ReciteBooksFragment_GeneratedInjector, ReciteLocalBooksFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * View-level component with no modules; unlike ViewWithFragmentC it hangs off ActivityC, so it
     * sees activity bindings but none from a fragment.
     */
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * ViewModelC is a child of ActivityRetainedC, not ActivityC, so view models can use retained
     * and singleton bindings but nothing from ActivityC. ViewModelFactoriesEntryPoint is how the
     * view-model factory reads the bindings these modules supply.
     */
    @Subcomponent(modules = {
        CategoryCourseViewModel_HiltModules.BindsModule.class,
        CourseDetailViewModel_HiltModules.BindsModule.class,
        CourseListViewModel_HiltModules.BindsModule.class,
        CourseShareViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class
    })
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Activity-level component; the injector interfaces give it inject methods for six classes,
     * and the two builder modules make FragmentC and ViewC its children. The ActivityEntryPoint
     * and ActivityCreatorEntryPoint interfaces let an activity's default view-model factory be
     * built from this component.
     */
    @Subcomponent(modules = {
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        FragmentCBuilderModule.class,
        ViewCBuilderModule.class
    })
    public abstract static class ActivityC implements Main_GeneratedInjector, CourseDetailActivity_GeneratedInjector, CourseEntryActivity_GeneratedInjector, CourseVideoActivity_GeneratedInjector, LivePlayerActivity_GeneratedInjector, ReciteBooksActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Sits between the root and each activity; listing ActivityCBuilderModule and
     * ViewModelCBuilderModule here makes ActivityC and ViewModelC siblings under it. The four
     * KeyModule classes pair with the BindsModule classes in ViewModelC, keys at this level and
     * bindings one level down, so each view model appears in both lists.
     */
    @Subcomponent(modules = {
        CategoryCourseViewModel_HiltModules.KeyModule.class,
        CourseDetailViewModel_HiltModules.KeyModule.class,
        CourseListViewModel_HiltModules.KeyModule.class,
        CourseShareViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        ActivityCBuilderModule.class,
        ViewModelCBuilderModule.class
    })
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Service-level component, a direct child of SingletonC with no modules, so services see only
     * the root's bindings.
     */
    @Subcomponent
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    @Component(modules = {
        AppModule.class,
        ApplicationContextModule.class,
        CourseDatabaseModule.class,
        CourseModule.class,
        ActivityRetainedCBuilderModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        ServiceCBuilderModule.class,
        MigrationModule.class
    })
    @Singleton
    public abstract static class SingletonC implements KApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    @dagger.Module(subcomponents = ViewWithFragmentC.class)
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed by ActivityC, so FragmentC builders come only from an ActivityC.
     */
    @dagger.Module(subcomponents = FragmentC.class)
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Installed by ActivityC alongside FragmentCBuilderModule.
     */
    @dagger.Module(subcomponents = ViewC.class)
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installed by ActivityRetainedC, which is why ViewModelC does not see ActivityC bindings.
     */
    @dagger.Module(subcomponents = ViewModelC.class)
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Installed by ActivityRetainedC, so an ActivityC can be built only once one exists.
     */
    @dagger.Module(subcomponents = ActivityC.class)
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Installed by SingletonC, linking the retained level to the root.
     */
    @dagger.Module(subcomponents = ActivityRetainedC.class)
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Installed by SingletonC; without it in that list ServiceC would be unreachable.
     */
    @dagger.Module(subcomponents = ServiceC.class)
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
