/*
 * Signs a user in against the recharge server and keeps the app current through Play in-app
 * updates. onCreate wires the form, the password-visibility toggle and the terms links, and starts
 * an update check that onResume and onActivityResult repeat. A login tap first fetches the
 * Firebase instance token. A background thread then calls requestLogin, whose callback stores the
 * reply in responseData and posts message 0 to responseHandler on the main thread. The handler
 * parses the XML reply and does one of three things: it saves the account settings to the MyPrefs
 * preferences and opens Dashboard, hands the credentials to OtpClass, or shows the server message
 * in a dialog.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.listener.StateUpdatedListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sstrcmoneyne.app.R;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Every field below is filled in onCreate, so listeners, callbacks and the handler that read them
 * must not run before onCreate has finished.
 */
public class ActivityLogin extends AppCompatActivity {
    Button loginButton;
    EditText usernameField, passwordField;
    CheckBox rememberCheckBox;
    LoadingDialog loadingDialog;
    /**
     * A new manager replaces this one on each checkAppUpdate call. resumeUpdateCheck uses
     * whichever manager was set last, which onCreate guarantees exists before the first onResume.
     */
    private AppUpdateManager appUpdateManager;
    TextView forgotLink, registerLink, forgotPinLink;
    ImageView passwordToggle;
    /**
     * termsSpan and privacySpan open the same ActivityTermAndPrivacy screen. The text each one
     * covers is decided by the phrase paired with it in setLinkText.
     */
    ClickableSpan termsSpan = new ClickableSpan() {
        public void onClick(View textView) {
            Intent i = new Intent(ActivityLogin.this, ActivityTermAndPrivacy.class);
            startActivity(i);
        }
    };
    ViewFlipper mainFlipper;
    ViewFlipper secondFlipper;
    /**
     * Opened in onCreate and written by the handler's success branch under the MyPrefs name.
     */
    SharedPreferences prefs;
    ClickableSpan privacySpan = new ClickableSpan() {
        public void onClick(View textView) {
            Intent i = new Intent(ActivityLogin.this, ActivityTermAndPrivacy.class);
            startActivity(i);
        }
    };

    /**
     * Being static, a token fetched once survives for later logins in the same process. When a
     * fetch fails, the previous value, or the initial empty string, is sent instead.
     */
    static String fcmToken = "";

    /**
     * Makes parts of a text clickable by pairing clickableValue[i] with clickableSpans[i], so both
     * arrays must be the same length, or longer spans are ignored and shorter ones throw. For
     * "Read Terms of Use and Privacy Policy", "Terms of Use" starts at index 5 and its span covers
     * 5 to 17, end excluded.
     */
    public void setLinkText(String wholeValue, TextView textView, String[] clickableValue, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(wholeValue);
        for (int i = 0; i < clickableValue.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = clickableValue[i];
            // indexOf finds only the first occurrence. A phrase absent from wholeValue gives -1,
            // and setSpan then throws because the range is invalid.
            int startIndexOfLink = wholeValue.indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight stops a coloured box from flashing on tap. Without
        // LinkMovementMethod the spans would never receive clicks.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);
        overridePendingTransition(R.anim.right_move, R.anim.move_left);
        setTitle("Login - " + getString(R.string.app_name));
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // This dialog is shown when login starts and hidden by the handler or by the request's
        // failure callback.
        loadingDialog = LoadingDialog.getInstance();
        // Runs here so that appUpdateManager is set before onResume calls resumeUpdateCheck.
        checkAppUpdate();

        TextView tvtandc = findViewById(R.id.tvtandc);
        // Both phrases must appear exactly, with the same case, in the string resource, or
        // setLinkText throws.
        setLinkText(getString(R.string.terms_and_policy_login), tvtandc, new String[]{"Terms of Use", "Privacy Policy"}, new ClickableSpan[]{termsSpan, privacySpan});

        usernameField = findViewById(R.id.etUsername);
        passwordField = findViewById(R.id.etPassword);
        passwordToggle = findViewById(R.id.imgPassword);
        // The tag records which icon is showing. The toggle below reads it to decide whether to
        // reveal or hide the password.
        passwordToggle.setTag(R.drawable.ic_hide_password);
        forgotPinLink = findViewById(R.id.tvForhotPin);
        mainFlipper = findViewById(R.id.view_flipper);
        secondFlipper = findViewById(R.id.view_flipper1);
        rememberCheckBox = findViewById(R.id.chkRemember);

        forgotLink = findViewById(R.id.tvForgot);
        forgotLink.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Forgot.class)));
        forgotPinLink.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), ForgotPin.class)));

        registerLink = findViewById(R.id.tvRegisterPremium);
        loginButton = findViewById(R.id.bttnLogin);

        registerLink.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), AcitivityRegister.class)));

        passwordToggle.setOnClickListener(view -> {
            // getTag returns a boxed Integer, so comparing the string forms of both values
            // compares the drawable ids.
            if (String.valueOf(passwordToggle.getTag()).equals(String.valueOf(R.drawable.ic_hide_password))) {
                // Changing the input type can move the cursor, so each branch puts the selection
                // back at the end of the text.
                passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggle.setImageResource(R.drawable.ic_show_password);
                passwordToggle.setTag(R.drawable.ic_show_password);
                passwordField.setSelection(passwordField.length());
            } else {
                passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                passwordToggle.setTag(R.drawable.ic_hide_password);
                passwordToggle.setImageResource(R.drawable.ic_hide_password);
                passwordField.setSelection(passwordField.length());
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a completely empty field is rejected. Text made only of spaces passes on to
                // the server.
                if (usernameField.getText().toString().equals("")) {
                    usernameField.setError("Please enter username");
                    return;
                }
                if (passwordField.getText().toString().equals("")) {
                    passwordField.setError("Please enter password");
                    return;
                }
                // Shown before the asynchronous token fetch so that the whole round trip is
                // covered. It is not cancelable.
                loadingDialog.showDialog(ActivityLogin.this, getString(R.string.app_name), false);
                // The completion callback runs whether the fetch succeeded or not, so login always
                // proceeds, falling back to the stored fcmToken.
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("Login", "getInstanceId failed", task.getException());
                    } else {
                        fcmToken = task.getResult().getToken();
                    }
                    // The request runs on its own thread to keep network work off the main thread.
                    // The fields are read here, after the token callback, not at tap time.
                    new Thread(() -> {
                        try {
                            // URLEncoder escapes the credentials, so "a b&c" is sent as "a+b%26c".
                            // The token, update and SerialNoUpdate values are appended as they
                            // are.
                            requestLogin(ServerConfig.getBaseUrl(getApplicationContext()) + "login.aspx?UserName=" + URLEncoder.encode(usernameField.getText().toString(), "UTF-8") + "&Password=" + URLEncoder.encode(passwordField.getText().toString(), "UTF-8") + "&update=true&token=" + fcmToken + "&SerialNoUpdate=false");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }).start();
                });
            }
        });

        mainFlipper.setInAnimation(this, R.anim.move);
        mainFlipper.setOutAnimation(this, R.anim.move1);
        // Advances each flipper one child once, using the in and out animations set just above it.
        mainFlipper.showNext();

        secondFlipper.setInAnimation(this, R.anim.in_from_right);
        secondFlipper.setOutAnimation(this, R.anim.out_to_left);
        secondFlipper.showNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first launch and on every return to the screen.
        resumeUpdateCheck();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 530 is the request code of the in-app update flow
        if (requestCode == 530 && resultCode != RESULT_OK) {
            // Any result other than RESULT_OK, including backing out of the update screen, shows
            // this toast. checkAppUpdate then runs again, which restarts the flow if the same
            // conditions still hold.
            Toast.makeText(this, "Update flow failed!", Toast.LENGTH_SHORT).show();
            checkAppUpdate();
        }
    }

    private void checkAppUpdate() {
        // Each call builds a fresh manager. It registers the state listener before the info
        // request completes, so install-state changes reach handleInstallState.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        StateUpdatedListener<InstallState> listener = state -> handleInstallState(state);
        appUpdateManager.registerListener(listener);

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // The flow starts only when availability is code 2 and update type 1 is allowed. Type
            // 1 is also the type startUpdateFlow requests.
            if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
                startUpdateFlow(appUpdateInfo);
            }
        });
    }

    private void handleInstallState(InstallState installState) {
        // Status code 11 only prints a line to standard output. It does not change the screen.
        if (installState.installStatus() == 11) {
            System.out.println("Downloading update...");
        }
        // On status code 4, StartActivity is relaunched. CLEAR_TOP removes any activities above an
        // existing StartActivity in the task, and NEW_TASK allows the start outside a normal task
        // context.
        if (installState.installStatus() == 4) {
            Intent i = new Intent(ActivityLogin.this, StartActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // Request code 530 is the value onActivityResult checks. A SendIntentException is only
            // printed, so in that case no flow appears and no result arrives.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 530);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void resumeUpdateCheck() {
        // Availability code 3 restarts the flow when the screen resumes. This path does not check
        // the allowed update type the way checkAppUpdate does.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == 3) {
                startUpdateFlow(appUpdateInfo);
            }
        });
    }

    /**
     * Called on the background thread started by the login tap. FeedTask receives the full URL and
     * reports back through the callback.
     */
    private void requestLogin(String myurl) {
        try {
            new FeedTask(ActivityLogin.this, myurl, new FeedCallback() {
                @Override
                public void onSuccess(String response) {
                    // responseData is written before message 0 is posted, so the handler parses
                    // this reply.
                    responseData = response;
                    responseHandler.sendEmptyMessage(0);
                }

                @Override
                public void onFailure() {
                    // Covers the network failure path. The loading dialog is hidden here instead
                    // of in the handler.
                    Toast.makeText(ActivityLogin.this, "Error!", Toast.LENGTH_SHORT).show();
                    loadingDialog.hideDialog();
                }
            }).execute();
        } catch(Exception ex) {
            // The exception text goes through the same handler as a reply. Text that is not the
            // expected XML fails to parse and ends in the error dialog.
            responseData = ex.getMessage();
            responseHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Holds the most recent reply or error text. It is shared between the background callback and
     * responseHandler.
     */
    String responseData = "";

    /**
     * Built with the no-argument constructor while the activity is being constructed on the main
     * thread, so it is bound to the main looper. handleMessage can therefore touch views and start
     * activities.
     */
    Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            Intent goToNextActivity;
            String strstatus;
            // Only message 0 is handled. Any other message is ignored.
            if (msg.what == 0) {
                // Hidden first so the dialog goes away whatever the parse outcome.
                loadingDialog.hideDialog();
                try {
                    // getBytes uses the platform default charset, which is UTF-8 on Android, so
                    // the reply is decoded with that encoding.
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(responseData.getBytes())));
                    doc.getDocumentElement().normalize();
                    // Only the first data element is read. With none, nothing more happens and the
                    // user stays on the form with no message.
                    NodeList listOfPersons = doc.getElementsByTagName("data");
                    if (listOfPersons.getLength() > 0) {
                        Element firstPersonElement = (Element) listOfPersons.item(0);
                        strstatus = getXmlValue("status", firstPersonElement);
                        String strmessage = getXmlValue("message", firstPersonElement);
                        final String fail;
                        // The status match is exact and case-sensitive. Any other status falls
                        // through to the OTP check or the error dialog.
                        if (strstatus.equals("Success")) {
                            // getXmlValue throws when a tag is missing. One absent tag in this
                            // list aborts the whole branch into the catch below, before anything
                            // is saved.
                            String strbalance = getXmlValue("balance", firstPersonElement);
                            String strbalance2 = getXmlValue("balance2", firstPersonElement);
                            String strbalance3 = getXmlValue("balance3", firstPersonElement);
                            String strusertype = getXmlValue("usertype", firstPersonElement);
                            String email = getXmlValue("email", firstPersonElement);
                            String strname = getXmlValue("name", firstPersonElement);
                            fail = getXmlValue("f", firstPersonElement);
                            String success = getXmlValue("s", firstPersonElement);
                            String pending = getXmlValue("p", firstPersonElement);
                            String refund = getXmlValue("r", firstPersonElement);
                            String color = getXmlValue("color", firstPersonElement);
                            String news = getXmlValue("news", firstPersonElement);
                            String minret = getXmlValue("MinRet", firstPersonElement);
                            String maxret = getXmlValue("MaxRet", firstPersonElement);
                            String mindist = getXmlValue("MinDist", firstPersonElement);
                            String maxdist = getXmlValue("MaxDist", firstPersonElement);
                            String minsd = getXmlValue("MinSd", firstPersonElement);
                            String maxsd = getXmlValue("MaxSd", firstPersonElement);
                            String minapi = getXmlValue("MinAPIUser", firstPersonElement);
                            String maxapi = getXmlValue("MaxAPIUser", firstPersonElement);
                            String minuser = getXmlValue("MinUser", firstPersonElement);
                            String maxuser = getXmlValue("MaxUser", firstPersonElement);
                            String enablegateway = getXmlValue("EnableGateway", firstPersonElement);
                            String EnableGateway2 = getXmlValue("EnableGateway2", firstPersonElement);
                            String PINStatus = getXmlValue("PINStatus", firstPersonElement);
                            String MinRetInvestment = getXmlValue("MinRetInvestment", firstPersonElement);
                            String MaxRetInvestment = getXmlValue("MaxRetInvestment", firstPersonElement);
                            String MinDistInvestment = getXmlValue("MinDistInvestment", firstPersonElement);
                            String MaxDistInvestment = getXmlValue("MaxDistInvestment", firstPersonElement);
                            String MinSdInvestment = getXmlValue("MinSdInvestment", firstPersonElement);
                            String MaxSdInvestment = getXmlValue("MaxSdInvestment", firstPersonElement);
                            String MinAPIUserInvestment = getXmlValue("MinAPIUserInvestment", firstPersonElement);
                            String MaxAPIUserInvestment = getXmlValue("MaxAPIUserInvestment", firstPersonElement);
                            String MinUserInvestment = getXmlValue("MinUserInvestment", firstPersonElement);
                            String MaxUserInvestment = getXmlValue("MaxUserInvestment", firstPersonElement);
                            String Earning = getXmlValue("Earning", firstPersonElement);
                            String InvestUPI = getXmlValue("InvestUPI", firstPersonElement);
                            String InvestGetway = getXmlValue("InvestGetway", firstPersonElement);
                            String WithdrawalKYC = getXmlValue("WithdrawalKYC", firstPersonElement);
                            String Maxcust = getXmlValue("Maxcust", firstPersonElement);
                            String Mincust = getXmlValue("Mincust", firstPersonElement);
                            String MinCustInvestment = getXmlValue("MinCustInvestment", firstPersonElement);
                            String MaxCustInvestment = getXmlValue("MaxCustInvestment", firstPersonElement);
                            String Gateway2 = getXmlValue("Gateway2", firstPersonElement);
                            String InvestGetway2 = getXmlValue("InvestGetway2", firstPersonElement);
                            String MGateway1 = getXmlValue("MGateway1", firstPersonElement);
                            String MGateway2 = getXmlValue("MGateway2", firstPersonElement);
                            String MGateway3 = getXmlValue("MGateway3", firstPersonElement);
                            String IGateway1 = getXmlValue("IGateway1", firstPersonElement);
                            String IGateway2 = getXmlValue("IGateway2", firstPersonElement);
                            String IGateway3 = getXmlValue("IGateway3", firstPersonElement);
                            String KycStatus = getXmlValue("KycStatus", firstPersonElement);
                            String startupbannerstatus = getXmlValue("startupbannerstatus", firstPersonElement);
                            // Most values are stored under their XML tag names. PINStatus is
                            // stored under "pinsecurity", and "images" receives the entire raw XML
                            // reply.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("fail", fail);
                            editor.putString("success", success);
                            editor.putString("pending", pending);
                            editor.putString("refund", refund);
                            editor.putString("color", color);
                            editor.putString("news", news);
                            editor.putString("images", responseData);
                            editor.putString("news", news);
                            editor.putString("MinRet", minret);
                            editor.putString("MaxRet", maxret);
                            editor.putString("MinDist", mindist);
                            editor.putString("MaxDist", maxdist);
                            editor.putString("MinSd", minsd);
                            editor.putString("MaxSd", maxsd);
                            editor.putString("MinAPIUser", minapi);
                            editor.putString("MaxAPIUser", maxapi);
                            editor.putString("MinUser", minuser);
                            editor.putString("MaxUser", maxuser);
                            editor.putString("pinsecurity", PINStatus);
                            editor.putString("EnableGateway", enablegateway);
                            editor.putString("EnableGateway2", EnableGateway2);
                            editor.putString("MinRetInvestment", MinRetInvestment);
                            editor.putString("MaxRetInvestment", MaxRetInvestment);
                            editor.putString("MinDistInvestment", MinDistInvestment);
                            editor.putString("MaxDistInvestment", MaxDistInvestment);
                            editor.putString("MinSdInvestment", MinSdInvestment);
                            editor.putString("MaxSdInvestment", MaxSdInvestment);
                            editor.putString("MinAPIUserInvestment", MinAPIUserInvestment);
                            editor.putString("MaxAPIUserInvestment", MaxAPIUserInvestment);
                            editor.putString("MinUserInvestment", MinUserInvestment);
                            editor.putString("MaxUserInvestment", MaxUserInvestment);
                            editor.putString("Earning", Earning);
                            editor.putString("InvestUPI", InvestUPI);
                            editor.putString("InvestGetway", InvestGetway);
                            editor.putString("WithdrawalKYC", WithdrawalKYC);
                            editor.putString("Mincust", Mincust);
                            editor.putString("Maxcust", Maxcust);
                            editor.putString("MinCustInvestment", MinCustInvestment);
                            editor.putString("MaxCustInvestment", MaxCustInvestment);
                            editor.putString("Gateway2", Gateway2);
                            editor.putString("InvestGetway2", InvestGetway2);
                            editor.putString("MGateway1", MGateway1);
                            editor.putString("MGateway2", MGateway2);
                            editor.putString("MGateway3", MGateway3);
                            editor.putString("IGateway1", IGateway1);
                            editor.putString("IGateway2", IGateway2);
                            editor.putString("IGateway3", IGateway3);
                            editor.putString("KycStatus", KycStatus);
                            editor.putString("startupbannerstatus", startupbannerstatus);
                            // The username and password are stored on every successful login. The
                            // checkbox only sets the Remember flag to On or Off.
                            editor.putString("Username", usernameField.getText().toString());
                            editor.putString("Password", passwordField.getText().toString());
                            if (rememberCheckBox.isChecked()) {
                                editor.putString("Remember", "On");
                            } else {
                                editor.putString("Remember", "Off");
                            }
                            editor.putString("Balance", strbalance);
                            editor.putString("Balance2", strbalance2);
                            editor.putString("Balance3", strbalance3);
                            editor.putString("Name", strname);
                            editor.putString("Email", email);
                            editor.putString("Usertype", strusertype);
                            // commit writes synchronously, so every value is saved before
                            // Dashboard is started below.
                            editor.commit();
                            // Subscribes to a topic named after the package name. The resulting
                            // toast appears whether the subscription succeeds or fails.
                            FirebaseMessaging.getInstance().subscribeToTopic(getApplication().getPackageName()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    String msg = "Announcement subscribed successfully";
                                    if (!task.isSuccessful()) {
                                        msg = "Announcement subscription failed";
                                    }
                                    Toast.makeText(ActivityLogin.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                            Toast.makeText(ActivityLogin.this, strmessage, Toast.LENGTH_LONG).show();
                            // Finishing the login screen before starting Dashboard means Back from
                            // Dashboard does not return to this form.
                            finish();
                            goToNextActivity = new Intent(ActivityLogin.this, Dashboard.class);
                            // Six of the values are also passed as extras, alongside the copies
                            // already written to preferences.
                            goToNextActivity.putExtra("fail", fail);
                            goToNextActivity.putExtra("success", success);
                            goToNextActivity.putExtra("pending", pending);
                            goToNextActivity.putExtra("refund", refund);
                            goToNextActivity.putExtra("color", color);
                            goToNextActivity.putExtra("news", news);
                            startActivity(goToNextActivity);
                        } else if (strmessage.equals("OTP verification required")) {
                            goToNextActivity = new Intent(ActivityLogin.this, OtpClass.class);
                            goToNextActivity.putExtra("Username", usernameField.getText().toString());
                            goToNextActivity.putExtra("Password", passwordField.getText().toString());
                            if (rememberCheckBox.isChecked()) {
                                goToNextActivity.putExtra("Remember", "On");
                            } else {
                                goToNextActivity.putExtra("Remember", "Off");
                            }
                            startActivity(goToNextActivity);
                        } else {
                            // Any other reply shows the server's message and leaves the user on
                            // the form to try again.
                            showMessageDialog(strmessage);
                            return;
                        }

                    }
                } catch (Exception ex) {
                    // Catches parse failures and missing-tag exceptions from getXmlValue and shows
                    // their message in the same dialog.
                    showMessageDialog(ex.getMessage());
                }
                return;
            }
        }
    };

    // Returns the text of the first element with the given tag, or "" if it has no content
    private static String getXmlValue(String tag, Element firstPersonElement) {
        // getElementsByTagName searches all descendants, not only direct children. If the tag is
        // absent, item(0) is null and this call throws, so the exception reaches the caller.
        NodeList nodeList = firstPersonElement.getElementsByTagName(tag).item(0).getChildNodes();
        // Reads only the first child. For <balance>10</balance> that is the text node "10", and
        // for an empty <news/> there is no child, so "" is returned.
        Node node = nodeList.item(0);
        String value = "";
        if (node != null) {
            // If the first child is an element rather than text, getNodeValue returns null and
            // null is returned.
            value = node.getNodeValue();
        }
        return value;
    }

    private void showMessageDialog(String messagetxt) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only so the layout parameters resolve. attachToRoot is false
        // because the dialog builder adds the view itself.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The listener is set after show() on the captured dialog. Tapping OK closes only this
        // dialog.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
