/*
 * Asks the user to confirm moving to another event, then opens the screen a notification points
 * at. onCreate copies intent extras into string fields and opens a confirmation dialog. PROCEED
 * saves the new event id, organizer id and key to preferences, reconnects the shared application
 * socket, shows a blocking loader and starts a state call. When that call reports 200, a delayed
 * runnable dismisses the loader, starts a screen chosen by the type field and finishes. CANCEL
 * just finishes, while a failed call only dismisses the loader and leaves this screen open.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.torritra.R;
import com.torritra.api.StateCallAPI;
import com.torritra.application.ChatApplication;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderStateCallDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.statecall.StateCallResponse;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForDialog extends Activity {

    /**
     * Each extra-backed field starts as an empty string and is replaced only by a non-empty extra,
     * so none of them is null after onCreate. An absent or empty extra leaves the empty default in
     * place.
     */
    private String title = "";
    private String messageBody = "";
    private String screen = "";
    private String type = "";
    private String tab = "";
    private String id = "";
    private String targetId = "";
    private String feedType = "";
    private String firstName = "";
    private String lastName = "";
    private String profileimage = "";
    private String event_id = "";
    private String event_key = "";
    private String event_color = "";
    private String contest_name = "";
    private String contest_type = "";
    private String end_milli = "";
    private String start_milli = "";
    private String show_winner_animation = "";
    private String notificationCallForFinishCall = "";
    /**
     * Created in onCreate and used for the dialog and every preference read and write, including
     * those made later from the socket listeners.
     */
    private GeneralHelper generalHelper;
    /**
     * The application's shared socket, taken from ChatApplication rather than created here, so
     * connecting or disconnecting it affects the whole app.
     */
    private Socket socket;
    /**
     * Assigned only when PROCEED is pressed, so it is null until the user confirms.
     */
    private LoaderStateCallDialog loaderDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_for_dialog);
        ChatApplication app = (ChatApplication) getApplication();
        // The socket must be fetched before the dialog opens because both onPositiveClick and
        // onDestroy use it.
        socket = app.getSocket();

        generalHelper = new GeneralHelper(this);

        // Without extras, every field keeps its empty default, so type stays empty and no branch
        // of the routing later matches.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("screen_from")) {
                // Checking the defaulted value first means a key that is present but holds an
                // empty string does not overwrite the field.
                if (!getIntent().getExtras().getString("screen_from", "").isEmpty()) {
                    screen = getIntent().getExtras().getString("screen_from");
                }
            }
            if (getIntent().getExtras().containsKey("posttype")) {
                if (!getIntent().getExtras().getString("posttype", "").isEmpty()) {
                    type = getIntent().getExtras().getString("posttype");
                }
            }
            if (getIntent().getExtras().containsKey("feedId")) {
                if (!getIntent().getExtras().getString("feedId", "").isEmpty()) {
                    id = getIntent().getExtras().getString("feedId");
                }
            }
            if (getIntent().getExtras().containsKey("targetId")) {
                if (!getIntent().getExtras().getString("targetId", "").isEmpty()) {
                    targetId = getIntent().getExtras().getString("targetId");
                }
            }

            // The type key is read after posttype, so it wins when both are present; for example,
            // posttype "1" with type "5" leaves type as "5" and routes to the chat screen.
            if (getIntent().getExtras().containsKey("type")) {
                if (!getIntent().getExtras().getString("type", "").isEmpty()) {
                    type = getIntent().getExtras().getString("type");
                }
            }

            if (getIntent().getExtras().containsKey("tab")) {
                if (!getIntent().getExtras().getString("tab", "").isEmpty()) {
                    tab = getIntent().getExtras().getString("tab");
                }
            }

            // chat_id is read after feedId, so when both are present id holds the chat id.
            if (getIntent().getExtras().containsKey("chat_id")) {
                if (!getIntent().getExtras().getString("chat_id", "").isEmpty()) {
                    id = getIntent().getExtras().getString("chat_id");
                }

            }
            if (getIntent().getExtras().containsKey("firstName")) {
                if (!getIntent().getExtras().getString("firstName", "").isEmpty()) {
                    firstName = getIntent().getExtras().getString("firstName");
                }
            }
            if (getIntent().getExtras().containsKey("lastName")) {
                if (!getIntent().getExtras().getString("lastName", "").isEmpty()) {
                    lastName = getIntent().getExtras().getString("lastName");
                }
            }

            if (getIntent().getExtras().containsKey("thumb")) {
                if (!getIntent().getExtras().getString("thumb", "").isEmpty()) {
                    profileimage = getIntent().getExtras().getString("thumb");
                }
            }
            if (getIntent().getExtras().containsKey("event_key")) {
                if (!getIntent().getExtras().getString("event_key", "").isEmpty()) {
                    event_key = getIntent().getExtras().getString("event_key");
                }
            }
            if (getIntent().getExtras().containsKey("event_id")) {
                if (!getIntent().getExtras().getString("event_id", "").isEmpty()) {
                    event_id = getIntent().getExtras().getString("event_id");
                }
            }
            if (getIntent().getExtras().containsKey("event_color")) {
                if (!getIntent().getExtras().getString("event_color", "").isEmpty()) {
                    event_color = getIntent().getExtras().getString("event_color");
                }
            }
            if (getIntent().getExtras().containsKey("contest_name")) {
                if (!getIntent().getExtras().getString("contest_name", "").isEmpty()) {
                    contest_name = getIntent().getExtras().getString("contest_name");
                }
            }
            if (getIntent().getExtras().containsKey("contest_type")) {
                if (!getIntent().getExtras().getString("contest_type", "").isEmpty()) {
                    contest_type = getIntent().getExtras().getString("contest_type");
                }
            }

            if (getIntent().getExtras().containsKey("end_milli")) {
                if (!getIntent().getExtras().getString("end_milli", "").isEmpty()) {
                    end_milli = getIntent().getExtras().getString("end_milli");
                }
            }
            if (getIntent().getExtras().containsKey("start_milli")) {
                if (!getIntent().getExtras().getString("start_milli", "").isEmpty()) {
                    start_milli = getIntent().getExtras().getString("start_milli");
                }
            }
            if (getIntent().getExtras().containsKey("show_winner_animation")) {
                if (!getIntent().getExtras().getString("show_winner_animation", "").isEmpty()) {
                    show_winner_animation = getIntent().getExtras().getString("show_winner_animation");
                }
            }
            if (getIntent().getExtras().containsKey("notificationCallForFinishCall")) {
                if (!getIntent().getExtras().getString("notificationCallForFinishCall", "").isEmpty()) {
                    notificationCallForFinishCall = getIntent().getExtras().getString("notificationCallForFinishCall");
                }
            }

        }

        String message;
        // The prompt text depends only on the main organizer id: that fixed value gets the wording
        // about exiting the group, and any other value gets the wording about switching.
        if (Utility.ORGANIZER_ID_MAIN.equalsIgnoreCase("119952"))
            message = "You are about to exit your group. Do you wish to proceed?";
        else
            message = "You are about to switch the group. Do you wish to proceed?";
        // Both outcomes come back through the callback: PROCEED runs the whole switch-and-route
        // flow, and CANCEL closes this screen without touching preferences or the socket.
        generalHelper.openAlertDialog(
                ActivityForDialog.this,
                this,
                "Confirmation",
                message,
                "PROCEED",
                "CANCEL",
                new DailogCallBack() {
                    @Override
                    public void onPositiveClick() {
                        // The socket is torn down only if it is already connected; otherwise the
                        // code goes straight to saving preferences and connecting.
                        if(socket.connected()) {
                            socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
                            socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
                            socket.disconnect();
                        }

                        // These three writes must come before connect and before the loader is
                        // built, because the connect payload and the loader arguments read the
                        // values back from preferences.
                        generalHelper.savePreferences(Utility.EVENT_ID, event_id);
                        generalHelper.savePreferences(Utility.ORGANIZER_ID, Utility.ORGANIZER_ID_MAIN);
                        generalHelper.savePreferences(Utility.API_KEY, event_key);

                        // onConnect stays on the app's socket until this screen is destroyed.
                        socket.on(Socket.EVENT_CONNECT, onConnect);
                        // Connecting after the saves lets onConnect send the new event id,
                        // organizer id and key in its community payload.
                        socket.connect();

                        // An empty colour extra is stored as the default "#1d4956", so the
                        // preference always holds a colour after this step.
                        if (event_color.equalsIgnoreCase(""))
                            generalHelper.savePreferences(Utility.EVENT_COLOR, "#1d4956");
                        else
                            generalHelper.savePreferences(Utility.EVENT_COLOR, event_color);
                        System.out.println("Something with main event color -- " + generalHelper.loadPreferences(Utility.EVENT_COLOR_MAIN));

                        // The organizer id and event id are read back from preferences just
                        // written; the logo and main colour come from whatever preferences already
                        // hold.
                        loaderDialog = new LoaderStateCallDialog(ActivityForDialog.this, false, true, generalHelper.loadPreferences(Utility.ORGANIZER_ID), generalHelper.loadPreferences(Utility.EVENT_ID), generalHelper.loadPreferences(Utility.EVENT_LOGO_MAIN), generalHelper.loadPreferences(Utility.EVENT_COLOR));
                        // Not cancelable, so the user cannot dismiss it; only the state-call
                        // result closes it.
                        loaderDialog.setCancelable(false);
                        loaderDialog.show();

                        // The outcome is delivered to stateCallInterface, which either routes
                        // onward or just dismisses the loader.
                        new StateCallAPI(ActivityForDialog.this, "MainActivityWithSidePanel", false, stateCallInterface, generalHelper.loadPreferences(Utility.EVENT_ID));

                    }

                    @Override
                    public void onNegativeClick() {
                        // Leaves without starting any screen and with preferences and socket
                        // unchanged.
                        finish();
                    }
                });


    }

    @Override
    protected void onDestroy() {
        // The socket is the app's and outlives this screen, so the screen's listener goes with it.
        socket.off(Socket.EVENT_CONNECT, onConnect);
        super.onDestroy();
    }

    /**
     * Fires on every connect of the shared socket while registered. It reads all values from
     * preferences at that moment, so it sends the event data saved just before connect.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            System.out.println("Something with socket connected Chat Application");
            // If a put throws, the exception is printed and the partly filled object is still
            // emitted.
            JSONObject object = new JSONObject();
            try {
                object.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                object.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                object.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                object.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                object.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                object.put("device_type", Utility.DEVICE_TYPE);
                // Key names, including any trailing spaces, are sent exactly as written, so
                // editing them changes what the server receives.
                object.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                object.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                object.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                object.put("lat", generalHelper.loadPreferences(Utility.LAT));
                object.put("lng", generalHelper.loadPreferences(Utility.LONG));
                object.put("current_time_stamp ", String.valueOf(System.currentTimeMillis()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit fragment drawer connect -- " + object);
            // Sent under the community event name on the same shared socket that triggered this
            // callback.
            socket.emit("community", object);
        }
    };

    /**
     * Builds the same payload as onConnect from current preferences but emits it as
     * disconnect_user.
     */
    public Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject object = new JSONObject();
            try {
                object.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                object.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                object.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                object.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                object.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                object.put("device_type", Utility.DEVICE_TYPE);
                object.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                object.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                object.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                object.put("lat", generalHelper.loadPreferences(Utility.LAT));
                object.put("lng", generalHelper.loadPreferences(Utility.LONG));
                object.put("current_time_stamp ", String.valueOf(System.currentTimeMillis()));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            System.out.println("Something with socket emit fragment drawer disconnect -- " + object);
            // The emit goes through the shared socket field, the same one whose disconnect this
            // listener is attached to.
            socket.emit("disconnect_user", object);
            System.out.println("Something with socket disconnected Chat Application");
        }
    };

    /**
     * Receives the state-call result. Only a status of exactly "200", ignoring case, leads to
     * routing, and any other code just closes the loader.
     */
    private StateCallAPI.StateCallInterface stateCallInterface = new StateCallAPI.StateCallInterface() {
        @Override
        public void stateCallData(String statusCode, String message, StateCallResponse response) {
            if (statusCode.equalsIgnoreCase("200")) {
                // The static interface is null whenever the main screen has not set it, so the
                // update is skipped rather than throwing.
                if (MainActivityWithSidePanel.updateMainActivityAfterSelectingEventInterface != null) {
                    MainActivityWithSidePanel.updateMainActivityAfterSelectingEventInterface.updateMainActivity("YES", false, type);
                }

                // A Handler created without a Looper argument binds to the current thread's
                // Looper, so this callback must run on a thread that has one.
                final Handler handler = new Handler();
                // The screen switch waits 1500 ms after the main-screen update before dismissing
                // the loader and routing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // loaderDialog is always set before the state call starts, so it is
                        // non-null here.
                        if (loaderDialog.isShowing())
                            loaderDialog.dismiss();

                        // Falls back to the saved colour. For example, with no colour extra, the
                        // field is empty, PROCEED stored "#1d4956", and that value is what is
                        // passed as app_color below.
                        if (event_color == null || event_color.equalsIgnoreCase(""))
                            event_color = generalHelper.loadPreferences(Utility.EVENT_COLOR);

                        // Contest types 8 and 9 pass the contest name and the start and end
                        // values; types 10 and 12 pass contest_type instead, and type 12 also
                        // passes tab.
                        if (type.equalsIgnoreCase("8")) {
                            Intent intent1 = new Intent(ActivityForDialog.this, ContestFeedPostActivity.class);
                            intent1.putExtra("cameFrom", "NotificationScreenPush");
                            intent1.putExtra("id", id);
                            intent1.putExtra("type", "8");
                            intent1.putExtra("contest_name", contest_name);
                            intent1.putExtra("end_milli", end_milli);
                            intent1.putExtra("start_milli", start_milli);
                            intent1.putExtra("show_winner_animation", show_winner_animation);
                            startActivity(intent1);
                        } else if (type.equalsIgnoreCase("9")) {
                            Intent intent1 = new Intent(ActivityForDialog.this, ContestResponseActivity.class);
                            intent1.putExtra("cameFrom", "NotificationScreenPush");
                            intent1.putExtra("id", id);
                            intent1.putExtra("type", "9");
                            intent1.putExtra("contest_name", contest_name);
                            intent1.putExtra("end_milli", end_milli);
                            intent1.putExtra("start_milli", start_milli);
                            intent1.putExtra("show_winner_animation", show_winner_animation);
                            startActivity(intent1);
                        } else if (type.equalsIgnoreCase("10")) {
                            Intent intent1 = new Intent(ActivityForDialog.this, LeaderBoardActivity.class);
                            intent1.putExtra("cameFrom", "NotificationScreenPush");
                            intent1.putExtra("id", id);
                            intent1.putExtra("type", "10");
                            intent1.putExtra("contest_type", contest_type);
                            intent1.putExtra("show_winner_animation", show_winner_animation);
                            startActivity(intent1);
                        } else if (type.equalsIgnoreCase("12")) {
                            Intent intent1 = new Intent(ActivityForDialog.this, QuizContestsActivity.class);
                            intent1.putExtra("cameFrom", "NotificationScreenPush");
                            intent1.putExtra("id", id);
                            intent1.putExtra("type", "12");
                            intent1.putExtra("tab", tab);
                            intent1.putExtra("contest_type", contest_type);
                            intent1.putExtra("show_winner_animation", show_winner_animation);
                            startActivity(intent1);
                        } else if (type.equalsIgnoreCase("7")) {
                            // Type 7 opens the schedule screen with the event identifiers and
                            // colour. The notificationCallForFinishCall value is passed both as an
                            // extra and as the intent action.
                            Intent intent = new Intent(ActivityForDialog.this, ScheduleInfoActivity.class);
                            intent.putExtra("type", "7");
                            intent.putExtra("id", id);
                            intent.putExtra("event_id", event_id);
                            intent.putExtra("event_key", event_key);
                            intent.putExtra("app_color", event_color);
                            intent.putExtra("cameFrom", "NotificationScreenPush");
                            intent.putExtra("notificationCallForFinishCall", notificationCallForFinishCall);
                            intent.setAction(notificationCallForFinishCall);
                            startActivity(intent);
                        } else if (type.equalsIgnoreCase("3")) {
                            // Types 3, 4 and 6 reopen the main screen with the lowercase camefrom
                            // key. Types 3 and 4 pass tab, and type 6 does not.
                            Intent intent = new Intent(ActivityForDialog.this, MainActivityWithSidePanel.class);
                            intent.putExtra("type", "3");
                            intent.putExtra("event_id", event_id);
                            intent.putExtra("event_key", event_key);
                            intent.putExtra("app_color", event_color);
                            intent.putExtra("camefrom", "ActivityForDialog");
                            intent.putExtra("tab", tab);
                            intent.putExtra("notificationCallForFinishCall", notificationCallForFinishCall);
                            intent.setAction(notificationCallForFinishCall);
                            startActivity(intent);
                        } else if (type.equalsIgnoreCase("4")) {
                            Intent intent = new Intent(ActivityForDialog.this, MainActivityWithSidePanel.class);
                            intent.putExtra("type", "4");
                            intent.putExtra("event_id", event_id);
                            intent.putExtra("event_key", event_key);
                            intent.putExtra("app_color", event_color);
                            intent.putExtra("camefrom", "ActivityForDialog");
                            intent.putExtra("tab", tab);
                            intent.putExtra("notificationCallForFinishCall", notificationCallForFinishCall);
                            intent.setAction(notificationCallForFinishCall);
                            startActivity(intent);
                        } else if (type.equalsIgnoreCase("6")) {
                            Intent intent = new Intent(ActivityForDialog.this, MainActivityWithSidePanel.class);
                            intent.putExtra("type", "6");
                            intent.putExtra("event_id", event_id);
                            intent.putExtra("event_key", event_key);
                            intent.putExtra("app_color", event_color);
                            intent.putExtra("camefrom", "ActivityForDialog");
                            intent.putExtra("notificationCallForFinishCall", notificationCallForFinishCall);
                            intent.setAction(notificationCallForFinishCall);
                            startActivity(intent);
                        } else if (type.equalsIgnoreCase("5")) {
                            // The chat screen gets id under chat_id. That id came from chat_id, or
                            // from feedId when chat_id was absent or empty.
                            Intent openScreenIntent = new Intent(ActivityForDialog.this, SingleUserChatActivity.class);

                            openScreenIntent.putExtra("type", "5");
                            openScreenIntent.putExtra("chat_id", id);
                            openScreenIntent.putExtra("firstName", firstName);
                            openScreenIntent.putExtra("lastName", lastName);
                            openScreenIntent.putExtra("thumb", profileimage);
                            openScreenIntent.putExtra("targetId", targetId);
                            openScreenIntent.putExtra("event_id", event_id);
                            openScreenIntent.putExtra("event_key", event_key);
                            openScreenIntent.putExtra("app_color", event_color);
                            openScreenIntent.putExtra("notificationCallForFinishCall", notificationCallForFinishCall);
                            openScreenIntent.setAction(notificationCallForFinishCall);
                            startActivity(openScreenIntent);
                        } else if (type.equalsIgnoreCase("1")) {
                            // For type 1, posttype is filled from feedType, which no extra read in
                            // onCreate ever sets.
                            Intent intent = new Intent(ActivityForDialog.this, FeedPostInfoActivity.class);
                            intent.putExtra("screen_from", "notification_list");
                            intent.putExtra("posttype", feedType);
                            intent.putExtra("feedId", id);
                            intent.putExtra("event_id", event_id);
                            intent.putExtra("event_key", event_key);
                            intent.putExtra("app_color", event_color);
                            intent.putExtra("notificationCallForFinishCall", notificationCallForFinishCall);
                            intent.setAction(notificationCallForFinishCall);
                            startActivity(intent);
                        }

                        // Runs for every type, including types that match no branch, so after a
                        // 200 result this screen always closes and may start nothing.
                        finish();
                    }
                }, 1500);
            } else {
                // On a non-200 result, the loader is closed but this screen stays open. The saved
                // preferences and the reconnected socket stay as PROCEED left them.
                if (loaderDialog.isShowing())
                    loaderDialog.dismiss();
            }
        }
    };
}
