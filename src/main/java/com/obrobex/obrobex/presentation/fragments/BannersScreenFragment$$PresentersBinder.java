/*
 * Tells the MVP library how to create and attach the presenter of BannersScreenFragment.
 * getPresenterFields returns a list with one field descriptor. That descriptor builds a new
 * StartScreenFragmentPresenter when asked, and writes whatever presenter it is handed into the
 * fragment's startScreenPresenter field.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.presentation.presenters.StartScreenFragmentPresenter;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BannersScreenFragment$$PresentersBinder extends PresenterBinder<BannersScreenFragment> {

   public class startScreenPresenterBinder extends PresenterField<BannersScreenFragment> {
      public startScreenPresenterBinder() {
         // The name must match the fragment's field; LOCAL with a null tag keeps the presenter
         // local to this fragment rather than shared under a global tag.
         super("startScreenPresenter", PresenterType.LOCAL, null, StartScreenFragmentPresenter.class);
      }

      @Override
      public void bind(BannersScreenFragment target, MvpPresenter presenter) {
         target.startScreenPresenter = (StartScreenFragmentPresenter) presenter;
      }

      @Override
      public MvpPresenter<?> providePresenter(BannersScreenFragment delegated) {
         return new StartScreenFragmentPresenter();
      }
   }


   @Override
   public List<PresenterField<BannersScreenFragment>> getPresenterFields() {
      // A new list is built on every call, sized for its single entry.
      List<PresenterField<BannersScreenFragment>> presenters = new ArrayList<>(1);
      presenters.add(new startScreenPresenterBinder());
      return presenters;
   }
}
