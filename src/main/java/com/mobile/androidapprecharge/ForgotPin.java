/*
 * Sends the username and password to forgotpin.aspx so the server can send the PIN; the message
 * dialog closes the form on success.
 */
package com.mobile.androidapprecharge;

import android.os.Bundle;

import com.sstrcmoneyne.app.R;

/** Asks the server to send the user's transaction PIN. */
public class ForgotPin extends FormActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pin);
        setTitle("Forgot PIN");
        findViewById(R.id.bttnSubmit).setOnClickListener(v -> {
            String username = requireText(R.id.etUsername, "Please enter username");
            // The password is checked only when the username was given, so at most one field shows
            // an error per click.
            String password = username == null ? null : requireText(R.id.etPassword, "Please enter password");
            if (password != null) {
                send("forgotpin.aspx", "UserName", username, "Password", password);
            }
        });
    }
}
