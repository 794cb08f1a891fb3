package com.oblerix.app.customer_zalon.utils;

/**
 * Implemented by views that can be put back to their starting state on demand.
 */
public interface ResettableView
{
    //reset the views state
    void reset();
}
