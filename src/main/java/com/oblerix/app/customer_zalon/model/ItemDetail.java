/*
 * Holds one bookable service as strings: id, title, duration, price, a detail text that can be set
 * but not read, and salonbased.
 */
package com.oblerix.app.customer_zalon.model;

public class ItemDetail {

    private String id;
    private String title;
    /**
     * Minutes as text; ExpandableAdapter shows "30" as "30 min" and passes the value on unchanged.
     */
    private String duration;
    private String price;
    private String detail;
    /**
     * Only "1" sends a booking through stylist choice in ExpandableAdapter; any other value, null
     * included, skips it.
     */
    private String salonbased;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSalonbased() {
        return salonbased;
    }

    public void setSalonbased(String salonbased) {
        this.salonbased = salonbased;
    }
}
