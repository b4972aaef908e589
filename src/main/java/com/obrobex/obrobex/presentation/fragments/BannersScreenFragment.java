/*
 * Start screen with an auto-scrolling banner pager, dot indicators, a horizontal gallery of edited
 * photos, and buttons for the shop, the camera and a blank new art. Banners are requested from the
 * network once per fragment instance; a successful response is written to the database and then
 * reloaded from there. The showData view callback rebuilds the pager adapter and the dots. A
 * Handler reposts a runnable to advance the pager. Touching the pager or pausing stops it, and
 * releasing the touch or resuming restarts it. Photos from the camera or the gallery are passed to
 * the image editor through fragmentController.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.model.Banner;
import com.obrobex.obrobex.domain.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.GetPhotoController;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.argbuilders.StringArgsBuilder;
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents;
import com.obrobex.obrobex.domain.intefraces.IDialogListener;
import com.obrobex.obrobex.domain.intefraces.IStartBannerView;
import com.obrobex.obrobex.presentation.adapter.BannerPagerAdapter;
import com.obrobex.obrobex.presentation.adapter.GalleryRecyclerAdapter;
import com.obrobex.obrobex.presentation.adapter.decorator.GalleryDivider;
import com.obrobex.obrobex.presentation.base.BaseFragment;
import com.obrobex.obrobex.presentation.presenters.StartScreenFragmentPresenter;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.ConverterUtil;
import com.obrobex.obrobex.util.Logger;
import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannersScreenFragment extends BaseFragment implements IStartBannerView {

    public static final String TAG = "BannersScreenFragment";

    /**
     * Bundle key under which the camera photo Uri is saved in onSaveInstanceState and read back in
     * onViewStateRestored.
     */
    private static final String PHOTO_URI = "photo_uri";

    /**
     * Assigned by the presenter binder, which creates a new StartScreenFragmentPresenter for this
     * fragment.
     */
    @InjectPresenter
    StartScreenFragmentPresenter startScreenPresenter;

    /**
     * Filled when injectView runs the component; used in onResume to log the screen name.
     */
    @Inject
    AnalyticFirebaseController analyticFirebaseController;

    @Inject
    ProgressLoaderCounter loaderCounter;

    //Views
    @BindView(R.id.start_screen_rv_gallery)
    RecyclerView galleryRecyclerView;
    @BindView(R.id.start_screen_pager_banners)
    ViewPager bannerViewPager;
    @BindView(R.id.circle_state)
    LinearLayout circleLayout;
    @BindView(R.id.pager_layout)
    RelativeLayout pagerLayout;

    //Adapters
    private BannerPagerAdapter adapterSlider;
    /**
     * Rebuilt by prepareRvGallery for every new view; it stays null until the first view exists,
     * which updateGalleryList checks.
     */
    private GalleryRecyclerAdapter adapterGallery;

    //Local fields
    private static final int INIT_PAGER_POSITION = 3000;
    /**
     * Delay in milliseconds between automatic page changes, passed to Handler.postDelayed.
     */
    public static final int TIME_PAGER_WORKS = 3000;

    //Data Fields
    private List<Banner> bannerList = new ArrayList<>();
    /**
     * Starts at INIT_PAGER_POSITION (3000), far from index 0. onPageSelected keeps it in step with
     * the pager, and both the runnable and prepareBannerPager continue from it.
     */
    private int currentPagerPosition = INIT_PAGER_POSITION;

    /**
     * Photo Uri restored from saved state; setPhotoToFragment uses it only when the controller
     * holds no container, and then clears it.
     */
    private Uri localUri;
    /**
     * Shop link from the "item_id" argument; handleNotification consumes it once.
     */
    private String pushUrl = null;

    //Controller field
    private GetPhotoController getPhotoController;

    /**
     * Set after the first onViewCreated, so the banner request runs once per fragment instance;
     * each new view is set up again.
     */
    private boolean isFragmentInit = false;

    /**
     * The host context is cast in onAttach, so a host that does not implement IDialogListener
     * makes onAttach throw ClassCastException.
     */
    private IDialogListener dialogListener;

    //Handler
    private Handler handler = new Handler();

    /**
     * Moves the pager one page forward and reschedules itself through runHandler, forming a
     * repeating chain. With no banners or no adapter it returns without rescheduling, so the chain
     * stops until runHandler is called again. Past the last index it wraps: with a count of 5 and
     * a current position of 4, tempPosition 5 exceeds 4, so nextPosition is 0.
     */
    private Runnable runnable = () -> {
        if(!bannerList.isEmpty() && adapterSlider != null) {
            int tempPosition = currentPagerPosition + 1;
            int nextPosition = tempPosition > adapterSlider.getCount() - 1 ? 0: tempPosition;
            // currentPagerPosition is not changed here; onPageSelected updates it after the pager
            // moves, so the next run starts from the new page.
            scrollToPosition(nextPosition);
            runHandler();
        }
    };

    //Callback for banners API
    private Callback<List<Banner.Wrapper>> callbackBanner = new Callback<List<Banner.Wrapper>>() {
        @Override
        public void onResponse(@NonNull Call<List<Banner.Wrapper>> call,
                               Response<List<Banner.Wrapper>> response) {
            // Only a successful response with a body is kept; it is stored through the presenter,
            // and the screen then reloads from the database rather than showing the network list
            // directly.
            if(response.isSuccessful() && response.body() != null) {
                startScreenPresenter.writeResultsToDataBase(response.body());
                showDataFromDB();
            }
        }

        @Override
        public void onFailure(@NonNull Call<List<Banner.Wrapper>> call, Throwable t) {
            // Failures are only logged; whatever the database reload in onResume put on screen
            // stays there.
            Logger.e(TAG, t.getMessage());
        }
    };

    /**
     * Arguments are set only when a builder is given; with null the fragment has no arguments, and
     * onCreate leaves pushUrl null.
     */
    public static BannersScreenFragment newInstance(@Nullable StringArgsBuilder argsBuilder) {
        BannersScreenFragment fragment = new BannersScreenFragment();
        if(argsBuilder != null){
            fragment.setArguments(argsBuilder.build());
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogListener = (IDialogListener)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // getString returns null when the key is absent, which leaves no pending shop link.
            pushUrl = getArguments().getString("item_id");
        }
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();
        // initFragment runs for each new view because the listeners and adapters belong to that
        // view. The banner request is guarded by the flag, so recreating the view on the same
        // instance does not fetch again.
        if(!isFragmentInit) {
            startScreenPresenter.callBanners(callbackBanner);
            isFragmentInit = true;
        }
    }

    void initFragment() {
        prepareRvGallery();
        initPhotoListener();
        AppUtils.makePagerSwipeSlowly(bannerViewPager);
        if (getActivity() != null) {
            AppUtils.makePagerSquareForm(getActivity(), pagerLayout);
        }
        setPagerTouchListener();
        setPageChangeListener();
    }

    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.start_screen_fragment;
        settings.hiddenStatusBar = true;
    }

    /**
     * Смена позиции pager, а также индикаторов.
     *
     * @param index позиция, на кторую нужно перейти
     */
    private void scrollToPosition(int index) {
        // The indicators update even when the index is beyond the adapter count and the page
        // itself stays put.
        updateIndicators(index);
        if (bannerViewPager.getAdapter() != null &&
                bannerViewPager.getAdapter().getCount() > index)
            bannerViewPager.setCurrentItem(index, true);
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < circleLayout.getChildCount(); i++) {
            // Maps a pager position onto a dot by modulo: with 4 banners, position 3001 gives 3001
            // % 4 = 1, so the second dot turns active and all others inactive.
            int id = (position % bannerList.size() == i) ?
                    R.drawable.slider_circle_active : R.drawable.slider_circle_no_active;
            circleLayout.getChildAt(i)
                    .setBackgroundResource(id);

        }
    }

    public void runHandler() {
        // Removing first keeps at most one pending post, so repeated calls from touch release,
        // onResume and the runnable never stack extra timers.
        removeHandler();
        handler.postDelayed(runnable, TIME_PAGER_WORKS);
    }

    public void removeHandler() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Подготовка адаптера для слайдера баннеров на стартовом экране.
     */
    private void prepareBannerPager() {
        setPagerAdapter();
        // Jumps without animation to the remembered position, so the pager continues where it was
        // each time showData runs.
        bannerViewPager.setCurrentItem(currentPagerPosition,false);
    }

    private void setPagerAdapter() {
        // The adapter is built once per fragment instance and afterwards only receives the new
        // list.
        if(adapterSlider == null) {
            adapterSlider = new BannerPagerAdapter(getChildFragmentManager(), bannerList);
        }else{
            adapterSlider.updateData(bannerList);
        }
        // Set again every time so that a newly created pager view also gets the existing adapter.
        bannerViewPager.setAdapter(adapterSlider);
    }

    /**
     * Используется для преостановки смена элемента по таймингу, при прикосновении к экрану
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setPagerTouchListener() {
        // Returning false lets the ViewPager still handle the touch for swiping. The listener only
        // pauses auto-scroll while a finger is down and restarts the full delay on release or
        // cancel.
        bannerViewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    removeHandler();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    runHandler();
                    break;
            }
            return false;
        });
    }

    private void setPageChangeListener() {
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks both manual swipes and programmatic moves, so automatic scrolling
                // continues from the page the user left.
                currentPagerPosition = position;
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showData(List<Banner> data) {
        // The pager is prepared before the dots because prepareCircleIndicators reads the pager's
        // current item to pick the active dot.
        this.bannerList = data;
        prepareBannerPager();
        prepareCircleIndicators();
    }

    private void showDataFromDB() {
        // Loads stored banners through the presenter; it runs after a fresh response is stored and
        // on every onResume.
        startScreenPresenter.getBannerData();
    }

    /**
     * Инициализация RecyclerView для галереи в нижней части экрана
     */
    private void prepareRvGallery() {
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        GalleryDivider pxBottom = new GalleryDivider(getResources()
                .getDimensionPixelSize(R.dimen.material_component_margin_color_item));
        galleryRecyclerView.removeItemDecoration(pxBottom);
        galleryRecyclerView.addItemDecoration(pxBottom);
        // Tapping an image opens the editor with its Uri. The second callback opens the gallery
        // picker through getPhotoController, which initFragment creates right after this method,
        // before any tap can arrive.
        adapterGallery = new GalleryRecyclerAdapter(
                (uri, path) -> fragmentController.setEditImageFragment(uri),
                () -> getPhotoController.choosePhotoFromGallery());
        galleryRecyclerView.setAdapter(adapterGallery);
    }

    /**
     * Создаем массив индикаторов для ViewPager
     */
    private void prepareCircleIndicators() {
        // With no banners nothing is drawn and the old dots stay, which also keeps the modulo
        // below from dividing by zero.
        if(bannerList.isEmpty())
            return;
        circleLayout.removeAllViews();
        // Each dot is a 6 dp square and starts inactive. Only the dot for the current item is then
        // switched on: item 3000 with 3 banners gives 3000 % 3 = 0, the first dot.
        int value = ConverterUtil.dpToPx(6);
        for (int i = 0; i < bannerList.size(); i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.slider_circle_no_active);
            circleLayout.addView(view, value, value);
        }
        View currentBackground = circleLayout.getChildAt(bannerViewPager.getCurrentItem() % bannerList.size());
        if(currentBackground != null)
            currentBackground.setBackgroundResource(R.drawable.slider_circle_active);
    }

    @OnClick(R.id.shop_tv)
    void onClickShop() {
        fragmentController.setShopFragment(null);
    }

    @OnClick(R.id.camera_tv)
    void onClickTakePhoto() {
        getPhotoController.takePhotoFromCamera();
    }

    @OnClick(R.id.new_art_tv)
    void onClickNewArt() {
        fragmentController.setEditImageFragment(null);
    }

    //Init controller
    private void initPhotoListener() {
        // Rebuilt for every new view in initFragment, so any Uri it held earlier is only kept
        // through saved state.
        getPhotoController = new GetPhotoController(getActivity(), this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller's pending photo Uri, which may be null, is saved so it survives
        // recreation of the fragment.
        Uri uriTemp = getPhotoController.getPhotoContainer();
        outState.putParcelable(PHOTO_URI, uriTemp);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            localUri = savedInstanceState.getParcelable(PHOTO_URI);
        }
    }

    @Override
    public void onPause() {
        // Stops auto-scroll before pausing so no page change is posted while the screen is hidden.
        removeHandler();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticFirebaseController.logEventScreen(getClass().getSimpleName());
        // Each return to the screen restarts auto-scroll, reloads banners from the database,
        // rescans the gallery and handles a pending push link.
        runHandler();
        showDataFromDB();
        updateGalleryList();
        handleNotification();
    }


    /**
     * Подгрузка обновленных изображений из папки с редактированными фото
     */
    public void updateGalleryList() {
        if(adapterGallery != null && getContext() != null) {
            // Only when both storage permissions are missing does the adapter show its
            // gallery-access button instead of the file list.
            if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                adapterGallery.allowGalleryButton();
            }else {
                ArrayList<String> newList = FileStoreController.getAllShownImagesPath(getContext());
                adapterGallery.updateGalleryAdapter(newList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results and other request codes are ignored. Code 112 takes the photo from the
        // controller's container; code 1 takes the Uri from the returned Intent.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 112:
                    setPhotoToFragment();
                    break;
                case 1:
                    if(data != null && data.getData() != null)
                        fragmentController.setEditImageFragment(data.getData());
                    break;
            }
        }
    }

    private void setPhotoToFragment() {
        Uri container = getPhotoController.getPhotoContainer();
        // Falls back to the Uri restored from saved state when the rebuilt controller holds none.
        // It is cleared afterwards so it is used only once.
        if (container == null && localUri != null) {
            container = localUri;
            localUri = null;
        }
        fragmentController.setEditImageFragment(container);
    }

    /**
     * Переход в магазин по ссылке из пуша. После перехода ссылка сбрасывается,
     * чтобы не обработать её повторно.
     */
    private void handleNotification() {
        if(pushUrl != null) {
            fragmentController.setShopFragment(pushUrl);
            pushUrl = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 113 the camera opens only when exactly two results arrive and both are
        // granted; a partial grant does nothing.
        if(requestCode == 113) {
            if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getPhotoController.takePhotoFromCamera();
            }
        }
    }

    @Override
    public void showNoInternetConnectionDialog() {
        if(dialogListener != null)
            dialogListener.showDialog(getString(R.string.error), getString(R.string.no_internet_connection));
    }
}
