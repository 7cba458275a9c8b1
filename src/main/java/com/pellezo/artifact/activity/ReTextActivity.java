/*
 * Builds a picture from a downloaded template by drawing the user's typed lines into the
 * template's text boxes, shows it as a live preview, and puts saving behind an unlock check.
 * onBaseReady reads the TextBean extra and creates one single-line EditText per box. It shows the
 * preview image while a background thread downloads the full template into templateBitmap. Every
 * text change, and the arrival of the download, calls showComposed, which redraws from a fresh
 * copy of templateBitmap. Saving composes into composedBitmap and asks the server which templates
 * the user has unlocked; it then shares at once or opens the unlock dialog, whose pay path comes
 * back through onActivityResult.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.ImageId;
import com.pellezo.artifact.bean.Jia;
import com.pellezo.artifact.bean.TextBean;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.fragment.JiesuoDialogFragment;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 文字模板: one EditText per text box of the template. Each line is drawn into its box
 * (Img_Left/Top/Width/Height, font_Size, in the template picture's pixels), then saved, unlocked
 * and published the way ReTuActivity does it.
 */
public class ReTextActivity extends BaseActivity implements JiesuoDialogFragment.PayDialogListener {

    /**
     * Request code that onPay passes to startActivityForResult and onActivityResult checks; that
     * method also needs result code 11 and a "theResult" extra of "11" before it shares.
     */
    private static final int REQUEST_COMPOUND = 3;

    private Toolbar mToolbar;
    private ImageView mIvTonyong;
    private LinearLayout mLlText;
    private Button mBtSave;

    private TextBean textBean;
    private String imageType;
    private String imageId;
    /**
     * Entry i edits box i of textBean.getNumber(); composeText indexes both lists with the same i,
     * so they must stay the same length and order, as the loop in onBaseReady builds them.
     */
    private List<EditText> textEdits = new ArrayList<>();

    /**
     * Stays null until the background download hands over its result, and also stays null when
     * that download fails; share recycles it before the activity finishes.
     */
    private Bitmap templateBitmap;
    /**
     * Set by save and read later by share, onPay and onActivityResult; share and onClose recycle
     * it and set it back to null.
     */
    private Bitmap composedBitmap;

    private JiesuoDialogFragment unlockDialog;
    /**
     * Null until fetchPrice's answer lists a prop whose id equals imageType; onPay starts no
     * payment while it is still null.
     */
    private String price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_text;
    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, ThemeConfig.secondaryColor);
    }

    /**
     * 价格返回
     */
    public String getPrice() {
        return price;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIvTonyong = (ImageView) findViewById(R.id.iv_tonyong);
        mLlText = (LinearLayout) findViewById(R.id.ll_text);
        mBtSave = (Button) findViewById(R.id.bt_save_one);
        initToolbar();

        // The screen needs the box list and a template address. Without them it shows a toast and
        // finishes, and the return stops the rest of the setup from running on a null bean.
        textBean = (TextBean) getIntent().getSerializableExtra("textBean");
        if (textBean == null || textBean.getNumber() == null || textBean.getImg_URL() == null
                || textBean.getImg_URL().equals("")) {
            AppUtils.showToast("", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // 保存到相册需要存储权限
        if (!PermissionUtil.hasPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
            // The request is asynchronous and nothing waits for it; if the user refuses, share
            // later fails at insertImage and reports it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        imageType = textBean.getImg_Type();
        imageId = textBean.getImg_Template_ID();
        // The price arrives asynchronously, so it may still be null when the user taps save and
        // reaches onPay.
        fetchPrice();

        // 每个文字框一个输入框，输入时重画预览
        for (int i = 0; i < textBean.getNumber().size(); i++) {
            // Each keystroke in any box triggers a full redraw of every box, because composeText
            // always starts again from the untouched template.
            EditText editText = new EditText(this);
            editText.setSingleLine(true);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Does nothing visible until the template has arrived, because composeText
                    // returns null before that.
                    showComposed();
                }
            });
            mLlText.addView(editText, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textEdits.add(editText);
        }

        // 模板下载完成前先显示预览图
        Glide.with(this)
                .load(textBean.getImg_Visible_URL())
                .placeholder(R.mipmap.loading)
                .error(R.drawable.gone)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mIvTonyong);
        // downloadBitmap blocks, so it runs on its own thread. The result is assigned on the UI
        // thread, so templateBitmap is written and read (in composeText) on the same thread. A
        // failed download leaves it null, so the preview keeps the placeholder and save shows the
        // composition error.
        final String backgroundUrl = textBean.getImg_URL();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = AppUtils.downloadBitmap(backgroundUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        templateBitmap = bitmap;
                        showComposed();
                    }
                });
            }
        }).start();

        mBtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void initToolbar() {
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    /**
     * Glide.clear cancels the pending preview load for the view, so a late Glide result cannot
     * replace the composed picture after it is set.
     */
    private void showComposed() {
        Bitmap bitmap = composeText();
        if (bitmap != null) {
            Glide.clear(mIvTonyong);
            mIvTonyong.setImageBitmap(bitmap);
        }
    }

    /**
     * The template with each box's line drawn into it, or null while the template is missing.
     */
    private Bitmap composeText() {
        if (templateBitmap == null || templateBitmap.isRecycled()) {
            return null;
        }
        // A mutable ARGB_8888 copy is drawn on, so the template itself never receives text and
        // each redraw starts from a clean picture.
        Bitmap resultBitmap = templateBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(resultBitmap);
        List<TextBean.NumberBean> boxes = textBean.getNumber();
        for (int i = 0; i < boxes.size(); i++) {
            String text = textEdits.get(i).getText().toString();
            // An empty field leaves its box exactly as the template draws it.
            if (text.equals("")) {
                continue;
            }
            TextBean.NumberBean box = boxes.get(i);
            // The box values arrive as strings in template-picture pixels and must parse as whole
            // numbers; Integer.parseInt throws NumberFormatException otherwise, and font_Size
            // likewise goes through Float.parseFloat.
            int left = Integer.parseInt(box.getImg_Left());
            int top = Integer.parseInt(box.getImg_Top());
            int width = Integer.parseInt(box.getImg_Width());
            int height = Integer.parseInt(box.getImg_Height());

            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(Float.parseFloat(box.getFont_Size()));
            paint.setTypeface(getBoxTypeface(box.getTypeface()));
            // StaticLayout wraps the text at the box width and centres each line horizontally; its
            // height is the total height of the wrapped lines.
            StaticLayout layout = new StaticLayout(text, paint, width,
                    Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            // 文字在框内居中，超出框的部分不画
            canvas.save();
            canvas.clipRect(left, top, left + width, top + height);
            // Vertical centring uses integer division: a box 100 high with text 40 high starts 30
            // below top. Text 120 high gives max(0, -10) = 0, so it starts at top and the clip
            // cuts off the bottom.
            canvas.translate(left, top + Math.max(0, (height - layout.getHeight()) / 2));
            layout.draw(canvas);
            // Restoring drops this box's clip and translation, so the next box is positioned from
            // the canvas origin again.
            canvas.restore();
        }
        return resultBitmap;
    }

    /**
     * "0" (or nothing) is the system font; another value names a font file in assets/fonts.
     */
    private Typeface getBoxTypeface(String typeface) {
        // createFromAsset throws a RuntimeException when the named file is missing or unreadable;
        // that case, like "0", empty or null, falls through to Typeface.DEFAULT.
        if (typeface != null && !typeface.equals("") && !typeface.equals("0")) {
            try {
                return Typeface.createFromAsset(getAssets(), "fonts/" + typeface);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return Typeface.DEFAULT;
    }

    private void fetchPrice() {

        // LinkedHashMap keeps the keys in insertion order in the JSON body that Gson writes.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("PropType", "");
        params.put("APP_Name", "");

        OkHttpUtils.postString().url("http://203.0.113.10:8090/Pay/Props.aspx")
                .content(new Gson().toJson(params, Map.class))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Jia mJiabean = new Gson().fromJson(response, Jia.class);
                // Only a SUCCESS state with an empty message is used. If several entries share
                // imageType's id, the loop keeps the last one's price.
                if (mJiabean.getAPIState().equals("SUCCESS") && mJiabean.getMessage().equals("")) {
                    List<Jia.ResultCodeBean> resultCode = mJiabean.getResultCode();
                    for (int i = 0; i < resultCode.size(); i++) {
                        if (resultCode.get(i).getProp_Id().equals(imageType)) {
                            price = resultCode.get(i).getPrice();
                        }
                    }
                }
            }
        });
    }

    private void save() {
        // Composed again here so the saved picture matches the current text; it is null while the
        // template is missing, and then nothing is sent to the server.
        composedBitmap = composeText();
        if (composedBitmap == null) {
            AppUtils.showToast("图片合成异常请稍后再试", Toast.LENGTH_SHORT);
            return;
        }

        // Type code 1 returns the empty string when the key is absent, so this equality test is
        // the not-logged-in check and the value is never null.
        String userPhone = (String) AppUtils.getPreference(1, "userPhone");
        if (userPhone.equals("")) {
            AppUtils.showToast("", Toast.LENGTH_SHORT);
            IntentUtil.startActivityWithExtra(this, LoginActivity.class, false, "", "");
            return;
        }

        // Fetches the user's unlocked templates from the server.
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "")
                .addParams("User_ID", (String) AppUtils.getPreference(1, "user_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppUtils.showToast("", 2);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ImageId mImageIdbean = new Gson().fromJson(response, ImageId.class);
                        if (mImageIdbean.getCodeState().equals("SUCCESS") && mImageIdbean.getMessage().equals("")) {
                            // The template list either already contains this imageId, so the
                            // picture is shared at once, or the unlock dialog opens and the flow
                            // continues in onClose or onPay.
                            if (mImageIdbean.getTemplate().contains(imageId)) {
                                share();
                            } else {
                                unlockDialog = new JiesuoDialogFragment();
                                unlockDialog.show(getSupportFragmentManager(), "mJiesuoDialogFragment");
                            }
                        } else {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 合成图存入相册，跳转到分享界面
     */
    private void share() {
        // insertImage returns null when the image cannot be stored, for example without the
        // storage permission requested in onBaseReady.
        String savedUrl = MediaStore.Images.Media.insertImage(AppUtils.getAppContext().getContentResolver(), composedBitmap, "", "");
        if (savedUrl == null) {
            AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
            return;
        }
        // Only the stored image's uri string goes to FenXiangActivity, so both bitmaps can be
        // recycled once the activity is started.
        Uri bitmapAll = Uri.parse(savedUrl);
        Intent intentFenxiang = new Intent(ReTextActivity.this, FenXiangActivity.class);
        intentFenxiang.putExtra("mImgtype", imageType);
        intentFenxiang.putExtra("Works_Type", "定制");
        intentFenxiang.putExtra("bitmapAll", bitmapAll.toString());
        startActivity(intentFenxiang);

        composedBitmap.recycle();//回收
        composedBitmap = null;
        if (templateBitmap != null && !templateBitmap.isRecycled()) {
            templateBitmap.recycle();//回收
            templateBitmap = null;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 支付界面返回 跳转到分享界面
        if (requestCode == REQUEST_COMPOUND && resultCode == 11) {
            String result = intent.getStringExtra("theResult");
            if (result.equals("11")) {
                // onClose may already have recycled and cleared the composed picture, so it is
                // checked again before sharing.
                if (composedBitmap != null) {
                    share();
                } else {
                    AppUtils.showToast("图片合成失败", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onClose() {
        // Closing the dialog discards the composed picture; the next save composes a fresh one.
        if (composedBitmap != null && !composedBitmap.isRecycled()) {
            composedBitmap.recycle();//回收
            composedBitmap = null;
        }
        unlockDialog.dismiss();
    }

    @Override
    public void onPay() {
        // Both branches close the dialog. When price has not arrived, no payment screen opens and
        // the user gets no message.
        if (composedBitmap != null) {
            if (price != null) {
                Intent intent = new Intent(this, PayDetail.class);
                intent.putExtra("money", price);
                intent.putExtra("Works_Type", "定制");
                intent.putExtra("imgId", imageId);
                startActivityForResult(intent, REQUEST_COMPOUND);
            }
            unlockDialog.dismiss();
        } else {
            AppUtils.showToast("图片合成失败", Toast.LENGTH_SHORT);
            unlockDialog.dismiss();
        }
    }
}
