package com.torritra.models.rspvmodel;

/**
 * One choice of an RSVP drop-down.
 */
public class Option {

    private String name;

    public Option(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
