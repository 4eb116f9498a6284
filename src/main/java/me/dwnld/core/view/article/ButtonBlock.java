/*
 * A button block holding an HTML body, a title, a target URL and a priority, plus optional
 * centering and width settings.
 */
package me.dwnld.core.view.article;

public class ButtonBlock extends ArticleBlock {

    /**
     * These stay false and 0 unless the setters are called, and the builder does not call them.
     */
    private boolean isCentered;
    private float widthPercentage;
    private final String url;
    private final String title;
    private final String body;

    public ButtonBlock(final String body, final String title, final String url, int positionPriority) {
        // Bold tags are added here, so getBody returns bold-wrapped HTML.
        this.body = "<b>" + body + "</b>";
        this.title = title;
        this.url = url;
        this.positionPriority = positionPriority;
    }

    public boolean isCentered() {
        return isCentered;
    }

    public void setCentered(boolean centered) {
        isCentered = centered;
    }

    public float getWidthPercentage() {
        return widthPercentage;
    }

    public void setWidthPercentage(float widthPercentage) {
        this.widthPercentage = widthPercentage;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getType() {
        return BlockTypes.BUTTON;
    }
}
