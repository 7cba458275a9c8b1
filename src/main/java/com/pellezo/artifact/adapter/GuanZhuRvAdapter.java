/*
 * Feeds a RecyclerView with followed users. Each row shows a name and avatar and has a swipe-menu
 * delete that is handed to an outside PositionCallback. It also has a more button that opens an
 * unfollow popup, which sends a JSON POST, and a content area that opens the user's profile. The
 * adapter reads and changes the very list given to its constructor. setDeleteListener has to be
 * called before the first delete tap.
 */
package com.pellezo.artifact.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.OtherPersonActivity;
import com.pellezo.artifact.bean.CheckAttention;
import com.pellezo.artifact.bean.GuanZhuTonyong;
import com.pellezo.artifact.presenter.PositionCallback;
import com.pellezo.artifact.util.AppUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 关注页面RecyclerView的适配器
 */
public class GuanZhuRvAdapter extends RecyclerView.Adapter {

    private PositionCallback deleteListener;
    private List<GuanZhuTonyong.ResultCodeBean> guanZhuList;
    /**
     * Holds the unfollow popup shown most recently. Each tap on a more button replaces it with a
     * new one, so the cancel handler dismisses the popup it belongs to.
     */
    private PopupWindow popupWindow;

    /**
     * Keeps the caller's list itself rather than a copy, so a removal made after a successful
     * unfollow is also seen by the caller.
     */
    public GuanZhuRvAdapter(List<GuanZhuTonyong.ResultCodeBean> guanZhuList){
        this.guanZhuList = guanZhuList;

    }
    @Override
    public int getItemCount() {
        return guanZhuList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //删除关注
        ((ViewHolder)holder).mLlDontaiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout) holder.itemView).quickClose();
                // The swipe menu is closed first, so the row doesn't stay open while the callback
                // acts. The position passed on is the one captured when this row was last bound.
                deleteListener.onPositionSelected(position);

            }
        });

        //用户昵称
        ((ViewHolder)holder).mTvUsername.setText(guanZhuList.get(position).getUser_Name());
        //设置头像
        Glide.with(AppUtils.getAppContext()).load(guanZhuList.get(position).getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(((ViewHolder)holder).mRivGuanzhu);
        //设置关注的更多
        ((ViewHolder)holder).mIvGuanzhuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出取消关注的弹出框
                View contentView = LayoutInflater.from(AppUtils.getAppContext())
                        .inflate(R.layout.cancle_guanzhu, null);
                // bt_cancel has to exist in the cancle_guanzhu layout, or the listener set below
                // has nothing to attach to.
                TextView bt_cancel = (TextView) contentView.findViewById(R.id.bt_cancel);
                //创建并显示popWindow
                popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup gets a background and is made outside-touchable and focusable, so a
                // touch outside it or the back key can close it.
                popupWindow.setBackgroundDrawable(AppUtils.getAppContext().getResources().getDrawable(R.mipmap.pop_guanzhu));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.down_style);
                // Drops the popup below the more button with no offset, aligned by Gravity.RIGHT.
                popupWindow.showAsDropDown((((ViewHolder)holder).mIvGuanzhuMore), 0, 0, Gravity.RIGHT);
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // LinkedHashMap keeps insertion order, so the JSON keys are written in the
                        // order they are put here.
                        Map map = new LinkedHashMap();
                        map.put("APIVersion", "1.1");
                        map.put("User_ID", (String) AppUtils.getPreference(1, "user_id"));
                        map.put("Follow_User_ID",guanZhuList.get(position).getUser_ID());
                        map.put("APP_Name", "趣逗");
                        String strJson = new Gson().toJson(map, Map.class);
                        // The POST is sent asynchronously. The popup is dismissed right after
                        // sending, without waiting for the reply.
                        OkHttpUtils.postString().url("http://203.0.113.1:8090/Follow/Delete_Follow.aspx")
                                .content(strJson)
                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                .build().execute(new StringCallback() {

                            /**
                             * 返回Json数据
                             */
                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                CheckAttention checkAttention = gson.fromJson(response, CheckAttention.class);
                                // Only a reply whose CodeState is SUCCESS and whose Message equals
                                // the expected success text removes the row. Any other reply, or
                                // an error, leaves the list unchanged.
                                if (checkAttention.getCodeState().equals("SUCCESS")&&checkAttention.getMessage().equals("成功")){
                                    guanZhuList.remove(position);
                                    // notifyDataSetChanged rebinds every visible row, which also
                                    // replaces each row's listeners with ones that capture the
                                    // shifted positions.
                                    notifyDataSetChanged();
                                }

                            }

                            /**
                             * 返回Json数据错误
                             */
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });
                        popupWindow.dismiss();
                    }
                });

            }
        });
        //进入用户
        ((ViewHolder)holder).mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppUtils.getAppContext(), OtherPersonActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("otherimg", guanZhuList.get(position).getImgUrl());
                intent.putExtra("othernicheng", guanZhuList.get(position).getUser_Name());
                intent.putExtra("otheruserid", guanZhuList.get(position).getUser_ID());
                // Rows in this list always send otherIsChanged as true.
                intent.putExtra("otherIsChanged", true);
                AppUtils.getAppContext().startActivity(intent);
            }
        });

    }

    /**
     * Sets the receiver of swipe-menu delete taps, replacing any earlier one.
     */
    public void setDeleteListener(PositionCallback listener) {
        this.deleteListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout params but is not attached, because
        // RecyclerView attaches it itself.
        View guanZhuView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.guanzhu_item,parent,false);
        return new ViewHolder(guanZhuView);
    }
    /**
     * The ids and field types here must match the generated view binder, which fills and clears
     * these fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.ll_dontai_delete)
        LinearLayout mLlDontaiDelete;
        @BindView(R.id.iv_guanzhu_more)
        LinearLayout mIvGuanzhuMore;
        @BindView(R.id.riv_guanzhu)
        RoundedImageView mRivGuanzhu;
        @BindView(R.id.ll_jinru)
        LinearLayout mLlContent;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
