/*
 * Lists past practice attempts in a RecyclerView, one practice_item_history row each, and opens
 * PracticeHistoryResultActivity for the tapped attempt. onCreateViewHolder inflates the row, and
 * MyViewHolder looks up its views once. onBindViewHolder fills those views from the
 * PracticeHistoryItem at that position and attaches the click handler.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.customItem.PracticeHistoryItem;
import com.online.psacademy.helper.CustomTextItalic;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.practicesExam.PracticeHistoryResultActivity;

import java.util.ArrayList;

public class PracticeHistoryTestAdapter extends RecyclerView.Adapter<PracticeHistoryTestAdapter.MyViewHolder> {
    private ArrayList<PracticeHistoryItem> practiceHistoryItems = new ArrayList<>();
    Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so changes to it reach the screen only
     * after the adapter is notified.
     */
    public PracticeHistoryTestAdapter(Context context, ArrayList<PracticeHistoryItem> practiceHistoryItems) {
        this.context = context;
        this.practiceHistoryItems = practiceHistoryItems;
    }

    @NonNull
    @Override
    public PracticeHistoryTestAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.practice_item_history, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final PracticeHistoryTestAdapter.MyViewHolder holder, final int position) {
        holder.date.setText(practiceHistoryItems.get(position).getDate());
        // The test view shows the rank after a "Rank: " prefix, so a rank of 5 displays as "Rank:
        // 5". Category and sub-category are hidden on every row, so recycled holders never show
        // them.
        holder.test.setText("Rank: " + practiceHistoryItems.get(position).getRank());
        holder.subject.setText(practiceHistoryItems.get(position).getSubject());
        holder.category.setVisibility(View.GONE);
        holder.subCategory.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras carry the item's practice exam id, date and subject under exam_id,
                // exam_date and exam_name, read from the position captured when the row was bound.
                Intent intent = new Intent(context, PracticeHistoryResultActivity.class);
                intent.putExtra("exam_id", practiceHistoryItems.get(position).getPracticeExamId());
                intent.putExtra("exam_date", practiceHistoryItems.get(position).getDate());
                intent.putExtra("exam_name", practiceHistoryItems.get(position).getSubject());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return practiceHistoryItems.size();
    }

    /**
     * Looks up the row's views once in the constructor, so each bind only sets text and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium date;
        CustomTextMedium category, test, subCategory;
        CustomTextItalic subject;
        LinearLayout viewResult;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.history_date);
            category = itemView.findViewById(R.id.history_cate);
            subCategory = itemView.findViewById(R.id.history_subcate);
            test = itemView.findViewById(R.id.history_test);
            subject = itemView.findViewById(R.id.txtSubject);
            viewResult = itemView.findViewById(R.id.layViewResult);
        }
    }
}
