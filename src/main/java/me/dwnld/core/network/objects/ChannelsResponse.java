/*
 * Holds a channel listing (a featured article id, a static channel and a channel list), read only
 * through getters; unset objects stay null, the id zero.
 */
package me.dwnld.core.network.objects;

import java.util.List;

import me.dwnld.core.models.Channel;

public class ChannelsResponse {

    private int issue_featured_article_id;

    private Channel static_channel;

    private List<Channel> channels;

    public int getIssueFeaturedArticleId() {
        return issue_featured_article_id;
    }

    public Channel getStaticChannel() {
        return static_channel;
    }

    public List<Channel> getChannels() {
        return channels;
    }

}
