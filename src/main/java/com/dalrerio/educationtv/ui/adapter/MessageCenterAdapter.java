/*
 * Draws a message list of three fixed rows from the message item layout. No data is held and
 * onBindViewHolder sets nothing, so every row shows the layout's own content.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.educationtv.R;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.MessageCenterViewHolder> {
    @Override
    public MessageCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item,parent,false);
        return new MessageCenterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed count; there is no backing list.
        return 3;
    }

    @Override
    public void onBindViewHolder(MessageCenterViewHolder holder, int position) {

    }

    /**
     * Holds the icon, title and tip views of one row, found once when the holder is created.
     */
    public static final class MessageCenterViewHolder extends RecyclerView.ViewHolder{
        ImageView ivMessageIcon;
        TextView tvMessageTitle;
        TextView tvMessageTip;
        public MessageCenterViewHolder(View itemView) {
            super(itemView);
            ivMessageIcon =itemView.findViewById(R.id.iv_message_icon);
            tvMessageTitle=itemView.findViewById(R.id.tv_message_title);
            tvMessageTip = itemView.findViewById(R.id.tv_message_tip);
        }
    }
}
