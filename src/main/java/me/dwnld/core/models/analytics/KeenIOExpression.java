/*
 * Describes a function together with a list of query strings, and renders both as indented text.
 */
package me.dwnld.core.models.analytics;

import java.util.ArrayList;
import java.util.List;

public class KeenIOExpression {

    private String mFunction;

    private List<String> mQueries;

    public KeenIOExpression(String func, List<String> queries) {
        this.mFunction = func;
        // A null list becomes an empty ArrayList so toString can loop over it. setQueries has no
        // such guard, so passing null there makes toString throw.
        this.mQueries = queries == null ? new ArrayList<String>() : queries;
    }

    public String getFunc() {
        return mFunction;
    }

    public void setFunc(String func) {
        this.mFunction = func;
    }

    public List<String> getQueries() {
        return mQueries;
    }

    public void setQueries(List<String> initQueries) {
        this.mQueries = initQueries;
    }

    public String  toString(){

        StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Function: "+ mFunction + "\n");
            stringBuilder.append("Parameters: \n");
            // Each query string is indented five spaces on its own line.
            for (String stringStringEntry : mQueries)
            {
                stringBuilder.append("     " + stringStringEntry +"\n");
        }
            return  stringBuilder.toString();
    }
}
