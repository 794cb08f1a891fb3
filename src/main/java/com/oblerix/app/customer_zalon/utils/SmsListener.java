/*
 * Callback that receives the text of an incoming SMS message.
 */
package com.oblerix.app.customer_zalon.utils;

public interface SmsListener {
    public void messageReceived(String messageText);
}
