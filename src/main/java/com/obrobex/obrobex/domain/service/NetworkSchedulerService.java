/*
 * Runs a persisted scheduled job that listens for connectivity broadcasts through
 * NetworkChangeReceiver, and on each connected callback asks DefaultAppDataManager to save default
 * app data if it is missing. scheduleJob must be called to set the job up. onCreate builds the
 * receiver, onStartJob registers it, and onStopJob or stopService unregisters it.
 */
package com.obrobex.obrobex.domain.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import androidx.annotation.RequiresApi;

import com.obrobex.obrobex.domain.controller.DefaultAppDataManager;
import com.obrobex.obrobex.domain.receiver.NetworkChangeReceiver;

public class NetworkSchedulerService extends JobService implements
        NetworkChangeReceiver.ConnectivityReceiverListener {

    private static final String TAG = NetworkSchedulerService.class
            .getSimpleName();

    /**
     * Created in onCreate with this service as its listener, so it already exists when onStartJob
     * registers it.
     */
    private NetworkChangeReceiver mConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mConnectivityReceiver =
                new NetworkChangeReceiver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        registerReceiver(mConnectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Returning true tells JobScheduler the work goes on after this method returns, which
        // keeps the service alive while the receiver listens.
        return true;
    }


    @Override
    public boolean onStopJob(JobParameters params) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        // Catching it lets a stop that comes before any start pass quietly.
        try {
            unregisterReceiver(mConnectivityReceiver);
        } catch (IllegalArgumentException exception) {
            // receiver was not registered
        }
        // Returning true asks JobScheduler to reschedule the job under its constraints.
        return true;
    }

    @Override
    public boolean stopService(Intent name) {
        try {
            unregisterReceiver(mConnectivityReceiver);
        } catch (IllegalArgumentException exception) {
            // receiver was not registered
        }

        return super.stopService(name);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a connect triggers work, and each time a new manager is built from the application
        // context.
        if (isConnected) {
            DefaultAppDataManager manager = new DefaultAppDataManager(getApplicationContext());
            manager.saveDefaultAppDataIfNotExist();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleJob(Context context) {

        ComponentName serviceComponent = new ComponentName(context, NetworkSchedulerService.class);
        // Job ID 0 is fixed, so a repeat call replaces the earlier job with that ID instead of
        // adding another.
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceComponent);
        builder.setRequiresCharging(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // A persisted job survives a device reboot, and it runs only while the device is charging
        // and some network is connected.
        builder.setPersisted(true);
        JobScheduler jobScheduler = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }
}
