/*
 * Article block whose width percentage, centering flag, background color and position priority are
 * all fixed in the constructor; getType reports it as block type 10.
 */
package me.dwnld.core.view.article;

public class RuleBlock extends ArticleBlock {

    public final float widthPercentage;
    public final boolean isCentered;
    public final int bgColor;

    public RuleBlock(int positionPriority, float widthPercentage, int bgColor, boolean isCentered) {
        this.widthPercentage = widthPercentage;
        this.isCentered = isCentered;
        this.positionPriority = positionPriority;
        this.bgColor = bgColor;
    }

    @Override
    public int getType() {
        return 10;
    }

}
