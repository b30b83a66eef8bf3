/*
 * Shows the news of one website. It reads a Website from the launching intent, shows its name and
 * icon, and hosts a TinTucFragment for that website in R.id.container. Theme colours are reapplied
 * on every resume, so a theme change made elsewhere shows up on return.
 */
package com.fenrilor.docbao24h;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.fragment.TinTucFragment;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;

public class NewsByWebsiteActivity extends com.fenrilor.docbao24h.BaseActivity {

    private Website mWebsite;

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.text_website)
    TextView mWebsiteText;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.icon_website)
    ImageView mWebsiteIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tin_tuc_theo_website);

        // Binding must follow setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);

        mWebsite = (Website) getIntent().getSerializableExtra("website");
        // An intent without a website closes the screen before initUI could dereference null.
        if (mWebsite == null) {
            finish();
            return;
        }

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateThemeColor();
    }

    /**
     * Reads the current theme from ThemeManager each time, so repeated calls always reflect the
     * latest setting.
     */
    private void updateThemeColor() {
        ThemeManager.updateBackground(mDivider);
        ThemeManager.updateBackground(mRootLayout);
        ThemeManager.updateBackground(mNavLayout);
        ThemeManager.updateTextColor(mWebsiteText);
        ThemeManager.updateImageButtonTint(mBackButton);
    }

    private void initUI() {
        mWebsiteText.setText(mWebsite.getName());

        TinTucFragment fragment = TinTucFragment.newInstance(mWebsite);
        ImageLoader.loadImageForce(this, mWebsite.getIconUrl(), mWebsiteIcon);

        // Using replace means that a recreated activity swaps any restored fragment for a new one
        // built from the intent's website.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @OnClick(R.id.button_back)
    void back() {
        // Routing through onBackPressed gives the on-screen button the same behaviour as the
        // system back action.
        onBackPressed();
    }
}
