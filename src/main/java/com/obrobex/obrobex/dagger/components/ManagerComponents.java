/*
 * Declares the one component interface whose implementation builds the object graph from
 * ManagerModule and ApplicationModule and fills injected fields of the listed activities,
 * fragments, presenters, controllers and API classes. Callers build an implementation, then call
 * the inject overload for each object they want populated, and the overload is chosen by the
 * argument's static type.
 */
package com.obrobex.obrobex.dagger.components;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.activity.MainActivity;
import com.obrobex.obrobex.activity.SplashActivity;
import com.obrobex.obrobex.api.RESTClient;
import com.obrobex.obrobex.api.RetrofitManager;
import com.obrobex.obrobex.api.UpdateFirebaseTokenDebug;
import com.obrobex.obrobex.controller.DefaultAppDataManager;
import com.obrobex.obrobex.controller.SetLoader;
import com.obrobex.obrobex.dagger.module.ApplicationModule;
import com.obrobex.obrobex.dagger.module.ManagerModule;
import com.obrobex.obrobex.fragments.BannersScreenFragment;
import com.obrobex.obrobex.fragments.EditImageFragment;
import com.obrobex.obrobex.fragments.GridTitleRecycleFragment;
import com.obrobex.obrobex.fragments.SetPreviewFragment;
import com.obrobex.obrobex.fragments.ShopFragment;
import com.obrobex.obrobex.fragments.SliderBannerFragment;
import com.obrobex.obrobex.fragments.SliderSetFragment;
import com.obrobex.obrobex.presenters.EditScreenFragmentPresenter;
import com.obrobex.obrobex.presenters.ShopFragmentPresenter;
import com.obrobex.obrobex.presenters.ShopSetFragmentPresenter;
import com.obrobex.obrobex.presenters.SliderFragmentPresenter;
import com.obrobex.obrobex.presenters.SplashActivityPresenter;
import com.obrobex.obrobex.presenters.StartScreenFragmentPresenter;
import com.obrobex.obrobex.presenters.TitlesEditFragmentPresenter;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Holder for the component interface below. The builder for the component is obtained through
 * DaggerManagerComponents_ObroBexComponent.builder().
 */
public class ManagerComponents {
    @Singleton
    @Component(modules = {ManagerModule.class, ApplicationModule.class})
    public interface ObroBexComponent {
        // Overload resolution uses the declared type: a subclass with no overload of its own,
        // passed here, receives only the parent type's fields.
        void inject(MainActivity activity);
        // Listed although the application class has no injected fields; calling it does nothing.
        void inject(ObroBexApplication forTypeApplication);
        void inject(SplashActivity splashActivity);
        void inject(RESTClient restClient);
        void inject(RetrofitManager retrofitManager);
        void inject(UpdateFirebaseTokenDebug updateFirebaseTokenDebug);
        void inject(BannersScreenFragment bannersScreenFragment);
        void inject(SliderBannerFragment sliderBannerFragment);
        void inject(EditImageFragment editImageFragment);
        void inject(ShopFragment shopFragment);
        void inject(SetPreviewFragment setPreviewFragment);
        void inject(SliderSetFragment sliderSetFragment);
        void inject(GridTitleRecycleFragment gridTitleRecycleFragment);
        // Presenters appear both as module-provided objects and as injection targets here; the
        // providers do not run these injections, so a presenter's fields reach it through these
        // calls or through the module itself.
        void inject(StartScreenFragmentPresenter startScreenPresenter);
        void inject(SliderFragmentPresenter sliderFragmentPresenter);
        void inject(ShopFragmentPresenter shopFragmentPresenter);
        void inject(ShopSetFragmentPresenter shopSetFragmentPresenter);
        void inject(TitlesEditFragmentPresenter titlesEditPresenter);
        void inject(EditScreenFragmentPresenter editScreenFragmentPresenter);
        void inject(SplashActivityPresenter splashActivityPresenter);
        void inject(SetLoader setLoader);
        void inject(DefaultAppDataManager defaultAppDataManager);
    }
}
