/*
 * Shows another user's profile (avatar, nickname, works count and follow count) above a two-tab
 * pager, and lets the signed-in user follow or unfollow them. onCreate binds the views and reads
 * the avatar URL, nickname, user id and follow state from the launching Intent. It then fires two
 * asynchronous GET requests whose callbacks fill the works and follow counts. onViewClicked posts
 * a follow or unfollow request based on isFollowed. After a successful reply, it moves the
 * displayed follow count by one and flips both isFollowed and the button image.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.MainPagerAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.CheckAttention;
import com.pellezo.artifact.bean.GuanZhuTonyong;
import com.pellezo.artifact.bean.PersonalWorks;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 其他人的个人中心
 */
public class OtherPersonActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_othershow)
    ImageView mIvOthershow;
    @BindView(R.id.riv_other)
    RoundedImageView mRivOther;
    @BindView(R.id.tv_guanzhunum)
    TextView mTvGuanzhunum;
    @BindView(R.id.tv_outnum)
    TextView mTvOutnum;
    @BindView(R.id.bt_guanzhu)
    Button mBtGuanzhu;
    @BindView(R.id.psts_other)
    PagerSlidingTabStrip mPstsOther;
    @BindView(R.id.vp_other)
    ViewPager mVpOther;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.ll)
    LinearLayout mLl;
    private MainPagerAdapter pagerAdapter; // ViewPager 的适配器
    /**
     * Starts from the Intent's "otherIsChanged" extra and changes only when a follow or unfollow
     * request succeeds.
     */
    private boolean isFollowed;     // 是否被我关注
    /**
     * Created once in onCreate, and only if still null.
     */
    private ArrayList<String> tabTitles; // tab 的标题
    /**
     * Read from the "otheruserid" extra and sent as User_ID in both count requests and as
     * Follow_User_ID in follow calls.
     */
    private String userId;

    /**
     * Needs mToolbar bound first; the navigation icon is set after setSupportActionBar installs
     * the toolbar as the action bar.
     */
    private void initToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_person;
    }

    @Override
    protected void onBaseReady(BaseActivity context) {
    }

    @Override
    protected void applyStatusBar(BaseActivity baseContext, int color) {
        // Uses the passed context and the theme's secondary color, and ignores the color argument.
        StatusBarUtils.setStatusBarColor(baseContext, ThemeConfig.secondaryColor);
    }

    /**
     * Returns the id read from the Intent in onCreate, so it is null before onCreate runs.
     */
    public String getPersonUserId() {
        return userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede initToolbar and the Intent handling, because both write to bound
        // views.
        ButterKnife.bind(this);
        initToolbar();

        // 获取传过来的值
        Intent intent = getIntent();
        String image = intent.getStringExtra("otherimg");  //获取其他人头像
        String username = intent.getStringExtra("othernicheng");//获取其他人的昵称
        userId = intent.getStringExtra("otheruserid");
        // Defaults to false when the launching Intent lacks this extra.
        isFollowed = intent.getBooleanExtra("otherIsChanged", false);
        // The button image follows the state: "yiguan" when followed and "guanzhuother" otherwise,
        // the same pair the click handler switches between.
        if (isFollowed) {
            mBtGuanzhu.setBackgroundResource(R.mipmap.yiguan);
        } else {
            mBtGuanzhu.setBackgroundResource(R.mipmap.guanzhuother);
        }
        // An empty URL or one fixed placeholder address falls back to the bundled default avatar;
        // any other URL is loaded with Glide.
        if (image.equals("http://203.0.113.10:8054/UserHead_portrait/0")||image.equals("")) {  // 使用默认头像
            mRivOther.setImageResource(R.mipmap.morenhead);
        } else {
            // DiskCacheStrategy.RESULT caches the resized image that is shown rather than the full
            // source.
            Glide.with(this)
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mRivOther);
        }
        // The nickname gets a custom font loaded from the app's assets each time the screen is
        // created.
        Typeface typeface = Typeface.createFromAsset(AppUtils.getAppContext().getAssets(), "fonts/叶友根毛笔行书.ttf");
        mTvUsername.setTypeface(typeface);
        if (username.equals("")) {
            mTvUsername.setText("该用户暂无昵称");
        } else {
            mTvUsername.setText(username);

        }

        //  读取作品(TA的作品)
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/UserWorks/Works_See_UserID.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "趣逗")
                .addParams("User_ID", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A count appears only when the message and the code state both match;
                        // otherwise "0" is shown. A result list of three works displays "3".
                        PersonalWorks personalWorks = new Gson().fromJson(response, PersonalWorks.class);
                        if (personalWorks != null && "成功".equals(personalWorks.getMessage()) && "SUCCESS".equals(personalWorks.getCodeState())) {
                            List<?> result_code = personalWorks.getResultCode();
                            mTvOutnum.setText(result_code.size() + "");
                        } else {
                            mTvOutnum.setText("0");
                        }
                    }
                });

        // 读取关注数
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/Follow/Me_Follow.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("User_ID", userId)
                .addParams("APPName", "趣逗")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Unlike the works check, either a SUCCESS code state or a matching
                        // message is enough to show the list size.
                        GuanZhuTonyong follows = new Gson().fromJson(response, GuanZhuTonyong.class);
                        if (follows.getCodeState().equals("SUCCESS") || follows.getMessage().equals("成功")) {
                            List<?> result_code = follows.getResultCode();
                            mTvGuanzhunum.setText(result_code.size() + "");
                        } else {
                            mTvGuanzhunum.setText("0");
                        }
                    }
                });

        // 设置 tabTitles
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add("作品");
            tabTitles.add("最近作品");
        }
        // 初始化 ViewPager
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabTitles);
        mVpOther.setAdapter(pagerAdapter);
        mPstsOther.setViewPager(mVpOther);
    }

    @OnClick(R.id.bt_guanzhu)
    public void onViewClicked() {
        // Reads the signed-in id from preference store 1; an empty string means no one is signed
        // in, and the request is skipped with a toast.
        String loginUserId = (String) AppUtils.getPreference(1, "user_id");
        if (loginUserId.equals("")) {
            AppUtils.showToast("请先登录", Toast.LENGTH_SHORT);
        } else {
            // The current isFollowed value decides between the unfollow and follow endpoints; both
            // send the same four fields.
            if (isFollowed) { // 如果已关注
                // 发送取关请求
                Map<String, String> map = new LinkedHashMap<>();
                map.put("APIVersion", "1.1");
                map.put("User_ID", loginUserId);
                map.put("Follow_User_ID", userId);
                map.put("APP_Name", "趣逗");
                OkHttpUtils.postString()
                        .url("http://203.0.113.10:8090/Follow/Delete_Follow.aspx")
                        .content(new Gson().toJson(map, Map.class))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                CheckAttention checkAttention = new Gson().fromJson(response, CheckAttention.class);
                                // Needs both SUCCESS and the matching message. The count is then
                                // parsed from the displayed text and lowered, so "5" becomes "4".
                                if (checkAttention.getCodeState().equals("SUCCESS") && checkAttention.getMessage().equals("成功")) {
                                    int num = Integer.parseInt(mTvGuanzhunum.getText().toString());
                                    mTvGuanzhunum.setText((num - 1) + "");
                                    //  修改本地数据
                                    isFollowed = false;
                                    mBtGuanzhu.setBackgroundResource(R.mipmap.guanzhuother);
                                }
                            }
                        });
            } else {    // 如果还未关注
                // 关注当前用户
                Map<String, String> map = new LinkedHashMap<>();
                map.put("APIVersion", "1.1");
                map.put("User_ID", loginUserId);
                map.put("Follow_User_ID", userId);
                map.put("APP_Name", "趣逗");
                OkHttpUtils.postString()
                        .url("http://203.0.113.10:8090/Follow/Insert_Follow.aspx")
                        .content(new Gson().toJson(map, Map.class))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                CheckAttention checkAttention = new Gson().fromJson(response, CheckAttention.class);
                                // Same double check as unfollow; on success the displayed count
                                // goes up, so "5" becomes "6".
                                if (checkAttention.getCodeState().equals("SUCCESS") && checkAttention.getMessage().equals("成功")) {
                                    int num = Integer.parseInt(mTvGuanzhunum.getText().toString());
                                    mTvGuanzhunum.setText((num + 1) + "");
                                    // The state flips to followed, so the next click takes the
                                    // unfollow branch.
                                    isFollowed = true;
                                    mBtGuanzhu.setBackgroundResource(R.mipmap.yiguan);
                                }
                            }
                        });
            }
        }
    }
}
