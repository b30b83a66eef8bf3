/* Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: the app
 * only inflates it and hands it to its image loader, so it is a plain image view (no pinch zoom). */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An AppCompatImageView under the PhotoView name. */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
