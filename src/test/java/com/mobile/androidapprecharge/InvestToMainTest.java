/*
 * Checks the investment-to-main screen: the two layouts its status request can produce, a transfer
 * and the balances it changes, the PIN rejection, the field checks and the dashboard's buttons.
 * Users 9000000001 and 9000000003 differ in whether the transfer is allowed yet.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sstrcmoneyne.app.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InvestToMainTest extends ServerTestBase {

    private static ActivityInvestToMain open(Dashboard dashboard) {
        dashboard.findViewById(R.id.bttnInvestToMain).performClick();
        ActivityInvestToMain screen = next(ActivityInvestToMain.class);
        // The status answer either fills the investment balance or shows the message card, so the
        // wait ends on whichever happens first.
        waitFor(() -> text(screen, R.id.investment_bal).length() > 0 || screen.findViewById(R.id.tv_header).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types both fields and taps send, so each test only chooses the amount and the PIN.
     */
    private static void send(ActivityInvestToMain screen, String amount, String pin) {
        type(screen, R.id.Amount, amount);
        type(screen, R.id.etPIN, pin);
        screen.findViewById(R.id.bttnSend).performClick();
    }

    @Test
    public void statusShowsTheFormOrTheMessageCard() {
        ActivityInvestToMain allowed = open(logIn("9000000001", "pass123"));
        assertEquals(View.VISIBLE, allowed.findViewById(R.id.lin_trasaction).getVisibility());
        assertEquals(View.GONE, allowed.findViewById(R.id.tv_header).getVisibility());
        // User 9000000001 starts with 5000.00 invested and 1500.00 main, the numbers the transfer
        // test below works from.
        assertEquals("5000.00", text(allowed, R.id.investment_bal));
        assertEquals("₹ 1500.00", text(allowed, R.id.tvMain));

        // User 9000000003 is not yet allowed, so the form is hidden and the card shows the
        // server's reason.
        ActivityInvestToMain notYet = open(logIn("9000000003", "pass789"));
        assertEquals(View.GONE, notYet.findViewById(R.id.lin_trasaction).getVisibility());
        assertEquals(View.VISIBLE, notYet.findViewById(R.id.tv_header).getVisibility());
        assertEquals("Your investment can move to main 30 days after it was made", text(notYet, R.id.tv_current));
    }

    @Test
    public void transferMovesTheAmountAndIsListedInTheInvestmentReport() {
        Dashboard dashboard = logIn("9000000001", "pass123");
        ActivityInvestToMain screen = open(dashboard);
        send(screen, "1200", "1234");
        assertEquals("1200.00 moved to your main balance", dialogMessage());
        // Moving 1200 from 5000.00 invested and 1500.00 main gives 2700.00 main (1500 + 1200) and
        // 3800.00 invested (5000 − 1200).
        assertEquals("₹ 2700.00", text(screen, R.id.tvMain));
        assertEquals("₹ 3800.00", text(screen, R.id.tvAePS));
        // Both fields are cleared after a successful transfer, so a second tap cannot resend the
        // same amount.
        assertEquals("", text(screen, R.id.Amount));
        assertEquals("", text(screen, R.id.etPIN));

        // Reopening reloads the status from the server, so the 3800.00 here shows that the
        // transfer was stored, not just drawn on the first screen.
        ActivityInvestToMain reopened = open(dashboard);
        assertEquals("3800.00", text(reopened, R.id.investment_bal));
        assertEquals("₹ 2700.00", text(reopened, R.id.tvMain));
        assertEquals("₹ 3800.00", text(reopened, R.id.tvAePS));

        dashboard.findViewById(R.id.bttnInvestmentReport).performClick();
        ActivityInvestmnetAccountReport report = next(ActivityInvestmnetAccountReport.class);
        TableLayout table = report.findViewById(R.id.table);
        // Two children are the header row plus the single entry this transfer made.
        waitFor(() -> table.getChildCount() == 2);
        TableRow row = (TableRow) table.getChildAt(1);
        assertEquals("1200.00", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals("INVESTMENT TO MAIN", ((TextView) row.getChildAt(4)).getText().toString());
        // The entry's date column uses dd-MM-yyyy and must be today's date.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), ((TextView) row.getChildAt(5)).getText().toString());
    }

    @Test
    public void wrongPinShowsTheServersMessage() {
        ActivityInvestToMain screen = open(logIn("9000000001", "pass123"));
        send(screen, "100", "9999");
        assertEquals("Invalid PIN", dialogMessage());
        // A rejected PIN leaves the main balance at its starting 1500.00.
        assertEquals("₹ 1500.00", text(screen, R.id.tvMain));
    }

    @Test
    public void emptyAmountOrPinSetsItsError() {
        ActivityInvestToMain screen = open(logIn("9000000001", "pass123"));
        send(screen, "", "1234");
        assertEquals("Enter Amount", ((EditText) screen.findViewById(R.id.Amount)).getError().toString());
        send(screen, "100", "");
        assertEquals("Enter PIN.", ((EditText) screen.findViewById(R.id.etPIN)).getError().toString());
        // Neither a loading dialog nor a message dialog may be showing, which shows that no
        // request was sent for either empty field.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dashboardOpensTheThreeScreensAndTheUpArrowClosesThem() {
        Dashboard dashboard = logIn("9000000001", "pass123");
        // The two arrays are paired by index, so button i must open screens[i]; their orders must
        // stay aligned.
        int[] buttons = {R.id.bttnInvestToMain, R.id.bttnDirectIncome, R.id.bttnInvestmentReport};
        Class<?>[] screens = {ActivityInvestToMain.class, ActivityDirectincomeReport.class, ActivityInvestmnetAccountReport.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            Activity screen = next(screens[i].asSubclass(Activity.class));
            // Clicking the up arrow must finish each screen.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }
}
