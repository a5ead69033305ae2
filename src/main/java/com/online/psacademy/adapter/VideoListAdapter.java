/*
 * Backs a ListView-style list of VideoDetails. getView reuses the row view passed in when there is
 * one, finds its child views and binds the thumbnail, title, description and video id. It then
 * wires a tap on the row layout to start VideoActivity. The image loader comes from the app-wide
 * AppController instance, and NetworkImageView fetches the thumbnail from the item's URL through
 * it. The video id reaches the activity by being read back from the row's id label at tap time, so
 * binding and clicking share that TextView.
 */
package com.online.psacademy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.online.psacademy.AppController;
import com.online.psacademy.R;
import com.online.psacademy.activity.VideoActivity;
import com.online.psacademy.untils.VideoDetails;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    ArrayList<VideoDetails> videoDetailsArrayList;
    /**
     * Taken from AppController when the adapter is built; getView fetches it again if it is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public VideoListAdapter(Activity activity, ArrayList<VideoDetails> videoDetailsArrayList) {
        this.activity=activity;
        this.videoDetailsArrayList=videoDetailsArrayList;
    }

    @Override
    public int getCount() {
        return videoDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup parent) {
        // The inflater is obtained on the first getView call and kept for later rows.
        if (inflater == null)
            inflater = activity
                    .getLayoutInflater();
        // A recycled row is reused as is; only a missing one is inflated, with no parent, so
        // nothing attaches it here.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.videolist, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView networkImageView = (NetworkImageView) convertView
                .findViewById(R.id.video_image);
        final TextView textViewtitle = (TextView) convertView.findViewById(R.id.video_title);
        final TextView descriptionTextView = (TextView) convertView.findViewById(R.id.video_descriptio);
        final TextView tvUrl = (TextView) convertView.findViewById(R.id.tv_url);
        final TextView tvVideoID = (TextView) convertView.findViewById(R.id.tv_videoId);

        LinearLayout releLay = (LinearLayout) convertView
                .findViewById(R.id.asser);

        // A new listener is set on every getView call, replacing the one left on a recycled row,
        // so a tap always uses the current item.
        releLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id is read from tvVideoID when tapped, not when the listener is made. That
                // is why the listener can be attached before the text is set below.
                Intent i=new Intent(v.getContext(),VideoActivity.class);
                i.putExtra("videoId",tvVideoID.getText().toString());
                v.getContext().startActivity(i);
            }
        });

        VideoDetails m =videoDetailsArrayList.get(location);
        // The thumbnail is requested through the shared loader using the item's URL; setting a new
        // URL on a reused view replaces the image it showed before.
        networkImageView.setImageUrl(m.getURL(), imageLoader);
        tvVideoID.setText(m.getVideoId());
        textViewtitle.setText(m.getVideoName());
        descriptionTextView.setText(m.getVideoDesc());
        return convertView;
    }
}
