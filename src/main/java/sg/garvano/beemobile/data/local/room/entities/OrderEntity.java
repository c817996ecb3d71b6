/*
 * Room row for one order received by push, keyed by notificationId rather than by orderId. The key
 * is not generated, so it must be set by hand before the row is saved. The order details sit in
 * nullable boxed or String fields, and serviceId is a plain long.
 */
package sg.garvano.beemobile.data.local.room.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An order received by push, kept under the id of its notification (setOrderId, where a push
 * handler also said setId).
 */
@Entity(tableName = "orders")
public class OrderEntity {
    @PrimaryKey
    public long notificationId;
    public String orderId;
    public String merchantName;
    /**
     * Boxed Double, so an order with no amount keeps null; getAmount returns the box too, and a
     * caller must check it before unboxing.
     */
    public Double amount;
    public String description;
    /**
     * Both dates are kept as the strings received; nothing here parses or checks their format.
     */
    public String orderDate;
    public String expiryDate;
    /**
     * Primitive long, so an unset service reads as 0 rather than null.
     */
    public long serviceId;

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
