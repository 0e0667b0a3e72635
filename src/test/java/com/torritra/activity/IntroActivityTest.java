/*
 * Tests that the launcher screen shows the intro pages of the saved event and that its skip button
 * opens a screen chosen by that event. launch() saves the event id and API key before building the
 * activity, goes through the package's launch intent, and returns only once the pager has an
 * adapter. pager(), page(), titles() and skip() all read views through that adapter, so they rely
 * on that wait.
 */
package com.torritra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.MainLooper;
import com.torritra.R;
import com.torritra.StubServer;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void startStandIn() throws Exception {
        StubServer.start();
    }

    /** Launches the app (its launcher screen) for the saved event, once the state call has answered. */
    private static IntroActivity launch(String eventId, String apiKey) throws Exception {
        GeneralHelper preferences = new GeneralHelper(RuntimeEnvironment.getApplication());
        preferences.savePreferences(Utility.EVENT_ID, eventId);
        preferences.savePreferences(Utility.API_KEY, apiKey);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.torritra");
        // Checks that the package's launch intent points at IntroActivity, so the test starts the
        // same screen the launcher would.
        assertEquals(IntroActivity.class.getName(), launcher.getComponent().getClassName());
        final IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        // The helpers dereference getAdapter(), so they would throw a NullPointerException if a
        // test used the activity before the adapter is set.
        MainLooper.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager(activity).getAdapter() != null;
            }
        });
        return activity;
    }

    private static ViewPager pager(IntroActivity activity) {
        // Takes the first child of the content frame, so this only works while the pager is the
        // activity's root view.
        return (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View page(IntroActivity activity, int position) {
        // instantiateItem builds the page view for any position without scrolling the pager; it
        // returns Object, so the result is cast to View.
        return (View) pager(activity).getAdapter().instantiateItem(pager(activity), position);
    }

    private static List<String> titles(IntroActivity activity) {
        List<String> titles = new ArrayList<>();
        // The loop bound comes from the adapter, so titles() lists every page, and the first test
        // fails if there are more or fewer than four.
        for (int i = 0; i < pager(activity).getAdapter().getCount(); i++) {
            titles.add(((TextView) page(activity, i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static String skip(IntroActivity activity) {
        // The skip button is looked up on page index 2, the third page; getNextStartedActivity()
        // returns the intent the click started.
        page(activity, 2).findViewById(R.id.tvSkip).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsFourPagesAndSkipsToTheTerms() throws Exception {
        IntroActivity activity = launch("101", "key-101");
        assertEquals(Arrays.asList(activity.getString(R.string.intro_title_1), activity.getString(R.string.intro_title_2),
                activity.getString(R.string.intro_title_3), activity.getString(R.string.intro_title_4)), titles(activity));

        assertEquals(TermsAndConditionsActivity.class.getName(), skip(activity));
        // Event 101 finishes the intro on skip, while event 102 below leaves it running.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipFollowsTheEventSettings() throws Exception {
        IntroActivity loginFirst = launch("102", "key-102");
        assertEquals(LoginActivity.class.getName(), skip(loginFirst));
        assertFalse(loginFirst.isFinishing());

        IntroActivity openDay = launch("357", "key-357");
        // Event 357's titles are compared with literal strings instead of the app's intro
        // resources.
        assertEquals(Arrays.asList("Stay updated", "Connect", "Event schedule", "Get alerts"), titles(openDay));
        assertEquals(MainActivityWithSidePanel.class.getName(), skip(openDay));
    }
}
