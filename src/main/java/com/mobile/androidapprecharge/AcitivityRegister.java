/*
 * Collects name, mobile number, email and password and sends them to register.aspx through
 * FormActivity.send, which shows the server's message and closes the form on success.
 */
package com.mobile.androidapprecharge;

import android.os.Bundle;

import com.sstrcmoneyne.app.R;

/** Opens an account; the mobile number is its user name. */
public class AcitivityRegister extends FormActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("Register");
        findViewById(R.id.bttnSubmit).setOnClickListener(v -> {
            String name = requireText(R.id.etName, "Please enter name");
            // Each field is read only when the one before it was filled, so only the first empty
            // field (in the order name, mobile, email, password) gets its error, and nothing is
            // sent until all four are present.
            String mobile = name == null ? null : requireText(R.id.etMobile, "Please enter mobile number");
            String email = mobile == null ? null : requireText(R.id.etEmail, "Please enter email");
            String password = email == null ? null : requireText(R.id.etPassword, "Please enter password");
            if (password != null) {
                send("register.aspx", "Name", name, "Mobile", mobile, "Email", email, "Password", password);
            }
        });
    }
}
