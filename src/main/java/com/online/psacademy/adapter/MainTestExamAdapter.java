/*
 * Lists the available exams, showing each one's name, type and language. Tapping a row stores exam
 * type 0 through Credentials and opens the terms-and-conditions screen. The intent carries the
 * exam's terms, id, type 0 and name. The hosting activity is then finished, so the context passed
 * in must be an Activity.
 */
package com.online.psacademy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.activity.ExamTermAndConditionActivity;
import com.online.psacademy.customItem.MainExamItem;
import com.online.psacademy.helper.CustomTextItalic;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;

public class MainTestExamAdapter extends RecyclerView.Adapter<MainTestExamAdapter.MyViewHolder> {
    /**
     * Must be an Activity: the row click casts it to call finish().
     */
    Context context;
    private ArrayList<MainExamItem> mainExamItems = new ArrayList<>();

    public MainTestExamAdapter(Context context, ArrayList<MainExamItem> mainExamItems) {

        this.context = context;
        this.mainExamItems = mainExamItems;
    }


    /**
     * Caches the name, type and language views; viewResult is looked up but not used when binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTextItalic examName;
        CustomTextMedium examType, examlanguage;
        LinearLayout viewResult;

        public MyViewHolder(View itemView) {
            super(itemView);

            examName = (CustomTextItalic) itemView.findViewById(R.id.txtExamName);
            examType = (CustomTextMedium) itemView.findViewById(R.id.txtExamType);
            examlanguage = (CustomTextMedium) itemView.findViewById(R.id.txtExamLanguage);
            viewResult = (LinearLayout) itemView.findViewById(R.id.layViewResult);


        }
    }

    @Override
    public MainTestExamAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_exam, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder mViewHolder, final int position) {

        mViewHolder.examName.setText(mainExamItems.get(position).getExamName());
        mViewHolder.examType.setText(mainExamItems.get(position).getExamType());
        mViewHolder.examlanguage.setText(mainExamItems.get(position).getExamLanguage());


        // The position is captured when the row is bound, so the click reads the item at that
        // index in the list at tap time.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exam type 0 is both saved through Credentials and passed as the exam_type extra,
                // so the two places agree on the type of this flow.
                Credentials.SaveExamType(0, context);
                Intent mIntent = new Intent(context, ExamTermAndConditionActivity.class);
                mIntent.putExtra("term_condition", mainExamItems.get(position).getExamTermAndConditions());
                mIntent.putExtra("exam_id", mainExamItems.get(position).getExamId());
                mIntent.putExtra("exam_type", 0);
                mIntent.putExtra("exam_name", mainExamItems.get(position).getExamName());
                // Finishing after the start removes this list from the back stack, so Back from
                // the next screen does not return here.
                context.startActivity(mIntent);
                ((Activity) context).finish();
            }
        });

    }


    @Override
    public int getItemCount() {
        return mainExamItems.size();
    }


}
