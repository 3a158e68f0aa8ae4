/*
 * Serializable pairing of one question text with a list of answer strings.
 */
package com.minerix.commercialvehicle.interfaces;

import java.io.Serializable;
import java.util.List;

public interface I_QuestionAnswer extends Serializable {
    String getQuestion();

    List<String> getAnswer();
}
