/*
 * Shows a list of ExamTypeItem entries in a RecyclerView, one row per item, each row showing only
 * the exam type name. The RecyclerView calls onCreateViewHolder to inflate item_exam_type rows,
 * MyViewHolder looks up the text view once, and onBindViewHolder fills it from the list entry at
 * the row's position.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.customItem.ExamTypeItem;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.ArrayList;

public class ExamTypeAdapter extends RecyclerView.Adapter<ExamTypeAdapter.MyViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's own list object, not a copy.
     */
    private ArrayList<ExamTypeItem> examTypeItems = new ArrayList<>();
    Context context;

    public ExamTypeAdapter(Context context, ArrayList<ExamTypeItem> examTypeItems) {
        this.context = context;
        this.examTypeItems = examTypeItems;
    }

    @NonNull
    @Override
    public ExamTypeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_type, parent, false);
        return new MyViewHolder(vi);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.examTypeName.setText(examTypeItems.get(position).getExamTypeName());
    }

    @Override
    public int getItemCount() {
        return examTypeItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium examTypeName;

        public MyViewHolder(View itemView) {
            super(itemView);
            examTypeName = itemView.findViewById(R.id.txtExamTypeName);
        }
    }
}
