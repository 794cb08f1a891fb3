/*
 * Holds one offer card as strings that mainbottomnavigation fills from each object of the offer
 * list answer, one setter per JSON key, with plain getters and no checks or conversion.
 */
package com.oblerix.app.customer_zalon.model;

public class offermodel {

    /**
     * The salon's id, taken from "salon_id", not the offer's.
     */
    private String id;
    /**
     * Taken from "offer_id".
     */
    private String offerid;
    private String title;
    /**
     * Taken from "locality".
     */
    private String area;
    private String type;
    private String discount;
    /**
     * Taken from "actual_amount" and kept as text, like every field here.
     */
    private String actualamount;
    private String services;
    /**
     * Holds the "coupon_used" value.
     */
    private String coupon;
    private String logo;
    /**
     * Taken from "favourite".
     */
    private String favouratite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getActualamount() {
        return actualamount;
    }

    public void setActualamount(String actualamount) {
        this.actualamount = actualamount;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFavouratite() {
        return favouratite;
    }

    public void setFavouratite(String favouratite) {
        this.favouratite = favouratite;
    }
}
