/*
 * Holds one set record in two forms: Sets.Wrapper is the plain object Gson fills from JSON, and
 * Sets is the Realm entity. The Sets(Wrapper) constructor copies each scalar field and turns the
 * two wrapper image lists into RealmLists of PreviewImages and TitleImages. The public getters and
 * setters on Sets call the realmGet$/realmSet$ accessors rather than the fields, so a Realm proxy
 * subclass can route them to managed storage. The field-backed accessor bodies at the bottom are
 * the storage for unmanaged objects.
 */
package com.obrobex.obrobex.data.api.model;

import com.obrobex.obrobex.data.database.supportModel.PreviewImages;
import com.obrobex.obrobex.data.database.supportModel.TitleImages;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_obrobex_obrobex_data_api_model_SetsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;

@RealmClass
public class Sets extends RealmObject implements com_obrobex_obrobex_data_api_model_SetsRealmProxyInterface {

    /**
     * As the primary key, id lets Realm keep at most one row per value, so two Sets with the same
     * id stand for the same stored record.
     */
    @PrimaryKey
    private int id;

    private String name;

    private String language;

    private String category;

    private int orderNumber;

    /**
     * Filled from the JSON key show_in_the_app; isDefault below comes from the key default.
     */
    private boolean isShown;

    private boolean isDefault;

    private String coverImage;

    private String productId;

    /**
     * These two lists are null after the no-arg constructor until a setter assigns them;
     * Sets(Wrapper) always assigns both.
     */
    private RealmList<PreviewImages> previewImages;

    private RealmList<TitleImages> titleImages;

    /**
     * A single picture string, kept apart from the titleImages list and read from the separate
     * JSON key title_picture.
     */
    private String titleImage;


    public static class Wrapper implements Serializable {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("language")
        private String language;

        @SerializedName("category")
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

        @SerializedName("title_picture")
        private String titleImage;

        /**
         * Key titled_images holds a list, while title_picture above holds one string; only this
         * list takes part in equals and hashCode.
         */
        @SerializedName("titled_images")
        private ArrayList<TitleImages.Wrapper> titleImages;

        /**
         * Gson uses this constructor when it is present, then sets the fields by reflection.
         */
        public Wrapper() {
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

        public String getTitleImage() {
            return titleImage;
        }

        public void setTitleImage(String titleImage) {
            this.titleImage = titleImage;
        }

        public ArrayList<TitleImages.Wrapper> getTitleImages() {
            return titleImages;
        }

        public void setTitleImages(ArrayList<TitleImages.Wrapper> titleImages) {
            this.titleImages = titleImages;
        }

        /**
         * Builds a new unmanaged RealmList with one PreviewImages per wrapper, in input order. For
         * example, two wrappers give a two-element list, and an empty list gives an empty
         * RealmList. A null argument throws NullPointerException in the loop.
         */
        public RealmList<PreviewImages> convertImagesToRealmList(ArrayList<PreviewImages.Wrapper> images) {
            RealmList<PreviewImages> listRealmImages = new RealmList<>();
            for (PreviewImages.Wrapper wr : images) {
                listRealmImages.add(new PreviewImages(wr));
            }
            return listRealmImages;
        }

        /**
         * Same conversion as above for title wrappers: one TitleImages per element, order kept. A
         * null list throws.
         */
        public RealmList<TitleImages> convertTitlesToRealmList(ArrayList<TitleImages.Wrapper> titles) {
            RealmList<TitleImages> listRealmTitles = new RealmList<>();
            for (TitleImages.Wrapper wrTitles : titles) {
                listRealmTitles.add(new TitleImages(wrTitles));
            }
            return listRealmTitles;
        }

        /**
         * Hashes the same eleven fields that equals compares. titleImage is left out, so two
         * wrappers that differ only in title_picture hash alike and compare equal.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(id, name, language, category, orderNumber, isShown, isDefault, coverImage, productId, previewImages, titleImages);
        }

        @Override
        public boolean equals(Object obj) {
            // Requires an exact class match, so an instance of a subclass is never equal to a
            // Wrapper, and null falls through to false.
            if (obj != null && getClass() == obj.getClass()) {
                if (this == obj){
                    return true;
                }

                Sets.Wrapper wr = (Sets.Wrapper) obj;

                // The lists are compared through ArrayList.equals, element by element, so their
                // order matters and each element type's own equals decides the match.
                return this.id == wr.getId()
                        && Objects.equal(this.name, wr.getName())
                        && Objects.equal(this.language, wr.getLanguage())
                        && Objects.equal(this.category, wr.getCategory())
                        && this.orderNumber == wr.getOrderNumber()
                        && this.isShown == wr.isShown()
                        && this.isDefault == wr.isDefault()
                        && Objects.equal(this.coverImage, wr.getCoverImage())
                        && Objects.equal(this.productId, wr.getProductId())
                        && Objects.equal(this.previewImages, wr.getPreviewImages())
                        && Objects.equal(this.titleImages, wr.getTitleImages());
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            // titleImage is not printed; the lists print through their elements' toString.
            return "Sets Wrapper id: " + id +
                    " name: " + name +
                    " language: " + language +
                    " category: " + category +
                    " order number: " + orderNumber +
                    " isShown " + isShown +
                    " isDefault " + isDefault +
                    " coverImage " + coverImage +
                    " productId " + productId +
                    " previewImages " + previewImages +
                    " titleImages " + titleImages;
        }
    }

    /**
     * Copies a parsed Wrapper into a new entity that stays unmanaged until it is copied into a
     * Realm.
     */
    public Sets(Wrapper wr) {
        // A proxy subclass must have its object context before any accessor runs, so this check
        // comes first; for a plain Sets it does nothing.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values are set through realmSet$ rather than the fields, so an override in a proxy
        // subclass takes effect.
        realmSet$id(wr.getId());
        realmSet$name(wr.getName());
        realmSet$language(wr.getLanguage());
        realmSet$category(wr.getCategory());
        realmSet$orderNumber(wr.getOrderNumber());
        realmSet$isShown(wr.isShown());
        realmSet$isDefault(wr.isDefault());
        realmSet$coverImage(wr.getCoverImage());
        realmSet$titleImage(wr.getTitleImage());
        realmSet$productId(wr.getProductId());
        // Both conversions run here, so a wrapper whose preview_images or titled_images is null
        // makes this constructor throw.
        realmSet$previewImages(wr.convertImagesToRealmList(wr.getPreviewImages()));
        realmSet$titleImages(wr.convertTitlesToRealmList(wr.getTitleImages()));
    }

    /**
     * Realm needs a public no-arg constructor to build instances. This one leaves strings and
     * lists null, numbers zero and booleans false.
     */
    public Sets() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$, so the same call returns managed data when this object is a proxy.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getLanguage() {
        return realmGet$language();
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public int getOrderNumber() {
        return realmGet$orderNumber();
    }

    public void setOrderNumber(int orderNumber) {
        realmSet$orderNumber(orderNumber);
    }

    public boolean isShown() {
        return realmGet$isShown();
    }

    public void setShown(boolean shown) {
        realmSet$isShown(shown);
    }

    public boolean isDefault() {
        return realmGet$isDefault();
    }

    public void setDefault(boolean aDefault) {
        realmSet$isDefault(aDefault);
    }

    public String getCoverImage() {
        return realmGet$coverImage();
    }

    public void setCoverImage(String coverImage) {
        realmSet$coverImage(coverImage);
    }

    public String getTitleImage() {
        return realmGet$titleImage();
    }

    public void setTitleImage(String titleImage) {
        realmSet$titleImage(titleImage);
    }

    /**
     * For example, id 8 with a stored "abc" returns "abc2". The stored value is not changed, and
     * any other id, or a null product id, returns the stored value as is.
     */
    public String getProductId() {
        // The set with id 8 uses its product id with a "2" suffix
        if (getId() == 8 && realmGet$productId() != null) return realmGet$productId().concat(String.valueOf(2));
        return realmGet$productId();
    }

    public void setProductId(String productId) {
        realmSet$productId(productId);
    }

    public RealmList<PreviewImages> getPreviewImages() {
        return realmGet$previewImages();
    }

    public void setPreviewImages(RealmList<PreviewImages> previewImages) {
        realmSet$previewImages(previewImages);
    }

    public RealmList<TitleImages> getTitleImages() {
        return realmGet$titleImages();
    }

    public void setTitleImages(RealmList<TitleImages> titleImages) {
        realmSet$titleImages(titleImages);
    }

    /**
     * These implement the Realm proxy interface. For an unmanaged object the plain fields they
     * read and write are the only storage.
     */
    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$coverImage() {
        return coverImage;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isDefault() {
        return isDefault;
    }

    @Override
    public boolean realmGet$isShown() {
        return isShown;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$orderNumber() {
        return orderNumber;
    }

    /**
     * The raw RealmList return type matches the proxy interface, and the typed getters hand it out
     * unchecked as RealmList<PreviewImages> or RealmList<TitleImages>.
     */
    @Override
    public RealmList realmGet$previewImages() {
        return previewImages;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public String realmGet$titleImage() {
        return titleImage;
    }

    @Override
    public RealmList realmGet$titleImages() {
        return titleImages;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$coverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public void realmSet$isShown(boolean isShown) {
        this.isShown = isShown;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$orderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list are seen through
     * this object.
     */
    @Override
    public void realmSet$previewImages(RealmList previewImages) {
        this.previewImages = previewImages;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$titleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    @Override
    public void realmSet$titleImages(RealmList titleImages) {
        this.titleImages = titleImages;
    }
}
