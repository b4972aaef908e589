/*
 * Carries a device token, locale and device type. Gson writes them under the keys device_token,
 * locale and device_type, and the constructor stores each argument as given.
 */
package com.obrobex.obrobex.data.api.model;

import com.google.gson.annotations.SerializedName;

public class PushRegistration {
    @SerializedName("device_token")
    public String deviceToken;

    @SerializedName("locale")
    public String locale;

    @SerializedName("device_type")
    public String deviceType;

    public PushRegistration(String deviceToken, String locale, String deviceType) {
        this.deviceToken = deviceToken;
        this.locale = locale;
        this.deviceType = deviceType;
    }
}
