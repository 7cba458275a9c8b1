/*
 * Shows a list of PersonalWorks.ResultCodeBean entries as image tiles and opens ShowActivity with
 * the tapped entry's details. Each row inflates usally_item and loads getWorks_URL through Glide
 * into its one image. It also gets a click handler that reads the item again at the captured
 * position.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.ShowActivity;
import com.pellezo.artifact.bean.PersonalWorks;
import com.pellezo.artifact.util.AppUtils;

import java.util.List;

public class RvItemAdapter extends RecyclerView.Adapter {
    private List<PersonalWorks.ResultCodeBean> items;

    public RvItemAdapter(List<PersonalWorks.ResultCodeBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        String works_URL = items.get(position).getWorks_URL();

        // Glide keeps the transformed result in its disk cache, shows the loading image while
        // fetching and shows the gone drawable if loading fails.
        Glide.with(AppUtils.getAppContext())
                .load(works_URL)
                .placeholder(R.mipmap.loading)
                .error(R.drawable.gone)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(((ViewHolder) viewHolder).mIv);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppUtils.getAppContext(), ShowActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK for startActivity from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Type, id, URL and name are read from the list at click time, so they reflect
                // whatever sits at that index then. imgTypeName is the same fixed label for every
                // item from this adapter.
                intent.putExtra("img_type", items.get(position).getImg_Type());
                intent.putExtra("imgId", items.get(position).getWorks_ID());
                intent.putExtra("imgUrl", items.get(position).getWorks_URL());
                intent.putExtra("works_name", items.get(position).getWorks_Name());
                intent.putExtra("imgTypeName", "原创");
                AppUtils.getAppContext().startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.usally_item, parent, false);
        return new ViewHolder(view);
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
