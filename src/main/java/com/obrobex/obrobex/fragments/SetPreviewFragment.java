/*
 * Preview screen for one set. It shows a title, an auto-advancing preview pager with circle
 * indicators and the author name, and a grid of title images that enlarges a title while it is
 * pressed. A single state button opens, downloads or buys the set. Download progress arrives as
 * EventBus messages filtered by set id; it is mirrored into the progress bar and into the shared
 * ProgressLoaderCounter, so progress can be restored in onResume. The flags isDownloadedSet,
 * isMySet and isFreeSet decide the button label in updateStateBtn. The flags outOfMemory,
 * errorDownload and errorNotifyShowed limit repeated failure handling within one download attempt.
 * Two Handler runnables drive the autoscroll and the delayed preview, and onPause and
 * hidePreviewImg cancel them.
 */
package com.obrobex.obrobex.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.activity.MainActivity;
import com.obrobex.obrobex.adapter.SetPagerAdapter;
import com.obrobex.obrobex.adapter.ShopSetGridRecyclerAdapter;
import com.obrobex.obrobex.api.model.EventBusMessage;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.base.BaseFragment;
import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.BillingController;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.controller.IDialogController;
import com.obrobex.obrobex.controller.IDownloadSetErrorListener;
import com.obrobex.obrobex.controller.INoFreeMemoryListener;
import com.obrobex.obrobex.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.dagger.components.ManagerComponents;
import com.obrobex.obrobex.database.supportModel.PreviewImages;
import com.obrobex.obrobex.database.supportModel.TitleImages;
import com.obrobex.obrobex.presenters.ShopSetFragmentPresenter;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.Logger;
import com.obrobex.obrobex.util.NetworkUtils;
import com.obrobex.obrobex.view.FullScreenGridView;
import com.obrobex.obrobex.view.ProgressTextView;
import com.obrobex.obrobex.view.SquareImageView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPreviewFragment extends BaseFragment implements BillingController.OnBillingStatusListener {

    public static final String TAG = SetPreviewFragment.class.getSimpleName();
    /**
     * Milliseconds before the scroll view is reset to the top after onResume.
     */
    private static final int TIME_SCROLL_SET_DELAY = 120;
    /**
     * Milliseconds before a pressed title is revealed; six times this value, 3000 ms, is the
     * autoscroll interval of the pager.
     */
    private static final int TIME_PAGER_DELAY = 500;
    /**
     * Billing error code for which onError shows the Google Play dialog.
     */
    private static final int GOOGLE_ACCOUNT_ERROR = 101;

    //Layouts
    @BindView(R.id.shop_text_view)
    AppCompatTextView titleSet;
    @BindView(R.id.set_remove_tv)
    LinearLayout removeTextView;
    @BindView(R.id.set_remove_description)
    AppCompatTextView removeDescriptionTextView;
    @BindView(R.id.author_tv)
    AppCompatTextView authorText;
    @BindView(R.id.set_pager_view)
    ViewPager setPagerView;
    @BindView(R.id.set_grid_recycler_view)
    FullScreenGridView grideView;
    @BindView(R.id.preview_shop)
    SquareImageView imgPreview;
    @BindView(R.id.preview_shop_bg)
    FrameLayout previewBg;
    @BindView(R.id.pager_layout)
    RelativeLayout pagerLayout;
    @BindView(R.id.download_tv)
    ProgressTextView btnStateTextProgress;
    @BindView(R.id.progress_tv)
    ProgressBar progressBar;
    @BindView(R.id.circle_state)
    LinearLayout circleLayout;
    @BindView(R.id.preview_set_scrollView)
    ScrollView scrollView;

    public static final String SET_ID = "set_id";

    private ShopSetGridRecyclerAdapter gridAdapter;
    @Inject
    BillingController billingController;
    private SetPagerAdapter adapterSlider;

    private Handler handler;

    /**
     * Updated in onPageSelected, so the autoscroll continues from the page the user last reached.
     */
    private int currentPagerPosition = 0;
    /**
     * Download step count; its maximum is set in setDownloading to twice the number of title
     * images.
     */
    private int progress = 0;

    private boolean isDownloadedSet = false;
    private boolean isMySet = false;
    private boolean isFreeSet = false;
    /**
     * Per-attempt guards, reset in onBtnStateClick before each download, so that failure callbacks
     * act at most once.
     */
    private boolean outOfMemory = false;
    private boolean errorDownload = false;
    private boolean errorNotifyShowed = false;

    /**
     * Set true in onPause and false in onResume; the info dialogs in onCreate and onError are
     * shown only while it is false.
     */
    private boolean savedInstanceStateDone;
    private int setId;

    @Inject
    ShopSetFragmentPresenter presenter;
    private IDialogController dialogListener;

    @Inject
    Storage storage;
    @Inject
    ProgressLoaderCounter loaderCounter;
    @Inject
    AnalyticFirebaseController analyticFirebaseController;
    private Sets currentSet;
    private MainActivity activity;

    public SetPreviewFragment() {
        // The Handler binds to the looper of the thread that creates the fragment, and it posts
        // all the runnables below.
        handler = new Handler();
    }

    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.shop_set_fragment;
        settings.hidenStatusBar = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement IDialogController, or this cast throws.
        dialogListener = (IDialogController) getActivity();
        if (!new NetworkUtils(getActivity()).isNetworkEnabled()) {
            if (!savedInstanceStateDone) {
                dialogListener.showInfoDialog(getString(R.string.error), getString(R.string.no_internet_connection));
            }
        }
        // The presenter is attached before getCurrentSet uses it. getCurrentSet also sets setId,
        // which the pager adapter and the out-of-memory callback use. checkMySet depends on
        // currentSet being loaded first.
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        currentSet = getCurrentSet();
        isDownloadedSet = isSetDownloaded(currentSet);
        isMySet = checkMySet();
        Logger.i("My set = ", String.valueOf(isMySet));
        // A set without a product id counts as free, so it gets the download button instead of the
        // buy button.
        isFreeSet = currentSet.getProductId() == null;
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent component) {
        component.inject(this);
    }

    private boolean isSetDownloaded(Sets currentSet) {
        return presenter.isSetDownloaded(currentSet);
    }

    private Sets getCurrentSet() {
        setId = getArguments().getInt(SET_ID);
        return presenter.getItemWithId(Sets.class, setId);
    }

    public static class ArgsBuilder {
        private int position;

        public SetPreviewFragment.ArgsBuilder appendKey(int position) {
            this.position = position;
            return this;
        }

        protected Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putInt(SET_ID, position);
            return bundle;
        }
    }

    public static SetPreviewFragment newInstance(@NonNull SetPreviewFragment.ArgsBuilder args) {
        SetPreviewFragment fragment = new SetPreviewFragment();
        fragment.setArguments(args.build());
        return fragment;
    }

    private boolean checkMySet() {
        // Returns false when either billingController or currentSet is null; otherwise ownership
        // is decided by the product id.
        return billingController != null && currentSet != null ? billingController.isMyOwnProduct(currentSet.getProductId()) : false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        // The host must be a MainActivity, because its showNotification is used on download
        // errors.
        activity = (MainActivity) getActivity();
        titleSet.setText(currentSet.getName());
        updateStateBtn();
        prepareGridLayout();
        // The pager and indicators are set up only when there are preview images; updateAuthorName
        // and updateIndicators take a modulo by that count, which would be zero otherwise.
        if (!currentSet.getPreviewImages().isEmpty()) {
            prepareCircleIndicatorLayout();
            preparePreviewPagerView();
            authorText.setText(((PreviewImages) currentSet.getPreviewImages().get(0)).getAuthorName());
        }
    }

    private void scrollToPosition(int position) {
        updateIndicators(position);
        setPagerView.setCurrentItem(position, true);
        updateAuthorName(position);
    }

    private void updateAuthorName(int position) {
        // The position wraps modulo the image count; for example, with 3 images position 4 gives
        // image 1.
        int pos = position % currentSet.getPreviewImages().size();

        if(pos > currentSet.getPreviewImages().size() - 1) {
            pos = 0;
        }

        authorText.setText(((PreviewImages) currentSet.getPreviewImages().get(pos)).getAuthorName());
    }

    /**
     * Cancelling runShowTitle means a press released before TIME_PAGER_DELAY never reveals the
     * preview.
     */
    private void hidePreviewImg() {
        imgPreview.setVisibility(View.INVISIBLE);
        previewBg.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(runShowTitle);
    }


    private void updateIndicators(int position) {
        for (int i = 0; i < circleLayout.getChildCount(); i++) {
            View v = circleLayout.getChildAt(i);
            // Circle i is active when position modulo the image count equals i; for example, with
            // 4 images position 5 activates circle 1.
            v.setBackgroundResource(position % currentSet.getPreviewImages().size() == i ? R.drawable.slider_circle_active : R.drawable.slider_circle_no_active);
        }
    }

    private void preparePreviewPagerView() {
        // The adapter receives the page count and the set id; it builds one page per preview
        // image.
        adapterSlider = new SetPagerAdapter(getChildFragmentManager(), currentSet.getPreviewImages().size(), setId);
        setPagerView.setAdapter(adapterSlider);
        setPagerView.setCurrentItem(0);
        setPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPagerPosition = position;
                updateIndicators(position);
                updateAuthorName(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setPagerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press stops the autoscroll, and release or cancel rearms it after 3000 ms.
                // Returning false lets the pager still handle the swipe.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.removeCallbacks(runScrollPreview);
                }

                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.postDelayed(runScrollPreview, TIME_PAGER_DELAY * 6);
                }
                return false;
            }
        });
        AppUtils.makePagerSwipeSlowly(setPagerView);
        AppUtils.makePagerSquareForm(getActivity(), pagerLayout);
    }

    private void prepareCircleIndicatorLayout() {
        circleLayout.removeAllViews();
        // Each indicator circle is 6 dp square, with the first one active to match page 0.
        int circleSizePx = (int) AppUtils.dpToPx(6);
        for (int i = 0; i < currentSet.getPreviewImages().size(); i++) {
            View v = new View(getContext());
            v.setBackgroundResource(i == 0 ? R.drawable.slider_circle_active : R.drawable.slider_circle_no_active);
            circleLayout.addView(v, circleSizePx, circleSizePx);

        }
    }

    /**
     * Events are delivered on the main thread, and only those for this set are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.ErrorDownloading event) {
        if (event.setId == currentSet.getId()) {
            showFailDownload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.SuccessProcessDownloading event) {
        // Progress is ignored once the current attempt has hit an error or run out of memory. Each
        // accepted event calls setDownloading, which stores the latest progress in loaderCounter.
        if (event.setId == currentSet.getId() && !errorDownload && !outOfMemory) {
            progress = event.progressPosition;
            setDownloading();
            updateProgressBar(progress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.SuccessDownloadingComplete event) {
        if (event.setId == currentSet.getId()) {
            // The bars are filled and then reset by updateProgressBar(0). That reset matters,
            // because onBtnStateClick ignores clicks while the progress is above zero.
            progressBar.setProgress(progressBar.getMax());
            btnStateTextProgress.setProgressValue(progressBar.getMax());
            loaderCounter.removeSet(currentSet.getId());
            progress = 0;
            isDownloadedSet = true;
            // Only the button label waits for visibility; isDownloadedSet is already true, so a
            // later updateStateBtn picks it up.
            if(isVisible()) {
                updateStateBtn();
            }
            updateProgressBar(progress);
        }
    }

    /**
     * Clears the progress and returns the button to download or buy, depending on ownership.
     */
    private void showFailDownload() {
        progress = 0;
        updateProgressBar(progress);
        isDownloadedSet = false;
        updateStateBtn();
    }

    private void updateProgressBar(int value) {
        // The animated setProgress(int, boolean) overload exists only from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(value, true);
        } else {
            progressBar.setProgress(value);
        }

        btnStateTextProgress.setProgressValue(value);
    }

    /**
     * Precedence: a downloaded set opens, an owned or free set downloads, and any other set shows
     * the buy button.
     */
    private void updateStateBtn() {
        if(isDownloadedSet) {
            setOpenBtn();
        } else if(isMySet || isFreeSet) {
            setDownloadBtn();
        } else {
            setBuyBtn();
        }
    }

    private void setOpenBtn() {
        btnStateTextProgress.setText(R.string.open_btn);
        removeDescriptionTextView.setVisibility(View.VISIBLE);
        removeTextView.setVisibility(View.VISIBLE);
    }

    private void setDownloadBtn() {
        btnStateTextProgress.setText(getActivity().getResources().getString(R.string.download_btn));
    }

    private void setBuyBtn() {
        // The buy label has the stored price for the product id appended to it.
        btnStateTextProgress.setText(getResources().getString(R.string.buy_btn)
                .concat(storage.getSetPrice(currentSet.getProductId())));
    }

    /**
     * The maximum is twice the title count; for example, 10 titles give 20 steps. The set is
     * registered in loaderCounter with the current progress so that onResume can restore it.
     */
    private void setDownloading() {
        btnStateTextProgress.setText(R.string.downloading_btn);
        btnStateTextProgress.setMaxValue(currentSet.getTitleImages().size() * 2);
        progressBar.setMax(currentSet.getTitleImages().size() * 2);
        loaderCounter.addSet(currentSet.getId(), progress);
    }

    /**
     * On press, the title is loaded at a square size taken from a dimension resource, then
     * revealed after TIME_PAGER_DELAY. On release or cancel, it is hidden. Only ACTION_DOWN
     * returns true.
     */
    ShopSetGridRecyclerAdapter.OnGridTitleClickListener onClick = new ShopSetGridRecyclerAdapter.OnGridTitleClickListener() {
        @Override
        public boolean onTouchListener(int position, View v, MotionEvent event) {
            boolean event_was_consumed = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int wh = activity.getResources().getDimensionPixelSize(R.dimen.material_component_title_full_screen_height);
                    event_was_consumed = true;
                    // A downloaded set reads the title from local storage by set and title id;
                    // otherwise the image is loaded from its URL.
                    if (isDownloadedSet) {
                        FileStoreController.getTitlesFromMemory(getActivity(), currentSet.getId(),
                                    ((TitleImages) currentSet.getTitleImages().get(position)).getId(), imgPreview, wh, wh);
                    } else {
                        FileStoreController.loadImageResize(((TitleImages) currentSet.getTitleImages().get(position)).getUrl(), imgPreview, wh, wh);
                    }
                    handler.postDelayed(runShowTitle, TIME_PAGER_DELAY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    hidePreviewImg();
                    break;
            }
            return event_was_consumed;
        }
    };

    private void prepareGridLayout() {
        gridAdapter = new ShopSetGridRecyclerAdapter(onClick, currentSet, isDownloadedSet);
        grideView.setAdapter(gridAdapter);
        grideView.setColumnWidth(2);
    }

    @OnClick(R.id.pager_layout)
    void onPreviewClick() {
        hidePreviewImg();
    }

    @OnClick(R.id.download_tv)
    void onBtnStateClick() {
        // Clicks are ignored while a download is in progress, that is, while the progress is above
        // zero.
        if (progressBar.getProgress() <= 0) {
            if (isDownloadedSet) {
                fragmentController.setEditImageFragment(Uri.EMPTY);
            } else {
                outOfMemory = false;
                errorDownload = false;
                errorNotifyShowed = false;
                if (isMySet || isFreeSet) {
                    if (new NetworkUtils(getActivity()).isNetworkEnabled()) {
                        setDownloading();
                        // outOfMemory and errorDownload are set only in the visible branch. While
                        // the fragment is hidden, each callback removes the set from the counter
                        // again, and the dialog or notification waits for a call made while
                        // visible.
                        presenter.downloadSet(currentSet, new INoFreeMemoryListener() {
                            @Override
                            public void noMemoryListener() {
                                if (!outOfMemory) {
                                    loaderCounter.removeSet(setId);
                                }
                                if (isVisible() && !outOfMemory) {
                                    dialogListener.showInfoDialog(getString(R.string.error), getString(R.string.no_free_memory));
                                    showFailDownload();
                                    outOfMemory = true;
                                }
                            }
                        }, new IDownloadSetErrorListener() {
                            @Override
                            public void onError(int id) {
                                if (!errorDownload) {
                                    loaderCounter.removeSet(id);
                                }
                                if (isVisible() && !errorDownload) {
                                    if (!errorNotifyShowed) {
                                        activity.showNotification(currentSet.getName(), false);
                                        errorNotifyShowed = true;
                                    }
                                    showFailDownload();
                                    errorDownload = true;
                                }
                            }
                        });
                    } else {
                        // Offline, the notification and the reset happen once per attempt, guarded
                        // by errorNotifyShowed.
                        if (!errorNotifyShowed) {
                            activity.showNotification(currentSet.getName(), false);
                            showFailDownload();
                            errorNotifyShowed = true;
                        }
                    }
                } else {
                    // Neither owned nor free, so a purchase starts. Its result comes back through
                    // onActivityResult and then onSuccess or onError.
                    billingController.makePurchase(getActivity(), currentSet.getProductId());
                }
            }
        }
    }


    @OnClick(R.id.set_remove_tv)
    void onRemoveSetClick() {
        // The remove link hides at once. On success, the downloaded state is recomputed from the
        // presenter rather than assumed, and the button is refreshed.
        removeTextView.setVisibility(View.GONE);
        presenter.removeSet(currentSet, new ShopSetFragmentPresenter.IremoveSetListener() {
            @Override
            public void onRemoveSetSuccess() {
                isDownloadedSet = isSetDownloaded(currentSet);
                removeTextView.setVisibility(View.GONE);
                removeDescriptionTextView.setVisibility(View.GONE);
                updateStateBtn();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing controller handles the result first; only results it does not handle reach
        // the fragment's default handling.
        if (!billingController.handleBillingProcessor(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    Runnable runShowTitle = new Runnable() {
        @Override
        public void run() {
            previewBg.setVisibility(View.VISIBLE);
            imgPreview.setVisibility(View.VISIBLE);
        }
    };

    Runnable runScrollPreview = new Runnable() {
        @Override
        public void run() {
            if (!currentSet.getPreviewImages().isEmpty()) {
                // The pager advances by one and wraps past the last page; for example, with 3
                // images page 2 goes to 0. The runnable reposts itself every 3000 ms and stops
                // when there are no preview images.
                int nextPos = currentPagerPosition+1;
                if(nextPos > (currentSet.getPreviewImages().size() - 1)) {
                    nextPos = 0;
                }
                scrollToPosition(nextPos);
                handler.postDelayed(runScrollPreview, TIME_PAGER_DELAY * 6);
            }
        }
    };

    @Override
    public void onPause() {
        savedInstanceStateDone = true;
        // The autoscroll stops and the displayed progress is zeroed; loaderCounter keeps the real
        // value for onResume.
        handler.removeCallbacks(runScrollPreview);
        progress = 0;
        updateProgressBar(progress);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        billingController.releaseBillingProcessor();
        // Matches the registration in onCreate, so no bus events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        savedInstanceStateDone = false;
        // A downloaded set has no pending progress, so any leftover entry in the counter is
        // dropped before the progress is restored from it.
        if (isDownloadedSet) {
            loaderCounter.removeSet(currentSet.getId());
        }
        progress = loaderCounter.getSetDownloadProgress(currentSet.getId());
        updateProgressBar(progress);
        billingController.setBillingStatusListener(this);
        analyticFirebaseController.logEventScreen(getClass().getSimpleName());
        handler.postDelayed(runScrollPreview, TIME_PAGER_DELAY * 6);
        // The scroll to the top is delayed by TIME_SCROLL_SET_DELAY through a separate Handler, so
        // it is not cancelled together with the autoscroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0,0);
            }
        }, TIME_SCROLL_SET_DELAY);
    }

    @OnClick(R.id.back)
    void onBackClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onSuccess() {
        // A completed purchase marks the set as owned, which turns the buy button into a download
        // button.
        isMySet = true;
        updateStateBtn();
    }

    @Override
    public void onError(int error) {
        // Only error 101 produces a dialog, and only while the fragment is resumed.
        if (error == GOOGLE_ACCOUNT_ERROR && !savedInstanceStateDone) {
            dialogListener.showInfoDialog(getString(R.string.error), getString(R.string.google_play_error));
        }
    }
}
