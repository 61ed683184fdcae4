// Stand-in for Play Billing's SkuDetails (the library is replaced here): reads the details from their Play JSON; keeps the app's R8 names j() = getPrice and k() = getPriceAmountMicros.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    /** The formatted price, e.g. "$4.99" (getPrice in the library's own names). */
    public String j() {
        return parsedJson.optString("price");
    }

    /** The price in micro-units of the currency (getPriceAmountMicros in the library's own names). */
    public long k() {
        return parsedJson.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return parsedJson.optString("price_currency_code");
    }
}
