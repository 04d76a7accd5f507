/*
 * Lets a user move money from an investment balance to the main balance by sending query-string
 * requests to a server page and reading its XML replies. On creation the screen shows the two
 * balances cached in shared preferences and sends a status request with Mode=0. That reply decides
 * whether the transfer form or a message card is shown. Pressing send checks the inputs, shows a
 * loading dialog and sends a Mode=1 request; the reply is stored in responseBody and handed to
 * responseHandler, which saves the new balances and shows the server's message. All three XML
 * readers expect a "data" element and read its children through getElementText.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.sstrcmoneyne.app.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ActivityInvestToMain extends AppCompatActivity {
    /**
     * confirmAmountInput is filled only by handler case 1 and cleared after a successful transfer;
     * investmentBalInput shows the "blc" value from the status reply.
     */
    EditText amountInput, confirmAmountInput, investmentBalInput, pinInput;
    AlertDialog dialog;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    TextView mainBalanceText, investmentBalanceText, currentText;
    LinearLayout transactionLayout;
    CardView headerCard;
    /**
     * Written by sendRequest just before message 0 is posted and read by responseHandler. It
     * starts empty so it is never null.
     */
    String responseBody = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_to_main);
        overridePendingTransition(R.anim.right_move, R.anim.move_left);
        setTitle("Investment to Main");
        // "MyPrefs" supplies Username and Password for every request and caches the balances under
        // "Balance" and "Balance3", which responseHandler overwrites after a successful transfer.
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        loadingDialog = LoadingDialog.getInstance();
        Button bttnSend = findViewById(R.id.bttnSend);
        mainBalanceText = findViewById(R.id.tvMain);
        investmentBalanceText = findViewById(R.id.tvAePS);
        // If "Balance" was never saved, getString returns null and the concatenation shows "₹
        // null".
        mainBalanceText.setText(Html.fromHtml("₹ " + prefs.getString("Balance", null)));
        investmentBalanceText.setText(Html.fromHtml("₹ " + prefs.getString("Balance3", null)));
        headerCard = findViewById(R.id.tv_header);
        currentText = findViewById(R.id.tv_current);
        transactionLayout = findViewById(R.id.lin_trasaction);
        investmentBalInput = findViewById(R.id.investment_bal);
        confirmAmountInput = findViewById(R.id.etConfirmAmount);
        // Runs after headerCard, currentText, transactionLayout and investmentBalInput are bound,
        // because the status reply handler writes to all four.
        loadInvestmentStatus();
        pinInput = findViewById(R.id.etPIN);
        amountInput = findViewById(R.id.Amount);
        // All three callbacks are empty, so typing an amount triggers nothing.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        bttnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is checked only for being empty and the PIN only for length zero; the
                // format of the amount is left to the server.
                if (amountInput.getText().toString().equals("")) {
                    amountInput.requestFocus();
                    amountInput.setError("Enter Amount");
                    return;
                } else if (pinInput.getText().toString().length() == 0) {
                    pinInput.requestFocus();
                    pinInput.setError("Enter PIN.");
                    return;
                } else {
                    loadingDialog.showDialog(ActivityInvestToMain.this, getString(R.string.title_pleasewait), false);
                    try {
                        // Mode=1 asks the server to perform the transfer. Each value is
                        // URL-encoded, so a space becomes "+" and "&" becomes "%26", keeping the
                        // query string intact.
                        sendRequest(ServerConfig.getBaseUrl(getApplicationContext()) + "investmenttomain.aspx?UserName=" + URLEncoder.encode(prefs.getString("Username", null), "UTF-8")
                                + "&Password=" + URLEncoder.encode(prefs.getString("Password", null), "UTF-8")
                                + "&Amount=" + URLEncoder.encode(amountInput.getText().toString(), "UTF-8")
                                + "&Pin=" + URLEncoder.encode(pinInput.getText().toString(), "UTF-8")
                                + "&Mode=1");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the Mode=0 request, which carries only the credentials, so the server reports whether
     * a transfer is possible and the current investment balance. A failed fetch only shows a toast
     * and leaves the views as the layout defines them.
     */
    private void loadInvestmentStatus() {
        try {
            String FEED_URL = ServerConfig.getBaseUrl(getApplicationContext()) + "investmenttomain.aspx?UserName=" + URLEncoder.encode(prefs.getString("Username", null), "UTF-8") +
                    "&Password=" + URLEncoder.encode(prefs.getString("Password", null), "UTF-8") +
                    "&Mode=0";
            FeedTask feedTask = new FeedTask(this, FEED_URL, new FeedCallback() {
                @Override
                public void onSuccess(String responseData) {
                    handleStatusResponse(responseData); // Handle the fetched data here
                }
                @Override
                public void onFailure() {
                    Toast.makeText(ActivityInvestToMain.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
                }
            });
            feedTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reads only the first "data" element. Nothing changes unless status is exactly "Success",
     * compared case-sensitively. The transfer form is shown only when Invest2Main and CHK30 are
     * both "yes" in any letter case. Otherwise the message is shown on the header card. For
     * example, Invest2Main="Yes" and CHK30="no" shows the card with the message. Any parse error
     * or missing tag is only printed.
     */
    private void handleStatusResponse(String result) {
        try {
            System.out.println("Response--------"+result);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes uses the platform's default charset to turn the reply back into bytes for
            // the parser.
            Document doc = db.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");
            if (listOfPersons.getLength() > 0) {
                Element firstPersonElement = (Element) listOfPersons.item(0);
                String strstatus = getElementText("status", firstPersonElement);
                String strmessage = getElementText("message", firstPersonElement);
                if(strstatus.equals("Success")) {
                    String Invest2Main = getElementText("Invest2Main", firstPersonElement);
                    String CHK30 = getElementText("CHK30", firstPersonElement);
                    String blc = getElementText("blc", firstPersonElement);

                    if (Invest2Main.equalsIgnoreCase("yes")) {
                        if (CHK30.equalsIgnoreCase("yes")){
                            System.out.println("CHK30--"+strmessage);
                            transactionLayout.setVisibility(View.VISIBLE);
                            // Only this branch touches transactionLayout, so in the other branches
                            // it keeps whatever visibility the layout gives it.
                            headerCard.setVisibility(View.GONE);
                        } else {
                            currentText.setText(strmessage);
                            headerCard.setVisibility(View.VISIBLE);
                        }
                    }else {
                        currentText.setText(strmessage);
                        headerCard.setVisibility(View.VISIBLE);
                    }
                    // blc is written in all Success cases, whichever view was shown.
                    investmentBalInput.setText(blc);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The reply is not parsed here. On success the body is stored and message 0 is posted, so
     * parsing and UI updates happen in responseHandler. On failure the loading dialog is hidden
     * directly.
     */
    private void sendRequest(String myurl) {
        try {
            // The URL carries the password and PIN, so it is not printed
            FeedTask feedTask = new FeedTask(this, myurl, new FeedCallback() {
                @Override
                public void onSuccess(String responseData) {
                    responseBody = responseData;
                    responseHandler.sendEmptyMessage(0);
                }
                @Override
                public void onFailure() {
                    Toast.makeText(ActivityInvestToMain.this, "error", Toast.LENGTH_SHORT).show();
                    loadingDialog.hideDialog();
                }
            });
            feedTask.execute();
        } catch (Exception ex) {
            // An exception's message is put where the reply would go. Message 0 then tries to
            // parse it as XML and shows the resulting parse error in a dialog.
            responseBody = ex.getMessage();
            responseHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread constructing the
     * activity, so handleMessage runs on the main thread and may touch views.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Hidden before parsing, so the dialog closes even when the reply is not valid
                    // XML.
                    loadingDialog.hideDialog();
                    try {
                        System.out.println(responseBody);
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document doc = db.parse(new InputSource(new ByteArrayInputStream(responseBody.getBytes())));
                    doc.getDocumentElement().normalize();
                    NodeList listOfPersons = doc.getElementsByTagName("data");
                    if (listOfPersons.getLength() > 0) {
                        Element firstPersonElement = (Element) listOfPersons.item(0);
                        String strstatus = getElementText("status", firstPersonElement);
                        String strmessage = getElementText("message", firstPersonElement);
                        // Unlike the status reply, the status here is compared ignoring case.
                        if (strstatus.equalsIgnoreCase("Success")) {
                            try {
                                // If mainblc or investblc is absent, getElementText throws and the
                                // empty catch skips only the balance update. The form is still
                                // cleared and the message shown.
                                String mainblc = getElementText("mainblc", firstPersonElement);
                                String investblc = getElementText("investblc", firstPersonElement);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("Balance", mainblc);
                                editor.putString("Balance3", investblc);
                                // commit writes synchronously, so the getString calls just below
                                // read the new values.
                                editor.commit();

                                mainBalanceText.setText(Html.fromHtml("₹ " + prefs.getString("Balance", null)));
                                investmentBalanceText.setText(Html.fromHtml("₹ " + prefs.getString("Balance3", null)));
                            } catch (Exception e) {
                            }
                            // The amount, confirmation and PIN fields are cleared only after a
                            // successful transfer; on failure they keep their text so the user can
                            // retry.
                            amountInput.setText("");
                            confirmAmountInput.setText("");
                            pinInput.setText("");
                            showMessageDialog(strmessage);
                        } else {
                            showMessageDialog(strmessage);
                        }
                    }
                    } catch (Exception ex) {
                        showMessageDialog(ex.getMessage());
                    }
                    // Ends case 0 so it does not run on into case 1.
                    return;
                // Puts the reply's Amount into the confirmation field on "Success"
                // (case-sensitive) and clears it otherwise. Errors go to the non-cancelable
                // dialog.
                case 1:
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document doc = db.parse(new InputSource(new ByteArrayInputStream(responseBody.getBytes())));
                        doc.getDocumentElement().normalize();
                        NodeList listOfPersons = doc.getElementsByTagName("data");
                        if (listOfPersons.getLength() > 0) {
                            Element firstPersonElement = (Element) listOfPersons.item(0);
                            String strstatus = getElementText("status", firstPersonElement);
                            if(strstatus.equals("Success")) {
                                String amount = getElementText("Amount", firstPersonElement);
                                confirmAmountInput.setText(amount);
                            } else {
                                confirmAmountInput.setText("");
                            }
                        }
                    } catch (Exception ex) {
                        showErrorDialog(ex.getMessage());
                    }
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the action bar has no menu items, only the
        // up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // The up arrow just closes this screen and returns to the previous one.
        finish();
        return true;
    }

    /**
     * Takes the first descendant with the given tag and returns the value of its first child node,
     * or "" when the element has no children. For example, <blc>120.50</blc> gives "120.50" and
     * <blc/> gives "". If the tag is absent, item(0) is null and a NullPointerException reaches
     * the caller's catch.
     */
    private static String getElementText(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        String value = "";
        if (node != null)
            value = node.getNodeValue();
        return value;
    }

    /**
     * Cannot be dismissed by the back key or an outside tap; only OK closes it. Each call
     * overwrites the dialog field with the newest dialog.
     */
    private void showErrorDialog(String messagetxt) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Unlike showErrorDialog, this dialog is cancelable and kept in a local variable, which the OK
     * listener captures to dismiss it.
     */
    private void showMessageDialog(String messagetxt) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
