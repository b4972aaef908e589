package com.obrobex.obrobex.presentation.presenters

import android.content.Intent

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.RealmManager
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.presentation.base.BasePresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.ISplashView
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.PreferenceHelper

import io.realm.Realm

import javax.inject.Inject

import moxy.InjectViewState

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

@InjectViewState
class SplashPresenter : BasePresenter<ISplashView>() {

    @Inject
    lateinit var analytic: AnalyticHelper

    @Inject
    lateinit var restClient: RESTClient

    @Inject
    lateinit var preferenceHelper: PreferenceHelper

    @Inject
    lateinit var storage: Storage

    /**
     * Read again when navigation happens, possibly inside the REST callback after proceedWithUrl
     * has already returned.
     */
    private var pushUrl: String? = null
    private var isPermissionsAsked = false

    // managers
    private val realmManager: RealmManager

    /**
     * Injection must run before any injected field is touched; realmManager is created here
     * because it is not injected.
     */
    init {
        ObroBexApplication.getComponent().inject(this)
        realmManager = RealmManager()
    }

    /**
     * The "url" extra takes priority: when present, the data string is never read and no deeplink
     * set is saved to preferences.
     */
    fun runApp(intent: Intent?) {
        var url: String? = null

        intent?.let {
            it.hasCategory("push_obrobex")
            it.getStringExtra("url")?.let {
                url = it
                proceedWithUrl(url)

                return
            }
        }

        intent?.let {
            it.dataString?.let {
                url = it.takeIf { it.contains("obrobex://") }

                url?.let {
                    val pushNotificationModel = AppUtils.parsePushNotificationUrl(it)
                    // The parsed deeplink is stored in preferences, and proceedWithUrl then parses
                    // the same url a second time.
                    preferenceHelper.savePrivateDeeplinkSet(pushNotificationModel)
                }
            }
        }

        proceedWithUrl(url)
    }

    fun saveNewShopDataFlag() {
        preferenceHelper.setNewShopDataFlag(true)
    }

    fun startApp() {
        // Makes the permission request happen at most once per presenter instance, even if
        // startApp is called repeatedly.
        if (!isPermissionsAsked) {
            checkPermission()
            isPermissionsAsked = true
        }
    }

    private fun proceedWithUrl(url: String?) {
        pushUrl = url

        // Without a url, or with a set url that carries no id, the main screen opens without a url
        url?.let {
            val pushNotificationModel = AppUtils.parsePushNotificationUrl(it)

            if (pushNotificationModel.isSet()) {
                pushNotificationModel.id?.let {
                    checkSetStatus(it)
                }
            } else {
                viewState.navigateToMainActivity(pushUrl)
            }
        } ?: viewState.navigateToMainActivity(null)
    }

    private fun checkPermission() {
        viewState.checkPermission()
    }

    private fun checkSetStatus(setId: Int) {
        if (isSetExistInDb(setId)) {
            viewState.navigateToMainActivity(pushUrl)
        } else {
            getSets(setId)
        }
    }

    /**
     * Opens the default Realm only for this lookup and closes it before returning. Only a boolean
     * leaves the method, so no Realm object is used after close.
     */
    private fun isSetExistInDb(setId: Int): Boolean {
        val realm = Realm.getDefaultInstance()
        val exists = realmManager.getObjectWithId(Sets::class.java, realm, setId) != null
        realm.close()
        return exists
    }

    private fun getSets(setId: Int) {
        restClient.callSets(object : Callback<List<Sets.Wrapper>> {
            override fun onResponse(call: Call<List<Sets.Wrapper>>, response: Response<List<Sets.Wrapper>>?) {
                // A null response, a non-success status or a null body all fall through to opening
                // the main screen without a url.
                if (response?.isSuccessful == true) {
                    response.body()?.let { sets ->
                        val resultSets = writeSetsToDataBase(sets)
                        // Replaces the cached list in storage with the sets just fetched.
                        storage.setsList = resultSets

                        // Example: if setId is 7 and no fetched set has id 7, the main screen
                        // opens with null instead of the push url.
                        if (isListContainsSet(setId, resultSets)) {
                            viewState.navigateToMainActivity(pushUrl)
                        } else {
                            viewState.navigateToMainActivity(null)
                        }
                        return
                    }
                }
                viewState.navigateToMainActivity(null)
            }

            override fun onFailure(call: Call<List<Sets.Wrapper>>, throwable: Throwable) {
                // A network failure is logged, and the app still moves on to the main screen.
                Timber.e(throwable)

                viewState.navigateToMainActivity(null)
            }
        })
    }

    private fun isListContainsSet(setId: Int, sets: List<Sets>): Boolean {
        return sets.any { it.id == setId }
    }

    /**
     * Method is needed to write sets from api to database, and return List of updated sets.
     */
    private fun writeSetsToDataBase(setList: List<Sets.Wrapper>?): List<Sets> {
        // A null list gives an empty result, which is still passed to writeOrUpdateTable.
        val sets = mutableListOf<Sets>()
        setList?.forEach {
            sets.add(Sets(it))
        }

        Realm.getDefaultInstance().let { realm ->
            realmManager.writeOrUpdateTable(sets, realm)
            realm.close()
        }

        return sets
    }
}
