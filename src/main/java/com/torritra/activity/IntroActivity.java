package com.torritra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torritra.adapter.CustomPageAdapter;
import com.torritra.api.StateCallAPI;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;

/**
 * The launcher screen: the intro pages, shown once the state call for the saved event has
 * answered (and saved its settings, which Skip follows). A failed call still shows them.
 */
public class IntroActivity extends Activity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        setContentView(viewPager);

        new StateCallAPI(this, "IntroActivity", false, new StateCallAPI.StateCallInterface() {
            @Override
            public void stateCallData(String statusCode, String message, StateCallResponse response) {
                viewPager.setAdapter(new CustomPageAdapter(IntroActivity.this, response));
            }
        }, new GeneralHelper(this).loadPreferences(Utility.EVENT_ID));
    }
}
