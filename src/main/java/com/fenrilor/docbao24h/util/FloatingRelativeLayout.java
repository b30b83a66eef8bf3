package com.fenrilor.docbao24h.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A floating bar over a list (the "new articles" button). doShow slides it in, hide slides it out
 * past the nearer edge of its parent; once attached to a RecyclerView it slides out while the list
 * scrolls down and back in while it scrolls up. Whether it is shown at all stays with
 * setVisibility.
 */
public class FloatingRelativeLayout extends RelativeLayout {

    private static final int ANIMATION_DURATION = 200;
    private static final int SCROLL_THRESHOLD = 4;

    private boolean mShown = true;

    public FloatingRelativeLayout(Context context) {
        super(context);
    }

    public FloatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > SCROLL_THRESHOLD) {
                    hide();
                } else if (dy < -SCROLL_THRESHOLD) {
                    doShow();
                }
            }
        });
    }

    public void doShow() {
        if (mShown) {
            return;
        }
        mShown = true;
        animate().cancel();
        animate().translationY(0).setDuration(ANIMATION_DURATION).start();
    }

    public void hide() {
        if (!mShown) {
            return;
        }
        mShown = false;
        animate().cancel();
        animate().translationY(hiddenTranslationY()).setDuration(ANIMATION_DURATION).start();
    }

    /**
     * Out through the top when the bar sits in the upper half of its parent, else through the
     * bottom.
     */
    private float hiddenTranslationY() {
        int parentHeight = getParent() instanceof View ? ((View) getParent()).getHeight() : 0;
        if (getTop() + getHeight() / 2 < parentHeight / 2) {
            return -getBottom();
        }
        return parentHeight - getTop();
    }
}
