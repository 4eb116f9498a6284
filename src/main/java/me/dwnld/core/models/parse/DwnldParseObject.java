package me.dwnld.core.models.parse;

import com.parse.ParseObject;

/**
 * Base for this app's Parse models: adds the partner id column and equality by object id.
 */
public abstract class DwnldParseObject extends ParseObject {

    public String getPartnerApiId() {
        return getString("partnerApiId");
    }

    public void setPartnerApiId(String partnerApiId) {
        put("partnerApiId", partnerApiId);
    }

    /**
     * Comparator that helps to compare two DwnldParseObject by objectId
     *
     * @param o object for comparison
     * @return true if object ids are equals, false if not
     */
    public boolean equals(Object o) {
        // Two objects that have never been saved have no id, so they are never equal, not even to
        // themselves.
        return o instanceof ParseObject
                && getObjectId() != null
                && getObjectId().equals(((ParseObject) o).getObjectId());
    }
}
