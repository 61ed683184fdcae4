// Stand-in for Qonversion's QProduct (the SDK can't be had here): a product with its Qonversion id, display price and store details, turned into purchase models.
package com.qonversion.android.sdk.dto.products;

import com.qonversion.android.sdk.dto.QPurchaseModel;
import com.qonversion.android.sdk.dto.QPurchaseUpdateModel;
import com.qonversion.android.sdk.dto.QPurchaseUpdatePolicy;

public final class QProduct {
    private final String qonversionID;
    private final String prettyPrice;
    private final QProductStoreDetails storeDetails;

    public QProduct(String qonversionID, String prettyPrice, QProductStoreDetails storeDetails) {
        this.qonversionID = qonversionID;
        this.prettyPrice = prettyPrice;
        this.storeDetails = storeDetails;
    }

    public String getQonversionID() {
        return qonversionID;
    }

    public String getPrettyPrice() {
        return prettyPrice;
    }

    public QProductStoreDetails getStoreDetails() {
        return storeDetails;
    }

    public QPurchaseModel toPurchaseModel() {
        return new QPurchaseModel(qonversionID);
    }

    public QPurchaseUpdateModel toPurchaseUpdateModel(String oldProductId, QPurchaseUpdatePolicy updatePolicy) {
        return new QPurchaseUpdateModel(qonversionID, oldProductId, updatePolicy);
    }
}
