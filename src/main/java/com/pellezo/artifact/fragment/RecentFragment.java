/*
 * Shows the image files in the artifact folder on external storage as a three-column grid, and
 * lets the user open, mark and delete them. isImagePath filters the folder listing into paths.
 * Each path is then wrapped in a RecentSample in samples, and samples backs a RecentAdapter.
 * initFiles fills these structures when the view is created, and reloadFiles rebuilds them when
 * the host confirms. The host activity sends checked and confirm events, and the adapter reports
 * open, long-click and delete by position. Each of these handlers edits samples and then refreshes
 * the adapter.
 */
package com.pellezo.artifact.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.PathActivity;
import com.pellezo.artifact.activity.ZuoPinActivity;
import com.pellezo.artifact.adapter.RecentAdapter;
import com.pellezo.artifact.adapter.ZuopinAdapter;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.bean.RecentSample;
import com.pellezo.artifact.presenter.Callbacks;
import com.pellezo.artifact.presenter.ItemActionListener;
import com.pellezo.artifact.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class RecentFragment extends BaseFragment implements ZuopinAdapter.DeleteListener,
        Callbacks.OnCheckedListener, Callbacks.OnConfirmListener, ItemActionListener {
    @BindView(R.id.zp_rv)
    RecyclerView mZpRv;

    private File[] files;
    private ArrayList<String> paths;

    private RecentAdapter adapter;
    private GridLayoutManager layoutManager;

    private ArrayList<RecentSample> samples;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ((ZuoPinActivity) getActivity()).setLocalWorksManager(this);
        ((ZuoPinActivity) getActivity()).setLocalWorksCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gif_fragment;
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        // Binding must come before initFiles, which uses mZpRv for the layout manager and the
        // adapter.
        ButterKnife.bind(this, view);

        initFiles();
    }

    private void initFiles() {
        if (null == paths) {
            paths = new ArrayList<String>();
        }
        String path = Environment.getExternalStorageDirectory().toString() + File.separator
                + "artifact";
        File file = new File(path);

        // The listing is kept in files, so later calls reuse the first listing. listFiles returns
        // null when the folder is missing or cannot be listed, and the check below then adds no
        // paths.
        if (null == files) {
            files = file.listFiles();
        }

        if (null != files) {
            File f;
            for (int i = 0; i < files.length; i++) {
                f = files[i];
                if (isImagePath(f.getPath())) {
                    paths.add(f.getPath());
                }
            }
        }

        // samples, the grid layout manager and the adapter are created only while samples is still
        // null. Each new sample starts with its delete flag set to true.
        if (null == samples) {
            samples = new ArrayList<RecentSample>();
            RecentSample sample;
            for (int i = 0; i < paths.size(); i++) {
                sample = new RecentSample();
                sample.setDelete(true);
                sample.setPath(paths.get(i));
                samples.add(sample);
            }

            if (null != samples) {
                if (null == layoutManager) {
                    // Three columns, vertical scrolling, not reversed.
                    layoutManager = new GridLayoutManager(AppUtils.getAppContext(), 3,
                            GridLayoutManager.VERTICAL, false);

                    mZpRv.setLayoutManager(layoutManager);
                }

                if (null == adapter) {
                    adapter = new RecentAdapter(samples);
                    mZpRv.setAdapter(adapter);
                }

                if (null != adapter) {
                    adapter.setActionListener(this);
                    adapter.setDeleteListener(this);
                }
            }
        }

    }

    private void reloadFiles() {
        if (null != paths) {
            // Unlike initFiles, this lists the folder afresh on each call, so it picks up files
            // added or removed since the first listing.
            paths.clear();
            String path = Environment.getExternalStorageDirectory().toString() + File.separator
                    + "artifact";
            File file = new File(path);
            File[] fileArrays = file.listFiles();

            if (null != fileArrays) {
                File f;
                for (int i = 0; i < fileArrays.length; i++) {
                    f = fileArrays[i];
                    if (isImagePath(f.getPath())) {
                        paths.add(f.getPath());
                    }
                }
            }

            if (null != samples) {
                // samples is cleared and refilled in place rather than replaced, so the list
                // object given to RecentAdapter stays the one edited here. adapter must already
                // exist, so this only works after initFiles has run.
                samples.clear();

                RecentSample sample;
                for (int i = 0; i < paths.size(); i++) {
                    sample = new RecentSample();
                    sample.setDelete(true);
                    sample.setPath(paths.get(i));
                    samples.add(sample);
                }
            }

            adapter.refresh();
        }
    }

    private boolean isImagePath(String path) {
        boolean isImagePath = false;

        // Takes the text after the last dot and lowercases it, so "/x/a.JPG" gives "jpg" and
        // passes. A name with no dot gives index -1 + 1 = 0, so the whole path is compared and
        // fails.
        path = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
        isImagePath = path.equals("jpg") || path.equals("png") || path.equals("gif")
                || path.equals("jpeg") || path.equals("bmp");

        return isImagePath;
    }

    @Override
    public void onChecked(boolean checked) {
        if (null != samples) {
            RecentSample sample;
            for (int i = 0; i < samples.size(); i++) {
                // Each sample is replaced by a new one with the same path and the given delete
                // flag, and the grid is then redrawn once.
                sample = new RecentSample();
                sample.setDelete(checked);
                sample.setPath(samples.get(i).getPath());
                samples.set(i, sample);
            }
            adapter.refresh();
        }
    }

    @Override
    public void onConfirm() {
        reloadFiles();
    }

    @Override
    public void onItemOpen(int position) {
        openPreview(position);
    }

    @Override
    public void onDelete(int position) {
        // The file is deleted first, and the media scan is broadcast only if the deletion
        // succeeded. The sample is removed from the list whether or not the deletion worked.
        boolean isDeleted = false;

        File file = new File(samples.get(position).getPath());
        isDeleted = file.delete();

        // refresh album
        if (isDeleted) {
            scanMedia(AppUtils.getAppContext(), samples.get(position).getPath());
        }

        if (null != samples) {
            samples.remove(position);
            adapter.refresh();
        }
    }

    private void openPreview(int position) {
        // The activity is started from the application context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        Intent intent = new Intent(AppUtils.getAppContext(), PathActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("localPath", samples.get(position).getPath());
        // The result of the jpg-or-png check is sent under the "isGif" key.
        intent.putExtra("isGif", isJpgOrPngPath(samples.get(position).getPath()));
        AppUtils.getAppContext().startActivity(intent);
    }

    private boolean isJpgOrPngPath(String path) {
        boolean isJpgOrPngPath = false;

        path = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
        isJpgOrPngPath = path.equals("jpg") || path.equals("png");

        return isJpgOrPngPath;
    }

    @Override
    public void onItemLongClick(int position) {
        // Only the pressed item has its delete flag cleared, through a fresh sample with the same
        // path.
        RecentSample sample = new RecentSample();
        sample.setDelete(false);
        sample.setPath(samples.get(position).getPath());
        samples.set(position, sample);
        adapter.refresh();
    }

    /**
     * Asks the media scanner to rescan the file's URI, so that media stores learn the file has
     * changed or is gone.
     */
    public void scanMedia(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
