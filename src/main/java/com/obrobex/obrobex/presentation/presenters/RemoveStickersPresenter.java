/*
 * Keeps a checklist of sticker URIs, lets the view toggle entries, and deletes the checked ones
 * off the main thread. setData builds the URI-to-checked map that onCheckChangeItems and
 * removeData both read, so it must run first. removeData passes the checked URIs to the file store
 * on a background executor, then posts closeView back to the main thread through a handler.
 */
package com.obrobex.obrobex.presentation.presenters;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.intefraces.IRemoveStickerView;
import com.obrobex.obrobex.presentation.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RemoveStickersPresenter extends BasePresenter<IRemoveStickerView> {

  private HashMap<Uri, Boolean> stickersCheckList;


  @Inject
  FileStoreController fileStoreController;

  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * The pool has at most one thread and an unbounded queue, so removal tasks run one after another
   * in submission order. With no core threads and a zero keep-alive, the worker ends once the
   * queue is empty.
   */
  private Executor executor;


  public RemoveStickersPresenter() {
    ObroBexApplication.getComponent().inject(this);
    executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>());
  }

  public void setData(List<Uri> stickers) {
    this.stickersCheckList = convertToCheckStateMap(stickers);
  }

  public void onCheckChangeItems(Uri uri) {
    // Unboxing throws NullPointerException for a URI that was not in the list passed to setData.
    boolean isChecked = stickersCheckList.get(uri);
    stickersCheckList.put(uri, !isChecked);

    boolean isSelectedSomeItems = !getCheckedItems().isEmpty();
    getViewState().showDeleteButton(isSelectedSomeItems);
  }

  private HashMap<Uri, Boolean> convertToCheckStateMap(List<Uri> data) {
    HashMap<Uri, Boolean> convertedData = new HashMap<>();

    // Duplicate URIs collapse into one key, and all entries start unchecked.
    for (Uri item : data) {
      convertedData.put(item, false);
    }

    return convertedData;
  }

  /**
   * The checked URIs are read when removeData is called, not when the task runs. closeView follows
   * even when nothing was checked.
   */
  public void removeData() {
    final List<Uri> removeItems = getCheckedItems();
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        fileStoreController.removeUri(removeItems);

        notifyDeleteFiles();
      }
    };

    executor.execute(runnable);
  }

  private void notifyDeleteFiles() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        getViewState().closeView();
      }
    });
  }

  private List<Uri> getCheckedItems() {
    List<Uri> resultData = new ArrayList<>();

    for (Uri key : stickersCheckList.keySet()) {
      boolean isChecked = stickersCheckList.get(key);

      if (isChecked) {
        resultData.add(key);
      }
    }

    return resultData;
  }

}
