/*
 * Background job that fetches the shop's sets, pages and templates and saves them into Storage. It
 * posts a GetNewShopData event when any list is missing or holds an id found neither in the
 * matching Realm table nor in the lists Storage held before. onCreate creates the RealmManager and
 * a Realm instance, and onDestroy closes the Realm. IntentService runs onHandleIntent on its
 * worker thread between these two calls. Each run ends by writing default app data if none exists
 * yet.
 */
package com.obrobex.obrobex.domain.service

import android.app.IntentService
import android.content.Context
import android.content.Intent

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.data.api.model.PageModel
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.domain.controller.DefaultAppDataManager
import com.obrobex.obrobex.domain.controller.PageApiModule
import com.obrobex.obrobex.domain.controller.RealmManager
import com.obrobex.obrobex.domain.controller.Storage

import io.realm.Realm

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class CheckShopUpdatesService : IntentService(CheckShopUpdatesService::class.java.simpleName) {

	@Inject lateinit var pageApiModule: PageApiModule

	@Inject lateinit var restClient: RESTClient

	@Inject lateinit var storage: Storage

	private val eventBus = EventBus.getDefault()

	private lateinit var realm: Realm

	private lateinit var realmManager: RealmManager

	init {
		// Fills restClient, storage and pageApiModule before any intent is handled.
		ObroBexApplication.component.inject(this)
	}

	companion object {
		fun getIntent(context: Context): Intent {
			return Intent(context, CheckShopUpdatesService::class.java)
		}
	}

	override fun onCreate() {
		super.onCreate()

		realmManager = RealmManager()

		realm = Realm.getDefaultInstance()
	}

	override fun onHandleIntent(intent: Intent?) {
		// Each list becomes null on a null response, an unsuccessful response or a null body;
		// later steps treat a null list as new data.
		val sets = restClient.callShopItemList()?.takeIf { it.isSuccessful }?.body()?.sets
		val pages = restClient.callShopItemList()?.takeIf { it.isSuccessful }?.body()?.pages
        val templates = restClient.callTemplateList()?.takeIf { it.isSuccessful }?.body()

		if (isShouldNotifyUpdates(sets, pages, templates)) {
			eventBus.post(EventBusMessage().GetNewShopData())
		}

        DefaultAppDataManager(applicationContext).saveDefaultAppDataIfNotExist()
	}

	private fun isShouldNotifyUpdates(
	        sets: List<Sets.Wrapper>?,
	        pages: List<PageModel>?,
	        templates: List<TemplateProductWrapper>?
	): Boolean {
		// All three saves run before the results are combined, so every list gets stored. Putting
		// || on the calls directly would skip the later saves once an earlier one returned true.
		val isNewSetDataExist = saveNewSetList(sets)
		val isNewPageDataExist = saveNewPageList(pages)
		val isNewTemplateDataExist = saveNewTemplateList(templates)
		return isNewPageDataExist || isNewSetDataExist || isNewTemplateDataExist
	}

	/**
	 * Closes the Realm opened in onCreate.
	 */
	override fun onDestroy() {
		super.onDestroy()

		realm.close()
	}

	/**
	 * True only when every server id in all three lists is already known locally.
	 */
	private fun isDataExist(
		sets: List<Sets.Wrapper>,
		pages: List<PageModel>,
        templates: List<TemplateProductWrapper>
	):
			Boolean {
		return isSetDataSync(sets) && isPagesDataSync(pages) && isTemplateDataSync(templates)
	}

	/**
	 * Returns false at the first server page whose id is neither in the Realm page table nor in
	 * storage.pageList; an empty server list gives true. Example: server ids [1, 2], Realm [1],
	 * storage [] fails at id 2.
	 */
	private fun isPagesDataSync(serverData: List<PageModel>): Boolean {
		val resultList = realmManager.getPageTable()
		serverData.forEach { serverItem ->
			if (resultList.firstOrNull { it.id == serverItem.id } == null &&
                    storage.pageList.firstOrNull { serverItem.id == it.id } == null) {
				return false
			}
		}
		return true
	}

    /**
     * Same check as for pages, against the Realm template table and storage.templateProductList.
     */
    private fun isTemplateDataSync(serverData: List<TemplateProductWrapper>): Boolean {
        val resultList = realmManager.getTemplateTable()
        serverData.forEach { serverItem ->
            if (resultList.firstOrNull { it.id == serverItem.id } == null &&
                    storage.templateProductList.firstOrNull { serverItem.id == it.id } == null) {
                return false
            }
        }
        return true
    }

	/**
	 * Same check again, matching sets by getId().
	 */
	private fun isSetDataSync(serverData: List<Sets.Wrapper>): Boolean {
		val resultList = realmManager.getSetTable()
		serverData.forEach { serverItem ->
			if (resultList.find { it.getId() == serverItem.getId() } == null &&
                    storage.setsList.find { serverItem.getId() == it.getId() } == null) {
				return false
			}
		}
		return true
	}

	/**
	 * Starts at true so a null list counts as new data. Otherwise the check runs against the old
	 * setsList before it is replaced with a Sets built from each wrapper.
	 */
	private fun saveNewSetList(sets: List<Sets.Wrapper>?): Boolean {
        var isNewDataExist = true
        sets?.let { list ->
            isNewDataExist = !isSetDataSync(list)
            storage.setsList = mutableListOf<Sets>().also { storedList ->
                list.forEach { setWrapper -> storedList.add(Sets(setWrapper)) }
            }
        }
        return isNewDataExist
	}

	/**
	 * Same flow for pages; the stored list comes from pageApiModule.getPageWrapperList.
	 */
	private fun saveNewPageList(pages: List<PageModel>?): Boolean {
        var isNewDataExist = true
        pages?.let { list ->
            isNewDataExist = !isPagesDataSync(list)
            storage.pageList = pageApiModule.getPageWrapperList(list)
        }
        return isNewDataExist
	}

	/**
	 * Same flow for templates; the server list is stored as a mutable copy.
	 */
	private fun saveNewTemplateList(templates: List<TemplateProductWrapper>?): Boolean {
        var isNewDataExist = true
        templates?.let { list ->
            isNewDataExist = !isTemplateDataSync(list)
            storage.templateProductList = list.toMutableList()
        }
        return isNewDataExist
	}
}
