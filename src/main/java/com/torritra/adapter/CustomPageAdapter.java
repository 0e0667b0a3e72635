/*
 * Supplies the pages of an intro slider: four pages, each pairing a drawable with a title and a
 * description. The text set is chosen once, in the constructor, from a stored event id. The pager
 * calls instantiateItem to inflate and fill a page by position, and calls destroyItem to remove it
 * again. Each page has a skip label whose click reads stored preferences to decide which screen
 * opens next.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.TermsAndConditionsActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;

public class CustomPageAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * The length of this array is the page count returned by getCount. mTitle and mDescription are
     * indexed by the same position, so each needs at least four entries or instantiateItem throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] mResources = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3, R.drawable.intro_4};

    private LayoutInflater mLayoutInflater;
    private Activity activity;
    private GeneralHelper generalHelper;
    private String[] mTitle, mDescription;
    private Typeface typeface;
    private StateCallResponse stateCallResponse;

    public CustomPageAdapter(Activity activity, StateCallResponse stateCallResponse) {
        this.activity = activity;
        this.stateCallResponse = stateCallResponse;
        if (generalHelper == null) {
            generalHelper = new GeneralHelper(activity);
        }
        // A stored event id of "357" selects the hard-coded event texts. Any other id uses
        // organisation texts, with titles taken from string resources. The call expects
        // loadPreferences to return a non-null string.
        if ((generalHelper.loadPreferences(Utility.EVENT_ID)).equalsIgnoreCase("357")) {
            mTitle = new String[]{"Stay updated", "Connect", "Event schedule", "Get alerts"};
            mDescription = new String[]{"Stay updated: Get live updates and participate in event-related polls and discussions. Receive pictures and videos on the event feed.", "Connect: Connect with other attendees and view attendee profiles.", "Event schedule: Access the event schedule through the app, bookmark sessions, set session reminders and create your individual event agenda on-the-go.", "Get alerts: Receive updates on the event and new materials, with the notifications feature."};
        } else {
            mTitle = new String[]{activity.getString(R.string.intro_title_1), activity.getString(R.string.intro_title_2), activity.getString(R.string.intro_title_3), activity.getString(R.string.intro_title_4)};
            mDescription = new String[]{"Get insights into the organization with the latest organization news and updates.", "Connect and network with fellow members of the organization, set up meetings or chat directly through the app.", "Stay updated with all the past and upcoming events of the organization and filter out the events that you are a part of.", "Receive important updates on the organization, events and interactions in the form of push notifications on the app itself."};

        }
        // The inflater is fetched once here and reused for every page.
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so a reference
        // comparison is enough. The cast expects that key to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view is inflated with attachToRoot false and added to the container explicitly
        // further down, so it is added exactly once.
        View itemView = mLayoutInflater.inflate(R.layout.single_layout_intro, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivIntro);
        imageView.setImageResource(mResources[position]);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
        TextView tvSkip = (TextView) itemView.findViewById(R.id.tvSkip);
        if (generalHelper == null) {
            generalHelper = new GeneralHelper(activity);
        }
        // The typeface is reloaded for each page and applied only to the title and skip label. The
        // description keeps its layout font.
        typeface = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        tvTitle.setTypeface(typeface);
        tvSkip.setTypeface(typeface);

        tvTitle.setText(mTitle[position]);
        tvDescription.setText(mDescription[position]);

        container.addView(itemView);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A consent setting of "1" takes precedence: it opens the terms screen and
                // finishes this activity. Otherwise IS_LOGIN_COMPULSORY equal to "YES", ignoring
                // case, opens login, and any other value opens the main screen. Neither of these
                // two branches finishes this activity.
                if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equalsIgnoreCase("1")) {
                    Intent intent = new Intent(activity, TermsAndConditionsActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, MainActivityWithSidePanel.class);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        // The returned view becomes the key object that isViewFromObject and destroyItem receive.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's view once the pager drops that position from its kept range.
        container.removeView((LinearLayout) object);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
