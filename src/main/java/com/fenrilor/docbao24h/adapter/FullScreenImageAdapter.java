/*
 * Supplies the pages of a ViewPager that shows an article's images full screen, one image and its
 * caption per page. instantiateItem inflates a page, loads the image at original size into a
 * zoomable PhotoView and adds the page to the container. The page view itself serves as the page
 * key, which isViewFromObject and destroyItem rely on.
 */
package com.fenrilor.docbao24h.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenrilor.docbao24h.FullScreenImageActivity;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.model.ImageInArticle;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class FullScreenImageAdapter extends PagerAdapter {

    private FullScreenImageActivity activity;
    private LayoutInflater inflater;
    private List<ImageInArticle> listImages;

    // constructor
    public FullScreenImageAdapter(FullScreenImageActivity activity,
                                  List<ImageInArticle> listImages) {
        this.activity = activity;
        this.listImages = listImages;
    }

    @Override
    public int getCount() {
        return this.listImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageInArticle image = listImages.get(position);

        // The inflater is looked up again for each page and kept in the field.
        inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.item_fullscreen_image, container,
                false);

        PhotoView imgDisplay = (PhotoView) viewLayout.findViewById(R.id.imgDisplay);
        TextView txtText = (TextView) viewLayout.findViewById(R.id.text);
        ImageLoader.loadImageOriginalSize(activity, image.getUrl(), imgDisplay);
        txtText.setText(image.getText());

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the page layout's root is a RelativeLayout; any other root makes this
        // throw ClassCastException.
        container.removeView((RelativeLayout) object);

    }
}
