/*
 * Holds two strings, hidetime and showtime, each stored and returned exactly as given, with no
 * other logic.
 */
package com.oblerix.app.customer_zalon.model;

public class booktime {

    private String hidetime;
    private String showtime;

    public String getHidetime() {
        return hidetime;
    }

    public void setHidetime(String hidetime) {
        this.hidetime = hidetime;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }
}
