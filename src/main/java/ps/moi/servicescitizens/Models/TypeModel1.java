/*
 * Gson maps the status code, message and result list of the answer. Only the result list has a
 * getter here, so callers reach the complaint types but not the status.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of ComplaintTypes: the complaint types under "Result".
 */
public class TypeModel1 {

    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<TypeModel> Result;

    public List<TypeModel> getResult() {
        return Result;
    }

    /**
     * One complaint type. toString gives the Arabic name, which the type spinner shows.
     */
    public static class TypeModel {
        /**
         * CODE_ID is an int, so a missing key leaves it at 0 rather than null.
         */
        @SerializedName("CODE_ID")
        private int CODE_ID;
        @SerializedName("DESC_AR")
        private String DESC_AR;

        public int getCODE_ID() {
            return CODE_ID;
        }

        /**
         * Returns null when DESC_AR was missing from the JSON.
         */
        @Override
        public String toString() {
            return DESC_AR;
        }
    }
}
