/*
 * Base of all article blocks: each gives a view type and a position priority, and blocks sort by
 * that priority.
 */
package me.dwnld.core.view.article;

import java.io.Serializable;

public abstract class ArticleBlock implements Comparable<ArticleBlock>, Serializable{
    
    protected int positionPriority;

    public int getPositionPriority() {
        return positionPriority;
    }

    /**
     * Sorts in ascending order of priority, and a null argument counts as smaller, so it yields 1.
     * Example: priority 3 against 5 gives -1.
     */
    @Override
    public int compareTo(ArticleBlock another) {
        int result = 1;
        if (another != null) {
            int ownPriority = getPositionPriority();
            int otherPriority = another.getPositionPriority();
            if (ownPriority <= otherPriority) {
                result = ownPriority < otherPriority ? -1 : 0;
            }
        }
        return result;
    }

    public abstract int getType();

}
