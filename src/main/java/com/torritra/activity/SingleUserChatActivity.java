package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of a one-to-one chat, opened with its extras. Its content is not part of this app slice.
 */
public class SingleUserChatActivity extends Activity {
}
