/*
 * Shows the practice exams that can be taken, one main_item_exam row each with name, type and
 * language. A tap hands the exam to PracticeTermAndConditionActivity. onBindViewHolder reads the
 * MainExamItem at each position, and its click handler starts the next screen, then closes the
 * hosting one.
 */
package com.online.psacademy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.customItem.MainExamItem;
import com.online.psacademy.helper.CustomTextItalic;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.practicesExam.PracticeTermAndConditionActivity;

import java.util.ArrayList;

public class PracticeTestExamAdapter extends RecyclerView.Adapter<PracticeTestExamAdapter.MyViewHolder> {
    private ArrayList<MainExamItem> mainExamItems = new ArrayList<>();
    Context context;

    /**
     * Holds the caller's list reference, so later edits to that list show only after the adapter
     * is notified.
     */
    public PracticeTestExamAdapter(Context context, ArrayList<MainExamItem> mainExamItems) {
        this.context = context;
        this.mainExamItems = mainExamItems;
    }

    @NonNull
    @Override
    public PracticeTestExamAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_exam, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final PracticeTestExamAdapter.MyViewHolder holder, final int position) {
        holder.examName.setText(mainExamItems.get(position).getExamName());
        holder.examType.setText(mainExamItems.get(position).getExamType());
        holder.examlanguage.setText(mainExamItems.get(position).getExamLanguage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the exam's terms text, id and name, plus exam_type as the int 1, under the
                // keys shown; the values come from the item at the bound position.
                Intent intent = new Intent(context, PracticeTermAndConditionActivity.class);
                intent.putExtra("term_condition", mainExamItems.get(position).getExamTermAndConditions());
                intent.putExtra("exam_id", mainExamItems.get(position).getExamId());
                intent.putExtra("exam_type", 1);
                intent.putExtra("exam_name", mainExamItems.get(position).getExamName());
                // The context is then cast to Activity and finished, so this adapter must be built
                // with an Activity context; any other Context type throws ClassCastException on
                // tap.
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });

    }


    @Override
    public int getItemCount() {
        return mainExamItems.size();
    }

    /**
     * Caches the row's text views at creation so onBindViewHolder can fill name, type and language
     * without further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextItalic examName;
        CustomTextMedium examType;
        CustomTextMedium examlanguage;
        LinearLayout viewResult;

        public MyViewHolder(View itemView) {
            super(itemView);
            examName = itemView.findViewById(R.id.txtExamName);
            examType = itemView.findViewById(R.id.txtExamType);
            examlanguage = itemView.findViewById(R.id.txtExamLanguage);
            viewResult = itemView.findViewById(R.id.layViewResult);
        }
    }
}
