/*
 * Stores a banner as a Realm object that is filled from a Wrapper, which Gson maps from JSON. Data
 * moves one way: Gson fills a Wrapper from the JSON keys, then the secondary constructor copies
 * each field into a Banner that Realm keys by id. The Wrapper's equals and hashCode cover all
 * eleven fields, so two wrappers that differ only in a platform flag are unequal.
 */
package com.obrobex.obrobex.data.api.model

import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * The class is open and has an empty constructor, which Realm needs so that it can build its own
 * proxy subclasses of a model.
 */
@RealmClass
open class Banner : RealmObject {

    /**
     * Saving a second banner with the same id either replaces the stored row or collides with it,
     * depending on which Realm call saves it.
     */
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
    var isPublish: Boolean = false
    var bannerImage: String? = null
    var orderNumber: Int = 0
    var bannerUrl: String? = null
    var locale: String? = null
    var subscription: Boolean = false
    var noSubscription: Boolean = false
    var ios: Boolean = false
    var android: Boolean = false


    /**
     * Realm uses this when it builds instances from stored rows, so the fields start at 0, false
     * and null.
     */
    constructor()

    /**
     * Copies every Wrapper value through its getter, so later changes to the Wrapper do not reach
     * this Banner.
     */
    constructor(banner: Banner.Wrapper) {
        this.id = banner.getId();
        this.name = banner.getName();
        this.isPublish = banner.isPublish();
        this.bannerImage = banner.getBannerImage();
        this.orderNumber = banner.getOrderNumber();
        this.bannerUrl = banner.getBannerUrl();
        this.locale = banner.getLocale();
        this.subscription = banner.getSubscription();
        this.noSubscription = banner.getNoSubscription();
        this.ios = banner.getIos();
        this.android = banner.getAndroid();
    }

    class Wrapper {
        @SerializedName("id")
        private var id: Int = 0
        @SerializedName("name")
        private var name: String? = null
        /**
         * The JSON key is publish while the field is isPublish, and the accessors follow the field
         * as isPublish() and setPublish().
         */
        @SerializedName("publish")
        private var isPublish: Boolean = false
        @SerializedName("banner_image")
        private var bannerImage: String? = null
        @SerializedName("order_number")
        private var orderNumber: Int = 0
        /**
         * The JSON key url fills bannerUrl.
         */
        @SerializedName("url")
        private var bannerUrl: String? = null
        @SerializedName("locale")
        private var locale: String? = null
        @SerializedName("no_subscription")
        private var noSubscription: Boolean = false

        private var subscription: Boolean = false
        private var ios: Boolean = false
        private var android: Boolean = false


        fun getId(): Int {
            return id
        }

        fun setId(id: Int) {
            this.id = id
        }

        fun getName(): String? {
            return name
        }

        fun setName(name: String?) {
            this.name = name
        }

        fun isPublish(): Boolean {
            return isPublish
        }

        fun setPublish(publish: Boolean) {
            isPublish = publish
        }

        fun getBannerImage(): String? {
            return bannerImage
        }

        fun setBannerImage(bannerImage: String?) {
            this.bannerImage = bannerImage
        }

        fun getOrderNumber(): Int {
            return orderNumber
        }

        fun setOrderNumber(orderNumber: Int) {
            this.orderNumber = orderNumber
        }

        fun getBannerUrl(): String? {
            return bannerUrl
        }

        fun setBannerUrl(bannerUrl: String?) {
            this.bannerUrl = bannerUrl
        }

        fun getLocale(): String? {
            return locale
        }

        fun setLocale(locale: String?) {
            this.locale = locale
        }

        fun getSubscription(): Boolean {
            return subscription
        }

        fun setSubscription(subscription: Boolean) {
            this.subscription = subscription
        }

        fun getNoSubscription(): Boolean {
            return noSubscription
        }

        fun setNoSubscription(noSubscription: Boolean) {
            this.noSubscription = noSubscription
        }

        fun getIos(): Boolean {
            return ios
        }

        fun setIos(ios: Boolean) {
            this.ios = ios
        }

        fun getAndroid(): Boolean {
            return android
        }

        fun setAndroid(android: Boolean) {
            this.android = android
        }


        /**
         * Hashes the same eleven fields that equals compares, so equal wrappers always give equal
         * hashes.
         */
        override fun hashCode(): Int {
            return Objects.hashCode(id, name, isPublish, bannerImage, orderNumber, bannerUrl, locale, subscription, noSubscription, ios, android)
        }

        override fun equals(o: Any?): Boolean {
            // A null or an object of another class returns false before the identity check runs.
            if (o == null || javaClass != o.javaClass) return false
            if (this === o) return true
            val wrapper = o as Banner.Wrapper
            // Primitive fields compare with ==, and nullable strings go through Objects.equal, so
            // two null names count as equal.
            return id == wrapper.id &&
                    Objects.equal(name, wrapper.name) &&
                    isPublish == wrapper.isPublish &&
                    Objects.equal(bannerImage, wrapper.bannerImage) &&
                    orderNumber == wrapper.orderNumber &&
                    Objects.equal(bannerUrl, wrapper.bannerUrl) &&
                    Objects.equal(locale, wrapper.locale) &&
                    subscription == wrapper.subscription &&
                    noSubscription == wrapper.noSubscription &&
                    ios == wrapper.ios &&
                    android == wrapper.android
        }

        /**
         * Only seven fields are printed (id, name, publish, image, order number, url and locale),
         * so wrappers that differ only in the subscription or platform flags print the same text.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("Banner Wrapper ")
                    .append("id: ").append(id)
                    .append(" name: ").append(name)
                    .append(" publish: ").append(isPublish)
                    .append(" banner image: ").append(bannerImage)
                    .append(" order number: ").append(orderNumber)
                    .append(" banner url ").append(bannerUrl)
                    .append("locale:").append(locale);
            return sb.toString()
        }
    }
}
