/*
 * Holds the C2D_MESSAGE permission name as a compile-time constant.
 */
package com.oblerix.app.customer_zalon;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.oblerix.app.customer_zalon.permission.C2D_MESSAGE";
    }
}
