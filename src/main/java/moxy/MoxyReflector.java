/*
 * Static lookup table that lets the Moxy library find its per-class helper objects by Class key
 * instead of by reflection on names. Three maps are filled once in the static initializer:
 * presenter classes to view-state providers, view classes to presenter binders, and strategy
 * classes to strategy instances. After that, the three public methods only read the maps, and
 * every lookup matches the exact Class object, so a subclass or any class not listed below gets
 * null. getViewState additionally delegates to the provider it finds.
 */
package moxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoxyReflector {
    /**
     * Keys are presenter classes; values are their ViewStateProvider objects, stored as Object,
     * and getViewState casts them back, so every value put here has to be a ViewStateProvider.
     * This map is created at its declaration, which runs before the static block below, so the
     * puts in that block find it non-null.
     */
    private static Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    /**
     * Keys are view classes (activities, fragments and custom views); each value is a list of
     * binders, holding one element for every class registered below. Assigned inside the static
     * block rather than at declaration.
     */
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Keys are strategy classes; each value is a single strategy instance that every getStrategy
     * call for that key returns.
     */
    private static Map<Class<?>, Object> sStrategies;
    static {
        // Registers 25 presenter classes, one provider each; because HashMap.put replaces an
        // existing key, registering the same presenter twice would keep only the later provider.
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.AlbumListPresenter.class, new com.obrobex.obrobex.presentation.presenters.AlbumListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.BannerViewPresenter.class, new com.obrobex.obrobex.presentation.presenters.BannerViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.ChoosePhotoDialogPresenter.class, new com.obrobex.obrobex.presentation.presenters.ChoosePhotoDialogPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.ChooseTemplateActivityPresenter.class, new com.obrobex.obrobex.presentation.presenters.ChooseTemplateActivityPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.ChooseTemplatePresenter.class, new com.obrobex.obrobex.presentation.presenters.ChooseTemplatePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.EditImageActivityPresenter.class, new com.obrobex.obrobex.presentation.presenters.EditImageActivityPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.EditScreenFragmentPresenter.class, new com.obrobex.obrobex.presentation.presenters.EditScreenFragmentPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.HomeTabPresenter.class, new com.obrobex.obrobex.presentation.presenters.HomeTabPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.MainActivityPresenter.class, new com.obrobex.obrobex.presentation.presenters.MainActivityPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.MultiPagePresenter.class, new com.obrobex.obrobex.presentation.presenters.MultiPagePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.PageDetailPresenter.class, new com.obrobex.obrobex.presentation.presenters.PageDetailPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.PrepareUserStickerPresenter.class, new com.obrobex.obrobex.presentation.presenters.PrepareUserStickerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.PurchasePresenter.class, new com.obrobex.obrobex.presentation.presenters.PurchasePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.RemoveStickersPresenter.class, new com.obrobex.obrobex.presentation.presenters.RemoveStickersPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.SelectableGalleryPresenter.class, new com.obrobex.obrobex.presentation.presenters.SelectableGalleryPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.SetDetailPresenter.class, new com.obrobex.obrobex.presentation.presenters.SetDetailPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.ShopDetailActivityPresenter.class, new com.obrobex.obrobex.presentation.presenters.ShopDetailActivityPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter.class, new com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.SinglePagePresenter.class, new com.obrobex.obrobex.presentation.presenters.SinglePagePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.SliderFragmentPresenter.class, new com.obrobex.obrobex.presentation.presenters.SliderFragmentPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.SplashPresenter.class, new com.obrobex.obrobex.presentation.presenters.SplashPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter.class, new com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.TemplateInPagerPresenter.class, new com.obrobex.obrobex.presentation.presenters.TemplateInPagerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.obrobex.obrobex.presentation.presenters.TitlesEditFragmentPresenter.class, new com.obrobex.obrobex.presentation.presenters.TitlesEditFragmentPresenter$$ViewStateProvider());
        // TemplateContainerPresenter is the one presenter here from the template_container
        // package; its Storage, StorageHelper and prefenceHelper fields are filled by
        // TemplateContainerPresenter_MembersInjector.
        sViewStateProviders.put(com.obrobex.obrobex.presentation.view.movableView.template_container.TemplateContainerPresenter.class, new com.obrobex.obrobex.presentation.view.movableView.template_container.TemplateContainerPresenter$$ViewStateProvider());
        // The binder and strategy maps are created only here, but the static methods below cannot
        // run until class initialization has finished, so they never see these fields as null.
        sPresenterBinders = new HashMap<>();
        // Arrays.asList gives a fixed-size list, and getPresenterBinders returns this same list,
        // so a caller's add or remove throws UnsupportedOperationException and any set() would be
        // seen by every later caller.
        sPresenterBinders.put(com.obrobex.obrobex.presentation.activity.ChooseTemplateActivity.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.activity.ChooseTemplateActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.activity.EditImageActivity.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.activity.EditImageActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.activity.MainActivity.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.activity.MainActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.activity.PurchaseActivity.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.activity.PurchaseActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.activity.ShopDetailsActivity.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.activity.ShopDetailsActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.activity.SplashActivity.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.activity.SplashActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.AlbumListDialogFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.AlbumListDialogFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.ChoosePhotoDialogFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.ChoosePhotoDialogFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.ChooseTemplateFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.ChooseTemplateFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.DetailPageFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.DetailPageFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.EditImageFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.EditImageFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.GridTitleRecycleFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.GridTitleRecycleFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.HomeTabFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.HomeTabFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.PageFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.PageFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.PagerHowToDialogFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.PagerHowToDialogFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.PrepareUserStickerFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.PrepareUserStickerFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.RemoveStickersDialogFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.RemoveStickersDialogFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.SelectableGalleryFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.SelectableGalleryFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.SetDetailFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.SetDetailFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.ShopTabFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.ShopTabFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.SliderBannerFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.SliderBannerFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.SliderSetFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.SliderSetFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.TemplateDetailFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.TemplateDetailFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.TemplateDetailsDialogFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.TemplateDetailsDialogFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.fragments.TemplateInPagerFragment.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.fragments.TemplateInPagerFragment$$PresentersBinder()
        ));
        // Custom views are registered alongside activities and fragments; a view class only gets
        // binders if it has an entry in this map.
        sPresenterBinders.put(com.obrobex.obrobex.presentation.view.BannerListItemView.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.view.BannerListItemView$$PresentersBinder()
        ));
        sPresenterBinders.put(com.obrobex.obrobex.presentation.view.movableView.template_container.TemplateLayoutContainer.class, java.util.Arrays.<Object>asList(
                new com.obrobex.obrobex.presentation.view.movableView.template_container.TemplateLayoutContainer$$PresentersBinder()
        ));
        // Only two strategies are registered, so getStrategy returns null for any other strategy
        // class, including subclasses of these two.
        sStrategies = new HashMap<>();
        sStrategies.put(moxy.viewstate.strategy.AddToEndStrategy.class, new moxy.viewstate.strategy.AddToEndStrategy());
        sStrategies.put(moxy.viewstate.strategy.OneExecutionStateStrategy.class, new moxy.viewstate.strategy.OneExecutionStateStrategy());
    }

    /**
     * Looks up the provider registered for the exact presenter class and returns whatever that
     * provider's getViewState gives; for example, SplashPresenter.class resolves to the
     * SplashPresenter$$ViewStateProvider instance put above. A class with no entry returns null
     * rather than throwing.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // The cast cannot fail for a missing key because get returns null, which casts fine and is
        // then caught by the check on the next line.
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) return null;
        return viewStateProvider.getViewState();
    }

    /**
     * Returns the shared list stored for the exact view class, or null when the class has no
     * entry; no copy is made and superclasses are not searched.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    /**
     * Returns the one shared instance stored for the exact class, for example the same
     * AddToEndStrategy object on every call with AddToEndStrategy.class, or null for any class not
     * registered.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
