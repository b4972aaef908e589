/*
 * Reads and writes Realm tables of a RealmObject type. Reads of the Banner table are filtered down
 * to published banners.
 */
package com.obrobex.obrobex.controller;

import com.obrobex.obrobex.api.model.Banner;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class RealmManager<T extends RealmObject> {

    public List<T> getFromTable(Class tableClass, Realm realm) {
        List<T> list = realm.where((Class<T>) tableClass).findAll();
        // Matching is by simple class name. Only then is each item cast to Banner, so only a
        // Banner table or one sharing that simple name is filtered.
        if (tableClass.getSimpleName().equals(Banner.class.getSimpleName())) {
            list = getShownBanners(list);
        }
        return list;
    }

    public void writeOrUpdateTable(List<T> itemList, Realm realm) {
        List<T> list = itemList;
        // copyToRealmOrUpdate must run inside a write transaction, which is why it sits between
        // begin and commit.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(list);
        realm.commitTransaction();
    }

    private List<T> getShownBanners(List<T> basicList) {
        // Returns a new ArrayList rather than the live Realm result, so the filtered list does not
        // change with later database updates.
        List<T> list = new ArrayList<>();
        for (T item : basicList) {
            if (((Banner) item).isPublish()) {
                list.add(item);
            }
        }
        return list;
    }
}
