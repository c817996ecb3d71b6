package sg.garvano.beemobile.data.model.beans;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.garvano.bee.customer.grpc.enums.PriceTypeEnum.PriceType;
import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * A service of the catalogue, as the server sends it and as the service table keeps it. One
 * name each: getId (also getServiceId), isInquiryType (requestPrice), getFixedAmount (priceValue).
 */
@Entity(tableName = "service")
public class ServiceBean {
    /**
     * The server's id, not generated by Room.
     */
    @PrimaryKey
    public long id;
    public long accountId;
    public long providerId;
    public String providerNameEn;
    public String providerNameAr;
    public String nameEn;
    public String nameAr;
    public PriceType priceType;
    public Double priceValue;
    public Double minValue;
    public Double maxValue;
    public int minQuantity;
    public int maxQuantity;
    /**
     * Comma-separated: "10,20,50" gives the three strings "10", "20" and "50".
     */
    public String priceValueList;
    public boolean requestPrice;
    public Long requestPriceId;
    public Double defaultValue;
    public int ordinal;

    public long getId() {
        return id;
    }

    public long getProviderId() {
        return providerId;
    }

    public String getName() {
        return AppPrefs.getLanguage() == Languages.ar ? nameAr : nameEn;
    }

    public String getProviderName() {
        return AppPrefs.getLanguage() == Languages.ar ? providerNameAr : providerNameEn;
    }

    /** A service whose amount the server gives by a bill inquiry. */
    public boolean isInquiryType() {
        return requestPrice;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    /**
     * Boxed: null where no bound is stored.
     */
    public Double getMinAmount() {
        return minValue;
    }

    /**
     * Takes a primitive, so it cannot put null back.
     */
    public void setMinAmount(double minAmount) {
        minValue = minAmount;
    }

    public Double getMaxAmount() {
        return maxValue;
    }

    public void setMaxAmount(double maxAmount) {
        maxValue = maxAmount;
    }

    public Double getFixedAmount() {
        return priceValue;
    }

    /**
     * The default amount, apart from the fixed one getFixedAmount gives.
     */
    public Double getAmount() {
        return defaultValue;
    }

    /** The amounts a LIST service takes. */
    public List<String> getPriceValues() {
        // Null gives an empty growable list; otherwise the list is fixed-size, so adding or
        // removing throws.
        return priceValueList == null ? new ArrayList<>() : Arrays.asList(priceValueList.split(","));
    }
}
