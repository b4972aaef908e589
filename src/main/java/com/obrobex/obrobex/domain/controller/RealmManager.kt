/*
 * Wraps Realm storage for the app's downloaded models. The two writeOrUpdateTable overloads upsert
 * one object or a list into a caller-supplied Realm inside a single transaction. Each get*Table
 * method instead opens the default Realm itself, copies every row of one model class into a
 * detached list, and closes the instance. Because rows are copied out with copyFromRealm before
 * close, the returned lists stay readable after the Realm is closed. The companion exposes the
 * database file name and schema version for whatever code configures Realm.
 */
package com.obrobex.obrobex.domain.controller

import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.data.api.model.PageModel
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.TemplateProductModel

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject

class RealmManager {

    /**
     * Matches on the "id" field and returns the first hit or null; the result is a managed object,
     * valid only while the passed realm stays open.
     */
    fun getObjectWithId(realmModel: Class<Sets>, realm: Realm, id: Int): Any? {
        return realm.where(realmModel).equalTo(ID_NAME_COLUMN, id).findFirst()
    }

    /**
     * Returns silently when the realm is closed; otherwise inserts new rows and overwrites
     * existing ones that share a primary key.
     */
    fun <T : RealmObject?> writeOrUpdateTable(obj: List<T>, realm: Realm) {
        if (realm.isClosed) {
            return
        }
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(obj)
        realm.commitTransaction()
    }

    /**
     * Single-object form of the same upsert, for any RealmModel rather than only RealmObject
     * subclasses.
     */
    fun <T : RealmModel> writeOrUpdateTable(obj: T, realm: Realm) {
        if (realm.isClosed) {
            return
        }
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(obj)
        realm.commitTransaction()
    }


    /**
     * Opens and closes its own default instance on every call; managed results would become
     * invalid after close, hence the copy into a plain ArrayList.
     */
    fun getBannerTable() : List<Banner> {
        var realm = Realm.getDefaultInstance()
        val result = realm.where(Banner::class.java).findAll()
        val list = ArrayList<Banner>()
        if (result != null) {
            list.addAll(realm.copyFromRealm(result))
        }
        realm.close()
        return list
    }

    fun getSetTable(): List<Sets> {
        var realm = Realm.getDefaultInstance()
        val result = realm.where(Sets::class.java).findAll()
        val list = ArrayList<Sets>()
        if (result != null) {
            list.addAll(realm.copyFromRealm(result))
        }
        realm.close()
        return list
    }

    fun getPageTable(): List<PageModel> {
        var realm = Realm.getDefaultInstance()
        val result = realm.where(PageModel::class.java).findAll()
        val list = ArrayList<PageModel>()
        if (result != null) {
            list.addAll(realm.copyFromRealm(result))
        }
        realm.close()
        return list
    }

    fun getFontsTable(): List<Fonts> {
        var realm = Realm.getDefaultInstance()
        val result = realm.where(Fonts::class.java).findAll()
        val list = ArrayList<Fonts>()
        if (result != null) {
            list.addAll(realm.copyFromRealm(result))
        }
        realm.close()
        return list
    }

    fun getTemplateTable(): List<TemplateProductModel> {
        val realm = Realm.getDefaultInstance()
        val result = realm.where(TemplateProductModel::class.java).findAll()
        val list = ArrayList<TemplateProductModel>()
        if (result != null) {
            list.addAll(realm.copyFromRealm(result))
        }
        realm.close()
        return list
    }

    companion object {
        /**
         * Not used within this class; published for the code that builds the Realm configuration.
         */
        const val DB_NAME = "ObrobexDataBase.realm"
        const val SCHEMA_VERSION = 1L
        /**
         * Field name queried by getObjectWithId.
         */
        private const val ID_NAME_COLUMN = "id"
    }
}
