/*
 * Stores a saved or scheduled payment as a row of the payment table, keyed by an id the caller
 * supplies. Each row holds the target service, the amount, a SchedulerType with day and time, and
 * the parameter items as a list. Room reads and writes it through the no-argument constructor and
 * the setters. The five-argument constructor builds one in code with the scheduling details left
 * at their defaults.
 */
package sg.garvano.beemobile.data.local.room.entities;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sg.garvano.bee.customer.grpc.SchedulerType;
import sg.garvano.beemobile.data.model.beans.PaymentItem;

/**
 * Implements Serializable, so every PaymentItem in params must also be serializable, or Java
 * serialization of a payment fails.
 */
@Entity(tableName = "payment")
public class Payment implements Serializable {
    private short day;
    /**
     * Boxed so the column can be null; payments built with the five-argument constructor leave it
     * null.
     */
    private Integer notifyId;
    /**
     * Stored as one column through the registered type converters. The field may be null, but
     * getParams never returns null.
     */
    private List<PaymentItem> params;
    private String time;
    private double amount = 0.0;
    @PrimaryKey
    private long id = 0;
    private long serviceId = 0;
    private String title = null;
    /**
     * Defaults to NONE, so a payment built or read without a schedule reports NONE rather than
     * null.
     */
    private SchedulerType schedule = SchedulerType.NONE;

    public Payment() {
    }

    public double getAmount() {
        return this.amount;
    }

    public short getDay() {
        return this.day;
    }

    public long getId() {
        return this.id;
    }

    public Integer getNotifyId() {
        return this.notifyId;
    }

    public List<PaymentItem> getParams() {
        // When params is null this returns a new empty list, so adding to it does not change the
        // payment; use setParams to store items.
        return this.params == null ? new ArrayList() : this.params;
    }

    public SchedulerType getSchedule() {
        return this.schedule;
    }

    public long getServiceId() {
        return this.serviceId;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDay(short day) {
        this.day = day;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotifyId(Integer notifyId) {
        this.notifyId = notifyId;
    }

    public void setParams(List<PaymentItem> params) {
        this.params = params;
    }

    public void setSchedule(SchedulerType schedulerType) {
        this.schedule = schedulerType;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Ignore
    public Payment(long id, long serviceId, String title, double amount, SchedulerType schedulerType) {
        this.id = id;
        this.serviceId = serviceId;
        this.title = title;
        this.amount = amount;
        this.schedule = schedulerType;
    }

    @Override
    public String toString() {
        // Joins each item's toString with no separator, and a null list gives an empty params
        // part. For example, id 5, serviceId 9 and title Rent start the result as "id: 5
        // serviceId: 9 title: Rent".
        String paramsText = "";
        if (this.params != null) {
            for (PaymentItem item : this.params) {
                paramsText = paramsText + item.toString();
            }
        }
        return "id: " + this.id + " serviceId: " + this.serviceId + " title: " + this.title + " amount: " + this.amount + " SchedulerType: " + this.schedule + " day: " + this.day + " time: " + this.time + " notifyId: " + this.notifyId + " params: " + paramsText + " ";
    }
}
