/*
 * Gives form screens two helpers: requireText, which checks a field before sending, and send,
 * which builds the query URL, runs a FeedTask behind a loading dialog and shows the answer. The
 * answer is an XML document whose message and status elements fill a modal dialog. Only the status
 * Success makes the dialog's OK button finish the screen.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sstrcmoneyne.app.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The small forms that the login screen leads to (register, forgot password, forgot PIN, OTP): each sends one
 * request and shows the server's message; after a success the OK button closes the form.
 */
public abstract class FormActivity extends AppCompatActivity {

    /** The field's text, or null when it is empty, after its error is set. */
    String requireText(int fieldId, String error) {
        EditText field = findViewById(fieldId);
        String text = field.getText().toString();
        // Only an empty string counts as missing; a field holding only spaces passes.
        if (text.equals("")) {
            field.requestFocus();
            field.setError(error);
            return null;
        }
        return text;
    }

    /** Sends the page its query (name, value, name, value...) and shows the answer's message. */
    void send(String page, String... namesAndValues) {
        // The base URL from ServerConfig ends in "/", so the page name is appended directly.
        StringBuilder url = new StringBuilder(ServerConfig.getBaseUrl(getApplicationContext())).append(page);
        try {
            // Arguments alternate name and value, so i steps by 2 and the value is at i + 1. For
            // example, ("forgotpin.aspx", "UserName", "9000000001", "Password", "p@ss") gives base
            // + "forgotpin.aspx?UserName=9000000001&Password=p%40ss", and "Kiran Rao" becomes
            // "Kiran+Rao". Only the values are URL-encoded.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                url.append(i == 0 ? "?" : "&").append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // When encoding fails, the method returns before any dialog is shown or request made.
            return;
        }
        // Not cancelable, so the user cannot start a second request while this one runs; both
        // callbacks below hide it first.
        LoadingDialog.getInstance().showDialog(this, getString(R.string.title_pleasewait), false);
        new FeedTask(this, url.toString(), new FeedCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.getInstance().hideDialog();
                try {
                    Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new ByteArrayInputStream(response.getBytes("UTF-8")))).getDocumentElement();
                    // Reads the first message element and the first status element of the root.
                    // Only an exact "Success" status lets the dialog close the form.
                    showMessageDialog(data.getElementsByTagName("message").item(0).getTextContent(),
                            data.getElementsByTagName("status").item(0).getTextContent().equals("Success"));
                } catch (Exception ex) {
                    // A parse error or a missing element lands here. The exception's message is
                    // shown, and the form stays open.
                    showMessageDialog(ex.getMessage(), false);
                }
            }

            @Override
            public void onFailure() {
                LoadingDialog.getInstance().hideDialog();
                Toast.makeText(FormActivity.this, "Error!", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private void showMessageDialog(String messagetxt, boolean closeForm) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        // Not cancelable, so the OK button is the only way out, and the finish on success always
        // runs.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        alertDialog.show();
        buttonOk.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (closeForm) {
                finish();
            }
        });
    }
}
