package com.obrobex.obrobex.util;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing, so a subclass overrides only those it needs.
 */
public abstract class AnimationWrapper implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
