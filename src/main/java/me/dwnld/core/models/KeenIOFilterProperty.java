/*
 * Immutable triple of property name, value and operator, set once in the constructor and read
 * through getmName, geValue and geOperator.
 */
package me.dwnld.core.models;

public class KeenIOFilterProperty {

    /**
     * Key strings for the three fields, kept beside the values they name.
     */
    private static final String NAME = "property_name";
    private static final String VALUE = "property_value";
    private static final String OPERATOR = "operator";

    private String mName;
    private String mValue;
    private String mOperator;

    public KeenIOFilterProperty(String nName, String nValue, String nOperator) {
        mName = nName;
        mValue = nValue;
        mOperator = nOperator;
    }

    public String getmName() {
        return mName;
    }

    public String geValue() {
        return mValue;
    }

    public String geOperator() {
        return mOperator;
    }


}
