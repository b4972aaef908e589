/*
 * Supplies every binding the ObroBexComponent can inject, building objects from the Context handed
 * to the module's constructor. All providers are @Singleton, so the component calls each one at
 * most once and reuses the result. Providers read the context field directly instead of depending
 * on the Context binding. Dagger keys bindings by return type, so method names carry no meaning,
 * and a second provider for the same type would fail compilation.
 */
package com.obrobex.obrobex.domain.dagger.module

import android.content.Context

import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.data.api.RetrofitManager
import com.obrobex.obrobex.domain.ServiceNotificationHelper
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.DefaultAppDataManager
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.controller.InstructionPageModule
import com.obrobex.obrobex.domain.controller.MemoryController
import com.obrobex.obrobex.domain.controller.MyStickersCounterHelper
import com.obrobex.obrobex.domain.controller.PageApiModule
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.domain.controller.SetDownloadManager
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.util.MeasureHelper
import com.obrobex.obrobex.util.NetworkUtils
import com.obrobex.obrobex.util.PreferenceHelper
import com.obrobex.obrobex.util.ShareUtils
import com.obrobex.obrobex.util.StorageHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ManagerModule(private val context: Context) {

    /**
     * Exposes the constructor Context without a qualifier. Whatever Context the module was built
     * with is held for the component's lifetime and handed to every class that injects Context.
     */
    @Provides
    @Singleton
    fun context(): Context {
        return context
    }

    @Provides
    @Singleton
    fun retrofitManager(): RetrofitManager {
        return RetrofitManager()
    }

    @Provides
    @Singleton
    fun restClient(): RESTClient {
        return RESTClient()
    }

    @Provides
    @Singleton
    fun storage(): Storage {
        return Storage()
    }

    /**
     * Dagger sees only the AnalyticHelper return type, not the method name.
     */
    @Provides
    @Singleton
    fun analyticFirebaseController(): AnalyticHelper {
        return AnalyticHelper(context)
    }

    @Provides
    @Singleton
    fun setProgressLoaderCounter(): ProgressLoaderCounter {
        return ProgressLoaderCounter()
    }

    @Provides @Singleton
    fun defaultAppDataManager(): DefaultAppDataManager {
        return DefaultAppDataManager(context)
    }
    
    @Provides
    @Singleton
    fun getPreferenceHelper(): PreferenceHelper {
        return PreferenceHelper(context)
    }

    @Provides
    @Singleton
    fun getInstructionPageModule(): InstructionPageModule {
        return InstructionPageModule()
    }

    /**
     * This StorageHelper singleton is the instance handed to injecting classes; the component also
     * exposes inject(StorageHelper) so its own members can be filled.
     */
    @Provides
    @Singleton
    fun getStorageHelper(): StorageHelper {
        return StorageHelper(context)
    }

    @Provides
    @Singleton
    fun getMeasureHelper(): MeasureHelper {
        return MeasureHelper(context)
    }

    @Provides
    @Singleton
    fun getMyStickerCounterHelper(): MyStickersCounterHelper {
        return MyStickersCounterHelper(context)
    }

    @Provides
    @Singleton
    fun getSetLoader(): SetDownloadManager {
        return SetDownloadManager(context)
    }

    @Provides
    @Singleton
    fun getNetworkUtils(): NetworkUtils {
        return NetworkUtils(context)
    }

    @Provides
    @Singleton
    fun getPageApiModule(): PageApiModule {
        return PageApiModule()
    }

    @Provides
    @Singleton
    fun getMemoryControllerModule(): MemoryController {
        return MemoryController()
    }

    @Provides
    @Singleton
    fun getShareUtils() : ShareUtils{
        return ShareUtils(context)
    }

    @Provides
    @Singleton
    fun getFileStoreController() : FileStoreController{
        return FileStoreController(context)
    }

    @Provides
    @Singleton
    fun getServiceNotificationHelper(): ServiceNotificationHelper{
        return ServiceNotificationHelper(context)
    }
}
