/*
 * Holds a title image's id, full-size url and thumbnail url as a Realm-persisted object, with a
 * nested Serializable Wrapper that Gson fills from JSON. Data arrives as a Wrapper and is copied
 * field by field into a TitleImages through the Wrapper constructor before it is stored. Only the
 * Wrapper defines value equality, hashing and a readable toString.
 */
package com.obrobex.obrobex.database.supportModel;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class TitleImages extends RealmObject {

    private int id;
    private String url;
    private String thumbNails;

    public TitleImages() {
    }

    /**
     * Copies all three fields straight from the wrapper's private fields, which the enclosing
     * class is allowed to read; a null wrapper throws NullPointerException.
     */
    public TitleImages(Wrapper wrapper) {
        id = wrapper.id;
        url = wrapper.url;
        thumbNails = wrapper.thumbNails;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbNails() {
        return thumbNails;
    }

    public void setThumbNails(String thumbNails) {
        this.thumbNails = thumbNails;
    }

    public static class Wrapper implements Serializable {

        private int id;
        private String url;
        /**
         * Maps the JSON key thumb_nails to this field, while id and url use their own names as
         * keys.
         */
        @SerializedName("thumb_nails")
        private String thumbNails;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbNails() {
            return thumbNails;
        }

        public void setThumbNails(String thumbNails) {
            this.thumbNails = thumbNails;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal wrappers share a hash
            // code; null fields are allowed.
            return Objects.hashCode(id, url, thumbNails);
        }

        @Override
        public boolean equals(Object o) {
            // Rejects null and any other runtime class, subclasses included, before the identity
            // check. url and thumbNails are compared null-safely, so two wrappers with null urls
            // and the same id and thumbnail are equal.
            if (o == null || getClass() != o.getClass()) return false;
            if (this == o) return true;

            Wrapper wrapper = (Wrapper) o;
            return id == wrapper.getId()
                    && Objects.equal(url, wrapper.getUrl())
                    && Objects.equal(thumbNails, wrapper.getThumbNails());
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();

            return stringBuilder
                    .append("TitleImages Wrapper")
                    .append(" id: ").append(id)
                    .append(" url: ").append(url)
                    .append(" thumbNails: ").append(thumbNails)
                    .toString();
        }
    }
}
