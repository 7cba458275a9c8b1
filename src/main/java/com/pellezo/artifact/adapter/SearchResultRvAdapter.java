/*
 * Shows SearchResult.ImgCodeBean entries as rows with a work name and a centre-cropped image, and
 * forwards row taps to an ItemClickListener. onCreateViewHolder inflates searchresult_item, and
 * onBindViewHolder fills both views from the item at that position. The listener gets only the
 * position, leaving the caller to look up the item in its own list.
 */
package com.pellezo.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.bean.SearchResult;
import com.pellezo.artifact.util.AppUtils;

import java.util.List;

public class SearchResultRvAdapter extends RecyclerView.Adapter {
    private List<SearchResult.ImgCodeBean> items;
    private ItemClickListener listener;

    public SearchResultRvAdapter(List<SearchResult.ImgCodeBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((ViewHolder) viewHolder).mTvResult.setText(items.get(position).getWorks_Name());

        // Only a placeholder is set here; the centre-cropped result is what Glide keeps in its
        // disk cache.
        Glide.with(AppUtils.getAppContext()).load(items.get(position).getWorks_URL())
                .placeholder(R.drawable.gone)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(((ViewHolder) viewHolder).mIvResult);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must be set through setListener before a row is tapped, and it receives
                // the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.searchresult_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_result)
        ImageView mIvResult;
        @BindView(R.id.tv_result)
        TextView mTvResult;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Callback for row taps; the position indexes the list passed to the constructor as of the
     * last bind.
     */
    public interface ItemClickListener{
        void  onItemClick(int position);
    }
}
