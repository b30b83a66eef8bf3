/*
 * Feeds a RecyclerView of articles mixed with ad rows, TinTaiTro entries and a loading row, and
 * triggers paging as the user nears the end. getItemViewType maps each entry to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * holder from the same entry. A scroll listener asks the OnLoadMoreListener for more items, then
 * blocks further requests until setLoaded is called.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.MyApplication;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.ad.AdManager;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.OnLoadMoreListener;
import com.fenrilor.docbao24h.util.ThemeManager;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter {
  /**
   * AdManager's ad type values are returned as view types unchanged, so these constants must
   * differ from them for onCreateViewHolder to pick the right layout.
   */
  private final int VIEW_ITEM_FIRST = 69;
  private final int VIEW_ITEM = 1;
  private final int VIEW_ITEM_LARGE = 3;
  private final int VIEW_PROG = 0;
  private final int VIEW_TIN_TAI_TRO = 7;

  // The minimum amount of items to have below your current scroll position
  // before loading more.
  private int visibleThreshold = 5;
  private int lastVisibleItem, totalItemCount;
  /**
   * True from the moment a load is requested until the caller calls setLoaded, so one burst of
   * scrolling fires only one request.
   */
  private boolean loading;
  private OnLoadMoreListener onLoadMoreListener;

  private List<Article> mDataset;

  private MyApplication myApplication;
  private final Activity context;
  private final LayoutInflater inflater;
  private boolean isPersonalNews;
  private boolean isVideoFragment;
  private Website website;
  private boolean showCategory;

  public RecyclerViewAdapter(Activity context, List<Article> myDataset, RecyclerView view,
                             final boolean isVideoFragment, Website website,
                             final boolean showCategory) {
    this.mDataset = myDataset;
    this.context = context;
    this.myApplication = (MyApplication) context.getApplication();
    inflater = LayoutInflater.from(context);
    this.isVideoFragment = isVideoFragment;
    this.website = website;
    this.showCategory = showCategory;

    // Paging works only when the RecyclerView already has a LinearLayoutManager at construction.
    // Otherwise no scroll listener is added and onLoadMore is never called.
    if (view.getLayoutManager() instanceof LinearLayoutManager) {
      final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();

      view.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          totalItemCount = linearLayoutManager.getItemCount();
          lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

          // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds and a load
          // starts; at position 14, 20 <= 19 fails.
          if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (onLoadMoreListener != null) {
              onLoadMoreListener.onLoadMore();
            }
            loading = true;
          }
        }
      });
    }
  }

  public void setIsPersonalNews() {
    this.isPersonalNews = true;
  }

  public void setLoaded() {
    loading = false;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
    this.onLoadMoreListener = onLoadMoreListener;
  }

  @Override
  public int getItemViewType(int position) {
    // The checks run in order: null entry, ad type, TinTaiTro entry, large layout flag, position
    // zero. For example, position 0 with IsLayoutLarge on outside the video list yields
    // VIEW_ITEM_LARGE, not VIEW_ITEM_FIRST.
    if (mDataset.get(position) == null) {
      return VIEW_PROG;
    } else if (mDataset.get(position).getAdType() == AdManager.AD_TYPE_FACEBOOK
            || mDataset.get(position).getAdType() == AdManager.AD_TYPE_ADMOB
            || mDataset.get(position).getAdType() == AdManager.AD_TYPE_SYSTEM) {
      return mDataset.get(position).getAdType();
    } else if (mDataset.get(position).getTinTaiTro() != null) {
      return VIEW_TIN_TAI_TRO;
    } else if (myApplication.IsLayoutLarge && !isVideoFragment) {
      return VIEW_ITEM_LARGE;
    } else if (position == 0 && !isVideoFragment) {
      return VIEW_ITEM_FIRST;
    } else {
      return VIEW_ITEM;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    if (viewType == AdManager.AD_TYPE_FACEBOOK) {
      View view = inflater.inflate(R.layout.ad_unit_facebook, parent, false);
      holder = new FacebookAdHolder(view);
    } else if (viewType == AdManager.AD_TYPE_ADMOB) {
      View view = inflater.inflate(R.layout.ad_unit_admob, parent, false);
      holder = new AdmobAdHolder(view);
    } else if (viewType == AdManager.AD_TYPE_SYSTEM) {
      View view = inflater.inflate(R.layout.ad_unit_system, parent, false);
      holder = new SystemAdHolder(view);
    } else if (viewType == VIEW_TIN_TAI_TRO) {
      View view = inflater.inflate(R.layout.list_item_article_tai_tro, parent, false);
      holder = new TinTaiTroViewHolder(view);
    } else if (viewType == VIEW_ITEM) {
      int layout = R.layout.list_item_article;
      // In the video list, getItemViewType never returns the large or first types, so plain items
      // there use this video row layout.
      if (isVideoFragment) {
        layout = R.layout.list_item_article_video;
      }
      View view = inflater.inflate(layout, parent, false);
      holder = new ArticleViewHolder(view);
    } else if (viewType == VIEW_ITEM_LARGE) {
      View view = inflater.inflate(R.layout.list_item_article_large, parent, false);
      holder = new ArticleViewHolder(view);
    } else if (viewType == VIEW_ITEM_FIRST) {
      View view = inflater.inflate(R.layout.list_item_first_article, parent, false);
      holder = new ArticleViewHolder(view);
    } else {
      // VIEW_PROG and any unmatched type fall through to the progress row.
      View view = inflater.inflate(R.layout.progressbar, parent, false);
      holder = new ProgressViewHolder(view);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // item is null for progress rows and only the branches that need it read it. The TinTaiTro
    // branch relies on getItemViewType having seen a non-null getTinTaiTro().
    final Article item = mDataset.get(position);
    if (holder instanceof FacebookAdHolder) {
      ((FacebookAdHolder) holder).bindView(context, item, this);
    } else if (holder instanceof AdmobAdHolder) {
      ((AdmobAdHolder) holder).bindView(context, item, this);
    } else if (holder instanceof SystemAdHolder) {
      ((SystemAdHolder) holder).bindView(context, item);
    } else if (holder instanceof TinTaiTroViewHolder) {
      ((TinTaiTroViewHolder) holder).bindView(context, item.getTinTaiTro(), "tintrangchu");
    } else if (holder instanceof ArticleViewHolder) {
      ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
      // isLarge is true for every row in the video list and for every row when IsLayoutLarge is
      // on. Otherwise it is true only for position 0, which gets the first-article layout.
      boolean isLarge = isVideoFragment || myApplication.IsLayoutLarge || position == 0;
      articleViewHolder.bindView(context, item, isLarge, website, showCategory, isPersonalNews);
      if (isVideoFragment) {
        ThemeManager.updateBackground(articleViewHolder.mRootLayout);
      }
    } else {
      ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }
  }

  // Return the size of your dataset (invoked by the layout manager)
  @Override
  public int getItemCount() {
    return mDataset.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so an item's id changes whenever entries are inserted or removed before
    // it.
    return position;
  }

  /**
   * Holds the indeterminate progress bar shown for a null entry while more items load.
   */
  public class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public ProgressViewHolder(View view) {
      super(view);
      progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
    }
  }

}
