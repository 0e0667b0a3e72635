package com.torritra.interfaces;

/**
 * Lets a screen that switched the event tell the main screen to refresh.
 */
public interface UpdateMainActivityAfterSelectingEventInterface {

    void udpdateMainActivity(String isEventChanged, boolean isFromSidePanel, String type);
}
