/*
 * Supplies RecyclerView rows inflated from layout_focus_person_item. Each FocusPeopleViewHolder
 * looks up the user name text and the header image once, when it is created, so binding code can
 * reach them without repeated findViewById calls.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.FocusPeopleEntity;

import java.util.ArrayList;
import java.util.List;

public class FocusPeopleAdapter extends RecyclerView.Adapter<FocusPeopleAdapter.FocusPeopleViewHolder> {

    /**
     * Starts as null, but the constructor replaces it with an empty ArrayList, so it is non-null
     * once an instance exists.
     */
    private List<FocusPeopleEntity> focusPeopleList = null;

    public FocusPeopleAdapter() {
        focusPeopleList = new ArrayList<>();
    }

    @Override
    public FocusPeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false. RecyclerView attaches the view
        // itself, while the parent's layout params still apply.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_focus_person_item, parent, false);
        return new FocusPeopleViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(FocusPeopleViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public static final class FocusPeopleViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        ImageView ivUserHeader;

        public FocusPeopleViewHolder(View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            ivUserHeader = itemView.findViewById(R.id.iv_user_header);
        }
    }
}
