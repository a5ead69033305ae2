/*
 * Lists a finished test's questions with the user's response, the correct answer, points, the
 * answer options and the solution, one result_row_item each. onBindViewHolder copies the
 * ResultItem at that position into the views that MyViewHolder found once. Along the way it adds
 * fixed labels and hides the fifth option when the item has none.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.customItem.ResultItem;
import com.online.psacademy.helper.CustomTextItalic;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.untils.CustomMathView;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

    private ArrayList<ResultItem> resultItems = new ArrayList<>();
    Context context;

    public ResultAdapter(Context context, ArrayList<ResultItem> resultItems) {
        this.context = context;
        this.resultItems = resultItems;
    }

    @NonNull
    @Override
    public ResultAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_row_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ResultAdapter.MyViewHolder holder, final int position) {
        holder.questionName.setText(resultItems.get(position).getResultQuestion());
        holder.points.setText(resultItems.get(position).getResultPoint());
        holder.userResponse.setText(resultItems.get(position).getResultresponse());
        holder.correctAnswer.setText(resultItems.get(position).getCoreectAnswer());
        // Labels are added in code: a result id of 7 shows as "7) ", and options A to D get "A) "
        // to "D) " before their text.
        holder.questionId.setText(resultItems.get(position).getResultId()+") ");
        holder.optionA.setText("A) "+resultItems.get(position).getOptionA());
        holder.optionB.setText("B) "+resultItems.get(position).getOptionB());
        holder.optionC.setText("C) "+resultItems.get(position).getOptionC());
        holder.optionD.setText("D) "+resultItems.get(position).getOptionD());
        // Option E is optional: null or an empty string hides its view. The else branch is needed
        // because holders are recycled, and a row that once showed an E option would otherwise
        // keep it visible for a question without one.
        String option_e = resultItems.get(position).getOptionE();
        if (option_e != null && !option_e.equals("")){
            holder.optionE.setVisibility(View.VISIBLE);
            holder.optionE.setText("E) "+resultItems.get(position).getOptionE());
        } else {
            holder.optionE.setVisibility(View.GONE);
        }
        // The solution is always shown after a "Solution) " prefix; unlike option E it is never
        // hidden.
        holder.solution.setText("Solution) "+resultItems.get(position).getSolution());
    }

    @Override
    public int getItemCount() {
        return resultItems.size();
    }

    /**
     * Holds the row's views, found by id once when the holder is created; question text, the
     * options and the solution use CustomMathView, and the other fields use the custom text views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomMathView questionName;
        CustomTextItalic questionId;
        CustomTextMedium points;
        CustomTextMedium userResponse;
        CustomTextMedium correctAnswer;
        CustomMathView  optionA, optionB, optionC, optionD, optionE, solution;

        public MyViewHolder(View itemView) {
            super(itemView);
            questionName = itemView.findViewById(R.id.txtQuestionName);
            questionId = itemView.findViewById(R.id.txtQuestionId);
            points = itemView.findViewById(R.id.txtPoints);
            userResponse = itemView.findViewById(R.id.txtUserResponse);
            correctAnswer = itemView.findViewById(R.id.txtCorrect);
            optionA = itemView.findViewById(R.id.txtoptionA);
            optionB = itemView.findViewById(R.id.txtoptionB);
            optionC = itemView.findViewById(R.id.txtoptionC);
            optionD = itemView.findViewById(R.id.txtoptionD);
            optionE = itemView.findViewById(R.id.txtoptionE);
            solution = itemView.findViewById(R.id.txtsolution);
        }
    }
}
