/*
 * Shows one flat RecyclerView list that mixes channel header rows with article rows. Tapping a
 * channel image either inserts that channel's articles right after it or removes them. Tapping an
 * article row finds its owning channel and reports the article's index in that channel's article
 * list to a callback. All rows live in the shared list mChannelsWithArticles, whose indexes are
 * adapter positions, so each insert or removal is paired with the matching notify call. One paging
 * scroll listener follows the expanded channel: expanding points it at that channel, collapsing
 * sets it to null, and each fetched page is spliced in after the channel's existing rows by
 * addNextPageArticles.
 */
package me.dwnld.toc.tocadapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.IChannelArticleInterface;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.BaseArticlesPagingScrollListener;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;
import me.dwnld.view.AutoLoadTextView;

public class ExpandableCategoriesTwoRecyclerAdapter extends RecyclerView.Adapter<ExpandableCategoriesTwoRecyclerAdapter.BaseExpandableTwoViewHolder> {

	private static final String TAG = Utils.createLogTag(ExpandableCategoriesTwoRecyclerAdapter.class);
	/**
	 * Length of each expand or collapse arrow rotation, passed to setDuration.
	 */
	private static final int ANIMATION_DURATION = 500;
	/**
	 * View-type codes from getItemViewType; onCreateViewHolder and onBindViewHolder branch on
	 * them, so the two must stay distinct.
	 */
	private static final int CHANNEL_VIEW = 153;

	private static final int ARTICLE_VIEW = 51;
	/**
	 * Display-order rows: each Channel is followed by its ArticleListObject rows while expanded
	 * and by the next Channel while collapsed. The constructor keeps the caller's list reference,
	 * so changes made outside need their own notify calls.
	 */
	ArrayList<IChannelArticleInterface> mChannelsWithArticles;
	private CategoriesTwoArticleClickCallback mCategoriesTwoArticleClickCallback;
	private final CustomPagingListener mCustomPagingListener;
	/**
	 * Added to the 18sp base headline size in setHeadlineParameters.
	 */
	private long mHeadlineFontSizeDelta;
	private int mHeadlineLineHeightDelta;
	/**
	 * Captured in onAttachedToRecyclerView; expandArticles scrolls with it, so it must be attached
	 * first.
	 */
	RecyclerView.LayoutManager mLayoutManager;

	/**
	 * Receives the clicked article's index within the channel's full article list, together with
	 * that list.
	 */
	public interface CategoriesTwoArticleClickCallback {
		void articlesClicked(int articlePosition, ArrayList<Article> list);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		mLayoutManager = recyclerView.getLayoutManager();
	}

	class BaseExpandableTwoViewHolder extends BaseLockRecyclerViewHolder {

		public BaseExpandableTwoViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	class ExpandableTwoChannelViewHolder extends BaseExpandableTwoViewHolder implements View.OnClickListener {
		@Bind(R.id.expandable_two_channel_image) ImageView channelImage;
		@Bind(R.id.expandable_two_btn_expand_articles) ImageView channelArticlesExpandButton;
		@Bind(R.id.expandable_two_channel_name) AutoLoadTextView channelName;
		Channel currentChannel;
		AnimationHelper.RotateAnim rotateAnimation;

		public ExpandableTwoChannelViewHolder(View itemView) {
			super(itemView);

			// Only the channel image toggles expansion; the rest of the header row has no click
			// listener here.
			channelImage.setOnClickListener(this);
		}

		public void setCurrentChannel(Channel currentChannel) {
			this.currentChannel = currentChannel;
		}

		@Override
		public void onClick(View v) {
			int currentChannelOrArticlePosition = mChannelsWithArticles.indexOf(currentChannel);
			/**
			 * The logic has 3 cases.
			 * 1) Expand articles for current channel ->
			 *      insert them into list and notifyAdapter accordingly
			 *  2) Collapse articles for current channel ->
			 *      remove them from list and notifyAdapter accordingly
			 *  3) Last channel and expand articles for current channel ->
			 *      same as case 1
			 */
			// check if we are expanding the Articles or closing them
			// case 1
			if (currentChannelOrArticlePosition < mChannelsWithArticles.size() - 1) {
				// The row after the channel tells the state: another Channel means collapsed, so
				// expand; an article row means expanded, so collapse.
				IChannelArticleInterface nextChannelOrArticleObject = mChannelsWithArticles.get(currentChannelOrArticlePosition + 1);
				if (nextChannelOrArticleObject instanceof Channel) {
					callExpandArticles(currentChannel, currentChannelOrArticlePosition);
				}
				// case 2
				else if (nextChannelOrArticleObject instanceof ArticleListObject) {
					// stop paging for this channel
					setChannelForScrollListener(null);

					// close articles
					startExpandAndCloseAnimation(false);
					// Collects the run of article rows right after the channel until the next
					// Channel or the end of the list. For example, a channel at 3 with 5 expanded
					// rows gives positionStart 4 and itemCount 5.
					int k = currentChannelOrArticlePosition + 1;
					int itemCount = 0;
					int positionStart = k;
					ArrayList<IChannelArticleInterface> articlesToBeRemoved = new ArrayList<>();
					while (k <= mChannelsWithArticles.size() - 1 && mChannelsWithArticles.get(k) instanceof ArticleListObject) {
						articlesToBeRemoved.add(mChannelsWithArticles.get(k));
						k++;
						itemCount++;
					}
					mChannelsWithArticles.removeAll(articlesToBeRemoved);
					notifyItemRangeRemoved(positionStart, itemCount);

				}
			}
			// case 3
			else if (currentChannelOrArticlePosition == mChannelsWithArticles.size() - 1) {
				callExpandArticles(currentChannel, currentChannelOrArticlePosition);
			}

		}

		/**
		 * The arrow animation starts before the rows are inserted, and the scroll listener is then
		 * pointed at this channel so paging loads more of its articles.
		 */
		private void callExpandArticles(Channel currentChannel, int currentChannelOrArticlePosition) {
			startExpandAndCloseAnimation(true);
			expandArticles(currentChannel, currentChannelOrArticlePosition);
			setChannelForScrollListener(currentChannel);
		}

		/**
		 * Expanding rotates the arrow to 0 degrees and collapsing to 45. This matches what
		 * onBindViewHolder sets for expanded (0) and collapsed (45) rows, so a rebind shows the
		 * same angle. Starting from getRotation lets a new tap pick up from wherever a running
		 * animation left the arrow.
		 */
		private void startExpandAndCloseAnimation(boolean expanding) {
			if (expanding) {
				rotateAnimation = new AnimationHelper.RotateAnim(channelArticlesExpandButton, channelArticlesExpandButton.getRotation(), 0);
			} else {
				rotateAnimation = new AnimationHelper.RotateAnim(channelArticlesExpandButton, channelArticlesExpandButton.getRotation(), 45);
			}
			rotateAnimation.setDuration(ANIMATION_DURATION);
			channelArticlesExpandButton.startAnimation(rotateAnimation);
		}
	}

	class ExpandableTwoArticleViewHolder extends BaseExpandableTwoViewHolder implements View.OnClickListener {

		@Bind(R.id.expandable_two_article_image_view) ImageView articleImageView;
		@Bind(R.id.expandable_two_article_title) AutoLoadTextView articleTitleTextView;
		@Bind(R.id.expandable_two_article_root) LinearLayout articleRootLayout;
		ArticleListObject currentArticle;

		public ExpandableTwoArticleViewHolder(View itemView) {
			super(itemView);
			articleRootLayout.setOnClickListener(this);
			// Title color is fixed once per holder in the constructor, so a style change only
			// reaches holders created afterwards.
			if (StyleInfo.isBlurBG() || (StyleInfo.getColorThemeStatic() == 1)) {
				articleTitleTextView.setTextColor(Color.WHITE);
			}
		}

		public void setCurrentArticleListObject(ArticleListObject currentArticle) {
			this.currentArticle = currentArticle;
		}

		@Override
		public void onClick(View v) {
			// Walks back from the clicked row over article rows to the channel header that owns
			// them. For example, with a channel at 2 and its articles at 3 to 7, a tap on row 5
			// steps back to 2.
			int currentArticlePos = mChannelsWithArticles.indexOf(currentArticle);
			while (mChannelsWithArticles.get(currentArticlePos) instanceof ArticleListObject) {
				currentArticlePos--;
			}
			if (mChannelsWithArticles.get(currentArticlePos) instanceof Channel) {
				Channel articleChannel = (Channel) mChannelsWithArticles.get(currentArticlePos);
				ArrayList<Article> articlesListForChannel = articleChannel.getArticles();
				// The index is looked up in the channel's own article list, which also holds
				// articles added by paging, not in the adapter's rows.
				mCategoriesTwoArticleClickCallback.articlesClicked(articlesListForChannel.indexOf(currentArticle.getArticle()), articlesListForChannel);
			}
		}
	}

	/**
	 * Headline style deltas are read once here. The paging listener starts with no channel, so no
	 * page is loaded until a channel is expanded.
	 */
	public ExpandableCategoriesTwoRecyclerAdapter(ArrayList<IChannelArticleInterface> channelsWithArticles, CategoriesTwoArticleClickCallback categoriesTwoArticleClickCallback) {
		super();
		mChannelsWithArticles = channelsWithArticles;
		mCategoriesTwoArticleClickCallback = categoriesTwoArticleClickCallback;
		// set style parameters
		mHeadlineFontSizeDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize();
		mHeadlineLineHeightDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize();
		// A null channel makes shouldLoadMore return false.
		mCustomPagingListener = new CustomPagingListener(null);
	}

	@Override
	public BaseExpandableTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View expandableTwoRecyclerView = null;
		BaseExpandableTwoViewHolder holder;
		if (viewType == CHANNEL_VIEW) {
			expandableTwoRecyclerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_two_channel_header_item, parent, false);
			holder = new ExpandableTwoChannelViewHolder(expandableTwoRecyclerView);
		} else if (viewType == ARTICLE_VIEW) {
			expandableTwoRecyclerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_two_article_child_item, parent, false);
			holder = new ExpandableTwoArticleViewHolder(expandableTwoRecyclerView);
		} else {
			holder = new BaseExpandableTwoViewHolder(expandableTwoRecyclerView);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(BaseExpandableTwoViewHolder baseExpandableTwoViewHolder, int position) {
		IChannelArticleInterface channelArticleInterface = mChannelsWithArticles.get(position);
		if (getItemViewType(position) == CHANNEL_VIEW) {
			Channel currentChannel = (Channel) channelArticleInterface;
			ExpandableTwoChannelViewHolder expandableTwoChannelViewHolder = (ExpandableTwoChannelViewHolder) baseExpandableTwoViewHolder;
			// The holder stores its channel so that onClick can find the row's current position
			// with indexOf.
			expandableTwoChannelViewHolder.setCurrentChannel(currentChannel);
			// set thumbnails and channel name
			loadChannelImage(currentChannel, expandableTwoChannelViewHolder);
			expandableTwoChannelViewHolder.channelName.setText(currentChannel.getName());
			setHeadlineParameters(expandableTwoChannelViewHolder.channelName);

			// Holders are recycled, so the arrow angle is reset from the list on every bind. It is
			// 0 when the next row is an article (expanded) and 45 when the next row is a channel
			// or there is no next row.
			if ((position + 1) <= mChannelsWithArticles.size() - 1) {
				if (getItemViewType(position + 1) == ARTICLE_VIEW) {
					expandableTwoChannelViewHolder.channelArticlesExpandButton.setRotation(0);

				} else {
					expandableTwoChannelViewHolder.channelArticlesExpandButton.setRotation(45);
				}
			} else {
				expandableTwoChannelViewHolder.channelArticlesExpandButton.setRotation(45);
			}

			//set lock
			if (Channel.TYPE_PREMIUM.equals(currentChannel.getType())) {
				expandableTwoChannelViewHolder.forceDrawArticleLock(expandableTwoChannelViewHolder.articleLock);
			} else {
				expandableTwoChannelViewHolder.articleLock.setVisibility(View.GONE);
			}

		} else if (getItemViewType(position) == ARTICLE_VIEW) {
			ArticleListObject currentArticleListObject = (ArticleListObject) channelArticleInterface;
			ExpandableTwoArticleViewHolder expandableTwoArticleViewHolder = (ExpandableTwoArticleViewHolder) baseExpandableTwoViewHolder;
			expandableTwoArticleViewHolder.setCurrentArticleListObject(currentArticleListObject);
			// With a blurred background the row is made fully transparent (color 0); otherwise it
			// takes the style's background color.
			if (StyleInfo.isBlurBG()) {
				expandableTwoArticleViewHolder.itemView.setBackgroundColor(0);
			} else {
				expandableTwoArticleViewHolder.itemView.setBackgroundColor(StyleInfo.getBGColor());
			}
			Article article = currentArticleListObject.getArticle();
			// set image and title
			ImageLoader.getInstance().displayImage(article.getImageUrl(), expandableTwoArticleViewHolder.articleImageView);
			expandableTwoArticleViewHolder.articleTitleTextView.setText(article.getTitle());
			setHeadlineParameters(expandableTwoArticleViewHolder.articleTitleTextView);

			//set article lock
			if (currentArticleListObject.isPremiumArticle()) {
				expandableTwoArticleViewHolder.forceDrawArticleLock(expandableTwoArticleViewHolder.articleLock);
			} else {
				expandableTwoArticleViewHolder.articleLock.setVisibility(View.GONE);
			}

			// This check runs last, so it sets the final lock state. A lock drawn by the check
			// above is hidden again here when the article is not from a premium channel.
			if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
				expandableTwoArticleViewHolder.forceDrawArticleLock(expandableTwoArticleViewHolder.articleLock);
			} else {
				expandableTwoArticleViewHolder.articleLock.setVisibility(View.GONE);
			}

			DLog.d(TAG, "onBindViewHolder for article: " + article.getEntityId() + " - " + article.getTitle());
		}

	}

	@Override
	public int getItemCount() {
		return mChannelsWithArticles.size();
	}

	@Override
	public int getItemViewType(int position) {
		IChannelArticleInterface channelArticleInterface = mChannelsWithArticles.get(position);
		if (channelArticleInterface instanceof Channel) {
			return CHANNEL_VIEW;
		} else if (channelArticleInterface instanceof ArticleListObject) {
			return ARTICLE_VIEW;
		}
		return super.getItemViewType(position);

	}

	private void loadChannelImage(Channel currentChannel, ExpandableTwoChannelViewHolder expandableTwoChannelViewHolder) {
		if (currentChannel.getThumbnailUrl() != null) {
			ImageLoader.getInstance().displayImage(currentChannel.getThumbnailUrl(), expandableTwoChannelViewHolder.channelImage);
		} else {
			// With no thumbnail URL, the first article image is used; with no articles no image uri
			// is given.
			ImageLoader.getInstance().displayImage(currentChannel.getArticles().isEmpty() ? null : currentChannel.getArticles().get(0).getImageUrl(), expandableTwoChannelViewHolder.channelImage);
		}
	}

	private void setHeadlineParameters(TextView headline) {
		// The style delta is added to an 18sp base; for example, a delta of 2 gives 20sp.
		headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 + mHeadlineFontSizeDelta);
		// The delta is extra spacing added to each line, and the multiplier of 1 leaves the
		// default line height otherwise unchanged.
		headline.setLineSpacing(mHeadlineLineHeightDelta, 1f);
	}

	/**
	 * Inserts every article of the channel right after it and scrolls to the first new row. The
	 * premium flag is taken from the channel type and applied to every inserted row.
	 */
	public void expandArticles(Channel currentChannel, int currentChannelOrArticlePosition) {
		int scrollToPosition = currentChannelOrArticlePosition + 1;
		boolean isPremiumArticle = Channel.TYPE_PREMIUM.equals(currentChannel.getType());
		ArrayList<Article> articles = currentChannel.getArticles();

		// Inserting from the last article backwards at one fixed index keeps the original order.
		// For example, a channel at 4 with A, B, C: C goes in at 5, then B at 5 pushes C to 6,
		// then A at 5 gives rows 5, 6, 7 as A, B, C.
		for (int i = articles.size() - 1; i >= 0; i--) {
			Article article = articles.get(i);
			mChannelsWithArticles.add(currentChannelOrArticlePosition + 1, new ArticleListObject(article, isPremiumArticle));
		}
		// One range notification covers all inserted rows, which start right after the channel.
		notifyItemRangeInserted(currentChannelOrArticlePosition + 1, articles.size());
		mLayoutManager.scrollToPosition(scrollToPosition);
		setChannelForScrollListener(currentChannel);
	}

	/**
	 * Expects the channel's article list to already end with the new page, so the old count is the
	 * list size minus the page size. For example, 30 articles with a 10-article page gives 20 old
	 * rows.
	 */
	public void addNextPageArticles(Channel currentChannel, ArrayList<Article> nextPageArticles) {
		boolean isPremium = currentChannel.getType().equals(Channel.TYPE_PREMIUM);
		int numberOfOldArticles = currentChannel.getArticles().size() - nextPageArticles.size();
		int currentChannelPosition = mChannelsWithArticles.indexOf(currentChannel);
		// If the channel is no longer in the list, indexOf gives -1 and nothing is inserted.
		if(currentChannelPosition >= 0) {
			// Index of the last old article row, e.g. channel at 4 with 20 old articles gives 24;
			// the insert goes after lastArticle.
			int lastArticle = currentChannelPosition + numberOfOldArticles;
			// An index past the list's end is pulled back one so the insert position stays within
			// size.
			if (lastArticle >= mChannelsWithArticles.size()) {
				lastArticle = lastArticle - 1;
			}
			// Same reverse insertion at one index as in expandArticles, so the new page keeps its
			// order after the old rows.
			for(int i = nextPageArticles.size() - 1; i >= 0; i--) {
				Article article = nextPageArticles.get(i);
				mChannelsWithArticles.add(lastArticle + 1, new ArticleListObject(article, isPremium));
			}
			// The range starts at the first new row, right after the last old article row.
			notifyItemRangeInserted(lastArticle + 1, nextPageArticles.size());
		}
	}

	/**
	 * Passing null stops paging; a channel restarts it from a fresh state.
	 */
	public void setChannelForScrollListener(Channel currentChannel) {
		mCustomPagingListener.setCurrentChannel(currentChannel);
	}

	public CustomPagingListener getPagingListener() {
		return mCustomPagingListener;
	}

	/**
	 * Paging listener owned by the adapter. Fetched pages go straight into the adapter's rows, and
	 * its load check reads those same rows to tell where the expanded channel's articles end.
	 */
	public class CustomPagingListener extends BaseArticlesPagingScrollListener {

		private final String TAG = Utils.createLogTag(CustomPagingListener.class);

		public CustomPagingListener(Channel channel) {
			super(channel);
		}

		/**
		 * Resets every paging counter along with the channel, so a newly expanded channel starts
		 * at page 0 and does not inherit the previous channel's item count or loading flag.
		 */
		public void setCurrentChannel(Channel currentChannel) {
			mChannel = currentChannel;
			mNextPage = null;
			currentPage = 0;
			previousTotalItemCount = 0;
			loading = false;
			startingPageIndex = 0;
		}

		@Override
		protected boolean shouldLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount){
			boolean res = false;
			int endPosition = firstVisibleItem + visibleItemCount + visibleThreshold + 1;
			if(mChannel != null) {
				if(endPosition < totalItemCount){
					IChannelArticleInterface articleObject = mChannelsWithArticles.get(endPosition);
					if(articleObject instanceof Channel) res = true;
				} else if(firstVisibleItem + visibleItemCount + visibleThreshold == totalItemCount){
					res = true;
				}
			}
			DLog.d(TAG, "shouldLoadMore(" + firstVisibleItem + ", " + visibleItemCount +
					", " + totalItemCount + ") == " + res + ", end = " + endPosition);
			return res;
		}

		@Override
		protected void onNextPageFetched(Channel updatedChannel, ArrayList<Article> nextPageArticles) {
			addNextPageArticles(updatedChannel, nextPageArticles);
		}
	}

}
