package com.torritra;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the backend stand-in (stubs/server.js) for the tests that need it: installs its npm
 * package from the lock file when missing (its output in target/npm-ci.log), starts it once on
 * the port that the app's server_url names, keeps every line it prints, and stops it when the
 * test JVM exits.
 */
public final class StubServer {

    private static final File STUBS = new File("stubs");
    private static final List<String> LINES = Collections.synchronizedList(new ArrayList<String>());
    private static Process process;

    private StubServer() {
    }

    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        if (!new File(STUBS, "node_modules/socket.io").isDirectory()) {
            // npm gets its own streams: the test JVM's are surefire's channel to Maven.
            File log = new File("target", "npm-ci.log");
            Process install = new ProcessBuilder("npm", "ci", "--no-audit", "--no-fund").directory(STUBS).redirectErrorStream(true).redirectOutput(log).start();
            if (install.waitFor() != 0) {
                throw new IllegalStateException("npm ci in stubs/ failed, its output is in " + log.getAbsolutePath());
            }
        }
        process = new ProcessBuilder("node", "server.js").directory(STUBS).redirectErrorStream(true).start();
        final Process started = process;
        final CountDownLatch listening = new CountDownLatch(1);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader output = new BufferedReader(new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = output.readLine()) != null; ) {
                        LINES.add(line);
                        if (line.contains("\"listening\"")) {
                            listening.countDown();
                        }
                    }
                } catch (Exception ignored) {
                    // the stand-in was stopped
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                started.destroy();
            }
        }));
        if (!listening.await(30, TimeUnit.SECONDS)) {
            throw new IllegalStateException("stubs/server.js did not start: " + lines());
        }
    }

    /** What the stand-in has printed so far, a line each. */
    public static List<String> lines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }
}
