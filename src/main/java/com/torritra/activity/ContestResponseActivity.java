package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of a contest's responses, opened with its extras. Its content is not part of this app slice.
 */
public class ContestResponseActivity extends Activity {
}
