/*
 * Sends the entered username to forgotpassword.aspx; FormActivity shows the server's message and
 * closes the form when the status is Success.
 */
package com.mobile.androidapprecharge;

import android.os.Bundle;

import com.sstrcmoneyne.app.R;

/** Asks the server to send the user's password. */
public class Forgot extends FormActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        setTitle("Forgot Password");
        findViewById(R.id.bttnSubmit).setOnClickListener(v -> {
            String username = requireText(R.id.etUsername, "Please enter username");
            if (username != null) {
                // The username goes out as the UserName query parameter.
                send("forgotpassword.aspx", "UserName", username);
            }
        });
    }
}
