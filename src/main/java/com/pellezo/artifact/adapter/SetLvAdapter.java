/*
 * Feeds a settings ListView three row layouts from three lists: one header row, a block of
 * settings rows, and a block of rows that each show the same two behindBeans entries with a
 * cache-clearing action. getItemViewType maps a position to a layout. getView then inflates a row
 * or reuses one whose tag holds the matching ButterKnife view holder, and fills it from
 * frontBeans, settings or behindBeans. Tapping the first inner row of a type-three item starts
 * ClearCacheTask on a new thread, which clears the cache and posts the new size back to that row's
 * text.
 */
package com.pellezo.artifact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.bean.SetBehindBean;
import com.pellezo.artifact.bean.SetFrontBean;
import com.pellezo.artifact.bean.SettingBean;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.CacheUtils;

import java.util.ArrayList;

/**
 * 设置界面的adapter
 */
public class SetLvAdapter extends BaseAdapter {
    /**
     * Type ids must lie in 0 to getViewTypeCount()-1 for BaseAdapter, hence 0, 1 and 2.
     */
    private static int TYPE_ONE = 0;
    private static int TYPE_TWO = 1;
    private static int TYPE_THREE = 2;
    private Context context;
    private ArrayList<SetFrontBean> frontBeans;
    private ArrayList<SetBehindBean> behindBeans;
    private ArrayList<SettingBean> settings;

    public SetLvAdapter(Context context, ArrayList<SetFrontBean> frontBeans, ArrayList<SetBehindBean> behindBeans, ArrayList<SettingBean> settings) {
        this.context = context;
        this.frontBeans = frontBeans;
        this.behindBeans = behindBeans;
        this.settings = settings;
    }

    @Override
    public int getCount() {
        // One header row, then settings.size() settings rows, then frontBeans.size() type-three
        // rows; with 3 settings and 2 front beans this gives 6 rows, positions 0 to 5.
        return frontBeans.size() + 1 + settings.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a bean, so callers get no row data from here.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回当前布局的int值
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 to settings.size() are settings rows, and every later
        // position is type three; with 3 settings, position 3 gives TYPE_TWO and 4 gives
        // TYPE_THREE.
        if (position == 0) {
            return TYPE_ONE;
        } else if (position > 0 && position <= settings.size()) {
            return TYPE_TWO;
        } else {
            return TYPE_THREE;
        }
    }

    /**
     * 当前布局类型的总数
     */
    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE_ constants, so the ListView recycles each layout separately
        // and hands back a convertView of the same layout, which keeps the tag casts below valid.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        int viewType = getItemViewType(position);
        //第一个条目
        if (viewType == TYPE_ONE) {
            ViewHolderOne holder;
            // A new row is inflated once and its holder stored as its tag; a reused row's tag
            // already holds a holder of this type.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.setting_item_one,viewGroup,false);
                holder = new ViewHolderOne(convertView);
                convertView.setTag(holder);
            }else {//复用
                holder = (ViewHolderOne) convertView.getTag();
            }
            // position is always 0 here, so the header shows frontBeans' first entry and
            // frontBeans must not be empty.
            holder.mIv.setImageResource(frontBeans.get(position).getImg());
            holder.mTv.setText(frontBeans.get(position).getFrontBehind());
        } else if (viewType == TYPE_TWO) {
            //第二组条目
            ViewHolderTwo holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.setting_item_two,viewGroup,false);
                holder = new ViewHolderTwo(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolderTwo) convertView.getTag();
            }
            // Shifted by one because the header takes position 0; position 1 reads settings entry
            // 0.
            holder.mTvFront.setText(settings.get(position-1).getFront());
            holder.mTvBehind.setText(settings.get(position-1).getBehind());
        } else if (viewType == TYPE_THREE) {
            //第三组条目
            final ViewHolderThree holder;
            // holder is final so the click listener below can capture it; each bind sets a fresh
            // listener, which replaces the one left on a reused row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.setting_item_three,viewGroup,false);
                holder = new ViewHolderThree(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolderThree) convertView.getTag();
            }
            // Needs behindBeans to hold at least two entries. Entry 0 labels the first row and
            // entry 1 the second.
            holder.mTvFrontOne.setText(behindBeans.get(0).getBehindFront());
            holder.mTvFrontTwo.setText(behindBeans.get(1).getBehindFront());
            holder.mTvBehindOne.setText(behindBeans.get(0).getBehindBehind());
            holder.mTvBehindTwo.setText(behindBeans.get(1).getBehindBehind());
            //第三组第一个条目的点击事件:清理缓存
            holder.mRlOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cache is cleared on a worker thread, which then shows the size it left.
                    new Thread(new ClearCacheTask(holder.mTvBehindOne)).start();
                }
            });
        }
        return convertView;
    }

    /**
     * Clears the cache off the UI thread, then shows the reread size in the given view and a
     * toast only if it starts with "0". Any exception ends the task without a message.
     */
    class ClearCacheTask implements Runnable{
        /**
         * The view is held directly, so the size text goes to whichever row uses this TextView
         * when the posted Runnable runs.
         */
        private final TextView sizeView;

        ClearCacheTask(TextView sizeView) {
            this.sizeView = sizeView;
        }

        @Override
        public void run() {
            try {
                CacheUtils.clearCache();
                Thread.sleep(800);//重新获取一下缓存的值
                final String size = CacheUtils.getCacheSize();
                //重新获取缓存大小
                AppUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread through the posted Runnable, because views may
                        // only be changed there.
                        sizeView.setText(size);
                    }
                });
                if(size.startsWith("0")){
                    AppUtils.showToast("缓存清理成功", Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Header holder; ButterKnife.bind fills mIv and mTv from the inflated setting_item_one view.
     */
    static class ViewHolderOne {
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.tv)
        TextView mTv;

        ViewHolderOne(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderTwo {
        @BindView(R.id.tv_front)
        TextView mTvFront;
        @BindView(R.id.tv_behind)
        TextView mTvBehind;

        ViewHolderTwo(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type-three rows: two label pairs plus the two containers, of which getView gives
     * only mRlOne a click listener.
     */
    static class ViewHolderThree {
        @BindView(R.id.tv_front_one)
        TextView mTvFrontOne;
        @BindView(R.id.tv_behind_one)
        TextView mTvBehindOne;
        @BindView(R.id.tv_front_two)
        TextView mTvFrontTwo;
        @BindView(R.id.tv_behind_two)
        TextView mTvBehindTwo;
        @BindView(R.id.rl_one)
        RelativeLayout mRlOne;
        @BindView(R.id.rl_two)
        RelativeLayout mRlTwo;

        ViewHolderThree(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
