package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of a feed post, opened with its extras. Its content is not part of this app slice.
 */
public class FeedPostInfoActivity extends Activity {
}
