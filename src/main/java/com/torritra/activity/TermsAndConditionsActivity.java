/*
 * Shows the event's consent list once the state call answers: on status "200" the consents and
 * GDPR labels go to UserConsentAdapter, on any other status the call's message is shown as a toast
 * and the list stays empty.
 */
package com.torritra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.torritra.adapter.UserConsentAdapter;
import com.torritra.api.StateCallAPI;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;

/**
 * The terms screen: the saved event's user consents, from the state call, for the user to accept.
 */
public class TermsAndConditionsActivity extends Activity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);

        // The event id comes from preferences and is "" when none was saved; the callback runs on
        // the main thread, so setting the adapter there is allowed.
        new StateCallAPI(this, "TermsAndConditionsActivity", false, new StateCallAPI.StateCallInterface() {
            @Override
            public void stateCallData(String statusCode, String message, StateCallResponse response) {
                if (statusCode.equalsIgnoreCase("200")) {
                    recyclerView.setAdapter(new UserConsentAdapter(TermsAndConditionsActivity.this, response.getData().getUserConsents(), response.getData().getGdpr()));
                } else {
                    Toast.makeText(TermsAndConditionsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }, new GeneralHelper(this).loadPreferences(Utility.EVENT_ID));
    }
}
