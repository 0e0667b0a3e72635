package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of the login, opened with its extras. Its content is not part of this app slice.
 */
public class LoginActivity extends Activity {
}
