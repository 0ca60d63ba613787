/*
 * Three registration states: idle, succeeded or failed.
 */
package com.gallatra.hjt;

public enum RegisterState {
    IDLE, SUCCESS, FAILED
}
