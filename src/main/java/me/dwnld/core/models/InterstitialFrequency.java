/*
 * Mutable holder of two integers, articleViews and timeElapsed, each read and written through a
 * plain getter and setter.
 */
package me.dwnld.core.models;

public class InterstitialFrequency {
    int articleViews;
    int timeElapsed;

    public int getArticleViews() {
        return articleViews;
    }

    public void setArticleViews(int articleViews) {
        this.articleViews = articleViews;
    }

    public int getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(int timeElapsed) {
        this.timeElapsed = timeElapsed;
    }
}
