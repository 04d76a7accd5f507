/*
 * Shows a date-ranged income report fetched from the server as XML and draws it as a table built
 * in code. On start it fills both date fields with today, loads the user list into the spinner and
 * requests a first report; the search button requests it again with the chosen dates and user.
 * Both requests build a query URL from the stored Username and Password plus filters, and hand the
 * response text to a FeedTask callback. The callback parses the XML into fields, and then either
 * fills the spinner or clears and redraws the table, hiding the shared progress bar.
 */
package com.mobile.androidapprecharge;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sstrcmoneyne.app.R;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ActivityDirectincomeReport extends AppCompatActivity implements View.OnClickListener {

    // LogCat tag
    private static final String TAG = Rechargehistory.class.getSimpleName();

    /**
     * Filled in step by parseUsers, one entry per Recharge element, so a spinner position indexes
     * both the shown name and the matching UserEntry.
     */
    ArrayList<String> userNames;
    ArrayList<UserEntry> userEntries;
    SharedPreferences prefs;
    /**
     * Both dates are held as dd-MM-yyyy text and sent unchanged in the report URL. onCreate sets
     * them to today before the first loadReport.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * The literal text "null" is what the report request sends while the spinner is on position 0.
     * Otherwise it holds the Id of the selected UserEntry.
     */
    String reportType = "null";
    EditText fromDateEdit;
    EditText toDateEdit;
    ImageButton fromDateButton;
    ImageButton toDateButton;
    Spinner userSpinner;
    Button searchButton;

    /**
     * These eight arrays are parallel: index i in each is one report row, and parseReportRows
     * reallocates all of them together to the same length. The one-element starting values are
     * never drawn, because rows are drawn only after parseReportRows returns "found", and that
     * happens only after it has replaced every array.
     */
    String[] ids = {"1"};
    String[] days = {"1"};
    String[] commissions = {"1"};
    String[] amounts = {"1"};
    String[] costs = {"1"};
    String[] balances = {"1"};
    String[] dates = {"1"};
    String[] refIds = {"1"};

    /**
     * Shared by loadUsers and loadReport. Each shows it after starting its task and hides it in
     * its own onResponse, so whichever response arrives first hides it.
     */
    private ProgressBar progressBar;

    ImageView arrowImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_income_report);

        //Animation motion
        overridePendingTransition(R.anim.right_move, R.anim.move_left);

        setTitle("Direct Income Report");

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        userSpinner = findViewById(R.id.spUsers);
        fromDateEdit = findViewById(R.id.etFrom);
        toDateEdit = findViewById(R.id.etTo);
        arrowImage = findViewById(R.id.imgErrow);
        fromDateButton = findViewById(R.id.imgFrom);
        toDateButton = findViewById(R.id.imgTo);
        searchButton = findViewById(R.id.bttnSearch);
        // myCalendar backs the from date and myCalendar2 the to date. Each listener writes the
        // picked values back into its calendar, so reopening a picker starts on the last chosen
        // date rather than today.
        final Calendar myCalendar = Calendar.getInstance();
        final Calendar myCalendar2 = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Pads to two digits: monthOfYear is zero-based, so 2 becomes "3" and then "03". A
                // day of 5 likewise becomes "05", giving "05-03-" followed by the year.
                String monthString = monthOfYear + 1 + "";
                if (monthString.length() == 1) {
                    monthString = "0" + (monthOfYear + 1);
                }
                String dayString = dayOfMonth + "";
                if (dayString.length() == 1) {
                    dayString = "0" + dayOfMonth;
                }
                String myFormat = dayString + "-" + monthString + "-" + year;
                fromDateEdit.setText(myFormat);
                fromDate = dayString + "-" + monthString + "-" + year;
            }

        };
        // day1, mnt1, day2 and mnt2 are used only for their length, to decide whether a leading
        // zero is needed. The text itself is rebuilt from the calendars below.
        String mnt1 = myCalendar.get(Calendar.MONTH) + 1 + "";
        String day1 = myCalendar.get(Calendar.DAY_OF_MONTH) + "";
        String mnt2 = myCalendar2.get(Calendar.MONTH) + 1 + "";
        String day2 = myCalendar2.get(Calendar.DAY_OF_MONTH) + "";
        // Both calendars still hold the current time here, so the first request covers today to
        // today in the same dd-MM-yyyy form the pickers produce.
        fromDate = (day1.length() == 1 ? "0" + myCalendar.get(Calendar.DAY_OF_MONTH) : "" + myCalendar.get(Calendar.DAY_OF_MONTH)) + "-" + (mnt1.length() == 1 ? "0" + (myCalendar.get(Calendar.MONTH) + 1) : "" + (myCalendar.get(Calendar.MONTH) + 1)) + "-" + myCalendar.get(Calendar.YEAR);
        fromDateEdit.setText(fromDate);
        toDate = (day2.length() == 1 ? "0" + myCalendar2.get(Calendar.DAY_OF_MONTH) : "" + myCalendar2.get(Calendar.DAY_OF_MONTH)) + "-" + (mnt2.length() == 1 ? "0" + (myCalendar2.get(Calendar.MONTH) + 1) : "" + (myCalendar2.get(Calendar.MONTH) + 1)) + "-" + myCalendar2.get(Calendar.YEAR);
        toDateEdit.setText(toDate);
        DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar2.set(Calendar.YEAR, year);
                myCalendar2.set(Calendar.MONTH, monthOfYear);
                myCalendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String monthString = monthOfYear + 1 + "";
                if (monthString.length() == 1) {
                    monthString = "0" + (monthOfYear + 1);
                }
                String dayString = dayOfMonth + "";
                if (dayString.length() == 1) {
                    dayString = "0" + dayOfMonth;
                }
                String myFormat = dayString + "-" + monthString + "-" + year;
                toDateEdit.setText(myFormat);
                toDate = dayString + "-" + monthString + "-" + year;
            }

        };
        // The from text field and its image button open the same picker, wired to the same
        // listener and calendar. The to pair below works the same way.
        fromDateEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(ActivityDirectincomeReport.this, R.style.DialogTheme, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        toDateEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(ActivityDirectincomeReport.this, R.style.DialogTheme, date2, myCalendar2.get(Calendar.YEAR),
                        myCalendar2.get(Calendar.MONTH), myCalendar2
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        fromDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(ActivityDirectincomeReport.this, R.style.DialogTheme, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        toDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(ActivityDirectincomeReport.this, R.style.DialogTheme, date2, myCalendar2.get(Calendar.YEAR),
                        myCalendar2.get(Calendar.MONTH), myCalendar2
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // The arrow image has no behaviour of its own; it opens the spinner's drop-down as if the
        // spinner were tapped.
        arrowImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userSpinner.performClick();
            }
        });
        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position 0 maps to the "null" text rather than to userEntries.get(0).getId().
                // Any other position reads the Id from userEntries at the same index, which lines
                // up because parseUsers adds to both lists in one step.
                if (position == 0) {
                    reportType = "null";
                } else {
                    reportType = userEntries.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Both requests start together here. The first report is sent before any spinner selection
        // callback has run, so it goes out with reportType "null" and ChkDate=false.
        loadUsers();
        loadReport();
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From the first search onward, every report request carries ChkDate=true. Nothing
                // sets it back to "false".
                checkDate = "true";
                loadReport();
            }
        });
    }

    /**
     * Builds a data cell: upper-cased text with fixed padding and size, a solid background colour
     * and the shared cell layout. The cell passes taps to this activity's onClick.
     */
    private TextView createColoredCell(int id, String title, int color, int typeface,
                                       int bgColor) {
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(20, 0, 20, 0);
        tv.setTextSize(14);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(cellParams());
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * Same as createColoredCell but sets no background colour. Used for the header row.
     */
    private TextView createCell(int id, String title, int color, int typeface) {
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(20, 0, 20, 0);
        tv.setTextSize(14);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setLayoutParams(cellParams());
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * Fills the table width. The margins leave a 2-pixel gap to the left of and below the row.
     */
    private TableRow.LayoutParams rowParams() {
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        rowParams.setMargins(2, 0, 0, 2);
        return rowParams;
    }

    private TableRow.LayoutParams cellParams() {
        // Converts a 20dp cell height to pixels. At density 2.0 it gives (int)(40.1) = 40, and at
        // 1.5 it gives (int)(30.1) = 30.
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        int trHeight = (int) (20 * scale + 0.1f);
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                trHeight);
        cellParams.setMargins(2, 0, 0, 2);
        return cellParams;
    }

    private TableLayout.LayoutParams tableParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Clears every existing row before adding the header, so each report response redraws the
     * table from scratch instead of adding to the last one. The header order matches the columns
     * loadReport adds, with INVESTMENT shown over the amounts array.
     */
    public void buildTableHeader() {
        TableLayout tl = findViewById(R.id.table);
        tl.removeAllViews();
        TableRow tr;

        tr = new TableRow(this);
        tr.setLayoutParams(rowParams());

        tr.addView(createCell(0, "ID", Color.WHITE, Typeface.BOLD));
        tr.addView(createCell(0, "DAY", Color.WHITE, Typeface.BOLD));
        tr.addView(createCell(0, "COMM", Color.WHITE, Typeface.BOLD));
        tr.addView(createCell(0, "INVESTMENT", Color.WHITE, Typeface.BOLD));
        tr.addView(createCell(0, "COST", Color.WHITE, Typeface.BOLD));
        tr.addView(createCell(0, "BALANCE", Color.WHITE, Typeface.BOLD));
        tr.addView(createCell(0, "DATE", Color.WHITE, Typeface.BOLD));
        tr.addView(createCell(0, "REFID", Color.WHITE, Typeface.BOLD));

        tl.addView(tr, tableParams());
    }

    private void loadUsers() {
        try {
            // Both credentials are read from MyPrefs and URL-encoded as UTF-8. Any exception while
            // building the URL or starting the task is caught below and only printed.
            String FEED_URL = ServerConfig.getBaseUrl(getApplicationContext()) + "getypes.aspx?UserName=" + URLEncoder.encode(prefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(prefs.getString("Password", null), "UTF-8");
            progressBar = findViewById(R.id.progressBar);
            FeedTask task = new FeedTask(ActivityDirectincomeReport.this, FEED_URL, new FeedCallback() {

                @Override
                public void onResponse(String responseData) {
                    Integer result = 0;
                    // parseUsers always replaces userNames, so the adapter below is built from the
                    // latest response, which may be an empty list.
                    parseUsers(responseData);
                    result = 1;
                    if (result == 1) {
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                ActivityDirectincomeReport.this, android.R.layout.simple_spinner_item, userNames);
                        // The closed spinner uses the platform item layout, while the open list
                        // uses the app's own simple_dialog layout.
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_dialog);
                        userSpinner.setAdapter(spinnerArrayAdapter);
                    } else {
                        Toast.makeText(ActivityDirectincomeReport.this, responseData, Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onComplete() {
                }
            });

            task.execute();
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every table cell created by createCell and createColoredCell sends its taps here, and this
     * body ignores them.
     */
    @Override
    public void onClick(View v) {
    }

    private void parseUsers(String result) {
        try {
            // Both lists are replaced before parsing starts, so if parsing fails the spinner gets
            // empty lists rather than stale entries.
            userEntries = new ArrayList<UserEntry>();
            userNames = new ArrayList<String>();
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));
                Document doc = db.parse(is);
                doc.getDocumentElement().normalize();
                NodeList listOfPersons = doc.getElementsByTagName("Recharge");
                // Each Recharge element becomes one spinner entry, taking its display name from
                // the User child and its id from the Id child. If there are none, a toast is shown
                // and the lists stay empty.
                if (listOfPersons.getLength() > 0) {

                    for (int s = 0; s < listOfPersons.getLength(); s++) {


                        Node firstPersonNode = listOfPersons.item(s);
                        if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {


                            Element firstPersonElement = (Element) firstPersonNode;

                            UserEntry item = new UserEntry();
                            String Title = getElementText("User", firstPersonElement);
                            String Id = getElementText("Id", firstPersonElement);
                            item.setUser(Title);
                            item.setId(Id);
                            userEntries.add(item);
                            userNames.add(Title);
                        }

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No record(s) found", Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    String checkDate = "false";

    private void loadReport() {
        try {
            // The from and to dates are added as raw dd-MM-yyyy text, while reportType and the
            // credentials are URL-encoded. ChkDate sends the current checkDate text.
            String FEED_URL = ServerConfig.getBaseUrl(getApplicationContext()) + "directincomereport.aspx?UserName=" + URLEncoder.encode(prefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(prefs.getString("Password", null), "UTF-8") + "&from=" + fromDate + "&to=" + toDate + "&rtype=" + URLEncoder.encode(reportType, "UTF-8") + "&ChkDate=" + checkDate;
            progressBar = findViewById(R.id.progressBar);
            FeedTask task = new FeedTask(ActivityDirectincomeReport.this, FEED_URL, new FeedCallback() {

                @Override
                public void onResponse(String responseData) {
                    Integer result = 0;
                    String success = parseReportRows(responseData);
                    // Maps the parser's text result to a branch: "found" draws rows, "notfound"
                    // shows "No data found", and anything else ("error") shows the raw response
                    // text in a toast.
                    if (success.equals("found")) {
                        result = 0;
                    } else if (success.equals("notfound")) {
                        result = 1;
                    } else {
                        result = 2;
                    }
                    // The header is rebuilt, and old rows cleared, for every outcome. A search
                    // that finds nothing therefore leaves only the header row.
                    buildTableHeader();
                    if (result == 0) {
                        int rowCount = ids.length;

                        TableLayout tl = findViewById(R.id.table);
                        for (int i = 0; i < rowCount; i++) {
                            TableRow tr = new TableRow(ActivityDirectincomeReport.this);
                            tr.setLayoutParams(rowParams());

                            // Cell ids are spread by column so they stay distinct. With n rows,
                            // column k of row i gets id i + 1 + k*n, so for n = 3, row 0 gets 1,
                            // 4, 7, 10, 13, 16, 19, 22. This works because all eight arrays have
                            // length n. Header cells all use id 0.
                            tr.addView(createColoredCell(i + 1, ids[i], Color.BLACK, Typeface.NORMAL,
                                    ContextCompat.getColor(ActivityDirectincomeReport.this, R.color.white)));
                            tr.addView(createColoredCell(i + 1 + ids.length, days[i], Color.BLACK,
                                    Typeface.NORMAL, ContextCompat.getColor(ActivityDirectincomeReport.this, R.color.white)));
                            tr.addView(createColoredCell(i + 1 + ids.length + days.length,
                                    commissions[i], Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(ActivityDirectincomeReport.this, R.color.white)));
                            tr.addView(createColoredCell(i + 1 + ids.length + days.length + commissions.length,
                                    amounts[i], Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(ActivityDirectincomeReport.this, R.color.white)));
                            tr.addView(createColoredCell(i + 1 + ids.length + days.length + commissions.length + amounts.length,
                                    costs[i], Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(ActivityDirectincomeReport.this, R.color.white)));
                            tr.addView(createColoredCell(i + 1 + ids.length + days.length + commissions.length + amounts.length + costs.length,
                                    balances[i], Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(ActivityDirectincomeReport.this, R.color.white)));
                            tr.addView(createColoredCell(i + 1 + ids.length + days.length + commissions.length + amounts.length + costs.length + balances.length,
                                    dates[i], Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(ActivityDirectincomeReport.this, R.color.white)));
                            tr.addView(createColoredCell(i + 1 + ids.length + days.length + commissions.length + amounts.length + costs.length + balances.length + dates.length,
                                    refIds[i], Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(ActivityDirectincomeReport.this, R.color.white)));
                            tl.addView(tr, tableParams());
                        }

                    } else if (result == 1) {
                        Toast.makeText(ActivityDirectincomeReport.this, "No data found", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivityDirectincomeReport.this, responseData, Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onComplete() {
                }
            });

            task.execute();
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String parseReportRows(String result) {
        // Starts at "notfound", which is returned unchanged when the XML has no Recharge elements;
        // in that case the arrays keep their previous contents. Any exception during parsing or
        // reading fields turns the result into "error".
        String success = "notfound";
        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));
            Document doc = db.parse(is);
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("Recharge");
            if (listOfPersons.getLength() > 0) {
                // All eight arrays are sized to the element count before filling, so index s in
                // each refers to the same Recharge element.
                ids = new String[listOfPersons.getLength()];
                days = new String[listOfPersons.getLength()];
                commissions = new String[listOfPersons.getLength()];
                amounts = new String[listOfPersons.getLength()];
                costs = new String[listOfPersons.getLength()];
                balances = new String[listOfPersons.getLength()];
                dates = new String[listOfPersons.getLength()];
                refIds = new String[listOfPersons.getLength()];
                for (int s = 0; s < listOfPersons.getLength(); s++) {


                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {


                        Element firstPersonElement = (Element) firstPersonNode;

                        // Each field is the text of the first descendant with that tag inside this
                        // Recharge element, read through getElementText.
                        String Id = getElementText("Id", firstPersonElement);
                        String Day = getElementText("Day", firstPersonElement);
                        String Comm = getElementText("Comm", firstPersonElement);
                        String Balance = getElementText("Balance", firstPersonElement);
                        String RefId = getElementText("RefId", firstPersonElement);
                        String Date = getElementText("Date", firstPersonElement);
                        String Amount = getElementText("Amount", firstPersonElement);
                        String Cost = getElementText("Cost", firstPersonElement);
                        ids[s] = Id;
                        days[s] = Day;
                        commissions[s] = Comm;
                        balances[s] = Balance;
                        refIds[s] = RefId;
                        dates[s] = Date;
                        amounts[s] = Amount;
                        costs[s] = Cost;
                    }

                }
                // Set only after the loop has filled every slot, so loadReport never sees "found"
                // alongside arrays of mixed lengths.
                success = "found";

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            success = "error";
        }
        return success;
    }

    /**
     * Takes the first descendant element with the given tag and returns its first child node's
     * value. That child is normally the text node. An element with no children gives the empty
     * string.
     */
    private static String getElementText(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        String value = "";
        if (node == null) {
            value = "";
        } else {
            value = node.getNodeValue();
        }

        return value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if any)
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items. Only the home
        // arrow handled above takes an action.
        return true;
    }
}
