/*
 * Lays out title rows and content rows in alternation. getItemViewType maps even positions to
 * content type 1 and odd positions to title type 0, onCreateViewHolder inflates neirong or biaoti
 * to match, and onBindViewHolder fills each holder. A content row holds a two-column vertical grid
 * whose inner InChangeRvAdapter over contentItems is built once. getItemCount reports 1, so only
 * position 0, a content row, is laid out.
 */
package com.pellezo.artifact.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.bean.Moban;
import com.pellezo.artifact.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeRvAdapter extends RecyclerView.Adapter{
    private GridLayoutManager gridLayoutManager;
    private ArrayList<String> titles;
    private List<Moban.ResultCodeBean> contentItems;
    private InChangeRvAdapter inChangeRvAdapter;

    public ChangeRvAdapter(ArrayList<String> titles, List<Moban.ResultCodeBean> contentItems) {
        this.titles = titles;
        this.contentItems = contentItems;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A title at position p shows titles.get(p / 2); for example, position 3 is odd, so it is
        // type 0 and shows titles.get(1).
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).mTv.setText(titles.get(position / 2));
        }else if (holder instanceof ViewHolderNeirong){
            // A new grid manager is made on each bind because one layout manager cannot be
            // attached to two RecyclerViews; the field keeps only the latest one.
            gridLayoutManager = new GridLayoutManager(AppUtils.getAppContext(),2,LinearLayoutManager.VERTICAL,false);
            ((ViewHolderNeirong) holder).mRv.setLayoutManager(gridLayoutManager);
            // The inner adapter is created and attached only on the first content bind, so a
            // content holder bound later keeps whatever adapter it already has.
            if (inChangeRvAdapter == null){
                inChangeRvAdapter = new InChangeRvAdapter(contentItems);
                ((ViewHolderNeirong) holder).mRv.setAdapter(inChangeRvAdapter);
            }
            ((ViewHolderNeirong) holder).mRv.setNestedScrollingEnabled(false);
        }
    }

    // even positions hold content (type 1), odd positions a title (type 0)
    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 1 and position 1 gives 0.
        return position % 2 == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            View rootView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.biaoti, parent, false);
            return new ViewHolder(rootView);
        }else {
            View rootView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.neirong, parent, false);
            return new ViewHolderNeirong(rootView);
        }
    }

    /**
     * Unlike ViewHolder this is an inner, non-static class, so each instance keeps a reference to
     * its ChangeRvAdapter.
     */
    class ViewHolderNeirong extends RecyclerView.ViewHolder {
        @BindView(R.id.rv)
        RecyclerView mRv;
        ViewHolderNeirong(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView mTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
