/*
 * Fonts is a Realm-stored font record keyed by id, and its nested Wrapper is the Gson shape of one
 * font from the API. The Fonts(Wrapper) constructor copies the scalar fields through the wrapper's
 * getters and turns the nested LineSpacing.Wrapper and LetterSpacing.Wrapper into LineSpacing and
 * LetterSpacing objects via the two convert methods, so both nested JSON objects must be present.
 * Wrapper's equals and hashCode cover the same eight fields and both leave out language, so two
 * wrappers that differ only in language count as equal.
 */
package com.obrobex.obrobex.api.model;

import com.obrobex.obrobex.database.supportModel.LetterSpacing;
import com.obrobex.obrobex.database.supportModel.LineSpacing;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Fonts extends RealmObject {

    /**
     * Must be unique among stored fonts: copyToRealm fails on a duplicate id, while
     * copyToRealmOrUpdate overwrites the stored one.
     */
    @PrimaryKey
    private int id;
    private boolean onlyCaps;
    private String fontUrl;
    private String previewImage;
    private String language;
    private int orderNumber;
    private boolean showInTheApp;

    /**
     * Built in the constructor from the wrapper's nested line_spacing object.
     */
    private LineSpacing lineSpacing;
    private LetterSpacing letterSpacing;

    public Fonts() {
    }

    /**
     * When the JSON omits a scalar key, the wrapper keeps its default, so orderNumber arrives as 0
     * and the flags as false.
     */
    public Fonts(Wrapper font) {
        this.id = font.id;
        this.onlyCaps = font.isOnlyCaps();
        this.fontUrl = font.getFontUrl();
        this.language = font.getLanguage();
        this.previewImage = font.getPreviewImage();
        this.orderNumber = font.getOrderNumber();
        // The getter names differ: the wrapper exposes isShownInTheApp, this class isShowInTheApp.
        this.showInTheApp = font.isShownInTheApp();

        // Each convert call reads its argument at once, so a font whose JSON lacks line_spacing or
        // letter_spacing throws NullPointerException here.
        this.lineSpacing = font.convertLineSpaceToRealmObject(font.getLineSpacing());
        this.letterSpacing = font.convertLetterSpaceToRealmObject(font.getLetterSpacing());
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isOnlyCaps() {
        return onlyCaps;
    }

    public void setOnlyCaps(boolean onlyCaps) {
        this.onlyCaps = onlyCaps;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isShowInTheApp() {
        return showInTheApp;
    }

    public void setShowInTheApp(boolean showInTheApp) {
        this.showInTheApp = showInTheApp;
    }

    public LineSpacing getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(LineSpacing lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public LetterSpacing getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(LetterSpacing letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public static class Wrapper {
        private int id;
        @SerializedName("only_caps")
        private boolean onlyCaps;

        /**
         * The font file location arrives under the JSON key file_url.
         */
        @SerializedName("file_url")
        private String fontUrl;

        @SerializedName("preview_image")
        private String previewImage;

        @SerializedName("order_number")
        private int orderNumber;

        @SerializedName("show_in_the_app")
        private boolean showInTheApp;

        /**
         * Gson builds this from the nested line_spacing JSON object and leaves it null when the
         * key is absent.
         */
        @SerializedName("line_spacing")
        private LineSpacing.Wrapper lineSpacing;

        @SerializedName("language")
        private String language;

        @SerializedName("letter_spacing")
        private LetterSpacing.Wrapper letterSpacing;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isOnlyCaps() {
            return onlyCaps;
        }

        public void setOnlyCaps(boolean onlyCaps) {
            this.onlyCaps = onlyCaps;
        }

        public String getFontUrl() {
            return fontUrl;
        }

        public void setFontUrl(String fontUrl) {
            this.fontUrl = fontUrl;
        }

        public String getPreviewImage() {
            return previewImage;
        }

        public void setPreviewImage(String previewImage) {
            this.previewImage = previewImage;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public boolean isShownInTheApp() {
            return showInTheApp;
        }

        public void setShowInTheApp(boolean showInTheApp) {
            this.showInTheApp = showInTheApp;
        }

        public LineSpacing.Wrapper getLineSpacing() {
            return lineSpacing;
        }

        public void setLineSpacing(LineSpacing.Wrapper lineSpacing) {
            this.lineSpacing = lineSpacing;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public LetterSpacing.Wrapper getLetterSpacing() {
            return letterSpacing;
        }

        public void setLetterSpacing(LetterSpacing.Wrapper letterSpacing) {
            this.letterSpacing = letterSpacing;
        }

        @Override
        public int hashCode() {
            // Guava's Objects.hashCode combines these eight fields in order; language is not among
            // them, matching equals.
            return Objects.hashCode(this.id, this.onlyCaps, this.fontUrl, this.previewImage, this.orderNumber, this.showInTheApp,
                    this.lineSpacing, this.letterSpacing);
        }

        @Override
        public boolean equals(Object obj) {
            // getClass equality keeps a subclass instance from ever matching a plain Wrapper.
            if (obj == null || getClass() != obj.getClass()) return false;
            if (this != obj) {
                final Wrapper other = (Wrapper) obj;
                // The spacing wrappers compare through their own equals via Objects.equal, which
                // also treats two nulls as equal.
                if( this.id == other.getId() &&
                        this.onlyCaps == other.isOnlyCaps() &&
                        Objects.equal(this.fontUrl, other.getFontUrl()) &&
                        this.showInTheApp == other.isShownInTheApp() &&
                        Objects.equal(this.previewImage, other.getPreviewImage()) &&
                        this.orderNumber == other.getOrderNumber() &&
                        Objects.equal(this.lineSpacing, other.getLineSpacing()) &&
                        Objects.equal(this.letterSpacing, other.getLetterSpacing())){
                    return true;
                }
                else return false;
            }else return true;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // The spacing wrappers are appended through their own toString; language is not
            // printed.
            builder.append("Font Wrapper id: ").append(this.id)
                    .append(" onlyCaps: ").append(this.onlyCaps)
                    .append(" fontUrl: ").append(this.fontUrl)
                    .append(" showInTheApp: ").append(this.showInTheApp)
                    .append(" order number: ").append(orderNumber)
                    .append(" previewImage ").append(this.previewImage)
                    .append(" lineSpacing:").append(this.lineSpacing)
                    .append(" letterSpacing:").append(this.letterSpacing);
            return new String(builder);
        }

        /**
         * Copies default, min and max into a new LineSpacing on each call; a null argument throws
         * NullPointerException.
         */
        public LineSpacing convertLineSpaceToRealmObject(LineSpacing.Wrapper lineSpacing) {
            LineSpacing results = new LineSpacing();
            results.setDefaultValue(lineSpacing.getDefaultValue());
            results.setMinValue(lineSpacing.getMinValue());
            results.setMaxValue(lineSpacing.getMaxValue());
            return results;
        }

        /**
         * Does the same copy for letter spacing: default, min and max into a new LetterSpacing.
         */
        public LetterSpacing convertLetterSpaceToRealmObject(LetterSpacing.Wrapper letterSpacing) {
            LetterSpacing results = new LetterSpacing();
            results.setDefaultValue(letterSpacing.getDefaultValue());
            results.setMinValue(letterSpacing.getMinValue());
            results.setMaxValue(letterSpacing.getMaxValue());
            return results;
        }
    }
}
