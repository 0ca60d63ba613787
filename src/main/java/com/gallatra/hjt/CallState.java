/*
 * Lists call stages in order: idle, connecting, authorization, ringing, connected.
 */
package com.gallatra.hjt;

public enum CallState {
    IDLE, CONNECTING, AUTHORIZATION, RING, CONNECTED
}
