/*
 * Binds numbered plates in a RecyclerView and picks each plate's background and star marker from
 * the row in the local service_table that shares its question id. Every bind creates the database
 * helper and reloads the whole table into bookServiceItems through getDetail. It then runs a
 * per-question query whose last matching row decides the look, replacing the colour chosen from
 * the item's flags. A tap on any plate turns the list last loaded by getDetail into JSON and logs
 * it, so the click output depends on the most recent bind, not on the tapped plate.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.customItem.BookServiceItem;
import com.online.psacademy.customItem.PlateItem;
import com.online.psacademy.customItem.QuestionPlate;
import com.online.psacademy.database.SqlHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the question plates, colouring each one by its stored answer and review state.
 */
public class PlateAdpater extends RecyclerView.Adapter<PlateAdpater.MyViewHolder> {

    /**
     * Filled by getDetail with one entry per table row and replaced on every bind; getJsonData
     * reads whatever the latest bind left here.
     */
    ArrayList<BookServiceItem> bookServiceItems = new ArrayList<>();
    ArrayList<QuestionPlate> questionPlates = new ArrayList<>();

    SqlHandler sqlHandler;
    JSONObject[] jsonObject;
    JSONArray jsonArray;
    JSONObject finalObj;
    String jsonService;
    /**
     * View-type codes returned by getItemViewType and compared in onBindViewHolder; all four
     * inflate the same row_item layout, so they only choose a background.
     */
    int unChecked = 0;
    int checkBlue = 1;
    int checkGreen = 2;
    int checkOrange = 3;
    Context context;
    /**
     * Latest select_value and select_review strings read in onBindViewHolder; as fields they keep
     * the previous bind's values until a matching row overwrites them.
     */
    String mQuestionCounter,mSelectView;

    private List<PlateItem> sliderItems;



    public PlateAdpater(Context context, List<PlateItem> sliderItems) {
        this.context = context;
        this.sliderItems = sliderItems;

    }

    @Override
    public PlateAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);

        return new MyViewHolder(v);
    }

    /**
     * Flags are checked in the order blue, orange, green and the first true one wins, so an item
     * with both isBlue and isGreen reports checkBlue (1); an item with no flag set gives unChecked
     * (0).
     */
    @Override
    public int getItemViewType(int position) {

        if (sliderItems.get(position).isBlue) {

            return checkBlue;

        } else if (sliderItems.get(position).isOrange) {

            return checkOrange;
        } else if (sliderItems.get(position).isGreen) {
            return checkGreen;
        } else {
            return unChecked;

        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /*
        * Find view id in your recyclerview item
        * */
        LinearLayout linearLayout;
        LinearLayout starLinearLayout;
        TextView txtName;


        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout =  itemView.findViewById(R.id.layDrawble);
            txtName =  itemView.findViewById(R.id.txtName);
            starLinearLayout =  itemView.findViewById(R.id.layStar);
        }
    }

    @Override
    public void onBindViewHolder(PlateAdpater.MyViewHolder viewHolder, final int i) {

        final PlateItem item = sliderItems.get(i);
        viewHolder.txtName.setText(item.getId());
        // Created before getDetail and the query below because both read this field; on the first
        // bind it would still be null otherwise.
        sqlHandler = new SqlHandler(context);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getJsonData();
            }
        });

        // Provisional colour from the item's flags; every branch of the database check further
        // down sets the background again, so this choice is always replaced.
        if (getItemViewType(i) == checkBlue) {
            viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_visiter_blue);
        } else if (getItemViewType(i) == checkOrange) {

            viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_unselect_orange);
        } else if (getItemViewType(i) == checkGreen) {

            viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_select_green);
        } else {
            viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_check);

        }

        getDetail();
        int size = bookServiceItems.size();

        // Selects the rows whose service_id equals this item's question id; if several rows match,
        // the loop leaves the last row's values in the fields.
        String checkQuestion = "SELECT serivce_qty,service_id,select_review,select_value FROM service_table WHERE service_id ="
                +sliderItems.get(i).getQuestionId();
        Cursor cursor = sqlHandler.selectQuery(checkQuestion);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    mQuestionCounter = cursor.getString(cursor.getColumnIndex("select_value"));
                    mSelectView = cursor.getString(cursor.getColumnIndex("select_review"));
                    Log.i("TAG", "getChildView: "+cursor.getString(cursor.getColumnIndex("select_value")));

                } while (cursor.moveToNext());
            }

            cursor.close();

            // Checked in order: value "0" with review "0" gives blue and hides the star; value "0"
            // or "1" with review "4" gives orange and shows the star; value "1" with review "0"
            // gives green; anything else, value "3" included, gives bg_check with the star hidden.
            if (mQuestionCounter.equals("0") &&mSelectView.equals("0")) {
                viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_visiter_blue);
                viewHolder.starLinearLayout.setVisibility(View.GONE);
            } else if (mQuestionCounter.equals("0") && mSelectView.equals("4")) {
                viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_unselect_orange);
                viewHolder.starLinearLayout.setVisibility(View.VISIBLE);
            } else if (mQuestionCounter.equals("1") && mSelectView.equals("4")) {
                viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_unselect_orange);
                viewHolder.starLinearLayout.setVisibility(View.VISIBLE);
            } else if (mQuestionCounter.equals("1") && mSelectView.equals("0")) {
                viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_select_green);
                viewHolder.starLinearLayout.setVisibility(View.GONE);
            } else if (mQuestionCounter.equals("3")) {
                viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_check);
                viewHolder.starLinearLayout.setVisibility(View.GONE);
            } else {
                viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_check);
                viewHolder.starLinearLayout.setVisibility(View.GONE);
            }
        }else {

            // No matching row gives the plain background; the star is hidden here as well because
            // a recycled holder may still show it from an earlier item.
            viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_check);
            viewHolder.starLinearLayout.setVisibility(View.GONE);

        }
    }



    @Override
    public int getItemCount() {
        return sliderItems.size();
    }

    /**
     * Rebuilds bookServiceItems from every row of SERVICE_TABLE, copying id, title, quantity,
     * select_value and select_review; a null cursor or an empty table leaves the list empty, and
     * getJsonData then does nothing.
     */
    private void getDetail() {
        bookServiceItems = new ArrayList<BookServiceItem>();
        bookServiceItems.clear();

        String selectQuery = "SELECT * FROM SERVICE_TABLE";
        Cursor cursor = sqlHandler.selectQuery(selectQuery);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {

                    BookServiceItem bookServiceItem = new BookServiceItem();
                    bookServiceItem.setBookId(cursor.getString(cursor.getColumnIndex("service_id")));
                    bookServiceItem.setBookName(cursor.getString(cursor.getColumnIndex("serivce_title")));
                    bookServiceItem.setBookQty(cursor.getString(cursor.getColumnIndex("serivce_qty")));
                    bookServiceItem.setCheckValue(cursor.getString(cursor.getColumnIndex("select_value")));
                    bookServiceItem.setReviewValue(cursor.getString(cursor.getColumnIndex("select_review")));

                    bookServiceItems.add(bookServiceItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

    }

    /**
     * Builds one object per loaded row with keys "Question::" and "Value::" and appends it to
     * jsonArray, then wraps the array with fixed e_id and s_id strings in finalObj. finalObj is
     * rebuilt and logged inside the loop, so with two rows it is logged twice: first holding one
     * entry, then both.
     */
    private void getJsonData() {

        if (bookServiceItems.size() != 0) {
            jsonObject = new JSONObject[bookServiceItems.size()];

            jsonArray = new JSONArray();
            for (int i = 0; i < bookServiceItems.size(); i++) {
                jsonObject[i] = new JSONObject();
                try {
                    jsonObject[i].put("Question::", bookServiceItems.get(i).getBookId());
                    jsonObject[i].put("Value::", bookServiceItems.get(i).getCheckValue());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                jsonArray.put(jsonObject[i]);
                finalObj = new JSONObject();
                try {
                    finalObj.put("e_id", "12");
                    finalObj.put("s_id", "121");
                    finalObj.put("QuestionsAnswers", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("jsonService Adapter: ", "jsonService Adapter: " + finalObj.toString());
            }
        }

    }


}
