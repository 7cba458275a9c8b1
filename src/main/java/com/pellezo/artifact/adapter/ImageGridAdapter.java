package com.pellezo.artifact.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pellezo.artifact.R;
import com.pellezo.artifact.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class ImageGridAdapter extends BaseAdapter {
	private List<String> paths = new ArrayList<>();
	private int itemSize = 0;
	
	private Context context;
	
	public ImageGridAdapter(Context context) {
		this.context = context;
		// Three square cells across with 30 px kept free. For example, a width of 1080 gives 350.
		itemSize = (ViewUtil.getScreenWidth() - 30) / 3;
	}
	
	public List<String> getPaths() {
		return paths;
	}

	/**
	 * Modifies the given list in place. "" marks the add cell: one old marker is removed, and a
	 * new one is appended only while fewer than 9 entries remain. So 8 images show 9 cells, and 9
	 * images show no add cell.
	 */
	public void setPaths(List<String> paths) {
		this.paths = paths;
		if (paths.contains("")) {
			paths.remove("");
		}
		if (paths.size() < 9) {
			paths.add("");
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = ViewUtil.inflateView(context, R.layout.grid_gifmanyproduction_item);
		
		try {
			ImageView delete_iv = (ImageView) ViewUtil.findViewCached(view, R.id.gifmanyproduction_item_delete);
			ImageView image_iv = (ImageView) ViewUtil.findViewCached(view, R.id.gifmanyproduction_item_iv);
			RelativeLayout layout = (RelativeLayout) ViewUtil.findViewCached(view, R.id.gifmanyproduction_item_layout);
			
			RelativeLayout.LayoutParams parameter = (RelativeLayout.LayoutParams) image_iv.getLayoutParams();
			parameter.width = itemSize;
			parameter.height = itemSize;
			image_iv.setLayoutParams(parameter);
			
			// The empty-path cell is the add button and has no delete icon.
			if (TextUtils.isEmpty(paths.get(position))) {
				delete_iv.setVisibility(View.GONE);
				image_iv.setScaleType(ImageView.ScaleType.CENTER);
				
				layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The current paths, still including the "" marker, go to the selector
						// with request code 14. context must be an Activity for this cast.
						MultiImageSelector
						.create(context).count(10)
						.showCamera(false)
                        .multi()
                        .origin((ArrayList) paths)
                        .start((Activity) context, 14);
					}
				});
			} else {
				image_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				delete_iv.setVisibility(View.VISIBLE);
				
				Glide.with(context).load(paths.get(position))
				        .override(itemSize, itemSize)
				        .placeholder(R.mipmap.loading)
				        .error(R.drawable.gone)
				        .into(image_iv);
			}
			
			
			delete_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes by index, then restores the single trailing add marker as in
					// setPaths.
					paths.remove(position);
					if (paths.contains("")) {
						paths.remove("");
					}
					if (paths.size() < 9) {
						paths.add("");
					}
					notifyDataSetChanged();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
}
