/*
 * Defines the app's one Dagger component. It is scoped @Singleton and backed only by
 * ManagerModule, so each object the module provides is created once per component instance and
 * shared by every class injected through it. It has no provision methods, only members-injection
 * overloads: a caller builds the component, then passes an already built object to inject, and
 * Dagger fills that object's @Inject fields and methods from the module's bindings. Every listed
 * type must have injectable members that ManagerModule can satisfy, or code generation fails at
 * compile time.
 */
package com.obrobex.obrobex.domain.dagger.components

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.data.api.RetrofitManager
import com.obrobex.obrobex.data.api.UpdateFirebaseTokenDebug
import com.obrobex.obrobex.domain.controller.DefaultAppDataManager
import com.obrobex.obrobex.domain.controller.InstructionPageModule
import com.obrobex.obrobex.domain.controller.PageApiModule
import com.obrobex.obrobex.domain.controller.PurchaseInnAppHelper
import com.obrobex.obrobex.domain.controller.SetDownloadManager
import com.obrobex.obrobex.domain.dagger.module.ManagerModule
import com.obrobex.obrobex.domain.receiver.NetworkChangeReceiver
import com.obrobex.obrobex.domain.service.CheckShopUpdatesService
import com.obrobex.obrobex.presentation.fragments.DetailPageFragment
import com.obrobex.obrobex.presentation.fragments.EditImageFragment
import com.obrobex.obrobex.presentation.fragments.GridTitleRecycleFragment
import com.obrobex.obrobex.presentation.fragments.PageFragment
import com.obrobex.obrobex.presentation.fragments.PrepareUserStickerFragment
import com.obrobex.obrobex.presentation.fragments.PurchaseBannerFragment
import com.obrobex.obrobex.presentation.fragments.SelectableGalleryFragment
import com.obrobex.obrobex.presentation.fragments.SetDetailFragment
import com.obrobex.obrobex.presentation.fragments.ShopTabFragment
import com.obrobex.obrobex.presentation.fragments.SliderBannerFragment
import com.obrobex.obrobex.presentation.fragments.SliderSetFragment
import com.obrobex.obrobex.presentation.fragments.TemplateDetailFragment
import com.obrobex.obrobex.presentation.fragments.TemplateInPagerFragment
import com.obrobex.obrobex.presentation.presenters.AlbumListPresenter
import com.obrobex.obrobex.presentation.presenters.BannerViewPresenter
import com.obrobex.obrobex.presentation.presenters.ChoosePhotoDialogPresenter
import com.obrobex.obrobex.presentation.presenters.ChooseTemplateActivityPresenter
import com.obrobex.obrobex.presentation.presenters.ChooseTemplatePresenter
import com.obrobex.obrobex.presentation.presenters.EditImageActivityPresenter
import com.obrobex.obrobex.presentation.presenters.EditScreenFragmentPresenter
import com.obrobex.obrobex.presentation.presenters.HomeTabPresenter
import com.obrobex.obrobex.presentation.presenters.MainActivityPresenter
import com.obrobex.obrobex.presentation.presenters.MultiPagePresenter
import com.obrobex.obrobex.presentation.presenters.PageDetailPresenter
import com.obrobex.obrobex.presentation.presenters.PrepareUserStickerPresenter
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.presenters.RemoveStickersPresenter
import com.obrobex.obrobex.presentation.presenters.SelectableGalleryPresenter
import com.obrobex.obrobex.presentation.presenters.SetDetailPresenter
import com.obrobex.obrobex.presentation.presenters.ShopDetailActivityPresenter
import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter
import com.obrobex.obrobex.presentation.presenters.SinglePagePresenter
import com.obrobex.obrobex.presentation.presenters.SliderFragmentPresenter
import com.obrobex.obrobex.presentation.presenters.SplashPresenter
import com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter
import com.obrobex.obrobex.presentation.presenters.TitlesEditFragmentPresenter
import com.obrobex.obrobex.presentation.view.movableView.template_container.TemplateContainerPresenter
import com.obrobex.obrobex.util.StorageHelper

import dagger.Component

import javax.inject.Singleton

/**
 * This is only a holder. Dagger generates the component from the nested ObroBexComponent, so
 * the generated class is named after both, as DaggerManagerComponents_ObroBexComponent.
 */
interface ManagerComponents {

    @Singleton
    @Component(modules = [ManagerModule::class])
    interface ObroBexComponent {
        fun inject(obroBexApplication: ObroBexApplication)
        fun inject(restClient: RESTClient)
        /**
         * The same rule holds here: the module's singleton RetrofitManager gets its own injected
         * fields only through this call.
         */
        fun inject(retrofitManager: RetrofitManager)
        fun inject(updateFirebaseTokenManager: UpdateFirebaseTokenDebug)
        /**
         * DefaultAppDataManager, InstructionPageModule, PageApiModule and SetDownloadManager are
         * also module singletons built without injection, so each depends on its overload here for
         * its own injected members.
         */
        fun inject(defaultAppDataManager: DefaultAppDataManager)
        fun inject(instructionPageModule: InstructionPageModule)
        fun inject(pageApiModule: PageApiModule)
        fun inject(purchaseInnAppHelper: PurchaseInnAppHelper)
        fun inject(setDownloadManager: SetDownloadManager)
        fun inject(networkChangeReceiver: NetworkChangeReceiver)
        fun inject(checkShopUpdatesService: CheckShopUpdatesService)

        //fragments
        fun inject(pageDetailFragment: DetailPageFragment)
        /**
         * Dagger generates a separate members injector for each declared type, so each fragment
         * class needs its own overload. A fragment class not listed here cannot be injected
         * through this component.
         */
        fun inject(editImageFragment: EditImageFragment)
        fun inject(gridTitleRecycleFragment: GridTitleRecycleFragment)
        fun inject(pageFragment: PageFragment)
        fun inject(prepareUserStickerFragment: PrepareUserStickerFragment)
        fun inject(fragment: PurchaseBannerFragment)
        fun inject(selectableGalleryFragment: SelectableGalleryFragment)
        fun inject(setDetailFragment: SetDetailFragment)
        fun inject(shopShopTabFragment: ShopTabFragment)
        fun inject(sliderBannerFragment: SliderBannerFragment)
        fun inject(sliderSetFragment: SliderSetFragment)
        fun inject(templateDetailFragment: TemplateDetailFragment)
        fun inject(templateInPagerFragment: TemplateInPagerFragment)

        //presenters
        fun inject(albumListPresenter: AlbumListPresenter)
        /**
         * Presenters are injected the same way as fragments. Injecting one twice reassigns its
         * fields, but with singleton bindings it gets the same instances again.
         */
        fun inject(bannerViewPresenter: BannerViewPresenter)
        fun inject(choosePhotoDialogPresenter: ChoosePhotoDialogPresenter)
        fun inject(chooseTemplateActivityPresenter: ChooseTemplateActivityPresenter)
        fun inject(chooseTemplatePresenter: ChooseTemplatePresenter)
        fun inject(editImageActivityPresenter: EditImageActivityPresenter)
        fun inject(editScreenFragmentPresenter: EditScreenFragmentPresenter)
        fun inject(homeTabPresenter: HomeTabPresenter)
        fun inject(mainActivityPresenter: MainActivityPresenter)
        fun inject(multiPagePresenter: MultiPagePresenter)
        fun inject(pageDetailPresenter: PageDetailPresenter)
        fun inject(prepareUserStickerPresenter: PrepareUserStickerPresenter)
        fun inject(purchasePresenter: PurchasePresenter)
        fun inject(removeStickersPresenter: RemoveStickersPresenter)
        fun inject(selectableGalleryPresenter: SelectableGalleryPresenter)
        fun inject(setDetailPresenter: SetDetailPresenter)
        fun inject(shopDetailActivityPresenter: ShopDetailActivityPresenter)
        fun inject(shopFragmentPresenter: ShopFragmentPresenter)
        fun inject(singlePagePresenter: SinglePagePresenter)
        fun inject(sliderFragmentPresenter: SliderFragmentPresenter)
        fun inject(splashPresenter: SplashPresenter)
        fun inject(templateDetailPresenter: TemplateDetailPresenter)
        fun inject(titlesEditPresenter: TitlesEditFragmentPresenter)
        /**
         * TemplateContainerPresenter sits under the view package but is injected like the other
         * presenters, since only its declared type matters.
         */
        fun inject(templateContainerPresenter: TemplateContainerPresenter)

        // other
        fun inject(storageHelper: StorageHelper)
    }
}
