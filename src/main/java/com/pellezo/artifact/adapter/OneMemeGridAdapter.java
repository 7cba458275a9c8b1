/*
 * Fills a three-column grid of square work thumbnails and, when an ad list is given, mixes in ad
 * cells at multiples of a randomly chosen interval. getItemCount and getItemViewType decide how
 * many cells exist and which of them are ads. onBindViewHolder maps each grid position back to a
 * worksList or adsList index, loads its image with Glide and sets its taps. Work taps go to the
 * OnItemActionListener set through setListener; ad taps launch the advertised package or open its
 * market page.
 */
package com.pellezo.artifact.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.forward.zhouzining.util.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.adapter.BaseRecyclerAdapter;
import com.pellezo.artifact.bean.AdsBean;
import com.pellezo.artifact.bean.OriginalZoupin;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;

import java.util.List;
import java.util.Random;

public class OneMemeGridAdapter extends BaseRecyclerAdapter {

    private OnItemActionListener listener;
    /**
     * Reassigned on every bind, like adsLabel, so it holds only the most recently bound cell's
     * view.
     */
    private ImageView             imageView;
    private List<OriginalZoupin.ResultCodeBean> worksList;
    private List<AdsBean.ListBean> adsList;
    /**
     * Spacing between ad cells, fixed per instance in the constructor, which overwrites this
     * initial 5.
     */
    private int interval = 5;
    /**
     * Side of each square cell in pixels, computed once in the constructor.
     */
    private int itemSize = 0;
    private TextView adsLabel;

    public OneMemeGridAdapter(Context context, List<OriginalZoupin.ResultCodeBean> worksList, List<AdsBean.ListBean> adsList) {
        super(context);
        this.worksList = worksList;
        this.adsList = adsList;
        itemSize =  DisplayUtil.getScreenWidth(context);
        int tempWidth = DisplayUtil.dp2px(context, 24.0F);
        // Three cells share the screen width less 24dp; on a 1080 px screen where 24dp comes to 72
        // px, each cell is (1080 - 72) / 3 = 336 px.
        itemSize = (itemSize - tempWidth) / 3;
        // nextInt(9) gives 0 to 8, and % 5 folds that to 0 to 4, so interval lies in 5 to 9, with
        // 5 to 8 twice as likely as 9.
        interval = new Random().nextInt(9) % 5 + 5;
    }

    @Override
    public int getItemCount() {
        if (this.adsList == null) {
            return worksList.size();
        } else {
            // one extra cell at each position that getItemViewType gives an ad, up to the last work
            int itemCount = worksList.size();
            // The loop bound grows with each ad, so multiples past the original end are still
            // counted; 12 works with interval 5 gives 13, as i = 10 adds one and i = 11 and 12 add
            // none.
            for(int i = 6; i < itemCount; i++) {
                if (i % interval == 0) {
                    itemCount++;
                }
            }
            return itemCount;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            imageView = (ImageView) holder.itemView.findViewById(R.id.iv_grid_option);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Cell size is forced here, in place of the layout's 120dp, to the size from the constructor.
            params.width = itemSize;
            params.height = itemSize;
            imageView.setLayoutParams(params);

            adsLabel = (TextView) holder.itemView.findViewById(R.id.tv_ads);
            // This is position divided by interval, the ad rotation index. For example, position 12
            // with interval 5 gives 2.
            final int adsPosition = position / interval;
            // Ads stand at the multiples of interval above 5: adsPosition of them lie before a work
            // cell, less the multiple 5 when interval is 5. Position 12 with interval 5 shows work 11.
            final int worksIndex = position - Math.max(0, adsPosition - 5 / interval);

            if (getItemViewType(position) == 0) {
                adsLabel.setVisibility(View.GONE);
                // No ads were inserted, so the grid position is itself the worksList index and
                // goes to the listener unchanged.
                if(getItemCount() == worksList.size()) {
                    Glide.with(AppUtils.getAppContext()).load(worksList.get(position).getWorks_URL())
                        .override(itemSize, itemSize)
                        .placeholder(R.mipmap.loading).error(R.drawable.gone).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);

                    // Clicks run later and outside the try, so setListener must have been called
                    // before any cell is tapped.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(position);

                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            listener.onItemLongClick(position);
                            // Returning true consumes the long press, so no plain click fires
                            // after it.
                            return true;
                        }
                    });
                } else {
                    // skip the ad cells placed before this position
                    Glide.with(AppUtils.getAppContext()).load(worksList.get(worksIndex).getWorks_URL())
                        .override(itemSize, itemSize)
                        .placeholder(R.mipmap.loading).error(R.drawable.gone).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With ads present, the reported index is shifted back by the ad cells
                            // before it, so it still points into worksList.
                            listener.onItemClick(worksIndex);

                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            listener.onItemLongClick(worksIndex);
                            return true;
                        }
                    });
                }

            } else if (getItemViewType(position) == 1) {

                adsLabel.setVisibility(View.VISIBLE);
                // The two branches together pick adsList entry adsPosition mod adsList.size():
                // with three ads, adsPosition 1 gives 2 % 3 - 1 = 1, while adsPosition 2 gives 3 %
                // 3 = 0 and so the last entry. An empty adsList makes this modulo throw, which the
                // catch below prints.
                if ((adsPosition + 1) % adsList.size() != 0) {
                    Glide.with(AppUtils.getAppContext()).load(adsList.get((adsPosition + 1) % adsList.size() - 1).getLogoUrl())
                            .override(itemSize, itemSize)
                            .placeholder(R.mipmap.loading).error(R.drawable.gone).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String packageName = adsList.get( (adsPosition + 1) % adsList.size() - 1).getAPP();
                            if (IntentUtil.isPackageInstalled(AppUtils.getAppContext(), packageName)) {
                                Intent intent = AppUtils.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
                                AppUtils.getAppContext().startActivity(intent);
                            } else {
                                IntentUtil.openAppInMarket(AppUtils.getAppContext(), packageName);
                            }
                        }
                    });
                } else {
                    Glide.with(AppUtils.getAppContext()).load(adsList.get(adsList.size() - 1).getLogoUrl())
                            .override(itemSize, itemSize)
                            .placeholder(R.mipmap.loading).error(R.drawable.gone).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String packageName = adsList.get(adsList.size() - 1).getAPP();
                            if (IntentUtil.isPackageInstalled(AppUtils.getAppContext(), packageName)) {
                                Intent intent = AppUtils.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
                                AppUtils.getAppContext().startActivity(intent);
                            } else {
                                IntentUtil.openAppInMarket(AppUtils.getAppContext(), packageName);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure while binding, such as an index past a list's end, is only printed and
            // leaves the cell partly bound.
            e.printStackTrace();
        }
    }

    public void refresh() {
        // The adapter keeps references to the caller's lists, so call this after changing them in
        // place; interval and itemSize are not recomputed.
        notifyDataSetChanged();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.one_meme_grid_rc_item;
    }

    // 1 marks an ad cell, 0 a work cell
    @Override
    public int getItemViewType(int position) {
        // Each call reruns the getItemCount loop. When that loop added no cell, as with 10 works
        // and interval 5, every cell is a work even though ads were given.
        if(getItemCount() == worksList.size()) {
            return 0;
        } else if(position > 5 && position % interval == 0) {
            // position > 5 keeps the first cells free of ads: with interval 5 the first ad is at
            // 10, with 6 to 9 it is at interval itself.
            return 1;
        }
        return 0;
    }
}
