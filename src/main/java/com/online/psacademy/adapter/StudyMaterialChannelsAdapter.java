/*
 * Lists channels by id and title, and a tap on any row opens StudyMaterialActivity for that
 * channel. The type string given to the constructor is passed through unchanged as the "itemType"
 * extra, so what the next screen lists depends on the value each caller supplies. The row count is
 * the size of the list handed to the constructor.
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
import com.online.psacademy.activity.StudyMaterialActivity;
import com.online.psacademy.customItem.ChannelsItem;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.ArrayList;

public class StudyMaterialChannelsAdapter extends RecyclerView.Adapter<StudyMaterialChannelsAdapter.MyViewHolder> {

    private ArrayList<ChannelsItem> channelsItems = new ArrayList<>();
    Context context;
    /**
     * The only constructor overwrites this field, so the "1" initializer never reaches an intent.
     */
    String type="1";

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        CustomTextMedium id,title;
        /**
         * Looked up but not bound or given a listener here; taps are taken by the whole row view
         * instead.
         */
        LinearLayout watchChannel;


        public MyViewHolder(View view) {
            super(view);
            id =(CustomTextMedium)view.findViewById(R.id.channel_id);
            title=(CustomTextMedium)view.findViewById(R.id.channel_title);
            watchChannel=(LinearLayout)view.findViewById(R.id.layWatchChannel);


        }
    }

    public StudyMaterialChannelsAdapter(Context context, ArrayList<ChannelsItem> channelsItems,String type) {
        this.context = context;
        this.channelsItems = channelsItems;
        this.type=type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_material_channel_item
                        , parent, false);





        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.id.setText(channelsItems.get(position).getId());
        holder.title.setText(channelsItems.get(position).getTitle());

        // The whole item view is the click target. The listener keeps the bound position and reads
        // the channel from channelsItems at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StudyMaterialActivity.class);
                // The extra named "subjectId" carries getChannelId, not the getId value shown in
                // the row's id label. The title and the constructor's type travel with it.
                intent.putExtra("subjectId", channelsItems.get(position).getChannelId());
                intent.putExtra("title", channelsItems.get(position).getTitle());
                intent.putExtra("itemType", type);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return channelsItems.size();
    }

}
