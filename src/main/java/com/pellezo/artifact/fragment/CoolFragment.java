/*
 * Fills a screen with a three-column grid of works fetched fourteen per page, under a banner
 * carousel header and a header of eight category shortcuts. onViewInit binds views, builds the
 * popup icons and starts loadWorks, whose first success creates the grid adapter and then chains
 * loadBanners; initListeners adds pull-to-refresh (page 0, then banners) and load-more (next page,
 * appended). A tap opens PinlunDetailActivity, after fetching the user's unlock list when a user
 * id is stored; a long press, once storage permission is held, opens a popup whose four icons
 * share, edit or open the work. Callbacks share the works list, page counter and
 * navigationBarShown.
 */
package com.pellezo.artifact.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.AdActivity;
import com.pellezo.artifact.activity.AllActivity;
import com.pellezo.artifact.activity.PinlunDetailActivity;
import com.pellezo.artifact.activity.QutuFactorEditActivity;
import com.pellezo.artifact.activity.SearchActivity;
import com.pellezo.artifact.adapter.BannerAdapter;
import com.pellezo.artifact.adapter.OneMemeGridAdapter;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.bean.AdsBean;
import com.pellezo.artifact.bean.Banner;
import com.pellezo.artifact.bean.ImageBean;
import com.pellezo.artifact.bean.ImageId;
import com.pellezo.artifact.bean.OriginalZoupin;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.model.ToggleHolder;
import com.pellezo.artifact.onebaseapplication.MyApplication;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.JsonUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoolFragment extends BaseFragment implements View.OnClickListener, OneMemeGridAdapter.OnItemActionListener {

    /**
     * Four popup icons built once in onViewInit; showSharePopup reads indexes 0 to 3, so it needs
     * onViewInit to have filled this list first.
     */
    private ArrayList<ImageBean> imageBeans;
    /**
     * Works shown in the grid. It stays null until the first successful loadWorks response. A
     * refresh replaces its contents in place, load-more appends to it, and every tap and popup
     * handler indexes it by the adapter position.
     */
    private List<OriginalZoupin.ResultCodeBean> works;
    /**
     * Banner items, assigned by loadBanners and refilled in place by refreshBanners;
     * refreshBanners only touches the carousel when this is already non-null.
     */
    private List<Banner.ResultCodeBean> banners;
    /**
     * Ad list taken from the MyApplication cache, either in onViewInit or after loadAds stores a
     * fresh one; handed to the works adapter when that adapter is first created.
     */
    private List<AdsBean.ListBean> ads;
    private OneMemeGridAdapter worksAdapter;
    /**
     * Created once, on the first successful works response, and kept for later loads.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Created once in loadBanners and updated through refresh() by refreshBanners.
     */
    private BannerAdapter bannerAdapter;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.x_cool)
    XRecyclerView mXCool;
    /**
     * Both header views are inflated once per fragment instance. headerView holds the banner
     * carousel; footerView holds the eight category layouts and is also attached with
     * addHeaderView.
     */
    private View headerView;
    private View footerView;
    private RollPagerView rollPagerView;
    private LinearLayout egaoLayout;
    private LinearLayout netLayout;
    private LinearLayout interextingLayout;
    private LinearLayout katonLayout;
    private LinearLayout zhufuLayout;
    private LinearLayout hotLayout;
    private LinearLayout freeLayout;
    private LinearLayout allLayout;
    /**
     * Grid inside the current popup, replaced each time showSharePopup inflates a new popup view.
     */
    private GridView popGridView;
    /**
     * Created on the first popup and reused for later ones around the same popData list.
     */
    private SimpleAdapter popAdapter;
    /**
     * Rows for the popup grid, one map per icon under the key "img", which popAdapter maps onto
     * R.id.iv.
     */
    private ArrayList<HashMap<String, Object>> popData = new ArrayList<HashMap<String, Object>>();
    /**
     * Zero-based page index sent as Number. loadWorks and onRefresh reset it to 0; onLoadMore
     * raises it before its request and lowers it again if that request fails.
     */
    private int page = 0;
    /**
     * Decides whether the popup is lifted above the navigation bar; starts true and follows
     * ToggleHolder events from onMainEventBus.
     */
    private boolean navigationBarShown = true;

    /**
     * Fetches page 0 of works and either refills the existing list or, on the first success,
     * creates the grid and adapter. Both success branches then call loadBanners, so banners are
     * only requested after works arrive. A failed request, or a response that is not SUCCESS with
     * an empty message, leaves the screen unchanged.
     */
    private void loadWorks() {
        // Resetting here makes a later onLoadMore continue from page 1.
        page = 0;
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8090/UserWorks/Works_See.aspx")
                .addParams("APIVersion", "1.2")
                .addParams("APP_Name", "")
                .addParams("Size", "14")
                .addParams("Number", page + "")
                .addParams("Img_Type", "")
                .build()
                .execute(new StringCallback() {
                    // Failures are dropped silently; if this was the first load, works stays null
                    // and onRefresh later falls back to loadWorks.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // The raw JSON string is parsed straight into OriginalZoupin; codeState
                        // and message drive the check below.
                        OriginalZoupin zoupin = gson.fromJson(response, OriginalZoupin.class);

                        // Only a SUCCESS code together with an empty message counts as a good
                        // response.
                        if (zoupin.getCodeState().equals("SUCCESS") & zoupin.getMessage().equals("")) {
                            List<OriginalZoupin.ResultCodeBean> resultCodes = zoupin.getResultCode();
                            // Later loads keep the same list object and ask the existing adapter
                            // to refresh instead of building a new one.
                            if (works != null) {
                                works.clear();
                                works.addAll(resultCodes);
                                if (worksAdapter != null) {
                                    worksAdapter.refresh();
                                }
                                loadBanners();
                            } else {
                                works = zoupin.getResultCode();
                                if (gridLayoutManager == null) {
                                    // Three columns, vertical, not reversed; a page of 14 works
                                    // fills four full rows plus two cells of a fifth.
                                    gridLayoutManager = new GridLayoutManager(AppUtils.getAppContext(), 3, GridLayoutManager.VERTICAL, false);
                                    mXCool.setLayoutManager(gridLayoutManager);
                                }
                                if (worksAdapter == null) {
                                    // The adapter is given the current ads value, which is still
                                    // null if the cache was empty and loadAds has not answered
                                    // yet.
                                    worksAdapter = new OneMemeGridAdapter(AppUtils.getAppContext(), works, ads);
                                    mXCool.setAdapter(worksAdapter);
                                }
                                // The fragment receives item taps and long presses through
                                // onItemClick and onItemLongClick.
                                worksAdapter.setListener(CoolFragment.this);
                                loadBanners();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the banner list and builds the carousel adapter on the first good response; later
     * calls, with bannerAdapter already set, only reassign banners.
     */
    private void loadBanners() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8090/Banner.aspx?APIVersion=1.2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        Banner banner = gson.fromJson(response, Banner.class);
                        // Same acceptance rule as the works response: SUCCESS and an empty
                        // message.
                        if (banner.getCodeState().equals("SUCCESS") && banner.getMessage().equals("")) {
                            banners = banner.getResultCode();
                            if (bannerAdapter == null) {
                                bannerAdapter = new BannerAdapter(rollPagerView, banners, getActivity());
                                // rollPagerView is null until onViewInit inflates the banner
                                // header, so the adapter may be built without being attached.
                                if (rollPagerView != null) {
                                    rollPagerView.setAdapter(bannerAdapter);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Second half of pull-to-refresh: reloads banners into the existing list and ends the refresh
     * indicator started by onRefresh.
     */
    private void refreshBanners() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8090/Banner.aspx?APIVersion=1.2")
                .addParams("APIVersion", "1.1")
                .addParams("", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ending the refresh here keeps the spinner from staying up when the
                        // banner request fails.
                        mXCool.refreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        Banner banner = gson.fromJson(response, Banner.class);
                        if (banner.getCodeState().equals("SUCCESS") && banner.getMessage().equals("")) {
                            List<Banner.ResultCodeBean> resultCodes = banner.getResultCode();
                            // Refilling in place keeps the list bannerAdapter was built with; when
                            // banners is still null there is no adapter to update, so only the
                            // spinner is stopped.
                            if (banners != null) {
                                banners.clear();
                                banners.addAll(resultCodes);
                                bannerAdapter.refresh();
                                mXCool.refreshComplete();
                            } else {
                                mXCool.refreshComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the ad task list and, when it is non-empty, stores it in MyApplication and reads it
     * back into ads; an empty, failed or rejected result leaves both untouched.
     */
    private void loadAds() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8036/UseAppTask.aspx")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AdsBean adsBean = JsonUtil.parseBean(response, AdsBean.class);
                        // adsBean is null-checked before getMsg, so a parse that yields null is
                        // skipped.
                        if (adsBean != null && adsBean.getMsg().equals("")) {
                            List<AdsBean.ListBean> list = adsBean.getList();
                            if (list != null && list.size() > 0) {
                                MyApplication.setAds(list);
                                // Reading back from MyApplication keeps this field on the same
                                // list other screens get from the cache.
                                ads = MyApplication.getAds();
                            }
                        }
                    }
                });
    }

    /**
     * Opens PinlunDetailActivity for the work at position with its display fields as extras. The
     * boolean "works_id" extra is false for Img_Type "5" or an id found in the user's unlock list,
     * and true otherwise.
     */
    private void openWorkDetail(final int position) {
        // An empty stored user_id skips the unlock lookup and opens the detail at once.
        String user_id = (String) AppUtils.getPreference(1, "user_id");
        if (user_id.equals("")) {
            // Each field is read from works at this position; position must be a valid index into
            // works.
            final String works_url = works.get(position).getWorks_URL();
            final String img_type = works.get(position).getImg_Type();

            final String works_id = works.get(position).getWorks_ID();

            final String user_name = works.get(position).getUser_Name();
            final String user_top_url = works.get(position).getUser_Top_URL();
            final String authorId = works.get(position).getUser_ID();
            final String works_type = works.get(position).getWorks_Type();
            final String font_size = works.get(position).getFont_Size();
            final String textPosition = works.get(position).getPosition();
            final String px = works.get(position).getPx();
            final String delay = works.get(position).getDelay();
            final String img_content = works.get(position).getImg_Content();
            final String img_url = works.get(position).getImg_URL();
            final Intent intent = new Intent(getActivity(), PinlunDetailActivity.class);
            intent.putExtra("font_size", font_size);
            // The text position travels under the key "ption".
            intent.putExtra("ption", textPosition);
            intent.putExtra("px", px);
            intent.putExtra("delay", delay);
            intent.putExtra("img_content", img_content);
            intent.putExtra("img_url", img_url);
            intent.putExtra("works_url", works_url);
            intent.putExtra("img_type", img_type);
            intent.putExtra("works_id_string", works_id);

            intent.putExtra("user_name", user_name);
            intent.putExtra("user_top_url", user_top_url);
            // On this path there is no unlock list to consult, so "works_id" is always true.
            intent.putExtra("works_id", true);
            intent.putExtra("user_id1", authorId);
            intent.putExtra("works_type_true", works_type);
            startActivity(intent);
        } else {
            // With a user id, the unlock list is fetched first and the detail is opened from the
            // response callback, so nothing happens until the request returns.
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                    .addParams("APIVersion", "1.1")
                    .addParams("APP_Name", "")
                    .addParams("User_ID", user_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed lookup only shows a toast; no detail is opened.
                            AppUtils.showToast("", 2);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            ImageId worksImageId = gson.fromJson(response, ImageId.class);
                            if (worksImageId.getCodeState().equals("SUCCESS") && worksImageId.getMessage().equals("")) {
                                List resultCode = null;
                                String works_Type = works.get(position).getWorks_Type();


                                // The works type picks which id list to search: getWorksCode for
                                // "原创", getTemplate for "定制"; any other type leaves resultCode
                                // null.
                                if (works_Type.equals("原创")) {

                                    resultCode = worksImageId.getWorksCode();
                                } else if (works_Type.equals("定制")) {
                                    Log.i("CoolFragment", "onResponse: 56789");

                                    resultCode = worksImageId.getTemplate();
                                }
                                Log.i("CoolFragment", "onResponse: " + resultCode);
                                final String works_url = works.get(position).getWorks_URL();
                                final String img_type = works.get(position).getImg_Type();
                                Log.i("CoolFragment", "onResponse: 47" + img_type);
                                final String works_id = works.get(position).getWorks_ID();
                                Log.i("CoolFragment", "onResponse: " + works_id);

                                final String user_name = works.get(position).getUser_Name();
                                final String user_top_url = works.get(position).getUser_Top_URL();
                                final String authorId = works.get(position).getUser_ID();
                                final String font_size = works.get(position).getFont_Size();
                                final String textPosition = works.get(position).getPosition();
                                final String px = works.get(position).getPx();
                                final String delay = works.get(position).getDelay();
                                final String img_content = works.get(position).getImg_Content();
                                final String img_url = works.get(position).getImg_URL();
                                // Same extras as the path without a user id, but works_type_true
                                // comes from works_Type read above.
                                final Intent intent = new Intent(getActivity(), PinlunDetailActivity.class);
                                intent.putExtra("font_size", font_size);
                                intent.putExtra("ption", textPosition);
                                intent.putExtra("px", px);
                                intent.putExtra("delay", delay);
                                intent.putExtra("img_content", img_content);
                                intent.putExtra("img_url", img_url);
                                intent.putExtra("works_url", works_url);
                                intent.putExtra("img_type", img_type);
                                intent.putExtra("works_id_string", works_id);
                                intent.putExtra("user_name", user_name);
                                intent.putExtra("user_top_url", user_top_url);
                                intent.putExtra("user_id1", authorId);
                                intent.putExtra("works_type_true", works_Type);

                                //在解锁元素中没找到这张图片的id，说明没有解锁
                                if (img_type.equals("5")) {
                                    intent.putExtra("works_id", false);
                                    startActivity(intent);
                                } else if (resultCode != null) {
                                    if (resultCode.contains(works_id)) {
                                        intent.putExtra("works_id", false);
                                        startActivity(intent);
                                    } else {
                                        intent.putExtra("works_id", true);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows a full-width bottom popup with a preview of the work and a grid of four icons. Each
     * icon first checks for a stored user id and re-fetches the unlock list. Indexes 0 and 1
     * download the image on a new thread, insert it into MediaStore and send it with ACTION_SEND
     * to a fixed package; index 2 opens QutuFactorEditActivity and index 3 PinlunDetailActivity.
     */
    private void showSharePopup(final int position) {
        // Inflated without a parent because the PopupWindow becomes its host.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cool_long, null);
        ImageView previewView = (ImageView) view.findViewById(R.id.pop_iv);
        CardView cardView = (CardView) view.findViewById(R.id.cd);
        cardView.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        // The preview loads the work's URL with a placeholder, and RESULT caching stores the
        // transformed image on disk.
        Glide.with(this)
                .load(works.get(position).getWorks_URL())
                .placeholder(R.drawable.gone)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(previewView);
        popGridView = (GridView) view.findViewById(R.id.gv_pop);
        // popData is cleared first because popAdapter is created once around this same list;
        // without clearing, the second popup would show eight cells and the third twelve.
        popData.clear();
        // One cell per imageBeans entry; the loop index becomes the grid position handled by the
        // switch below.
        for (int i = 0; i < 4; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("img", imageBeans.get(i).getIcon());
            popData.add(map);
        }
        if (popAdapter == null) {
            popAdapter = new SimpleAdapter(AppUtils.getAppContext(),
                    popData,
                    R.layout.pop_item,
                    new String[]{"img"},
                    new int[]{R.id.iv});
        }
        // The adapter is attached to each newly inflated grid, since popGridView is replaced on
        // every popup.
        popGridView.setAdapter(popAdapter);
        final PopupWindow window = new PopupWindow(view,
                AppUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch and focus lets a tap outside or Back
        // dismiss the popup.
        window.setBackgroundDrawable(getResources().getDrawable(R.color.popback));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.MyLong_anim_style);
        // When the device has a navigation bar and it is currently shown, the popup is raised by
        // the bar height so it sits above the bar; otherwise it sits at the bottom edge.
        if (AppUtils.hasNavigationBar()) {
            if (navigationBarShown) {
                window.showAtLocation(view, Gravity.BOTTOM, 0, AppUtils.getNavigationBarHeight());
            } else {
                window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        } else {
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // itemIndex follows the popData order, so 0 to 3 match the icon order built in onViewInit.
        popGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
                switch (itemIndex) {
                    case 0:
                        //微信分享把图片的存储路径分享出去
                        String user_id = (String) AppUtils.getPreference(1, "user_id");
                        // Every case returns early with a toast when no user id is stored, before
                        // any request is made.
                        if (user_id.equals("")) {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                            return;
                        }
                        // The unlock list is fetched on each tap rather than cached, so it
                        // reflects the latest unlock state.
                        OkHttpUtils
                                .get()
                                .url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                                .addParams("APIVersion", "1.1")
                                .addParams("APP_Name", "")
                                .addParams("User_ID", user_id)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Gson gson = new Gson();
                                        ImageId worksImageId = gson.fromJson(response, ImageId.class);
                                        if (worksImageId.getCodeState().equals("SUCCESS") && worksImageId.getMessage().equals("")) {
                                            // Same type-to-list choice as openWorkDetail;
                                            // resultCode stays null for any other works type.
                                            List resultCode = null;
                                            String works_Type = works.get(position).getWorks_Type();
                                            if (works_Type.equals("原创")) {
                                                resultCode = worksImageId.getWorksCode();
                                            } else if (works_Type.equals("定制")) {
                                                resultCode = worksImageId.getTemplate();
                                            }
                                            String works_id = works.get(position).getWorks_ID();
                                            String img_type = works.get(position).getImg_Type();
                                            // Img_Type "5" is shared without the unlock check; any
                                            // other item is shared only when its id is in
                                            // resultCode, and otherwise a toast says it is not
                                            // unlocked.
                                            if (img_type.equals("5")) {
                                                final String works_url = works.get(position).getWorks_URL();
                                                // Download and MediaStore insertion run on a new
                                                // thread to stay off the UI thread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Bitmap bitmap = AppUtils.downloadBitmap(works_url);
                                                        if (bitmap != null) {
                                                            Uri uri = Uri.parse(MediaStore.Images.Media
                                                                    .insertImage(AppUtils.getAppContext().getContentResolver(), bitmap, "", ""));
                                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                                            // setPackage limits the send intent to that one
                                                            // installed app instead of showing a chooser.
                                                            intent.setPackage("com.tencent.mm");
                                                            intent.setType("image/*");
                                                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                                                            startActivity(intent);
                                                        } else {
                                                            // A failed download reports through a toast posted
                                                            // back to the UI thread.
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }).start();
                                            } else {
                                                if (resultCode.contains(works_id)) {
                                                    final String works_url = works.get(position).getWorks_URL();
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Bitmap bitmap = AppUtils.downloadBitmap(works_url);
                                                            if (bitmap != null) {
                                                                Uri uri = Uri.parse(MediaStore.Images.Media
                                                                        .insertImage(AppUtils.getAppContext().getContentResolver(), bitmap, "", ""));
                                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                                intent.setPackage("com.tencent.mm");
                                                                intent.setType("image/*");
                                                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                                                startActivity(intent);
                                                            } else {
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }).start();
                                                } else {
                                                    AppUtils.showToast("当前图片未解锁", Toast.LENGTH_SHORT);
                                                }
                                            }
                                        }
                                    }
                                });
                        break;
                    // Same flow as case 0, but the send intent targets a different package and is
                    // started through getActivity().
                    case 1:
                        //QQ分享把图片的存储路径分享出去
                        String user_id2 = (String) AppUtils.getPreference(1, "user_id");
                        if (user_id2.equals("")) {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                            return;
                        }
                        OkHttpUtils
                                .get()
                                .url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                                .addParams("APIVersion", "1.1")
                                .addParams("APP_Name", "")
                                .addParams("User_ID", user_id2)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Gson gson = new Gson();
                                        ImageId worksImageId = gson.fromJson(response, ImageId.class);
                                        if (worksImageId.getCodeState().equals("SUCCESS") && worksImageId.getMessage().equals("")) {
                                            List resultCode = null;
                                            String works_Type = works.get(position).getWorks_Type();
                                            if (works_Type.equals("原创")) {
                                                resultCode = worksImageId.getWorksCode();
                                            } else if (works_Type.equals("定制")) {
                                                resultCode = worksImageId.getTemplate();
                                            }
                                            String works_id = works.get(position).getWorks_ID();
                                            String img_type = works.get(position).getImg_Type();
                                            if (img_type.equals("5")) {

                                                final String works_url = works.get(position).getWorks_URL();
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Bitmap bitmap = AppUtils.downloadBitmap(works_url);
                                                        if (bitmap != null) {
                                                            Uri uri = Uri.parse(MediaStore.Images.Media
                                                                    .insertImage(AppUtils.getAppContext().getContentResolver(), bitmap, "", ""));
                                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                                            intent.setPackage("com.tencent.mobileqq");
                                                            intent.setType("image/*");
                                                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                                                            getActivity().startActivity(intent);
                                                        } else {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }).start();
                                            } else {
                                                if (resultCode.contains(works_id)) {
                                                    final String works_url = works.get(position).getWorks_URL();
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Bitmap bitmap = AppUtils.downloadBitmap(works_url);
                                                            if (bitmap != null) {
                                                                Uri uri = Uri.parse(MediaStore.Images.Media
                                                                        .insertImage(AppUtils.getAppContext().getContentResolver(), bitmap, "", ""));
                                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                                intent.setPackage("com.tencent.mobileqq");
                                                                intent.setType("image/*");
                                                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                                                getActivity().startActivity(intent);
                                                            } else {
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }).start();
                                                } else {
                                                    AppUtils.showToast("当前图片未解锁", Toast.LENGTH_SHORT);
                                                }
                                            }
                                        }
                                    }
                                });
                        break;
                    // Opens the editor with the works URL in "bitmapCurrency"; "isFree" is false
                    // for Img_Type "5" or an id in the unlock list, and true otherwise.
                    case 2:
                        String user_id3 = (String) AppUtils.getPreference(1, "user_id");
                        if (user_id3.equals("")) {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                            return;
                        }
                        OkHttpUtils
                                .get()
                                .url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                                .addParams("APIVersion", "1.1")
                                .addParams("APP_Name", "")
                                .addParams("User_ID", user_id3)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Gson gson = new Gson();
                                        ImageId worksImageId = gson.fromJson(response, ImageId.class);
                                        if (worksImageId.getCodeState().equals("SUCCESS") && worksImageId.getMessage().equals("")) {
                                            List resultCode = null;
                                            String works_Type = works.get(position).getWorks_Type();
                                            if (works_Type.equals("原创")) {
                                                resultCode = worksImageId.getWorksCode();
                                            } else if (works_Type.equals("定制")) {
                                                resultCode = worksImageId.getTemplate();
                                            }
                                            String works_id = works.get(position).getWorks_ID();
                                            String img_type = works.get(position).getImg_Type();

                                            // imgId, imgType and works_type_true are added before
                                            // the branch because every outcome needs them.
                                            Intent intent = new Intent(getActivity(), QutuFactorEditActivity.class);
                                            intent.putExtra("imgId", works.get(position).getWorks_ID());
                                            intent.putExtra("imgType", img_type);
                                            intent.putExtra("works_type_true", works_Type);

                                            // Only the "isFree" value differs between the three
                                            // branches; each starts the same editor intent.
                                            if (img_type.equals("5")) {
                                                intent.putExtra("isFree", false);
                                                intent.putExtra("bitmapCurrency", works.get(position).getWorks_URL());
                                                startActivity(intent);
                                            } else if (resultCode.contains(works_id)) {
                                                //在解锁元素中包含这个id的时候，说明已经解锁
                                                intent.putExtra("isFree", false);
                                                intent.putExtra("bitmapCurrency", works.get(position).getWorks_URL());
                                                startActivity(intent);
                                            } else {
                                                intent.putExtra("isFree", true);
                                                intent.putExtra("bitmapCurrency", works.get(position).getWorks_URL());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                        break;
                    // Builds the same detail intent as openWorkDetail plus "click_number", and
                    // applies the same "works_id" rule.
                    case 3:
                        String user_id4 = (String) AppUtils.getPreference(1, "user_id");
                        if (user_id4.equals("")) {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                            return;
                        }
                        OkHttpUtils
                                .get()
                                .url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                                .addParams("APIVersion", "1.1")
                                .addParams("APP_Name", "")
                                .addParams("User_ID", (String) AppUtils.getPreference(1, "user_id"))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Gson gson = new Gson();
                                        ImageId worksImageId = gson.fromJson(response, ImageId.class);
                                        if (worksImageId.getCodeState().equals("SUCCESS") && worksImageId.getMessage().equals("")) {
                                            List resultCode = null;
                                            String works_Type = works.get(position).getWorks_Type();
                                            if (works_Type.equals("原创")) {
                                                resultCode = worksImageId.getWorksCode();
                                            } else if (works_Type.equals("定制")) {
                                                resultCode = worksImageId.getTemplate();
                                            }
                                            final String works_url = works.get(position).getWorks_URL();
                                            final String img_type = works.get(position).getImg_Type();

                                            final String works_id = works.get(position).getWorks_ID();
                                            final String click_number = works.get(position).getClick_Number();
                                            final String user_name = works.get(position).getUser_Name();
                                            final String user_top_url = works.get(position).getUser_Top_URL();
                                            final String authorId = works.get(position).getUser_ID();
                                            final String font_size = works.get(position).getFont_Size();
                                            final String textPosition = works.get(position).getPosition();
                                            final String px = works.get(position).getPx();
                                            final String delay = works.get(position).getDelay();
                                            final String img_content = works.get(position).getImg_Content();
                                            final String img_url = works.get(position).getImg_URL();
                                            Intent intent = new Intent(getActivity(), PinlunDetailActivity.class);

                                            intent.putExtra("font_size", font_size);
                                            intent.putExtra("ption", textPosition);
                                            intent.putExtra("px", px);
                                            intent.putExtra("delay", delay);
                                            intent.putExtra("img_content", img_content);
                                            intent.putExtra("img_url", img_url);
                                            intent.putExtra("works_url", works_url);
                                            intent.putExtra("img_type", img_type);
                                            intent.putExtra("works_id_string", works_id);
                                            intent.putExtra("click_number", click_number);
                                            intent.putExtra("user_name", user_name);
                                            intent.putExtra("user_top_url", user_top_url);

                                            intent.putExtra("user_id1", authorId);
                                            intent.putExtra("works_type_true", works_Type);
                                            //在解锁元素中没找到这张图片的id，说明没有解锁
                                            if (img_type.equals("5")) {
                                                intent.putExtra("works_id", false);
                                                startActivity(intent);
                                            } else if (resultCode.contains(works_id)) {
                                                intent.putExtra("works_id", false);
                                                startActivity(intent);
                                            } else {
                                                intent.putExtra("works_id", true);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onItemLongClick(final int position) {
        if (PermissionUtil.hasPermissions(CoolFragment.this.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
            showSharePopup(position);
        } else {
            ActivityCompat.requestPermissions(CoolFragment.this.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 15:
                // An empty result array, or a first result that is not granted, counts as denied
                // and shows a toast.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewInit(View v) {
        // Binding must come first, since mXCool and mIvSearch are null until ButterKnife fills
        // them.
        ButterKnife.bind(this, v);

        ads = MyApplication.getAds();
        // A null or empty cached ad list triggers loadAds; otherwise the cached list is used as
        // is.
        if (ads == null || ads.size() <= 0) {
            loadAds();
        }
        // Icon order is the popup order: indexes 0 and 1 share, 2 opens the editor and 3 opens
        // PinlunDetailActivity.
        int[] icons = new int[]{
                R.mipmap.weixin,
                R.mipmap.qq,
                R.mipmap.bianji,
                R.mipmap.pinlun
        };
        // Guarded so that a second onViewInit on the same instance does not append another four
        // beans.
        if (imageBeans == null) {
            imageBeans = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                ImageBean imageBean = new ImageBean();
                imageBean.setIcon(icons[i]);
                imageBeans.add(imageBean);
            }
        }

        // Only starts the request; the grid's layout manager and adapter are set up in its
        // response.
        loadWorks();
        mXCool.setRefreshProgressStyle(2);
        mXCool.setLoadingMoreProgressStyle(2);
        // headerView and footerView are fields, so these guards keep them from being inflated and
        // added again on a later onViewInit.
        if (headerView == null) {
            headerView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.rollpagerview
                    , (ViewGroup) v.findViewById(android.R.id.content), false);
            mXCool.addHeaderView(headerView);
            // Looked up here so loadBanners can attach its adapter once the carousel exists.
            rollPagerView = (RollPagerView) headerView.findViewById(R.id.cool_rpv);

        }
        if (footerView == null) {
            footerView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.shiyan
                    , (ViewGroup) v.findViewById(android.R.id.content), false);
            // The category view is attached with addHeaderView as well, as a second header after
            // the banner one.
            mXCool.addHeaderView(footerView);
            egaoLayout = (LinearLayout) footerView.findViewById(R.id.ll_egao);
            // All eight category layouts share this fragment as click listener; onClick tells them
            // apart by view id.
            egaoLayout.setOnClickListener(this);
            freeLayout = (LinearLayout) footerView.findViewById(R.id.ll_free);
            freeLayout.setOnClickListener(this);
            hotLayout = (LinearLayout) footerView.findViewById(R.id.ll_hot);
            hotLayout.setOnClickListener(this);
            interextingLayout = (LinearLayout) footerView.findViewById(R.id.ll_interexting);
            interextingLayout.setOnClickListener(this);
            katonLayout = (LinearLayout) footerView.findViewById(R.id.ll_katon);
            katonLayout.setOnClickListener(this);
            netLayout = (LinearLayout) footerView.findViewById(R.id.ll_net);
            netLayout.setOnClickListener(this);
            zhufuLayout = (LinearLayout) footerView.findViewById(R.id.ll_zhufu);
            zhufuLayout.setOnClickListener(this);
            allLayout = (LinearLayout) footerView.findViewById(R.id.ll_all);
            allLayout.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar colour as a side effect each time the layout id is requested.
        StatusBarUtils.setStatusBarColor(getActivity(), ThemeConfig.secondaryColor);
        return R.layout.cool_fragment;
    }

    @Override
    public void onItemClick(int position) {
        // position is used directly as an index into works.
        openWorkDetail(position);
    }

    @Override
    protected void initListeners() {
        mXCool.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refreshing restarts paging so the next load-more asks for page 1.
                page = 0;
                OkHttpUtils
                        .get()
                        .url("http://203.0.113.10:8090/UserWorks/Works_See.aspx")
                        .addParams("APIVersion", "1.1")
                        .addParams("APP_Name", "")
                        .addParams("Size", "14")
                        .addParams("Number", page + "")
                        .addParams("Img_Type", "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Ends the spinner directly, because refreshBanners is never
                                // reached on this path.
                                mXCool.refreshComplete();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                OriginalZoupin zoupin = gson.fromJson(response, OriginalZoupin.class);
                                // Unlike loadWorks, this response is used without checking its
                                // code state or message.
                                List<OriginalZoupin.ResultCodeBean> beans = zoupin.getResultCode();
                                // When works is still null because no earlier load succeeded,
                                // loadWorks is called to build the grid instead.
                                if (works != null) {
                                    works.clear();
                                    works.addAll(beans);
                                    worksAdapter.refresh();
                                } else {
                                    loadWorks();
                                }
                                // refreshBanners runs in both branches, and on success it is what
                                // calls refreshComplete.
                                refreshBanners();
                            }
                        });
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request: from page 2 the request asks for page 3; on
                // error it drops back to 2, so a retry asks for 3 again.
                page++;
                OkHttpUtils
                        .get()
                        .url("http://203.0.113.10:8090/UserWorks/Works_See.aspx")
                        .addParams("APIVersion", "1.1")
                        .addParams("APP_Name", "")
                        .addParams("Size", "14")
                        .addParams("Number", page + "")
                        .addParams("Img_Type", "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Rolling back keeps page on the last page that actually loaded.
                                page--;
                                mXCool.loadMoreComplete();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                OriginalZoupin zoupin = gson.fromJson(response, OriginalZoupin.class);
                                List<OriginalZoupin.ResultCodeBean> beans = zoupin.getResultCode();
                                // The new page is appended to works; when works is null nothing is
                                // added.
                                if (works != null) {
                                    works.addAll(beans);
                                    worksAdapter.refresh();
                                }
                                // The load-more indicator is ended on every response, even when
                                // nothing was appended.
                                mXCool.loadMoreComplete();
                            }
                        });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Six category layouts open AllActivity with a "type" extra, and two (ll_katon, ll_hot)
        // open AdActivity with an "adOrXiangkuang" extra; each launch uses the application context
        // with true as the flag. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.ll_interexting:
                IntentUtil.startActivityWithExtra(
                        AppUtils.getAppContext(), AllActivity.class, true, "type", "趣 事");
                break;
            case R.id.ll_katon:
                IntentUtil.startActivityWithExtra(
                        AppUtils.getAppContext(), AdActivity.class, true, "adOrXiangkuang", "卡通");
                break;
            case R.id.ll_net:
                IntentUtil.startActivityWithExtra(
                        AppUtils.getAppContext(), AllActivity.class, true, "type", "网 络");
                break;
            case R.id.ll_egao:
                IntentUtil.startActivityWithExtra(
                        AppUtils.getAppContext(), AllActivity.class, true, "type", "恶 搞");
                break;
            case R.id.ll_zhufu:
                IntentUtil.startActivityWithExtra(
                        AppUtils.getAppContext(), AllActivity.class, true, "type", "祝 福");
                break;
            case R.id.ll_hot:
                IntentUtil.startActivityWithExtra(
                        AppUtils.getAppContext(), AdActivity.class, true, "adOrXiangkuang", "热门");
                break;
            case R.id.ll_free:
                IntentUtil.startActivityWithExtra(
                        AppUtils.getAppContext(), AllActivity.class, true, "type", "免 费");
                break;
            case R.id.ll_all:
                IntentUtil.startActivityWithExtra(
                        AppUtils.getAppContext(), AllActivity.class, true, "type", "全 部");
                break;
        }
    }

    /**
     * A sticky subscriber on the main thread: a ToggleHolder posted before this fragment
     * subscribes is still delivered once it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainEventBus(ToggleHolder holder) {
        // isEnabled is copied straight into navigationBarShown, which showSharePopup reads when it
        // places the popup.
        if (holder.isEnabled()) {
            navigationBarShown = true;
        } else {
            navigationBarShown = false;
        }
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        IntentUtil.startActivityWithExtra(
                getActivity(), SearchActivity.class, false, "", "");
    }
}
