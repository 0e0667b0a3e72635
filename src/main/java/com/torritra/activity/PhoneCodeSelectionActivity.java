package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of the pick of a phone code, opened with its extras. Its content is not part of this app slice.
 */
public class PhoneCodeSelectionActivity extends Activity {
}
