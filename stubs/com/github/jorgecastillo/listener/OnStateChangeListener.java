/*
 * Stand-in for the FillableLoader view library's state listener, which no registry serves.
 */
package com.github.jorgecastillo.listener;

public interface OnStateChangeListener {
    void onStateChange(int state);
}
