/*
 * A record of one ad stats event, mapped two ways. Gson serialises it with hyphenated keys and
 * @Expose, and Room stores it in snake_case columns. The constructor fixes seven values, and only
 * customNumber can be set afterwards. The Integer fields may be null.
 */
package unnamed;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatsEvent implements Serializable {

    /**
     * The JSON key and the column name are declared separately on each field, so renaming one does
     * not change the other; for example, errorCode maps to "error-code" in JSON and "error_code"
     * in the table.
     */
    @Expose
    @SerializedName("provider")
    @ColumnInfo(name = "provider")
    private String provider;

    @Expose
    @SerializedName("status")
    @ColumnInfo(name = "status")
    private String status;

    /**
     * A boxed Integer, so a missing code is stored as null rather than 0.
     */
    @Expose
    @SerializedName("error-code")
    @ColumnInfo(name = "error_code")
    private Integer errorCode;

    @Expose
    @SerializedName("error-message")
    @ColumnInfo(name = "error_message")
    private String errorMessage;

    @Expose
    @SerializedName("ad-unit-id")
    @ColumnInfo(name = "ad_unit_id")
    private String adUnitId;

    @Expose
    @SerializedName("ad-object")
    @ColumnInfo(name = "ad_object")
    private String adObject;

    @Expose
    @SerializedName("ad-id")
    @ColumnInfo(name = "ad_id")
    private Integer adId;

    /**
     * Not a constructor parameter; it stays null until setCustomNumber is called.
     */
    @Expose
    @SerializedName("custom-number")
    @ColumnInfo(name = "custom_number")
    private Integer customNumber;


    /**
     * Sets all fields except customNumber.
     */
    public StatsEvent(String provider, String status, Integer errorCode, String errorMessage, String adUnitId, String adObject, Integer adId){
        this.provider = provider;
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.adUnitId = adUnitId;
        this.adObject = adObject;
        this.adId = adId;
    }

    /**
     * Apart from customNumber, the fields have getters but no setters, so they are fixed after
     * construction.
     */
    public Integer getAdId() {
        return adId;
    }

    public void setCustomNumber(Integer customNumber) {
        this.customNumber = customNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getProvider() {
        return provider;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public Integer getCustomNumber() {
        return customNumber;
    }

    public String getAdObject() {
        return adObject;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        // Labelled "Ad{" and leaves out adObject.
        return "Ad{" +
                "provider='" + provider + '\'' +
                ", status='" + status + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", adId=" + adId +
                ", customNumber=" + customNumber +
                '}';
    }
}
