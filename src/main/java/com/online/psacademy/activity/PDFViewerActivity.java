/*
 * Downloads a PDF from the address in the intent and shows every page as a full-width image,
 * stacked in a vertical layout. getPdf fetches the raw bytes behind a progress dialog. The
 * delivered bytes go to showPages, which writes them to a cache file so PdfRenderer can open it,
 * then renders the pages one at a time. itemType and subjectId are only carried through, so back
 * can reopen the study material list with them.
 */
package com.online.psacademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFViewerActivity extends AppCompatActivity {
    Toolbar toolbar;
    CustomTextMedium toolTitle;
    LinearLayout pagesLinearLayout;
    ProgressDialog dialog;
    String mPdfUrl, itemType, subjectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolTitle = (CustomTextMedium) findViewById(R.id.toolbar_title);
        pagesLinearLayout = (LinearLayout) findViewById(R.id.layPdfPages);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolTitle.setText("Study Material");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPdfUrl = extras.getString("pdfurl");
            itemType = extras.getString("itemType");
            subjectId = extras.getString("subjectId");
        }
        getPdf();
    }

    private void getPdf() {
        showDialog(true);
        // A bare Request subclass, so the body arrives as bytes instead of being decoded to a
        // string.
        Request<byte[]> request = new Request<byte[]>(Request.Method.GET, mPdfUrl, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed download only closes the dialog, leaving the page area empty.
                showDialog(false);
            }
        }) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // Passes the raw body through, with a cache entry built from the response headers.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] response) {
                // Volley delivers on the main thread, so views can be added here directly.
                showDialog(false);
                showPages(response);
            }
        };
        Volley.newRequestQueue(this).add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void showPages(byte[] pdf) {
        try {
            // Uses one fixed name, so each download overwrites the previous file.
            File file = new File(getCacheDir(), "study_material.pdf");
            FileOutputStream out = new FileOutputStream(file);
            out.write(pdf);
            out.close();
            // PdfRenderer needs a seekable file descriptor, which is why the bytes are saved to a
            // file first.
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's aspect ratio at screen width, using integer
                // division. For example, a 612x792 page on a 1080-pixel screen gives 1080*792/612
                // = 1397 pixels.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // Pages draw only their content, so the bitmap is filled white first to avoid a
                // transparent background.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // Closed before the next openPage, because PdfRenderer allows only one open page
                // at a time.
                page.close();
                ImageView pageImageView = new ImageView(this);
                pageImageView.setAdjustViewBounds(true);
                pageImageView.setImageBitmap(bitmap);
                pagesLinearLayout.addView(pageImageView);
            }
            renderer.close();
        } catch (IOException e) {
            // An error here leaves any pages already added on screen and the rest missing.
            e.printStackTrace();
        }
    }

    private void showDialog(boolean isShow) {
        if (isShow) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
        } else {
            // Expects an earlier showDialog(true); getPdf always makes that call before it sends
            // its request.
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Reopens the study material list with the same item type and subject it came from.
        Intent intent = new Intent(PDFViewerActivity.this, StudyMaterialActivity.class);
        intent.putExtra("itemType", itemType);
        intent.putExtra("subjectId", subjectId);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
