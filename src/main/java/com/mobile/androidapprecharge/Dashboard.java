/*
 * Shows the dashboard with three buttons, each starting one screen on top of it: the
 * investment-to-main transfer, the direct income report or the investment account report.
 */
package com.mobile.androidapprecharge;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sstrcmoneyne.app.R;

/** The screen a login opens: the way to the transfer and the two reports. */
public class Dashboard extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Sets the slide animations used when this screen opens over the previous one.
        overridePendingTransition(R.anim.right_move, R.anim.move_left);
        setTitle("Dashboard - " + getString(R.string.app_name));
        // The dashboard does not finish when a button starts a screen, so back or up on that
        // screen returns here.
        findViewById(R.id.bttnInvestToMain).setOnClickListener(v -> startActivity(new Intent(this, ActivityInvestToMain.class)));
        findViewById(R.id.bttnDirectIncome).setOnClickListener(v -> startActivity(new Intent(this, ActivityDirectincomeReport.class)));
        findViewById(R.id.bttnInvestmentReport).setOnClickListener(v -> startActivity(new Intent(this, ActivityInvestmnetAccountReport.class)));
    }
}
