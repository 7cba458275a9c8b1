/*
 * Shows one image per item and reports taps by position to the listener given to
 * setOnItemClickListener. Each bind loads the item's works URL into the row's ImageView through
 * Glide, with a loading placeholder and an error drawable. The row count follows the list passed
 * to the constructor, which the adapter keeps as a reference.
 */
package com.pellezo.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.bean.OriginalZoupin;
import com.pellezo.artifact.util.AppUtils;

import java.util.List;

public class CoolRvAdapter extends RecyclerView.Adapter{
    private ItemClickListener itemClickListener;
    private List<OriginalZoupin.ResultCodeBean> items;

    public CoolRvAdapter(List<OriginalZoupin.ResultCodeBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String works_URL = items.get(position).getWorks_URL();
        // override(200, 200) makes Glide decode at that size. DiskCacheStrategy.RESULT stores the
        // resized result on disk rather than the source, so a different override size will not
        // reuse the cached entry.
        Glide.with(AppUtils.getAppContext())
                .load(works_URL)
                .placeholder(R.mipmap.loading)
                .error(R.drawable.gone)
                .override(200,200)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(((ViewHolder)holder).mIv);

        // A new listener is set on each bind because holders are recycled, and it captures the
        // bind-time position. itemClickListener is called directly, so it must be set before the
        // first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
    }
    /**
     * Implemented by the owner to receive the adapter position of a tapped image.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View rootView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.cool_item, parent, false);
        return new ViewHolder(rootView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
