/*
 * Shows a list of articles as event rows in a RecyclerView. Each row is inflated from one layout
 * and its views are bound by ButterKnife in the ViewHolder. onBindViewHolder fills the title,
 * cover image, site name and post time from the Article at that position. Tapping a row hands the
 * article to Util.viewArticle, and theme colours are applied on every bind.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;

import java.util.List;

public class EventNewsAdapter extends RecyclerView.Adapter {

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_thumb)       ImageView mImageThumb;
    @BindView(R.id.layout_root)       View mRootLayout;
    @BindView(R.id.text_time)         TextView mTimeText;
    @BindView(R.id.text_title)        TextView mTitleText;
    @BindView(R.id.text_website)      TextView mWebsiteText;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * The list is held by reference, so changes the caller makes to it appear here, but rows are
   * redrawn only after the adapter is notified.
   */
  private List<Article> mDataset;

  private final Activity context;

  public EventNewsAdapter(Activity context, List<Article> myDataset) {
    mDataset = myDataset;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_article_event, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final Article item = mDataset.get(position);
    ViewHolder holder = (ViewHolder) viewHolder;

    // A null entry leaves the row's views as they are.
    if (item != null) {
      holder.mTitleText.setText(item.getTitle());
      ImageLoader.loadImage(context, item.getCoverUrl(), holder.mImageThumb);
      // Site names come from the shared website map keyed by site id. An unknown id shows the
      // fixed name.
      Website website = DataLoader.getWebsiteMap().get(item.getSiteId());
      if (website != null) {
        holder.mWebsiteText.setText(website.getName());
      } else {
        holder.mWebsiteText.setText("Báo Mới 24h");
      }
      holder.mTimeText.setText(Util.diffTime(item.getPosttime()));

      // The listener captures this bind's final item, so a recycled row opens the article it was
      // last bound to.
      holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Util.viewArticle(context, item, true, null, -1);
        }
      });

      // Background and text colours are set on every bind, so recycled rows pick up the theme that
      // is current when they come back on screen.
      ThemeManager.updateBackground(holder.mRootLayout);
      ThemeManager.updateTextColor(holder.mTimeText);
      ThemeManager.updateTextColor(holder.mTitleText);
      ThemeManager.updateTextColor(holder.mWebsiteText);
    }
  }

  @Override
  public int getItemCount() {
    return mDataset.size();
  }
}
