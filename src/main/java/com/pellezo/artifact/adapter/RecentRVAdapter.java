/*
 * Lists SearchBean history entries as text rows and opens SearchResultActivity for the tapped
 * entry. onCreateViewHolder inflates text_item for every row, and onBindViewHolder sets the text
 * from getHesitory and hooks a click on the row container. The list is read straight from the
 * caller's reference.
 */
package com.pellezo.artifact.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.SearchResultActivity;
import com.pellezo.artifact.bean.SearchBean;
import com.pellezo.artifact.util.AppUtils;

import java.util.List;

public class RecentRVAdapter extends RecyclerView.Adapter {
    private List<SearchBean> items;

    public RecentRVAdapter(List<SearchBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list is kept by reference; call this after changing it.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ((ViewHolder) viewHolder).mTv.setText(items.get(position).getHesitory());

        ((ViewHolder)viewHolder).mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // context that is not an Activity, so the flag keeps this working with the context
                // from AppUtils.getAppContext(). The entry text travels as the works_name extra,
                // read again at click time from the position captured during bind.
                Intent intent = new Intent(AppUtils.getAppContext(),SearchResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("works_name",items.get(position).getHesitory());
                AppUtils.getAppContext().startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.text_item, parent, false);
        return new ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView mTv;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
