package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of the quiz contests, opened with its extras. Its content is not part of this app slice.
 */
public class QuizContestsActivity extends Activity {
}
