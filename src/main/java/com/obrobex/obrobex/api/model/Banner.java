/*
 * Banner is a Realm-stored record keyed by id, and its nested Wrapper is the Gson shape of one
 * banner from the API, with SerializedName mapping JSON keys such as banner_image and order_number
 * onto fields. The Banner(Wrapper) constructor copies each Wrapper field across, turning API data
 * into a storable object; Realm needs the public no-argument constructor to create instances.
 * Wrapper defines value equality over all seven fields with a matching hashCode, so wrappers
 * compare by content.
 */
package com.obrobex.obrobex.api.model;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Banner extends RealmObject{

    /**
     * Must be unique among stored banners: inserting a second banner with the same id through
     * copyToRealm fails, while copyToRealmOrUpdate replaces the stored one.
     */
    @PrimaryKey
    private int id;
    private String name;
    /**
     * Filled from the JSON key "publish" through Wrapper.
     */
    private boolean isPublish;

    private String bannerImage;
    private int orderNumber;
    private String bannerUrl;
    private String locale;

    public Banner() {
    }

    /**
     * Reads the wrapper's private fields directly, which the enclosing class may do; a null
     * wrapper throws NullPointerException.
     */
    public Banner(Wrapper banner) {
        this.id = banner.id;
        this.name = banner.name;
        this.isPublish = banner.isPublish;
        this.bannerImage = banner.bannerImage;
        this.orderNumber = banner.orderNumber;
        this.bannerUrl = banner.bannerUrl;
        this.locale = banner.locale;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public static class Wrapper {
        private int id;
        private String name;

        /**
         * Fields without SerializedName, such as id, name and locale, are matched to JSON keys by
         * their Java names.
         */
        @SerializedName("publish")
        private boolean isPublish;

        @SerializedName("banner_image")
        private String bannerImage;

        @SerializedName("order_number")
        private int orderNumber;

        /**
         * The JSON key is "url", not "banner_url".
         */
        @SerializedName("url")
        private String bannerUrl;

        private String locale;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isPublish() {
            return isPublish;
        }

        public void setPublish(boolean publish) {
            isPublish = publish;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        /**
         * Guava's Objects.hashCode hashes the same seven fields that equals compares, so equal
         * wrappers always get equal hash codes.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(
                    this.id,
                    this.name,
                    this.isPublish,
                    this.bannerImage,
                    this.orderNumber,
                    this.bannerUrl,
                    this.locale);
        }

        @Override
        public boolean equals(Object obj) {
            // getClass rather than instanceof means a subclass instance never equals a plain
            // Wrapper.
            if (obj == null || getClass() != obj.getClass()) return false;
            // The same reference counts as equal without field checks; otherwise every field must
            // match, with Objects.equal treating two null strings as equal.
            if (this != obj) {
                final Wrapper other = (Wrapper) obj;
                if( this.id == other.getId() &&
                        Objects.equal(this.name, other.getName()) &&
                        this.isPublish == other.isPublish() &&
                        Objects.equal(this.bannerImage, other.getBannerImage()) &&
                        this.orderNumber == other.getOrderNumber() &&
                        Objects.equal(this.bannerUrl, other.getBannerUrl()) &&
                        Objects.equal(this.locale, other.getLocale())){
                    return true;
                }
                else return false;
            }else return true;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Joins each field with a label, for logging.
            builder.append("Banner Wrapper id: ").append(this.id)
                    .append(" name: ").append(this.name)
                    .append(" publish: ").append(this.isPublish)
                    .append(" banner image: ").append(this.bannerImage)
                    .append(" order number: ").append(orderNumber)
                    .append(" banner url ").append(this.bannerUrl)
                    .append("locale:").append(this.locale);
            return new String(builder);
        }
    }

}
