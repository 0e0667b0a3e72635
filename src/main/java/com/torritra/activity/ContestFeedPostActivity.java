package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of a contest's feed post, opened with its extras. Its content is not part of this app slice.
 */
public class ContestFeedPostActivity extends Activity {
}
