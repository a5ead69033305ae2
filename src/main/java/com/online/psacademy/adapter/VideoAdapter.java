/*
 * Lists videos with id, title and embed data in each row, and a row tap starts the video player
 * activity with those three values. The extras are "id", "title" and "embed_data", all read from
 * the item at the bound position. Here the "id" extra is the same getId value the row shows,
 * unlike the channel adapters, which send a separate channel id.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.activity.VimeoVideoActivity;
import com.online.psacademy.customItem.VideoItem;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyVideoViewHolder> {

    private ArrayList<VideoItem> videoItems = new ArrayList<>();
    Context context;

    public class MyVideoViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextMedium id,title,embedData;
        /**
         * Looked up but unused; the whole item view receives the tap.
         */
        LinearLayout watchvideo;

        public MyVideoViewHolder(View view) {
            super(view);
            id =(CustomTextMedium)view.findViewById(R.id.video_id);
            title=(CustomTextMedium)view.findViewById(R.id.video_title);
            embedData=(CustomTextMedium)view.findViewById(R.id.embed_data);
            watchvideo=(LinearLayout)view.findViewById(R.id.layWatchVideo);

        }
    }

    public VideoAdapter(Context context, ArrayList<VideoItem> videoItems) {
        this.context = context;
        this.videoItems = videoItems;
    }

    @Override
    public MyVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vimeo_video_item
                        , parent, false);

        return new MyVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyVideoViewHolder holder, final int position) {
        holder.id.setText(videoItems.get(position).getId());
        holder.title.setText(videoItems.get(position).getTitle());
        // The embed data is shown as plain text in the row and also passed with the tap.
        holder.embedData.setText(videoItems.get(position).getEmbedData());


        // The listener keeps the bound position and reads the item from videoItems when tapped, so
        // the extras match the row as it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VimeoVideoActivity.class);
                intent.putExtra("id", videoItems.get(position).getId());
                intent.putExtra("title", videoItems.get(position).getTitle());
                intent.putExtra("embed_data", videoItems.get(position).getEmbedData());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }


}
