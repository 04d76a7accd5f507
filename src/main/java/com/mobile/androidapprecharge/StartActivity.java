package com.mobile.androidapprecharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: the Dashboard for a user who ticked "Remember me", else the login screen. */
public class StartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean remembered = "On".equals(prefs.getString("Remember", "Off")) && !prefs.getString("Username", "").isEmpty();
        startActivity(new Intent(this, remembered ? Dashboard.class : ActivityLogin.class));
        finish();
    }
}
