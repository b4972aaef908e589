/*
 * Looks up a Sets or Fonts record by id for the title editing screen. Storage is injected in the
 * constructor and is checked first; when it has no match, the whole Realm table of the requested
 * class is loaded through a RealmManager and scanned for the id. The RealmManager and Realm
 * instance are created in attachView, so any lookup that misses the cache needs an attached view.
 */
package com.obrobex.obrobex.presenters;

import android.content.Context;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.base.FragmentPresenterBase;
import com.obrobex.obrobex.controller.ImvpFragment;
import com.obrobex.obrobex.controller.RealmManager;
import com.obrobex.obrobex.controller.Storage;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

import javax.inject.Inject;

public class TitlesEditFragmentPresenter extends FragmentPresenterBase<ImvpFragment> {

    @Inject
    Storage storage;
    private RealmManager realmManager;
    private Realm realm;

    /**
     * The context must be the ObroBexApplication, or the cast throws ClassCastException.
     */
    public TitlesEditFragmentPresenter(Context context) {
        ((ObroBexApplication)context).getComponent().inject(this);
    }

    @Override
    public void attachView(ImvpFragment mvpView) {
        super.attachView(mvpView);
        realmManager = new RealmManager<>();
        realm = getRealmInstance();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public ImvpFragment getView() {
        return super.getView();
    }

    @Override
    protected boolean isViewAttached() {
        return super.isViewAttached();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void viewIsReady() {

    }

    public <T extends RealmObject> T getItemWithId(Class<T> clazz, int selectedId){
        //noinspection unchecked
        T item = (T) storage.getItemWithId(clazz, selectedId);
        if (item == null){
            // Classes are told apart by simple name, and every class other than Sets takes the
            // Fonts branch, so clazz is expected to be one of these two.
            if (clazz.getSimpleName().equals(Sets.class.getSimpleName())){
                List<Sets> sets = realmManager.getFromTable(clazz, realm);
                for (Sets set : sets) {
                    // Linear scan in which break keeps the first matching row: for ids 3, 5, 5 and
                    // selectedId 5, the first 5 is returned. A hit is not written back to Storage,
                    // and no match leaves item null.
                    if (set.getId() == selectedId){
                        //noinspection unchecked
                        item = (T) set;
                        break;
                    }
                }
            } else {
                List<Fonts> fonts = realmManager.getFromTable(clazz, realm);
                for (Fonts font : fonts) {
                    if (font.getId() == selectedId){
                        //noinspection unchecked
                        item = (T) font;
                        break;
                    }
                }
            }
        }
        return item;
    }
}
