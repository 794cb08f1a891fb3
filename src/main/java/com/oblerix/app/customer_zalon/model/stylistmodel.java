/*
 * Pairs an id with a stylist string, both stored and returned exactly as given.
 */
package com.oblerix.app.customer_zalon.model;

public class stylistmodel {

    private String id;
    private String stylist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStylist() {
        return stylist;
    }

    public void setStylist(String stylist) {
        this.stylist = stylist;
    }
}
