/*
 * Carries four string values and answers I_QuestionAnswer from them, with the title as the
 * question and the count string as the single answer. The one-argument constructor fills only the
 * title and the no-argument one leaves every field null, so the remaining values must come in
 * later through the setters.
 */
package com.minerix.commercialvehicle.bean.help;

import com.minerix.commercialvehicle.interfaces.I_QuestionAnswer;

import java.util.ArrayList;
import java.util.List;

public class SuggestItemBean implements I_QuestionAnswer {

    private String uai_id;
    private String uai_title;
    private String uai_add_time;
    private String uai_count;

    public SuggestItemBean(String uai_title) {
        this.uai_title = uai_title;
    }

    public SuggestItemBean() {
    }

    public void setUai_title(String uai_title) {
        this.uai_title = uai_title;
    }

    public String getUai_title() {
        return uai_title;
    }

    @Override
    public String getQuestion() {
        return uai_title;
    }

    public String getUai_id() {
        return uai_id;
    }

    public void setUai_id(String uai_id) {
        this.uai_id = uai_id;
    }

    public String getUai_add_time() {
        return uai_add_time;
    }

    public void setUai_add_time(String uai_add_time) {
        this.uai_add_time = uai_add_time;
    }

    public String getUai_count() {
        return uai_count;
    }

    public void setUai_count(String uai_count) {
        this.uai_count = uai_count;
    }

    /**
     * Returns a new list on each call holding only uai_count, which stays a string and is not
     * parsed. A null count gives a one-element list containing null.
     */
    @Override
    public List<String> getAnswer() {
        List<String> answer = new ArrayList<>();
        answer.add(uai_count);
        return answer;
    }

    @Override
    public String toString() {
        return "SuggestItemBean{" +
                "uai_id='" + uai_id + '\'' +
                ", uai_title='" + uai_title + '\'' +
                ", uai_add_time='" + uai_add_time + '\'' +
                ", uai_count='" + uai_count + '\'' +
                '}';
    }
}
