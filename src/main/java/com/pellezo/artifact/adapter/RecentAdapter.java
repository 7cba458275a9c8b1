/*
 * Shows a list of RecentSample items as image tiles in one of two row layouts, chosen per item by
 * its isDelete flag. getItemViewType maps the flag to 0 or 1, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder loads the item's path with Glide and attaches
 * click handlers that report the row position to listeners set from outside. The list is held by
 * reference, so the caller changes it and then calls refresh.
 */
package com.pellezo.artifact.adapter;

import android.content.Context;
import android.os.Vibrator;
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
import com.pellezo.artifact.bean.RecentSample;
import com.pellezo.artifact.presenter.ItemActionListener;
import com.pellezo.artifact.util.AppUtils;

import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller; getItemCount and every bind read it directly, so it must not be
     * null.
     */
    private ArrayList<RecentSample> samples;
    private ZuopinAdapter.DeleteListener deleteListener;
    private ItemActionListener actionListener;

    /**
     * Takes the text after the last dot, lowercased: "a/b.PNG" gives "png" and returns true, while
     * "a/b.gif" gives "gif" and returns false. With no dot, lastIndexOf gives -1, so the whole
     * path is compared.
     */
    private boolean isImageFile(String url) {
        String end = url.substring(url.lastIndexOf(".") + 1,
                url.length()).toLowerCase();
        if (end.equals("jpg") || end.equals("png")) {
            return true;
        } else {
            return false;
        }
    }

    public RecentAdapter(ArrayList<RecentSample> samples) {
        this.samples = samples;
    }

    @Override
    public int getItemCount() {
        return samples.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Items with isDelete true get type 0 and so a ViewHolder, which is why this branch casts
        // to ViewHolder.
        if(samples.get(position).isDelete()){
            // jpg and png paths load as they are, with the source data kept in Glide's disk cache;
            // any other path is forced to decode through asBitmap. Both show the loading image
            // meanwhile and the gone drawable on failure.
            if (isImageFile(samples.get(position).getPath()))
                Glide.with(AppUtils.getAppContext())
                        .load(samples.get(position).getPath())
                        .placeholder(R.mipmap.loading)
                        .error(R.drawable.gone)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder) viewHolder).mIv);
            else
                Glide.with(AppUtils.getAppContext())
                        .load(samples.get(position).getPath())
                        .asBitmap().placeholder(R.mipmap.loading).error(R.drawable.gone)
                        .into(((ViewHolder) viewHolder).mIv);

            // 普通item
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured when this row was bound, so change the list
                    // only together with refresh. actionListener has to be set before the first
                    // tap, since it is called without a null check.
                    actionListener.onItemOpen(position);

                }

            });

            // Vibrates for 90 milliseconds, then returns true to consume the long press so the
            // plain click handler does not also fire.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((Vibrator)AppUtils.getAppContext()
                            .getSystemService(Context.VIBRATOR_SERVICE))
                            .vibrate(90);
                    actionListener.onItemLongClick(position);
                    return true;
                }
            });
        }else {
            // Type 1 rows use ViewHolderDelete; jpg and png paths cache the transformed result on
            // disk instead of the source.
            if (isImageFile(samples.get(position).getPath()))
                Glide.with(AppUtils.getAppContext())
                        .load(samples.get(position).getPath())
                        .placeholder(R.mipmap.loading)
                        .error(R.drawable.gone)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(((ViewHolderDelete) viewHolder).mIv);
            else
                Glide.with(AppUtils.getAppContext())
                        .load(samples.get(position).getPath())
                        .asBitmap().placeholder(R.mipmap.loading).error(R.drawable.gone)
                        .into(((ViewHolderDelete) viewHolder).mIv);

            ((ViewHolderDelete) viewHolder).mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In this layout only the delete icon is clickable; deleteListener must be set
                    // before it is tapped.
                    deleteListener.onDelete(position);
                }
            });
        }


    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setDeleteListener(ZuopinAdapter.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // super returns 0, so isDelete true yields 0 and false yields 1, the two values
        // onCreateViewHolder tests.
        return samples.get(position).isDelete() ? super.getItemViewType(position) : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 第一个为正常的recent界面
         * 第二个为带删除按钮的界面
         */
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.zuoppin_one, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.zuoppin_two, parent, false);
            viewHolder = new ViewHolderDelete(view);
        }
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderDelete extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.iv)
        ImageView mIv;

        ViewHolderDelete(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
