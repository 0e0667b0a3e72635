/*
 * Tests the terms screen of event 101: the consent rows it shows, checkbox visibility, saving each
 * tap, keeping ticks after rows are bound again, and opening a label's link in the in-app browser.
 * The setup saves the event id, API key and colour, builds the activity and waits until its list
 * has an adapter. It then lays the list out 4000 px tall so that all four rows are attached in
 * order and getChildAt(row) matches the adapter position. text(), checkBox() and tap() use that
 * mapping. saved() reads back the JSON array stored under
 * TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND.
 */
package com.torritra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own helper over the same
     * application preferences.
     */
    private final GeneralHelper preferences = new GeneralHelper(RuntimeEnvironment.getApplication());
    private TermsAndConditionsActivity activity;
    private RecyclerView list;

    /** Opens the terms screen of event 101 and waits for its consents. */
    @Before
    public void openTheTermsOfEvent101() throws Exception {
        StubServer.start();
        preferences.savePreferences(Utility.EVENT_ID, "101");
        preferences.savePreferences(Utility.API_KEY, "key-101");
        preferences.savePreferences(Utility.EVENT_COLOR, "#0A7E8C");
        activity = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        // Assumes the RecyclerView is the first child of the content frame.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        MainLooper.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // With this height all rows fit, so none is recycled and child index 0 is the top row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private String text(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvUserConsent)).getText().toString();
    }

    private CheckBox checkBox(int row) {
        return list.getChildAt(row).findViewById(R.id.cbUserConsent);
    }

    private void tap(int row) {
        // The click is made while the checkbox reports isPressed() as true, as it would during a
        // real touch, and the flag is cleared afterwards.
        checkBox(row).setPressed(true);
        checkBox(row).performClick();
        checkBox(row).setPressed(false);
    }

    /** The value last saved for a consent id in TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND. */
    private String saved(String consentId) {
        // Stays null when no element has the key; if several elements have it, the last one wins.
        // For example, [{"9":"NO"},{"9":"YES"}] gives "YES".
        String value = null;
        JsonArray consents = JsonParser.parseString(preferences.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray();
        for (JsonElement consent : consents) {
            if (consent.getAsJsonObject().has(consentId)) {
                value = consent.getAsJsonObject().get(consentId).getAsString();
            }
        }
        return value;
    }

    @Test
    public void showsTheConsentsAndSavesEachTap() {
        assertEquals(4, list.getChildCount());
        assertEquals("I have read the Terms and Conditions and the Privacy Policy. (Required)", text(1));
        assertEquals("I accept the Privacy Policy.", text(2));

        // Row 2 holds consent id 9: the first tap stores "YES" and the second stores "NO".
        tap(2);
        assertTrue(checkBox(2).isChecked());
        assertEquals("YES", saved("9"));
        tap(2);
        assertEquals("NO", saved("9"));
    }

    /**
     * The list is made two rows high, without a cache of rows scrolled off, and scrolled down and
     * up, so its rows are bound again in each other's holders.
     */
    @Test
    public void aTickSurvivesTheRowsBeingBoundAgain() {
        tap(3);
        // With no view cache, rows scrolled off go to the recycled pool and must be bound again,
        // so a holder can receive another row's data.
        list.setItemViewCacheSize(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 60);
        // Each scroll of 1000 px is clamped to the content, so this goes to the bottom and back to
        // the top twice.
        for (int dy : new int[]{1000, -1000, 1000, -1000}) {
            list.scrollBy(0, dy);
        }
        // Restores the full-height layout so that the four rows are again children 0 to 3 in
        // adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Only row 3 may be ticked, so the tick did not move into a reused holder and was not lost
        // on rebinding.
        assertEquals(Arrays.asList(false, false, false, true), Arrays.asList(checkBox(0).isChecked(), checkBox(1).isChecked(), checkBox(2).isChecked(), checkBox(3).isChecked()));

        // Row 3 was checked, so these taps store "NO" and then "YES" for consent id 10.
        tap(3);
        tap(3);
        assertEquals("YES", saved("10"));
        // The stored array must still have exactly four entries after three taps on row 3, so a
        // new entry added on each tap would fail this check.
        assertEquals(4, JsonParser.parseString(preferences.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray().size());
    }

    @Test
    public void rowsFollowTheirTypeAndCompulsion() {
        assertEquals("By using the app you accept the Terms and Conditions.", text(0));
        // Row 0 is a notice whose checkbox is hidden, while the required row 1 shows its checkbox.
        assertEquals(View.GONE, checkBox(0).getVisibility());
        assertEquals(View.VISIBLE, checkBox(1).getVisibility());
        assertEquals("Send me news about the organization's events.", text(3));
    }

    @Test
    public void aLabelOpensItsLinkInTheApp() {
        Spanned consent = (Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.tvUserConsent)).getText();
        ClickableSpan[] links = consent.getSpans(0, consent.length(), ClickableSpan.class);
        // The label of row 1 must carry two clickable spans; the second one must cover exactly
        // "Privacy Policy".
        assertEquals(2, links.length);
        assertEquals("Privacy Policy", consent.subSequence(consent.getSpanStart(links[1]), consent.getSpanEnd(links[1])).toString());

        // Calls the span's onClick directly instead of simulating a touch; the intent it starts
        // must carry the "title" and "link" extras.
        links[1].onClick(list.getChildAt(1));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermAndConditionsInAppBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("Privacy Policy", browser.getStringExtra("title"));
        assertEquals("https://example.org/privacy", browser.getStringExtra("link"));

        // Builds the browser from the captured intent to check that it reads those extras: the
        // title becomes the activity title and the link is loaded in the WebView that is the root
        // of its content.
        TermAndConditionsInAppBrowserActivity page = Robolectric.buildActivity(TermAndConditionsInAppBrowserActivity.class, browser).setup().get();
        assertEquals("Privacy Policy", page.getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/privacy", shadowOf(webView).getLastLoadedUrl());
    }
}
