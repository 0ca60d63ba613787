/*
 * Event carrying a number held as a string, set in the constructor and read through getNumber().
 */
package com.gallatra.hjt.event;

public class PeopleNumberEvent {

    private String number;

    public String getNumber() {
        return number;
    }

    public PeopleNumberEvent(String number) {
        this.number = number;
    }
}
