package com.torritra.activity;

import android.app.Activity;

/**
 * The screen of a contest's leaderboard, opened with its extras. Its content is not part of this app slice.
 */
public class LeaderBoardActivity extends Activity {
}
