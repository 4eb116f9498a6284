/*
 * One search hit: the underscore-prefixed keys give index, type, id, score and the Source record.
 * Highlight and ArticleSummary ride alongside, each null when its key is absent.
 */
package me.dwnld.core.network.objects.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hit {
    @SerializedName("_index")
    @Expose
    private String Index;
    @SerializedName("_type")
    @Expose
    private String Type;
    @SerializedName("_id")
    @Expose
    private String Id;
    /**
     * Primitive double; a missing _score reads as 0.0.
     */
    @SerializedName("_score")
    @Expose
    private double Score;
    /**
     * The field shares its name with the Source type; in expressions within this class, Source
     * means this field.
     */
    @SerializedName("_source")
    @Expose
    private Source Source;

    @SerializedName("highlight")
    @Expose
    private Highlight highlight;

    @SerializedName("article_summary")
    @Expose
    private ArticleSummary articleSummary;

    public String getIndex() {
        return Index;
    }

    public void setIndex(String Index) {
        this.Index = Index;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public Source getSource() {
        return Source;
    }

    public void setSource(Source Source) {
        this.Source = Source;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    public void setHighlight(Highlight highlight) {
        this.highlight = highlight;
    }

    public ArticleSummary getArticleSummary() {
        return articleSummary;
    }

    public void setArticleSummary(ArticleSummary articleSummary) {
        this.articleSummary = articleSummary;
    }
}
