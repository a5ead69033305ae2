/*
 * Extends ChannelsAdapter's rows so that tapping one opens VimeoVideosActivity for that channel.
 * It relies on the context and channelsItems fields of the superclass and adds the click handling
 * after the superclass has bound the row.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.online.psacademy.activity.VimeoVideosActivity;
import com.online.psacademy.customItem.ChannelsItem;

import java.util.ArrayList;

public class VimeoChannelsAdapter extends ChannelsAdapter {

    public VimeoChannelsAdapter(Context context, ArrayList<ChannelsItem> channelsItems) {
        super(context, channelsItems);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A new listener is set on every bind because row views are recycled across positions;
        // position is the value it had at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VimeoVideosActivity.class);
                // The channel's channelId and title travel as the "id" and "title" extras.
                intent.putExtra("id", channelsItems.get(position).getChannelId());
                intent.putExtra("title", channelsItems.get(position).getTitle());
                context.startActivity(intent);
            }
        });
    }
}
