/*
 * Shows one work with its author, click count and comment list, and lets the user post comments,
 * open the author's or a commenter's profile, unlock or edit the work, and share or save its
 * image. onCreate copies the work's data from intent extras into fields, then starts independent
 * asynchronous requests for the unlock price, a click record, the click count and the comments;
 * their callbacks fill the lock button, the count text and the comment RecyclerView. The locked
 * flag and the label of the lock button decide whether a tap opens payment or an editor, and a
 * successful payment result in onActivityResult switches the button to edit mode. The share
 * popup's icons are handled in onClick, and a sticky ToggleHolder event decides the popup's bottom
 * offset.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.PLRvAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.ClicNum;
import com.pellezo.artifact.bean.CommentList;
import com.pellezo.artifact.bean.FaBiao;
import com.pellezo.artifact.bean.GifModel;
import com.pellezo.artifact.bean.GuanZhuTonyong;
import com.pellezo.artifact.bean.Jia;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.model.ToggleHolder;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click listener for the share-popup icons through onClick and for comment rows
 * through onItemClick, besides the bound views handled in onViewClicked.
 */
public class PinlunDetailActivity extends BaseActivity implements View.OnClickListener, PLRvAdapter.ItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.riv_head)
    RoundedImageView mRivHead;

    @BindView(R.id.rv_pinlun)
    RecyclerView mRvPinlun;
    /**
     * Replaced with a new adapter on every successful loadComments.
     */
    private PLRvAdapter pinlunAdapter;

    @BindView(R.id.ll_baoguo)
    LinearLayout mLlBaoguo;
    @BindView(R.id.met)
    EditText mMet;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Filled in onCreate from a boolean intent extra with a default of true, so a missing extra
     * treats the work as locked; true sends lock-button taps to payment and blocks sharing and
     * saving.
     */
    private Boolean locked;
    @BindView(R.id.bt_pinlunclock)
    Button mBtPinlunclock;
    /**
     * Unlock price read by loadPropPrice; it stays null until that request succeeds with the
     * expected prop, and while it is null the lock button shows no price text.
     */
    private String price;

    @BindView(R.id.tv_zanshu)
    TextView mTvZanshu;

    @BindView(R.id.ll_user)
    LinearLayout mLlUser;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    /**
     * This field and the string fields after it are copied from intent extras in onCreate and
     * later passed to the editors, payment and request parameters.
     */
    private String worksId;
    private String worksUrl;
    private String imgType;
    private String userName;
    private String userTopUrl;
    private String userId;
    private String worksTypeTrue;
    private String fontSize;
    private String position;
    private String px;
    private String delay;
    private String imgContent;
    private String imgUrl;
    /**
     * Written only in the ll_user branch of onViewClicked, where it is set to false just before
     * being sent as otherIsChanged.
     */
    private boolean isChanged = false;
    private boolean isPending = false;
    /**
     * Updated by the sticky ToggleHolder event; when true and a navigation bar exists, the share
     * popup is raised above the bar.
     */
    private boolean useBottomOffset = true;
    /**
     * Comment list from the last successful loadComments; onItemClick indexes it by adapter
     * position, so it must be the same list the current adapter was built with.
     */
    private List<CommentList.ResultCodeBean> comments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pinlun_detail;
    }

    /**
     * Opens the profile of the tapped commenter. With a stored user id the follow list is fetched
     * first through openOtherPerson to decide otherIsChanged; with an empty stored id the profile
     * opens at once with otherIsChanged false.
     */
    @Override
    public void onItemClick(int position) {
        // The cast assumes the preference stored under user_id is a String; the equals call needs
        // it to be non-null.
        String loginUserId = (String) AppUtils.getPreference(1, "user_id");
        if (!loginUserId.equals("")) {
            openOtherPerson(comments.get(position).getComment_User_ID(), comments.get(position).getImgUrl(), comments.get(position).getUser_Name());
        } else {
            Intent intent = new Intent(PinlunDetailActivity.this, OtherPersonActivity.class);
            // Only this direct path adds the new-task flag; the intents built in openOtherPerson
            // do not.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("otherimg", comments.get(position).getImgUrl());
            intent.putExtra("othernicheng", comments.get(position).getUser_Name());
            intent.putExtra("otheruserid", comments.get(position).getComment_User_ID());
            intent.putExtra("otherIsChanged", false);
            startActivity(intent);
        }
    }

    /**
     * Fetches the logged-in user's follow list and opens the profile of otherUserId with
     * otherIsChanged true if that id is in the list and false if it is not. If the request fails,
     * or the response's state or message does not match the expected values, no profile opens.
     */
    private void openOtherPerson(final String otherUserId, final String otherImg, final String otherName) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/Follow/Follow_Your.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("User_ID", (String) AppUtils.getPreference(1, "user_id"))
                .addParams("APPName", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        GuanZhuTonyong guanZhuTonyong = gson.fromJson(response, GuanZhuTonyong.class);
                        if (guanZhuTonyong.getCodeState().equals("SUCCESS") && guanZhuTonyong.getMessage().equals("成功")) {
                            List<GuanZhuTonyong.ResultCodeBean> tonyongs = guanZhuTonyong.getResultCode();
                            // An empty follow list cannot contain the id, so the profile opens
                            // with otherIsChanged false.
                            if (tonyongs.size() != 0) {
                                // Scans in order; the first matching id opens the profile with
                                // true and breaks. The else-if fires only at the last index when
                                // nothing matched, so one profile opens per response. Example with
                                // ids [a, b] and target b: at i=0 there is no match and it is not
                                // the last index, so nothing happens; at i=1 the match opens with
                                // true.
                                for (int i = 0; i < tonyongs.size(); i++) {
                                    if (tonyongs.get(i).getUser_ID().equals(otherUserId)) {
                                        Intent intent = new Intent(PinlunDetailActivity.this, OtherPersonActivity.class);
                                        intent.putExtra("otherimg", otherImg);
                                        intent.putExtra("othernicheng", otherName);
                                        intent.putExtra("otheruserid", otherUserId);
                                        intent.putExtra("otherIsChanged", true);
                                        startActivity(intent);
                                        break;
                                    } else if (i == tonyongs.size() - 1 && !tonyongs.get(i).getUser_ID().equals(otherUserId)) {
                                        Intent intent = new Intent(PinlunDetailActivity.this, OtherPersonActivity.class);
                                        intent.putExtra("otherimg", otherImg);
                                        intent.putExtra("othernicheng", otherName);
                                        intent.putExtra("otheruserid", otherUserId);
                                        intent.putExtra("otherIsChanged", false);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                Intent intent = new Intent(PinlunDetailActivity.this, OtherPersonActivity.class);
                                intent.putExtra("otherimg", otherImg);
                                intent.putExtra("othernicheng", otherName);
                                intent.putExtra("otheruserid", otherUserId);
                                intent.putExtra("otherIsChanged", false);
                                startActivity(intent);
                            }

                        }
                    }
                });
    }


    @Override
    protected void onBaseReady(BaseActivity baseActivity) {

    }

    /**
     * Ignores the color passed by the base class and always applies the theme's secondary color.
     */
    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(activity, ThemeConfig.secondaryColor);
    }

    /**
     * Handles the return from PayDetail, which is started with request code 4. Only result code 11
     * with a theResult extra of "11" counts as a completed unlock: the lock button loses its price
     * text and gets the edit icon, so later taps take the empty-label branch of onViewClicked, and
     * the matching editor opens at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                if (resultCode == 11) {
                    // data is dereferenced without a check, so this path expects PayDetail to
                    // supply a result intent whenever it returns code 11.
                    String theResult = data.getStringExtra("theResult");
                    if (theResult.equals("11")) {
                        //根据url里面是否带.gif来区分是否为gif动图
                        mBtPinlunclock.setText("");
                        mBtPinlunclock.setBackgroundResource(R.mipmap.edit);
                        // A work whose URL contains .gif goes to the emoticon editor with its
                        // parameters packed into a serialized GifModel; any other work goes to the
                        // still-image editor with its id, type and URL.
                        if (worksUrl.contains(".gif")) {
                            Intent intent = new Intent(PinlunDetailActivity.this, EmoticonActivity.class);
                            GifModel gifModel = new GifModel();
                            // imgContent must be non-null here. String.split takes a regex, but
                            // this pattern has no special characters, so it splits on the literal
                            // text: "a1024&1024b" gives ["a", "b"].
                            gifModel.setImg_Content(imgContent.split("1024&1024"));
                            gifModel.setDelay(delay);
                            gifModel.setFont_Size(fontSize);
                            gifModel.setId(worksId);
                            gifModel.setImgUrl(worksUrl);
                            gifModel.setNewImgUrl(imgUrl);
                            gifModel.setPosition(position);
                            gifModel.setPx(px);
                            gifModel.setUser_phone(userId);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("gifModel", gifModel);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PinlunDetailActivity.this, QutuFactorEditActivity.class);
                            intent.putExtra("imgId", worksId);
                            intent.putExtra("imgType", imgType);
                            // isFree is false on every path in this class that opens the
                            // still-image editor.
                            intent.putExtra("isFree", false);
                            intent.putExtra("bitmapCurrency", worksUrl);
                            intent.putExtra("works_type_true", worksTypeTrue);
                            startActivity(intent);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Handles the four icons of the share popup. Each needs a non-empty stored userPhone and an
     * unlocked work. It then downloads the work's bitmap on a new thread, because the download
     * blocks, and either saves it to a file or hands it to a send intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_local:
                String localPhone = (String) AppUtils.getPreference(1, "userPhone");
                if (localPhone.equals("")) {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                } else if (!locked) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker thread; the toast with the saved path is posted
                            // back to the UI thread through runOnUiThread.
                            Bitmap bitmap = AppUtils.downloadBitmap(worksUrl);
                            if (bitmap != null) {
                                // The file name is the value of IntentUtil.currentTimeMillis()
                                // followed by .png.
                                final String path = ImageUtil.saveBitmap(bitmap, IntentUtil.currentTimeMillis() + ".png");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.showToast("" + path, Toast.LENGTH_LONG);
                                    }
                                });
                            } else {
                                AppUtils.showToast("", Toast.LENGTH_SHORT);
                            }
                        }
                    }).start();
                } else {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.iv_wequan:
                String wequanPhone = (String) AppUtils.getPreference(1, "userPhone");
                if (wequanPhone.equals("")) {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                } else if (!locked) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = AppUtils.downloadBitmap(worksUrl);
                            if (bitmap != null) {
                                // insertImage adds the bitmap to the shared media store and
                                // returns its content URI as a string, which becomes the
                                // EXTRA_STREAM of the send intent.
                                Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", ""));
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                shareIntent.putExtra("Kdescription", "");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, parse);
                                startActivity(shareIntent);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_wechat:
                String wechatPhone = (String) AppUtils.getPreference(1, "userPhone");
                if (wechatPhone.equals("")) {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                } else if (!locked) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = AppUtils.downloadBitmap(worksUrl);
                            if (bitmap != null) {
                                Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(AppUtils.getAppContext().getContentResolver(), bitmap, "", ""));
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                // Setting a package limits the send to that one app; if it is not
                                // installed, startActivity throws ActivityNotFoundException.
                                shareIntent.setPackage("com.tencent.mm");
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, parse);
                                startActivity(shareIntent);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        }
                    }).start();

                } else {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_qq:

                String qqPhone = (String) AppUtils.getPreference(1, "userPhone");
                if (qqPhone.equals("")) {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                } else if (!locked) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = AppUtils.downloadBitmap(worksUrl);
                            if (bitmap != null) {
                                Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(AppUtils.getAppContext().getContentResolver(), bitmap, "", ""));
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                // Same flow as the previous case, aimed at a different app
                                // package.
                                shareIntent.setPackage("com.tencent.mobileqq");
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, parse);
                                startActivity(shareIntent);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        }
                    }).start();

                } else {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                }


                break;
        }
    }

    /**
     * Binds views, registers for events, asks for storage permission, copies the work's extras
     * into fields, starts the network loads and sets up the toolbar. The requests use worksId, so
     * they start only after the extras have been read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated binder and wires the @OnClick handler;
        // no bound field may be used before this line.
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, hence the check; registering
        // also delivers any sticky ToggleHolder already posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Request code 6 is matched in onRequestPermissionsResult, which closes the screen if the
        // permission is refused.
        if (!PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
        }
        Intent intent = getIntent();
        if (intent != null) {
            worksUrl = intent.getStringExtra("works_url");
            imgType = intent.getStringExtra("img_type");
            locked = intent.getBooleanExtra("works_id", true);
            userName = intent.getStringExtra("user_name");
            userTopUrl = intent.getStringExtra("user_top_url");
            worksId = intent.getStringExtra("works_id_string");
            userId = intent.getStringExtra("user_id1");
            worksTypeTrue = intent.getStringExtra("works_type_true");
            fontSize = intent.getStringExtra("font_size");
            position = intent.getStringExtra("ption");
            px = intent.getStringExtra("px");
            delay = intent.getStringExtra("delay");
            imgContent = intent.getStringExtra("img_content");
            imgUrl = intent.getStringExtra("img_url");

            // Loads a typeface from the app's assets for the user name.
            Typeface typeface = Typeface.createFromAsset(AppUtils.getAppContext().getAssets(), "fonts/叶友根毛笔行书.ttf");
            mTvUsername.setTypeface(typeface);
            // userName must be non-null here; an empty name shows a fixed placeholder text
            // instead.
            if (userName.equals("")) {
                mTvUsername.setText("该用户暂无昵称");
            } else {
                mTvUsername.setText(userName);
            }
            // The three requests run in parallel, and their callbacks may arrive in any order.
            loadPropPrice();
            recordClick();
            loadClickCount();

            // A fixed default portrait URL or an empty URL falls back to the bundled default head
            // image; any other URL is loaded with Glide, which caches the final transformed image
            // on disk.
            if (!userTopUrl.equals("http://203.0.113.10:8054/UserHead_portrait/0") && !userTopUrl.equals("")) {
                Glide.with(PinlunDetailActivity.this).load(userTopUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mRivHead);
            } else {
                mRivHead.setImageResource(R.mipmap.morenhead);
            }
            // The work image is checked against the same fixed URL and an empty one; here SOURCE
            // caching keeps the original download on disk, and the error drawable replaces a
            // failed load.
            if (!worksUrl.equals("http://203.0.113.10:8054/UserHead_portrait/0") && !worksUrl.equals("")) {
                Glide.with(PinlunDetailActivity.this).load(worksUrl)
                        .placeholder(R.mipmap.loading)
                        .error(R.drawable.gone)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mIvShow);
            } else {
                mIvShow.setImageResource(R.drawable.gone);
            }
        }

        initToolbar();
        // Comments load last, after the toolbar is set up; their callback builds the list adapter.
        loadComments();
    }

    /**
     * Reports one view of the work to the server; both callbacks ignore the outcome, so a failure
     * shows nothing on screen.
     */
    private void recordClick() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/UserWorks/Click_Works.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "")
                .addParams("Works_ID", worksId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * Fetches the work's click count into mTvZanshu; a null count shows 0, and any other response
     * leaves the text unchanged.
     */
    private void loadClickCount() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/UserWorks/See_WorksID.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "")
                .addParams("Works_ID", worksId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        ClicNum clicNum = gson.fromJson(response, ClicNum.class);
                        if (clicNum.getMessage().equals("") && clicNum.getCodeState().equals("SUCCESS")) {
                            ClicNum.ResultCodeBean codeBean = clicNum.getResultCode();
                            String click_number = codeBean.getClick_Number();
                            if (click_number != null) {
                                mTvZanshu.setText(click_number);
                            } else {
                                mTvZanshu.setText("0");
                            }
                        }
                    }
                });
    }

    /**
     * Posts a JSON body and sets the lock button from the returned price. Every outcome it handles
     * ends in one of two states: a locked work shows the lock icon with the price or empty text,
     * and an unlocked work shows the edit icon with empty text. If the first result entry's prop
     * name does not equal the expected value, the button is left untouched.
     */
    private void loadPropPrice() {
        // LinkedHashMap keeps insertion order, so Gson writes the JSON keys in the order they are
        // put.
        Map<String, String> propParams = new LinkedHashMap<>();
        propParams.put("PropType", "");
        propParams.put("APP_Name", "");
        String propJson = new Gson().toJson(propParams, Map.class);
        OkHttpUtils.postString()
                .url("http://203.0.113.10:8090/Pay/Props.aspx")
                .content(propJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // loadPropPrice runs once per onCreate, so on this failure path price is
                        // still null and a locked work gets the lock icon with an empty label.
                        if (locked) {
                            mBtPinlunclock.setBackgroundResource(R.mipmap.clearlock);
                            if (price != null) {
                                mBtPinlunclock.setText(price + "");
                            } else {
                                mBtPinlunclock.setText("");
                            }
                        } else {
                            mBtPinlunclock.setText("");
                            mBtPinlunclock.setBackgroundResource(R.mipmap.edit);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        Jia jia = gson.fromJson(response, Jia.class);
                        if (jia.getAPIState().equals("SUCCESS") && jia.getMessage().equals("")) {
                            List<Jia.ResultCodeBean> list = jia.getResultCode();
                            // Only the first entry of the result list is read, and the list must
                            // hold at least one.
                            if (list.get(0).getProp_Name().equals("解锁趣图")) {
                                price = list.get(0).getPrice();
                                if (locked) {
                                    mBtPinlunclock.setBackgroundResource(R.mipmap.clearlock);
                                    if (price != null) {
                                        mBtPinlunclock.setText(price + "");
                                    } else {
                                        mBtPinlunclock.setText("");
                                    }
                                } else {
                                    mBtPinlunclock.setText("");
                                    mBtPinlunclock.setBackgroundResource(R.mipmap.edit);
                                }
                            }

                        } else {
                            if (locked) {
                                mBtPinlunclock.setBackgroundResource(R.mipmap.clearlock);
                                if (price != null) {
                                    mBtPinlunclock.setText(price + "");
                                } else {
                                    mBtPinlunclock.setText("");
                                }
                            } else {
                                mBtPinlunclock.setText("");
                                mBtPinlunclock.setBackgroundResource(R.mipmap.edit);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the work's comments and, on each success, rebuilds the RecyclerView with a new
     * adapter. It is also called after a comment is posted, so the list then includes the new one.
     * On error or an unexpected state nothing changes.
     */
    private void loadComments() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/Key_Works/CommMessage.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("Img_ID", worksId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CommentList commentList = gson.fromJson(response, CommentList.class);
                        if (commentList.getCodeState().equals("SUCCESS") && commentList.getMessage().equals("")) {
                            // comments is replaced before the adapter is built from it, so
                            // onItemClick indexes the same list the adapter shows.
                            comments = commentList.getResultCode();
                            mRvPinlun.setLayoutManager(new LinearLayoutManager(PinlunDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                            pinlunAdapter = new PLRvAdapter(comments);
                            mRvPinlun.setAdapter(pinlunAdapter);
                            pinlunAdapter.setItemClickListener(PinlunDetailActivity.this);
                            // Turns off nested scrolling so the list does not take part in nested
                            // scrolling with a scrolling parent.
                            mRvPinlun.setNestedScrollingEnabled(false);
                        }
                    }
                });
    }

    private void initToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.backgroundColor);
        // View.setElevation exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just been called, so getSupportActionBar returns that toolbar
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Menu taps arrive through this listener; the item from menu_pl_detail opens the share
        // popup, and returning true marks every item as handled.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_pl_detail:
                        showSharePopup();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Inflates the share layout into a popup as wide as the screen and shows it at the bottom. The
     * activity window is dimmed while it shows and returned to full opacity on dismiss. The four
     * icons use this activity as their listener, so their taps arrive in onClick.
     */
    private void showSharePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pinlun_share, null);
        ImageView ivWequan = (ImageView) view.findViewById(R.id.iv_wequan);
        ImageView ivWechat = (ImageView) view.findViewById(R.id.iv_wechat);
        ImageView ivQq = (ImageView) view.findViewById(R.id.iv_qq);
        ImageView ivLocal = (ImageView) view.findViewById(R.id.iv_local);

        PopupWindow popup = new PopupWindow(view, AppUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(getResources().getDrawable(R.color.colorWhite));
        popup.setOutsideTouchable(true);
        // Focusable together with outside-touchable and a background drawable lets a tap outside
        // the popup or the back key dismiss it.
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.MyLong_anim_style);
        // The 0.5 alpha is undone only by the dismiss listener set below.
        AppUtils.setWindowAlpha(this, 0.5f);
        // With a navigation bar and useBottomOffset true, the popup sits above the bar by the
        // bar's height; in every other case it touches the bottom edge.
        if (AppUtils.hasNavigationBar()) {
            if (useBottomOffset) {
                popup.showAtLocation(view, Gravity.BOTTOM, 0, AppUtils.getNavigationBarHeight());
            } else {
                popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        } else {
            popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(PinlunDetailActivity.this, 1f);
            }
        });
        ivWequan.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivLocal.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pl_detail, menu);
        // Returning true makes the inflated menu show in the toolbar.
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onCreate, so the activity is not left subscribed after
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky delivery means an event posted before this activity registered still arrives on
     * register, on the main thread. It only copies the event's enabled state into useBottomOffset,
     * which is read the next time the popup opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainEventBus(ToggleHolder holder) {
        Log.i("PinlunDetailActivity", "onMainEventBus: 456");
        if (holder.isEnabled()) {
            useBottomOffset = true;
        } else {
            useBottomOffset = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 6:
                // An empty result array, which the system returns when the request is interrupted,
                // counts as refused, so the screen closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                    PinlunDetailActivity.this.finish();
                }
                break;
        }
    }

    /**
     * Routes taps on the lock button, the author row and the send button. For the lock button, an
     * empty label lets the work be edited, while a label with text means a price is showing and
     * leads to login or payment.
     */
    @OnClick({R.id.bt_pinlunclock, R.id.ll_user, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pinlunclock:
                // The label is empty when loadPropPrice found the work unlocked or after a
                // completed payment, so the editor opens directly; only this path adds isMy true
                // for the emoticon editor.
                if (mBtPinlunclock.getText().toString().equals("")) {
                    //根据url里面是否带.gif来区分是否为gif动图
                    if (worksUrl.contains(".gif")) {
                        Intent intent = new Intent(PinlunDetailActivity.this, EmoticonActivity.class);
                        GifModel gifModel = new GifModel();
                        gifModel.setImg_Content(imgContent.split("1024&1024"));
                        gifModel.setDelay(delay);
                        gifModel.setFont_Size(fontSize);
                        gifModel.setId(worksId);
                        gifModel.setImgUrl(worksUrl);
                        gifModel.setNewImgUrl(imgUrl);
                        gifModel.setPosition(position);
                        gifModel.setPx(px);
                        gifModel.setUser_phone(userId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("gifModel", gifModel);
                        intent.putExtras(bundle);
                        intent.putExtra("isMy", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PinlunDetailActivity.this, QutuFactorEditActivity.class);
                        intent.putExtra("imgId", worksId);
                        intent.putExtra("imgType", imgType);
                        intent.putExtra("isFree", false);
                        intent.putExtra("bitmapCurrency", worksUrl);
                        intent.putExtra("works_type_true", worksTypeTrue);
                        startActivity(intent);
                    }
                } else {
                    // With a label showing: no stored userPhone opens the login screen, a locked
                    // work goes to payment, and an unlocked work opens the editor.
                    String userPhone = (String) AppUtils.getPreference(1, "userPhone");
                    if (userPhone.equals("")) {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                        IntentUtil.startActivityWithExtra(PinlunDetailActivity.this, LoginActivity.class, false, "", "");
                    } else if (locked) {
                        if (mBtPinlunclock.getText().toString().equals("")) {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                        } else {
                            Intent intent = new Intent(PinlunDetailActivity.this, PayDetail.class);
                            intent.putExtra("money", price);
                            intent.putExtra("Works_Type", worksTypeTrue);
                            intent.putExtra("imgId", worksId);
                            // Request code 4 routes the payment result back to onActivityResult.
                            startActivityForResult(intent, 4);
                        }
                    } else {
                        //根据url里面是否带.gif来区分是否为gif动图
                        if (worksUrl.contains(".gif")) {
                            Intent intent = new Intent(PinlunDetailActivity.this, EmoticonActivity.class);
                            GifModel gifModel = new GifModel();
                            gifModel.setImg_Content(imgContent.split("1024&1024"));
                            gifModel.setDelay(delay);
                            gifModel.setFont_Size(fontSize);
                            gifModel.setId(worksId);
                            gifModel.setImgUrl(worksUrl);
                            gifModel.setNewImgUrl(imgUrl);
                            gifModel.setPosition(position);
                            gifModel.setPx(px);
                            gifModel.setUser_phone(userId);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("gifModel", gifModel);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PinlunDetailActivity.this, QutuFactorEditActivity.class);
                            intent.putExtra("imgId", worksId);
                            intent.putExtra("imgType", imgType);
                            intent.putExtra("isFree", false);
                            intent.putExtra("bitmapCurrency", worksUrl);
                            intent.putExtra("works_type_true", worksTypeTrue);
                            startActivity(intent);
                        }
                    }
                }
                break;
            // Opens the profile of the work's owner; with a stored user id, openOtherPerson first
            // checks the follow list to set otherIsChanged.
            case R.id.ll_user:
                String loginUserId = (String) AppUtils.getPreference(1, "user_id");
                if (loginUserId.equals("")) {
                    isChanged = false;
                    Intent intent = new Intent(PinlunDetailActivity.this, OtherPersonActivity.class);
                    intent.putExtra("otherimg", userTopUrl);
                    intent.putExtra("othernicheng", userName);
                    intent.putExtra("otheruserid", userId);
                    intent.putExtra("otherIsChanged", isChanged);
                    startActivity(intent);
                } else {
                    openOtherPerson(userId, userTopUrl, userName);

                }
                break;
            case R.id.bt:
                // Posting needs non-empty text and a stored user id; each missing one shows its
                // own toast.
                String comment = mMet.getText().toString();
                if (comment.length() > 0) {
                    String commentUserId = (String) AppUtils.getPreference(1, "user_id");
                    if (!commentUserId.equals("")) {
                        final Map<String, String> commentPenetrate = new LinkedHashMap<>();
                        commentPenetrate.put("APIVersion", "1.1");
                        try {
                            // The comment is URL-encoded as UTF-8 before going into the JSON body,
                            // so "a b" becomes "a+b" and non-ASCII characters become %XX byte
                            // escapes. Every Java platform supports UTF-8, so the catch does not
                            // run in practice.
                            commentPenetrate.put("Comment", URLEncoder.encode(comment, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        commentPenetrate.put("UserID", commentUserId);
                        commentPenetrate.put("Img_ID", worksId);
                        // The body carries the keys in insertion order because the map is a
                        // LinkedHashMap.
                        OkHttpUtils.postString()
                                .url("http://203.0.113.10:8090/Key_Works/Insert_WorksMessage.aspx")
                                .content(new Gson().toJson(commentPenetrate, Map.class))
                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Gson gson = new Gson();
                                        FaBiao faBiao = gson.fromJson(response, FaBiao.class);
                                        // On success the whole comment list is reloaded. Either
                                        // way the keyboard is hidden and the input is cleared.
                                        if (faBiao.getMessage().equals("") && faBiao.getCodeState().equals("SUCCESS")) {
                                            loadComments();
                                        } else {
                                            AppUtils.showToast("", 2);
                                        }
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(mBt.getWindowToken(), 0);
                                        mMet.setText("");
                                    }
                                });

                    } else {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                    }
                } else {
                    AppUtils.showToast("评论不能为空", Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
