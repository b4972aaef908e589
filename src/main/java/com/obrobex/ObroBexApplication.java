/*
 * Sets up process-wide services when the app starts. Realm first gets a named, versioned default
 * configuration. The Dagger component is then built from a ManagerModule that holds this
 * Application, and it injects this Application. Last, the network job is scheduled.
 */
package com.obrobex;

import android.app.Application;

import com.obrobex.obrobex.domain.controller.RealmManager;
import com.obrobex.obrobex.domain.dagger.components.DaggerManagerComponents_ObroBexComponent;
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents;
import com.obrobex.obrobex.domain.dagger.module.ManagerModule;
import com.obrobex.obrobex.domain.service.NetworkSchedulerService;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ObroBexApplication extends Application {

    public static ManagerComponents.ObroBexComponent component;

    public static ManagerComponents.ObroBexComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(RealmManager.DB_NAME)
                .schemaVersion(RealmManager.SCHEMA_VERSION)
                .build());
        // Realm is configured before this line, so objects the component creates can open the
        // default Realm. Until onCreate reaches this assignment, getComponent() returns null.
        component = DaggerManagerComponents_ObroBexComponent.builder().managerModule(new ManagerModule(this)).build();
        component.inject(this);
        NetworkSchedulerService.scheduleJob(this);
    }
}
