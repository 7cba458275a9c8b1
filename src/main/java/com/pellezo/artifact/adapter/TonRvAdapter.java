/*
 * Feeds a RecyclerView grid of GIF thumbnails loaded by Glide, and mixes in ad tiles when
 * MyApplication.getAds() returns a non-empty list. getItemCount, getItemViewType and
 * onBindViewHolder share one rule. A position holds an ad only if it is above 5 and a multiple of
 * adInterval, and only while the count exceeds gifModels.size(). Both item types use the
 * biaoqing_item layout and one ViewHolder, and ad tiles show the tv_ads label. Tapping a gif opens
 * EmoticonActivity with its GifModel, and tapping an ad launches that app or opens its market
 * page.
 */
package com.pellezo.artifact.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.forward.zhouzining.util.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.EmoticonActivity;
import com.pellezo.artifact.bean.AdsBean;
import com.pellezo.artifact.bean.GifModel;
import com.pellezo.artifact.onebaseapplication.MyApplication;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.ViewUtil;

import java.util.List;
import java.util.Random;

public class TonRvAdapter extends RecyclerView.Adapter {
	
    private List<GifModel> gifModels;
    /**
     * Read once at construction; a null or empty list turns off every ad slot.
     */
    private List<AdsBean.ListBean> adList;
    public Context context;

    /**
     * Spacing between ad slots; the constructor replaces it with a value from 5 to 9.
     */
    private int adInterval = 5;

    public TonRvAdapter(List<GifModel> gifModels, Context context) {
        this.gifModels = gifModels;
        adList = MyApplication.getAds();
        this.context = context;
        // nextInt(9) gives 0 to 8 and % 5 folds that to 0 to 4, so adInterval ends up from 5 to 9.
        // For example, a draw of 7 gives 7 % 5 + 5 = 7.
        adInterval = new Random().nextInt(9) % 5 + 5;
    }

    /**
     * Adds an ad slot at each position that getItemViewType gives an ad, up to the last gif. For
     * example, 25 gifs with adInterval 5 get slots at 10, 15 and 20, giving 28 items. With no ads,
     * or too few gifs, the count equals gifModels.size().
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        
        if (adList != null && adList.size() > 0) {
        	itemCount = gifModels.size();
            // The loop bound is the running count, so each slot added lets i reach one position
            // further, and that later position can become a slot too.
            for (int i = 6; i < itemCount; i++) {
            	if (i % adInterval == 0) {
            		itemCount++;
            	}
			}
		} else {
			itemCount = gifModels.size();
		}

        return itemCount;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView mIv;

        @BindView(R.id.tv_ads)
        TextView mtvAds;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
        	// The ad rotation index. With adInterval 5, position 12 gives 2.
        	final int adPosition = position / adInterval;
        	// Ad slots before a gif: the multiples of adInterval above 5. With adInterval 5, position
        	// 12 has one before it, so the gif shown is index 11.
        	final int gifIndex = position - Math.max(0, adPosition - 5 / adInterval);
        	
        	// Type 0 is a gif and type 1 is an ad. Each getItemViewType call recomputes
        	// getItemCount.
        	if (getItemViewType(position) == 0) {
        		((ViewHolder)viewHolder).mtvAds.setVisibility(View.GONE);
        		
        		// Equal counts mean there are no ad slots, so the position indexes gifModels
        		// directly; otherwise gifIndex skips the ad slots that come before it.
        		if (getItemCount() == gifModels.size()) {
        			// Thumbnails are decoded at 111 dp square. DiskCacheStrategy.RESULT stores
        			// that resized result on disk.
        			Glide.with(AppUtils.getAppContext()).load(gifModels.get(position).getImgUrl())
        		    		.override(DensityUtils.dp2px(MyApplication.getAppContext(), 111.0F), DensityUtils.dp2px(MyApplication.getAppContext(), 111.0F))
        			        .placeholder(R.mipmap.loading)
        			        .error(R.drawable.gone)
        			        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        			        .into(((ViewHolder)viewHolder).mIv);
        			
        			// Each bind sets a new listener in place of the old one. The final position
        			// captured here is the one the click will use.
        			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					try {
        						// Opens EmoticonActivity only when ViewUtil.isRapidClick(800L) is
        						// false, and passes the GifModel as a Serializable extra under
        						// "gifModel".
        						if (!ViewUtil.isRapidClick(800L)) {
        							Intent intent = new Intent(context, EmoticonActivity.class);
        							Bundle bundle = new Bundle();
        							bundle.putSerializable("gifModel", gifModels.get(position));
        							intent.putExtras(bundle);
        							context.startActivity(intent);
        						}
        						
        					} catch (Exception e) {
        						e.printStackTrace();
        					}
        				}
        			});
        		 
        		} else {
        			// Same load as above, but for gifIndex, the gif left after skipping the
        			// earlier ad slots.
        			Glide.with(AppUtils.getAppContext()).load(gifModels.get(gifIndex).getImgUrl())
        			    	 .override(DensityUtils.dp2px(MyApplication.getAppContext(), 111.0F), DensityUtils.dp2px(MyApplication.getAppContext(), 111.0F))
        				     .placeholder(R.mipmap.loading)
        				     .error(R.drawable.gone)
        				     .diskCacheStrategy(DiskCacheStrategy.RESULT)
        				     .into(((ViewHolder)viewHolder).mIv);
        			
        			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					try {
        						if (!ViewUtil.isRapidClick(800L)) {
        							Intent intent = new Intent(context, EmoticonActivity.class);
        							Bundle bundle = new Bundle();
        							bundle.putSerializable("gifModel", gifModels.get(gifIndex));
        							intent.putExtras(bundle);
        							context.startActivity(intent);
        						}
        						
        					} catch (Exception e) {
        						e.printStackTrace();
        					}
        				}
        			});
        		}
        		
        	} else if (getItemViewType(position) == 1) {
        		((ViewHolder)viewHolder).mtvAds.setVisibility(View.VISIBLE);
        		
        		// Cycles through ads. A remainder of 0 maps to the last ad, so the index is never
        		// -1. With 3 ads, adPosition 2 gives remainder 0 (last ad), and adPosition 3 gives 4 %
        		// 3 = 1, so index 0.
        		if ((adPosition + 1) % adList.size() != 0) {
        			// With adInterval 5, the slots at 10, 15 and 20 have adPosition 2, 3 and 4.
        			// With 2 ads that picks index 0, then the last ad, then index 0 again.
        			Glide.with(AppUtils.getAppContext()).load(adList.get((adPosition + 1) % adList.size() - 1).getLogoUrl())
        			        .override(DensityUtils.dp2px(MyApplication.getAppContext(), 111.0F), DensityUtils.dp2px(MyApplication.getAppContext(), 111.0F))
        			        .placeholder(R.mipmap.loading)
        			        .error(R.drawable.gone)
        			        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        			        .into(((ViewHolder)viewHolder).mIv);
        			
        			// The click recomputes the same index as the image load, so the tile opens the
        			// ad it shows.
        			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					String packageName = adList.get((adPosition + 1) % adList.size() - 1).getAPP();
        					// If the package from getAPP() is installed, its launch intent is
        					// started; otherwise IntentUtil opens that package in an app market.
        					if (IntentUtil.isPackageInstalled(AppUtils.getAppContext(), packageName)) {
        						Intent intent = AppUtils.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
        						AppUtils.getAppContext().startActivity(intent);
        					} else {
        						IntentUtil.openAppInMarket(AppUtils.getAppContext(), packageName);
        					}
        				}
        			});
        			
        		} else {
        			// This is the remainder-zero case, served by the last ad in the list.
        			Glide.with(AppUtils.getAppContext()).load(adList.get(adList.size() - 1).getLogoUrl())
        			        .override(DensityUtils.dp2px(MyApplication.getAppContext(), 111.0F), DensityUtils.dp2px(MyApplication.getAppContext(), 111.0F))
        			        .placeholder(R.mipmap.loading)
        				    .error(R.drawable.gone)
        				    .diskCacheStrategy(DiskCacheStrategy.RESULT)
        				    .into(((ViewHolder)viewHolder).mIv);
        			
        			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					String packageName = adList.get(adList.size() - 1).getAPP();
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
			// Any failure while binding, such as a bad cast or index, is printed, and binding
			// stops for that item.
			e.printStackTrace();
		}
    }

    @Override
    public int getItemViewType(int position) {
    	// With 20 gifs and adInterval 5, position 10 is an ad slot, but position 5 is not, because
    	// it is not above 5.
    	return getItemCount() != gifModels.size() && position > 5 && position % adInterval == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// One layout serves both types, so the ad label is switched on or off during binding
    	// rather than by choosing a layout.
    	View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.biaoqing_item, parent, false);
        
        return new ViewHolder(view);
    }
}
