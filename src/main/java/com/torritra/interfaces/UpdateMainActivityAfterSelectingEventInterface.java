package com.torritra.interfaces;

/**
 * Lets a screen that switched the event tell the main screen to refresh.
 */
public interface UpdateMainActivityAfterSelectingEventInterface {

    void updateMainActivity(String isEventChanged, boolean isFromSidePanel, String type);
}
