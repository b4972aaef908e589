/*
 * Holds one content set in two forms: Wrapper is what Gson fills from JSON with snake_case keys,
 * and Sets is the Realm object stored locally. The Sets(Wrapper) constructor copies every scalar
 * field across. It also turns the two Wrapper image ArrayLists into RealmLists by building one
 * Realm image object per wrapper. On reads, getProductId changes the id of one set before billing
 * code sees it. Wrapper alone defines equals, hashCode and toString, all over its full field set.
 */
package com.obrobex.obrobex.api.model;

import com.obrobex.obrobex.database.supportModel.PreviewImages;
import com.obrobex.obrobex.database.supportModel.TitleImages;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;
import java.util.ArrayList;

@RealmClass
public class Sets extends RealmObject {
    /**
     * id is the Realm primary key, so two stored Sets cannot share one id.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String language;
    private String category;
    private int orderNumber;
    private boolean isShown;
    private boolean isDefault;
    private String coverImage;
    private String productId;
    /**
     * Both image lists stay null after the no-argument constructor; they are filled only by the
     * Wrapper constructor or the setters.
     */
    private RealmList<PreviewImages> previewImages;
    private RealmList<TitleImages> titleImages;

    /**
     * Realm needs a public no-argument constructor to create and proxy stored objects; fields left
     * here keep Java defaults (0, false, null).
     */
    public Sets() {
    }

    /**
     * Both image lists in the wrapper must be non-null, because the conversion helpers loop over
     * them directly and a missing JSON array would throw NullPointerException here. The new object
     * is unmanaged until it is written to a Realm.
     */
    public Sets(Wrapper set) {
        this.id = set.id;
        this.name = set.name;
        this.language = set.language;
        this.category = set.category;
        this.orderNumber = set.orderNumber;
        this.isShown = set.isShown;
        this.isDefault = set.isDefault;
        this.coverImage = set.coverImage;
        this.productId = set.productId;
        this.previewImages = set.convertImagesToRealmList(set.previewImages);
        this.titleImages = set.convertTitlesToRealmList(set.titleImages);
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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * The field itself keeps the plain value and the suffix is added on each read: set 8 with
     * productId "pack" returns "pack2", and a null productId stays null for every set. Billing
     * code lowercases this returned value, so the suffixed form is what it queries.
     */
    public String getProductId() {
        // set 8 is sold under its product id with a "2" suffix
        if (getId() == 8 && productId != null) {
            return productId.concat(String.valueOf(2));
        }else return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public RealmList<PreviewImages> getPreviewImages() {
        return previewImages;
    }

    public void setPreviewImages(RealmList<PreviewImages> previewImages) {
        this.previewImages = previewImages;
    }

    public RealmList<TitleImages> getTitleImages() {
        return titleImages;
    }

    public void setTitleImages(RealmList<TitleImages> titleImages) {
        this.titleImages = titleImages;
    }

    /**
     * Gson target for one set in the API response; the SerializedName annotations map keys such as
     * order_number and show_in_the_app onto fields, and id, name, language and category use their
     * own field names as keys.
     */
    public static class Wrapper implements Serializable {
        private int id;
        private String name;
        private String language;
        private String category;
        @SerializedName("order_number")
        private int orderNumber;
        @SerializedName("show_in_the_app")
        private boolean isShown;
        @SerializedName("default")
        private boolean isDefault;
        @SerializedName("cover_image")
        private String coverImage;
        @SerializedName("product_id")
        private String productId;
        @SerializedName("preview_images")
        private ArrayList<PreviewImages.Wrapper> previewImages;
        @SerializedName("titled_images")
        private ArrayList<TitleImages.Wrapper> titleImages;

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

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public boolean isShown() {
            return isShown;
        }

        public void setShown(boolean shown) {
            isShown = shown;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public ArrayList<PreviewImages.Wrapper> getPreviewImages() {
            return previewImages;
        }

        public void setPreviewImages(ArrayList<PreviewImages.Wrapper> previewImages) {
            this.previewImages = previewImages;
        }

        public ArrayList<TitleImages.Wrapper> getTitleImages() {
            return titleImages;
        }

        public void setTitleImages(ArrayList<TitleImages.Wrapper> titleImages) {
            this.titleImages = titleImages;
        }

        /**
         * Builds a new RealmList with one PreviewImages per wrapper, in the same order; an empty
         * list gives an empty RealmList and a null list throws NullPointerException.
         */
        public RealmList<PreviewImages> convertImagesToRealmList(ArrayList<PreviewImages.Wrapper> images){
            RealmList<PreviewImages> realmPreviews = new RealmList<>();
            for(PreviewImages.Wrapper wrapper : images){
                realmPreviews.add(new PreviewImages(wrapper));
            }
            return realmPreviews;
        }

        /**
         * Same conversion for title images: order is kept, an empty list stays empty, and a null
         * list throws NullPointerException.
         */
        public RealmList<TitleImages> convertTitlesToRealmList(ArrayList<TitleImages.Wrapper> titles){
            RealmList<TitleImages> realmTitles = new RealmList<>();
            for(TitleImages.Wrapper wrapper : titles){
                realmTitles.add(new TitleImages(wrapper));
            }
            return realmTitles;
        }

        /**
         * Hashes the same eleven fields that equals compares, so equal wrappers get equal hashes;
         * each list contributes a hash built from its elements' hashCode.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(id,
                    name,
                    language,
                    category,
                    orderNumber,
                    isShown,
                    isDefault,
                    coverImage,
                    productId,
                    previewImages,
                    titleImages);
        }

        /**
         * Returns false for null or any other runtime class, so a subclass instance never equals a
         * plain Wrapper. Because && binds tighter than ||, the result is true on identity or when
         * all eleven fields match. Strings and lists go through null-safe Objects.equal, so two
         * null names count as equal, and lists compare element by element in order.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || getClass() != obj.getClass()) return false;
            else return this == obj || id == ((Wrapper) obj).getId()
                    && Objects.equal(name, ((Wrapper) obj).getName())
                    && Objects.equal(language, ((Wrapper) obj).getLanguage())
                    && Objects.equal(category, ((Wrapper) obj).getCategory())
                    && orderNumber == ((Wrapper) obj).getOrderNumber()
                    && isShown == ((Wrapper) obj).isShown()
                    && isDefault == ((Wrapper) obj).isDefault()
                    && Objects.equal(coverImage, ((Wrapper) obj).getCoverImage())
                    && Objects.equal(productId, ((Wrapper) obj).getProductId())
                    && Objects.equal(previewImages, ((Wrapper) obj).getPreviewImages())
                    && Objects.equal(titleImages, ((Wrapper) obj).getTitleImages());
        }

        /**
         * Appends each field after a label; null fields print as "null" and the lists print
         * through their own toString.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Sets Wrapper id: ").append(id)
                    .append(" name: ").append(name)
                    .append(" language: ").append(language)
                    .append(" category: ").append(category)
                    .append(" order number: ").append(orderNumber)
                    .append(" isShown ").append(isShown)
                    .append(" isDefault ").append(isDefault)
                    .append(" coverImage ").append(coverImage)
                    .append(" productId ").append(productId)
                    .append(" previewImages ").append(previewImages)
                    .append(" titleImages ").append(titleImages);
            return new String(builder);
        }

    }
}
