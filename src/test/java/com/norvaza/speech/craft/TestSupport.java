/*
 * Sets up and drives the world the app runs in during tests. server must come first: the network
 * helpers reach the API through it, and it publishes the chosen address in api.host. call,
 * register, login and newUser create accounts and server state over plain HTTP. idleUntil and
 * settle pump the main looper while answers arrive, startNext builds the next activity the app
 * asked for, and texts reads what a screen shows. serveFiles adds the stored files on ports 80 and
 * 443, the latter with a TLS key made on the spot.
 */
package com.norvaza.speech.craft;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.stub.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start run: one replacement server for the whole JVM (the app's
 * HttpMethods is a singleton that reads "api.host" once), waiting for answers on the paused
 * main looper, and accounts set up through the server's own endpoints.
 */
public final class TestSupport {
    /**
     * Created on the first server() call and kept from then on; the lock on server() keeps two
     * callers from starting two servers.
     */
    private static ApiServer server;
    /**
     * Starts at a clock-derived value below 50,000,000, so each run begins at a different number
     * and the eight digits of newPhone keep room for many increments.
     */
    private static int phones = (int) (System.nanoTime() % 50000000);

    private TestSupport() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            // Port 0 lets the system choose a free port; its address is published right away for
            // the app and for call.
            server = ApiServer.start(0);
            System.setProperty("api.host", server.baseUrl());
        }
        return server;
    }

    /**
     * Set only after both ports are served, so a failed attempt is repeated in full on the next
     * call.
     */
    private static boolean filesServed;

    /**
     * Serves the stored files also on port 80, and over TLS on port 443, where the app's file host
     * names (mapped to this machine by src/test/resources/hosts) point. Waits while another build on
     * this machine holds them.
     */
    public static synchronized void serveFiles() {
        if (!filesServed) {
            // One three-minute deadline covers both ports together, not each one separately.
            long deadline = System.currentTimeMillis() + 180000;
            serveFilesOn(80, null, deadline);
            serveFilesOn(443, tls(), deadline);
            filesServed = true;
        }
    }

    /** Serves the files on one port, retrying that port alone while another build holds it. */
    private static void serveFilesOn(int port, SSLContext tls, long deadline) {
        while (true) {
            try {
                server().serveFilesOn(port, tls);
                return;
            } catch (IllegalStateException busy) {
                // An IllegalStateException is taken as the port being held elsewhere; once the
                // deadline has passed it is rethrown and fails the caller.
                if (System.currentTimeMillis() > deadline) {
                    throw busy;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * A TLS context with a key for the https file hosts made now with keytool; the key's store also
     * becomes this JVM's trust store, so the app's https downloads from those hosts are trusted.
     */
    private static SSLContext tls() {
        try {
            File keys = File.createTempFile("files", ".p12");
            // Deletes the empty temp file so that keytool creates the store itself instead of
            // trying to read an empty file as a keystore.
            keys.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", keys.getPath(), "-storepass", "secret", "-alias", "files", "-keyalg", "RSA",
                    "-dname", "CN=files.example", "-validity", "2", "-ext",
                    "SAN=dns:www.apk-server.example,dns:www.app-download.example,dns:www.download.example")
                    .inheritIO().start();
            // A nonzero exit means no key was made, and loading the store below could not succeed.
            if (keytool.waitFor() != 0) {
                throw new AssertionError("keytool failed");
            }
            // The JVM reads these properties when its default SSL context is first built, so they
            // take effect only if no default TLS connection was made before.
            System.setProperty("javax.net.ssl.trustStore", keys.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "secret");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, "secret".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(store, "secret".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            // Only key managers are given; the null trust managers and random source leave the
            // defaults in place.
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new app process for the next test: the floating views and the accessibility service are
     * kept in statics, which Robolectric keeps from one test to the next.
     */
    public static void freshProcess() throws Exception {
        // Each pair names a class under the app package and one of its static fields; setting it
        // to null drops what an earlier test left there. A renamed class or field makes forName or
        // getDeclaredField throw.
        for (String[] f : new String[][]{{"widget.WindowViewManager", "mWindowManager"},
                {"widget.WindowViewManager", "currentView"}, {"view.FloatWindowSmallView", "instance"},
                {"view.SpeechMainFloatView", "instance"}, {"service.WFInputService", "mService"},
                {"service.WFInputService", "mForegroundPackage"}}) {
            java.lang.reflect.Field field = Class.forName("com.norvaza.speech.craft." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(Callable<Boolean> condition) {
        // Allows ten seconds. Each pass runs everything queued on the main looper before checking,
        // so a condition that is already true returns after one pass.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not reached in time");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            // Timeouts and assertion failures pass through unwrapped; other exceptions from the
            // condition or the sleep become AssertionError.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending answers arrive for a short while. */
    public static void settle() {
        // A fixed 300 ms of idling with 10 ms pauses, about 30 passes; unlike idleUntil it waits
        // for nothing in particular and never fails, and an interrupt just ends it early.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A new unique phone number. */
    public static synchronized String newPhone() {
        // With phones at 12345 this returns 13900012346: 139 followed by the incremented counter
        // padded to eight digits.
        return "139" + String.format("%08d", ++phones);
    }

    /** Registers an account through the server's code and register endpoints; returns the phone. */
    public static String register(String account, String password) {
        String phone = newPhone();
        // Asks the server to issue a code for the new phone; the answer is ignored because the
        // code is then read from the server directly.
        call("GET", "web/getPhoneValidateCode.cl", "phone", phone, "code_type", "0", "device_id", "d",
                "geetest_challenge", "c", "geetest_validate", "v", "geetest_seccode", "s");
        String code = server().lastCode(phone);
        JsonObject r = call("POST", "web/validateRegister.cl", "company_account", account, "phone", phone,
                "password", password, "rep_password", password, "validateCode", code, "a_type", "0");
        // Any status other than 1 is a refused registration and stops the test, showing the whole
        // answer.
        if (r.get("status").getAsInt() != 1) {
            throw new AssertionError("register failed: " + r);
        }
        return phone;
    }

    /** Logs in through the server and stores user, token and authority as the login screen does. */
    public static LoginResponse login(String account, String password) {
        JsonObject r = call("POST", "client/login.cl", "company_account", account, "password", password, "l_type", "1");
        LoginResponse login = new Gson().fromJson(r.get("data"), LoginResponse.class);
        // Stores the login in the same three places the app reads, so screens started afterwards
        // find a logged-in user.
        UserRepository.getInstance().saveUserInfo(login.user);
        UserRepository.getInstance().saveTokenInfo(login.token);
        UserRepository.getInstance().saveAuthority(login.authority);
        return login;
    }

    /** A registered and logged-in user with a unique account name. */
    public static LoginResponse newUser(String prefix) {
        // For example, prefix sync with a nanoTime ending in 004321 gives sync4321; the password
        // is always secret1.
        String account = prefix + System.nanoTime() % 1000000;
        register(account, "secret1");
        return login(account, "secret1");
    }

    /** A raw call to the server, for setting up state that a test does not exercise. */
    public static JsonObject call(String method, String path, String... params) {
        try {
            StringBuilder q = new StringBuilder();
            // Parameters come as name, value pairs; a trailing name without a value is dropped,
            // and only values are URL-encoded.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (q.length() > 0) q.append('&');
                q.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            // GET sends the pairs in the query string and POST sends them as a form body; a GET
            // with no pairs ends in a bare question mark.
            String url = server().baseUrl() + path + ("GET".equals(method) ? "?" + q : "");
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if ("POST".equals(method)) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(q.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws on an HTTP error status, which surfaces as AssertionError; the
            // \A delimiter reads the whole body as one token.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return new Gson().fromJson(s.useDelimiter("\\A").next(), JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity of the next intent that the app started, as Android would. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component, such as implicit ones for other apps, are printed and
        // skipped, since there is no class here to build for them.
        while (next != null && next.getComponent() == null) {
            System.out.println("   (intent for another app: " + next + ")");
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Null means the app started nothing more, which ends StartRun's loop.
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup runs create, start and resume and makes the window visible, with the intent as
            // the activity's own.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of a view tree. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so GONE and INVISIBLE groups are not descended
        // into.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Blank texts are dropped and the others trimmed; the list follows depth-first order
            // of the tree.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
