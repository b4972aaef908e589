/*
 * Swaps fragments into the main activity's single container and turns fullscreen mode on or off.
 * Each set* method packs its inputs into an argument builder, creates the target fragment and
 * passes it to setFragment. setFragment replaces the container's content and pushes a back-stack
 * entry named by the fragment's tag. The shop path without a title, and the edit-image path, first
 * try to return to an existing entry with that tag, and create a new fragment only when none is
 * found.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.WindowManager;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.controller.argbuilders.IntArgsBuilder;
import com.obrobex.obrobex.domain.controller.argbuilders.IntBooleanArgsBuilder;
import com.obrobex.obrobex.domain.controller.argbuilders.ParcelableArgsBuilder;
import com.obrobex.obrobex.domain.controller.argbuilders.StringArgsBuilder;
import com.obrobex.obrobex.domain.intefraces.ISaveUserTitleListener;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity;

public class FragmentController {

    /**
     * Every fragment shown by this controller goes into this one view, so each new one displaces
     * the previous one.
     */
    private static final int FRAGMENT_CONTAINER = R.id.main_fragment;

    private FragmentManager fragmentManager;
    private MainActivity mainActivity;

    public FragmentController(ImvpActivity mvpActivity) {
        // The cast throws ClassCastException for any ImvpActivity that is not a MainActivity.
        this.mainActivity = (MainActivity) mvpActivity;
        this.fragmentManager = mainActivity.getSupportFragmentManager();
    }

    public void setFragment(Fragment fragment, String fragmentTag) {
        // The back-stack entry lets Back undo the replace and bring back the previous fragment.
        // Nothing checks for an existing tag, so the same tag can appear on the stack several
        // times.
        fragmentManager
                .beginTransaction()
                .replace(FRAGMENT_CONTAINER, fragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commit();
    }

    public void setBannerFragment(@Nullable String screenTitle) {
        if (screenTitle == null) {
            setFragment(BannersScreenFragment.newInstance(null), BannersScreenFragment.TAG);
        } else {
            StringArgsBuilder argsBuilder = new StringArgsBuilder();
            argsBuilder.appendKey(screenTitle);
            setFragment(BannersScreenFragment.newInstance(argsBuilder), BannersScreenFragment.TAG);
        }
    }

    public void setShopFragment(@Nullable String title) {
        if (title == null) {
            // With flags 0, entries above the most recent ShopFragment entry are popped and that
            // entry stays on top. The call returns false when no entry has that name, and only
            // then is a fresh ShopFragment created. A non-null title always creates a new
            // instance.
            if (!fragmentManager.popBackStackImmediate(ShopFragment.TAG, 0)) {
                setFragment(ShopFragment.newInstance(null), ShopFragment.TAG);
            }
        } else {
            StringArgsBuilder argsBuilder = new StringArgsBuilder();
            argsBuilder.appendKey(title);
            setFragment(ShopFragment.newInstance(argsBuilder), ShopFragment.TAG);
        }
    }

    public void setPageDetailFragment(int id) {
        IntArgsBuilder intArgsBuilder = new IntArgsBuilder().appendKey(id);
        setFragment(PageDetailFragment.newInstance(intArgsBuilder), PageDetailFragment.TAG);
    }

    public void setShopSetFragment(int id, boolean isRandom) {
        IntBooleanArgsBuilder intBooleanArgsBuilder = new IntBooleanArgsBuilder().appendKey(id, isRandom);
        setFragment(SetDetailFragment.newInstance(intBooleanArgsBuilder), SetDetailFragment.TAG);
    }

    public void setEditImageFragment(@Nullable Uri uri) {
        // When an editor entry already exists, it is brought back as is, and the passed uri is not
        // used.
        if (!fragmentManager.popBackStackImmediate(EditImageFragment.TAG, 0)) {
            ParcelableArgsBuilder<Uri> builder = new ParcelableArgsBuilder<Uri>().appendKey(uri);
            setFragment(EditImageFragment.newInstance(builder), EditImageFragment.TAG);
        }
    }

    public void setUserStickerFragment(Uri uri, float rating, float universal, @NonNull ISaveUserTitleListener listener) {
        PrepareUserStickerFragment.ArgsBuilder builder = new PrepareUserStickerFragment.ArgsBuilder();
        // uri must be non-null because toString is called on it.
        builder.appendKeys(uri.toString(), rating, universal);
        PrepareUserStickerFragment prepareUserStickerFragment = PrepareUserStickerFragment.newInstance(builder);
        // The listener is set on the instance directly instead of being put into the arguments
        // bundle.
        prepareUserStickerFragment.setSaveUserTitleListener(listener);
        setFragment(prepareUserStickerFragment, PrepareUserStickerFragment.TAG);
    }

    public void showStatusBar(Settings settings) {
        // A true hiddenStatusBar adds FLAG_FULLSCREEN, which hides the status bar. False clears
        // the flag and shows it again.
        if(settings.hiddenStatusBar) {
            mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
