/*
 * Tests the REST client against a ContentBackend server. Before each test it starts the backend
 * and points RetrofitManager at it through a system property. The test fetches the shop list and
 * the sets, turns each wrapper into a Sets object, writes the sets to the default Realm twice
 * through RealmManager, and reads them back.
 */
package com.obrobex.obrobex.data.api;

import static org.junit.Assert.assertEquals;

import com.obrobex.obrobex.data.api.model.Sets;
import com.obrobex.obrobex.data.api.model.ShopItemModel;
import com.obrobex.obrobex.domain.controller.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ContentBackend;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {
    private ContentBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = ContentBackend.start();
        // Set before the test builds its RetrofitManager, so the client calls the backend started
        // here.
        System.setProperty(RetrofitManager.BASE_URL_SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void fetchesShopItemsAndSetsAndKeepsTheSetsInRealm() throws Exception {
        RESTService service = new RetrofitManager().getRestService();

        // Retrofit's execute() runs the call synchronously on the test thread, so no looper idling
        // is needed before reading the body.
        ShopItemModel shop = service.shopItemList().execute().body();
        List<Sets.Wrapper> wrappers = service.sets().execute().body();
        assertEquals(4, shop.getSets().size());
        assertEquals("com.obrobex.hearts", wrappers.get(1).getProductId());

        List<Sets> sets = new ArrayList<>();
        for (Sets.Wrapper wrapper : wrappers) {
            sets.add(new Sets(wrapper));
        }
        RealmManager realmManager = new RealmManager();
        Realm realm = Realm.getDefaultInstance();
        realmManager.writeOrUpdateTable(sets, realm);
        // This second write repeats only the first set. The count of 3 expected below means a set
        // already stored is updated in place, not added a second time.
        realmManager.writeOrUpdateTable(sets.subList(0, 1), realm);

        List<Sets> stored = realmManager.getSetTable();
        assertEquals(3, stored.size());
        assertEquals("Лето", stored.get(0).getName());
        assertEquals(2, stored.get(0).getTitleImages().size());
        assertEquals("Hearts", ((Sets) realmManager.getObjectWithId(Sets.class, realm, 2)).getName());
    }
}
