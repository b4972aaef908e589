/*
 * Edits a single photo. The image URI arrives in the fragment arguments, and ConvertBitmapExecutor
 * decodes it to screen size. The result reaches the ZoomView through a main-looper Handler, so the
 * view is updated on the UI thread. A bottom menu opens one panel at a time: opacity, color, mask,
 * title sets or font. Each panel's click handler first hides every panel through makeInvisViews,
 * then shows its own, and cancel/accept handlers restore or commit state held in ZoomView. Font
 * text is typed in an overlay edit layout, where swipe gestures change letter and line spacing.
 * The presenter supplies fonts, title sets, saved sizes and purchase state, and EventBus events
 * refresh the title sets after downloads finish.
 */
package com.obrobex.obrobex.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.adapter.ColorAdapter;
import com.obrobex.obrobex.adapter.ListENFontRvAdapter;
import com.obrobex.obrobex.adapter.ListRUFontRvAdapter;
import com.obrobex.obrobex.adapter.TextTitleAdapter;
import com.obrobex.obrobex.adapter.TitlePagerAdapter;
import com.obrobex.obrobex.api.model.EventBusMessage;
import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.base.BaseFragment;
import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.ConvertBitmapExecutor;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.controller.GetPhotoController;
import com.obrobex.obrobex.controller.IDialogController;
import com.obrobex.obrobex.controller.IDoubleTapListener;
import com.obrobex.obrobex.controller.IGetBitmapListener;
import com.obrobex.obrobex.controller.INoFreeMemoryListener;
import com.obrobex.obrobex.controller.IPurchaseFontListener;
import com.obrobex.obrobex.controller.IResetFocusFromColorPanelListener;
import com.obrobex.obrobex.controller.IonSaveImageListener;
import com.obrobex.obrobex.controller.PlaceholderFabric;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.dagger.components.ManagerComponents;
import com.obrobex.obrobex.dialogs.ProgressPayDialog;
import com.obrobex.obrobex.fragments.model.CustomText;
import com.obrobex.obrobex.presenters.EditScreenFragmentPresenter;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.ConverterUtil;
import com.obrobex.obrobex.util.Logger;
import com.obrobex.obrobex.view.ResizableEditText;
import com.obrobex.obrobex.view.SquareImageView;
import com.obrobex.obrobex.view.ZoomView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditImageFragment extends BaseFragment implements IPurchaseFontListener {

    /**
     * Target of every edit in this fragment: the decoded photo, the overlay bitmap for titles and
     * fonts, opacity, color and mask all live in this view.
     */
    @BindView(R.id.qwer)
    ZoomView imageView;
    @BindView(R.id.opacity_edit)
    View opacityEdit;
    @BindView(R.id.btn_buy)
    AppCompatTextView buyFontBtn;
    @BindView(R.id.seek_bar_opacity_edit)
    AppCompatSeekBar appCompatSeekBar;
    @BindView(R.id.opacity_preview_edit)
    TextView opacityTextview;
    @BindView(R.id.color_edit)
    View colorEdit;
    @BindView(R.id.color_preview_edit)
    TextView colorTextview;
    @BindView(R.id.recycler_color_edit)
    RecyclerView colorRecyclerView;
    @BindView(R.id.preview_edit)
    View previewEdit;
    @BindView(R.id.text_preview_edit)
    TextView titlePreviewTextview;
    @BindView(R.id.preview_title)
    SquareImageView preview;
    @BindView(R.id.view_pager_text_edit)
    ViewPager viewPager;
    @BindView(R.id.pr_bar)
    View progressBar;
    @BindView(R.id.eye_mask_edit)
    ImageView eyeMaskEdit;
    @BindView(R.id.mask_edit)
    View maskEdit;
    @BindView(R.id.text_edit)
    View textEdit;
    @BindView(R.id.recycler_text_edit)
    RecyclerView textItemsRecyclerView;
    @BindView(R.id.rec_view_font_edit)
    RecyclerView fontItemsRecyclerView;
    @BindView(R.id.mask_eraser_edit)
    TextView eraserTextview;
    @BindView(R.id.img_save)
    ImageView saveImageBtn;
    @BindView(R.id.istagram_share)
    ImageView instagrammShareBtn;
    @BindView(R.id.font_edit)
    View fontEdit;
    /**
     * Overlay editor where the user types font text; its spacing is changed by the swipe gestures
     * in onTouchListener.
     */
    @BindView(R.id.et_custom)
    ResizableEditText customEt;
    @BindView(R.id.white_bg)
    View whiteBg;
    @BindView(R.id.tv_font_caps)
    ImageView capsFontBtn;
    @BindView(R.id.iv_font_gravity)
    ImageView fontAlignment;
    /**
     * Holds the committed font text; CustomText renders it into the overlay bitmap drawn on the
     * photo.
     */
    @BindView(R.id.font_double_tap_tv)
    TextView doubleTapTv;
    @BindView(R.id.gallery)
    View galleryMenu;
    @BindView(R.id.take_photo)
    View cameraMenu;
    @BindView(R.id.eraser_mask_edit)
    TextView eraseMaskEdit;
    @BindView(R.id.brush_mask_edit)
    TextView brushMaskEdit;
    @BindView(R.id.activity_main)
    ConstraintLayout rootView;
    @BindView(R.id.font_menu)
    RelativeLayout fontGravityMenu;
    @BindView(R.id.iv_font_ok)
    ImageView fontAlignmentRight;
    @BindView(R.id.iv_font_close)
    ImageView fontAlignmentLeft;
    /**
     * Full-screen write area shown while font text is typed; its height is set from the measured
     * space above the keyboard.
     */
    @BindView(R.id.write_ll)
    LinearLayout writeLayout;
    @Inject
    EditScreenFragmentPresenter presenter;
    @Inject
    Storage storage;
    @Inject
    AnalyticFirebaseController analyticFirebaseController;
    /**
     * Event names passed to analyticFirebaseController.logShowBottomMenu when the matching panel
     * is opened.
     */
    private static final String TITLE = "menu_title";
    private static final String SHOP = "menu_shop";
    private static final String INSTAGRAMM = "menu_instagramm";
    private static final String OPACITY = "menu_opacity";
    private static final String COLOR = "menu_color";
    private static final String MASK_PREVIEW = "menu_mask_preview";
    private static final String MASK_ERASER = "menu_mask_eraser";
    private static final String MASK_BRUSH = "menu_mask_brush";
    private static final String MASK_EYE = "menu_mask_eye";
    private static final String SAVE = "menu_save";
    /**
     * Prefixes for opening the store page for INSTAGRAM_PACKAGE when that package has no launch
     * intent.
     */
    private static final String MOBILE_MARKET_APP = "market://details?id=";
    private static final String NETWORK_MARKET = "https://play.google.com/store/apps/details?id=";
    public static final String URI_BITMAP = "bitmap";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static final String TAG = EditImageFragment.class.getSimpleName();
    /**
     * Delay in milliseconds before a long-pressed title preview is shown; a release before then
     * cancels it.
     */
    public static final int TIMER_TITLE_DELAY = 200;
    public static final int GRAVITY_CENTER = Gravity.CENTER;
    public static final int GRAVITY_LEFT = Gravity.LEFT;
    public static final int GRAVITY_RIGHT = Gravity.RIGHT;
    /**
     * Delay in milliseconds between accepting font text and hiding the write layout and
     * re-rendering the overlay.
     */
    private static final int WRITE_LAYOUT_DELAY = 300;
    /**
     * Values for fontMove: the axis a spacing gesture locked onto after its first step, so one
     * drag changes only letter spacing or only line spacing.
     */
    private static final int MOVE_HORIZONTAL = 1;
    private static final int MOVE_VERTICAL = 2;
    private static final int FONT_CHANGE_DELAY = 200;
    private static final int COLUMN_FONT_NUMBER = 3;
    /**
     * Minimum gap between two accepted save clicks, in System.nanoTime units: 9,000,000,000 ns is
     * 9 seconds.
     */
    private static final long TIME_BETWEEN_SAVE_IMAGE = 9000000000L;
    /**
     * Message codes sent to handler by the bitmap decode callbacks.
     */
    private static final int SUCCESS_BITMAP = 11;
    private static final int ERROR_BITMAP = 12;
    /**
     * Pixels a finger must travel, measured from the last handled position, before a swipe changes
     * spacing.
     */
    private static final int SWIPE_THRESHOLD = 5;
    /**
     * Image being edited; Uri.EMPTY means none was passed, and setTargetImage then shows the
     * camera/gallery choice instead of decoding.
     */
    private Uri currentImageUri = Uri.EMPTY;
    private GetPhotoController getPhotoController;
    /**
     * Holds strong references to Picasso targets while their loads run, because Picasso keeps
     * targets only weakly and an unreferenced target could be collected before it receives the
     * bitmap.
     */
    private List<Target> targetList = new ArrayList<>();
    private ColorAdapter colorAdapter;
    private ListRUFontRvAdapter fontRuListAdapter;
    private ListENFontRvAdapter fontEnListAdapter;
    private Bitmap originBitmap;
    /**
     * Kept index-aligned with typefaceList: position i of one describes position i of the other,
     * including the null header slot inserted for the Russian locale.
     */
    private List<Fonts> downloadedFontsList;
    private List<Sets> downloadedSetsList;
    private List<Typeface> typefaceList;
    private CustomText customText;
    private EventBus eventBus;
    private Animation fadeInAnimation;
    private Animation buyBtnAnimation;
    private ProgressPayDialog progressPayDialog;
    private IDialogController dialogListener;
    /**
     * True between a save/share click or color accept and a completed save; needToSaveChanges
     * reports it.
     */
    private boolean doneBtnClicked = false;
    /**
     * True while a save or share is writing the file; cleared when the save callback gets a
     * non-null URI.
     */
    private boolean savePhotoClicked = false;
    private boolean fontUpperCase = false;
    /**
     * nanoTime of the last save click that checkBtnEnabled saw; 0 means no save click yet.
     */
    private long firstTimeClick = 0L;
    private long secondTimeClick;
    /**
     * False after the first onPause, so onResume redraws the image only when returning to the
     * fragment, not on the first resume.
     */
    private boolean firstUpdate = true;
    private TitlePagerAdapter titlePagerAdapter;
    private TextTitleAdapter textTitleAdapter;
    private boolean isPurchasedFonts = false;
    private String fontPrice = "";
    /**
     * Index of the selected font into downloadedFontsList and typefaceList.
     */
    private int currentFontPosition = 0;
    /**
     * Current alignment of the edit text; onGravityClick cycles it left, right, center.
     */
    private int fontGravity = GRAVITY_CENTER;
    private int fontThreshold = SWIPE_THRESHOLD;
    private int fontMove = 0;
    /**
     * Chooses the Russian font adapter with a header row, and the null header slot inserted by
     * getFontsList.
     */
    private boolean localeIsRU = false;
    /**
     * Set once a font overlay with text has been placed at screen center, so later font changes
     * keep the overlay where it is.
     */
    private boolean centeredFont = false;
    private boolean maskEditChecked = false;
    /**
     * True from onPause until onResume; the save-complete dialog is skipped while it is set.
     */
    private boolean savedInstanceStateDone;
    /**
     * Set when the write layout opens so the next keyboard-open layout pass shows the font hint
     * once, then cleared.
     */
    private boolean isWriteLayoutOpen = false;
    /**
     * Height in pixels given to writeLayout, restored from and saved to the presenter so it
     * survives a new fragment.
     */
    private int fontVisibleSize;

    /**
     * Receives decode results on the main looper, whatever thread the decode callbacks run on. Any
     * message hides the progress bar. SUCCESS_BITMAP with a bitmap shows it with a fade-in. A null
     * bitmap, an OutOfMemoryError while setting it, or ERROR_BITMAP shows an error dialog and
     * greys out the edit buttons.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            if (msg.what == SUCCESS_BITMAP) {
                if (originBitmap != null) {
                    try {
                        imageView.setOriginBitmap(originBitmap);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.startAnimation(fadeInAnimation);
                    } catch (OutOfMemoryError e) {
                        Logger.e("Init bitmap", e.getMessage());
                        dialogListener.showInfoDialog(getString(R.string.error), getString(R.string.no_free_memory));
                        makeBtnInactive();
                        return;
                    }
                } else {
                    dialogListener.showInfoDialog(getResources().getString(R.string.error), getResources().getString(R.string.error_open_image));
                    makeBtnInactive();
                }
            }
            if (msg.what == ERROR_BITMAP) {
                dialogListener.showInfoDialog(getString(R.string.error), getString(R.string.no_free_memory));
                makeBtnInactive();
            }
        }
    };

    /**
     * Gesture handler for the write area. A horizontal drag changes letter spacing and a vertical
     * drag changes line spacing, one step per threshold crossed. A tap without movement places the
     * cursor at the touched character and opens the keyboard. It returns true, so it consumes
     * every event on the views it is attached to.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        private int leftMove = 1;
        private int rightMove = 2;
        private int directionMove = 0;
        // Reversal band in pixels: right after moving one way, a reverse movement between 17 and
        // 60 px is ignored, so small back-jitter does not undo a spacing step.
        private int lowThreshold = 17;
        private int topThreshold = 60;
        private float startX;
        private float startY;
        private boolean actionMove;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            // Masking the action drops the pointer index bits, so multi-touch events map onto the
            // same cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    // Each new gesture clears the axis lock, so the next drag may pick either
                    // axis.
                    fontMove = 0;
                    fontThreshold = SWIPE_THRESHOLD;
                    actionMove = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    try {
                        float diffY = startY - event.getY();
                        float diffX = startX - event.getX();
                        // The larger of the two deltas decides the axis. Example: diffX = -12 and
                        // diffY = 4 is a horizontal move to the right.
                        if (Math.abs(diffX) > Math.abs(diffY)) {
                            actionMove = true;
                            // Horizontal steps apply only if the gesture has not already locked
                            // onto vertical.
                            if (Math.abs(diffX) > fontThreshold && (fontMove == 0 || fontMove == MOVE_HORIZONTAL)) {
                                if (diffX > 0) {
                                    // Leaving the switch here skips the startX/startY reset at the
                                    // end of this case, so the reverse movement keeps
                                    // accumulating. Example: after a rightward step, diffX = 30 is
                                    // ignored; if the finger keeps going and diffX reaches 65,
                                    // that is above 60, and letter spacing decreases.
                                    if (directionMove == rightMove && (diffX > lowThreshold && diffX < topThreshold)) {
                                        break;
                                    } else {
                                        customEt.decrLetterSpace();
                                        directionMove = leftMove;
                                        Logger.i("MOVE", "left " + event.getX());
                                    }
                                } else {
                                    // Mirror of the check above for a rightward move that follows
                                    // leftward steps.
                                    if (directionMove == leftMove && (-diffX > lowThreshold && -diffX < topThreshold)) {
                                        break;
                                    } else {
                                        customEt.incrLetterSpace();
                                        directionMove = rightMove;
                                        Logger.i("MOVE", "right " + event.getX());
                                    }
                                }
                                fontMove = MOVE_HORIZONTAL;
                            }
                        } else if (Math.abs(diffY) > fontThreshold && (fontMove == 0 || fontMove == MOVE_VERTICAL)) {
                            actionMove = true;
                            if (diffY > 0) {
                                customEt.incrLineSpace();
                                Logger.i("MOVE", "top " + event.getY());
                            } else {
                                customEt.decrLineSpace();
                                Logger.i("MOVE", "bot " + event.getY());
                            }
                            fontMove = MOVE_VERTICAL;
                        }
                        // Resetting the origin after each handled move makes every further step
                        // need another threshold's worth of travel, rather than firing on every
                        // event once the threshold is passed.
                        startX = event.getX();
                        startY = event.getY();
                    } catch (Exception exception) {
                        Logger.e(TAG, exception.getMessage());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a touch with no spacing move counts as a tap. getOffsetForPosition maps
                    // the down point to a text offset, and an out-of-range offset is logged
                    // instead of thrown.
                    if (!actionMove) {
                        int pos = customEt.getOffsetForPosition(startX, startY);
                        try {
                            customEt.setSelection(pos);
                        } catch (IndexOutOfBoundsException e) {
                            Logger.e(TAG, e.getMessage());
                        }
                        AppUtils.showKeyboard(v);
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Shows the title preview after TIMER_TITLE_DELAY; previewTitle schedules it and its touch
     * listener removes it on release.
     */
    Runnable runShowPreview = new Runnable() {
        @Override
        public void run() {
            if (preview != null) {
                preview.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Runs on a double tap over the font overlay. With no fonts loaded it reloads the lists. If
     * fonts are owned it opens the write layout. If the price is known but fonts are not owned it
     * shows the font panel and animates the buy button in, once, while the button is hidden.
     * Otherwise it shows the progress dialog until getFontPrice delivers a price.
     */
    private IDoubleTapListener doubleTapListener = new IDoubleTapListener() {
        @Override
        public void onClick() {
            if (downloadedFontsList.isEmpty()) {
                getFontsList();
            } else if (isPurchasedFonts) {
                progressPayDialog.dismiss();
                showWriteLayout();
            } else if (!fontPrice.isEmpty()) {
                progressPayDialog.dismiss();
                makeInvisViews();
                fontEdit.setVisibility(View.VISIBLE);
                if (buyFontBtn.getVisibility() == View.GONE) {
                    buyFontBtn.startAnimation(buyBtnAnimation);
                }
            } else {
                progressPayDialog.show();
            }
        }
    };


    /**
     * Builds the fragment with the image URI from ArgsBuilder; readArgs reads it back in onCreate
     * under URI_BITMAP.
     */
    public static EditImageFragment newInstance(@NonNull ArgsBuilder argsBuilder) {
        EditImageFragment fragment = new EditImageFragment();
        fragment.setArguments(argsBuilder.build());
        return fragment;
    }

    /**
     * Collects the arguments for newInstance; the URI given to appendKey becomes currentImageUri.
     */
    public static class ArgsBuilder {

        private Uri bitmapPath;

        public ArgsBuilder appendKey(Uri bitmapPath) {
            this.bitmapPath = bitmapPath;
            return this;
        }

        /**
         * Stores the URI as a Parcelable under URI_BITMAP, the key readArgs reads.
         */
        protected Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putParcelable(URI_BITMAP, bitmapPath);
            return bundle;
        }
    }

    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.main_screen_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity has to implement IDialogController; every error and info dialog
        // here goes through it.
        dialogListener = (IDialogController) getActivity();
        eventBus = EventBus.getDefault();
        presenter.setPurchaseFontListener(this);
        // presenter is used here, so injection through injectView has to be done before onCreate
        // runs.
        presenter.attachView(this);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_view_fadein);
        buyBtnAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.buy_font_btn);
        progressPayDialog = new ProgressPayDialog(getActivity());
        // Reads the image URI now so setTargetImage in onActivityCreated can start the decode.
        readArgs();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent component) {
        component.inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup order matters here. initLocale runs before getFontsList, which inserts the Russian
        // header slot. The font and set lists are read before the adapters and initFontData that
        // use them. initTextRecyclerView creates textTitleAdapter before updateFromDB and
        // initTitlePager call it. The image starts hidden and fades in when the decode message
        // arrives.
        getPhotoController = new GetPhotoController(getContext(), this);
        imageView.setVisibility(View.GONE);
        initLocale();
        initKeyboardListener();
        getDownloadedSetList();
        getFontsList();
        initColorRecyclerView();
        initSeekBarListener();
        initTextRecyclerView();
        initFontRecyclerView();
        initMenuSupport();
        initFontListener();
        initPurchaseAnim();
        initFontData();
        updateFromDB();
        // Starts the decode, or shows the camera/gallery choice when no URI was passed.
        setTargetImage();
        if (!downloadedSetsList.isEmpty()) {
            initTitlePager();
        }
        // Consumes every touch on the progress bar so views beneath it cannot be used while it is
        // shown.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Chooses button drawables by API level: selector drawables and a custom seek bar thumb from
     * API 23, plain white icons below it.
     */
    private void initMenuSupport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            eyeMaskEdit.setImageResource(R.drawable.eye_toggle);
            appCompatSeekBar.setThumb(getActivity().getDrawable(R.drawable.circle_seek_bar));
            saveImageBtn.setImageDrawable(getResources().getDrawable(R.drawable.save_image_selector));
            instagrammShareBtn.setImageDrawable(getResources().getDrawable(R.drawable.instagram_selector));
        } else {
            eyeMaskEdit.setImageResource(R.drawable.ic_eye);
            saveImageBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_white));
            instagrammShareBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_instagram_white));
        }
    }

    /**
     * Watches every global layout of the root to detect the soft keyboard and size the write area
     * above it.
     */
    private void initKeyboardListener() {
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private static final int KEYBOARD_HEIGHT = 200;
                    private final Rect r = new Rect();

                    @Override
                    public void onGlobalLayout() {
                        rootView.getWindowVisibleDisplayFrame(r);
                        // The keyboard counts as open when the visible window frame is at least
                        // 200 px shorter than the root view. Example: a 1920 px root with an 1100
                        // px visible frame gives 820 px, so it is open. This runs on every layout
                        // pass while the keyboard is open, and each pass that resizes the write
                        // area stores the new fontVisibleSize.
                        boolean isOpened = (rootView.getRootView()
                                .getHeight() - (r.bottom - r.top)) >= KEYBOARD_HEIGHT;
                        // Shows the font hint only on the first keyboard-open pass after
                        // showWriteLayout, then clears the flag so later layout passes do not show
                        // it again.
                        if (isOpened) {
                            if (isWriteLayoutOpen) {
                                showHintDialog();
                            }
                            isWriteLayoutOpen = false;
                            initCustomText();
                            // A zero result means the write area already has a usable height, so
                            // the saved size is left alone.
                            int areaSize = checkTextArea();
                            if (areaSize > 0) {
                                fontVisibleSize = areaSize;
                                customEt.setTextAreaHeight(fontVisibleSize);
                                presenter.saveFontVisibleSize(fontVisibleSize);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the new height only when it resizes writeLayout. That happens when the edit text has
     * no area yet (0) or when its area reaches the screen height minus the edit-layout height.
     * Otherwise it returns 0, and the caller keeps the size it already has.
     */
    public int checkTextArea() {
        int visibleSpaceHeight = customEt.getTextAreaHeight();
        if (visibleSpaceHeight == 0 || visibleSpaceHeight >= (AppUtils.getScreenHeight(getContext())
                - ConverterUtil.convertPixelsToDp((float) getResources().getDimensionPixelSize(R.dimen.material_component_edit_layout_height), getActivity()))) {
            visibleSpaceHeight = AppUtils.getVisibleSpace(getActivity());
            ViewGroup.LayoutParams params = writeLayout.getLayoutParams();
            params.height = visibleSpaceHeight;
            writeLayout.setLayoutParams(params);
            return params.height;
        }
        return 0;
    }

    private void initLocale() {
        localeIsRU = AppUtils.getDeviceLocale().equals("ru");
    }

    /**
     * Selects the first downloaded font when the edit text has none yet, and restores the write
     * area height saved by an earlier keyboard measurement.
     */
    private void initFontData() {
        if (customEt.getFont() == null && !downloadedFontsList.isEmpty()) {
            customEt.setFont(downloadedFontsList.get(0));
        }
        customEt.setParentView(writeLayout);


        fontVisibleSize = presenter.getFontVisibleSize();
        if (fontVisibleSize > 0) {
            ViewGroup.LayoutParams params = writeLayout.getLayoutParams();
            params.height = fontVisibleSize;
            writeLayout.setLayoutParams(params);
        }
    }

    /**
     * Builds the CustomText once, for the current font. It rebuilds it only when customText or its
     * TextView is missing. It skips the build when the typeface at currentFontPosition is null, as
     * in the Russian header slot.
     */
    private void initCustomText() {
        if ((customText == null || customText.getTextView() == null)
                && !typefaceList.isEmpty()
                && typefaceList.get(currentFontPosition) != null) {
            // downloadedFontsList and typefaceList are indexed with the same position, which
            // relies on them staying aligned.
            customText = new CustomText(
                    downloadedFontsList.get(currentFontPosition),
                    typefaceList.get(currentFontPosition),
                    doubleTapTv);
            customText.getTextView()
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimension(R.dimen.text_size_double_tap_bitmap));
        }
    }

    /**
     * Makes the buy button visible as soon as its entry animation begins; it starts out gone.
     */
    private void initPurchaseAnim() {
        buyBtnAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                buyFontBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The same gesture handler sits on the write layout, the edit text and the white background,
     * so spacing swipes work anywhere over the write area.
     */
    private void initFontListener() {
        writeLayout.setOnTouchListener(onTouchListener);
        customEt.setOnTouchListener(onTouchListener);
        whiteBg.setOnTouchListener(onTouchListener);
    }

    /**
     * Reports whether the font text write area is currently on screen.
     */
    public boolean isWriteFontInProgress() {
        return writeLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the write area and copies the current overlay's typeface, text and spacing into the
     * edit text. Font filters and caps button state are chosen by whether the font supports only
     * capitals.
     */
    private void showWriteLayout() {
        // Read by the keyboard listener, which shows the font hint once when the keyboard opens
        // after this.
        isWriteLayoutOpen = true;
        initCustomText();
        writeLayout.setVisibility(View.VISIBLE);
        whiteBg.setVisibility(View.VISIBLE);
        fontEdit.setVisibility(View.GONE);
        customEt.requestFocus();
        AppUtils.showKeyboard(customEt);

        // Move the cursor to the end of existing text
        if (!customEt.getText()
                .toString()
                .isEmpty()) {
            // The posted selection runs after this method has returned, so it lands at the end of
            // the text set further down, not of the text checked here.
            customEt.post(new Runnable() {
                @Override
                public void run() {
                    customEt.setSelection(customEt.getText()
                            .toString()
                            .length());
                }
            });
        }

        customEt.setCustomTypeface(customText.getTextView()
                .getTypeface());
        customEt.setText(customText.getTextForEdit());
        customEt.setLineSpacing(customText.getTextView()
                .getLineSpacingExtra(), doubleTapTv.getLineSpacingMultiplier());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            customEt.setLetterSpacing(customText.getTextView()
                    .getLetterSpacing());
        }

        // Caps-only fonts get their text uppercased and an AllCaps filter, and the caps toggle is
        // greyed and disabled.
        if (customText.getFont()
                .isOnlyCaps()) {
            customEt.setText(customEt.getText()
                    .toString()
                    .toUpperCase());
            customEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            capsFontBtn.setImageResource(R.drawable.hight_font_registericon);
            capsFontBtn.setColorFilter(getResources().getColor(R.color.grey_font_caps), PorterDuff.Mode.SRC_ATOP);
            capsFontBtn.setEnabled(false);
        } else {
            if (fontUpperCase) {
                capsFontBtn.setImageResource(R.drawable.normal_font_registericon);
            } else {
                capsFontBtn.setImageResource(R.drawable.hight_font_registericon);
            }
            capsFontBtn.setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);
            // An empty filter array clears an AllCaps filter left from a caps-only font chosen
            // before.
            customEt.setFilters(new InputFilter[0]);
            capsFontBtn.setEnabled(true);
        }
    }

    /**
     * Shows the font hint at most once, since the presenter stores that it was shown; the message
     * text depends on whether letter spacing (API 21+) is available.
     */
    private void showHintDialog() {
        if (!presenter.isFontHintShown()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialogListener.showInfoDialog(getResources().getString(R.string.title_font),
                        getResources().getString(R.string.message_v20_font));
            } else {
                dialogListener.showInfoDialog(getResources().getString(R.string.title_font),
                        getResources().getString(R.string.message_v19_font));
            }
            presenter.saveFontHint();
        }
    }

    /**
     * Shows the font panel again and hides the keyboard at once, while the write layout and white
     * background stay visible for 200 ms more before they are hidden.
     */
    private void hideWriteLayout() {
        fontEdit.setVisibility(View.VISIBLE);
        AppUtils.hideKeyboard(customEt);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                writeLayout.setVisibility(View.GONE);
                whiteBg.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Reloads both font lists from the presenter and replaces the ones held here. For the Russian
     * locale a null entry is inserted at getRuFontSize() in both lists, so they stay aligned and
     * the grid can show a full-width header there.
     */
    private void getFontsList() {
        downloadedFontsList = presenter.getDownloadedFonts();
        typefaceList = presenter.getTypefaceList();
        if (localeIsRU) { //Создание пустых объектов для корректного отображения header в RECYCLE_VIEW
            downloadedFontsList.add(presenter.getRuFontSize(), null);
            typefaceList.add(presenter.getRuFontSize(), null);
        }
    }

    /**
     * Looks up the ids of sets stored on disk and fetches those sets through the presenter.
     */
    private void getDownloadedSetList() {
        List<Integer> setIds = FileStoreController.getDownloadedIdSetList(getActivity());
        downloadedSetsList = presenter.getDownloadedSetsByIds(setIds);
    }

    private void readArgs() {
        currentImageUri = getArguments().getParcelable(URI_BITMAP);
    }

    /**
     * Cycles alignment left to right, right to center, center to left; the icon shows the
     * alignment just applied.
     */
    @OnClick(R.id.iv_font_gravity)
    void onGravityClick() {
        switch (fontGravity) {
            case GRAVITY_LEFT:
                fontAlignment.setImageResource(R.drawable.al_right);
                fontGravity = GRAVITY_RIGHT;
                customEt.changeLayoutParam(fontGravity);
                // changeGravity is posted so it runs on a later pass of the main loop, after the
                // layout-param change from changeLayoutParam.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        customEt.changeGravity();
                    }
                });
                break;
            case GRAVITY_RIGHT:
                fontAlignment.setImageResource(R.drawable.al_center);
                fontGravity = GRAVITY_CENTER;
                customEt.changeLayoutParam(fontGravity);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        customEt.changeGravity();
                    }
                });
                break;
            case GRAVITY_CENTER:
                fontAlignment.setImageResource(R.drawable.al_left);
                fontGravity = GRAVITY_LEFT;
                customEt.changeLayoutParam(fontGravity);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        customEt.changeGravity();
                    }
                });
                break;
        }
    }

    /**
     * Toggles between all-upper and all-lower case by rewriting the whole text with the default
     * locale. Text cased before the switch is not restored, so mixed case becomes one case.
     */
    @OnClick(R.id.tv_font_caps)
    void onChangeCapsModeClick() {
        if (fontUpperCase) {
            fontUpperCase = false;
            capsFontBtn.setImageResource(R.drawable.hight_font_registericon);
            customEt.setText(customEt.getText()
                    .toString()
                    .toLowerCase(Locale.getDefault()));
        } else {
            fontUpperCase = true;
            capsFontBtn.setImageResource(R.drawable.normal_font_registericon);
            customEt.setText(customEt.getText()
                    .toString()
                    .toUpperCase(Locale.getDefault()));
        }
    }

    @OnClick(R.id.preview_edit)
    void onPreviewClick() {
        preview.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.gallery)
    void onGalleryClick() {
        getPhotoController.choosePhotoFromGallery();
    }

    @OnClick(R.id.take_photo)
    void onCameraClick() {
        getPhotoController.takePhotoFromCamera();
    }

    /**
     * Closing without new text resets the edit text when the overlay still shows the placeholder.
     * Clearing centeredFont makes the next font application center the overlay again.
     */
    @OnClick(R.id.iv_font_close)
    void onCloseFontClick() {
        if (customText.isPlaceholderText(doubleTapTv.getText()
                .toString()
                .trim())) {
            customEt.setDefaultSettings();
        }
        hideWriteLayout();
        centeredFont = false;
    }

    @OnClick(R.id.iv_font_gravity)
    void onGravityFontClick() {
        customEt.setGravity(GRAVITY_CENTER);
    }

    /**
     * Commits the typed text to doubleTapTv and the overlay. Empty text brings back the font's
     * placeholder at the default size, resets the overlay position and redraws it. In both cases
     * updateBitmapFont then closes the write area and re-renders.
     */
    @OnClick(R.id.iv_font_ok)
    void onAcceptFontClick() {
        if (!customEt.getText()
                .toString()
                .isEmpty()) {
            doubleTapTv.setText(customEt.getReadyText());
            doubleTapTv.setGravity(customEt.getFontGravity());
            float size = customEt.getTextLastSize();
            // setTextSize with a single argument uses scaled-pixel units.
            doubleTapTv.setTextSize(size);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                doubleTapTv.setLetterSpacing(customEt.getLetterSpace());
            }
            doubleTapTv.setLineSpacing(customEt.getLineSpace(), doubleTapTv.getLineSpacingMultiplier());
            customText.setTextView(doubleTapTv);
            updateBitmapFont();
        } else {
            // Empty text restores default spacing, so the placeholder's letter and line spacing
            // below come from those defaults.
            customEt.setDefaultSettings();
            doubleTapTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_double_tap_bitmap));
            doubleTapTv.setText(PlaceholderFabric.getPlaceholder(customText.getFont()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                doubleTapTv.setLetterSpacing(customEt.getLetterSpace());
            }
            doubleTapTv.setLineSpacing(customEt.getLineSpace(), doubleTapTv.getLineSpacingMultiplier());
            customText.setTextView(doubleTapTv);
            imageView.resetPosition();
            imageView.setOverBitmap(customText.getBitmapCustomText(), true);
            updateBitmapFont();
        }
    }

    /**
     * After WRITE_LAYOUT_DELAY closes the write area and redraws the overlay with the current
     * font.
     */
    private void updateBitmapFont() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideWriteLayout();
                setFontToBitmap(currentFontPosition);
            }
        }, WRITE_LAYOUT_DELAY);
    }

    /**
     * With no image, shows the camera/gallery choice and disables the edit buttons;
     * makeMenuInvisible reverses both once an image is picked.
     */
    private void makeMenuVisible() {
        cameraMenu.setVisibility(View.VISIBLE);
        galleryMenu.setVisibility(View.VISIBLE);
        makeBtnInactive();
    }

    private void makeMenuInvisible() {
        cameraMenu.setVisibility(View.GONE);
        galleryMenu.setVisibility(View.GONE);
        makeBtnActive();
    }

    /**
     * Clickability of the bottom menu items, set together by makeBtnActive and makeBtnInactive.
     */
    private void enableClickBotMenu(Boolean enableClick) {
        titlePreviewTextview.setClickable(enableClick);
        colorTextview.setClickable(enableClick);
        eraserTextview.setClickable(enableClick);
        opacityTextview.setClickable(enableClick);
        saveImageBtn.setClickable(enableClick);
        instagrammShareBtn.setClickable(enableClick);
    }

    /**
     * Greys out the bottom menu and makes it unclickable; used when no usable image is loaded.
     */
    private void makeBtnInactive() {
        enableClickBotMenu(false);
        int inactiveColor = getResources().getColor(R.color.white_47);
        titlePreviewTextview.setTextColor(inactiveColor);
        colorTextview.setTextColor(inactiveColor);
        eraserTextview.setTextColor(inactiveColor);
        opacityTextview.setTextColor(inactiveColor);
        saveImageBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_grey));
        instagrammShareBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_instagram_grey));
    }

    private void makeBtnActive() {
        enableClickBotMenu(true);
        int activeColor = getResources().getColor(R.color.white);
        titlePreviewTextview.setTextColor(activeColor);
        colorTextview.setTextColor(activeColor);
        eraserTextview.setTextColor(activeColor);
        opacityTextview.setTextColor(activeColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            saveImageBtn.setImageDrawable(getResources().getDrawable(R.drawable.save_image_selector));
            instagrammShareBtn.setImageDrawable(getResources().getDrawable(R.drawable.instagram_selector));
        } else {
            saveImageBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_white));
            instagrammShareBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_instagram_white));
        }

    }

    /**
     * Decodes currentImageUri scaled to the screen size. The success and out-of-memory callbacks
     * only store the bitmap and post a message, and handler does the view work on the main thread.
     */
    private void setTargetImage() {
        if (!currentImageUri.equals(Uri.EMPTY)) {
            new ConvertBitmapExecutor(getActivity(), currentImageUri, AppUtils.getScreenWidth(getActivity()),
                    AppUtils.getScreenHeight(getActivity()), new IGetBitmapListener() {
                @Override
                public void onGetBitmap(Bitmap bitmap) {
                    originBitmap = bitmap;
                    handler.sendEmptyMessage(SUCCESS_BITMAP);
                }
            }, new INoFreeMemoryListener() {
                @Override
                public void noMemoryListener() {
                    handler.sendEmptyMessage(ERROR_BITMAP);
                }
            }).getBitmap();
        } else {
            progressBar.setVisibility(View.GONE);
            makeMenuVisible();
        }
    }

    /**
     * Saves the edited image when checkBtnEnabled allows it. The save and change flags stay set
     * until the save callback returns a non-null URI. That URI becomes currentImageUri, and
     * CompleteSavePhoto is posted on EventBus.
     */
    @OnClick(R.id.img_save)
    void onClickSaveImage() {

        if (checkBtnEnabled()) {
            makeInvisViews();
            doneBtnClicked = true;
            savePhotoClicked = true;
            analyticFirebaseController.logShowBottomMenu(SAVE);
            previewEdit.setVisibility(View.VISIBLE);
            FileStoreController.saveEditImageToSdCard(getActivity(), imageView.getEditImageBitmap(), progressBar, new IonSaveImageListener() {
                @Override
                public void saveImageCompleteListener(Uri uri) {
                    if (uri != null) {
                        currentImageUri = uri;
                        doneBtnClicked = false;
                        savePhotoClicked = false;
                        // The success dialog is skipped if the save finishes while the fragment is
                        // paused.
                        if (!savedInstanceStateDone) {
                            dialogListener.showInfoDialog(getResources().getString(R.string.export_success), getResources().getString(R.string.save_success));
                        }
                        eventBus.post(new EventBusMessage().new CompleteSavePhoto());
                    }
                }
            });
        }
    }

    // Rejects a save that follows the previous one within TIME_BETWEEN_SAVE_IMAGE
    private boolean checkBtnEnabled() {
        // Example: a first click at t=0 is accepted. A click at 4 s gives a 4,000,000,000 ns gap,
        // below the 9 s limit, so it is rejected, and the window now runs from 4 s. A click at 14
        // s is 10 s after that and is accepted.
        if (firstTimeClick == 0) {
            firstTimeClick = System.nanoTime();
        } else {
            secondTimeClick = System.nanoTime();
            if (secondTimeClick - firstTimeClick < TIME_BETWEEN_SAVE_IMAGE) {
                firstTimeClick = secondTimeClick;
                secondTimeClick = 0L;
                imageView.invalidate();
                return false;
            } else {
                firstTimeClick = secondTimeClick;
                secondTimeClick = 0L;
            }
        }
        return true;
    }

    /**
     * Saves the edited image, then hands the saved file to shareInstagram; unlike the save button
     * this path has no click throttle.
     */
    @OnClick(R.id.istagram_share)
    void onClickInstagram() {
        makeInvisViews();
        analyticFirebaseController.logShowBottomMenu(INSTAGRAMM);
        previewEdit.setVisibility(View.VISIBLE);
        doneBtnClicked = true;
        savePhotoClicked = true;
        FileStoreController.saveEditImageToSdCard(getActivity(), imageView.getEditImageBitmap(), progressBar, new IonSaveImageListener() {
            @Override
            public void saveImageCompleteListener(Uri uri) {
                if (uri != null) {
                    shareInstagram(uri.toString());
                    doneBtnClicked = false;
                    savePhotoClicked = false;
                    imageView.invalidate();
                    eventBus.post(new EventBusMessage().new CompleteSavePhoto());
                }
            }
        });
    }

    //OPACITY
    @OnClick(R.id.opacity_preview_edit)
    void onClickOpacity() {
        // Remembers the opacity in effect when the panel opens, so cancel can restore it; the seek
        // bar applies changes live.
        makeInvisViews();
        analyticFirebaseController.logShowBottomMenu(OPACITY);
        opacityLabel = imageView.getOpacityLabel();
        opacityEdit.setVisibility(View.VISIBLE);
        imageView.invalidate();
    }

    //MASK
    @OnClick(R.id.mask_preview_edit)
    void onClickMaskPreview() {
        makeInvisViews();
        analyticFirebaseController.logShowBottomMenu(MASK_PREVIEW);
        // Opens the mask panel in edit-mask mode with the eraser tab highlighted; the eye setting
        // decides whether the mask is drawn.
        imageView.setModeEditMask();
        imageView.setShowMask(maskEditChecked);
        maskEdit.setVisibility(View.VISIBLE);
        eraseMaskEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.purply_pink));
        brushMaskEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        imageView.invalidate();
    }

    @OnClick(R.id.accept_eraser_edit)
    void onClickDoneEraser() {
        makeInvisViews();
        // Accept keeps the eraser strokes in the mask; cancel discards them through
        // cleanEraserMask.
        imageView.saveEraserMask();
        previewEdit.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.cancel_eraser_edit)
    void onClickCancelEraser() {
        makeInvisViews();
        imageView.cleanEraserMask();
        previewEdit.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.mask_eraser_edit)
    void onClickMaskEraser() {
        makeInvisViews();
        analyticFirebaseController.logShowBottomMenu(MASK_ERASER);
        // Switches mask editing to erasing and highlights the eraser tab; the brush handler sets
        // the opposite.
        imageView.setClean(true);
        eraseMaskEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.purply_pink));
        brushMaskEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        maskEdit.setVisibility(View.VISIBLE);
        imageView.invalidate();
    }

    @OnClick(R.id.brush_mask_edit)
    void onClickMaskBrush() {
        makeInvisViews();
        analyticFirebaseController.logShowBottomMenu(MASK_BRUSH);
        imageView.setClean(false);
        brushMaskEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.purply_pink));
        eraseMaskEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        maskEdit.setVisibility(View.VISIBLE);
        imageView.invalidate();

    }

    @OnClick(R.id.eye_mask_edit)
    void onClickMaskEdit() {
        makeInvisViews();
        analyticFirebaseController.logShowBottomMenu(MASK_EYE);
        // Toggles mask visibility and its eye icon; the panel stays open in whichever mask mode
        // was active.
        if (!maskEditChecked) {
            eyeMaskEdit.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_eye_checked));
            maskEditChecked = true;
        } else {
            eyeMaskEdit.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_eye));
            maskEditChecked = false;
        }
        imageView.setShowMask(maskEditChecked);
        maskEdit.setVisibility(View.VISIBLE);
        imageView.invalidate();
    }

    /**
     * Opacity saved by onClickOpacity and written back on cancel.
     */
    int opacityLabel;

    @OnClick(R.id.cancel_opacity_edit)
    void onClickCancelOpacityEdit() {
        makeInvisViews();
        // Restores the opacity captured when the panel opened, undoing live seek bar changes.
        imageView.setOpacityLabel(opacityLabel);
        previewEdit.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.accept_opacity_edit)
    void onClickDoneOpacityEdit() {
        makeInvisViews();
        previewEdit.setVisibility(View.VISIBLE);
    }

    //COLOR
    int colorLabel = Color.BLACK;

    /**
     * Saves the current title color for cancel. setColorMode registers a callback that clears the
     * color list's focus when ZoomView asks for it.
     */
    @OnClick(R.id.color_preview_edit)
    void onClickColorPreviewEdit() {
        makeInvisViews();
        analyticFirebaseController.logShowBottomMenu(COLOR);
        colorLabel = imageView.getColorTitle();
        imageView.setColorMode(new IResetFocusFromColorPanelListener() {
            @Override
            public void oFocusReset() {
                colorAdapter.resetFocus();
            }
        });
        colorEdit.setVisibility(View.VISIBLE);
        imageView.invalidate();
    }

    @OnClick(R.id.cancel_color_preview_edit)
    void onClickCancelColorPreviewEdit() {
        makeInvisViews();
        imageView.setColorTitle(colorLabel);
        imageView.setModePreview();
        previewEdit.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.accept_color_edit)
    void onClickDoneColorEdit() {
        makeInvisViews();
        // Accept keeps the new color and sets doneBtnClicked, so needToSaveChanges reports unsaved
        // changes even if ZoomView does not.
        imageView.savePrevColorTitle();
        imageView.setModePreview();
        previewEdit.setVisibility(View.VISIBLE);
        doneBtnClicked = true;
    }

    //TITLE
    @OnClick(R.id.text_preview_edit)
    void onClickTextPreviewEdit() {
        makeInvisViews();
        analyticFirebaseController.logShowBottomMenu(TITLE);
        textEdit.setVisibility(View.VISIBLE);
        // While the title panel is open, double taps on the overlay do not open the font editor;
        // cancel and accept put doubleTapListener back.
        imageView.setOnClickFontListener(null);
        if (downloadedSetsList.isEmpty()) {
            viewPager.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
        }
        imageView.invalidate();
    }

    @OnClick(R.id.cancel_text_edit)
    void onClickTextCancelEdit() {
        makeInvisViews();
        // Cancel drops the pending overlay bitmap; accept keeps it through doneOverBitmap.
        imageView.cancelOverBitmap();
        textEdit.setVisibility(View.INVISIBLE);
        previewEdit.setVisibility(View.VISIBLE);
        imageView.setOnClickFontListener(doubleTapListener);
    }

    @OnClick(R.id.accept_text_edit)
    void onClickTextDoneEdit() {
        makeInvisViews();
        imageView.doneOverBitmap();
        textEdit.setVisibility(View.INVISIBLE);
        previewEdit.setVisibility(View.VISIBLE);
        imageView.setOnClickFontListener(doubleTapListener);
    }

    @OnClick(R.id.font_preview_edit)
    void onClickFont() {
        // Does nothing until both font lists are loaded. It enables double tap to write text and
        // draws the overlay in the current font when a CustomText exists.
        if (!downloadedFontsList.isEmpty() && !typefaceList.isEmpty()) {
            makeInvisViews();
            initCustomText();
            imageView.setOnClickFontListener(doubleTapListener);
            fontEdit.setVisibility(View.VISIBLE);
            if (customText != null) {
                setFontToBitmap(currentFontPosition);
            }
        }
    }

    @OnClick(R.id.cancel_font_edit)
    void onCancelFontEdit() {
        // Drops the pending font overlay and typed text. It restores CustomText's previous state,
        // also restoring its text while ZoomView is in font mode. It moves the grid selection back
        // to that font's index in downloadedFontsList.
        makeInvisViews();
        fontEdit.setVisibility(View.GONE);
        previewEdit.setVisibility(View.VISIBLE);
        imageView.cancelOverBitmap();
        centeredFont = false;
        customEt.setText("");
        if (customText != null) {
            customText.cancelFontMenuResult();
            if (imageView.isFontMode()) {
                customText.setPrevText();
            }
            if (localeIsRU) {
                fontRuListAdapter.setSelectPosition(downloadedFontsList.indexOf(customText.getFont()));
            } else {
                fontEnListAdapter.setSelectPosition(downloadedFontsList.indexOf(customText.getFont()));
            }
        }
        buyFontBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_buy)
    void onBuyFont() {
        presenter.buyFonts();
    }

    @OnClick(R.id.accept_font_edit)
    void onDoneFontEdit() {
        // Only owned fonts can be committed; otherwise accept just closes the panel and leaves the
        // overlay uncommitted.
        if (isPurchasedFonts) {
            if (customText != null) {
                acceptBitmapFont();
            }
        } else {
            makeInvisViews();
            fontEdit.setVisibility(View.GONE);
            previewEdit.setVisibility(View.VISIBLE);
            buyFontBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Commits the font overlay in ZoomView and in CustomText, then returns to the main menu.
     */
    private void acceptBitmapFont() {
        makeInvisViews();
        fontEdit.setVisibility(View.GONE);
        previewEdit.setVisibility(View.VISIBLE);
        imageView.doneOverBitmap();
        customText.saveResult();
    }

    @OnClick(R.id.back_text_edit)
    void onClickTextPreviewBack() {
        makeInvisViews();
        previewEdit.setVisibility(View.VISIBLE);
        // Hands the back action to the activity after showing the main menu again.
        getActivity().onBackPressed();
    }

    //SHOP

    @OnClick(R.id.shop_preview_edit)
    void onClickShopPreviewEdit() {
        makeInvisViews();
        previewEdit.setVisibility(View.VISIBLE);
        // Opens the shop through fragmentController; the null argument is passed on unchanged.
        fragmentController.setShopFragment(null);
        analyticFirebaseController.logShowBottomMenu(SHOP);
    }

    /**
     * Called on the main thread when set downloads finish. It reloads the sets and builds the
     * title list and pager if none existed yet. It then refreshes the pager and the title list
     * with the new sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.SuccessDownloadingComplete event) {
        getDownloadedSetList();
        if (titlePagerAdapter == null) {
            initTextRecyclerView();
            updateFromDB();
            if (downloadedSetsList.size() > 0) {
                initTitlePager();
            }
        }
        titlePagerAdapter.updateTitlePager(downloadedSetsList);
        updateFromDB();
    }

    /**
     * Links pager pages to title list items with an offset of one: page n selects item n + 1, and
     * onTitleClick maps item n back to page n - 1. Item 1 is selected at start, matching page 0.
     */
    private void initTitlePager() {
        titlePagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), downloadedSetsList);
        viewPager.setAdapter(titlePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                textItemsRecyclerView.scrollToPosition(position + 1);
                textTitleAdapter.setSelector(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        textTitleAdapter.setSelector(1);
    }

    /**
     * Loads the full-size title into the overlay through a Picasso Target. The target is kept in
     * targetList from preparation until load or failure, then logged for analytics.
     */
    public void applyTitle(int setId, int titleId) {
        FileStoreController.loadFullScreenImageFromMemoryToTarget(setId, titleId, getActivity(), new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setOverBitmap(bitmap, false);
                targetList.remove(this);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                targetList.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                targetList.add(this);
            }
        });
        analyticFirebaseController.logEventTitle(titleId);
    }

    /**
     * Loads a square preview of a title sized from the full-screen title dimension and shows it
     * after TIMER_TITLE_DELAY. The listener set on the pressed view removes the pending show and
     * hides the preview on release or cancel.
     */
    public void previewTitle(int setId, int titleId, View view) {

        int wh = (int) getResources().getDimension(R.dimen.material_component_title_full_screen_height);
        FileStoreController.getTitlesFromMemory(getActivity(), setId, titleId, preview,
                wh, wh);
        handler.postDelayed(runShowPreview, TIMER_TITLE_DELAY);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacks(runShowPreview);
                        preview.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(runShowPreview);
                        preview.setVisibility(View.GONE);
                        break;
                }
                // Returning false leaves the event to the item view's own handling, so its clicks
                // still work.
                return false;
            }
        });

    }

    private void initColorRecyclerView() {
        // The color adapter gets the ZoomView and applies picked colors to it directly.
        colorAdapter = new ColorAdapter(imageView);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setAdapter(colorAdapter);
    }

    /**
     * Pushes the current set list into the title adapter; textTitleAdapter has to exist before
     * this runs.
     */
    private void updateFromDB() {
        textTitleAdapter.updateData(downloadedSetsList);
    }

    /**
     * Sets up a 3-column font grid. In the Russian locale the position getRuFontSize() spans all
     * columns as a header, matching the null slot getFontsList inserts. Picking a different font
     * updates the edit text and redraws the overlay; picking the same font does nothing.
     */
    private void initFontRecyclerView() {
        if (localeIsRU) {
            fontRuListAdapter = new ListRUFontRvAdapter(downloadedFontsList, presenter.getRuFontSize(), new ListRUFontRvAdapter.IOnTouchTitle() {
                @Override
                public void onClickListener(int fontPosition) {
                    if (currentFontPosition != fontPosition) {
                        currentFontPosition = fontPosition;
                        customEt.setFont(downloadedFontsList.get(currentFontPosition));
                        setFontToBitmap(currentFontPosition);
                    }
                }
            });
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), COLUMN_FONT_NUMBER);
            fontItemsRecyclerView.setLayoutManager(manager);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == presenter.getRuFontSize() ? manager.getSpanCount() : 1;
                }
            });
            fontItemsRecyclerView.setAdapter(fontRuListAdapter);
        } else {
            fontItemsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            fontEnListAdapter = new ListENFontRvAdapter(downloadedFontsList, new ListENFontRvAdapter.IOnTouchTitle() {
                @Override
                public void onClickListener(int fontPosition) {
                    if (currentFontPosition != fontPosition) {
                        currentFontPosition = fontPosition;
                        customEt.setFont(downloadedFontsList.get(currentFontPosition));
                        setFontToBitmap(currentFontPosition);
                    }
                }
            });
            fontItemsRecyclerView.setAdapter(fontEnListAdapter);
        }
    }

    /**
     * Reloads the lists if the typeface list is empty, then applies the font at the given position
     * to the overlay.
     */
    private void setFontToBitmap(int fontPosition) {
        if (typefaceList.isEmpty()) {
            getFontsList();
        }
        Typeface typeface = typefaceList.get(fontPosition);
        Fonts font = downloadedFontsList.get(fontPosition);
        setParameters(typeface, font);
    }

    /**
     * Applies a typeface to the overlay text and edit text and renders the overlay bitmap. A null
     * typeface, such as the Russian header slot, triggers a list reload instead. Nothing is drawn
     * until a CustomText exists.
     */
    private void setParameters(Typeface typeface, Fonts font) {
        if (typeface != null && customText != null) {
            try {
                doubleTapTv.setTypeface(typeface);
                customEt.setCustomTypeface(typeface);
            } catch (Exception e) {
                Logger.e("FONT ERROR", e.getMessage());
            }
            // The overlay text is measured against the edit text's measured size so its bitmap
            // matches the typed layout.
            doubleTapTv.measure(customEt.getMeasuredWidth(), customEt.getMeasuredHeight());
            customText.setTextView(doubleTapTv);
            customText.setFont(font);
            // Placeholder text with nothing typed gets the default double-tap size, so a font
            // change does not keep a size from earlier text.
            if (customText.getTextForEdit().isEmpty()) {
                customText.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_double_tap_bitmap));
            }
            Bitmap bitmap = customText.getBitmapCustomText();
            // The first render of typed text centers the overlay on screen using the text's
            // measured width; later renders replace the bitmap and keep its position.
            if (!centeredFont && !customEt.getText().toString().isEmpty()) {
                imageView.setOverBitmapFontToCenterScreen(bitmap, customText.getTextView().getMeasuredWidth());
                centeredFont = true;
            } else {
                imageView.setOverBitmap(bitmap, true);
            }
        } else if (typeface == null) {
            getFontsList();
        }
    }


    /**
     * Horizontal title list. Its shop item opens the shop, and a title item moves the pager one
     * page lower than its position, then marks the item.
     */
    private void initTextRecyclerView() {
        textItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        textTitleAdapter = new TextTitleAdapter(downloadedSetsList, new TextTitleAdapter.IonRecViewTitlesMenuClick() {
            @Override
            public void onShopClick() {
                fragmentController.setShopFragment(null);
            }

            @Override
            public void onClockClick() {

            }

            @Override
            public void onTitleClick(int position) {
                viewPager.setCurrentItem(position - 1, true);
                textTitleAdapter.setSelector(position);
            }
        });
        textItemsRecyclerView.setAdapter(textTitleAdapter);
    }

    /**
     * Seek bar changes, from the user or from code, go straight to ZoomView's opacity.
     */
    private void initSeekBarListener() {
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageView.setOpacityLabel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * If INSTAGRAM_PACKAGE has a launch intent, shares the saved image with that package through
     * ACTION_SEND. Otherwise it opens the store page for the package.
     */
    public void shareInstagram(String imagePath) {
        if (getActivity() != null && getActivity().getPackageManager() != null) {
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(INSTAGRAM_PACKAGE);
            if (intent != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage(INSTAGRAM_PACKAGE);
                String uriPath = FileStoreController.getBitmapPath(Uri.parse(imagePath), getActivity());
                try {
                    // insertImage copies the file at uriPath into the MediaStore and returns the
                    // new content URI, which is attached as the stream; a missing file is only
                    // logged and the share still starts.
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse(MediaStore.Images.Media.insertImage(
                                    getActivity().getContentResolver(),
                                    uriPath,
                                    getResources().getString(R.string.instagram_share_name), getResources().getString(R.string.instagram_share_description))));
                } catch (FileNotFoundException e) {
                    Logger.e(TAG, e.getMessage());
                }
                shareIntent.setType("image/png");
                getActivity().startActivity(shareIntent);
            } else {
                try {
                    // Tries the store app's market scheme first and falls back to the web page
                    // when no activity handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MOBILE_MARKET_APP + INSTAGRAM_PACKAGE)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NETWORK_MARKET + INSTAGRAM_PACKAGE)));
                }
            }
        }
    }

    /**
     * Hides every bottom panel and the overlay text view; callers then show the one panel they
     * need. INVISIBLE keeps their layout space.
     */
    private void makeInvisViews() {
        maskEdit.setVisibility(View.INVISIBLE);
        previewEdit.setVisibility(View.INVISIBLE);
        opacityEdit.setVisibility(View.INVISIBLE);
        colorEdit.setVisibility(View.INVISIBLE);
        textEdit.setVisibility(View.INVISIBLE);
        fontEdit.setVisibility(View.INVISIBLE);
        doubleTapTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment redraws the image after 200 ms; the first resume skips this.
        if (!firstUpdate) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.invalidate();
                }
            }, 200);
        }
        analyticFirebaseController.logEventScreen(this.getClass().getSimpleName());
        savedInstanceStateDone = false;
    }

    @Override
    public void onPause() {
        // Marks that the first resume is over and that dialogs should be held back until the next
        // onResume.
        firstUpdate = false;
        savedInstanceStateDone = true;
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        // Only successful results load an image. Request code 1 takes the URI from the result
        // data; request code 112 reads the one stored by getPhotoController. Both hide the pick
        // menu and start a decode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                currentImageUri = data.getData();
                makeMenuInvisible();
                setTargetImage();
            }

            if (requestCode == 112) {
                currentImageUri = getPhotoController.getPhotoContainer();
                makeMenuInvisible();
                setTargetImage();
            }
        }
        // Results the billing controller does not handle go on to the base implementation.
        if ((presenter.getBillingController() != null) && (!presenter.getBillingController().handleBillingProcessor(requestCode, resultCode, data))) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports unsaved work: ZoomView's own change state, or an accepted color change or save click
     * not yet completed.
     */
    public boolean needToSaveChanges() {
        return imageView.needToSaveChanges() || doneBtnClicked;
    }

    public boolean savingPhotoRun() {
        return savePhotoClicked;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores the fetched price, shows it on the buy button, and closes the progress dialog the
     * double-tap listener opens while the price is unknown.
     */
    @Override
    public void getFontPrice(String price) {
        if (getActivity() != null) {
            fontPrice = price;
            buyFontBtn.setText(getActivity().getResources().getString(R.string.buy_btn).concat(fontPrice));
            progressPayDialog.dismiss();
        }
    }

    /**
     * A successful purchase unlocks font commits and hides the buy button; a failure shows a
     * billing error dialog.
     */
    @Override
    public void onSuccessBuy(boolean isSuccess) {
        if (isSuccess) {
            isPurchasedFonts = true;
            buyFontBtn.setVisibility(View.GONE);
        } else {
            dialogListener.showInfoDialog(getString(R.string.error), getString(R.string.google_play_error));
        }
    }

    /**
     * Sets ownership from the presenter's check, which decides whether double tap opens the write
     * area or the buy flow.
     */
    @Override
    public void isMyFont(boolean isMyFont) {
        isPurchasedFonts = isMyFont;
    }
}
