/*
 * Lists Bean items as swipeable rows. Each row shows the item's image resource and puts the item's
 * text in both the username and content views. A delete button closes the row's swipe menu and
 * passes the position to deleteListener, and taps on the outer ll_wai area go to waiClickListener.
 * Both listeners are set from outside and called directly, so they must be set before any row can
 * be clicked.
 */
package com.pellezo.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.bean.Bean;
import com.pellezo.artifact.presenter.PositionCallback;
import com.pellezo.artifact.util.AppUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class DontaiRvAdapter extends RecyclerView.Adapter {
    private WaiClickListener waiClickListener;
    private PositionCallback deleteListener;
    /**
     * Held by reference; getItemCount and every bind read it directly, so the owner changes rows
     * by editing this list.
     */
    private ArrayList<Bean> items;

    public DontaiRvAdapter(ArrayList<Bean> items) {
        this.items = items;
    }

    public void setWaiClickListener(WaiClickListener listener) {
        this.waiClickListener = listener;
    }

    public void setDeleteListener(PositionCallback listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).mTvDontaiItem.setText(items.get(position).getText());
        ((ViewHolder) holder).mLlDontaiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout)holder.itemView).quickClose();
                // This is the position captured at bind time; if items are removed without
                // rebinding, it can differ from the row's current index.
                deleteListener.onPositionSelected(position);
            }
        });

        ((ViewHolder) holder).mRivMedontai.setImageResource(items.get(position).getImg());
        ((ViewHolder) holder).mTvUsername.setText(items.get(position).getText());
        ((ViewHolder) holder).mLlWai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waiClickListener.onWaiClick(position);
            }
        });
    }
    /**
     * Receives the bind-time position of the row whose ll_wai area was tapped.
     */
    public interface WaiClickListener{
        void onWaiClick(int position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Each row is inflated from dontai_item, whose views ViewHolder binds through ButterKnife.
        View rootView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.dontai_item, parent, false);
        return new ViewHolder(rootView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_medontai)
        RoundedImageView mRivMedontai;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.tv_dontai_item)
        TextView mTvDontaiItem;
        @BindView(R.id.ll_dontai_delete)
        LinearLayout mLlDontaiDelete;
        @BindView(R.id.ll_wai)
        LinearLayout mLlWai;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
