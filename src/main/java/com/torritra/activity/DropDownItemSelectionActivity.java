package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of the pick of a drop-down item, opened with its extras. Its content is not part of this app slice.
 */
public class DropDownItemSelectionActivity extends Activity {
}
