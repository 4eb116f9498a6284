/*
 * Pairs an article id with a count. The id and count are fixed at construction, while title and
 * channel stay null until their setters are called.
 */
package me.dwnld.core.models.analytics;

public class KeenIOArticleCounter {

    private Long mArticleId;
    private Long mCounts;
    private String mTitle;
    private String mChannel;

    public KeenIOArticleCounter(Long articleId, Long counts) {
        mArticleId = articleId;
        mCounts = counts;
    }

    public Long getArticleId() {
        return mArticleId;
    }

    public Long getCounts() {
        return mCounts;
    }


    public void setTitle(String title) {
        mTitle = title;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public String getTitle(){
        return mTitle;
    }
    public String getChannel(){
        return mChannel;
    }
}
