/*
 * Shows a wait dialog with no title and a transparent background, which the user cannot dismiss.
 * The dialog is centred and sized to 40% of the screen's width and height. onCreateView stores the
 * window and the screen size, and onResume applies the size, so those fields must already be set
 * when onResume runs.
 */
package com.pellezo.artifact.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pellezo.artifact.R;

public class WaitDialogFragment extends DialogFragment {

	private Window window;
	private int screenWidth, screenHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A window feature must be requested before content is added, hence this call comes before
		// inflation.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		window = getDialog().getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		View view = inflater.inflate(R.layout.fragment_wait, container);
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);

		getDialog().setCanceledOnTouchOutside(false);// 点击外部不取消
		setCancelable(false);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		window.getAttributes().gravity = Gravity.CENTER;
		// For a 1080 x 1920 screen this gives 432 x 768 pixels, and the int casts drop any
		// fraction.
		window.setLayout((int) (screenWidth * 0.4), (int) (screenHeight * 0.4));// 宽高为屏幕的0.4倍
	}
}
