package com.torritra.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torritra.interfaces.UpdateMainActivityAfterSelectingEventInterface;

/**
 * The main screen. While it lives it is the callback through which a screen that switched the
 * event asks it to reload for the event now saved.
 */
public class MainActivityWithSidePanel extends Activity implements UpdateMainActivityAfterSelectingEventInterface {

    public static UpdateMainActivityAfterSelectingEventInterface updateMainActivityAfterSelectingEventInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMainActivityAfterSelectingEventInterface = this;
    }

    @Override
    protected void onDestroy() {
        if (updateMainActivityAfterSelectingEventInterface == this) {
            updateMainActivityAfterSelectingEventInterface = null;
        }
        super.onDestroy();
    }

    @Override
    public void updateMainActivity(String isEventChanged, boolean isFromSidePanel, String type) {
        if (isEventChanged.equalsIgnoreCase("YES")) {
            recreate();
        }
    }
}
