/*
 * Inflates the document item layout for each row and binds nothing to it, so every row shows only
 * the layout's own content.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.educationtv.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialLibraryDocumentAdapter extends RecyclerView.Adapter<MaterialLibraryDocumentAdapter.MaterialLibraryDocumentViewHolder> {

    private List<MaterialLibraryDocumentViewHolder> documentList = new ArrayList<>();

    @Override
    public MaterialLibraryDocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_document_material_library_item, parent, false);
        return new MaterialLibraryDocumentViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(MaterialLibraryDocumentViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 10 and does not depend on any data held by the adapter.
        return 10;
    }

    public static final class MaterialLibraryDocumentViewHolder extends RecyclerView.ViewHolder {
        TextView tvDocument;

        public MaterialLibraryDocumentViewHolder(View itemView) {
            super(itemView);
            tvDocument = (TextView) itemView.findViewById(R.id.tv_document_info);
        }
    }
}
