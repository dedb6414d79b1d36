/*
 * Gson writes the two private fields under the keys ANSWER and QUESTION_ID; with no getters or
 * setters, the constructor is the only way to set them.
 */
package ps.moi.servicescitizens.Models.Evaluation;

import com.google.gson.annotations.SerializedName;

/**
 * The answer ("1" to "3") chosen for one question of an evaluation, sent inside listModel.
 */
public class answerModel {

    @SerializedName("ANSWER")
    private String ANSWER;

    @SerializedName("QUESTION_ID")
    private String QUESTION_ID;

    public answerModel(String answer, String questionId) {
        ANSWER = answer;
        QUESTION_ID = questionId;
    }
}
