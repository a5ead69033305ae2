/*
 * Shows past test attempts, one row per history item, with date, category, subcategory and subject
 * rendered as HTML and the rank shown after a "Rank: " label. Tapping a row opens the detailed
 * result screen for that attempt. That screen gets the practice exam id, the raw date string and
 * the subject as the exam name.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.activity.MainHistoryResultOneActivity;
import com.online.psacademy.customItem.PracticeHistoryItem;
import com.online.psacademy.helper.CustomTextItalic;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.ArrayList;

/**
 * The list passed to the constructor is held as is, so later changes to it show up only after the
 * adapter is notified.
 */
public class MainTestHistoryAdapter extends RecyclerView.Adapter<MainTestHistoryAdapter.MyViewHolder> {

    Context context;
    private ArrayList<PracticeHistoryItem> practiceHistoryItems = new ArrayList<>();

    public MainTestHistoryAdapter(Context context, ArrayList<PracticeHistoryItem> practiceHistoryItems) {

        this.context = context;
        this.practiceHistoryItems = practiceHistoryItems;

    }


    @Override
    public MainTestHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_history, parent, false);

        return new MainTestHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // From API 24 (N) fromHtml takes a mode flag and FROM_HTML_MODE_COMPACT is passed; older
        // versions use the one-argument form, so markup in the field is rendered, not shown as
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.date.setText(Html.fromHtml(practiceHistoryItems.get(position).getDate(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.date.setText(Html.fromHtml(practiceHistoryItems.get(position).getDate()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.category.setText(Html.fromHtml(practiceHistoryItems.get(position).getCategory(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.category.setText(Html.fromHtml(practiceHistoryItems.get(position).getCategory()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.subCategory.setText(Html.fromHtml(practiceHistoryItems.get(position).getSubCategory(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.subCategory.setText(Html.fromHtml(practiceHistoryItems.get(position).getSubCategory()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.subject.setText(Html.fromHtml(practiceHistoryItems.get(position).getSubject(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.subject.setText(Html.fromHtml(practiceHistoryItems.get(position).getSubject()));
        }
        // The "Rank: " label is joined before parsing, so it goes through the HTML parser together
        // with the rank value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.test.setText(Html.fromHtml("Rank: " + practiceHistoryItems.get(position).getRank(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.test.setText(Html.fromHtml("Rank: " + practiceHistoryItems.get(position).getRank()));
        }
        // The click uses the position captured at bind time to pick the item whose data goes to
        // the result screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(context, MainHistoryResultOneActivity.class);
                mIntent.putExtra("exam_id", practiceHistoryItems.get(position).getPracticeExamId());
                // The date is passed as the raw string, before HTML parsing, not as the text shown
                // in the row.
                mIntent.putExtra("exam_date", practiceHistoryItems.get(position).getDate());
                // The subject is sent under the exam_name key, so the result screen uses the
                // subject as the exam's name.
                mIntent.putExtra("exam_name", practiceHistoryItems.get(position).getSubject());
                context.startActivity(mIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return practiceHistoryItems.size();
    }


    /**
     * Caches the row's text views; subject uses the italic text type and viewResult is found but
     * not bound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTextMedium date, category, subCategory, test;
        CustomTextItalic subject;
        LinearLayout viewResult;

        public MyViewHolder(View itemView) {
            super(itemView);

            date = (CustomTextMedium) itemView.findViewById(R.id.history_date);
            category = (CustomTextMedium) itemView.findViewById(R.id.history_cate);
            subCategory = (CustomTextMedium) itemView.findViewById(R.id.history_subcate);
            test = (CustomTextMedium) itemView.findViewById(R.id.history_test);
            subject = (CustomTextItalic) itemView.findViewById(R.id.txtSubject);
            viewResult = (LinearLayout) itemView.findViewById(R.id.layViewResult);


        }
    }

}
