package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obrobex.obrobex.AppHost;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.fragments.HomeTabFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppHost {

    @Test
    public void splashRunsOutIntoTheHomeTab() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        settle(3000);

        MainActivity main = follow(splash, MainActivity.class);
        settle(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeTabFragment);
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }
}
