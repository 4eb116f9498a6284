/*
 * Shows a table of contents as a parallax list whose rows alternate between a wider and a narrower
 * grid row of article cards. initAdapter builds the adapter over the list that
 * getArticlesWithoutFirstThree returns, keeps the full list for click handling, and installs the
 * adapter on the list view. Headers are added as plain or parallax headers, depending on whether
 * they are braided. The adapter maps each pair of rows to one group of articles: three on phones
 * (two cards, then one) and five on tablets (three, then two). For each slot it binds the title,
 * summary, channel, image, click action and lock icon, and it leaves slots past the end of the
 * data, or holding null, invisible.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;

import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.TextSizeCalculator;
import me.dwnld.view.AutoLoadTextView;

/**
 * implements mixed view TOC
 */
public class MixedGridView extends BaseTocView<ParallaxListView> {

    public MixedGridView( ParallaxListView view ) {
        super( view );
    }

    @Override
    public BaseTableOfContentAdapter initAdapter( Context context, ArrayList<Article> articles ) {
        // The adapter gets two lists: the data it pages through by row position, and the full
        // list, which the click handlers search with indexOf to open the reader at the tapped
        // article.
        BaseTableOfContentAdapter result = new AdapterMixedGrid( getArticlesWithoutFirstThree( articles ), context, mainView,
                                                                 articles );
        mainView.setAdapter( result );
        return result;
    }

    @Override
    public void setHeaderView( View headerView, boolean isBraidedHeader ) {
        super.setHeaderView( headerView, isBraidedHeader );
        // A braided header goes in as an ordinary list header; any other header becomes the list's
        // parallax header.
        if ( isBraidedHeader ) {
            mainView.addHeaderView( headerView );
        } else {
            mainView.addParallaxedHeaderView( headerView );
        }
    }

    @Override
    public void removeHeaderView( View headerView ) {
        super.removeHeaderView( headerView );
        mainView.removeHeaderView( headerView );
    }

    @Override
    public Type getType() {
        return Type.ParallaxHeader;
    }

    /**
     * Positions in this adapter are rows, not articles. Each row reads its articles from mData at
     * an offset derived from the position.
     */
    public class AdapterMixedGrid extends BaseTableOfContentAdapter {

        /**
         * Even positions use TYPE_THREE and odd positions use TYPE_TWO. The values are 0 and 1
         * because ListView needs view types from zero up to getViewTypeCount minus one.
         */
        private static final int TYPE_TWO   = 0,
                                 TYPE_THREE = 1;
        /**
         * These colours are read once, when the adapter is built, so a later style change shows
         * only on a new adapter.
         */
        private int   backGroundColor = StyleInfo.getBGColor(),
                      textColor       = StyleInfo.getTextColor();
        /**
         * Read from the isTablet boolean resource. It picks the layouts, the group size (5 or 3)
         * and the image ratio.
         */
        boolean isTablet;

        public AdapterMixedGrid( ArrayList<Article> data, Context context, AbsListView mainList, ArrayList<Article> allArticles ) {
            super( context, -1, data, mainList, true, allArticles );

            isTablet = context.getResources().getBoolean( R.bool.isTablet );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            View v = convertView;
            // Image height as a fraction of the list width: 0.33 on tablets, 0.5 on phones.
            double coEff = isTablet ? 0.33 : 0.5;
            // Each pair of rows uses up one group, so the group index is position / 2. On a
            // tablet, positions 2 and 3 both give offset 1 * 5 = 5, and row 2 shows articles 5, 6
            // and 7.
            final int offset = position / 2 * (isTablet ? 5 : 3);
            // offset2 skips the articles the wider row of the group already shows. On a tablet,
            // row 3 gets 5 + 3 = 8 and shows articles 8 and 9; on a phone, row 1 gets 0 + 2 = 2
            // after row 0 showed articles 0 and 1.
            final int offset2 = offset + (isTablet ? 3 : 2);
            // The list only hands back a convertView from a row of the same type, so the tag cast
            // in each case matches the holder created there.
            int type = getItemViewType( position );
            switch ( type ) {
                case TYPE_TWO: {

                    ItemHolderTwo itemHolderTwo;

                    // Inflation and holder setup happen only when there is no recycled view; later
                    // calls reuse the holder stored in the tag.
                    if ( v == null ) {
                        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
                        // Tablets show two cards in this row; phones show one full-width card.
                        if ( isTablet ) {
                            v = inflater.inflate( R.layout.item_toc_mixed_grid_two, parent, false );
                        } else {
                            v = inflater.inflate( R.layout.item_card_toc_layout, parent, false );
                        }
                        itemHolderTwo = new ItemHolderTwo( v );
                        // The second slot exists only in the tablet layout, so its views and lock
                        // icon are looked up by id here rather than bound for both layouts.
                        if ( isTablet ) {
                            itemHolderTwo.root2 = v.findViewById( R.id.ll_root2 );
                            itemHolderTwo.tvName2 = (AutoLoadTextView) v.findViewById( R.id.tv_title2 );
                            itemHolderTwo.tvChannel2 = (AutoLoadTextView) v.findViewById( R.id.tv_channel2 );
                            itemHolderTwo.tvSummary2 = (AutoLoadTextView) v.findViewById( R.id.tv_summary2 );
                            itemHolderTwo.ivImage2 = (ImageView) v.findViewById( R.id.iv_image2 );
                            itemHolderTwo.lockArticleAdditional = (ImageView) v.findViewById( R.id.article_lock_additional );
                            itemHolderTwo.drawArticleLock( itemHolderTwo.lockArticleAdditional );
                        }

                        // The holder is stored on the row view's tag, which is how the else branch
                        // gets it back when the view is recycled.
                        v.setTag( itemHolderTwo );
                    } else {
                        itemHolderTwo = (ItemHolderTwo) v.getTag();
                    }


                    // If offset2 is at or past the end, the group has no article for this row. The
                    // slot is hidden with INVISIBLE, not GONE, so it keeps its space in the
                    // layout.
                    if ( mData.size() <= offset2 ) {
                        itemHolderTwo.root1.setVisibility( View.INVISIBLE );
                    } else {
                        final Article articleTwo1 = mData.get( offset2 );
                        // If tvName1 is null, the break leaves the switch, which also skips the
                        // tablet's second slot, and the row view is returned as it stands.
                        if ( null != itemHolderTwo.tvName1 ) {
                            itemHolderTwo.root1.setVisibility( View.VISIBLE );
                            itemHolderTwo.root1.setBackgroundColor( backGroundColor );
                            itemHolderTwo.tvName1.setText( articleTwo1.getTitle() );
                            itemHolderTwo.tvName1.setTextColor( textColor );
                            setHeadlineParameters( itemHolderTwo.tvName1 );
                            itemHolderTwo.tvSummary1.setText( articleTwo1.getSummary() );
                            setBodyParameters( itemHolderTwo.tvSummary1 );
                            itemHolderTwo.tvChannel1.setText( ChannelManager.getInstance().getChannelTitleFromArticle( articleTwo1 ) );
                            itemHolderTwo.tvChannel1.setTextSize( TypedValue.COMPLEX_UNIT_SP,
                                                                  TextSizeCalculator.getArticleAuthorTextSize( Gateway.content().styleInfoGet() ) );
                            // The height is reset on every bind from the parent's current width,
                            // e.g. 0.5 * 1080 = 540 px; the int cast drops any fraction.
                            itemHolderTwo.ivImage1.getLayoutParams().height = (int) (parent.getWidth() * coEff);
                            ImageLoader.getInstance().displayImage( articleTwo1.getImageUrl(), itemHolderTwo.ivImage1 );
                            // The listener is replaced on every bind, so a recycled row opens the
                            // article it now shows. The click opens the reader at that article's
                            // first equals match in the full list and passes a copy of that list.
                            itemHolderTwo.root1.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick( View v ) {
                                    ((ActivityMain) getContext()).startArticlesFragment( allArticles.indexOf( articleTwo1 ),
                                                                                         new ArrayList<>( allArticles ) );
                                }
                            } );

                            // Premium-channel articles show the lock on this slot's icon. Other
                            // articles hide it with GONE, which also removes a lock left over from
                            // the row's previous article.
                            if ( ChannelManager.getInstance().isArticleFromPremiumChannel( articleTwo1 ) ) {
                                itemHolderTwo.forceDrawArticleLock( itemHolderTwo.articleLock );
                            } else {
                                itemHolderTwo.articleLock.setVisibility( View.GONE );
                            }
                        } else {
                            break;
                        }
                    }

                    if ( isTablet ) {

                        // If offset2 + 1 is past the end, get throws and the catch hides the slot;
                        // any other exception while binding the slot hides it the same way. With
                        // 14 tablet articles, row 5 has offset2 13, so article 13 fills slot one
                        // and index 14 ends up here.
                        try {
                            final Article articleTwo2 = mData.get( offset2 + 1 );
                            // A null entry in mData hides the slot instead of being bound.
                            if ( articleTwo2 == null ) {
                                itemHolderTwo.root2.setVisibility( View.INVISIBLE );
                            } else {
                                itemHolderTwo.root2.setVisibility( View.VISIBLE );
                                itemHolderTwo.root2.setBackgroundColor( backGroundColor );
                                itemHolderTwo.tvName2.setText( articleTwo2.getTitle() );
                                itemHolderTwo.tvName2.setTextColor( textColor );
                                setHeadlineParameters( itemHolderTwo.tvName2 );
                                itemHolderTwo.tvSummary2.setText( articleTwo2.getSummary() );
                                setBodyParameters( itemHolderTwo.tvSummary2 );
                                itemHolderTwo.tvChannel2.setText( ChannelManager.getInstance().getChannelTitleFromArticle( articleTwo2 ) );
                                itemHolderTwo.tvChannel2.setTextSize( TypedValue.COMPLEX_UNIT_SP,
                                                                      TextSizeCalculator.getArticleAuthorTextSize( Gateway.content().styleInfoGet() ) );
                                itemHolderTwo.ivImage2.getLayoutParams().height = (int) (parent.getWidth() * coEff);
                                ImageLoader.getInstance().displayImage( articleTwo2.getImageUrl(), itemHolderTwo.ivImage2 );
                                itemHolderTwo.root2.setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick( View v ) {
                                        ((ActivityMain) getContext()).startArticlesFragment( allArticles.indexOf( articleTwo2 ),
                                                                                             new ArrayList<>( allArticles ) );
                                    }
                                } );

                                // The second slot has its own lock icon, lockArticleAdditional,
                                // found by id along with the other tablet-only views.
                                if ( ChannelManager.getInstance().isArticleFromPremiumChannel( articleTwo2 ) ) {
                                    itemHolderTwo.forceDrawArticleLock( itemHolderTwo.lockArticleAdditional );
                                } else {
                                    itemHolderTwo.lockArticleAdditional.setVisibility( View.GONE );
                                }
                            }
                        } catch ( Exception e ) {
                            itemHolderTwo.root2.setVisibility( View.INVISIBLE );
                        }
                    }
                    break;
                }
                case TYPE_THREE: {

                    ItemHolderThree itemHolderThree;

                    // Tablets use the three-card layout. Phones reuse the two-card layout, so an
                    // even row on a phone shows two articles.
                    if ( v == null ) {
                        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
                        if ( isTablet ) {
                            v = inflater.inflate( R.layout.item_toc_mixed_grid_three, parent, false );
                        } else {
                            v = inflater.inflate( R.layout.item_toc_mixed_grid_two, parent, false );
                        }
                        itemHolderThree = new ItemHolderThree( v );
                        // The second slot's lock is present in both layouts, so it is looked up
                        // before the tablet-only third slot.
                        itemHolderThree.lockArticleAdditional = (ImageView) v.findViewById( R.id.article_lock_additional );
                        itemHolderThree.drawArticleLock( itemHolderThree.lockArticleAdditional );
                        if ( isTablet ) {
                            itemHolderThree.root3 = v.findViewById( R.id.ll_root3 );
                            itemHolderThree.tvName3 = (AutoLoadTextView) v.findViewById( R.id.tv_title3 );
                            itemHolderThree.tvChannel3 = (AutoLoadTextView) v.findViewById( R.id.tv_channel3 );
                            itemHolderThree.tvSummary3 = (AutoLoadTextView) v.findViewById( R.id.tv_summary3 );
                            itemHolderThree.ivImage3 = (ImageView) v.findViewById( R.id.iv_image3 );
                            itemHolderThree.lockArticleAdditionalOne = (ImageView) v.findViewById( R.id.article_lock_additional_one );
                            itemHolderThree.drawArticleLock( itemHolderThree.lockArticleAdditionalOne );
                        }

                        v.setTag( itemHolderThree );
                    } else {
                        itemHolderThree = (ItemHolderThree) v.getTag();
                    }

                    // This read has no range guard. getCount produces an even row for group k only
                    // when k * group size is below mData.size(): for example, 7 phone articles
                    // give rows 0 to 4, and row 4 reads index 6.
                    final Article article1 = mData.get( offset );

                    if ( article1 == null ) {
                        itemHolderThree.root1.setVisibility( View.INVISIBLE );
                    } else {
                        // As in the narrow row, a null tvName1 breaks out of the switch and skips
                        // slots two and three.
                        if ( null != itemHolderThree.tvName1 ) {
                            itemHolderThree.root1.setVisibility( View.VISIBLE );
                            itemHolderThree.root1.setBackgroundColor( backGroundColor );
                            itemHolderThree.tvName1.setText( article1.getTitle() );
                            itemHolderThree.tvName1.setTextColor( textColor );
                            setHeadlineParameters( itemHolderThree.tvName1 );
                            itemHolderThree.tvSummary1.setText( article1.getSummary() );
                            setBodyParameters( itemHolderThree.tvSummary1 );
                            itemHolderThree.tvChannel1.setText( ChannelManager.getInstance().getChannelTitleFromArticle( article1 ) );
                            itemHolderThree.tvChannel1.setTextSize( TypedValue.COMPLEX_UNIT_SP,
                                                                    TextSizeCalculator.getArticleAuthorTextSize( Gateway.content().styleInfoGet() ) );
                            itemHolderThree.ivImage1.getLayoutParams().height = (int) (parent.getWidth() * coEff);
                            ImageLoader.getInstance().displayImage( article1.getImageUrl(), itemHolderThree.ivImage1 );
                            itemHolderThree.root1.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick( View v ) {
                                    ((ActivityMain) getContext()).startArticlesFragment( allArticles.indexOf( article1 ),
                                                                                         new ArrayList<>( allArticles ) );
                                }
                            } );
                            if ( ChannelManager.getInstance().isArticleFromPremiumChannel( article1 ) ) {
                                itemHolderThree.forceDrawArticleLock( itemHolderThree.articleLock );
                            } else {
                                itemHolderThree.articleLock.setVisibility( View.GONE );
                            }
                        } else {
                            break;
                        }
                    }

                    // With 7 phone articles, row 4 asks for index 7 here; get throws and the catch
                    // hides the second slot.
                    try {
                        final Article article2 = mData.get( offset + 1 );
                        if ( article2 == null ) {
                            itemHolderThree.root2.setVisibility( View.INVISIBLE );
                        } else {
                            itemHolderThree.root2.setVisibility( View.VISIBLE );
                            itemHolderThree.root2.setBackgroundColor( backGroundColor );
                            itemHolderThree.tvName2.setText( article2.getTitle() );
                            itemHolderThree.tvName2.setTextColor( textColor );
                            setHeadlineParameters( itemHolderThree.tvName2 );
                            itemHolderThree.tvSummary2.setText( article2.getSummary() );
                            setBodyParameters( itemHolderThree.tvSummary2 );
                            itemHolderThree.tvChannel2.setText( ChannelManager.getInstance().getChannelTitleFromArticle( article2 ) );
                            itemHolderThree.tvChannel2.setTextSize( TypedValue.COMPLEX_UNIT_SP,
                                                                    TextSizeCalculator.getArticleAuthorTextSize( Gateway.content().styleInfoGet() ) );
                            itemHolderThree.ivImage2.getLayoutParams().height = (int) (parent.getWidth() * coEff);
                            ImageLoader.getInstance().displayImage( article2.getImageUrl(), itemHolderThree.ivImage2 );
                            itemHolderThree.root2.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick( View v ) {
                                    ((ActivityMain) getContext()).startArticlesFragment( allArticles.indexOf( article2 ),
                                                                                         new ArrayList<>( allArticles ) );
                                }
                            } );

                            if ( ChannelManager.getInstance().isArticleFromPremiumChannel( article2 ) ) {
                                itemHolderThree.forceDrawArticleLock( itemHolderThree.lockArticleAdditional );
                            } else {
                                itemHolderThree.lockArticleAdditional.setVisibility( View.GONE );
                            }
                        }
                    } catch ( Exception e ) {
                        itemHolderThree.root2.setVisibility( View.INVISIBLE );
                    }

                    // Only the tablet layout has a third slot, read at offset + 2. With 12 tablet
                    // articles there are 5 rows, and row 4 requests indexes 10, 11 and 12, so only
                    // the third slot is hidden.
                    if ( isTablet ) {

                        try {
                            final Article article3 = mData.get( offset + 2 );
                            if ( article3 == null ) {
                                itemHolderThree.root3.setVisibility( View.INVISIBLE );
                            } else {
                                itemHolderThree.root3.setVisibility( View.VISIBLE );
                                itemHolderThree.root3.setBackgroundColor( backGroundColor );
                                itemHolderThree.tvName3.setText( article3.getTitle() );
                                itemHolderThree.tvName3.setTextColor( textColor );
                                setHeadlineParameters( itemHolderThree.tvName3 );
                                itemHolderThree.tvSummary3.setText( article3.getSummary() );
                                setBodyParameters( itemHolderThree.tvSummary3 );
                                itemHolderThree.tvChannel3.setText( ChannelManager.getInstance().getChannelTitleFromArticle( article3 ) );
                                itemHolderThree.tvChannel3.setTextSize( TypedValue.COMPLEX_UNIT_SP,
                                                                        TextSizeCalculator.getArticleAuthorTextSize( Gateway.content().styleInfoGet() ) );
                                itemHolderThree.ivImage3.getLayoutParams().height = (int) (parent.getWidth() * coEff);
                                ImageLoader.getInstance().displayImage( article3.getImageUrl(), itemHolderThree.ivImage3 );
                                itemHolderThree.root3.setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick( View v ) {
                                        ((ActivityMain) getContext()).startArticlesFragment( allArticles.indexOf( article3 ),
                                                                                             new ArrayList<>( allArticles ) );
                                    }
                                } );

                                // The third slot's lock is lockArticleAdditionalOne, which is
                                // found only on tablets.
                                if ( ChannelManager.getInstance().isArticleFromPremiumChannel( article3 ) ) {
                                    itemHolderThree.forceDrawArticleLock( itemHolderThree.lockArticleAdditionalOne );
                                } else {
                                    itemHolderThree.lockArticleAdditionalOne.setVisibility( View.GONE );
                                }
                            }
                        } catch ( Exception e ) {
                            itemHolderThree.root3.setVisibility( View.INVISIBLE );
                        }
                    }
                    break;
                }

            }
            return v;
        }

        /**
         * Alternates by parity: an even row starts each group with the wider row, and the odd row
         * after it finishes the group.
         */
        @Override
        public int getItemViewType( int position ) {
            if ( position % 2 == 0 ) {
                return TYPE_THREE;
            }
            return TYPE_TWO;
        }

        /**
         * Must match the two type constants so the list keeps a separate recycling pool for each
         * row type.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Two rows for each full group, plus rows for the leftover articles. A remainder that fits
         * in the first row (up to 3 on tablets, 2 on phones) needs one row, and a larger remainder
         * needs two. On a phone the remainder is at most 2, so it never needs a second row. With
         * 14 tablet articles, 14 / 5 = 2 groups give 4 rows and the remainder of 4 adds 2, making
         * 6.
         */
        @Override
        public int getCount() {
            int mod = mData.size() % (isTablet ? 5 : 3);
            int addition = (mod > (isTablet ? 3 : 2)) ? 2 : (mod > 0 ? 1 : 0);
            return mData.size() / (isTablet ? 5 : 3) * 2 + addition;
        }

        class ItemHolderTwo extends BaseTocView<ParallaxListView>.BaseLockHolder {

            @Bind(R.id.tv_title1) AutoLoadTextView tvName1;
            AutoLoadTextView tvName2;
            @Bind(R.id.tv_summary1) AutoLoadTextView tvSummary1;
            AutoLoadTextView tvSummary2;
            @Bind(R.id.ll_root1) View           root1;
            View           root2;
            @Bind(R.id.tv_channel1) AutoLoadTextView tvChannel1;
            AutoLoadTextView tvChannel2;
            @Bind(R.id.iv_image1) ImageView ivImage1;
            ImageView ivImage2;
            ImageView lockArticleAdditional;

            public ItemHolderTwo( View view ) {
                super( view );
            }
        }

        /**
         * Holder for the even row. Slots one and two are bound by id for both layouts, and
         * lockArticleAdditional, the second slot's lock, is looked up on every device. Slot three
         * and its lockArticleAdditionalOne are set by getView only on tablets.
         */
        class ItemHolderThree extends BaseTocView<ParallaxListView>.BaseLockHolder {

            @Bind(R.id.tv_title1) AutoLoadTextView tvName1;
            @Bind(R.id.tv_title2) AutoLoadTextView tvName2;
            AutoLoadTextView tvName3;
            @Bind(R.id.tv_summary1) AutoLoadTextView tvSummary1;
            @Bind(R.id.tv_summary2) AutoLoadTextView tvSummary2;
            AutoLoadTextView tvSummary3;
            @Bind(R.id.ll_root1) View           root1;
            @Bind(R.id.ll_root2) View           root2;
            View           root3;
            @Bind(R.id.tv_channel1) AutoLoadTextView tvChannel1;
            @Bind(R.id.tv_channel2) AutoLoadTextView tvChannel2;
            AutoLoadTextView tvChannel3;
            @Bind(R.id.iv_image1) ImageView ivImage1;
            @Bind(R.id.iv_image2) ImageView ivImage2;
            ImageView ivImage3;
            ImageView lockArticleAdditional;
            ImageView lockArticleAdditionalOne;

            public ItemHolderThree( View view ) {
                super( view );
            }
        }

    }
}
