/*
 * Pairs an Article with a premium flag and can be passed as a Parcelable or Serializable.
 * writeToParcel writes the article with writeValue and then the flag as one byte. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together.
 */
package me.dwnld.toc.tocadapters;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import me.dwnld.core.models.Article;
import me.dwnld.core.models.IChannelArticleInterface;

public class ArticleListObject implements Serializable, Parcelable, IChannelArticleInterface {

    private Article article;
    private boolean isPremiumArticle = false;

    protected ArticleListObject(Parcel in) {
        article = (Article) in.readValue(Article.class.getClassLoader());
        // Any nonzero byte reads as premium; writeToParcel only writes 1 or 0.
        isPremiumArticle = in.readByte() != 0;
    }

    public ArticleListObject(Article article, boolean isPremiumArticle) {
        this.article = article;
        this.isPremiumArticle = isPremiumArticle;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public boolean isPremiumArticle() {
        return isPremiumArticle;
    }

    public void setPremiumArticle(boolean premiumArticle) {
        isPremiumArticle = premiumArticle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(article);
        dest.writeByte((byte) (isPremiumArticle ? 1 : 0));
    }

    /**
     * Used by Android to rebuild objects and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<ArticleListObject> CREATOR = new Parcelable.Creator<ArticleListObject>() {
        @Override
        public ArticleListObject createFromParcel(Parcel in) {
            return new ArticleListObject(in);
        }

        @Override
        public ArticleListObject[] newArray(int size) {
            return new ArticleListObject[size];
        }
    };
}
