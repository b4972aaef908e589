/*
 * Creates one shared instance of each service that ManagerModule supplies and writes those
 * instances into the fields of presenters, fragments, services and helpers passed to it. A caller
 * sets a ManagerModule on the Builder and calls build. The constructor then wraps each module
 * factory in a caching provider. Most inject overloads pass their argument to a private helper,
 * which calls get on the providers it needs and hands each result to that class's members
 * injector. Every provider caches its first result, so all objects injected by one component share
 * the same Storage, RESTClient, ProgressLoaderCounter and other services.
 */
package com.obrobex.obrobex.domain.dagger.components;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.data.api.RESTClient_MembersInjector;
import com.obrobex.obrobex.data.api.RetrofitManager;
import com.obrobex.obrobex.data.api.UpdateFirebaseTokenDebug;
import com.obrobex.obrobex.data.api.UpdateFirebaseTokenDebug_MembersInjector;
import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.DefaultAppDataManager;
import com.obrobex.obrobex.domain.controller.DefaultAppDataManager_MembersInjector;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.InstructionPageModule;
import com.obrobex.obrobex.domain.controller.InstructionPageModule_MembersInjector;
import com.obrobex.obrobex.domain.controller.MemoryController;
import com.obrobex.obrobex.domain.controller.MyStickersCounterHelper;
import com.obrobex.obrobex.domain.controller.PageApiModule;
import com.obrobex.obrobex.domain.controller.PageApiModule_MembersInjector;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.PurchaseInnAppHelper;
import com.obrobex.obrobex.domain.controller.PurchaseInnAppHelper_MembersInjector;
import com.obrobex.obrobex.domain.controller.SetDownloadManager;
import com.obrobex.obrobex.domain.controller.SetDownloadManager_MembersInjector;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_AnalyticFirebaseControllerFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetFileStoreControllerFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetInstructionPageModuleFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetMeasureHelperFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetMemoryControllerModuleFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetMyStickerCounterHelperFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetNetworkUtilsFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetPageApiModuleFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetPreferenceHelperFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetShareUtilsFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_GetStorageHelperFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_RestClientFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_RetrofitManagerFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_SetProgressLoaderCounterFactory;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule_StorageFactory;
import com.obrobex.obrobex.domain.receiver.NetworkChangeReceiver;
import com.obrobex.obrobex.domain.receiver.NetworkChangeReceiver_MembersInjector;
import com.obrobex.obrobex.domain.service.CheckShopUpdatesService;
import com.obrobex.obrobex.domain.service.CheckShopUpdatesService_MembersInjector;
import com.obrobex.obrobex.presentation.fragments.DetailPageFragment;
import com.obrobex.obrobex.presentation.fragments.EditImageFragment;
import com.obrobex.obrobex.presentation.fragments.EditImageFragment_MembersInjector;
import com.obrobex.obrobex.presentation.fragments.GridTitleRecycleFragment;
import com.obrobex.obrobex.presentation.fragments.GridTitleRecycleFragment_MembersInjector;
import com.obrobex.obrobex.presentation.fragments.PageFragment;
import com.obrobex.obrobex.presentation.fragments.PrepareUserStickerFragment;
import com.obrobex.obrobex.presentation.fragments.PurchaseBannerFragment;
import com.obrobex.obrobex.presentation.fragments.PurchaseBannerFragment_MembersInjector;
import com.obrobex.obrobex.presentation.fragments.SelectableGalleryFragment;
import com.obrobex.obrobex.presentation.fragments.SetDetailFragment;
import com.obrobex.obrobex.presentation.fragments.SetDetailFragment_MembersInjector;
import com.obrobex.obrobex.presentation.fragments.ShopTabFragment;
import com.obrobex.obrobex.presentation.fragments.SliderBannerFragment;
import com.obrobex.obrobex.presentation.fragments.SliderBannerFragment_MembersInjector;
import com.obrobex.obrobex.presentation.fragments.SliderSetFragment;
import com.obrobex.obrobex.presentation.fragments.SliderSetFragment_MembersInjector;
import com.obrobex.obrobex.presentation.fragments.TemplateDetailFragment;
import com.obrobex.obrobex.presentation.fragments.TemplateInPagerFragment;
import com.obrobex.obrobex.presentation.presenters.AlbumListPresenter;
import com.obrobex.obrobex.presentation.presenters.AlbumListPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.BannerViewPresenter;
import com.obrobex.obrobex.presentation.presenters.BannerViewPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.ChoosePhotoDialogPresenter;
import com.obrobex.obrobex.presentation.presenters.ChoosePhotoDialogPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.ChooseTemplateActivityPresenter;
import com.obrobex.obrobex.presentation.presenters.ChooseTemplateActivityPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.ChooseTemplatePresenter;
import com.obrobex.obrobex.presentation.presenters.ChooseTemplatePresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.EditImageActivityPresenter;
import com.obrobex.obrobex.presentation.presenters.EditImageActivityPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.EditScreenFragmentPresenter;
import com.obrobex.obrobex.presentation.presenters.EditScreenFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.HomeTabPresenter;
import com.obrobex.obrobex.presentation.presenters.HomeTabPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.MainActivityPresenter;
import com.obrobex.obrobex.presentation.presenters.MainActivityPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.MultiPagePresenter;
import com.obrobex.obrobex.presentation.presenters.MultiPagePresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.PageDetailPresenter;
import com.obrobex.obrobex.presentation.presenters.PageDetailPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.PrepareUserStickerPresenter;
import com.obrobex.obrobex.presentation.presenters.PrepareUserStickerPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter;
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.RemoveStickersPresenter;
import com.obrobex.obrobex.presentation.presenters.RemoveStickersPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.SelectableGalleryPresenter;
import com.obrobex.obrobex.presentation.presenters.SelectableGalleryPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.SetDetailPresenter;
import com.obrobex.obrobex.presentation.presenters.SetDetailPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.ShopDetailActivityPresenter;
import com.obrobex.obrobex.presentation.presenters.ShopDetailActivityPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter;
import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.SinglePagePresenter;
import com.obrobex.obrobex.presentation.presenters.SinglePagePresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.SliderFragmentPresenter;
import com.obrobex.obrobex.presentation.presenters.SliderFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.SplashPresenter;
import com.obrobex.obrobex.presentation.presenters.SplashPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter;
import com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.presenters.TitlesEditFragmentPresenter;
import com.obrobex.obrobex.presentation.presenters.TitlesEditFragmentPresenter_MembersInjector;
import com.obrobex.obrobex.presentation.view.movableView.template_container.TemplateContainerPresenter;
import com.obrobex.obrobex.presentation.view.movableView.template_container.TemplateContainerPresenter_MembersInjector;
import com.obrobex.obrobex.util.MeasureHelper;
import com.obrobex.obrobex.util.NetworkUtils;
import com.obrobex.obrobex.util.PreferenceHelper;
import com.obrobex.obrobex.util.ShareUtils;
import com.obrobex.obrobex.util.StorageHelper;
import com.obrobex.obrobex.util.StorageHelper_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ManagerComponents.ObroBexComponent, and the private constructor means builder()
 * followed by Builder.build is the only way to get an instance. Each instance keeps its own
 * provider caches. Two components built from separate builders do not share cached objects here;
 * whether they end up with the same services depends on what the ManagerModule methods return.
 */
public final class DaggerManagerComponents_ObroBexComponent implements ManagerComponents.ObroBexComponent {
  /**
   * Caches the RetrofitManager. Only injectRESTClient reads it, so the RetrofitManager is first
   * built when a RESTClient is injected and then reused for every later one.
   */
  private Provider<RetrofitManager> retrofitManagerProvider;

  /**
   * Caches the RESTClient handed to UpdateFirebaseTokenDebug, DefaultAppDataManager,
   * PageApiModule, CheckShopUpdatesService and several presenters. The first get builds it through
   * the module, and later gets return that same object.
   */
  private Provider<RESTClient> restClientProvider;

  /**
   * Caches the Storage object, which more classes here receive than any other service. Because one
   * instance is shared, whatever state it holds is seen alike by every manager and presenter
   * injected with it.
   */
  private Provider<Storage> storageProvider;

  /**
   * Caches the MemoryController. It is read only by the SetDownloadManager,
   * EditScreenFragmentPresenter and PrepareUserStickerPresenter injections.
   */
  private Provider<MemoryController> getMemoryControllerModuleProvider;

  /**
   * Caches the FileStoreController. Many fragments and presenters receive it, and so do
   * StorageHelper, SetDownloadManager and DefaultAppDataManager when they are injected through
   * this component.
   */
  private Provider<FileStoreController> getFileStoreControllerProvider;

  /**
   * Caches the PageApiModule built by the module. This class never calls injectPageApiModule on
   * the cached object itself. The inject(PageApiModule) overload fills in only the instance the
   * caller passes.
   */
  private Provider<PageApiModule> getPageApiModuleProvider;

  /**
   * Caches the StorageHelper built by the module. As with PageApiModule, the FileStoreController
   * setter below runs only on a StorageHelper passed to inject(StorageHelper), not on this cached
   * one.
   */
  private Provider<StorageHelper> getStorageHelperProvider;

  /**
   * Caches the single ProgressLoaderCounter given to DefaultAppDataManager, SetDetailFragment and
   * many presenters. Whatever it tracks is therefore shared across all of them.
   */
  private Provider<ProgressLoaderCounter> setProgressLoaderCounterProvider;

  /**
   * Caches the MeasureHelper read by DefaultAppDataManager, PageApiModule,
   * EditScreenFragmentPresenter and PrepareUserStickerPresenter.
   */
  private Provider<MeasureHelper> getMeasureHelperProvider;

  /**
   * Caches the NetworkUtils given to NetworkChangeReceiver and to the presenters that receive it,
   * so they all use the same object.
   */
  private Provider<NetworkUtils> getNetworkUtilsProvider;

  /**
   * Caches the PreferenceHelper, which InstructionPageModule and most presenters receive.
   */
  private Provider<PreferenceHelper> getPreferenceHelperProvider;

  /**
   * Caches the AnalyticHelper. The setters name it analyticHelper, analytic or
   * analyticFirebaseController depending on the class, but every one of them receives this same
   * instance.
   */
  private Provider<AnalyticHelper> analyticFirebaseControllerProvider;

  /**
   * Caches the InstructionPageModule. Only the EditScreenFragmentPresenter injection reads it.
   */
  private Provider<InstructionPageModule> getInstructionPageModuleProvider;

  /**
   * Caches the ShareUtils. Only the EditScreenFragmentPresenter injection reads it.
   */
  private Provider<ShareUtils> getShareUtilsProvider;

  /**
   * Caches the MyStickersCounterHelper. Only the PrepareUserStickerPresenter injection reads it.
   */
  private Provider<MyStickersCounterHelper> getMyStickerCounterHelperProvider;

  /**
   * Reached only from Builder.build, after the module null check has passed. initialize stores the
   * providers but creates no service yet.
   */
  private DaggerManagerComponents_ObroBexComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder with no module set, so build fails until managerModule has been called
   * on it.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps each ManagerModule factory in DoubleCheck.provider. That wrapper runs the factory on the
   * first get and returns the stored result afterwards, with a lock so that two threads calling
   * get at once still receive a single object. Creation is lazy: a service whose provider is never
   * read is never built. Each factory here takes only the module, so the order of these
   * assignments does not affect which objects are built.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // For example, the first injectRESTClient call runs this factory once and stores the
    // RetrofitManager. A second RESTClient injected later gets that very RetrofitManager without
    // the module being asked again.
    this.retrofitManagerProvider = DoubleCheck.provider(ManagerModule_RetrofitManagerFactory.create(builder.managerModule));
    this.restClientProvider = DoubleCheck.provider(ManagerModule_RestClientFactory.create(builder.managerModule));
    this.storageProvider = DoubleCheck.provider(ManagerModule_StorageFactory.create(builder.managerModule));
    this.getMemoryControllerModuleProvider = DoubleCheck.provider(ManagerModule_GetMemoryControllerModuleFactory.create(builder.managerModule));
    this.getFileStoreControllerProvider = DoubleCheck.provider(ManagerModule_GetFileStoreControllerFactory.create(builder.managerModule));
    this.getPageApiModuleProvider = DoubleCheck.provider(ManagerModule_GetPageApiModuleFactory.create(builder.managerModule));
    this.getStorageHelperProvider = DoubleCheck.provider(ManagerModule_GetStorageHelperFactory.create(builder.managerModule));
    this.setProgressLoaderCounterProvider = DoubleCheck.provider(ManagerModule_SetProgressLoaderCounterFactory.create(builder.managerModule));
    this.getMeasureHelperProvider = DoubleCheck.provider(ManagerModule_GetMeasureHelperFactory.create(builder.managerModule));
    this.getNetworkUtilsProvider = DoubleCheck.provider(ManagerModule_GetNetworkUtilsFactory.create(builder.managerModule));
    this.getPreferenceHelperProvider = DoubleCheck.provider(ManagerModule_GetPreferenceHelperFactory.create(builder.managerModule));
    this.analyticFirebaseControllerProvider = DoubleCheck.provider(ManagerModule_AnalyticFirebaseControllerFactory.create(builder.managerModule));
    this.getInstructionPageModuleProvider = DoubleCheck.provider(ManagerModule_GetInstructionPageModuleFactory.create(builder.managerModule));
    this.getShareUtilsProvider = DoubleCheck.provider(ManagerModule_GetShareUtilsFactory.create(builder.managerModule));
    // Last provider set up, read only when a PrepareUserStickerPresenter is injected.
    this.getMyStickerCounterHelperProvider = DoubleCheck.provider(ManagerModule_GetMyStickerCounterHelperFactory.create(builder.managerModule));
  }

  /**
   * Empty body, so the application object's fields are left as they are. The same holds for every
   * other overload below whose body is empty.
   */
  @Override
  public void inject(ObroBexApplication obroBexApplication) {
  }

  /**
   * Sets the shared RetrofitManager on the RESTClient passed in.
   */
  @Override
  public void inject(RESTClient RESTClient) {
    injectRESTClient(RESTClient);
  }

  /**
   * Empty body: a RetrofitManager passed here gets nothing. The RetrofitManager that RESTClient
   * instances receive comes from retrofitManagerProvider.
   */
  @Override
  public void inject(RetrofitManager retrofitManager) {
  }

  /**
   * Gives UpdateFirebaseTokenDebug the shared RESTClient, the same object that
   * DefaultAppDataManager, PageApiModule and the presenters get.
   */
  @Override
  public void inject(UpdateFirebaseTokenDebug updateFirebaseTokenDebug) {
    injectUpdateFirebaseTokenDebug(updateFirebaseTokenDebug);
  }

  /**
   * Gives the download manager the shared Storage, MemoryController and FileStoreController.
   */
  @Override
  public void inject(SetDownloadManager setDownloadManager) {
    injectSetDownloadManager(setDownloadManager);
  }

  /**
   * Fills seven fields on DefaultAppDataManager, more than for any other manager here.
   */
  @Override
  public void inject(DefaultAppDataManager DefaultAppDataManager) {
    injectDefaultAppDataManager(DefaultAppDataManager);
  }

  /**
   * Gives the receiver the shared NetworkUtils, so it and the presenters use one object.
   */
  @Override
  public void inject(NetworkChangeReceiver networkChangeReceiver) {
    injectNetworkChangeReceiver(networkChangeReceiver);
  }

  /**
   * Sets the RESTClient and MeasureHelper on whichever PageApiModule the caller passes, which need
   * not be the instance cached in getPageApiModuleProvider.
   */
  @Override
  public void inject(PageApiModule pageApiModule) {
    injectPageApiModule(pageApiModule);
  }

  /**
   * Sets the PreferenceHelper on the passed InstructionPageModule, which need not be the instance
   * cached in getInstructionPageModuleProvider.
   */
  @Override
  public void inject(InstructionPageModule InstructionPageModule) {
    injectInstructionPageModule(InstructionPageModule);
  }

  /**
   * Sets the FileStoreController on the passed StorageHelper, the same controller the fragments
   * and presenters receive.
   */
  @Override
  public void inject(StorageHelper storageHelper) {
    injectStorageHelper(storageHelper);
  }

  /**
   * Gives the service the shared RESTClient, Storage and PageApiModule.
   */
  @Override
  public void inject(CheckShopUpdatesService checkShopUpdatesService) {
    injectCheckShopUpdatesService(checkShopUpdatesService);
  }

  /**
   * Gives the purchase helper only the shared Storage.
   */
  @Override
  public void inject(PurchaseInnAppHelper purchaseInnAppHelper) {
    injectPurchaseInnAppHelper(purchaseInnAppHelper);
  }

  /**
   * Gives the fragment the shared FileStoreController.
   */
  @Override
  public void inject(SliderBannerFragment sliderBannerFragment) {
    injectSliderBannerFragment(sliderBannerFragment);
  }

  /**
   * Empty body: this component sets no fields on DetailPageFragment.
   */
  @Override
  public void inject(DetailPageFragment detailPageFragment) {
  }

  @Override
  public void inject(SetDetailFragment setDetailFragment) {
    injectSetDetailFragment(setDetailFragment);
  }

  /**
   * Empty body: this component sets no fields on SelectableGalleryFragment, although
   * SelectableGalleryPresenter does get fields below.
   */
  @Override
  public void inject(SelectableGalleryFragment selectableGalleryFragment) {
  }

  @Override
  public void inject(SliderSetFragment sliderSetFragment) {
    injectSliderSetFragment(sliderSetFragment);
  }

  /**
   * Empty body: this component sets no fields on ShopTabFragment.
   */
  @Override
  public void inject(ShopTabFragment shopTabFragment) {
  }

  @Override
  public void inject(GridTitleRecycleFragment gridTitleRecycleFragment) {
    injectGridTitleRecycleFragment(gridTitleRecycleFragment);
  }

  @Override
  public void inject(EditImageFragment editImageFragment) {
    injectEditImageFragment(editImageFragment);
  }

  /**
   * Empty body: this component sets no fields on PageFragment.
   */
  @Override
  public void inject(PageFragment pageFragment) {
  }

  @Override
  public void inject(PurchaseBannerFragment purchaseBannerFragment) {
    injectPurchaseBannerFragment(purchaseBannerFragment);
  }

  /**
   * Empty body, unlike PrepareUserStickerPresenter, which receives seven services.
   */
  @Override
  public void inject(PrepareUserStickerFragment prepareUserStickerFragment) {
  }

  /**
   * Empty body: this component sets no fields on TemplateInPagerFragment.
   */
  @Override
  public void inject(TemplateInPagerFragment templateInPagerFragment) {
  }

  /**
   * From here on, each presenter overload passes the presenter to its own helper below. Because
   * every helper reads cached providers, two presenters of the same type injected at different
   * times receive identical service objects.
   */
  @Override
  public void inject(SliderFragmentPresenter sliderFragmentPresenter) {
    injectSliderFragmentPresenter(sliderFragmentPresenter);
  }

  @Override
  public void inject(ShopFragmentPresenter shopFragmentPresenter) {
    injectShopFragmentPresenter(shopFragmentPresenter);
  }

  @Override
  public void inject(SetDetailPresenter setDetailPresenter) {
    injectSetDetailPresenter(setDetailPresenter);
  }

  @Override
  public void inject(TitlesEditFragmentPresenter titlesEditFragmentPresenter) {
    injectTitlesEditFragmentPresenter(titlesEditFragmentPresenter);
  }

  @Override
  public void inject(EditScreenFragmentPresenter editScreenFragmentPresenter) {
    injectEditScreenFragmentPresenter(editScreenFragmentPresenter);
  }

  @Override
  public void inject(MainActivityPresenter mainActivityPresenter) {
    injectMainActivityPresenter(mainActivityPresenter);
  }

  @Override
  public void inject(PrepareUserStickerPresenter prepareUserStickerPresenter) {
    injectPrepareUserStickerPresenter(prepareUserStickerPresenter);
  }

  /**
   * Gives the presenter the shared AnalyticHelper and Storage.
   */
  @Override
  public void inject(SinglePagePresenter singlePagePresenter) {
    injectSinglePagePresenter(singlePagePresenter);
  }

  @Override
  public void inject(MultiPagePresenter multiPagePresenter) {
    injectMultiPagePresenter(multiPagePresenter);
  }

  @Override
  public void inject(PageDetailPresenter pageDetailPresenter) {
    injectPageDetailPresenter(pageDetailPresenter);
  }

  @Override
  public void inject(SplashPresenter splashPresenter) {
    injectSplashPresenter(splashPresenter);
  }

  @Override
  public void inject(TemplateDetailPresenter templateDetailPresenter) {
    injectTemplateDetailPresenter(templateDetailPresenter);
  }

  @Override
  public void inject(RemoveStickersPresenter removeStickersPresenter) {
    injectRemoveStickersPresenter(removeStickersPresenter);
  }

  @Override
  public void inject(SelectableGalleryPresenter selectableGalleryPresenter) {
    injectSelectableGalleryPresenter(selectableGalleryPresenter);
  }

  @Override
  public void inject(TemplateContainerPresenter templateContainerPresenter) {
    injectTemplateContainerPresenter(templateContainerPresenter);
  }

  @Override
  public void inject(HomeTabPresenter homeTabPresenter) {
    injectHomeTabPresenter(homeTabPresenter);
  }

  @Override
  public void inject(ShopDetailActivityPresenter shopDetailActivityPresenter) {
    injectShopDetailActivityPresenter(shopDetailActivityPresenter);
  }

  /**
   * Empty body, unlike TemplateDetailPresenter, which is filled with five services.
   */
  @Override
  public void inject(TemplateDetailFragment templateDetailFragment) {
  }

  @Override
  public void inject(EditImageActivityPresenter editImageActivityPresenter) {
    injectEditImageActivityPresenter(editImageActivityPresenter);
  }

  @Override
  public void inject(ChooseTemplatePresenter chooseTemplatePresenter) {
    injectChooseTemplatePresenter(chooseTemplatePresenter);
  }

  @Override
  public void inject(ChooseTemplateActivityPresenter chooseTemplateActivityPresenter) {
    injectChooseTemplateActivityPresenter(chooseTemplateActivityPresenter);
  }

  @Override
  public void inject(ChoosePhotoDialogPresenter choosePhotoDialogPresenter) {
    injectChoosePhotoDialogPresenter(choosePhotoDialogPresenter);
  }

  @Override
  public void inject(PurchasePresenter purchasePresenter) {
    injectPurchasePresenter(purchasePresenter);
  }

  @Override
  public void inject(BannerViewPresenter bannerViewPresenter) {
    injectBannerViewPresenter(bannerViewPresenter);
  }

  @Override
  public void inject(AlbumListPresenter albumListPresenter) {
    // Last overload; it gives the presenter the shared FileStoreController and PreferenceHelper.
    injectAlbumListPresenter(albumListPresenter);
  }

  /**
   * Each inject helper calls get on the providers it needs, in the order written, and passes each
   * value to the matching static setter of that class's MembersInjector. The first get on a
   * provider creates its service, so this helper may be what builds the RetrofitManager. The
   * helper returns its argument, and the public overloads ignore that return value.
   */
  private RESTClient injectRESTClient(RESTClient instance) {
    RESTClient_MembersInjector.injectRetrofitManager(instance, retrofitManagerProvider.get());
    return instance;
  }

  /**
   * Reads only restClientProvider. If this is the first injection to need a RESTClient, the
   * RESTClient is created here.
   */
  private UpdateFirebaseTokenDebug injectUpdateFirebaseTokenDebug(UpdateFirebaseTokenDebug instance) {
    UpdateFirebaseTokenDebug_MembersInjector.injectRestClient(instance, restClientProvider.get());
    return instance;
  }

  /**
   * Reads three providers in order, Storage, then MemoryController, then FileStoreController,
   * building any that no earlier injection has already created.
   */
  private SetDownloadManager injectSetDownloadManager(SetDownloadManager instance) {
    SetDownloadManager_MembersInjector.injectStorage(instance, storageProvider.get());
    SetDownloadManager_MembersInjector.injectMemoryController(instance, getMemoryControllerModuleProvider.get());
    SetDownloadManager_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Worked case: if DefaultAppDataManager is the first object injected, these seven gets create
   * Storage, RESTClient, PageApiModule, StorageHelper, ProgressLoaderCounter, FileStoreController
   * and MeasureHelper, in that order. A later SplashPresenter injection reuses the Storage and
   * RESTClient from here and creates only PreferenceHelper and AnalyticHelper.
   */
  private DefaultAppDataManager injectDefaultAppDataManager(DefaultAppDataManager instance) {
    DefaultAppDataManager_MembersInjector.injectStorage(instance, storageProvider.get());
    DefaultAppDataManager_MembersInjector.injectRestClient(instance, restClientProvider.get());
    DefaultAppDataManager_MembersInjector.injectPageApiModule(instance, getPageApiModuleProvider.get());
    DefaultAppDataManager_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    DefaultAppDataManager_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    DefaultAppDataManager_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    DefaultAppDataManager_MembersInjector.injectMeasureHelper(instance, getMeasureHelperProvider.get());
    return instance;
  }

  /**
   * Reads one provider, so a receiver injected first causes only NetworkUtils to be built.
   */
  private NetworkChangeReceiver injectNetworkChangeReceiver(NetworkChangeReceiver instance) {
    NetworkChangeReceiver_MembersInjector.injectNetworkUtils(instance, getNetworkUtilsProvider.get());
    return instance;
  }

  /**
   * Sets fields on the argument only. The PageApiModule that getPageApiModuleProvider hands to
   * other classes is not passed through here by this class.
   */
  private PageApiModule injectPageApiModule(PageApiModule instance) {
    PageApiModule_MembersInjector.injectRestClient(instance, restClientProvider.get());
    PageApiModule_MembersInjector.injectMeasureHelper(instance, getMeasureHelperProvider.get());
    return instance;
  }

  /**
   * Sets fields on the argument only. The cached InstructionPageModule given to
   * EditScreenFragmentPresenter is not passed through here by this class.
   */
  private InstructionPageModule injectInstructionPageModule(InstructionPageModule instance) {
    InstructionPageModule_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Sets fields on the argument only. The cached StorageHelper given to presenters is not passed
   * through here by this class.
   */
  private StorageHelper injectStorageHelper(StorageHelper instance) {
    StorageHelper_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * The PageApiModule set here is the cached one, the same object DefaultAppDataManager and the
   * presenters receive.
   */
  private CheckShopUpdatesService injectCheckShopUpdatesService(CheckShopUpdatesService instance) {
    CheckShopUpdatesService_MembersInjector.injectRestClient(instance, restClientProvider.get());
    CheckShopUpdatesService_MembersInjector.injectStorage(instance, storageProvider.get());
    CheckShopUpdatesService_MembersInjector.injectPageApiModule(instance, getPageApiModuleProvider.get());
    return instance;
  }

  /**
   * Reads only storageProvider.
   */
  private PurchaseInnAppHelper injectPurchaseInnAppHelper(PurchaseInnAppHelper instance) {
    PurchaseInnAppHelper_MembersInjector.injectStorage(instance, storageProvider.get());
    return instance;
  }

  /**
   * Reads only the FileStoreController provider, as do the SliderSetFragment and
   * PurchaseBannerFragment helpers.
   */
  private SliderBannerFragment injectSliderBannerFragment(SliderBannerFragment instance) {
    SliderBannerFragment_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Reads the shared ProgressLoaderCounter and FileStoreController. This is the only fragment
   * helper that reads the counter.
   */
  private SetDetailFragment injectSetDetailFragment(SetDetailFragment instance) {
    SetDetailFragment_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    SetDetailFragment_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  private SliderSetFragment injectSliderSetFragment(SliderSetFragment instance) {
    SliderSetFragment_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Passes the shared AnalyticHelper through a setter named injectAnalyticFirebaseController.
   */
  private EditImageFragment injectEditImageFragment(EditImageFragment instance) {
    EditImageFragment_MembersInjector.injectAnalyticFirebaseController(instance, analyticFirebaseControllerProvider.get());
    return instance;
  }

  /**
   * Reads the shared Storage and FileStoreController.
   */
  private GridTitleRecycleFragment injectGridTitleRecycleFragment(GridTitleRecycleFragment instance) {
    GridTitleRecycleFragment_MembersInjector.injectStorage(instance, storageProvider.get());
    GridTitleRecycleFragment_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Reads only the FileStoreController provider.
   */
  private PurchaseBannerFragment injectPurchaseBannerFragment(PurchaseBannerFragment instance) {
    PurchaseBannerFragment_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Reads the shared Storage and AnalyticHelper.
   */
  private SliderFragmentPresenter injectSliderFragmentPresenter(SliderFragmentPresenter instance) {
    SliderFragmentPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    SliderFragmentPresenter_MembersInjector.injectAnalyticHelper(instance, analyticFirebaseControllerProvider.get());
    return instance;
  }

  /**
   * Sets eight services, including ProgressLoaderCounter, PageApiModule and NetworkUtils. If any
   * of these were not yet created by an earlier injection, they are built here in the order
   * listed.
   */
  private ShopFragmentPresenter injectShopFragmentPresenter(ShopFragmentPresenter instance) {
    ShopFragmentPresenter_MembersInjector.injectRestClient(instance, restClientProvider.get());
    ShopFragmentPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    ShopFragmentPresenter_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    ShopFragmentPresenter_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    ShopFragmentPresenter_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    ShopFragmentPresenter_MembersInjector.injectNetworkUtils(instance, getNetworkUtilsProvider.get());
    ShopFragmentPresenter_MembersInjector.injectPageApiModule(instance, getPageApiModuleProvider.get());
    ShopFragmentPresenter_MembersInjector.injectAnalyticHelper(instance, analyticFirebaseControllerProvider.get());
    return instance;
  }

  /**
   * Sets six services. The ProgressLoaderCounter is the same one SetDetailFragment receives, so
   * both see the same counter.
   */
  private SetDetailPresenter injectSetDetailPresenter(SetDetailPresenter instance) {
    SetDetailPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    SetDetailPresenter_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    SetDetailPresenter_MembersInjector.injectNetworkUtils(instance, getNetworkUtilsProvider.get());
    SetDetailPresenter_MembersInjector.injectAnalyticHelper(instance, analyticFirebaseControllerProvider.get());
    SetDetailPresenter_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    SetDetailPresenter_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Reads only storageProvider.
   */
  private TitlesEditFragmentPresenter injectTitlesEditFragmentPresenter(TitlesEditFragmentPresenter instance) {
    TitlesEditFragmentPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    return instance;
  }

  /**
   * Sets nine services, the most in this class. It is the only helper that reads the
   * InstructionPageModule and ShareUtils providers, so those two services are created here or not
   * at all.
   */
  private EditScreenFragmentPresenter injectEditScreenFragmentPresenter(EditScreenFragmentPresenter instance) {
    EditScreenFragmentPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    EditScreenFragmentPresenter_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    EditScreenFragmentPresenter_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    EditScreenFragmentPresenter_MembersInjector.injectMeasureHelper(instance, getMeasureHelperProvider.get());
    EditScreenFragmentPresenter_MembersInjector.injectInstructionPageModule(instance, getInstructionPageModuleProvider.get());
    EditScreenFragmentPresenter_MembersInjector.injectMemoryController(instance, getMemoryControllerModuleProvider.get());
    EditScreenFragmentPresenter_MembersInjector.injectShareUtils(instance, getShareUtilsProvider.get());
    EditScreenFragmentPresenter_MembersInjector.injectAnalyticHelper(instance, analyticFirebaseControllerProvider.get());
    EditScreenFragmentPresenter_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Reads the shared ProgressLoaderCounter and PreferenceHelper.
   */
  private MainActivityPresenter injectMainActivityPresenter(MainActivityPresenter instance) {
    MainActivityPresenter_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    MainActivityPresenter_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Sets seven services. It is the only helper that reads the MyStickersCounterHelper provider, so
   * that helper exists only after a PrepareUserStickerPresenter has been injected.
   */
  private PrepareUserStickerPresenter injectPrepareUserStickerPresenter(PrepareUserStickerPresenter instance) {
    PrepareUserStickerPresenter_MembersInjector.injectStickersCounterHelper(instance, getMyStickerCounterHelperProvider.get());
    PrepareUserStickerPresenter_MembersInjector.injectMeasureHelper(instance, getMeasureHelperProvider.get());
    PrepareUserStickerPresenter_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    PrepareUserStickerPresenter_MembersInjector.injectMemoryController(instance, getMemoryControllerModuleProvider.get());
    PrepareUserStickerPresenter_MembersInjector.injectAnalytic(instance, analyticFirebaseControllerProvider.get());
    PrepareUserStickerPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    PrepareUserStickerPresenter_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Reads the shared AnalyticHelper and Storage.
   */
  private SinglePagePresenter injectSinglePagePresenter(SinglePagePresenter instance) {
    SinglePagePresenter_MembersInjector.injectAnalyticHelper(instance, analyticFirebaseControllerProvider.get());
    SinglePagePresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    return instance;
  }

  /**
   * Reads only the PageApiModule provider, which returns the cached module object.
   */
  private MultiPagePresenter injectMultiPagePresenter(MultiPagePresenter instance) {
    MultiPagePresenter_MembersInjector.injectPageApiModule(instance, getPageApiModuleProvider.get());
    return instance;
  }

  /**
   * Reads the shared Storage, NetworkUtils, PageApiModule and AnalyticHelper.
   */
  private PageDetailPresenter injectPageDetailPresenter(PageDetailPresenter instance) {
    PageDetailPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    PageDetailPresenter_MembersInjector.injectNetworkUtils(instance, getNetworkUtilsProvider.get());
    PageDetailPresenter_MembersInjector.injectPageApiModule(instance, getPageApiModuleProvider.get());
    PageDetailPresenter_MembersInjector.injectAnalyticHelper(instance, analyticFirebaseControllerProvider.get());
    return instance;
  }

  /**
   * Reads the shared Storage, RESTClient, PreferenceHelper and AnalyticHelper. Any of them not
   * made by an earlier injection is created here.
   */
  private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
    SplashPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    SplashPresenter_MembersInjector.injectRestClient(instance, restClientProvider.get());
    SplashPresenter_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    SplashPresenter_MembersInjector.injectAnalytic(instance, analyticFirebaseControllerProvider.get());
    return instance;
  }

  /**
   * The counter goes through a setter named injectProgressLoaderCounter, yet it is the same object
   * that other presenters receive through injectLoaderCounter.
   */
  private TemplateDetailPresenter injectTemplateDetailPresenter(TemplateDetailPresenter instance) {
    TemplateDetailPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    TemplateDetailPresenter_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    TemplateDetailPresenter_MembersInjector.injectNetworkUtils(instance, getNetworkUtilsProvider.get());
    TemplateDetailPresenter_MembersInjector.injectAnalyticHelper(instance, analyticFirebaseControllerProvider.get());
    TemplateDetailPresenter_MembersInjector.injectProgressLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    return instance;
  }

  /**
   * Reads only the FileStoreController provider.
   */
  private RemoveStickersPresenter injectRemoveStickersPresenter(RemoveStickersPresenter instance) {
    RemoveStickersPresenter_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * The setters here are named injectPrefs and injectFileStore, but they receive the same cached
   * PreferenceHelper and FileStoreController as the other classes.
   */
  private SelectableGalleryPresenter injectSelectableGalleryPresenter(SelectableGalleryPresenter instance) {
    SelectableGalleryPresenter_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    SelectableGalleryPresenter_MembersInjector.injectPrefs(instance, getPreferenceHelperProvider.get());
    SelectableGalleryPresenter_MembersInjector.injectFileStore(instance, getFileStoreControllerProvider.get());
    return instance;
  }

  /**
   * Passes the PreferenceHelper through the setter injectPrefenceHelper, spelled as the members
   * injector declares it.
   */
  private TemplateContainerPresenter injectTemplateContainerPresenter(TemplateContainerPresenter instance) {
    TemplateContainerPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    TemplateContainerPresenter_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    TemplateContainerPresenter_MembersInjector.injectPrefenceHelper(instance, getPreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Sets six services. FileStoreController and PreferenceHelper go through setters named
   * injectFileStore and injectPrefs.
   */
  private HomeTabPresenter injectHomeTabPresenter(HomeTabPresenter instance) {
    HomeTabPresenter_MembersInjector.injectFileStore(instance, getFileStoreControllerProvider.get());
    HomeTabPresenter_MembersInjector.injectPrefs(instance, getPreferenceHelperProvider.get());
    HomeTabPresenter_MembersInjector.injectAnalytic(instance, analyticFirebaseControllerProvider.get());
    HomeTabPresenter_MembersInjector.injectNetworkUtils(instance, getNetworkUtilsProvider.get());
    HomeTabPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    HomeTabPresenter_MembersInjector.injectRestClient(instance, restClientProvider.get());
    return instance;
  }

  /**
   * Reads the shared PreferenceHelper, ProgressLoaderCounter and Storage.
   */
  private ShopDetailActivityPresenter injectShopDetailActivityPresenter(ShopDetailActivityPresenter instance) {
    ShopDetailActivityPresenter_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    ShopDetailActivityPresenter_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    ShopDetailActivityPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    return instance;
  }

  /**
   * Reads only the ProgressLoaderCounter provider, as does the ChooseTemplateActivityPresenter
   * helper.
   */
  private EditImageActivityPresenter injectEditImageActivityPresenter(EditImageActivityPresenter instance) {
    EditImageActivityPresenter_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    return instance;
  }

  /**
   * Sets seven services, among them RESTClient and StorageHelper, in the order listed.
   */
  private ChooseTemplatePresenter injectChooseTemplatePresenter(ChooseTemplatePresenter instance) {
    ChooseTemplatePresenter_MembersInjector.injectNetworkUtils(instance, getNetworkUtilsProvider.get());
    ChooseTemplatePresenter_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    ChooseTemplatePresenter_MembersInjector.injectRestClient(instance, restClientProvider.get());
    ChooseTemplatePresenter_MembersInjector.injectAnalytic(instance, analyticFirebaseControllerProvider.get());
    ChooseTemplatePresenter_MembersInjector.injectStorageHelper(instance, getStorageHelperProvider.get());
    ChooseTemplatePresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    ChooseTemplatePresenter_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Reads only the ProgressLoaderCounter provider.
   */
  private ChooseTemplateActivityPresenter injectChooseTemplateActivityPresenter(ChooseTemplateActivityPresenter instance) {
    ChooseTemplateActivityPresenter_MembersInjector.injectLoaderCounter(instance, setProgressLoaderCounterProvider.get());
    return instance;
  }

  /**
   * Reads the shared FileStoreController and PreferenceHelper through setters named
   * injectFileStore and injectPrefs.
   */
  private ChoosePhotoDialogPresenter injectChoosePhotoDialogPresenter(ChoosePhotoDialogPresenter instance) {
    ChoosePhotoDialogPresenter_MembersInjector.injectFileStore(instance, getFileStoreControllerProvider.get());
    ChoosePhotoDialogPresenter_MembersInjector.injectPrefs(instance, getPreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Reads the shared Storage and AnalyticHelper.
   */
  private PurchasePresenter injectPurchasePresenter(PurchasePresenter instance) {
    PurchasePresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    PurchasePresenter_MembersInjector.injectAnalytic(instance, analyticFirebaseControllerProvider.get());
    return instance;
  }

  /**
   * Sets five services. The RESTClient is the same one the splash and home presenters receive.
   */
  private BannerViewPresenter injectBannerViewPresenter(BannerViewPresenter instance) {
    BannerViewPresenter_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    BannerViewPresenter_MembersInjector.injectAnalytic(instance, analyticFirebaseControllerProvider.get());
    BannerViewPresenter_MembersInjector.injectNetworkUtils(instance, getNetworkUtilsProvider.get());
    BannerViewPresenter_MembersInjector.injectStorage(instance, storageProvider.get());
    BannerViewPresenter_MembersInjector.injectRestClient(instance, restClientProvider.get());
    return instance;
  }

  /**
   * Reads the shared FileStoreController and PreferenceHelper.
   */
  private AlbumListPresenter injectAlbumListPresenter(AlbumListPresenter instance) {
    AlbumListPresenter_MembersInjector.injectFileStoreController(instance, getFileStoreControllerProvider.get());
    AlbumListPresenter_MembersInjector.injectPreferenceHelper(instance, getPreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Collects the ManagerModule before the component exists. The component's constructor reads
   * builder.managerModule from here when it creates every factory.
   */
  public static final class Builder {
    /**
     * Null until managerModule is called, and build refuses to proceed while it is null.
     */
    private ManagerModule managerModule;

    private Builder() {
    }

    /**
     * Worked case: builder().build() with no module throws IllegalStateException with the message
     * "com.obrobex.obrobex.domain.dagger.module.ManagerModule must be set". With a module set, it
     * returns a new component each time it is called, each with its own caches.
     */
    public ManagerComponents.ObroBexComponent build() {
      if (managerModule == null) {
        throw new IllegalStateException(ManagerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerManagerComponents_ObroBexComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException on null, so the stored module is
     * never null once set. Calling this again replaces the earlier module, and returning this lets
     * the calls be chained into build.
     */
    public Builder managerModule(ManagerModule managerModule) {
      this.managerModule = Preconditions.checkNotNull(managerModule);
      return this;
    }
  }
}
