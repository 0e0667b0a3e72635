package com.torritra.application;

import android.app.Application;

import com.torritra.R;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The app's Application: holds the one chat socket, made from the server_url setting.
 */
public class ChatApplication extends Application {

    private Socket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            socket = IO.socket(getString(R.string.server_url));
        } catch (URISyntaxException e) {
            throw new IllegalStateException("server_url is not a URL", e);
        }
    }

    public Socket getSocket() {
        return socket;
    }
}
