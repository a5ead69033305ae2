/*
 * Reuses the notice screen's fetch and list logic for exam updates. It changes only the toolbar
 * title, the notice type sent to the server, the row adapter and where back leads.
 */
package com.online.psacademy.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.ChildFragment;
import com.online.psacademy.adapter.ExamUpdateAdapter;
import com.online.psacademy.customItem.NoticeItem;

import java.util.ArrayList;

/**
 * ExamUpdateActivity: the exam updates, a notice list of its own type, titled by the "type_name" extra
 */
public class ExamUpdateActivity extends NoticeActivity {

    @Override
    protected String title() {
        // Read while the base onCreate sets the toolbar title; a missing extra yields null.
        return getIntent().getStringExtra("type_name");
    }

    @Override
    protected String noticeType() {
        return "exam_update";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(ArrayList<NoticeItem> items) {
        return new ExamUpdateAdapter(ExamUpdateActivity.this, items);
    }

    @Override
    public void onBackPressed() {
        // Returns to the daily updates menu instead of the drawer that the base class opens.
        Intent intent = new Intent(ExamUpdateActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Daily Updates");
        startActivity(intent);
        finish();
    }
}
