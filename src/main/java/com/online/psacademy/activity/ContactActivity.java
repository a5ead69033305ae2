/*
 * Contact form screen where the user enters a subject and a message, and submit hands both to a
 * mail app through an ACTION_SEND intent. onCreate inflates the layout, binds the views through
 * ButterKnife, styles the toolbar and only then wires the button, so setListener depends on
 * injection having run first. postSubmit prefers an activity whose package or name passes the
 * mail-app check, and it clears the form after launching. Back and the toolbar up arrow both start
 * DrawerActivity and finish this screen.
 */
package com.online.psacademy.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.online.psacademy.R;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomButton;
import com.online.psacademy.helper.CustomEditTextMedium;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.List;

public class ContactActivity extends AppCompatActivity {
    /**
     * Filled by ContactActivity$$ViewInjector during ButterKnife.inject and null until onCreate
     * reaches that call.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.input_subject)
    CustomEditTextMedium subjectCustomEditTextMedium;
    @InjectView(R.id.input_message)
    CustomEditTextMedium messageCustomEditTextMedium;
    @InjectView(R.id.btnSubmit)
    CustomButton submitCustomButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Must follow setContentView because the finder looks the views up in the inflated layout,
        // and every later use of the fields relies on it.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Tints the back drawable white with SRC_ATOP, so the arrow keeps its shape and takes the
        // colour, then installs it as the up indicator.
        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(ContactActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Conatct Us");
        setListener();

    }

    private void setListener() {
        submitCustomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, so when both fields are empty only the subject toast
                // appears. length counts characters, so a field that holds only spaces passes.
                if (subjectCustomEditTextMedium.length() == 0) {
                    Toast.makeText(ContactActivity.this, "Subject field is empty.", Toast.LENGTH_SHORT).show();
                } else if (messageCustomEditTextMedium.length() == 0) {
                    Toast.makeText(ContactActivity.this, "Message field is empty.", Toast.LENGTH_SHORT).show();
                } else {
                    postSubmit();
                }
            }
        });
    }

    private void postSubmit() {
        String mySubs = subjectCustomEditTextMedium.getText().toString();
        String myMessages = messageCustomEditTextMedium.getText().toString();
        Intent intent_mail = new Intent(android.content.Intent.ACTION_SEND);
        // EXTRA_EMAIL takes a String array of recipients, and here the one fixed address is the
        // only recipient.
        intent_mail.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"contact@support.example"});
        intent_mail.putExtra(Intent.EXTRA_SUBJECT, mySubs);
        intent_mail.putExtra(Intent.EXTRA_TEXT, myMessages);
        intent_mail.setType("text/plain");
        // Prefer the Gmail app when it is installed
        ResolveInfo bestResolvedInfo = null;
        // Lists every activity that can handle the intent. If none passes the check below, the
        // intent stays implicit and the system chooses the handler.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent_mail, 0);
        for (ResolveInfo resolvedInfo : matches) {
            // When several activities match, the last one in the list wins, because the loop keeps
            // overwriting and never breaks.
            if (resolvedInfo.activityInfo.packageName.endsWith(".gm")
                    || resolvedInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                bestResolvedInfo = resolvedInfo;
            }
        }
        if (bestResolvedInfo != null) {
            // Setting the class name makes the intent explicit, so the chosen activity opens
            // directly without a chooser.
            intent_mail.setClassName(bestResolvedInfo.activityInfo.packageName,
                    bestResolvedInfo.activityInfo.name);
        }

        startActivity(intent_mail);
        // Both fields are cleared right after launch, so the form is empty when the user comes
        // back to this screen.
        subjectCustomEditTextMedium.setText("");
        messageCustomEditTextMedium.setText("");
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it starts the drawer screen and finishes this one,
        // so this screen does not stay on the back stack.
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and mirrors onBackPressed. The call
        // still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, DrawerActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
