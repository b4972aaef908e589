/*
 * Declares one realmGet$ getter and one realmSet$ setter for each of twelve properties of Sets.
 * Ids and order numbers are ints, the default and shown flags are booleans, the image lists are
 * RealmLists, and the rest are Strings.
 */
package io.realm;

/**
 * The accessor interface that Realm's annotation processor generates for the Sets model; its managed proxy
 * overrides these accessors.
 */
public interface com_obrobex_obrobex_data_api_model_SetsRealmProxyInterface {
    String realmGet$category();
    String realmGet$coverImage();
    int realmGet$id();
    boolean realmGet$isDefault();
    boolean realmGet$isShown();
    String realmGet$language();
    String realmGet$name();
    int realmGet$orderNumber();
    /**
     * previewImages and titleImages are raw RealmList types, so this interface does not check
     * their element type.
     */
    RealmList realmGet$previewImages();
    String realmGet$productId();
    String realmGet$titleImage();
    RealmList realmGet$titleImages();
    void realmSet$category(String category);
    void realmSet$coverImage(String coverImage);
    void realmSet$id(int id);
    void realmSet$isDefault(boolean isDefault);
    void realmSet$isShown(boolean isShown);
    void realmSet$language(String language);
    void realmSet$name(String name);
    void realmSet$orderNumber(int orderNumber);
    void realmSet$previewImages(RealmList previewImages);
    void realmSet$productId(String productId);
    void realmSet$titleImage(String titleImage);
    void realmSet$titleImages(RealmList titleImages);
}
