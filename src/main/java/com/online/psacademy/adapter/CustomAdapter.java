/*
 * Binds a list of quiz questions into RecyclerView rows. Each row shows the numbered question, an
 * optional paragraph, and either five lettered math-rendered options or a free-text field,
 * depending on the item's answer type. On every bind it reads the saved answer for the question id
 * from service_table through SqlHandler, then restores the option highlights, the review star and
 * the typed text. Only the clear button and the star toggle write back, through an
 * insert-or-update helper. The selection counters are adapter-wide fields shared by all rows, and
 * every change is reported to the OnItemClick listener through sendCounterId.
 */
package com.online.psacademy.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.customItem.PlateItem;
import com.online.psacademy.database.SqlHandler;
import com.online.psacademy.untils.CustomMathView;

import java.util.ArrayList;

import katex.hourglass.in.mathlib.MathView;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's own list reference, so positions
     * used by binds and clicks index into that list.
     */
    ArrayList<PlateItem> customItemValues = new ArrayList<>();
    Context context;
    private OnItemClick itemClick;
    private OnCheckClick unClick;
    /**
     * Answer-state code sent to the listener: 0 when nothing is chosen, 1 after a choice or typed
     * text, 3 after the clear button, or the saved select_value when restoring.
     */
    int checkValue;
    /**
     * Review code sent to the listener: 4 while the star is shown, 0 otherwise, or the saved
     * select_review when restoring.
     */
    int reviewValue;

    LayoutInflater inflater;
    long insert_id;
    /**
     * One-based number of the chosen option (1 is A, 5 is E), or 0 for none; shared by all rows,
     * so it holds whatever the latest bind or click set.
     */
    int mSelectId;

    private int state = 0;
    int row_index;
    int pos;
    /**
     * Raw column values from the most recent cursor row read in onBindViewHolder; mQtySelected is
     * later overwritten with the parsed answer.
     */
    String mSelectValue, mSelectView, mQtySelected, mValue;
    int selectPosition;
    SqlHandler sqlHandler;




    public CustomAdapter(Context context, ArrayList<PlateItem> customItemValues, OnItemClick listener, OnCheckClick onCheckClick) {
        this.context = context;
        this.customItemValues = customItemValues;
        this.itemClick = listener;
        this.unClick = onCheckClick;
    }

    /**
     * Tag object placed on each option view so the one shared click listener can find the list
     * position, the one-based option index and the holder that owns the view.
     */
    public static class MyDataHolder {
        int itemPosition;
        int optionIndex;
        MyViewHolder myViewHolder;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_item, parent, false);
        return new MyViewHolder(view);
    }

    private int getAnswerType(int position) {
        return customItemValues.get(position).getAnswerType();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int mindex) {

        // A new handler is created on each bind; the save helpers use this field, so they work
        // through the handler from the latest bind.
        sqlHandler = new SqlHandler(context);

        final PlateItem currentPlateItem = customItemValues.get(mindex);
        int answerType = getAnswerType(mindex);


        // Prefixes the question with its index, e.g. index 3 gives "3) " followed by the question
        // text.
        holder.txtQuestionName.setText(currentPlateItem.getmQuestionIndex() + ") " +
                currentPlateItem.getQuestionName());

        //SET OPTIONS
        if (answerType == 3) {
            // Type 3 is the free-text question: the option block is hidden and the answer field is
            // shown.
            holder.layOptions.setVisibility(View.GONE);
            holder.layText.setVisibility(View.VISIBLE);
        } else {
            holder.layOptions.setVisibility(View.VISIBLE);
            holder.layText.setVisibility(View.GONE);

            holder.oneTextView.setDisplayText("A) " + currentPlateItem.getOptionOne());
            holder.twoTextView.setDisplayText("B) " + currentPlateItem.getOptionTwo());
            holder.threeTextView.setDisplayText("C) " + currentPlateItem.getOptionThree());
            holder.fourTextView.setDisplayText("D) " + currentPlateItem.getOptionFour());
            holder.fiveTextView.setDisplayText("E) " + currentPlateItem.getOptionFive());

            // An empty fifth option hides the E row, so a four-option question shows only A to D.
            if (currentPlateItem.getOptionFive().equals("")) {
                holder.optionLayouts[4].setVisibility(View.GONE);
            } else {
                holder.optionLayouts[4].setVisibility(View.VISIBLE);
            }

        }

        // A null or empty paragraph hides the paragraph view; otherwise it is shown with the text
        // set.
        if (currentPlateItem.getmQuestionParagraph() == null ||
                currentPlateItem.getmQuestionParagraph().equals("")) {
            holder.tvQuestionParagraph.setVisibility(View.GONE);
        } else {
            holder.tvQuestionParagraph.setVisibility(View.VISIBLE);
            holder.tvQuestionParagraph.setText(currentPlateItem.getmQuestionParagraph());
        }


        // Looks up the saved answer, review flag and answer-state code for this question id.
        String select_qty = "SELECT serivce_qty,service_id,select_review,select_value" +
                " FROM service_table WHERE service_id = " + currentPlateItem.getQuestionId();

        Cursor cursor = sqlHandler.selectQuery(select_qty);
        // With no saved row every highlight, the star and the text are reset and 0, 0, 0 is
        // reported, so a recycled view keeps nothing from the row it showed before.
        if (cursor == null || cursor.getCount() == 0) {
            Log.i(">>", "instantiateItem 001: " + mSelectValue);
            mSelectId = 0;
            checkValue = 0;
            reviewValue = 0;
            itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
            holder.selectStar.setVisibility(View.GONE);
            holder.unselectStar.setVisibility(View.VISIBLE);

            for (int i = 1; i <= 5; ++i) {
                holder.optionLayouts[i - 1].setBackgroundResource(R.drawable.cancel_uncheck);
                holder.optionCheckImageViews[i - 1].setVisibility(View.INVISIBLE);
                currentPlateItem.setOptionStatus(i - 1, false);
            }

            currentPlateItem.setTextAnswer("");
            holder.edtAnswer.setText("");
        } else {
            // If several rows match the id, the loop leaves the values of the last one.
            if (cursor.moveToFirst()) {
                do {
                    mQtySelected = cursor.getString(cursor.getColumnIndex("serivce_qty"));
                    mSelectValue = cursor.getString(cursor.getColumnIndex("select_value"));
                    mSelectView = cursor.getString(cursor.getColumnIndex("select_review"));

                    Log.i("TAG", "getChildView: " + cursor.getString(cursor.getColumnIndex("service_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // A stored review of "4" is the starred state, the same value the star click sets.
            if (mSelectView.equals("4")) {
                holder.selectStar.setVisibility(View.VISIBLE);
                holder.unselectStar.setVisibility(View.GONE);
            } else {
                holder.selectStar.setVisibility(View.GONE);
                holder.unselectStar.setVisibility(View.VISIBLE);
            }
            // The stored answer is read as a JSON object with an "answer" key; if parsing fails,
            // the raw string is kept and the stack trace is printed.
            JSONObject jo = null;
            try {
                jo = new JSONObject(mQtySelected);
                mQtySelected = jo.getString("answer");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // For text questions the saved answer goes into both the field and the item, and the
            // saved codes are reported unchanged.
            if (answerType == 3) {
                holder.edtAnswer.setText(mQtySelected);
                currentPlateItem.setTextAnswer(mQtySelected);
                checkValue = Integer.parseInt(mSelectValue);
                reviewValue = Integer.parseInt(mSelectView);
                itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
            } else if (answerType == 1) {

                // Single choice accepts only "1" to "5"; e.g. "3" sets mSelectId to 3, highlights
                // C and marks option index 2 on the item.
                if (mQtySelected.equals("1") ||
                        mQtySelected.equals("2") ||
                        mQtySelected.equals("3") ||
                        mQtySelected.equals("4") ||
                        mQtySelected.equals("5")) {
                    mSelectId = Integer.parseInt(mQtySelected);
                    Log.i(">>", "instantiateItem 1: " + mSelectValue);
                    checkValue = Integer.parseInt(mSelectValue);
                    reviewValue = Integer.parseInt(mSelectView);
                    itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
                    for (int i = 1; i <= 5; ++i) {
                        if (i == mSelectId) {
                            holder.optionLayouts[i - 1].setBackgroundResource(R.drawable.cancel_bg);
                            holder.optionCheckImageViews[i - 1].setVisibility(View.VISIBLE);
                            currentPlateItem.setOptionStatus(i - 1, true);

                        } else {
                            holder.optionLayouts[i - 1].setBackgroundResource(R.drawable.cancel_uncheck);
                            holder.optionCheckImageViews[i - 1].setVisibility(View.INVISIBLE);
                            currentPlateItem.setOptionStatus(i - 1, false);
                        }
                    }

                } else {
                    // Any other stored value counts as no selection: checkValue becomes 0 but the
                    // saved review code is kept.
                    Log.i(">>", "instantiateItem 01: " + mSelectValue);
                    mSelectId = 0;
                    checkValue = 0;
                    reviewValue = Integer.parseInt(mSelectView);
                    itemClick.sendCounterId(mSelectId, checkValue, reviewValue);

                    for (int i = 1; i <= 5; ++i) {
                        holder.optionLayouts[i - 1].setBackgroundResource(R.drawable.cancel_uncheck);
                        holder.optionCheckImageViews[i - 1].setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Remaining answer types are multi-choice and may restore several highlighted
                // options.
                checkValue = Integer.parseInt(mSelectValue);
                reviewValue = Integer.parseInt(mSelectView);
                boolean gotAnswer = false;

                // The argument is a regex, and the bare "|" pattern splits into single characters;
                // e.g. "2|4" yields "2", "|", "4", and only 2 and 4 survive the checks below.
                final String arrayOfString[] = mQtySelected.split("|");

                // All options are cleared first so that only the stored ones end up highlighted.
                for (int i = 1; i <= 5; ++i) {
                    holder.optionLayouts[i - 1].setBackgroundResource(R.drawable.cancel_uncheck);
                    holder.optionCheckImageViews[i - 1].setVisibility(View.INVISIBLE);
                    currentPlateItem.setOptionStatus(i - 1, false);
                }

                for (String strSelectedAnswer : arrayOfString) {
                    if (TextUtils.isEmpty(strSelectedAnswer)) {
                        continue;
                    }
                    int nSelectedAnswer = 0;
                    try {
                        nSelectedAnswer = Integer.parseInt(strSelectedAnswer);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    // Out-of-range numbers are skipped, so the index into the five-element arrays
                    // stays within 0 to 4.
                    if (nSelectedAnswer < 1 || nSelectedAnswer > 5) {
                        continue;
                    }

                    holder.optionLayouts[nSelectedAnswer - 1].setBackgroundResource(R.drawable.cancel_bg);
                    holder.optionCheckImageViews[nSelectedAnswer - 1].setVisibility(View.VISIBLE);

                    currentPlateItem.setOptionStatus(nSelectedAnswer - 1, true);

                    // The listener is called once per restored option, and mSelectId ends on the
                    // last one; "2|4" reports 2 and then 4.
                    mSelectId = nSelectedAnswer;
                    itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
                    gotAnswer = true;
                }

                // If no piece was a valid option, the row is reported as unanswered with
                // checkValue 0.
                if (!gotAnswer) {
                    mSelectId = 0;
                    checkValue = 0;

                    itemClick.sendCounterId(mSelectId, checkValue, reviewValue);

                }
            }
        }

        // Every one of the five option rows is tagged and given the shared listener, including a
        // hidden E row; optionIndex is one-based.
        for (int i = 1; i <= 5; ++i) {
            final MyDataHolder dataHolder = new MyDataHolder();
            dataHolder.itemPosition = mindex;
            dataHolder.myViewHolder = holder;
            dataHolder.optionIndex = i;
            holder.optionLayouts[i - 1].setTag(dataHolder);
            holder.optionCheckImageViews[i - 1].setTag(dataHolder);
            holder.optionLayouts[i - 1].setOnClickListener(optionItemsClickListener);
        }

        // Replace the watcher left over from a previous binding of this recycled view
        TextWatcher _afterTextSet = (TextWatcher) holder.edtAnswer.getTag();
        if (_afterTextSet != null) {
            holder.edtAnswer.removeTextChangedListener(_afterTextSet);
        }
        // Each edit copies the trimmed text into the item. Only non-empty text sets checkValue to
        // 1 and reports it, so deleting all the text leaves checkValue as it was.
        TextWatcher afterTextSet = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                currentPlateItem.setTextAnswer(
                        holder.edtAnswer.getText().toString().trim());
                if (s.length() > 0) {
                    checkValue = 1;
                    itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
                }
            }
        };
        holder.edtAnswer.addTextChangedListener(afterTextSet);
        holder.edtAnswer.setTag(afterTextSet);

        // Clearing resets the options, the text and the star, reports checkValue 3, and saves an
        // empty answer with review 0 for this question.
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSelectId = 0;
                checkValue = 3;
                reviewValue = 0;

                itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
                holder.selectStar.setVisibility(View.GONE);
                holder.unselectStar.setVisibility(View.VISIBLE);

                for (int i = 0; i < 5; ++i) {
                    holder.optionLayouts[i].setBackgroundResource(R.drawable.cancel_uncheck);
                    holder.optionCheckImageViews[i].setVisibility(View.INVISIBLE);
                    currentPlateItem.setOptionStatus(i, false);
                }
                holder.edtAnswer.setText("");
                currentPlateItem.setTextAnswer("");
                addDataOnNextButtonClick("",currentPlateItem.getQuestionName(), currentPlateItem.getQuestionId(),
                        checkValue, reviewValue);
            }
        });

        // Toggles the review star, using the visibility of selectStar as the current state, then
        // reports the new reviewValue and saves the item's current answer string with it.
        holder.reviewLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = mindex;
                if (holder.selectStar.getVisibility() != View.VISIBLE) {
                    state = 1;

                    holder.unselectStar.setVisibility(View.GONE);
                    holder.selectStar.setVisibility(View.VISIBLE);
                    reviewValue = 4;

                } else {
                    holder.unselectStar.setVisibility(View.VISIBLE);
                    holder.selectStar.setVisibility(View.GONE);
                    reviewValue = 0;

                }

                itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
                String val = currentPlateItem.getAnswerString();
                addDataOnNextButtonClick(val,currentPlateItem.getQuestionName(), currentPlateItem.getQuestionId(),
                        checkValue, reviewValue);

            }
        });


    }

    @Override
    public int getItemCount() {
        return customItemValues.size();
    }

    /**
     * Receives the option number, answer-state code and review code after every bind step or click
     * that changes them.
     */
    public interface OnItemClick {
        void sendCounterId(int counterId, int answerClick, int reviewClick);
    }

    public interface OnCheckClick {
        void sendCheck(int counterId);
    }

    /**
     * Holds one row's views; the option rows and their check marks sit in five-slot arrays indexed
     * 0 to 4 for A to E, so loops can address them by option number minus one.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomMathView txtQuestionName;

        MathView oneTextView;
        MathView twoTextView;
        MathView threeTextView;
        MathView fourTextView;
        MathView fiveTextView;

        CustomMathView tvQuestionParagraph;
        final ImageView selectStar, unselectStar;


        ImageView[] optionCheckImageViews = new ImageView[5];
        LinearLayout[] optionLayouts = new LinearLayout[5];

        LinearLayout layOptions, layText;
        EditText edtAnswer;

        RelativeLayout reviewLinearLayout;
        LinearLayout clearLinearLayout;
        Button clearButton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtQuestionName = itemView.findViewById(R.id.tvQuestion);
            oneTextView = itemView.findViewById(R.id.radio0);
            twoTextView = itemView.findViewById(R.id.radio1);
            threeTextView = itemView.findViewById(R.id.radio2);
            fourTextView = itemView.findViewById(R.id.radio3);
            fiveTextView = itemView.findViewById(R.id.radio4);

            tvQuestionParagraph = itemView.findViewById(R.id.tvQuestionParagraph);
            selectStar = itemView.findViewById(R.id.laySelectStar);
            unselectStar = itemView.findViewById(R.id.layUnSelectStar);

            layOptions = itemView.findViewById(R.id.layOptions);
            optionLayouts[0] = itemView.findViewById(R.id.layOne);
            optionLayouts[1] = itemView.findViewById(R.id.layTwo);
            optionLayouts[2] = itemView.findViewById(R.id.layThree);
            optionLayouts[3] = itemView.findViewById(R.id.layFour);
            optionLayouts[4] = itemView.findViewById(R.id.layFive);

            optionCheckImageViews[0] = itemView.findViewById(R.id.imageOne);
            optionCheckImageViews[1] = itemView.findViewById(R.id.imageTwo);
            optionCheckImageViews[2] = itemView.findViewById(R.id.imageThree);
            optionCheckImageViews[3] = itemView.findViewById(R.id.imageFour);
            optionCheckImageViews[4] = itemView.findViewById(R.id.imageFive);

            layText = itemView.findViewById(R.id.layText);
            edtAnswer = itemView.findViewById(R.id.edtAnswer);
            reviewLinearLayout = itemView.findViewById(R.id.layStar);
            clearLinearLayout = itemView.findViewById(R.id.layClear);
            clearButton = itemView.findViewById(R.id.btnClear);
        }
    }

    public void updateSelected(int position) {

    }


    /**
     * Shared by every option row; the tag set during binding tells it which item and option was
     * tapped. These clicks change the item and the listener but do not write to the table.
     */
    View.OnClickListener optionItemsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyDataHolder dataHolder = (MyDataHolder)v.getTag();
            // Views without a MyDataHolder tag are ignored.
            if (dataHolder == null) {
                return;
            }

            PlateItem currentPlateItem = customItemValues.get(dataHolder.itemPosition);
            MyViewHolder holder = dataHolder.myViewHolder;

            // Single choice: the tapped option is highlighted and all others are cleared, like a
            // radio group.
            if (getAnswerType(dataHolder.itemPosition) == 1) {
                //SET ANSWER OPTIONS
                for (int i = 1; i <= 5; ++i) {
                    if (i == dataHolder.optionIndex) {
                        holder.optionCheckImageViews[i - 1].setVisibility(View.VISIBLE);
                        holder.optionLayouts[i - 1].setBackgroundResource(R.drawable.cancel_bg);
                        currentPlateItem.setOptionStatus(i - 1, true);
                    } else {
                        holder.optionCheckImageViews[i - 1].setVisibility(View.INVISIBLE);
                        holder.optionLayouts[i - 1].setBackgroundResource(R.drawable.cancel_uncheck);
                        currentPlateItem.setOptionStatus(i - 1, false);
                    }
                }

                mSelectId = dataHolder.optionIndex;
                checkValue = 1;
                itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
            } else if (getAnswerType(dataHolder.itemPosition) == 2) {
                if (currentPlateItem.getOptionStatus(dataHolder.optionIndex - 1)) {
                    currentPlateItem.setOptionStatus(dataHolder.optionIndex - 1, false);
                    holder.optionCheckImageViews[dataHolder.optionIndex - 1].setVisibility(View.INVISIBLE);
                    holder.optionLayouts[dataHolder.optionIndex - 1].setBackgroundResource(R.drawable.cancel_uncheck);
                } else {
                    currentPlateItem.setOptionStatus(dataHolder.optionIndex - 1, true);
                    holder.optionCheckImageViews[dataHolder.optionIndex - 1].setVisibility(View.VISIBLE);
                    holder.optionLayouts[dataHolder.optionIndex - 1].setBackgroundResource(R.drawable.cancel_bg);
                }
                checkValue = 1;
                itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
            }
        }
    };


    /**
     * Insert-or-update keyed for existence by question text: when ExistService returns the same
     * title, the row is updated; otherwise a new row is inserted. Insert exceptions are swallowed.
     */
    private void addDataOnNextButtonClick(String selectedChild,
                                          String strData, int key,  int val, int review) {
        String Myanswer = selectedChild;
        String Question = strData;
        int key_id = key;
        int check_value = val;
        int reviewValue = review;
        boolean b = strData.equals(SqlHandler.ExistService("service_table", strData));
        if (b) {
            upDateDataOnNextButtonClick(Myanswer,strData,key_id,check_value,reviewValue);
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("service_id", key_id);
                values.put("serivce_title", Question);
                values.put("serivce_qty", Myanswer);
                values.put("select_value", check_value);
                values.put("select_review", reviewValue);
                sqlHandler.insert("service_table", values);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Rewrites the title, answer and both codes on rows whose service_id equals the key;
     * exceptions from the update are swallowed.
     */
    private void upDateDataOnNextButtonClick(String selectedChild,
                                             String strData, int key,int value, int review) {
        String Myanswer = selectedChild;
        String Question = strData;
        int key_id = key;
        int check_id = value;
        int reviewValue = review;

        ContentValues values = new ContentValues();
        values.put("serivce_title", Question);
        values.put("serivce_qty", Myanswer);
        values.put("select_value", check_id);
        values.put("select_review", reviewValue);

        try {
            sqlHandler.UpdateTable("service_table", values,
                    "service_id='" + key_id + "'");

        } catch (Exception e) {

        }

    }


}
