/*
 * Supplies Dagger with the app's controllers, API clients and screen presenters, most of them
 * built around the one Context handed to the constructor. Methods marked @Singleton ask Dagger to
 * share one instance per component carrying that scope. The presenter methods have no scope, so
 * Dagger calls them again and each injection point gets a new presenter. The module needs its
 * Context before any provider runs, because most methods read that field.
 */
package com.obrobex.obrobex.dagger.module;

import android.content.Context;

import com.obrobex.obrobex.api.RESTClient;
import com.obrobex.obrobex.api.RetrofitManager;
import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.BillingController;
import com.obrobex.obrobex.controller.DefaultAppDataManager;
import com.obrobex.obrobex.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.presenters.EditScreenFragmentPresenter;
import com.obrobex.obrobex.presenters.ShopFragmentPresenter;
import com.obrobex.obrobex.presenters.ShopSetFragmentPresenter;
import com.obrobex.obrobex.presenters.SliderFragmentPresenter;
import com.obrobex.obrobex.presenters.SplashActivityPresenter;
import com.obrobex.obrobex.presenters.StartScreenFragmentPresenter;
import com.obrobex.obrobex.presenters.TitlesEditFragmentPresenter;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ManagerModule {
    /**
     * Kept for the module's lifetime and passed unchanged into each object that takes a Context;
     * nothing here checks it for null.
     */
    private Context context;

    public ManagerModule(Context mContext) {
        context = mContext;
    }

    /**
     * Exposes the constructor's Context as a binding, so other injected classes can ask for a
     * Context directly.
     */
    @Provides
    @Singleton
    Context context() {
        return context;
    }

    /**
     * RetrofitManager, Storage and ProgressLoaderCounter take no Context and are built with no
     * arguments.
     */
    @Provides
    @Singleton
    RetrofitManager retrofitManager() {
        return new RetrofitManager();
    }

    @Provides
    @Singleton
    RESTClient restClient() {
        return new RESTClient(context);
    }

    @Provides
    @Singleton
    Storage storage() {
        return new Storage();
    }

    /**
     * Unscoped: each request builds a new presenter, so any state it holds is not shared between
     * injection points.
     */
    @Provides
    StartScreenFragmentPresenter startScreenPresenter() {
        return new StartScreenFragmentPresenter(context);
    }

    @Provides
    ShopFragmentPresenter shopFragmentPresenter() {
        return new ShopFragmentPresenter(context);
    }

    @Provides
    ShopSetFragmentPresenter shopSetFragmentPresenter() {
        return new ShopSetFragmentPresenter(context);
    }

    @Provides
    SliderFragmentPresenter sliderFragmentPresenter() {
        return new SliderFragmentPresenter(context);
    }

    @Provides
    TitlesEditFragmentPresenter titlesEditPresenter() {
        return new TitlesEditFragmentPresenter(context);
    }

    @Provides
    EditScreenFragmentPresenter mainScreenPresenter() {
        return new EditScreenFragmentPresenter(context);
    }

    @Provides
    SplashActivityPresenter splashActivityPresenter() {
        return new SplashActivityPresenter(context);
    }

    @Provides
    @Singleton
    AnalyticFirebaseController analyticFirebaseController() {
        return new AnalyticFirebaseController(context);
    }

    @Provides
    @Singleton
    BillingController billingController() {
        return new BillingController(context);
    }

    /**
     * Despite the set prefix, this only constructs and returns a counter; Dagger matches bindings
     * by return type, not by method name.
     */
    @Provides
    @Singleton
    ProgressLoaderCounter setProgressLoaderCounter() {
        return new ProgressLoaderCounter();
    }

    @Provides
    @Singleton
    DefaultAppDataManager defaultAppDataManager() {
        return new DefaultAppDataManager(context);
    }
}
