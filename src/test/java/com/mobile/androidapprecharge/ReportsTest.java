/*
 * Checks both report screens: the types their spinner loads, the rows a search returns for picked
 * dates and a type, and the "No data found" toast when a range is empty. Dates are picked through
 * the screens' own date pickers.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sstrcmoneyne.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportsTest extends ServerTestBase {

    /** Picks a date with the date picker that the field opens, as a user would. */
    private static void pickDate(Activity report, int fieldId, int year, int month, int day) {
        report.findViewById(fieldId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the month given as 1 to 12 is lowered by one.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's listener write the date into the field before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the types and the first report that the screen loads, and gives the types. */
    private static List<String> types(Activity report) {
        Spinner spinner = report.findViewById(R.id.spUsers);
        TableLayout table = report.findViewById(R.id.table);
        // The screen loads the spinner and a first report on its own, so both must arrive before
        // the test touches them.
        waitFor(() -> spinner.getAdapter() != null && table.getChildCount() > 0);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            types.add(spinner.getAdapter().getItem(i).toString());
        }
        return types;
    }

    /** Searches and gives the table's column of that index, a row each, after the header. */
    private static List<String> search(Activity report, int column) {
        // Resetting the toasts means a later "No data found" check can only match this search.
        ShadowToast.reset();
        TableLayout table = report.findViewById(R.id.table);
        // Clearing the table first lets the wait below see the new answer's rows instead of the
        // old ones. This relies on the screen adding at least a header row even when no data comes
        // back.
        table.removeAllViews();
        report.findViewById(R.id.bttnSearch).performClick();
        waitFor(() -> table.getChildCount() > 0);
        List<String> cells = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < table.getChildCount(); i++) {
            cells.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(column)).getText().toString());
        }
        return cells;
    }

    @Test
    public void directIncomeReportShowsTheRowsOfThePickedDatesAndType() {
        logIn("9000000001", "pass123").findViewById(R.id.bttnDirectIncome).performClick();
        ActivityDirectincomeReport report = next(ActivityDirectincomeReport.class);
        assertEquals(List.of("All", "Direct Income", "Level Income"), types(report));

        pickDate(report, R.id.etFrom, 2026, 11, 1);
        // The From and To dates can be picked from the text field or its icon; the tests use both
        // to cover each way in.
        pickDate(report, R.id.imgTo, 2026, 11, 15);
        // 1 to 15 November 2026 holds three entries; column 6 holds their dates.
        assertEquals(List.of("01-11-2026", "02-11-2026", "15-11-2026"), search(report, 6));

        ((Spinner) report.findViewById(R.id.spUsers)).setSelection(2);
        // Index 2 is "Level Income", which leaves one entry of the same range, whose id is in
        // column 7.
        assertEquals(List.of("LI1003"), search(report, 7));

        pickDate(report, R.id.imgFrom, 2026, 11, 16);
        pickDate(report, R.id.etTo, 2026, 11, 30);
        assertEquals(List.of(), search(report, 6));
        // An empty range gives no rows and this toast.
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void investmentAccountReportShowsTheEntriesOfThePickedDates() {
        logIn("9000000001", "pass123").findViewById(R.id.bttnInvestmentReport).performClick();
        ActivityInvestmnetAccountReport report = next(ActivityInvestmnetAccountReport.class);
        assertEquals(List.of("All", "Investment"), types(report));

        pickDate(report, R.id.imgFrom, 2026, 10, 2);
        pickDate(report, R.id.etTo, 2026, 10, 31);
        // 2 to 31 October 2026 holds one investment entry: id IN1002 in column 6 and amount
        // 1000.00 in column 1.
        assertEquals(List.of("IN1002"), search(report, 6));
        assertEquals(List.of("1000.00"), search(report, 1));

        pickDate(report, R.id.imgFrom, 2026, 9, 1);
        pickDate(report, R.id.etTo, 2026, 9, 30);
        // September 2026 holds no entries, so the table has only its header and the toast reports
        // no data.
        assertEquals(List.of(), search(report, 6));
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }
}
