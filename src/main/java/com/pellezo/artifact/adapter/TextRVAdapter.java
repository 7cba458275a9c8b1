/*
 * Lists strings in a RecyclerView, one text_item row per entry, and reports a tap on a row's
 * container to the OnItemClickListener by position. onCreateViewHolder inflates the row with the
 * application context, and onBindViewHolder fills the text and attaches the listener.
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
import com.pellezo.artifact.util.AppUtils;

import java.util.ArrayList;

public class TextRVAdapter extends RecyclerView.Adapter {
    private ArrayList<String> texts;
    /**
     * Must be set through setOnItemClickListener before any tap, or the click throws
     * NullPointerException.
     */
    private OnItemClickListener itemClickListener;

    public TextRVAdapter(ArrayList<String> texts) {
        this.texts = texts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.text_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).mTv.setText(texts.get(position));
        ((ViewHolder) holder).mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time and is not read again on click.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView mTv;

        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Item的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
