/*
 * Shows one multiple-choice question per ViewPager page and keeps each question's chosen option
 * and star mark in the local service_table through SqlHandler. instantiateItem builds a page from
 * its PlateItem. It restores the stored selection and star from the row whose service_id equals
 * the question id, then wires the tap handlers. setPrimaryItem reads the indicators of the page
 * the user settles on and reports them again. Every change goes out through
 * OnItemClick.sendCounterId as (option 1–5 or 0, check value, review value), and the selection
 * fields are shared by all pages, so whichever handler or page build ran last decides what they
 * hold.
 */
package com.online.psacademy.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.psacademy.R;
import com.online.psacademy.customItem.BookServiceItem;
import com.online.psacademy.customItem.PlateItem;
import com.online.psacademy.database.SqlHandler;
import com.online.psacademy.untils.CustomMathView;

import java.util.ArrayList;

import katex.hourglass.in.mathlib.MathView;

/**
 * PagerAdapter whose page objects are the inflated root views themselves, so the casts in
 * isViewFromObject and destroyItem need viewpager_item to have a ScrollView root.
 */
public class ViewPagerAdapter extends PagerAdapter {

  Context context;
  LayoutInflater inflater;
  ArrayList<PlateItem> customItemValues = new ArrayList<>();
  ArrayList<BookServiceItem> bookServiceItems = new ArrayList<>();
  /**
   * Adapter-wide copies of the latest check and review values. They are overwritten by every page
   * build, tap and setPrimaryItem call, and the click handlers read them, so one page's star can
   * reuse a value set on another.
   */
  int checkValue, reviewValue, row_index;
  long insert_id;
  SqlHandler sqlHandler;
  private int state = 0;
  /**
   * -1 matches no real position, so the first setPrimaryItem call always reports.
   */
  private int primaryPosition = -1;
  /**
   * Raw strings from the question's service_table row: option number, stored check value, stored
   * review value.
   */
  String mSelectValue, mValue, mQtySelected, mSelectView;
  /**
   * 0 means no option chosen; 1 to 5 stand for options A to E, matching imageOne to imageFive.
   */
  int mSelectId;
  private OnItemClick itemClick;
  private OnCheckClick unClick;
  ViewPagerAdapter adapter;


  /**
   * One page is built per list item, and itemClick receives every selection report this adapter
   * sends.
   */
  public ViewPagerAdapter(Context context, ArrayList<PlateItem> customItemValues, OnItemClick
      itemClick, OnCheckClick unClick) {
    this.context = context;
    this.customItemValues = customItemValues;
    this.itemClick = itemClick;
    this.unClick = unClick;
  }


  @Override
  public int getCount() {
    return customItemValues.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Pages are keyed by their own root view, the object returned from instantiateItem.
    return view == ((ScrollView) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    // The private helpers use this field, so it is set here before any handler created below can
    // run.
    sqlHandler = new SqlHandler(context);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with attachToRoot false because the view is added to the pager explicitly just
    // before it is returned.
    View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

    final CustomMathView tvQuestion = (CustomMathView) itemView.findViewById(R.id.tvQuestion);
    final MathView radio0 = (MathView) itemView.findViewById(R.id.radio0);
    final MathView radio1 = (MathView) itemView.findViewById(R.id.radio1);
    final MathView radio2 = (MathView) itemView.findViewById(R.id.radio2);
    final MathView radio3 = (MathView) itemView.findViewById(R.id.radio3);
    final MathView radio4 = (MathView) itemView.findViewById(R.id.radio4);
    final CustomMathView tvQuestionParagraph = (CustomMathView) itemView.findViewById(R.id
        .tvQuestionParagraph);
    final ImageView imageOne = (ImageView) itemView.findViewById(R.id.imageOne);
    final ImageView imageTwo = (ImageView) itemView.findViewById(R.id.imageTwo);
    final ImageView imageThree = (ImageView) itemView.findViewById(R.id.imageThree);
    final ImageView imageFour = (ImageView) itemView.findViewById(R.id.imageFour);
    final ImageView imageFive = (ImageView) itemView.findViewById(R.id.imageFive);
    final ImageView laySelectStar = (ImageView) itemView.findViewById(R.id.laySelectStar);
    final ImageView layUnSelectStar = (ImageView) itemView.findViewById(R.id.layUnSelectStar);

    final LinearLayout layOne = (LinearLayout) itemView.findViewById(R.id.layOne);
    final LinearLayout layTwo = (LinearLayout) itemView.findViewById(R.id.layTwo);
    final LinearLayout layThree = (LinearLayout) itemView.findViewById(R.id.layThree);
    final LinearLayout layFour = (LinearLayout) itemView.findViewById(R.id.layFour);
    final LinearLayout layFive = (LinearLayout) itemView.findViewById(R.id.layFive);
    RelativeLayout layStar = (RelativeLayout) itemView.findViewById(R.id.layStar);

    final LinearLayout layClear = (LinearLayout) itemView.findViewById(R.id.layClear);
    final Button btnClear = (Button) itemView.findViewById(R.id.btnClear);


    // Each MathView gets a letter prefix; for example an option "x^2" is shown as "A) x^2".
    radio0.setDisplayText("A) " + customItemValues.get(position).getOptionOne());
    radio1.setDisplayText("B) " + customItemValues.get(position).getOptionTwo());
    radio2.setDisplayText("C) " + customItemValues.get(position).getOptionThree());
    radio3.setDisplayText("D) " + customItemValues.get(position).getOptionFour());
    radio4.setDisplayText("E) " + customItemValues.get(position).getOptionFive());
    // The question number is prefixed, so index 7 and name "Find x" give "7) Find x".
    tvQuestion.setText(customItemValues.get(position).getmQuestionIndex() + ") " +
        customItemValues.get(position).getQuestionName());

    // A question with an empty fifth option shows only four rows. A null fifth option would throw
    // a NullPointerException here, so the item must carry a non-null string.
    if (customItemValues.get(position).getOptionFive().equals("")) {
      layFive.setVisibility(View.GONE);
    } else {
      layFive.setVisibility(View.VISIBLE);
    }
    // The paragraph area is collapsed when the question has no paragraph text; the same non-null
    // rule applies.
    if (customItemValues.get(position).getmQuestionParagraph().equals("")) {
      tvQuestionParagraph.setVisibility(View.GONE);
    } else {
      tvQuestionParagraph.setText(customItemValues.get(position).getmQuestionParagraph());
    }

    // Reloads every service_table row into bookServiceItems each time a page is built.
    getDetail();


    // Looks up the saved answer for this question by its numeric id; service_id is the column both
    // the insert and the update key on.
    String selectQuery = "SELECT " + "serivce_qty,service_id,select_review,select_value" + " FROM "
        + "service_table" + " WHERE " + "service_id = " + customItemValues.get(position)
        .getQuestionId();
    Cursor c1 = sqlHandler.selectQuery(selectQuery);
    // If several rows match, the loop leaves the values of the last one in the fields.
    if (c1 != null && c1.getCount() != 0) {
      if (c1.moveToFirst()) {
        do {
          mQtySelected = c1.getString(c1.getColumnIndex("serivce_qty"));
          mSelectValue = c1.getString(c1.getColumnIndex("select_value"));
          mSelectView = c1.getString(c1.getColumnIndex("select_review"));
          Log.i("TAG", "getChildView: " + c1.getString(c1.getColumnIndex("service_id")));
        } while (c1.moveToNext());
      }
      c1.close();
      // A stored review of "4" shows the filled star; any other value shows the empty one. The
      // row's select_review and serivce_qty must be non-null or these equals calls throw.
      if (mSelectView.equals("4")) {
        laySelectStar.setVisibility(View.VISIBLE);
        layUnSelectStar.setVisibility(View.GONE);
      } else {
        laySelectStar.setVisibility(View.GONE);
        layUnSelectStar.setVisibility(View.VISIBLE);
      }
      // Option numbers "1" to "5" restore that option's indicator and report the stored check and
      // review values. A parse failure of select_value or select_review would throw
      // NumberFormatException.
      if (mQtySelected.equals("1")) {
        mSelectId = 1;
        Log.i(">>", "instantiateItem 1: " + mSelectValue);
        checkValue = Integer.parseInt(mSelectValue);
        reviewValue = Integer.parseInt(mSelectView);
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        imageOne.setVisibility(View.VISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
      } else if (mQtySelected.equals("2")) {
        mSelectId = 2;
        Log.i(">>", "instantiateItem 2: " + mSelectValue);
        checkValue = Integer.parseInt(mSelectValue);
        reviewValue = Integer.parseInt(mSelectView);
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.VISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
      } else if (mQtySelected.equals("3")) {
        mSelectId = 3;
        Log.i(">>", "instantiateItem 3: " + mSelectValue);
        checkValue = Integer.parseInt(mSelectValue);
        reviewValue = Integer.parseInt(mSelectView);
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.VISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
      } else if (mQtySelected.equals("4")) {
        Log.i(">>", "instantiateItem 4: " + mSelectValue);
        mSelectId = 4;
        checkValue = Integer.parseInt(mSelectValue);
        reviewValue = Integer.parseInt(mSelectView);
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.VISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
      } else if (mQtySelected.equals("5")) {
        Log.i(">>", "instantiateItem 5: " + mSelectValue);
        mSelectId = 5;
        checkValue = Integer.parseInt(mSelectValue);
        reviewValue = Integer.parseInt(mSelectView);
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.VISIBLE);
      } else {
        Log.i(">>", "instantiateItem 01: " + mSelectValue);
        mSelectId = 0;
        checkValue = 0;
        reviewValue = 0;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
      }
    } else {
      Log.i(">>", "instantiateItem 001: " + mSelectValue);
      imageOne.setVisibility(View.INVISIBLE);
      imageTwo.setVisibility(View.INVISIBLE);
      imageThree.setVisibility(View.INVISIBLE);
      imageFour.setVisibility(View.INVISIBLE);
      imageFive.setVisibility(View.INVISIBLE);
      mSelectId = 0;
      checkValue = 0;
      reviewValue = 0;
      itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
      itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
      laySelectStar.setVisibility(View.GONE);
      layUnSelectStar.setVisibility(View.VISIBLE);
    }

    // Each option has two tap targets, its row layout and its MathView, with identical handlers. A
    // change to one must be mirrored in the other, for instance layOne and radio0.
    layOne.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.VISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        mSelectId = 1;
        checkValue = 1;
        // Tapping an option reports check value 1 and keeps the current review value, so the star
        // survives a change of answer. These handlers do not write to service_table; only the
        // clear and star handlers persist.
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        // The chosen row gets cancel_bg and the other four get cancel_uncheck. Page building
        // restores only the indicator images, not these backgrounds.
        layOne.setBackgroundResource(R.drawable.cancel_bg);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);
      }
    });
    radio0.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.VISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        mSelectId = 1;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_bg);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);
      }
    });

    // Option B; the same pattern as option A, with the second indicator and row highlighted and
    // option number 2.
    radio1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.VISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        mSelectId = 2;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_bg);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);
      }
    });

    // Option C, reported as option number 3.
    radio2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.VISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        mSelectId = 3;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_bg);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);
      }
    });

    // Option D, reported as option number 4.
    radio3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.VISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        mSelectId = 4;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_bg);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);
      }
    });

    // Option E, reported as option number 5; its row exists only when the fifth option is
    // non-empty.
    radio4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.VISIBLE);
        mSelectId = 5;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_bg);
      }
    });

    // Row handlers for B to E repeat their MathView handlers exactly.
    layTwo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.VISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        mSelectId = 2;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_bg);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);
      }
    });

    layThree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.VISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        mSelectId = 3;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_bg);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);
      }
    });

    layFour.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.VISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        mSelectId = 4;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_bg);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);
      }
    });

    layFive.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.VISIBLE);
        mSelectId = 5;
        checkValue = 1;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_bg);
      }
    });

    // Clearing reports option 0 with check value 3 and review 0. It hides every indicator and the
    // filled star, then writes those three values to the question's row, inserting it when it does
    // not yet exist.
    btnClear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mSelectId = 0;
        checkValue = 3;
        reviewValue = 0;
        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
        imageOne.setVisibility(View.INVISIBLE);
        imageTwo.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        laySelectStar.setVisibility(View.GONE);
        layUnSelectStar.setVisibility(View.VISIBLE);
        layOne.setBackgroundResource(R.drawable.cancel_uncheck);
        layTwo.setBackgroundResource(R.drawable.cancel_uncheck);
        layThree.setBackgroundResource(R.drawable.cancel_uncheck);
        layFour.setBackgroundResource(R.drawable.cancel_uncheck);
        layFive.setBackgroundResource(R.drawable.cancel_uncheck);

        addDataOnNextButtonClick(mSelectId, customItemValues.get(position).getQuestionName(),
            customItemValues.get(position).getQuestionId(), checkValue, reviewValue);

      }
    });

    // Toggles the star from its current visibility. Empty becomes filled with review 4, filled
    // becomes empty with review 0, and the result is reported and saved along with the shared
    // mSelectId and checkValue.
    layStar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Records which page's star was tapped last.
        row_index = position;
        // The page's own star toggles its review mark
        if (laySelectStar.getVisibility() != View.VISIBLE) {
          state = 1;
          layUnSelectStar.setVisibility(View.GONE);
          laySelectStar.setVisibility(View.VISIBLE);
          reviewValue = 4;
        } else {
          layUnSelectStar.setVisibility(View.VISIBLE);
          laySelectStar.setVisibility(View.GONE);
          reviewValue = 0;
        }

        itemClick.sendCounterId(mSelectId, checkValue, reviewValue);

        addDataOnNextButtonClick(mSelectId, customItemValues.get(position).getQuestionName(),
            customItemValues.get(position).getQuestionId(), checkValue, reviewValue);
      }
    });
    ((ViewPager) container).addView(itemView);

    return itemView;
  }

  /**
   * Upserts one question's answer. When sqlHandler.ExistService returns a string equal to the
   * question name, the row is updated; otherwise a new row is inserted with the id, name, option
   * number, check value and review value. The parameters shadow the same-named fields.
   */
  private void addDataOnNextButtonClick(int mSelectId, String questionName, int questionId, int checkValue, int reviewValue) {

    // Existence is tested by question name, while the update below matches rows by service_id.
    if (questionName.equals(sqlHandler.ExistService("service_table", questionName))) {
      upDateDataOnNextButtonClick(mSelectId, questionName, questionId, checkValue, reviewValue);
    } else {
      try {
        ContentValues contentValues = new ContentValues();
        contentValues.put("service_id", questionId);
        contentValues.put("serivce_title", questionName);
        contentValues.put("serivce_qty", mSelectId);
        contentValues.put("select_value", checkValue);
        contentValues.put("select_review", reviewValue);

        // Column names here, including the serivce_ spelling, must match the ones read back in
        // instantiateItem and getDetail.
        sqlHandler.insert("service_table", contentValues);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Rewrites title, option number, check value and review value of every row whose service_id
   * equals questionId.
   */
  private void upDateDataOnNextButtonClick(int mSelectId, String questionName, int questionId, int checkValue, int reviewValue) {
    ContentValues Values = new ContentValues();
    Values.put("serivce_title", questionName);
    Values.put("serivce_qty", mSelectId);
    Values.put("select_value", checkValue);
    Values.put("select_review", reviewValue);
    // The id is written as a quoted literal, so the filter for id 12 reads service_id='12'.
    String strFilter = "service_id" + "='" + questionId + "'";
    try {
      sqlHandler.UpdateTable("service_table", Values, strFilter);
    } catch (Exception e) {
    }
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    // Only reports when the current position changes, since the pager may call this more than once
    // for the same position.
    if (position != primaryPosition) {
      primaryPosition = position;
      View page = (View) object;
      // Indicator ids in option order, so index i maps to option number i + 1.
      int[] images = {R.id.imageOne, R.id.imageTwo, R.id.imageThree, R.id.imageFour, R.id.imageFive};
      mSelectId = 0;
      for (int i = 0; i < images.length; i++) {
        // The last visible indicator wins. The handlers keep at most one visible, so a page
        // showing imageThree yields mSelectId 3.
        if (page.findViewById(images[i]).getVisibility() == View.VISIBLE) {
          mSelectId = i + 1;
        }
      }
      // With option 3 chosen and the filled star visible, this reports (3, 1, 4); with nothing
      // chosen and an empty star, (0, 0, 0).
      checkValue = mSelectId == 0 ? 0 : 1;
      reviewValue = page.findViewById(R.id.laySelectStar).getVisibility() == View.VISIBLE ? 4 : 0;
      itemClick.sendCounterId(mSelectId, checkValue, reviewValue);
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView((ScrollView) object);
  }

  /**
   * Receives the option number (0 to 5), check value and review value after every selection,
   * clear, star toggle, page build or page change.
   */
  public interface OnItemClick {
    void sendCounterId(int SelectId, int checkValue, int reviewValue);
  }

  public interface OnCheckClick {
    /**
     * Callback taking a single int value.
     */
    void sendCheck(int Value);
  }

  /**
   * Rebuilds bookServiceItems from every service_table row, keeping each column as a string.
   * SQLite treats table names case-insensitively, so SERVICE_TABLE is the same table used
   * elsewhere.
   */
  private void getDetail() {
    bookServiceItems = new ArrayList<>();
    bookServiceItems.clear();
    String selectQuery = "SELECT * FROM SERVICE_TABLE";
    Cursor c1 = sqlHandler.selectQuery(selectQuery);
    // A null or empty cursor leaves the list empty.
    if (c1 != null && c1.getCount() != 0) {
      if (c1.moveToFirst()) {
        do {
          BookServiceItem bookServiceItem = new BookServiceItem();
          // Fields map as service_id to id, serivce_title to name, serivce_qty to quantity (the
          // option number), select_value to check value and select_review to review value.
          bookServiceItem.setBookId(c1.getString(c1.getColumnIndex("service_id")));
          bookServiceItem.setBookName(c1.getString(c1.getColumnIndex("serivce_title")));
          bookServiceItem.setBookQty(c1.getString(c1.getColumnIndex("serivce_qty")));
          bookServiceItem.setCheckValue(c1.getString(c1.getColumnIndex("select_value")));
          bookServiceItem.setReviewValue(c1.getString(c1.getColumnIndex("select_review")));
          bookServiceItems.add(bookServiceItem);
        } while (c1.moveToNext());
      }
      c1.close();
    }
  }

  /**
   * Public hook that takes a page position.
   */
  public void updateSelected(int position) {
  }
}
