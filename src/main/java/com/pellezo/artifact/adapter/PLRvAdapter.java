/*
 * Lists comments with each commenter's avatar and name, and adds one blank row after the last
 * comment. getItemCount counts the extra row, getItemViewType marks its position as type 1, and
 * onCreateViewHolder inflates the blank layout for that type, so binding leaves that row
 * untouched. Taps on the commenter area go to the ItemClickListener, which must be set before the
 * first tap.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.bean.CommentList;
import com.pellezo.artifact.util.AppUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PLRvAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener{
        void onItemClick(int position);
    }
    private List<CommentList.ResultCodeBean> commentList;
    private ItemClickListener itemClickListener;
    public PLRvAdapter(List<CommentList.ResultCodeBean> commentList){
        this.commentList = commentList;
    }
    @Override
    public int getItemCount() {
        // One more than the number of comments. With 3 comments the count is 4 and position 3 is
        // the blank row. An empty list still shows the blank row.
        return commentList.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position==commentList.size()){
            //最后一个item返回空白view

        }else {
            try {
                //解码评论内容
                ((ViewHolder) holder).mTvComment.setText(URLDecoder.decode(commentList.get(position).getComment(),"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //设置用户姓名
            if(commentList.get(position).getUser_Name().equals("")){
                ((ViewHolder) holder).mTvName.setText("该用户暂无昵称");
            }else {
                ((ViewHolder) holder).mTvName.setText(commentList.get(position).getUser_Name());
            }
            //设置用户头像
            if(commentList.get(position).getImgUrl().equals("http://203.0.113.1:8054/UserHead_portrait/0")||commentList.get(position).getImgUrl().equals("")){
                ((ViewHolder) holder).mRivHead.setImageResource(R.mipmap.morenhead);
            }else {
                Glide.with(AppUtils.getAppContext()).load(commentList.get(position).getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(((ViewHolder) holder).mRivHead);
            }
            ((ViewHolder) holder).mLlUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound.
                    itemClickListener.onItemClick(position);
                }
            });

        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;

    }
    @Override
    public int getItemViewType(int position) {
        if (position == commentList.size()){
            return 1;
        }
        // Every other position gets the default type 0, which onCreateViewHolder treats as a
        // comment row.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType==1){
            View lastview = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.last_item,parent,false);
            holder = new LastItemViewHolder(lastview);
        }else {
            View pinlunview = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.pinlun_item,parent,false);
            holder = new ViewHolder(pinlunview);
        }
        return holder;

    }

    /**
     * The holder for the blank last row, with no fields, because nothing is bound into it.
     */
    static class LastItemViewHolder extends RecyclerView.ViewHolder{
        public LastItemViewHolder(View lastview) {
            super(lastview);
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_head)
        RoundedImageView mRivHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.ll_user)
        LinearLayout mLlUser;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
