/*
 * Lists the batches offered by the student's center and takes payment for one of them through
 * Razorpay. onCreate sets up the toolbar and calls getStoreData, which fetches the batches with a
 * GET request and hands them to a StoreAdapter whose pay clicks come back to onPayClick.
 * onPayClick saves the chosen batch, then startPayment asks the server for an order and opens
 * Razorpay checkout with it. Razorpay answers through onPaymentSuccess or onPaymentError, and on
 * success postData records the payment using the saved batch id and price. All three requests send
 * the same Basic and authToken headers built from Credentials.
 */
package com.online.psacademy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.adapter.StoreAdapter;
import com.online.psacademy.customItem.ChannelsItem;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentResultListener so checkout results arrive in onPaymentSuccess and
 * onPaymentError, and StoreAdapter.OnPayClicked so the list's pay button reaches onPayClick.
 */
public class StoreActivity extends AppCompatActivity implements PaymentResultListener, StoreAdapter.OnPayClicked {

    StoreAdapter storeAdapter;
    /**
     * Shared with the adapter built in getStoreData; it is cleared before each fetch and again
     * when a reply is parsed, then refilled from that reply.
     */
    ArrayList<ChannelsItem> channelsItems=new ArrayList<>();
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.channelsRecycleView)
    RecyclerView channelRecycleView;
    /**
     * Holds only the most recent ProgressDialog from showDialog(true), which is the one
     * showDialog(false) dismisses.
     */
    ProgressDialog dialog;
    /**
     * Set by onPayClick and read by postData after checkout succeeds, so they describe the batch
     * whose payment is being recorded.
     */
    String purchaseBatchId;
    String purchaseBatchName;
    String purchasePrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Store");
        getStoreData();
    }

    private void getStoreData() {


        // Every branch of both listeners below closes this dialog again.
        showDialog(true);
        channelsItems.clear();
        String centerId = Credentials.getCenterId(this);
        Log.i(">>","Login ID: "+Credentials.getUserID(this));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.academy-portal.example/api/GetCenterBatch?centerid="+centerId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response channels::", "Response channels::::" + response);

                try {
                    JSONObject jObj = new JSONObject(response);

                    String success = jObj.optString("status");
                    String message = jObj.optString("message");

                    channelsItems.clear();

                    // Only the status "success" fills the list; any other status just closes the
                    // dialog and leaves the list as cleared above.
                    if (success.equals("success")) {
                        showDialog(false);
                        // getJSONArray throws if "data" is missing or not an array, which lands in
                        // the catch below.
                        JSONArray jArr = jObj.getJSONArray("data");

                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject jsonObject = jArr.getJSONObject(i);

                            // optString gives an empty string for a missing field instead of
                            // throwing, so incomplete entries are still listed.
                            String mTitle = jsonObject.optString("batch_name");
                            String mPrice = jsonObject.optString("price");
                            String mId = jsonObject.optString("b_id");
                            Log.i(">>",">>mid: "+mId);
                            ChannelsItem channelsItem = new ChannelsItem();
                            channelsItem.setId(mId);
                            channelsItem.setChannelId(mPrice);
                            channelsItem.setTitle(mTitle);
                            channelsItems.add(channelsItem);
                        }
                        // A new adapter and layout manager are set on every successful reply, and
                        // the adapter's pay clicks are routed to this activity's onPayClick.
                        storeAdapter = new StoreAdapter(StoreActivity.this, channelsItems);

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        channelRecycleView.setLayoutManager(mLayoutManager);
                        channelRecycleView.setItemAnimator(new DefaultItemAnimator());
                        channelRecycleView.setAdapter(storeAdapter);
                        storeAdapter.setOnClick(StoreActivity.this);

                    } else {
                        showDialog(false);
                    }
                } catch (JSONException e) {
                    showDialog(false);
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any failure closes the dialog; only an AuthFailureError, which Volley raises for
                // 401 and 403 replies, also calls Credentials.logout and opens LoginActivity.
                showDialog(false);

                if (volleyError instanceof AuthFailureError) {
                    Credentials.logout(StoreActivity.this);
                    startActivity(new Intent(StoreActivity.this, LoginActivity.class));
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Left empty; Volley sends params only as a POST or PUT body, so this GET carries
                // none.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The Basic value is the Base64 of "email:password"; NO_WRAP stops the encoder
                // from appending a line break that would end up inside the header value.
                String auth = "Basic "
                        + Base64.encodeToString((Credentials.getUserEmail(StoreActivity.this) + ":" + Credentials.getUserPassword(StoreActivity.this)).getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken",Credentials.getAuthToken(StoreActivity.this));
                return headers;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(StoreActivity.this);
        requestQueue.add(stringRequest);
        // 500000 ms is about 8.3 minutes of waiting, and zero retries means Volley never re-sends
        // the request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * true creates, shows and stores a new dialog; false dismisses whatever the field holds, so
     * calls pair up as true then false.
     */
    private void showDialog(boolean b) {
        if (b) {
            dialog = ProgressDialog.show(StoreActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        Intent i = new Intent(StoreActivity.this, DrawerActivity.class);
        startActivity(i);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is handled, doing the same as back; super is still called and
        // its result returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(StoreActivity.this, DrawerActivity.class);
                startActivity(i);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPaymentSuccess(String s) {
        postData(s);
        Toast.makeText(this, "Payment successfully done.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(this, "Payment fail - " + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the student id from Credentials, the Razorpay payment id, and the batch id and price
     * saved by onPayClick as one JSON body.
     */
    private void postData(String s) {
        showDialog(true);
        JSONObject params=new JSONObject();

        try {
            params.put("student_id", Credentials.getUserID(this));
            params.put("payment_id", s);
            params.put("batch_id", purchaseBatchId);
            params.put("price", purchasePrice);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.academy-portal.example/api/PostPayment",params.toString(), new Response.Listener<JSONObject>()  {

            @Override
            public void onResponse(JSONObject response) {
                String success = response.optString("status");
                String message=response.optString("message");
                // On "success" the server message is shown and the user goes to DrawerActivity
                // with this screen finished; otherwise the message is shown and the user stays
                // here.
                if(success.equals("success")){
                    showDialog(false);
                    Toast.makeText(StoreActivity.this, message, Toast.LENGTH_LONG).show();
                    Intent i=new Intent(StoreActivity.this,DrawerActivity.class);
                    startActivity(i);
                    finish();
                }
                else{
                    showDialog(false);
                    Toast.makeText(StoreActivity.this,message,Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed post only closes the dialog, with no message to the user.
                showDialog(false);

            }

        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                String auth = "Basic "
                        + Base64.encodeToString((Credentials.getUserEmail(StoreActivity.this) + ":" + Credentials.getUserPassword(StoreActivity.this)).getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(StoreActivity.this));
                return headers;
            }
        };

        requestQueue.add(jsonObjectRequest);
        // Same 500000 ms timeout with no retries as the fetch, so Volley never sends the payment
        // record twice.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void onPayClick(String b_id, String price, String title) {
        purchaseBatchId = b_id;
        purchaseBatchName=title;
        purchasePrice=price;
        startPayment(b_id,title,price);


    }
    /**
     * price must parse as a float, since it is converted to the smallest currency unit both for
     * the order and for checkout.
     */
    public void startPayment(final String batch_id,final String batch_name,final String price) {
        // Creates the order on the server, then opens Razorpay checkout with the returned order id and key
        final Checkout checkout = new Checkout();

        final JSONObject order = new JSONObject();
        try {
            // Razorpay amounts are in paise, so rupees are multiplied by 100: price "499" gives
            // 49900.0, which is put into the JSON as a float.
            float convAmount=Float.parseFloat(price)*100;
            order.put(("amount"), convAmount);
            order.put("desc", "Batch No:" + batch_id);
            order.put("center_id", Credentials.getCenterId(this));
            RequestQueue reQueue = Volley.newRequestQueue(this);
            Log.i(">","students join Obj>>>: "+order);
            final Activity activity = this;
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://api.academy-portal.example/api/PostOrder", order,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("RESPONSE", response.toString());
                            try {
                                String success = response.optString("status");
                                String message=response.optString("message");
                                // Only a "success" reply opens checkout, using the order id and
                                // key from its data object; any other status does nothing visible.
                                if(success.equals("success")){
                                    JSONObject dataObj=response.getJSONObject("data");
                                    String mOrderId=dataObj.optString("orderId");
                                    String mRazor=dataObj.optString("razorPayKey");

                                    checkout.setKeyID(mRazor);
                                    checkout.setImage(R.mipmap.ic_logo);

                                    try {
                                        JSONObject options = new JSONObject();

                                        options.put("name", batch_name);
                                        options.put("description", "Batch No:" + batch_id);
                                        // Currency is fixed to INR, and the amount is recomputed
                                        // from price exactly as for the order so both values
                                        // match.
                                        options.put("currency", "INR");
                                        options.put("order_id", mOrderId);
                                        float convAmount=Float.parseFloat(price)*100;
                                        options.put("amount", convAmount);

                                        checkout.open(activity, options);

                                    } catch (Exception e) {
                                        // A failure while building options or opening checkout is
                                        // only logged, so the user sees no message.
                                        Log.e("TAG", "Error in starting Razor pay Checkout", e);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed order request is only logged, and checkout is not opened.
                    Log.d("RESPONSE", "That didn't work!");
                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> headers = new HashMap<String, String>();
                    String auth = "Basic "
                            + Base64.encodeToString((Credentials.getUserEmail(StoreActivity.this) + ":" + Credentials.getUserPassword(StoreActivity.this)).getBytes(), Base64.NO_WRAP);
                    headers.put("Authorization", auth);
                    headers.put("authToken",Credentials.getAuthToken(StoreActivity.this));
                    return headers;
                }

            };
            reQueue.add(jsonRequest);
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        } catch (JSONException e) {
            // Reached if a put on the order fails before the request is queued, in which case no
            // order request is sent.
            e.printStackTrace();
        }

    }

}
