/*
 * Runs the start screen: an auto-advancing banner pager with dot indicators, a horizontal gallery
 * of stored images, and camera and shop buttons. On first creation it requests banners. A
 * successful response is written to the presenter's table, read back, filtered to published
 * banners in the device locale, ordered, and only then used to build the pager. A Handler-posted
 * runnable advances the pager every TIME_PAGER_WORKS milliseconds and reposts itself. Resume
 * starts it; pause and finger-down stop it. Picked or captured photos, gallery taps and a push URL
 * all hand off to fragmentController.
 */
package com.obrobex.obrobex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.adapter.BannerPagerAdapter;
import com.obrobex.obrobex.adapter.GalleryDivider;
import com.obrobex.obrobex.adapter.GalleryRecyclerAdapter;
import com.obrobex.obrobex.api.model.Banner;
import com.obrobex.obrobex.base.BaseFragment;
import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.controller.GetPhotoController;
import com.obrobex.obrobex.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.dagger.components.ManagerComponents;
import com.obrobex.obrobex.presenters.StartScreenFragmentPresenter;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.Logger;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannersScreenFragment extends BaseFragment {
    public static final String TAG = BannersScreenFragment.class.getSimpleName();
    /**
     * Starting page of the pager. The dots use position modulo banner count, so with 4 banners
     * page 3000 lights dot 0 and page 3001 lights dot 1.
     */
    private static final int INIT_PAGER_POSITION = 3000;
    /**
     * Delay in milliseconds between automatic page advances, as passed to Handler.postDelayed.
     */
    public static final int TIME_PAGER_WORKS = 3000;

    @Inject
    StartScreenFragmentPresenter startScreenPresenter;
    @Inject
    AnalyticFirebaseController analyticFirebaseController;
    @Inject
    ProgressLoaderCounter loaderCounter;

    @BindView(R.id.start_screen_tv_take_photo)
    AppCompatTextView takePhotoTextView;
    @BindView(R.id.start_screen_rv_gallery)
    RecyclerView galleryRecyclerView;
    @BindView(R.id.start_screen_pager_banners)
    ViewPager bannerViewPager;
    @BindView(R.id.circle_state)
    LinearLayout circleLayout;
    @BindView(R.id.start_screen_tv_shop)
    TextView shopTextView;
    @BindView(R.id.pager_layout)
    RelativeLayout pagerLayout;

    private GalleryRecyclerAdapter adapterGallery;
    private BannerPagerAdapter adapterSlider;
    private GalleryDivider galleryDivider;
    private GetPhotoController getPhotoController;

    /**
     * Last selected page; onPageSelected updates it, and the runnable reads it to find the next
     * page.
     */
    int currentPagerPosition = INIT_PAGER_POSITION;
    /**
     * Keeps initFragment to one run per fragment instance even if onActivityCreated is called
     * again; a new view only gets its gallery set up again.
     */
    boolean isFragmentInit = false;
    private List<Banner> bannerList = new ArrayList<>();
    private String pushUrl = null;
    /**
     * Created with the fragment and bound to the creating thread's Looper, which is where the
     * auto-scroll runnable runs.
     */
    private Handler handler = new Handler();
    /**
     * Advances one page and reposts itself, so it keeps running until its callbacks are removed.
     * When the list is empty or the pager isn't built yet, it returns without reposting, which
     * ends the loop until runHandler is called again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!bannerList.isEmpty() && adapterSlider != null) {
                int nextPagerPosition = currentPagerPosition + 1;
                // Wraps past the last page to 0. For example, with a count of 10 and current page
                // 9, next is 10, which is above 9, so it becomes 0.
                if (nextPagerPosition > adapterSlider.getCount() - 1) nextPagerPosition = 0;
                scrollToPosition(nextPagerPosition);
                runHandler();
            }
        }
    };

    /**
     * A null builder leaves the fragment without arguments, so onCreate reads no push URL.
     */
    public static BannersScreenFragment newInstance(@Nullable ArgsBuilder builder) {
        BannersScreenFragment bannersScreenFragment = new BannersScreenFragment();
        if (builder != null) {
            bannersScreenFragment.setArguments(builder.build());
        }
        return bannersScreenFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isFragmentInit) {
            initFragment();
            isFragmentInit = true;
        } else {
            prepareRvGallery();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one that ArgsBuilder.build writes.
            pushUrl = getArguments().getString("url");
        }
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent daggerActivityNavigationComponent) {
        daggerActivityNavigationComponent.inject(this);
    }

    /**
     * Attaches the presenter before requesting banners, because the callback later reads the
     * presenter's table. The gallery click listener reads getPhotoController only when tapped,
     * after initPhotoListener has set it.
     */
    void initFragment() {
        startScreenPresenter.attachView(this);
        startScreenPresenter.callBanners(callbackBanner);
        prepareRvGallery();
        initPhotoListener();
    }

    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.start_screen_fragment;
        settings.hidenStatusBar = true;
    }

    /**
     * Updates the dots before moving. Positions at or beyond the adapter count are not applied to
     * the pager, although the dots still change.
     */
    private void scrollToPosition(int position) {
        updateIndicators(position);
        if (bannerViewPager.getAdapter() != null) {
            if (bannerViewPager.getAdapter().getCount() > position)
                bannerViewPager.setCurrentItem(position, true);
        }
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < circleLayout.getChildCount(); i++) {
            View v = circleLayout.getChildAt(i);
            // Dot i is active when position modulo banner count equals i; for example, page 3002
            // with 4 banners marks dot 2.
            v.setBackgroundResource(position % bannerList.size() == i
                    ? R.drawable.slider_circle_active
                    : R.drawable.slider_circle_no_active);
        }
    }

    public void runHandler() {
        // Clears any pending post first, so calls from both onResume and touch-up keep at most one
        // runnable queued.
        removeHandler();
        handler.postDelayed(runnable, TIME_PAGER_WORKS);
    }

    public void removeHandler() {
        handler.removeCallbacks(runnable);
    }

    private void prepareBannerPager() {
        // Built only once per fragment, because showDataFromDB first checks that adapterSlider is
        // null.
        adapterSlider = new BannerPagerAdapter(getChildFragmentManager(), bannerList);
        bannerViewPager.setAdapter(adapterSlider);
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPagerPosition = position;
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps without animation to the saved page, which is INIT_PAGER_POSITION on the first
        // build.
        bannerViewPager.setCurrentItem(currentPagerPosition, false);
        bannerViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down stops auto-advance, and release or cancel restarts it with the
                // full delay. Returning false lets the pager still handle the swipe.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        removeHandler();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        runHandler();
                        break;
                }
                return false;
            }
        });
        AppUtils.makePagerSwipeSlowly(bannerViewPager);
        AppUtils.makePagerSquareForm(getActivity(), pagerLayout);
    }

    /**
     * Filters rather than sorts: it keeps only published banners whose locale equals the device
     * locale and drops any with a null locale. Collections2.filter returns a live Collection view,
     * not a List, so the result is copied into a new ArrayList that sortByOrderNumber can sort.
     */
    private void sortBannersWithLocale() {
        Collection<Banner> filteredColl = Collections2.filter(
                bannerList, new Predicate<Banner>() {
                    @Override
                    public boolean apply(Banner banner) {
                        return banner.getLocale() != null
                                && banner.getLocale().equals(AppUtils.getDeviceLocale())
                                && banner.isPublish();
                    }

                });
        bannerList = new ArrayList<>(filteredColl);
    }

    private void sortByOrderNumber() {
        Collections.sort(bannerList, new Comparator<Banner>() {
            @Override
            public int compare(Banner o1, Banner o2) {
                // Orders ascending by order number; for example, orders 2 and 5 give -3, so 2
                // comes first.
                return o1.getOrderNumber() - o2.getOrderNumber();
            }
        });
    }

    private void showDataFromDB() {
        // Reads the banners back from the presenter's stored table, not from the network response.
        bannerList = startScreenPresenter.getBannerTable();
        // The pager and dots are set up only on the first non-empty load. Later loads replace
        // bannerList but keep the existing adapter.
        if (!bannerList.isEmpty() && adapterSlider == null) {
            sortBannersWithLocale();
            sortByOrderNumber();
            prepareBannerPager();
            prepareCircleIndicators();
        }
    }

    private void prepareRvGallery() {
        // Runs again for each new view when the fragment is reused, since the view fields then
        // point at fresh widgets.
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Puts 1 dp of spacing between gallery items, converted to pixels.
        galleryDivider = new GalleryDivider((int) AppUtils.dpToPx(1));
        galleryRecyclerView.addItemDecoration(galleryDivider);
        adapterGallery = new GalleryRecyclerAdapter(new GalleryRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(Uri path, int position) {
                // Opens the editor on the Uri of the tapped image.
                fragmentController.setEditImageFragment(path);
            }
        }, new GalleryRecyclerAdapter.OnGalleryClick() {
            @Override
            public void onGalleryClick() {
                getPhotoController.choosePhotoFromGallery();
            }
        });
        galleryRecyclerView.setAdapter(adapterGallery);
    }

    private void prepareCircleIndicators() {
        // Rebuilds one 6 dp dot per banner, all inactive, then lights the dot for the current
        // page; for example, page 3000 with 5 banners lights dot 0 (3000 % 5).
        if (!bannerList.isEmpty()) {
            circleLayout.removeAllViews();
            int circleSizePx = (int) AppUtils.dpToPx(6);
            for (int i = 0; i < bannerList.size(); i++) {
                View v = new View(getContext());
                v.setBackgroundResource(R.drawable.slider_circle_no_active);
                circleLayout.addView(v, circleSizePx, circleSizePx);
            }
            View circleView = circleLayout.getChildAt(bannerViewPager.getCurrentItem() % bannerList.size());
            if (circleView != null) {
                circleView.setBackgroundResource(R.drawable.slider_circle_active);
            }
        }
    }

    @OnClick(R.id.start_screen_tv_shop)
    void onClickShop() {
        // Passing null opens the shop without a URL, unlike handleNotification.
        fragmentController.setShopFragment(null);
    }

    @OnClick(R.id.start_screen_tv_take_photo)
    void onClickTakePhoto() {
        getPhotoController.takePhotoFromCamera();
    }

    Callback<List<Banner.Wrapper>> callbackBanner = new Callback<List<Banner.Wrapper>>() {
        @Override
        public void onResponse(Call<List<Banner.Wrapper>> call, Response<List<Banner.Wrapper>> response) {
            // Unsuccessful HTTP responses are ignored silently and only transport failures are
            // logged; in either case nothing new is shown.
            if (response.isSuccessful()) {
                writeResultsToDataBase(response.body());
                showDataFromDB();
            }
        }

        @Override
        public void onFailure(Call<List<Banner.Wrapper>> call, Throwable t) {
            Logger.e(TAG, t.getMessage());
        }
    };

    /**
     * Converts each wrapper into a Banner and hands the whole list to the presenter. The local
     * list shadows the bannerList field, which stays unchanged until showDataFromDB runs.
     */
    private void writeResultsToDataBase(List<Banner.Wrapper> body) {
        List<Banner> bannerList = new ArrayList<>();
        for (Banner.Wrapper item : body) {
            bannerList.add(new Banner(item));
        }
        startScreenPresenter.writeOrUpdateBannerTable(bannerList);
    }

    private void initPhotoListener() {
        getPhotoController = new GetPhotoController(getActivity(), this);
    }

    @Override
    public void onPause() {
        // Stops auto-advance before pausing so the runnable doesn't fire on a paused screen.
        removeHandler();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume logs the screen view, restarts auto-advance, reloads the gallery image paths
        // and handles any pending push URL.
        super.onResume();
        analyticFirebaseController.logEventScreen(getClass().getSimpleName());
        runHandler();
        updateGalleryList();
        handleNotification();
    }

    public void updateGalleryList() {
        // adapterGallery stays null until prepareRvGallery runs in onActivityCreated.
        if (adapterGallery != null) {
            adapterGallery.updateGalleryAdapter(FileStoreController.getAllShownImagesPath(getActivity()));
        }
    }

    private void handleNotification() {
        // Clearing pushUrl after use makes later resumes skip the shop redirect.
        if (pushUrl != null) {
            fragmentController.setShopFragment(pushUrl);
            pushUrl = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1: picked from gallery, 112: taken with camera
            if (requestCode == 1) {
                if (data != null && data.getData() != null) {
                    fragmentController.setEditImageFragment(data.getData());
                }
            }
            if (requestCode == 112) {
                // The camera image comes from the Uri held by the photo controller, not from the
                // Intent, so data is not checked here.
                fragmentController.setEditImageFragment(getPhotoController.getPhotoContainer());
            }
        }
    }

    /**
     * Builds the fragment arguments, putting the push URL under "url", which onCreate reads back.
     */
    public static class ArgsBuilder {
        private String pushUrl;

        public ArgsBuilder appendKey(String pushUrl) {
            this.pushUrl = pushUrl;
            return this;
        }

        protected Bundle build() {
            Bundle args = new Bundle();
            args.putString("url", pushUrl);
            return args;
        }
    }
}
