/*
 * Presents the "Attempt Test" screen, where the user picks a category, subcategory and subject
 * from three spinners and taps a search button. onCreate binds the views and gives the toolbar a
 * white back arrow. setListener then fills each spinner from a static string array and registers
 * this activity as the button's click handler. Back and the toolbar up arrow both go to
 * DrawerActivity and finish this activity.
 */
package com.online.psacademy.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.online.psacademy.R;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomButton;
import com.online.psacademy.helper.CustomTextMedium;

public class PracticeTestActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The first entry of each array is prompt text and is shown as the initial selection, so real
     * choices start at index 1. For example, mCategory yields three rows, and only positions 1
     * ("Hindi") and 2 ("English") are category names.
     */
    private static String mCategory[] = {"eg Hindi etc..", "Hindi", "English"};
    private static String mSubcategory[] = {"eg Bank PO etc..","Bank PO", "SSC GCL", "SSC CHSL"};
    private static String mSubject[] = {"eg English PO etc..","English PO", "Reasoning PO", "Quant PO"};

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.spinCategory)
    Spinner categorySpinner;
    @InjectView(R.id.spinSubCategory)
    Spinner subCategorySpinner;
    @InjectView(R.id.spinSubject)
    Spinner subjectSpinner;
    @InjectView(R.id.btn_search)
    CustomButton submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicetest);
        // Has to follow setContentView, because the spinners and button are looked up in the
        // inflated layout.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // Tinted with SRC_ATOP, so only the arrow's opaque pixels turn white.
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Attempt Test");
        // Called after inject because it uses the bound spinners and submit button.
        setListener();
    }

    private void setListener() {

        // The closed spinner uses spinner_item_row, and the opened list uses the platform's
        // simple_spinner_dropdown_item; the other two spinners repeat this setup.
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(PracticeTestActivity.this, R.layout.spinner_item_row);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // addAll keeps array order, so spinner position n matches mCategory index n.
        categoryAdapter.addAll(mCategory);
        categorySpinner.setAdapter(categoryAdapter);

        ArrayAdapter<String> subCategoryAdapter = new ArrayAdapter<>(PracticeTestActivity.this, R.layout.spinner_item_row);
        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategoryAdapter.addAll(mSubcategory);
        subCategorySpinner.setAdapter(subCategoryAdapter);

        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(PracticeTestActivity.this, R.layout.spinner_item_row);
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectAdapter.addAll(mSubject);
        subjectSpinner.setAdapter(subjectAdapter);
        // With this activity as the handler, taps arrive in onClick below.
        submit.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Starts DrawerActivity and finishes, so this screen leaves the back stack instead of
        // simply popping.
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, DrawerActivity.class));
                finish();
                break;
        }
        // Every item, home included, still reaches super after the switch.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; submit is the only view given this listener in setListener.
        switch (v.getId()) {
            case R.id.btn_search:
                break;
        }
    }
}
