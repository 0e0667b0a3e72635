package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of a terms or privacy link in the app, opened with its extras. Its content is not part of this app slice.
 */
public class TermAndConditionsInAppBrowserActivity extends Activity {
}
