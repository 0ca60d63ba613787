/*
 * Event carrying one path string, set at construction and read through getPath().
 */
package com.gallatra.hjt.event;

public class LogPathEvent {

    private String path;

    public LogPathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
