/*
 * Carries a device's push token, locale and device type as one object that Gson writes under the
 * snake_case keys device_token, locale and device_type.
 */
package com.obrobex.obrobex.api.model;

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
