package com.online.psacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the job tests share: the backend replacement, the main looper, and the app's own log-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    /** The student that stubs/backend/data.json holds. */
    protected static final String EMAIL = "student@academy.example";
    protected static final String PASSWORD = "secret123";

    /** Each address that the app's connections open: HttpURLConnection asks the cookie handler before every request. */
    protected static final List<URI> OPENED = new CopyOnWriteArrayList<>();

    /** Paths (such as "/api/GetVideos") whose requests fail as they do with no network, for the error paths. */
    protected static final Set<String> UNREACHABLE = ConcurrentHashMap.newKeySet();

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendProcess.start();
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
                OPENED.add(uri);
                if (UNREACHABLE.contains(uri.getPath())) {
                    throw new IOException("network is unreachable");
                }
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) throws IOException {
            }
        });
    }

    @Before
    public void forgetOpened() {
        OPENED.clear();
        UNREACHABLE.clear();
    }

    /** Whatever a job sends, student credentials among it, goes over TLS. */
    @After
    public void nothingSentInClear() {
        for (URI uri : OPENED) {
            assertEquals("sent in clear: " + uri, "https", uri.getScheme());
        }
    }

    /** Runs the main looper, where Volley hands its answers, until the condition holds. */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits for the next activity that the app starts, checks its class, and opens it as the system would. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        until(() -> peekStarted() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Logs in through LoginActivity as the stored student and returns the dashboard it opens. */
    protected static DrawerActivity login() {
        return login(EMAIL, PASSWORD);
    }

    /** Logs in through LoginActivity as the given student and returns the dashboard it opens. */
    protected static DrawerActivity login(String email, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.input_email, email);
        type(login, R.id.input_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return follow(DrawerActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All the text that a view tree shows. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Opens the screen and destroys it without running the looper, so its request is still out: its loading dialog must go with it. */
    protected static void destroyWhileLoading(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> loadingScreen = Robolectric.buildActivity(screen).create().start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        loadingScreen.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    protected static String screen(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }
}
