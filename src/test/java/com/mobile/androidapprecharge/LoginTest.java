/*
 * Checks the login screen against the test server: a good login with the values it saves, a wrong
 * password, empty fields and no server at all. It also covers the OTP path and a remembered user
 * starting on the dashboard. The last tests cover the password eye, the policy links and the
 * in-app update flow. Users 9000000001 and 9000000002 differ in that the second must pass an OTP
 * first.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.sstrcmoneyne.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

    /**
     * The same preferences file that StartActivity reads, so the tests can see what the login
     * saved.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void goodLoginSavesTheAccountAndOpensDashboard() {
        ActivityLogin login = openLogin();
        logInOn(login, "9000000001", "pass123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent dashboard = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("12", dashboard.getStringExtra("success"));
        // The login screen finishes itself after opening the dashboard, so back from the dashboard
        // does not return to it.
        assertTrue(login.isFinishing());
        assertEquals("9000000001", prefs().getString("Username", null));
        assertEquals("pass123", prefs().getString("Password", null));
        assertEquals("1500.00", prefs().getString("Balance", null));
        assertEquals("5000.00", prefs().getString("Balance3", null));
        assertEquals("Asha Verma", prefs().getString("Name", null));
        // The remember box was not ticked, so "Off" is saved, and StartActivity would show the
        // login screen next time.
        assertEquals("Off", prefs().getString("Remember", null));
        // A toast confirms the announcement subscription that follows a successful login.
        waitFor(() -> ShadowToast.showedToast("Announcement subscribed successfully"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        ActivityLogin login = openLogin();
        logInOn(login, "9000000001", "wrong");
        assertEquals("Invalid username or password", dialogMessage());
        // A rejected login opens no other screen; only the server's message is shown.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsSetTheirErrorsAndSendNothing() {
        ActivityLogin login = openLogin();
        login.findViewById(R.id.bttnLogin).performClick();
        // With both fields empty, only the username reports its error, since the password is
        // checked after it.
        assertEquals("Please enter username", ((EditText) login.findViewById(R.id.etUsername)).getError().toString());

        type(login, R.id.etUsername, "9000000001");
        login.findViewById(R.id.bttnLogin).performClick();
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.etPassword)).getError().toString());
        // No dialog of any kind was created, so neither click started a request or its loading
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noAnswerShowsError() {
        // Stopping the server first makes the request fail, and the screen must show its "Error!"
        // toast instead of a message dialog.
        server.stop();
        ActivityLogin login = openLogin();
        logInOn(login, "9000000001", "pass123");
        waitFor(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otpLoginIsVerifiedThenLogsIn() {
        ActivityLogin login = openLogin();
        // Ticking remember first lets the test check that the choice travels to the OTP screen as
        // the Remember extra "On".
        login.findViewById(R.id.chkRemember).performClick();
        logInOn(login, "9000000002", "pass456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(login).peekNextStartedActivity();
        assertEquals("9000000002", otpIntent.getStringExtra("Username"));
        assertEquals("pass456", otpIntent.getStringExtra("Password"));
        assertEquals("On", otpIntent.getStringExtra("Remember"));
        OtpClass otp = next(OtpClass.class);

        // Picks a code certain to differ from the issued one: if the server issued "000000", it
        // types "111111", otherwise "000000".
        type(otp, R.id.etOtp, "000000".equals(server.issuedOtp("9000000002")) ? "111111" : "000000");
        otp.findViewById(R.id.bttnSubmit).performClick();
        assertEquals("Invalid OTP", dialogMessage());
        dismiss(ShadowDialog.getLatestDialog());
        // A failed verification keeps the OTP screen open for another try.
        assertFalse(otp.isFinishing());

        type(otp, R.id.etOtp, server.issuedOtp("9000000002"));
        otp.findViewById(R.id.bttnSubmit).performClick();
        waitFor(() -> dialogMessage().equals("OTP verified, please log in"));
        dismiss(ShadowDialog.getLatestDialog());
        // A Success status closes the OTP screen, so the user is back on the login screen.
        assertTrue(otp.isFinishing());

        // The same login, tapped again with the fields still filled, now reaches the dashboard
        // because the OTP is verified.
        login.findViewById(R.id.bttnLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Dashboard.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eyeShowsThenHidesThePassword() {
        ActivityLogin login = openLogin();
        EditText password = login.findViewById(R.id.etPassword);
        // The password starts hidden; each eye click switches between hidden and shown.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.imgPassword).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.imgPassword).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void rememberedUserStartsOnDashboard() {
        ActivityLogin login = openLogin();
        login.findViewById(R.id.chkRemember).performClick();
        logInOn(login, "9000000001", "pass123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        assertEquals("On", prefs().getString("Remember", null));

        // StartActivity finds Remember "On" and the non-empty Username "9000000001", so it opens
        // the Dashboard instead of the login screen.
        Robolectric.buildActivity(StartActivity.class).setup();
        next(Dashboard.class);
    }

    @Test
    public void termsAndPrivacyLinksOpenThePolicies() {
        ActivityLogin login = openLogin();
        TextView links = login.findViewById(R.id.tvtandc);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        // Exactly two clickable spans are expected, one each for the Terms of Use and the Privacy
        // Policy, and both must open the policies screen.
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(links);
            ActivityTermAndPrivacy policies = next(ActivityTermAndPrivacy.class);
            assertTrue(shadowOf(policies.getWindow().getDecorView()).innerText().contains("Privacy Policy"));
            // The up arrow must finish the policies screen before the next span is tried.
            shadowOf(policies).clickMenuItem(android.R.id.home);
            assertTrue(policies.isFinishing());
        }
    }

    @Test
    public void updateFlowStartsFailsAndInstalls() {
        // Sets the update availability to 2 for this test only; the finally block sets it back to
        // 1 so later tests are not affected.
        AppUpdateManager.setUpdateAvailability(2);
        try {
            ActivityLogin login = openLogin();
            waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult flow = shadowOf(login).getNextStartedActivityForResult();
            // 530 is the request code the update flow's activity result is matched by.
            assertEquals(530, flow.requestCode);

            shadowOf(login).receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
            // Cancelling the flow must show this toast at once, with no wait.
            assertEquals("Update flow failed!", ShadowToast.getTextOfLatestToast());
            // After the failure, the screen must start the flow again with the same request code
            // 530.
            waitFor(() -> {
                ShadowActivity.IntentForResult newCheck = shadowOf(login).getNextStartedActivityForResult();
                return newCheck != null && newCheck.requestCode == 530;
            });

            AppUpdateManager.reportInstallStatus(4);
            // Each poll removes one started intent, so the loop skips other screens until the one
            // for StartActivity appears.
            waitFor(() -> {
                Intent started = shadowOf(login).getNextStartedActivity();
                return started != null && started.getComponent() != null
                        && started.getComponent().getClassName().equals(StartActivity.class.getName());
            });
        } finally {
            AppUpdateManager.setUpdateAvailability(1);
        }
    }
}
