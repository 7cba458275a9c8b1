/*
 * Base fragment that inflates its layout once and reuses it, binds ButterKnife views, registers
 * with the default EventBus and runs subclass setup hooks. onCreateView caches rootView, binds it,
 * calls onViewInit and detaches it from any former parent. onActivityCreated then calls
 * initArguments, initData and initListeners in that order. onDestroy unregisters from EventBus,
 * strips the view tree and unbinds ButterKnife.
 */
package com.pellezo.artifact.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pellezo.artifact.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;


    //初始化数据
    protected void initArguments() {

    }

    protected void initData(){

    }

    protected void initListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Later calls reuse the first inflated view, so widget state survives when a ViewPager
        // recreates this fragment's view.
        if(rootView == null) {
             rootView = inflater.inflate(layoutId, container, false);
        }

        // Fragment需要使用 ButterKnife 来初始化控件
        unbinder =  ButterKnife.bind(this, rootView);

        //初始化View
        onViewInit(rootView);


        // Fragment为避免重复创建 View, Fragment 可能从 ViewPager 移除后，重新显示时被重用
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Guarded because onCreateView can run several times per instance and EventBus throws when
        // an object is registered twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }


    protected void onViewInit(View view) {
    }

    protected abstract int getLayoutId();

    public void releaseView(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException,
        // so its children stay attached.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseView(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initArguments();
        initData();
        initListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        releaseView(rootView);
        if(unbinder != null) {
            unbinder.unbind();
            Log.i("BaseFragment", "onDestroy: 123");
        }

    }
}
