/*
 * Launches the app from its launcher intent through the splash screen and checks that MainActivity
 * lands on the home tab, with HomeTabFragment in main_fragment and the home item selected in the
 * bottom navigation.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrobex.obrobex.AppHost;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.fragments.HomeTabFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

public class LaunchTest extends AppHost {

    @Test
    public void splashRunsOutIntoTheHomeTab() throws Exception {
        MainActivity main = launch(launcher());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeTabFragment);
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }
}
