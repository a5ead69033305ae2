/*
 * Binds a list of channel entries to RecyclerView rows, inflating channel_item for each row and
 * showing the entry's id and title. Tapping a row opens VideosActivity for that channel, passing
 * the entry's channel id and title as the "id" and "title" extras. Item count and row content both
 * read the one list that the constructor receives.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.activity.VideosActivity;
import com.online.psacademy.customItem.ChannelsItem;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.ArrayList;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.MyViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so passing null makes getItemCount
     * throw.
     */
    protected ArrayList<ChannelsItem> channelsItems = new ArrayList<>();
    /**
     * Used only to start VideosActivity from a row tap, so it must be able to launch activities.
     */
    Context context;

    public ChannelsAdapter(Context context, ArrayList<ChannelsItem> channelsItems) {
        this.context = context;
        this.channelsItems = channelsItems;
    }

    @NonNull
    @Override
    public ChannelsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(vi);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.id.setText(channelsItems.get(position).getId());
        holder.title.setText(channelsItems.get(position).getTitle());

        // The listener captures the position given at bind time and reads the item again when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, VideosActivity.class);
                // The extra named "id" carries getChannelId(), not the getId() value shown in the
                // row.
                intent.putExtra("id",channelsItems.get(position).getChannelId());
                intent.putExtra("title",channelsItems.get(position).getTitle());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return channelsItems.size();
    }


    /**
     * Caches the row's views once per inflated layout, so each bind only sets text and the
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium id, title;
        LinearLayout watchChannel;

        public MyViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.channel_id);
            title = itemView.findViewById(R.id.channel_title);
            watchChannel = itemView.findViewById(R.id.layWatchChannel);
        }
    }
}
