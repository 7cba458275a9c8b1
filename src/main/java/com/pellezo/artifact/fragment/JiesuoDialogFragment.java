/*
 * Shows a centered, non-cancelable payment dialog with a price, a pay button and a close button.
 * onAttach takes the price from whichever of three known host activities the dialog is attached
 * to, and keeps the host as the PayDialogListener. onCreateView styles the window and binds the
 * views, and onStart sizes the window and fills in the price text. Clicks are only forwarded to
 * the listener, so the host decides what closing or paying does.
 */
package com.pellezo.artifact.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.ReTextActivity;
import com.pellezo.artifact.activity.ReTuActivity;
import com.pellezo.artifact.activity.ShowActivity;
import com.pellezo.artifact.util.AppUtils;

public class JiesuoDialogFragment extends DialogFragment {


    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.bt_pay)
    Button mBtPay;
    private Window window;
    private PayDialogListener listener;
    private String price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, which is why this is the
        // first step.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getDialog().getWindow();
        // A fully transparent background means only the inflated layout's own shapes are visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = inflater.inflate(R.layout.fragment_jiesuo, container);
        ButterKnife.bind(this,view);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().setCanceledOnTouchOutside(false);
        // Both outside touches and the back key are ignored, which leaves the close and pay
        // buttons as the only ways out.
        setCancelable(false);
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement PayDialogListener, or this cast throws.
        listener =  (PayDialogListener) getActivity();
        // Any host other than these three leaves price null, and onStart then shows the fallback
        // message instead.
        if (context instanceof  ReTuActivity) {
            price = ((ReTuActivity) getActivity()).getPrice();
        }else if (context instanceof ReTextActivity){
            price = ((ReTextActivity) getActivity()).getPrice();
        }else if (context instanceof ShowActivity){
            price = ((ShowActivity) getActivity()).getPrice();
        }
    }

    @OnClick({R.id.iv_close,R.id.bt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                listener.onClose();
                break;
            case R.id.bt_pay:
                listener.onPay();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window stored in onCreateView is used here, which is valid because onCreateView runs
        // before onStart. The dialog wraps its content in both directions and is centered.
        window.getAttributes().gravity = Gravity.CENTER;
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getAttributes().width= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(window.getAttributes().width, window.getAttributes().height);
        // The font is loaded from the app's assets on every onStart, so the asset path must match
        // a bundled file.
        Typeface typeface = Typeface.createFromAsset(AppUtils.getAppContext().getAssets(), "fonts/方正三宝体 简 BOLD.TTF");
        mTvMoney.setTypeface(typeface);
        if (price != null) {
            mTvMoney.setText(price);
        }else{
            mTvMoney.setText("价格获取异常");
        }
    }
    /**
     * The host activity implements this. onViewClicked calls onClose for the close image and onPay
     * for the pay button.
     */
    public interface PayDialogListener{
        void onClose();
        void onPay();

    }
}
