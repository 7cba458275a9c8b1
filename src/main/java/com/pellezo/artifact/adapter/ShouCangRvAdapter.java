/*
 * Shows the images of a list of ZuopinBean items in a RecyclerView with two layouts. A normal tile
 * opens on tap and reports long presses after a short vibration; a delete-mode tile reports a tap
 * on its delete icon. The mode is read per item from isNormal in both getItemViewType and
 * onBindViewHolder, so the two agree and the holder casts hold. Taps are forwarded by position to
 * the ItemActionListener and OnDeleteListener given through the setters, which must be set before
 * the user taps.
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

import com.pellezo.artifact.R;
import com.pellezo.artifact.bean.ZuopinBean;
import com.pellezo.artifact.presenter.ItemActionListener;
import com.pellezo.artifact.util.AppUtils;

import java.util.ArrayList;

/**
 * 收藏界面的RecyclerView的adapter
 */
public class ShouCangRvAdapter extends RecyclerView.Adapter{
    /**
     * Must be set through setDeleteListener before a delete icon is tapped, or the tap throws
     * NullPointerException.
     */
    private OnDeleteListener deleteListener;
    private ArrayList<ZuopinBean> zuopinBeans;
    /**
     * Must be set through setCallback before a normal tile is tapped or long-pressed, or the
     * handler throws NullPointerException.
     */
    private ItemActionListener callback;

    public ShouCangRvAdapter(ArrayList<ZuopinBean> zuopinBeans) {
        this.zuopinBeans = zuopinBeans;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setCallback(ItemActionListener callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Normal items get type 0 from the default getItemViewType; any other type, here 1, gets
        // the delete layout.
        if(viewType == 0) {
            View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.shoucang_one, parent, false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.zuoppin_two, parent, false);
            return new ViewHolderDelete(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(zuopinBeans.get(position).isNormal()){
            // RecyclerView.Adapter's default returns 0, which matches the viewType 0 branch in
            // onCreateViewHolder.
            return super.getItemViewType(position);
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //正常
        if(this.zuopinBeans.get(position).isNormal()) {
            ((ViewHolder) holder).mIv.setImageResource(this.zuopinBeans.get(position).getImg());
            // The listeners capture position as bound, so the list must be rebound after items are
            // added or removed for the callbacks to report current indices.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //震动反馈
                    ((Vibrator) AppUtils.getAppContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(90);
                    // Reported only after a 90 ms vibration; the cast assumes the system returns a
                    // Vibrator for VIBRATOR_SERVICE.
                    callback.onItemLongClick(position);
                    // Returning true consumes the long press, so the click listener does not also
                    // run when the finger lifts.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemOpen(position);
                }
            });
        }else {
            //删除状态
            ((ViewHolderDelete)holder).mIv.setImageResource(this.zuopinBeans.get(position).getImg());
            ((ViewHolderDelete) holder).mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the position; removing the item and refreshing the list are
                    // left to the listener.
                    deleteListener.onDelete(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return zuopinBeans.size();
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

        ViewHolderDelete(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position of the tile whose delete icon was tapped.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
