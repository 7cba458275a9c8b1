/*
 * Shows a list of ZuoPinShili works in a RecyclerView, each loaded by Glide from
 * getResultCodeBean().getWorks_URL(). isNormal() decides the view type, layout and holder
 * together. Normal items use zuoppin_one with ViewHolder and report taps and long presses to the
 * ItemActionListener. All other items use zuoppin_two with ViewHolderDelete and report delete taps
 * to the DeleteListener. Each listener must be set before its gestures arrive.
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
import com.pellezo.artifact.bean.ZuoPinShili;
import com.pellezo.artifact.presenter.ItemActionListener;
import com.pellezo.artifact.util.AppUtils;

import java.util.ArrayList;

/**
 * Items whose isNormal() is true use the plain layout; the others use the layout with a delete
 * button.
 */
public class ZuopinAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied.
     */
    private ArrayList<ZuoPinShili> items;
    
    /**
     * Set through setItemListener and used only by normal items.
     */
    private ItemActionListener itemListener;

    /**
     * Set through setDeleteListener and used only by the delete icon of non-normal items.
     */
    private DeleteListener deleteListener;

    public ZuopinAdapter(ArrayList<ZuoPinShili> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView mIv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This check must agree with getItemViewType, because the holder is cast to whichever type
        // that method chose.
        if (items.get(position).isNormal()) {
            Glide.with(AppUtils.getAppContext()).load(items.get(position).getResultCodeBean().getWorks_URL())
                    .placeholder(R.mipmap.loading)
                    .error(R.drawable.gone)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(((ViewHolder) holder).mIv);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this item was last bound.
                    itemListener.onItemOpen(position);
                }
            });


            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                	// Vibrates 90 ms, then returns true, so the long press is consumed and the lift
                	// does not also click.
                	((Vibrator) AppUtils.getAppContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(90);

                    itemListener.onItemLongClick(position);

                    return true;
                }
            });
        } else {
            // Unlike the normal branch, this load sets no placeholder or error image.
            Glide.with(AppUtils.getAppContext()).load(items.get(position).getResultCodeBean().getWorks_URL())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(((ViewHolderDelete)holder).mIv);
            
            ((ViewHolderDelete)holder).mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In this branch only the delete icon gets a listener; the item view itself
                    // gets none.
                    deleteListener.onDelete(position);
                }
            });
        }


    }

    /**
     * Callback for the delete icon on non-normal items; it receives the position bound at that
     * time.
     */
    public interface DeleteListener {
        void onDelete(int position);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView.Adapter's own getItemViewType returns 0, which is the value
        // onCreateViewHolder tests for the plain layout; 1 selects the delete layout.
        return items.get(position).isNormal() ? super.getItemViewType(position) : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.zuoppin_one, parent, false);

            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.zuoppin_two, parent, false);

            holder = new ViewHolderDelete(view);
        }

        return holder;
    }
}
