/*
 * Shows a list of study material titles. When a row's clickable area is tapped, it opens
 * PDFViewerActivity for that item's URL and passes along the adapter's item type and subject id.
 * Connectivity is checked on every tap, and with no connection an alert dialog is shown instead of
 * opening the viewer. The constructor stores the caller's list, so binding and getItemCount both
 * read that list, and its contents decide which rows exist.
 */
package com.online.psacademy.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.activity.PDFViewerActivity;
import com.online.psacademy.customItem.StudyMaterialItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.untils.CheckConnection;

import java.util.ArrayList;

import katex.hourglass.in.mathlib.MathView;

public class StudyMaterialAdapter extends RecyclerView.Adapter<StudyMaterialAdapter.MyViewHolder> {
    Context context;
    /**
     * The initializer is overwritten by the constructor, so the rows always come from the list the
     * caller passes in.
     */
    ArrayList<StudyMaterialItem> studyItems=new ArrayList<>();
    /**
     * Both values are set once in the constructor and sent unchanged as the "itemType" and
     * "subjectId" extras of every viewer launch, whichever row is tapped.
     */
    String itemType,subjectId;
    ProgressDialog dialog;
    int row_index;
    boolean isClick=true;
    CheckConnection chk;

    public StudyMaterialAdapter(Context context, ArrayList<StudyMaterialItem> studyItems, String itemType, String subjectId) {
        this.context=context;
        this.studyItems=studyItems;
        this.itemType=itemType;
        this.subjectId=subjectId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.study_material_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int mindex) {
        // Only the title is bound here; the holder also looks up an answer view, a plus icon and
        // several layouts, but this method does not set them.
        holder.questionTextView.setText(studyItems.get(mindex).getTitle());

        // The listener keeps the mindex it was bound with, so a tap sends the URL of the item at
        // that position in studyItems.
        holder.layHideGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index=mindex;
                // A fresh CheckConnection is made on each tap, so the result reflects connectivity
                // at the moment of the tap rather than at bind time.
                chk=new CheckConnection(context);
                if (chk.isConnected()) {
                    Intent intent = new Intent(context, PDFViewerActivity.class);
                    // These three extra keys are the names under which the viewer activity
                    // receives the values, so renaming one here changes what arrives under the old
                    // name.
                    intent.putExtra("pdfurl", studyItems.get(mindex).getUrl());
                    intent.putExtra("itemType", itemType);
                    intent.putExtra("subjectId", subjectId);
                    context.startActivity(intent);
                }else {
                    getDialog();
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return studyItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium questionTextView;
        MathView answerTextView;
        LinearLayout clickLinearLayout,viewLinearLayout,layHideGone;
        ImageView plusImageView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            questionTextView=(CustomTextMedium)itemView.findViewById(R.id.txtQuestion);
            answerTextView=(MathView)itemView.findViewById(R.id.txtAnswer);
            clickLinearLayout=(LinearLayout)itemView.findViewById(R.id.layClick);
            plusImageView=(ImageView)itemView.findViewById(R.id.imgPlus);
            layHideGone=(LinearLayout)itemView.findViewById(R.id.layHideGone);
            viewLinearLayout=(LinearLayout)itemView.findViewById(R.id.layView);
        }
    }

    /**
     * With true it opens a "Loading" progress dialog and keeps it in the dialog field; with false
     * it dismisses whatever that field holds, so calls must be paired, since only the latest
     * dialog is kept.
     */
    private void showDialog(boolean show) {
        if (show) {
            dialog = ProgressDialog.show(context, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Builds and shows the no-connection alert at once. On API 21 and later it uses the device
     * default light dialog theme, and below that the builder's default theme. Its one positive
     * button only dismisses the alert.
     */
    private void getDialog(){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .show();
    }

}
