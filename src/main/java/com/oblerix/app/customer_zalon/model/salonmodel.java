/*
 * Holds one salon card as strings that mainbottomnavigation fills from the salon list answer; the
 * coordinates stay text as well, so any use as numbers has to parse them.
 */
package com.oblerix.app.customer_zalon.model;

public class salonmodel {

    /**
     * Taken from "salon_id".
     */
    private String id;
    private String title;
    private String area;
    /**
     * Holds "offer_text".
     */
    private String range;
    /**
     * Holds "salon_level".
     */
    private String costtype;
    /**
     * Taken from "favourite".
     */
    private String favourate;
    /**
     * Holds "category".
     */
    private String catid;
    private String mobile;
    private String logo;
    /**
     * Taken from "latitude"; longitude comes from "longitude".
     */
    private String lat;
    private String longitude;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getCosttype() {
        return costtype;
    }

    public void setCosttype(String costtype) {
        this.costtype = costtype;
    }

    public String getFavourate() {
        return favourate;
    }

    public void setFavourate(String favourate) {
        this.favourate = favourate;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
