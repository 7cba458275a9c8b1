/*
 * Supplies the pages of a RollPagerView banner from a list of banner entries, one full-size image
 * per entry. The pager reads getPageCount for the number of pages and calls getView for each page.
 * getView loads the entry's photo URL through Glide and makes a tap open the entry's click URL
 * through the held activity. The list is read by position both when a page is built and when it is
 * tapped, so it must not shrink while pages are shown.
 */
package com.pellezo.artifact.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.bean.Banner;
import com.pellezo.artifact.util.AppUtils;
import com.jude.rollviewpager.RollPagerView;

import java.util.List;

public class BannerAdapter extends com.jude.rollviewpager.RollPagerAdapter {

    private List<Banner.ResultCodeBean> banners;
    private Activity activity;

    public BannerAdapter(RollPagerView viewPager, List<Banner.ResultCodeBean> banners, Activity activity) {
        super(viewPager);
        this.banners = banners;
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        // Glide is given the application context rather than the container's, so loads follow the
        // application lifecycle rather than this activity's.
        Context context = AppUtils.getAppContext();
        String photoUrl = banners.get(position).getPhotoUrl();

        Glide.with(context).load(photoUrl)
                .placeholder(R.mipmap.loading).error(R.drawable.gone).diskCacheStrategy(DiskCacheStrategy.RESULT).into(view);

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        view.setOnClickListener(v -> {
            String url = banners.get(position).getClickUrl();
            // A null or empty click URL leaves the banner inert: the listener is still set but
            // does nothing.
            if(url != null && !url.equals("")) {
                Uri uri = Uri.parse(banners.get(position).getClickUrl());
                // ACTION_VIEW passes the URI to whatever app handles its scheme; without one, nothing
                // opens.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        return view;
    }

    @Override
    public int getPageCount() {
        return banners.size();
    }
}
