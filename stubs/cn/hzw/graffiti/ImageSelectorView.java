/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * a picker that shows the device's pictures in a grid. With single choice a tap picks a picture;
 * with multiple choice taps mark up to the given number and the OK button picks them.
 */
package cn.hzw.graffiti;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageSelectorView extends LinearLayout {

    /** What the picker reports. */
    public interface ImageSelectorListener {
        /** Closed without picking. */
        void onCancel();

        /** These picture paths were picked. */
        void onPicked(List<String> paths);
    }

    private static final int COLUMNS = 3;

    private final boolean multiple;
    private final int maxCount;
    private final ImageSelectorListener listener;
    private final List<String> picked = new ArrayList<>();
    private final List<String> paths;
    private final Button okButton;
    private final BaseAdapter adapter;

    /**
     * @param multiple whether several pictures can be picked
     * @param maxCount how many pictures can be picked at most
     * @param picked   pictures already picked, or null
     */
    public ImageSelectorView(Context context, boolean multiple, int maxCount, List<String> picked,
                             ImageSelectorListener listener) {
        super(context);
        this.multiple = multiple;
        this.maxCount = maxCount;
        this.listener = listener;
        if (picked != null) {
            this.picked.addAll(picked);
        }
        paths = queryPictures(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelectorView.this.listener.onCancel();
            }
        });
        bar.addView(cancelButton);
        okButton = new Button(context);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelectorView.this.listener.onPicked(new ArrayList<>(ImageSelectorView.this.picked));
            }
        });
        if (multiple) {
            bar.addView(okButton);
            updateOkButton();
        }
        addView(bar);

        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        adapter = new PictureAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPictureClick(paths.get(position));
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private void onPictureClick(String path) {
        if (!multiple) {
            listener.onPicked(Collections.singletonList(path));
            return;
        }
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < maxCount) {
            picked.add(path);
        }
        updateOkButton();
        adapter.notifyDataSetChanged();
    }

    private void updateOkButton() {
        okButton.setText("确定(" + picked.size() + "/" + maxCount + ")");
        okButton.setEnabled(!picked.isEmpty());
    }

    /** The device's pictures, newest first. */
    private static List<String> queryPictures(Context context) {
        List<String> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            cursor.close();
        }
        return result;
    }

    private class PictureAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                int side = getResources().getDisplayMetrics().widthPixels / COLUMNS;
                imageView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, side));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = paths.get(position);
            imageView.setAlpha(picked.contains(path) ? 0.5f : 1f);
            Glide.with(getContext()).load(new File(path)).centerCrop().into(imageView);
            return imageView;
        }
    }
}
