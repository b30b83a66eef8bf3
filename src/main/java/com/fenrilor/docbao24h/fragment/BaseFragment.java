package com.fenrilor.docbao24h.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenrilor.docbao24h.BaseActivity;
import com.fenrilor.docbao24h.MyApplication;
import com.fenrilor.docbao24h.model.OnNewDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments. mActivity and mApp are set on attach, before onCreateView; the
 * hooks the pagers and MainActivity call do nothing unless a page overrides them. The title is
 * the page's tab text. Like BaseActivity, a fragment is registered with EventBus while started.
 */
public class BaseFragment extends Fragment {

    protected View mRootView;
    protected BaseActivity mActivity;
    protected MyApplication mApp;

    private String mTitle;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
        mApp = (MyApplication) context.getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every fragment has at least this subscriber method, so registering one never fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnNewDataEvent event) {
    }

    public void loadData() {
    }

    public void updateThemeColor() {
    }

    public void scrollToTop() {
    }

    public void notifyLayoutChanged() {
    }

    public void checkAndLoadNewData() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
