/*
 * Sub-screen for choosing the article view style from a pager of previews. The selected page index
 * is saved as the article style type. When it differs from the stored one, a broadcast announces
 * the change. The pager opens on the stored style, so page index and style type must line up.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.adapters.customize.ArticleStylesAdapter;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.gateway.Gateway;

public class CustomizeArticleScreen extends CustomizeAnimatedScreen
{
    private final FragmentManager mFragmentManager;

    public CustomizeArticleScreen(Context context, FragmentManager fragmentManager)
    {
        super(context);
        mFragmentManager = fragmentManager;
    }

    @Override
    protected void init()
    {
        super.init();
        setTitle(mContext.getString(R.string.article));
        setIcon(R.drawable.ic_articles);

        ViewPager mViewPager = (ViewPager) mView.findViewById(R.id.vp_article_styles);
        ArticleStylesAdapter mAdapter = new ArticleStylesAdapter(mFragmentManager, mContext);

        mViewPager.setOffscreenPageLimit(2);
        CirclePageIndicator mPageIndicator = (CirclePageIndicator) mView.findViewById(R.id.indicator_article_styles);
        mPageIndicator.setFillColor(Color.GRAY);
        mPageIndicator.setStrokeColor(Color.GRAY);

        // The indicator becomes the pager's page listener in setViewPager and forwards page
        // changes, so the listener is attached to the indicator.
        mPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int i)
            {
                int oldStyle = Gateway.content().styleInfoGet().getArticleViewStyleType();
                // The style is saved on every selection, but the broadcast goes out only on
                // change. For example, stored 1 and page 2 selected saves 2 and broadcasts, while
                // reselecting 1 sends nothing. Analytics are logged either way.
                Gateway.content().styleInfoGet().setArticleViewStyle(i);

                if (oldStyle != i)
                {
                    Intent intent = new Intent("com.dwnld.me.customize.article.style");
                    App.getInstance().sendBroadcast(intent);
                }

                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });

        mViewPager.setAdapter(mAdapter);
        mPageIndicator.setViewPager(mViewPager);
        // Set after the adapter so the pager has pages to move to.
        mViewPager.setCurrentItem(Gateway.content().styleInfoGet().getArticleViewStyleType());
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_customize_article;
    }
}
