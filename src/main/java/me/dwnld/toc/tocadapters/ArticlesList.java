/*
 * Groups a channel with its articles under IChannelArticleInterface, keeping the given list
 * itself, so later changes to it show through getArticlesList.
 */
package me.dwnld.toc.tocadapters;

import java.util.ArrayList;

import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.IChannelArticleInterface;

public class ArticlesList implements IChannelArticleInterface {
    ArrayList<Article> articlesList;
    Channel channel;

    public ArticlesList(ArrayList<Article> articles, Channel channel) {
        this.articlesList = articles;
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public ArrayList<Article> getArticlesList() {
        return articlesList;
    }
}
