/*
 * Shows a full-screen, non-cancelable progress dialog whose text is updated through the
 * PathCallback interface. onCreateView removes the title, makes the window background transparent,
 * binds the views and records the screen size. onStart sizes the window to that screen size and
 * registers this fragment as GitActivity's progress listener. Callers open and close the dialog
 * with showProgress and dismissProgress.
 */
package com.pellezo.artifact.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.GitActivity;
import com.pellezo.artifact.presenter.PathCallback;

public class MyCreateDialogFragment extends DialogFragment implements PathCallback {

    @BindView(R.id.pb_create)
    ProgressBar mPbCreate;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    private Window window;
    private int screenWidth;
    private int screenHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = inflater.inflate(R.layout.fragment_create, container);
        ButterKnife.bind(this,view);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The size is stored for onStart; for example, a 1080×1920 display gives a 1080×1920
        // dialog.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window.getAttributes().gravity = Gravity.CENTER;
        // This sizes the window to the full display. The next line registers this fragment with
        // the host, which must be a GitActivity or the cast throws.
        window.setLayout(screenWidth, screenHeight);
        ((GitActivity) getActivity()).setProgressListener(this);
    }

    public void showProgress(FragmentManager manager, String tag) {
        // A thin wrapper over DialogFragment.show, named to pair with dismissProgress.
        show(manager, tag);
    }

    public void dismissProgress() {
        dismiss();
    }

    @Override
    public void onProgressText(String progressText) {
        // Concatenating with an empty string turns a null progressText into the text "null"
        // instead of passing null. The views must already be bound before this is called.
        mTvProgress.setText(""+progressText);
    }
}
