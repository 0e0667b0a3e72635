/*
 * Sends one POST per constructor call and delivers the parsed answer through StateCallInterface.
 * The request body is built on the calling thread from preferences, the network work runs on a new
 * thread, and the result is posted to the main looper. There the event settings are saved before
 * the callback runs. Success and failure both end in a callback.
 */
package com.torritra.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The state call: asks the server for an event's data with the saved api key, organiser and
 * access token. It runs off the main thread and answers on it. On status "200" the event settings
 * are saved first; a request that fails or an answer that can't be read is answered with
 * FAILED_STATUS and the error's message.
 */
public class StateCallAPI {

    /**
     * Reported when the request or the parsing fails locally, so callers test one status string
     * for every outcome.
     */
    private static final String FAILED_STATUS = "500";

    public interface StateCallInterface {
        void stateCallData(String statusCode, String message, StateCallResponse response);
    }

    /**
     * @param caller     the screen that asks, for the log
     * @param showLoader kept for the callers' signature; callers show their own loader
     */
    public StateCallAPI(Context context, String caller, boolean showLoader, final StateCallInterface stateCallInterface, String eventId) {
        final GeneralHelper generalHelper = new GeneralHelper(context);
        final String url = context.getString(R.string.server_url) + "/api/state_call";
        // Preferences are read here, on the caller's thread, so the request carries the values
        // saved at the moment of the call; a missing one is sent as "".
        final JsonObject body = new JsonObject();
        body.addProperty("event_id", eventId);
        body.addProperty("api_key", generalHelper.loadPreferences(Utility.API_KEY));
        body.addProperty("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
        body.addProperty("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
        generalHelper.printLog("StateCallAPI", caller + " asks for event " + eventId);
        // Posting through a main-looper handler puts the callback on the main thread whatever
        // thread the call came from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {
                StateCallResponse response = null;
                String status;
                String message;
                try {
                    // An error body is parsed like a success, so a body that carries its own
                    // status reaches the callback with that status even when the HTTP code was 400
                    // or more.
                    response = new Gson().fromJson(post(url, body.toString()), StateCallResponse.class);
                    // An empty body parses to null; that case and a body without a status both go
                    // to the failure path.
                    if (response == null || response.getStatus() == null) {
                        throw new IllegalStateException("The state call's answer has no status");
                    }
                    status = response.getStatus();
                    message = response.getMessage();
                } catch (Exception e) {
                    status = FAILED_STATUS;
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null on.
                    message = String.valueOf(e.getMessage());
                }
                final StateCallResponse finalResponse = response;
                final String finalStatus = status;
                final String finalMessage = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Saving before the callback means a caller that reads these preferences
                        // inside it already sees the new event's values; a "200" without data
                        // skips saving but still calls back.
                        if ("200".equals(finalStatus) && finalResponse.getData() != null) {
                            StateCallResponse.Data data = finalResponse.getData();
                            save(generalHelper, Utility.IS_SHOW_CONSENT_SETTING, data.getIsShowConsentSetting());
                            save(generalHelper, Utility.IS_LOGIN_COMPULSORY, data.getIsLoginCompulsory());
                            save(generalHelper, Utility.DEFAULT_PHONE_CODE_COUNTRY, data.getDefaultPhoneCodeCountry());
                            save(generalHelper, Utility.EVENT_LOGO_MAIN, data.getEventLogo());
                            save(generalHelper, Utility.EVENT_COLOR_MAIN, data.getEventColor());
                        }
                        stateCallInterface.stateCallData(finalStatus, finalMessage, finalResponse);
                    }
                });
            }
        }).start();
    }

    private static void save(GeneralHelper generalHelper, String key, String value) {
        // null is stored as "", so a cleared setting reads the same as one never saved.
        generalHelper.savePreferences(key, value == null ? "" : value);
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each give up after 10 seconds, and that ends in the failure
            // path.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(json.getBytes(StandardCharsets.UTF_8));
            outputStream.close();
            // For codes of 400 or more the body is in the error stream, not the input stream.
            InputStream inputStream = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                answer.write(buffer, 0, read);
            }
            inputStream.close();
            return answer.toString("UTF-8");
        } finally {
            // Disconnecting in finally releases the connection even when writing or reading
            // throws.
            connection.disconnect();
        }
    }
}
