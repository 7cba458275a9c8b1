/*
 * Drives the profile tab. It shows the stored phone number masked and the stored avatar, and
 * routes taps on its rows either to other screens or to a cache clear. When an EventBus TextHolder
 * event reads "ok", it refreshes the profile from the server. The preferences userPhone and imgUrl
 * are the shared state: refreshHead and onResume read them, and requestUserMessage writes imgUrl
 * and username back after a successful response. An avatar that is empty or equal to the server's
 * placeholder-head URL falls back to the bundled default image.
 */
package com.pellezo.artifact.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.GuangZhuActivity;
import com.pellezo.artifact.activity.GuangyuActivity;
import com.pellezo.artifact.activity.LoginActivity;
import com.pellezo.artifact.activity.MeDontaiActivity;
import com.pellezo.artifact.activity.SettingActivity;
import com.pellezo.artifact.activity.ZuoPinActivity;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.bean.UserMessage;
import com.pellezo.artifact.model.TextHolder;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.CacheUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.riv_head)
    RoundedImageView mRivHead;
    @BindView(R.id.tv_head_num)
    TextView mTvHeadNum;
    @BindView(R.id.rl_my_zuopin)
    RelativeLayout mRlMyZuopin;
    @BindView(R.id.rl_my_guanzhu)
    RelativeLayout mRlMyGuanzhu;
    @BindView(R.id.rl_my_clear)
    RelativeLayout mRlMyClear;
    @BindView(R.id.rl_my_guanyu)
    RelativeLayout mRlMyGuanyu;
    @BindView(R.id.ll_login_head)
    LinearLayout mLlLoginHead;

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        // Binding must come before refreshHead, because refreshHead writes into mTvHeadNum and
        // mRivHead.
        ButterKnife.bind(this, view);

        //刷新头像，手机号显示
        refreshHead();
    }

    //刷新头像，手机号显示
    private void refreshHead() {
        // Both keys are expected to yield non-null strings, with an empty string meaning not set.
        String userPhone = (String) AppUtils.getPreference(1, "userPhone");
        String imgUrl = (String) AppUtils.getPreference(1, "imgUrl");
        if (!userPhone.equals("")) {
            // Masks the middle digits by keeping the first 3 characters and everything from index
            // 7 on; for example, 12345678901 becomes 123****8901. The stored phone must have at
            // least 7 characters.
            userPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
            mTvHeadNum.setText(userPhone);
        } else {
            mTvHeadNum.setText("请登录");
        }
        // The server's fixed placeholder URL means the user has no avatar, so that value and an
        // empty string both use the bundled default head.
        if (!imgUrl.equals("http://203.0.113.1:8054/UserHead_portrait/0") && !imgUrl.equals("")) {
            // The loading image shows while the avatar is fetched, and the default head shows if
            // the fetch fails. DiskCacheStrategy.RESULT caches the transformed image rather than
            // the source.
            Glide.with(this).load(imgUrl).placeholder(R.mipmap.loading).error(R.mipmap.morenhead).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mRivHead);
        } else {
            mRivHead.setImageResource(R.mipmap.morenhead);
        }
    }

    @OnClick({R.id.iv_message, R.id.iv_setting, R.id.ll_login_head, R.id.rl_my_zuopin, R.id.rl_my_guanzhu, R.id.rl_my_clear, R.id.rl_my_guanyu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                // Each screen is started with the application context and an empty extra key and
                // value.
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), MeDontaiActivity.class, false, "", "");
                break;
            case R.id.iv_setting:
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), SettingActivity.class, false, "", "");
                break;
            case R.id.ll_login_head:
                // A tap on the header opens login only when no phone number is stored; when one is
                // stored, the tap does nothing.
                String userPhone = (String) AppUtils.getPreference(1, "userPhone");
                if (userPhone.equals("")) {
                    IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), LoginActivity.class, false, "", "");
                }
                break;
            case R.id.rl_my_zuopin:
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), ZuoPinActivity.class, false, "", "");
                break;
            case R.id.rl_my_guanzhu:         //我的关注
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), GuangZhuActivity.class, false, "", "");
                break;
            case R.id.rl_my_clear:
                // The cache is cleared on a new background thread while the toast shows at once,
                // before clearing finishes and whether or not it succeeds.
                new Thread(new ClearCacheTask()).start();       //清理缓存
                AppUtils.showToast("缓存清理成功", Toast.LENGTH_SHORT);
                break;
            case R.id.rl_my_guanyu:
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), GuangyuActivity.class, false, "", "");
                break;

        }
    }

    @Override
    public void onResume() {
        // Repeats refreshHead's masking and avatar checks, so values written by other screens show
        // when the tab returns. Unlike refreshHead, it crossfades over 500 ms and sets no
        // placeholder or error image.
        super.onResume();
        String userPhone = (String) AppUtils.getPreference(1, "userPhone");
        if (!userPhone.equals("")) {
            userPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
            mTvHeadNum.setText(userPhone);
        } else {
            mTvHeadNum.setText("请登录");
        }
        String imgUrl = (String) AppUtils.getPreference(1, "imgUrl");
        if (!imgUrl.equals("http://203.0.113.1:8054/UserHead_portrait/0") && !imgUrl.equals("")) {
            Glide.with(this).load(imgUrl).crossFade(500).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mRivHead);
        } else {
            mRivHead.setImageResource(R.mipmap.morenhead);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(TextHolder textHolder) {
        // Only the exact text "ok" triggers a refetch; other TextHolder events are ignored. MAIN
        // delivery runs this handler on the UI thread.
        if (textHolder.getText().equals("ok")) {
            requestUserMessage();
        }
    }

    private void requestUserMessage() {
        // LinkedHashMap keeps User_Phone ahead of APPName in the serialized JSON body.
        Map<String, String> map = new LinkedHashMap<>();
        String userPhone = (String) AppUtils.getPreference(1, "userPhone");
        map.put("User_Phone", userPhone);
        map.put("APPName", "趣逗");
        // The map is posted as a JSON string body, not as form parameters.
        OkHttpUtils.postString().url("http://203.0.113.1:1011/UserMessage/Message.aspx")
                .content(new Gson().toJson(map, Map.class))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MeFragment", "onResponse: " + response);
                        UserMessage userMessage = new Gson().fromJson(response, UserMessage.class);
                        // Nothing is updated unless the result state is SUCCESS. The username is
                        // stored only when it is non-empty, so an empty name keeps the previous
                        // one.
                        if (userMessage.getResultState().equals("SUCCESS")) {
                            String imgUrl = userMessage.getResultCode().getImgUrl();
                            String user_Name = userMessage.getResultCode().getUser_Name();
                            if (!user_Name.equals("")) {
                                AppUtils.putPreference(1, "username", user_Name);
                            }
                            Log.i("MeFragment", "onResponse: " + imgUrl);
                            // A real avatar URL is both saved for refreshHead and onResume and
                            // shown at once. Otherwise the default head is shown and the stored
                            // imgUrl is left as it was.
                            if (!imgUrl.equals("http://203.0.113.1:8054/UserHead_portrait/0") && !imgUrl.equals("")) {
                                AppUtils.putPreference(1, "imgUrl", imgUrl);
                                Glide.with(MeFragment.this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mRivHead);
                            } else {
                                mRivHead.setImageResource(R.mipmap.morenhead);
                            }
                        }

                    }
                });
    }

    //清理缓存
    class ClearCacheTask implements Runnable {
        @Override
        public void run() {
            try {
                // An exception simply ends this thread, and nothing reports back to the UI.
                CacheUtils.clearCache();       //清除缓存
            } catch (Exception e) {
            }
        }
    }
}
