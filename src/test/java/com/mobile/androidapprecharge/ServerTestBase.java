package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sstrcmoneyne.app.R;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Starts the stand-in server where the app's server_url points, with its data file, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(ServerConfig.getBaseUrl(RuntimeEnvironment.getApplication())).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until done, as the answers of the server arrive. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the activity that the app started last, checking that it is the expected one. */
    static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for a message dialog (my_dialog) and gives its text. */
    static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogText) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogText)).getText().toString();
    }

    static void type(Activity activity, int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
    }

    /** From the launcher, logs in as a user would and gives the Dashboard. */
    static Dashboard logIn(String user, String password) {
        logInOn(openLogin(), user, password);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(Dashboard.class);
    }

    static void logInOn(ActivityLogin login, String user, String password) {
        type(login, R.id.etUsername, user);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.bttnLogin).performClick();
    }

    static ActivityLogin openLogin() {
        Robolectric.buildActivity(StartActivity.class).setup();
        return next(ActivityLogin.class);
    }

    static void dismiss(Dialog dialog) {
        dialog.findViewById(R.id.buttonOk).performClick();
    }
}
