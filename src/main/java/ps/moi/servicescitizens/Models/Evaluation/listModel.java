/*
 * Built once with all the answers and written by Gson as EVAL_ID and ANSWERS; the constructor
 * keeps the list it is given rather than a copy.
 */
package ps.moi.servicescitizens.Models.Evaluation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON body of ANSWERS_QUESTION: the evaluation's ID and the answers to its questions.
 */
public class listModel {

    @SerializedName("EVAL_ID")
    private int EVAL_ID;

    @SerializedName("ANSWERS")
    private List<answerModel> ANSWERS;

    public listModel(List<answerModel> answers, int EVAL_ID) {
        this.ANSWERS = answers;
        this.EVAL_ID = EVAL_ID;
    }
}
