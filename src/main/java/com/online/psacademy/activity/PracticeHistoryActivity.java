/*
 * Shows a vertical list of past practice test results under a toolbar titled "View Test Result".
 * onCreate inflates the layout, binds the views and tints the toolbar's up arrow white. It then
 * attaches a RecyclerView to a PracticeHistoryTestAdapter built over the shared
 * practiceHistoryItems list, and getHistoryData fills that list. Both the system back button and
 * the toolbar up arrow open DrawerActivity and finish this screen.
 */
package com.online.psacademy.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.online.psacademy.R;
import com.online.psacademy.adapter.PracticeHistoryTestAdapter;
import com.online.psacademy.customItem.PracticeHistoryItem;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.ArrayList;

public class PracticeHistoryActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.historyRecycleView)
    RecyclerView historyRecycleView;
    PracticeHistoryTestAdapter practiceHistoryTestAdapter;
    /**
     * Created when the field is initialised, so it already exists when the adapter is built in
     * onCreate; getHistoryData appends to this same list object that the adapter was handed.
     */
    ArrayList<PracticeHistoryItem> practiceHistoryItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_history);
        // Must follow setContentView, because PracticeHistoryActivity$$ViewInjector looks up
        // toolbar, toolTitle and historyRecycleView in the inflated layout.
        ButterKnife.inject(this);
        // Has to come before any getSupportActionBar call, which returns null until a toolbar is
        // installed as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP paints white only over the icon's opaque pixels, so the arrow keeps its shape
        // and changes colour.
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("View Test Result");

        practiceHistoryTestAdapter = new PracticeHistoryTestAdapter(PracticeHistoryActivity.this, practiceHistoryItems);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        historyRecycleView.setLayoutManager(mLayoutManager);
        historyRecycleView.setItemAnimator(new DefaultItemAnimator());
        historyRecycleView.setAdapter(practiceHistoryTestAdapter);
        // Runs after setAdapter so that the notifyDataSetChanged at its end reaches an adapter
        // already attached to the RecyclerView.
        getHistoryData();

    }

    /**
     * Appends four fixed records on every call, so a second call would show eight rows; the last
     * constructor argument is always an empty string.
     */
    private void getHistoryData() {
        PracticeHistoryItem practiceHistoryItem = new PracticeHistoryItem("17-Jan-2018","Hindi","Bank PO","Test Bank PO","English PO","");
        practiceHistoryItems.add(practiceHistoryItem);
        PracticeHistoryItem practiceHistoryItem1 = new PracticeHistoryItem("18-Jan-2018","English","SSC GCL","Test SCC GCL","Reasoning PO","");
        practiceHistoryItems.add(practiceHistoryItem1);
        PracticeHistoryItem practiceHistoryItem2 = new PracticeHistoryItem("19-Jan-2018","Hindi","SSC CHSL"," Test Bank PO","English PO","");
        practiceHistoryItems.add(practiceHistoryItem2);
        PracticeHistoryItem practiceHistoryItem3 = new PracticeHistoryItem("20-Jan-2018","English","Bank PO","Test Quant PO","Quant PO","");
        practiceHistoryItems.add(practiceHistoryItem3);
        // Items were added after the adapter was attached, so this asks it to rebind every row.
        practiceHistoryTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Rather than simply returning to whatever launched it, back opens DrawerActivity and
        // removes this activity from the stack.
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
        // The home case also reaches super after finishing; any other item id is left to super
        // alone.
        return super.onOptionsItemSelected(item);
    }
}
