/*
 * A progress dialog that shows a message beside a frame animation drawn by RecycleSurfaceView. The
 * constructor only stores the message, the animate flag and the context. onCreate then inflates
 * the layout and sizes the frame view to the first frame. It then passes the text to the message
 * view and, when animate is true, the frame list to the frame view. The user can cancel the dialog
 * with back or by touching outside it.
 */
package com.pellezo.artifact.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellezo.artifact.R;

/**
 * @ClassName LoadingDialog
 * @Description 加载Dialog
 */
public class LoadingDialog extends ProgressDialog {
    private String message;
    private TextView messageView;
    private RecycleSurfaceView frameView;
    private boolean animate = true;
    private Context context;

    /**
     * 35 drawable ids, handed as one array to the frame view when animate is set.
     */
    public int[] frameIds = {
            R.drawable.loading3_00000,
            R.drawable.loading3_00001,
            R.drawable.loading3_00003,
            R.drawable.loading3_00004,
            R.drawable.loading3_00005,
            R.drawable.loading3_00006,
            R.drawable.loading3_00007,
            R.drawable.loading3_00008,
            R.drawable.loading3_00009,
            R.drawable.loading3_00010,
            R.drawable.loading3_00011,
            R.drawable.loading3_00012,
            R.drawable.loading3_00013,
            R.drawable.loading3_00014,
            R.drawable.loading3_00015,
            R.drawable.loading3_00016,
            R.drawable.loading3_00017,
            R.drawable.loading3_00018,
            R.drawable.loading3_00019,
            R.drawable.loading3_00020,
            R.drawable.loading3_00021,
            R.drawable.loading3_00022,
            R.drawable.loading3_00023,
            R.drawable.loading3_00024,
            R.drawable.loading3_00025,
            R.drawable.loading3_00026,
            R.drawable.loading3_00027,
            R.drawable.loading3_00028,
            R.drawable.loading3_00029,
            R.drawable.loading3_00030,
            R.drawable.loading3_00031,
            R.drawable.loading3_00032,
            R.drawable.loading3_00033,
            R.drawable.loading3_00034,
            R.drawable.loading3_00035
    };

    public LoadingDialog(Context context, String message, boolean animate) {
        super(context, R.style.dialog);

        this.context = context;
        this.animate = animate;
        this.message = message;

        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    /**
     * Needs initViews to have run first, because messageView and frameView are null until then.
     */
    private void updateView() {
        messageView.setText(message);
        if (animate) {
            frameView.setmBitmapResourceIds(frameIds);
        }
    }

    private void initViews() {
        setContentView(R.layout.dialog_recycl);

        messageView = (TextView) findViewById(R.id.dialog_tv);
        frameView = (RecycleSurfaceView) findViewById(R.id.dialog_rsv);

        // The first frame is decoded only to read its size, already scaled for screen density, so
        // the view matches the frame's drawn size. The bitmap is recycled right after.
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading3_00000);
        // This cast needs frameView's parent in dialog_recycl to be a LinearLayout.
        LinearLayout.LayoutParams frameParam = (LinearLayout.LayoutParams) frameView.getLayoutParams();
        frameParam.height = bit.getHeight();
        frameParam.width = bit.getWidth();
        frameView.setLayoutParams(frameParam);

        bit.recycle();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        updateView();
    }
}
