/*
 * Lets a student pick a test category and subcategory, then opens the exam list for that pair.
 * onCreate requests the category list, and the response fills the category spinner. The category
 * spinner's listener stores the chosen id and name and requests that category's subcategories,
 * which fill the second spinner; its listener stores the subcategory id and name. These four
 * m-fields are shared state written by the listeners and read by onClick, which forwards them as
 * extras. Both requests send the same Basic and authToken headers, and an AuthFailureError logs
 * the user out and opens the login screen.
 */
package com.online.psacademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.ChildFragment;
import com.online.psacademy.R;
import com.online.psacademy.customItem.CategoryItem;
import com.online.psacademy.customItem.SubCategoryItem;
import com.online.psacademy.database.SqlHandler;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These views are bound by ButterKnife.inject in onCreate, so they are null before that call.
     */
    @InjectView(R.id.spinCategory)
    Spinner categorySpinner;
    @InjectView(R.id.spinSubCategory)
    Spinner subCategorySpinner;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.btn_search)
    Button searchButton;

    /**
     * Holds only the latest dialog from showDialog(true), so show and hide calls must alternate.
     */
    ProgressDialog dialog;

    /**
     * Names and items are appended together for each JSON row, so index i in one list matches
     * index i in the other. The spinner listeners rely on this to map a position to an item.
     */
    ArrayList<String> subCategoryStrings = new ArrayList<>();
    ArrayList<SubCategoryItem> subCategoryItems = new ArrayList<>();

    ArrayList<String> categoryStrings = new ArrayList<>();
    ArrayList<CategoryItem> categoryItems = new ArrayList<>();

    SqlHandler sqlHandler;
    /**
     * These stay null until the matching spinner reports a selection. The subcategory ones return
     * to null when the chosen category has no subcategories.
     */
    String mCategoryId, mSubCategoryId;
    String mCategoryName, mSubCategoryName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);
        ButterKnife.inject(this);
        sqlHandler = new SqlHandler(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Tints the back icon white. SRC_ATOP recolours only the icon's existing pixels, so its
        // shape is kept.
        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Attempt Test");
        // This runs before setListener, but Volley posts the response to the main thread. It
        // cannot be handled until onCreate returns, so the spinner listener is attached before the
        // first adapter is set.
        getCategoryData();
        setListener();
    }

    /**
     * Wires the search button to onClick, and each spinner to a listener that copies the selected
     * row's id and name into fields.
     */
    private void setListener() {
        searchButton.setOnClickListener(this);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categoryItems directly. For example, with rows A, B, C,
                // choosing B gives position 1 and categoryItems.get(1), which is B's c_id.
                mCategoryId = categoryItems.get(position).getCategoryId();
                mCategoryName = categoryItems.get(position).getCategoryName();
                Log.i("mCategoryId:", "onItemSelected: " + mCategoryId);
                // Every category selection, including the initial one the spinner reports once it
                // has items, starts a new subcategory request that clears and refills the
                // subcategory lists.
                getSubcategoryData(mCategoryId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same position-to-item mapping, against the lists rebuilt by the latest
                // subcategory response.
                mSubCategoryId = subCategoryItems.get(position).getSubCategoryId();
                mSubCategoryName = subCategoryItems.get(position).getSubCategoryName();
                Log.i("mSubCategoryId:", "onItemSelected: " + mSubCategoryId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Fetches all categories for the stored student id and fills categoryItems, categoryStrings
     * and the category spinner from the response's data array.
     */
    private void getCategoryData() {
        showDialog(true);
        StringRequest postRequest = new StringRequest(StringRequest.Method.GET, "https://api.academy-portal.example/api/GetAllCategories" + "?studentid=" + Credentials.getUserID(MainTestActivity.this),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showDialog(false);
                        Log.i("Resposne Category", "Resposne State" + response);
                        try {
                            // Clearing first makes each response replace the lists rather than add
                            // to them.
                            categoryStrings.clear();
                            categoryItems.clear();
                            JSONObject jobj = new JSONObject(response);
                            // getJSONArray throws JSONException when data is absent or not an
                            // array, which sends control to the catch. optString below returns an
                            // empty string for a missing key instead of throwing.
                            JSONArray jsonarray = jobj.getJSONArray("data");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject object = jsonarray.getJSONObject(i);
                                String cid = object.optString("c_id");
                                String value = object.optString("category_name");
                                String status = object.optString("category_status");
                                CategoryItem categoryItem = new CategoryItem();
                                categoryItem.setCategoryId(cid);
                                categoryItem.setCategoryName(value);
                                categoryItem.setCategoryStatus(status);
                                categoryItems.add(categoryItem);
                                categoryStrings.add(object.optString("category_name"));
                                // A fresh adapter holding every name read so far is set on each
                                // pass. After the last row the spinner lists all categories in
                                // response order. An empty data array sets no adapter at all.
                                ArrayAdapter<String> listadapter = new ArrayAdapter<>(MainTestActivity.this, R.layout.spinner_item_row);
                                listadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                listadapter.addAll(categoryStrings);
                                categorySpinner.setAdapter(listadapter);
                            }
                        } catch (final JSONException e) {
                            showDialog(false);
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On AuthFailureError the stored credentials are cleared through
                        // Credentials.logout and LoginActivity is started. This activity is not
                        // finished.
                        if (error instanceof AuthFailureError) {
                            showDialog(false);
                            Credentials.logout(MainTestActivity.this);
                            Intent intent = new Intent(MainTestActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            showDialog(false);
                        }
                        Log.i("Error::", "Error::" + error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Builds email:password and Base64-encodes it for HTTP Basic auth. NO_WRAP keeps
                // the header value free of line breaks.
                String creds1 = String.format("%s:%s", Credentials.getUserEmail(MainTestActivity.this), Credentials.getUserPassword(MainTestActivity.this));
                String auth1 = "Basic " + Base64.encodeToString(creds1.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth1);
                params.put("authToken", Credentials.getAuthToken(MainTestActivity.this));
                return params;
            }
        };
        Volley.newRequestQueue(this).add(postRequest);
        postRequest.setRetryPolicy(new
                DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
    }

    /**
     * Follows the same flow as getCategoryData for one category. The id goes into the query string
     * next to the student id, and the data rows fill the subcategory lists and spinner.
     */
    private void getSubcategoryData(String categoryId) {
        showDialog(true);
        StringRequest postRequest = new StringRequest(StringRequest.Method.GET, "https://api.academy-portal.example/api/GetSubCategories" + "?categoryId=" + categoryId + "&" + "studentid=" + Credentials.getUserID(MainTestActivity.this),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showDialog(false);
                        Log.i("Resposne City", "Resposne City" + response);
                        try {
                            subCategoryStrings.clear();
                            subCategoryItems.clear();
                            // A category without subcategories leaves no names and no id to send.
                            subCategorySpinner.setAdapter(null);
                            mSubCategoryId = null;
                            mSubCategoryName = null;
                            JSONObject jobj = new JSONObject(response);
                            JSONArray jsonarray = jobj.getJSONArray("data");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject object = jsonarray.getJSONObject(i);
                                String id = object.optString("s_c_id");
                                String name = object.optString("subcategory_name");
                                String status = object.optString("subcategory_status");
                                // IsSectionFixed is stored as a string unchanged, and an absent
                                // key yields an empty string.
                                String isSectionFixed = object.optString("IsSectionFixed");
                                SubCategoryItem subCategoryItem = new SubCategoryItem();
                                subCategoryItem.setSubCategoryId(id);
                                subCategoryItem.setSubCategoryName(name);
                                subCategoryItem.setSubCategoryStatus(status);
                                subCategoryItem.setSubCategoryIsSectionFixed(isSectionFixed);
                                subCategoryItems.add(subCategoryItem);
                                subCategoryStrings.add(object.optString("subcategory_name"));
                                ArrayAdapter<String> listadapter = new ArrayAdapter<>(MainTestActivity.this, R.layout.spinner_item_row);
                                listadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                listadapter.addAll(subCategoryStrings);
                                subCategorySpinner.setAdapter(listadapter);
                            }
                        } catch (final JSONException e) {
                            showDialog(false);
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof AuthFailureError) {
                            showDialog(false);
                            Credentials.logout(MainTestActivity.this);
                            Intent intent = new Intent(MainTestActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            showDialog(false);
                        }
                        Log.i("Error::", "Error::" + error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                String creds1 = String.format("%s:%s", Credentials.getUserEmail(MainTestActivity.this), Credentials.getUserPassword(MainTestActivity.this));
                String auth1 = "Basic " + Base64.encodeToString(creds1.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth1);
                params.put("authToken", Credentials.getAuthToken(MainTestActivity.this));
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
        postRequest.setRetryPolicy(new
                DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        requestQueue.add(postRequest);
    }


    /**
     * Back starts ChildFragment with menutype Full Length Tests and finishes this activity,
     * instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MainTestActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Full Length Tests");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes to the same place as Back, and the super call still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(MainTestActivity.this, ChildFragment.class);
            intent.putExtra("menutype", "Full Length Tests");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * true creates a modal dialog with an empty title and stores it in dialog, and false dismisses
     * the stored one. ProgressDialog.show already displays the dialog, so the next show() call
     * only repeats it.
     */
    private void showDialog(boolean b) {
        if (b) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else
            dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search: {

                // Both named tables are cleared through SqlHandler each time a search starts,
                // before the next screen opens.
                sqlHandler.DeleteALlService("service_table");
                sqlHandler.DeleteALlCross("croos_table");

                Intent intent = new Intent(MainTestActivity.this, MainTestExamDetailActivity.class);
                // The ids and names come from the spinner listeners, so these extras are null if a
                // spinner has not yet reported a selection, and the subcategory ones are null for
                // a category without subcategories.
                intent.putExtra("category_id", mCategoryId);
                intent.putExtra("subcategory_id", mSubCategoryId);
                intent.putExtra("category_name", mCategoryName);
                intent.putExtra("subcategory_name", mSubCategoryName);
                startActivity(intent);
                // This screen finishes here, so the exam list's Back starts a new
                // MainTestActivity.
                finish();

            }
            break;
        }
    }
}
