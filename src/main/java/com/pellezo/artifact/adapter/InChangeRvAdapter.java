/*
 * Shows template thumbnails, and a tap on one opens one of two editor screens. Which screen opens
 * depends on the template type of the first entry in that template's number list. Type "0" opens
 * ReTextActivity with a TextBean that copies the template's image fields and, for every entry, its
 * position, size, font size and typeface. Type "1" opens ReTuActivity with the image fields plus
 * the first entry's position and size as separate extras. A tap on any other type does nothing.
 */
package com.pellezo.artifact.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.forward.zhouzining.util.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.ReTextActivity;
import com.pellezo.artifact.activity.ReTuActivity;
import com.pellezo.artifact.bean.Moban;
import com.pellezo.artifact.bean.TextBean;
import com.pellezo.artifact.onebaseapplication.MyApplication;
import com.pellezo.artifact.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换模版的RecyclerView适配器
 */
public class InChangeRvAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy. Every row reads from it by position on each
     * bind and on each tap.
     */
    private List<Moban.ResultCodeBean> itemList;

    public InChangeRvAdapter(List<Moban.ResultCodeBean> itemList){
        this.itemList = itemList;
    }
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //设置图片列表显示的大小
        int w = DensityUtils.dp2px(MyApplication.getAppContext(),162.0F);
        int h = DensityUtils.dp2px(MyApplication.getAppContext(),151.0F);
        // The placeholder shows while loading, the error drawable replaces a failed load,
        // centerCrop fills the fixed box by cropping, and DiskCacheStrategy.SOURCE caches the
        // original download on disk.
        Glide.with(AppUtils.getAppContext()).load(itemList.get(position).getImg_Visible_URL())
                .override(w,h)
                .placeholder(R.mipmap.loading)
                .error(R.drawable.gone)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(((ViewHolder) holder).mIv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Moban.ResultCodeBean.NumberBean> list = itemList.get(position).getNumber();
                // Only entry 0 decides the type, so a template's number list must hold at least
                // one entry. The type is compared as a string.
                if (list.get(0).getTemplateType().equals("0")) {
                    Intent intent = new Intent(AppUtils.getAppContext(), ReTextActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TextBean textBean = new TextBean();
                    textBean.setImg_URL(itemList.get(position).getImg_URL());
                    textBean.setImg_Visible_URL(itemList.get(position).getImg_Visible_URL());
                    textBean.setImg_Type(itemList.get(position).getImg_Type());
                    textBean.setImg_Template_ID(itemList.get(position).getImg_Template_ID());

                    // Copies each entry field by field into a TextBean.NumberBean, so the extra
                    // carries new TextBean objects rather than the Moban beans.
                    List<TextBean.NumberBean> tonyongBean = new ArrayList<>();
                    for (int i = 0; i < itemList.get(position).getNumber().size(); i++) {
                        TextBean.NumberBean numberBean = new TextBean.NumberBean();
                        numberBean.setImg_Left(itemList.get(position).getNumber().get(i).getImg_Left());
                        numberBean.setImg_Top(itemList.get(position).getNumber().get(i).getImg_Top());
                        numberBean.setImg_Width(itemList.get(position).getNumber().get(i).getImg_Width());
                        numberBean.setImg_Height(itemList.get(position).getNumber().get(i).getImg_Height());
                        numberBean.setFont_Size(itemList.get(position).getNumber().get(i).getFont_Size());
                        numberBean.setTypeface(itemList.get(position).getNumber().get(i).getTypeface());
                        tonyongBean.add(numberBean);
                    }
                    textBean.setNumber(tonyongBean);

                    // The whole TextBean goes in as one extra, so putExtra needs it to be
                    // Serializable or Parcelable.
                    intent.putExtra("textBean", textBean);
                    AppUtils.getAppContext().startActivity(intent);

                } else if (list.get(0).getTemplateType().equals("1")) {
                    Intent intent = new Intent(AppUtils.getAppContext(), ReTuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("imghoutai",itemList.get(position).getImg_URL());
                    intent.putExtra("imgzhanshi", itemList.get(position).getImg_Visible_URL());
                    intent.putExtra("imgtype", itemList.get(position).getImg_Type());
                    intent.putExtra("imgId", itemList.get(position).getImg_Template_ID());
                    // Only entry 0 is passed for this type, and any further entries are ignored.
                    intent.putExtra("Img_Left", itemList.get(position).getNumber().get(0).getImg_Left());
                    intent.putExtra("Img_Top", itemList.get(position).getNumber().get(0).getImg_Top());
                    intent.putExtra("Img_Width", itemList.get(position).getNumber().get(0).getImg_Width());
                    intent.putExtra("Img_Height", itemList.get(position).getNumber().get(0).getImg_Height());
                    AppUtils.getAppContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but left unattached, because RecyclerView
        // adds the row itself.
        View rvview = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.ton_item,parent,false);
        return new ViewHolder(rvview);
    }

    /**
     * The field's id and type must match the generated view binder that fills mIv.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
