package com.torritra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.api.StateCallAPI;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.reponsemodels.UserProfileField;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile form: the saved event's profile fields, from the state call. The "camefrom" extra
 * picks the adapter's visibility ("EditProfile" when absent); the user's edits land in
 * customFieldsToSends, a separate copy of the fields. A picker's choice comes back through
 * onNewIntent and is written into the row at its position before that row and the rows that
 * follow from it are bound again.
 */
public class EditProfileActivity extends Activity {

    private RecyclerView recyclerView;
    private List<UserProfileField> fields;
    ArrayList<UserProfileField> customFieldsToSends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        final String camefrom = getIntent().getStringExtra("camefrom") == null ? "EditProfile" : getIntent().getStringExtra("camefrom");

        new StateCallAPI(this, "EditProfileActivity", false, new StateCallAPI.StateCallInterface() {
            @Override
            public void stateCallData(String statusCode, String message, StateCallResponse response) {
                if (statusCode.equalsIgnoreCase("200")) {
                    fields = response.getData().getUserProfileFields();
                    Gson gson = new Gson();
                    customFieldsToSends = gson.fromJson(gson.toJson(fields), new TypeToken<ArrayList<UserProfileField>>() {
                    }.getType());
                    recyclerView.setAdapter(new CustomFieldsAdapter(EditProfileActivity.this, EditProfileActivity.this, camefrom, fields, customFieldsToSends));
                } else {
                    Toast.makeText(EditProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }, new GeneralHelper(this).loadPreferences(Utility.EVENT_ID));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int position = intent.getIntExtra("position", -1);
        UserProfileField field = fields.get(position);
        // A phone row ("4") opens the picker for its code and keeps the number typed in it; every
        // other picker sets the row's value.
        if ("4".equals(field.getDefaultFieldId())) {
            field.setPhoneCode(intent.getStringExtra("selectedValue"));
            field.setFieldValue(customFieldsToSends.get(position).getFieldValue());
        } else {
            field.setFieldValue(intent.getStringExtra("selectedValue"));
        }
        // Only the picked row is bound again, and after a country ("9") the state ("10") and city
        // ("11") rows, after a state the city row, so every other row keeps what the user entered.
        // With no focused row the list binds them from the top: country before state before city.
        recyclerView.clearFocus();
        for (int i = 0; i < fields.size(); i++) {
            String follows = fields.get(i).getDefaultFieldId();
            if (i == position || "9".equals(field.getDefaultFieldId()) && ("10".equals(follows) || "11".equals(follows))
                    || "10".equals(field.getDefaultFieldId()) && "11".equals(follows)) {
                recyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }
}
