/*
 * Wraps a page stored in Realm as a plain Parcelable object that shop code can use through
 * ShopItemInterface. The secondary constructor copies a PageModel and turns its RealmLists into
 * ordinary lists. The other methods read the content list: the first button's in-app id becomes
 * productId, and purchase buttons with that id are found by index. The devices list decides
 * isShownInApp, and properties declared in the class body are not parceled, so they go back to
 * their defaults after unparceling.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcelable
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface.ShopItemType
import io.realm.RealmList
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PageWrapperModel(
    override var id: Int = 0,
    override var name: String = "",
    override var language: String? = null,
    var category: List<String>? = null,
    override var orderNumber: Int = 0,
    var devices: List<String>? = null,
    var image: String? = null,
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
    var content: ArrayList<ContentWrapper>? = null,
    var type: String? = null
) : ShopItemInterface, Parcelable {
    companion object {
        const val BUTTON_TYPE = "button"
        const val PURCHASE_TYPE = "in_app"
    }

    /**
     * Every read recomputes the id from content, so a value assigned here is never returned.
     */
    @IgnoredOnParcel
    override var productId: String? = null
        get() = getItemProductId()

    @IgnoredOnParcel
    override var isMyProduct: Boolean = false

    /**
     * This is also derived on each read, here from devices.
     */
    @IgnoredOnParcel
    override var isShownInApp: Boolean = false
        get() = isAndroidPage()

    @IgnoredOnParcel
    override var shopItemType: ShopItemType = ShopItemType.PAGE_TYPE

    /**
     * The positional arguments fill id, name, language, category and orderNumber, and the rest
     * take their defaults; the Realm constructor delegates here.
     */
    constructor() : this(0, "",null,null, 0)

    constructor(realmPage: PageModel) : this() {
        this.id = realmPage.id
        this.name = realmPage.name ?: ""
        this.language = realmPage.language
        // Null Realm lists become empty lists, so a copied page does not equal a default one whose
        // lists are null.
        this.category = getListString(realmPage.category)
        this.orderNumber = realmPage.orderNumber
        this.devices = getListString(realmPage.devices)
        this.image = realmPage.image
        this.imageWidth = realmPage.imageWidth
        this.imageHeight = realmPage.imageHeight
        this.content = getContentWrapperList(realmPage.content)
        this.type = realmPage.type
    }

    private fun getContentWrapperList(content: RealmList<ContentModel>?): ArrayList<ContentWrapper> {
        val contentList = arrayListOf<ContentWrapper>()
        content?.forEach {
            contentList.add(ContentWrapper(it))
        }
        return contentList
    }

    /**
     * Entries whose string is null are skipped, and a null list yields an empty list.
     */
    private fun getListString(category: RealmList<RealmString>?): List<String> {
        val categoryList = arrayListOf<String>()
        category?.forEach { realmString ->
            realmString.string?.let { categoryList.add(it) }
        }
        return categoryList
    }

    /**
     * A zero width or height counts as no cover, even when an image is set.
     */
    fun isCoverImageExist(): Boolean {
        return this.image != null && this.imageWidth != 0 && this.imageHeight != 0
    }

    /**
     * For content [text, purchase button a, purchase button a, purchase button b], the first
     * button gives a, so the result is [1, 2].
     */
    fun getItemPositionWithProductId(): List<Int> {
        val contentAppId = getItemProductId()
        val contentPositionList: MutableList<Int> = arrayListOf()

        content?.let {
            it.forEachIndexed { index, wrapper ->
                if (wrapper.type == BUTTON_TYPE && wrapper.button?.getType() == PURCHASE_TYPE && wrapper.button?.getIn_app() == contentAppId)
                    contentPositionList.add(index)
            }
        }

        return contentPositionList
    }

    fun getItemProductId(): String? {
        // This takes the first button of any button type, not only purchase buttons, and returns
        // null when content is null or holds no button.
        return content?.find { it.type == BUTTON_TYPE }?.button?.getIn_app()
    }

    fun changeInAppAndroidFontId() = content?.let {
        // filterNot on the negated test keeps only buttons, whose two listed in-app ids are then
        // overwritten in place with one shared id; other ids stay unchanged.
        it.filterNot { content -> content.type != BUTTON_TYPE }
            .forEach { content ->
                when (content.button?.getIn_app()) {
                    "com.obrobex.fonts" -> {
                        content.button?.setIn_app("com.test16.font")
                    }
                    "com.obrobex.fonts.us" -> {
                        content.button?.setIn_app("com.test16.font")
                    }
                }
            }
    }

    fun isAndroidPage(): Boolean {
        // Only the exact lowercase string matches, and null or empty devices give false.
        devices?.forEach {
            if (it == "android") return true
        }
        return false
    }

    // Also takes the ownership state and item type into account, unlike the generated data class members.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PageWrapperModel

        if (id != other.id) return false
        if (name != other.name) return false
        if (language != other.language) return false
        if (category != other.category) return false
        if (orderNumber != other.orderNumber) return false
        if (devices != other.devices) return false
        if (image != other.image) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        // ArrayList equality compares the ContentWrapper elements one by one, in order.
        if (content != other.content) return false
        if (type != other.type) return false
        if (isMyProduct != other.isMyProduct) return false

        return shopItemType == other.shopItemType
    }

    /**
     * This mixes the same fields as equals with the usual 31 multiplier, so equal objects get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + orderNumber
        result = 31 * result + (devices?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + isMyProduct.hashCode()
        result = 31 * result + shopItemType.hashCode()
        return result
    }
}
