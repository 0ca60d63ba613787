/*
 * Two-valued event saying recording is turned on or off.
 */
package com.gallatra.hjt.event;

public enum RecordingEvent {
    ON, OFF
}
