/*
 * Keeps the channel state of the current issue in one process-wide instance: the shown channels,
 * the premium channels filtered from the full issue list, a static channel and the current
 * selection. setChannels fills the lists. The article queries then match an article's channel ids
 * against each channel's entity id.
 */
package me.dwnld;

import java.util.ArrayList;
import java.util.List;

import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;

/**
 * Channel state of the current issue: the channels shown, the premium channels, the static
 * channel and the selected channel (null means all).
 */
public class ChannelManager {

    private static ChannelManager instance;

    private ArrayList<Channel> mChannels = new ArrayList<>();
    private final ArrayList<Channel> mPremiumChannels = new ArrayList<>();
    private Channel mStaticChannel;
    private Channel mCurrentChannel;

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * The shown channels, and all channels of the issue, from which the premium ones are kept.
     */
    public void setChannels(ArrayList<Channel> channels, List<Channel> issueChannels) {
        // Keeps the caller's list itself, not a copy; the premium list belongs to this object and
        // is rebuilt on every call.
        mChannels = channels;
        mPremiumChannels.clear();
        // Every premium channel of the issue is kept, whether it is shown or not.
        for (Channel channel : issueChannels) {
            if (Channel.TYPE_PREMIUM.equals(channel.getType())) {
                mPremiumChannels.add(channel);
            }
        }
    }

    public ArrayList<Channel> getAllChannels() {
        return mChannels;
    }

    public ArrayList<Channel> getPremiumChannels() {
        return mPremiumChannels;
    }

    public Channel getStaticChannel() {
        return mStaticChannel;
    }

    public void setStaticChannel(Channel staticChannel) {
        mStaticChannel = staticChannel;
    }

    public Channel getCurrentChannel() {
        return mCurrentChannel;
    }

    public void setCurrentChannel(Channel channel) {
        mCurrentChannel = channel;
    }

    public boolean isCurrentChannelPremium() {
        // False while no channel is selected, which is the all-channels state.
        return mCurrentChannel != null && Channel.TYPE_PREMIUM.equals(mCurrentChannel.getType());
    }

    public boolean isArticleFromPremiumChannel(Article article) {
        return findChannel(mPremiumChannels, article) != null;
    }

    public boolean isArticleStatic(Article article) {
        // False when no static channel is set or the article lists no channel ids.
        return mStaticChannel != null && article.getChannelIds() != null
                && article.getChannelIds().contains(mStaticChannel.getEntityId());
    }

    public String getChannelTitleFromArticle(Article article) {
        // Shown channels are checked before premium ones; an article in neither gets an empty
        // title.
        Channel channel = findChannel(mChannels, article);
        if (channel == null) {
            channel = findChannel(mPremiumChannels, article);
        }
        return channel != null ? channel.getName() : "";
    }

    /**
     * Returns the first channel, in list order, whose entity id the article lists: for ids [b, c]
     * and channels [a, c, b] that is c. Returns null when the article has no ids.
     */
    private Channel findChannel(List<Channel> channels, Article article) {
        if (article.getChannelIds() != null) {
            for (Channel channel : channels) {
                if (article.getChannelIds().contains(channel.getEntityId())) {
                    return channel;
                }
            }
        }
        return null;
    }
}
