/*
 * Base activity that binds ButterKnife-annotated views and listeners right after the platform
 * onCreate, for every subclass that implements the activity view interface.
 */
package com.obrobex.obrobex.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.obrobex.obrobex.controller.ImvpActivity;

public abstract class BaseActivity extends AppCompatActivity implements ImvpActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
