package com.fenrilor.docbao24h.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

/**
 * A page whose content layout (getViewStubLayoutResource) sits in a ViewStub and is inflated only
 * when the page is visible to the user (its pager's current page, or at once outside a pager).
 * onCreateViewAfterViewStubInflated then gets the inflated content; until then the page is an
 * empty frame.
 */
public abstract class BaseViewStubFragment extends BaseFragment {

    private ViewStub mViewStub;
    private boolean mHasInflated;
    private Bundle mSavedInstanceState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mViewStub = new ViewStub(inflater.getContext(), getViewStubLayoutResource());
        mViewStub.setLayoutInflater(inflater);
        frame.addView(mViewStub, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mSavedInstanceState = savedInstanceState;
        mHasInflated = false;
        if (getUserVisibleHint()) {
            inflateViewStub();
        }
        return frame;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            inflateViewStub();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewStub = null;
        mHasInflated = false;
    }

    private void inflateViewStub() {
        if (mViewStub == null || mHasInflated) {
            return;
        }
        mHasInflated = true;
        View inflated = mViewStub.inflate();
        onCreateViewAfterViewStubInflated(inflated, mSavedInstanceState);
    }

    protected abstract void onCreateViewAfterViewStubInflated(View rootView, Bundle savedInstanceState);

    protected abstract int getViewStubLayoutResource();
}
