/*
 * Exercises the three forms reached from the login screen (register, forgot password and forgot
 * PIN) against the test server, checking the field errors, the server messages and that a success
 * closes the register form.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sstrcmoneyne.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FormsTest extends ServerTestBase {

    @Test
    public void registerOpensAnAccountThatLogsIn() {
        openLogin().findViewById(R.id.tvRegisterPremium).performClick();
        AcitivityRegister register = next(AcitivityRegister.class);
        type(register, R.id.etName, "Kiran Rao");
        type(register, R.id.etMobile, "9000000009");
        type(register, R.id.etPassword, "kiran1");
        register.findViewById(R.id.bttnSubmit).performClick();
        // The password is already filled, but email is checked before it, so the error lands on
        // the email field and nothing is sent.
        assertEquals("Please enter email", ((EditText) register.findViewById(R.id.etEmail)).getError().toString());

        type(register, R.id.etEmail, "kiran@example.com");
        register.findViewById(R.id.bttnSubmit).performClick();
        // With all four fields filled, the request reaches the server, and its message appears in
        // the dialog.
        assertEquals("Registration successful, please log in", dialogMessage());
        dismiss(ShadowDialog.getLatestDialog());
        // The status was Success, so OK on the dialog finishes the form.
        assertTrue(register.isFinishing());

        // Logging in with the new mobile number as the username shows that the account was
        // actually created.
        logIn("9000000009", "kiran1");
    }

    @Test
    public void forgotPasswordSendsIt() {
        openLogin().findViewById(R.id.tvForgot).performClick();
        Forgot forgot = next(Forgot.class);
        forgot.findViewById(R.id.bttnSubmit).performClick();
        // The empty username stops the request; only the field error appears.
        assertEquals("Please enter username", ((EditText) forgot.findViewById(R.id.etUsername)).getError().toString());

        type(forgot, R.id.etUsername, "9000000001");
        forgot.findViewById(R.id.bttnSubmit).performClick();
        assertEquals("Your password has been sent to your registered mobile number", dialogMessage());
    }

    @Test
    public void forgotPinSendsIt() {
        openLogin().findViewById(R.id.tvForhotPin).performClick();
        ForgotPin forgotPin = next(ForgotPin.class);
        type(forgotPin, R.id.etUsername, "9000000001");
        type(forgotPin, R.id.etPassword, "pass123");
        forgotPin.findViewById(R.id.bttnSubmit).performClick();
        assertEquals("Your PIN has been sent to your registered mobile number", dialogMessage());
    }
}
