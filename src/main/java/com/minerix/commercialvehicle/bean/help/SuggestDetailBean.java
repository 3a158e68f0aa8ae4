/*
 * Carries four string values and exposes two of them through I_QuestionAnswer: the title serves as
 * the question and the content as the only answer. The other two fields are reachable only through
 * their getters, their setters and toString.
 */
package com.minerix.commercialvehicle.bean.help;

import com.minerix.commercialvehicle.interfaces.I_QuestionAnswer;

import java.util.ArrayList;
import java.util.List;

public class SuggestDetailBean implements I_QuestionAnswer {

    private String uad_atype;
    private String uad_title;
    private String uad_content;
    private String uad_last_time;

    public String getUad_atype() {
        return uad_atype;
    }

    public void setUad_atype(String uad_atype) {
        this.uad_atype = uad_atype;
    }

    public String getUad_title() {
        return uad_title;
    }

    public void setUad_title(String uad_title) {
        this.uad_title = uad_title;
    }

    public String getUad_content() {
        return uad_content;
    }

    public void setUad_content(String uad_content) {
        this.uad_content = uad_content;
    }

    public String getUad_last_time() {
        return uad_last_time;
    }

    public void setUad_last_time(String uad_last_time) {
        this.uad_last_time = uad_last_time;
    }

    /**
     * Prints every field between quotes, so a null field shows as uad_atype='null' rather than
     * being left out.
     */
    @Override
    public String toString() {
        return "SuggestDetailBean{" +
                "uad_atype='" + uad_atype + '\'' +
                ", uad_title='" + uad_title + '\'' +
                ", uad_content='" + uad_content + '\'' +
                ", uad_last_time='" + uad_last_time + '\'' +
                '}';
    }

    @Override
    public String getQuestion() {
        return uad_title;
    }

    /**
     * Builds a fresh one-element list on every call, so callers may change the list without
     * touching the bean. A null content still yields a list of size one that holds null.
     */
    @Override
    public List<String> getAnswer() {
        List<String> stringList =new ArrayList<>();
        stringList.add(uad_content);
        return stringList;
    }
}
