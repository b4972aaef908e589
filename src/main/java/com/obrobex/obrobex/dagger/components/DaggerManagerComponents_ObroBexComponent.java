/*
 * Builds the app's object graph from a ManagerModule and, on request, fills the injected fields of
 * activities, fragments, presenters and controllers. Construction goes through Builder, which
 * demands a ManagerModule; the private constructor then runs initialize once, creating every
 * provider and members injector from that module. Providers wrapped in DoubleCheck hand out one
 * shared instance per component, so Storage, ProgressLoaderCounter, the analytics and billing
 * controllers, RetrofitManager and RESTClient are shared by every class that receives them.
 * Presenter providers instead call the module again on each request. Each inject overload
 * delegates to the injector built for that type, or does nothing for types with no injected
 * fields.
 */
package com.obrobex.obrobex.dagger.components;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.activity.MainActivity;
import com.obrobex.obrobex.activity.MainActivity_MembersInjector;
import com.obrobex.obrobex.activity.SplashActivity;
import com.obrobex.obrobex.activity.SplashActivity_MembersInjector;
import com.obrobex.obrobex.api.RESTClient;
import com.obrobex.obrobex.api.RESTClient_MembersInjector;
import com.obrobex.obrobex.api.RetrofitManager;
import com.obrobex.obrobex.api.UpdateFirebaseTokenDebug;
import com.obrobex.obrobex.api.UpdateFirebaseTokenDebug_MembersInjector;
import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.BillingController;
import com.obrobex.obrobex.controller.DefaultAppDataManager;
import com.obrobex.obrobex.controller.DefaultAppDataManager_MembersInjector;
import com.obrobex.obrobex.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.controller.SetLoader;
import com.obrobex.obrobex.controller.SetLoader_MembersInjector;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.dagger.module.ApplicationModule;
import com.obrobex.obrobex.dagger.module.ManagerModule;
import com.obrobex.obrobex.dagger.module.ManagerModule_AnalyticFirebaseControllerFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_BillingControllerFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_MainScreenPresenterFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_RestClientFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_RetrofitManagerFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_SetProgressLoaderCounterFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_ShopFragmentPresenterFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_ShopSetFragmentPresenterFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_SliderFragmentPresenterFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_SplashActivityPresenterFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_StartScreenPresenterFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_StorageFactory;
import com.obrobex.obrobex.dagger.module.ManagerModule_TitlesEditPresenterFactory;
import com.obrobex.obrobex.fragments.BannersScreenFragment;
import com.obrobex.obrobex.fragments.BannersScreenFragment_MembersInjector;
import com.obrobex.obrobex.fragments.EditImageFragment;
import com.obrobex.obrobex.fragments.EditImageFragment_MembersInjector;
import com.obrobex.obrobex.fragments.GridTitleRecycleFragment;
import com.obrobex.obrobex.fragments.GridTitleRecycleFragment_MembersInjector;
import com.obrobex.obrobex.fragments.SetPreviewFragment;
import com.obrobex.obrobex.fragments.SetPreviewFragment_MembersInjector;
import com.obrobex.obrobex.fragments.ShopFragment;
import com.obrobex.obrobex.fragments.ShopFragment_MembersInjector;
import com.obrobex.obrobex.fragments.SliderBannerFragment;
import com.obrobex.obrobex.fragments.SliderBannerFragment_MembersInjector;
import com.obrobex.obrobex.fragments.SliderSetFragment;
import com.obrobex.obrobex.fragments.SliderSetFragment_MembersInjector;
import com.obrobex.obrobex.presenters.EditScreenFragmentPresenter;
import com.obrobex.obrobex.presenters.EditScreenFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presenters.ShopFragmentPresenter;
import com.obrobex.obrobex.presenters.ShopFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presenters.ShopSetFragmentPresenter;
import com.obrobex.obrobex.presenters.ShopSetFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presenters.SliderFragmentPresenter;
import com.obrobex.obrobex.presenters.SliderFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presenters.SplashActivityPresenter;
import com.obrobex.obrobex.presenters.StartScreenFragmentPresenter;
import com.obrobex.obrobex.presenters.StartScreenFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presenters.TitlesEditFragmentPresenter;
import com.obrobex.obrobex.presenters.TitlesEditFragmentPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is assigned once in initialize and never reassigned afterwards. Two components built
 * from the same module each get their own cached singletons, because the caching lives in the
 * DoubleCheck wrappers held by each instance.
 */
public final class DaggerManagerComponents_ObroBexComponent
    implements ManagerComponents.ObroBexComponent {
  /**
   * Each MembersInjector field sets the fields of one target type from the providers passed to its
   * create call. Each Provider field either caches its first result (DoubleCheck) or calls the
   * module on every get().
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * Read only by rESTClientMembersInjector; no other injector in this class takes RetrofitManager.
   */
  private Provider<RetrofitManager> retrofitManagerProvider;

  private MembersInjector<RESTClient> rESTClientMembersInjector;

  /**
   * Comes straight from the module factory, so this provider does not run
   * rESTClientMembersInjector on the RESTClient it returns.
   */
  private Provider<RESTClient> restClientProvider;

  private MembersInjector<UpdateFirebaseTokenDebug> updateFirebaseTokenDebugMembersInjector;

  private Provider<StartScreenFragmentPresenter> startScreenPresenterProvider;

  private Provider<ProgressLoaderCounter> setProgressLoaderCounterProvider;

  private MembersInjector<BannersScreenFragment> bannersScreenFragmentMembersInjector;

  private Provider<SliderFragmentPresenter> sliderFragmentPresenterProvider;

  private MembersInjector<SliderBannerFragment> sliderBannerFragmentMembersInjector;

  private Provider<Storage> storageProvider;

  /**
   * Despite the module method's name, this supplies EditScreenFragmentPresenter, and only
   * EditImageFragment's injector receives it.
   */
  private Provider<EditScreenFragmentPresenter> mainScreenPresenterProvider;

  private MembersInjector<EditImageFragment> editImageFragmentMembersInjector;

  private Provider<ShopFragmentPresenter> shopFragmentPresenterProvider;

  private Provider<BillingController> billingControllerProvider;

  private MembersInjector<ShopFragment> shopFragmentMembersInjector;

  private Provider<ShopSetFragmentPresenter> shopSetFragmentPresenterProvider;

  private MembersInjector<SetPreviewFragment> setPreviewFragmentMembersInjector;

  private MembersInjector<SliderSetFragment> sliderSetFragmentMembersInjector;

  private Provider<TitlesEditFragmentPresenter> titlesEditPresenterProvider;

  private MembersInjector<GridTitleRecycleFragment> gridTitleRecycleFragmentMembersInjector;

  private MembersInjector<StartScreenFragmentPresenter>
      startScreenFragmentPresenterMembersInjector;

  private MembersInjector<SliderFragmentPresenter> sliderFragmentPresenterMembersInjector;

  private MembersInjector<ShopFragmentPresenter> shopFragmentPresenterMembersInjector;

  private MembersInjector<ShopSetFragmentPresenter> shopSetFragmentPresenterMembersInjector;

  private MembersInjector<TitlesEditFragmentPresenter> titlesEditFragmentPresenterMembersInjector;

  private MembersInjector<EditScreenFragmentPresenter> editScreenFragmentPresenterMembersInjector;

  private Provider<SplashActivityPresenter> splashActivityPresenterProvider;

  private MembersInjector<SetLoader> setLoaderMembersInjector;

  private MembersInjector<DefaultAppDataManager> defaultAppDataManagerMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked managerModule. The
   * assert only fires when JVM assertions are enabled.
   */
  private DaggerManagerComponents_ObroBexComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no module set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each injector's create call reads the provider fields as they stand at that
   * moment, so a provider must be assigned before any injector that takes it. For example,
   * storageProvider is set first because MainActivity, EditImageFragment, ShopFragment and most
   * presenter injectors take it; moving it lower would hand those injectors a null provider.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck makes the first get() call the module and every later get() return that same
    // Storage. Its locking ensures that concurrent first calls still yield one instance.
    this.storageProvider =
        DoubleCheck.provider(ManagerModule_StorageFactory.create(builder.managerModule));
    this.setProgressLoaderCounterProvider =
        DoubleCheck.provider(
            ManagerModule_SetProgressLoaderCounterFactory.create(builder.managerModule));
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(storageProvider, setProgressLoaderCounterProvider);
    // Not wrapped in DoubleCheck, so each SplashActivity injection gets whatever the module
    // returns on that particular call.
    this.splashActivityPresenterProvider =
        ManagerModule_SplashActivityPresenterFactory.create(builder.managerModule);
    this.analyticFirebaseControllerProvider =
        DoubleCheck.provider(
            ManagerModule_AnalyticFirebaseControllerFactory.create(builder.managerModule));
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            splashActivityPresenterProvider, analyticFirebaseControllerProvider);
    // Cached once per component; it feeds only the RESTClient members injector on the next line.
    this.retrofitManagerProvider =
        DoubleCheck.provider(ManagerModule_RetrofitManagerFactory.create(builder.managerModule));
    this.rESTClientMembersInjector = RESTClient_MembersInjector.create(retrofitManagerProvider);
    // Cached once and shared by UpdateFirebaseTokenDebug, DefaultAppDataManager and the
    // StartScreen, Shop and EditScreen presenters, so all of them talk through one RESTClient.
    this.restClientProvider =
        DoubleCheck.provider(ManagerModule_RestClientFactory.create(builder.managerModule));
    this.updateFirebaseTokenDebugMembersInjector =
        UpdateFirebaseTokenDebug_MembersInjector.create(restClientProvider);
    // Unscoped like the other presenter providers: each BannersScreenFragment injection asks the
    // module anew.
    this.startScreenPresenterProvider =
        ManagerModule_StartScreenPresenterFactory.create(builder.managerModule);
    this.bannersScreenFragmentMembersInjector =
        BannersScreenFragment_MembersInjector.create(
            startScreenPresenterProvider,
            analyticFirebaseControllerProvider,
            setProgressLoaderCounterProvider);
    this.sliderFragmentPresenterProvider =
        ManagerModule_SliderFragmentPresenterFactory.create(builder.managerModule);
    // SliderBannerFragment and SliderSetFragment both draw from this same unscoped provider, each
    // receiving its own module call.
    this.sliderBannerFragmentMembersInjector =
        SliderBannerFragment_MembersInjector.create(sliderFragmentPresenterProvider);
    this.mainScreenPresenterProvider =
        ManagerModule_MainScreenPresenterFactory.create(builder.managerModule);
    this.editImageFragmentMembersInjector =
        EditImageFragment_MembersInjector.create(
            storageProvider, mainScreenPresenterProvider, analyticFirebaseControllerProvider);
    this.shopFragmentPresenterProvider =
        ManagerModule_ShopFragmentPresenterFactory.create(builder.managerModule);
    // Cached once; ShopFragment, SetPreviewFragment and EditScreenFragmentPresenter all receive
    // the same BillingController.
    this.billingControllerProvider =
        DoubleCheck.provider(ManagerModule_BillingControllerFactory.create(builder.managerModule));
    this.shopFragmentMembersInjector =
        ShopFragment_MembersInjector.create(
            shopFragmentPresenterProvider,
            analyticFirebaseControllerProvider,
            billingControllerProvider,
            storageProvider);
    this.shopSetFragmentPresenterProvider =
        ManagerModule_ShopSetFragmentPresenterFactory.create(builder.managerModule);
    // The widest injector here, taking five providers. The argument order must match the create
    // method's parameter order, since the loader counter, Storage, presenter, analytics and
    // billing providers are all distinct types fed positionally.
    this.setPreviewFragmentMembersInjector =
        SetPreviewFragment_MembersInjector.create(
            setProgressLoaderCounterProvider,
            storageProvider,
            shopSetFragmentPresenterProvider,
            analyticFirebaseControllerProvider,
            billingControllerProvider);
    this.sliderSetFragmentMembersInjector =
        SliderSetFragment_MembersInjector.create(sliderFragmentPresenterProvider);
    this.titlesEditPresenterProvider =
        ManagerModule_TitlesEditPresenterFactory.create(builder.managerModule);
    this.gridTitleRecycleFragmentMembersInjector =
        GridTitleRecycleFragment_MembersInjector.create(
            titlesEditPresenterProvider, storageProvider);
    // The presenter providers above do not run these injectors on what they return. These
    // injectors are used only by the inject overloads below.
    this.startScreenFragmentPresenterMembersInjector =
        StartScreenFragmentPresenter_MembersInjector.create(restClientProvider, storageProvider);
    this.sliderFragmentPresenterMembersInjector =
        SliderFragmentPresenter_MembersInjector.create(storageProvider);
    this.shopFragmentPresenterMembersInjector =
        ShopFragmentPresenter_MembersInjector.create(restClientProvider, storageProvider);
    this.shopSetFragmentPresenterMembersInjector =
        ShopSetFragmentPresenter_MembersInjector.create(storageProvider);
    this.titlesEditFragmentPresenterMembersInjector =
        TitlesEditFragmentPresenter_MembersInjector.create(storageProvider);
    this.editScreenFragmentPresenterMembersInjector =
        EditScreenFragmentPresenter_MembersInjector.create(
            storageProvider, restClientProvider, billingControllerProvider);
    this.setLoaderMembersInjector = SetLoader_MembersInjector.create(storageProvider);
    this.defaultAppDataManagerMembersInjector =
        DefaultAppDataManager_MembersInjector.create(storageProvider, restClientProvider);
  }

  /**
   * Both fields it sets are component-wide singletons, so every MainActivity instance shares the
   * same Storage and ProgressLoaderCounter.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * The application has no injected fields, so the no-op injector leaves the object unchanged.
   */
  @Override
  public void inject(ObroBexApplication obroBexApplication) {
    MembersInjectors.noOp().injectMembers(obroBexApplication);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(RESTClient restClient) {
    rESTClientMembersInjector.injectMembers(restClient);
  }

  /**
   * Also a no-op: RetrofitManager is only provided, never injected into.
   */
  @Override
  public void inject(RetrofitManager retrofitManager) {
    MembersInjectors.noOp().injectMembers(retrofitManager);
  }

  @Override
  public void inject(UpdateFirebaseTokenDebug updateFirebaseTokenDebug) {
    updateFirebaseTokenDebugMembersInjector.injectMembers(updateFirebaseTokenDebug);
  }

  /**
   * The presenter is fetched fresh on each call, while the analytics controller and loader counter
   * are the shared cached instances.
   */
  @Override
  public void inject(BannersScreenFragment bannersScreenFragment) {
    bannersScreenFragmentMembersInjector.injectMembers(bannersScreenFragment);
  }

  @Override
  public void inject(SliderBannerFragment sliderBannerFragment) {
    sliderBannerFragmentMembersInjector.injectMembers(sliderBannerFragment);
  }

  @Override
  public void inject(EditImageFragment editImageFragment) {
    editImageFragmentMembersInjector.injectMembers(editImageFragment);
  }

  @Override
  public void inject(ShopFragment shopFragment) {
    shopFragmentMembersInjector.injectMembers(shopFragment);
  }

  @Override
  public void inject(SetPreviewFragment setPreviewFragment) {
    setPreviewFragmentMembersInjector.injectMembers(setPreviewFragment);
  }

  @Override
  public void inject(SliderSetFragment sliderSetFragment) {
    sliderSetFragmentMembersInjector.injectMembers(sliderSetFragment);
  }

  @Override
  public void inject(GridTitleRecycleFragment gridTitleRecycleFragment) {
    gridTitleRecycleFragmentMembersInjector.injectMembers(gridTitleRecycleFragment);
  }

  @Override
  public void inject(StartScreenFragmentPresenter startScreenPresenter) {
    startScreenFragmentPresenterMembersInjector.injectMembers(startScreenPresenter);
  }

  @Override
  public void inject(SliderFragmentPresenter sliderFragmentPresenter) {
    sliderFragmentPresenterMembersInjector.injectMembers(sliderFragmentPresenter);
  }

  @Override
  public void inject(ShopFragmentPresenter shopFragmentPresenter) {
    shopFragmentPresenterMembersInjector.injectMembers(shopFragmentPresenter);
  }

  @Override
  public void inject(ShopSetFragmentPresenter shopSetFragmentPresenter) {
    shopSetFragmentPresenterMembersInjector.injectMembers(shopSetFragmentPresenter);
  }

  @Override
  public void inject(TitlesEditFragmentPresenter titlesEditPresenter) {
    titlesEditFragmentPresenterMembersInjector.injectMembers(titlesEditPresenter);
  }

  @Override
  public void inject(EditScreenFragmentPresenter editScreenFragmentPresenter) {
    editScreenFragmentPresenterMembersInjector.injectMembers(editScreenFragmentPresenter);
  }

  /**
   * The explicit type argument only satisfies generics; the call still changes nothing on the
   * presenter.
   */
  @Override
  public void inject(SplashActivityPresenter splashActivityPresenter) {
    MembersInjectors.<SplashActivityPresenter>noOp().injectMembers(splashActivityPresenter);
  }

  @Override
  public void inject(SetLoader setLoader) {
    setLoaderMembersInjector.injectMembers(setLoader);
  }

  @Override
  public void inject(DefaultAppDataManager defaultAppDataManager) {
    // Sets both Storage and RESTClient from the shared cached providers.
    defaultAppDataManagerMembersInjector.injectMembers(defaultAppDataManager);
  }

  /**
   * Collects modules before build. Only managerModule affects the graph; applicationModule is
   * checked and then dropped.
   */
  public static final class Builder {
    private ManagerModule managerModule;

    @SuppressWarnings("deprecation")
    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming ManagerModule when managerModule was never
     * set, rather than failing later on the first get().
     */
    public ManagerComponents.ObroBexComponent build() {
      if (managerModule == null) {
        throw new IllegalStateException(ManagerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerManagerComponents_ObroBexComponent(this);
    }

    public Builder managerModule(ManagerModule managerModule) {
      // A null argument is rejected at once with a NullPointerException from checkNotNull; calling
      // this again replaces the earlier module.
      this.managerModule = Preconditions.checkNotNull(managerModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      // Passing null still throws a NullPointerException here, even though a non-null value is
      // otherwise ignored.
      Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
