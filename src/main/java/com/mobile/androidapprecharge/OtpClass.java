/*
 * Sends the OTP the user types, together with the username and password handed over by the login
 * screen, to otpverify.aspx; a Success answer closes this screen so the user can log in again.
 */
package com.mobile.androidapprecharge;

import android.os.Bundle;

import com.sstrcmoneyne.app.R;

/** Verifies the OTP that a login asked for; once verified, the user logs in again. */
public class OtpClass extends FormActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        setTitle("OTP Verification");
        // The credentials come from the extras of the intent that started this screen. They are
        // sent back unchanged with each OTP attempt.
        String username = getIntent().getStringExtra("Username");
        String password = getIntent().getStringExtra("Password");
        findViewById(R.id.bttnSubmit).setOnClickListener(v -> {
            String otp = requireText(R.id.etOtp, "Please enter OTP");
            if (otp != null) {
                // The OTP is checked only for emptiness here; whether it is right is up to the
                // server's answer.
                send("otpverify.aspx", "UserName", username, "Password", password, "Otp", otp);
            }
        });
    }
}
