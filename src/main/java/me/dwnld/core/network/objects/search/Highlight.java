/*
 * Search highlight data: a list of strings read from the JSON key "text.ngram", starting as an
 * empty list.
 */
package me.dwnld.core.network.objects.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Highlight {

    @SerializedName("text.ngram")
    @Expose
    private List<String> textNgram = new ArrayList<>();

    public List<String> getTextNgram() {
        return textNgram;
    }

    public void setTextNgram(List<String> textNgram) {
        this.textNgram = textNgram;
    }

}
