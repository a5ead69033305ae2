/*
 * Lists purchasable batches from ChannelsItem entries, one store_item row each. A tap forwards the
 * row's id, price and title to the OnPayClicked callback registered through setOnClick. The
 * adapter also implements Razorpay's PaymentResultListener and reports a payment's outcome as a
 * short toast built from the message it receives.
 */
package com.online.psacademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.R;
import com.online.psacademy.customItem.ChannelsItem;
import com.online.psacademy.helper.CustomTextItalic;
import com.online.psacademy.helper.CustomTextMedium;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> implements PaymentResultListener {
    private ArrayList<ChannelsItem> channelsItems = new ArrayList<>();
    Context context;
    /**
     * Set only through setOnClick and null until then, so a row tapped before registration throws
     * NullPointerException.
     */
    private OnPayClicked onClick;

    public StoreAdapter(Context context, ArrayList<ChannelsItem> channelsItems) {
        this.context = context;
        this.channelsItems = channelsItems;
    }

    @NonNull
    @Override
    public StoreAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreAdapter.MyViewHolder holder, final int position) {
        holder.id.setText(channelsItems.get(position).getId());
        // The price comes from getChannelId: with a value of "499" the price view shows "499" and
        // the label shows "₹ 499".
        holder.price.setText(channelsItems.get(position).getChannelId());
        holder.priceLabel.setText("₹ " + channelsItems.get(position).getChannelId());
        holder.title.setText(channelsItems.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at tap time from the position captured when the row was bound,
                // then passed in the order id, price, title.
                String id = channelsItems.get(position).getId();
                String price = channelsItems.get(position).getChannelId();
                String title = channelsItems.get(position).getTitle();
                onClick.onPayClick(id, price, title);
            }
        });
    }

    /**
     * Callback for a row tap; all three arguments arrive as strings in the order id, price, title.
     */
    public interface OnPayClicked {
        void onPayClick(String id, String price, String title);
    }

    public void setOnClick(OnPayClicked clicked) {
        this.onClick = clicked;
    }

    @Override
    public int getItemCount() {
        return channelsItems.size();
    }

    /**
     * Shows the string Razorpay passes on success after a "Payment Success - " prefix.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Toast.makeText(context, "Payment Success - " + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the message s appears after "Payment fail - "; the error code i is not shown.
     */
    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(context, "Payment fail - " + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finds the row's id, title, price, price label and buy-now views once; the click handler is
     * attached to the whole row, not to buyNow.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextItalic title;
        CustomTextMedium id, price, priceLabel;
        LinearLayout buyNow;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.batch_id);
            title = itemView.findViewById(R.id.batch_title);
            price = itemView.findViewById(R.id.batch_price);
            priceLabel = itemView.findViewById(R.id.batch_price_label);
            buyNow = itemView.findViewById(R.id.layBuyNow);
        }
    }

}
