/*
 * Lists live-class channels, with each row showing id, title, chat URL and channel key. Tapping a
 * row opens LiveClassActivity. The tap copies four fields of the item at the bound position into
 * intent extras, so those values reach the activity through the intent rather than through this
 * list. The list passed to the constructor supplies the rows, and its size sets their count.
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
import com.online.psacademy.activity.LiveClassActivity;
import com.online.psacademy.customItem.ChannelsItem;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.ArrayList;

public class TwitchChannelAdapter extends RecyclerView.Adapter<TwitchChannelAdapter.MyTwitchViewHolder> {

    private ArrayList<ChannelsItem> channelsItems = new ArrayList<>();
    Context context;

    public class MyTwitchViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * All four labels are bound as plain text, so the chat URL and channel key appear in the
         * row as well as travelling with the tap.
         */
        CustomTextMedium id,title,chat_url,channel_key;
        /**
         * Looked up but never bound or clicked here; the whole item view takes the tap.
         */
        LinearLayout watchChannel;

        public MyTwitchViewHolder(View view) {
            super(view);
            id =(CustomTextMedium)view.findViewById(R.id.channel_id);
            title=(CustomTextMedium)view.findViewById(R.id.channel_title);
            chat_url=(CustomTextMedium)view.findViewById(R.id.chat_url);
            channel_key=(CustomTextMedium)view.findViewById(R.id.channel_key);
            watchChannel=(LinearLayout)view.findViewById(R.id.layWatchChannel);

        }
    }

    public TwitchChannelAdapter(Context context, ArrayList<ChannelsItem> channelsItems) {
        this.context = context;
        this.channelsItems = channelsItems;
    }

    @Override
    public MyTwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.twitch_channel_item
                        , parent, false);





        return new MyTwitchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyTwitchViewHolder holder, final int position) {
        holder.id.setText(channelsItems.get(position).getId());
        holder.title.setText(channelsItems.get(position).getTitle());
        holder.chat_url.setText(channelsItems.get(position).getChatUrl());
        holder.channel_key.setText(channelsItems.get(position).getChannelKey());

        // The listener keeps the position it was bound with and reads that item from channelsItems
        // when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LiveClassActivity.class);
                // The "id" extra comes from getChannelId, not from the getId value that the row's
                // id label displays.
                intent.putExtra("id", channelsItems.get(position).getChannelId());
                intent.putExtra("title", channelsItems.get(position).getTitle());
                intent.putExtra("chat_url", channelsItems.get(position).getChatUrl());
                intent.putExtra("channel_key", channelsItems.get(position).getChannelKey());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return channelsItems.size();
    }


}
