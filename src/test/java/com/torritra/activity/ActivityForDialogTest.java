/*
 * Drives the push confirmation screen under Robolectric against the stub Node server, which is
 * started before each test; the app's socket is disconnected after each one. Every test builds the
 * screen from extras, answers its dialog, and then checks the saved preferences, the next started
 * activity and whether the screen is finishing. The helpers run in a fixed order: start or push,
 * then proceed. Proceed clears the main event colour so that its refill marks the state call's
 * answer.
 */
package com.torritra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.torritra.MainLooper;
import com.torritra.StubServer;
import com.torritra.application.ChatApplication;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActivityForDialogTest {

    /**
     * Used to prepare and read the stored values the screen sets, such as the event id, key and
     * colours.
     */
    private final GeneralHelper preferences = new GeneralHelper(RuntimeEnvironment.getApplication());

    @Before
    public void startStandIn() throws Exception {
        StubServer.start();
    }

    /**
     * Disconnects the application's socket after each test, so the next test starts with it
     * closed.
     */
    @After
    public void closeSocket() {
        ((ChatApplication) RuntimeEnvironment.getApplication()).getSocket().disconnect();
    }

    /** Starts the screen as a push does, with extras given as key, value, key, value... */
    private static ActivityController<ActivityForDialog> start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityForDialog.class);
        // Reads the extras two at a time; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs create, start and resume, so tests can read the confirmation dialog as soon
        // as this returns.
        return Robolectric.buildActivity(ActivityForDialog.class, intent).setup();
    }

    private static ActivityForDialog push(String... extras) {
        return start(extras).get();
    }

    private static AlertDialog confirmation() {
        // Casts the latest dialog Robolectric recorded; if no alert dialog has been shown, this
        // returns null.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** PROCEED, then waits for the state call to answer (the loader is hidden or the route is due). */
    private void proceed() throws Exception {
        // Clears the value first, so a non-empty value later can come only from this proceed's
        // state call, not from an earlier push or test.
        preferences.savePreferences(Utility.EVENT_COLOR_MAIN, "");
        confirmation().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Captured right after the click, so the wait below watches this loader and not a later
        // dialog.
        final Dialog loader = ShadowDialog.getLatestDialog();
        MainLooper.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loader.isShowing() || !preferences.loadPreferences(Utility.EVENT_COLOR_MAIN).isEmpty();
            }
        });
        // Advances the main looper's clock by 1.5 s, so work posted with a delay of up to that
        // long runs before the test looks for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /**
     * Type 7 with chat_id and an action extra: the test expects the event's id, key and colour to
     * be saved and the organizer id reset to main. It also expects a new main screen instance to
     * be registered, a community payload sent to the server, and a ScheduleInfoActivity intent
     * whose extras are renamed (chat_id as id, event_color as app_color).
     */
    @Test
    public void proceedSwitchesTheEventAndOpensThePushScreen() throws Exception {
        // Created first, so the assertNotSame below can tell that the switch replaced the
        // registered main screen.
        MainActivityWithSidePanel mainScreen = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        ActivityForDialog activity = push("type", "7", "event_id", "101", "event_key", "key-101", "event_color", "#0A7E8C",
                "chat_id", "55", "notificationCallForFinishCall", "finish.schedule");
        assertEquals("Confirmation", shadowOf(confirmation()).getTitle().toString());
        proceed();

        assertEquals("101", preferences.loadPreferences(Utility.EVENT_ID));
        assertEquals("key-101", preferences.loadPreferences(Utility.API_KEY));
        assertEquals(Utility.ORGANIZER_ID_MAIN, preferences.loadPreferences(Utility.ORGANIZER_ID));
        assertEquals("#0A7E8C", preferences.loadPreferences(Utility.EVENT_COLOR));
        assertNotSame("the main screen reloaded", mainScreen, MainActivityWithSidePanel.updateMainActivityAfterSelectingEventInterface);
        MainLooper.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A line must carry all three values, so a payload for another event or key does
                // not end the wait.
                for (String line : StubServer.lines()) {
                    if (line.contains("\"event\":\"community\"") && line.contains("\"event_id\":\"101\"") && line.contains("\"api_key\":\"key-101\"")) {
                        return true;
                    }
                }
                return false;
            }
        });

        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleInfoActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("7", route.getStringExtra("type"));
        assertEquals("55", route.getStringExtra("id"));
        assertEquals("101", route.getStringExtra("event_id"));
        assertEquals("key-101", route.getStringExtra("event_key"));
        assertEquals("#0A7E8C", route.getStringExtra("app_color"));
        assertEquals("finish.schedule", route.getAction());
        assertTrue(activity.isFinishing());
    }

    /** The community payloads for event 101 that the stand-in printed from line from on. */
    private static int announcementsOf101(int from) {
        int count = 0;
        // Only lines at index from onward count, which excludes payloads printed by earlier
        // proceeds in the same test; a match needs the event and event id but not the key.
        for (String line : StubServer.lines().subList(from, StubServer.lines().size())) {
            if (line.contains("\"event\":\"community\"") && line.contains("\"event_id\":\"101\"")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aClosedSwitchNoLongerAnnouncesTheDevice() throws Exception {
        // The first switch, to event 357, goes through pause, stop and destroy before the second
        // switch begins.
        ActivityController<ActivityForDialog> first = start("type", "2", "event_id", "357", "event_key", "key-357");
        proceed();
        first.pause().stop().destroy();

        // Marks how much server output exists now, so only later lines are counted.
        final int from = StubServer.lines().size();
        push("type", "2", "event_id", "101", "event_key", "key-101");
        proceed();
        MainLooper.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return announcementsOf101(from) > 0;
            }
        });
        // After the first payload for 101 appears, waits half a second more, so a duplicate, if
        // one is sent, has time to print before the count must equal exactly 1.
        Thread.sleep(500);
        assertEquals(1, announcementsOf101(from));
    }

    @Test
    public void cancelOnlyFinishes() {
        ActivityForDialog activity = push("type", "7", "event_id", "101", "event_key", "key-101");
        // Unlike proceed(), CANCEL is expected to finish the screen without starting anything or
        // saving an event id, which stays the empty string.
        confirmation().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", preferences.loadPreferences(Utility.EVENT_ID));
    }

    @Test
    public void aFailedStateCallHidesTheLoaderAndOpensNothing() throws Exception {
        // Two failures are tested: an event id the server does not know, then a known id with
        // another event's key. In both, the loader must be hidden, nothing started and the screen
        // left open.
        ActivityForDialog unknownEvent = push("type", "7", "event_id", "999", "event_key", "key-101");
        proceed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(unknownEvent).getNextStartedActivity());
        assertFalse(unknownEvent.isFinishing());

        ActivityForDialog wrongKey = push("type", "7", "event_id", "101", "event_key", "key-357");
        proceed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(wrongKey).getNextStartedActivity());
        assertFalse(wrongKey.isFinishing());
    }

    @Test
    public void routesFollowTheTypeAndItsExtras() throws Exception {
        // With no event_color extra, the route still carries app_color #1d4956, along with
        // camefrom and the tab passed through.
        ActivityForDialog noColour = push("type", "3", "tab", "2", "event_id", "357", "event_key", "key-357");
        proceed();
        Intent main = shadowOf(noColour).getNextStartedActivity();
        assertEquals(MainActivityWithSidePanel.class.getName(), main.getComponent().getClassName());
        assertEquals("#1d4956", main.getStringExtra("app_color"));
        assertEquals("ActivityForDialog", main.getStringExtra("camefrom"));
        assertEquals("2", main.getStringExtra("tab"));

        // Type 5 opens the single chat, with chat_id kept under its own name; feedId is sent but
        // not checked.
        ActivityForDialog chat = push("type", "5", "feedId", "f9", "chat_id", "c4", "event_id", "357", "event_key", "key-357");
        proceed();
        Intent singleChat = shadowOf(chat).getNextStartedActivity();
        assertEquals(SingleUserChatActivity.class.getName(), singleChat.getComponent().getClassName());
        assertEquals("c4", singleChat.getStringExtra("chat_id"));

        // Type 2 has no route: nothing is started, yet the screen still finishes.
        ActivityForDialog noRoute = push("type", "2", "event_id", "357", "event_key", "key-357");
        proceed();
        assertNull(shadowOf(noRoute).getNextStartedActivity());
        assertTrue(noRoute.isFinishing());
    }
}
