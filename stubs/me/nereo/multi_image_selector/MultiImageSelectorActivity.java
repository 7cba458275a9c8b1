/*
 * Stand-in for the multi-image-selector library (its picker screen), written for this project
 * from its callers. It lists the images of the media store; in single mode a tap returns that
 * image at once, in multiple mode taps toggle up to the count limit and the OK button returns the
 * chosen paths in the order they were chosen, under "select_result".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Reads the mode, limit and earlier choice from the starting intent, then fills the list of paths
 * from the media store before any view exists, so that the earlier choice can be checked against
 * it. An earlier path is kept only if it is still listed, not already kept, and within the limit.
 * In single mode the first tap returns that one path, while in multiple mode each tap adds or
 * removes a path, and the OK button returns a copy of the chosen list.
 */
public class MultiImageSelectorActivity extends Activity {
    protected static final String EXTRA_MULTI = "multi";
    protected static final String EXTRA_COUNT = "count";
    protected static final String EXTRA_ORIGIN = "origin";
    static final int DEFAULT_COUNT = 9;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean multi;
    private int count;
    private ListView list;
    private Button ok;

    /** The extra key under which the chosen paths go back to the caller. */
    protected String resultKey() {
        return "select_result";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        multi = intent.getBooleanExtra(EXTRA_MULTI, false);
        count = intent.getIntExtra(EXTRA_COUNT, DEFAULT_COUNT);
        loadImages();
        ArrayList<String> origin = intent.getStringArrayListExtra(EXTRA_ORIGIN);
        if (multi && origin != null) {
            for (String path : origin) {
                if (images.contains(path) && !selected.contains(path) && selected.size() < count) {
                    selected.add(path);
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setPadding(32, 32, 32, 32);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, images));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        if (multi) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (String path : selected) {
                list.setItemChecked(images.indexOf(path), true);
            }
            ok = new Button(this);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelection();
                }
            });
            root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            updateOk();
        }
        setContentView(root);
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void pick(int position) {
        String path = images.get(position);
        if (!multi) {
            selected.clear();
            selected.add(path);
            returnSelection();
            return;
        }
        if (!selected.remove(path)) {
            if (selected.size() < count) {
                selected.add(path);
            } else {
                Toast.makeText(this, "最多选择" + count + "张", Toast.LENGTH_SHORT).show();
            }
        }
        list.setItemChecked(position, selected.contains(path));
        updateOk();
    }

    private void updateOk() {
        ok.setText("确定 (" + selected.size() + "/" + count + ")");
        ok.setEnabled(!selected.isEmpty());
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(resultKey(), new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }
}
