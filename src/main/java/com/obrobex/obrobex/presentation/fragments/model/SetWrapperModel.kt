/*
 * Wraps a Sets entry as a shop item, copying its language and product id at construction and
 * tracking download progress up to twice its title image count.
 */
package com.obrobex.obrobex.presentation.fragments.model

import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import java.util.Objects

class SetWrapperModel(
  var set: Sets?, downloadProgress: Int
) : ShopItemInterface {
  var downloadProgress = INIT_PROGRESS

  var isErrorDownload = false
  var maxProgress = 0

  override var isDownloaded = false
  override var language: String? = null
  override var productId: String? = null
  override var isMyProduct = false
  override var isPage = false
  override var id = 0
    get() = set?.id ?: 0

  /**
   * Reads from set, which must be non-null here; assigned values are ignored.
   */
  override var orderNumber: Int
    get() = set!!.orderNumber
    set(value) {
      //not allowed
    }

  /**
   * With three title images maxProgress is 6; the initial -1 never counts as complete.
   */
  fun isComplete(): Boolean {
    return downloadProgress == maxProgress
  }

  fun setInitProgressPosition() {
    downloadProgress = INIT_PROGRESS
  }

  /**
   * Equality and hashing depend only on the wrapped set, so progress and flags don't affect them.
   */
  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o == null || javaClass != o.javaClass) return false
    val that = o as SetWrapperModel
    return set == that.set
  }

  override fun hashCode(): Int {
    return Objects.hash(set)
  }

  companion object {
    const val INIT_PROGRESS = -1
  }

  init {
    language = set!!.language
    productId = set.productId
    this.downloadProgress = downloadProgress
    if (set != null) {
      maxProgress = set.titleImages.size * 2
    }
  }
}
