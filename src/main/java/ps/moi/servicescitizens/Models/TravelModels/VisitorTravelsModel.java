/*
 * Response for a single visitor lookup. StatusCode and Message sit beside one ResultModel object
 * rather than a list. Callers reach the visitor's fields through getResult(), which is null when
 * "Result" is absent.
 */
package ps.moi.servicescitizens.Models.TravelModels;

import com.google.gson.annotations.SerializedName;

public class VisitorTravelsModel {
    @SerializedName("Message")
    private String Message;

    public VisitorTravelsModel() {
    }


    @SerializedName("Result")
    private ResultModel Result;


    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("StatusCode")
    private int StatusCode;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ResultModel getResult() {
        return Result;
    }

    public void setResult(ResultModel result) {
        Result = result;
    }

    /**
     * One visitor's identity and passport details read by Gson, all text except the nationality
     * code. It is static, so it can be created without an enclosing VisitorTravelsModel. With the
     * implicit no-argument constructor, every String field starts null.
     */
    public static class ResultModel {
        /**
         * VISITOR_ID is text, so a JSON number here is stored as its string form.
         */
        @SerializedName("VISITOR_ID")
        private String VISITOR_ID;
        @SerializedName("NAME")
        private String NAME;
        @SerializedName("NAME_EN")
        private String NAME_EN;
        @SerializedName("PASSPORT_NUM")
        private String PASSPORT_NUM;
        /**
         * Parsed as an int. A missing key gives 0, a quoted numeric string such as "970" is
         * accepted, and non-numeric text makes Gson throw while parsing the whole response.
         */
        @SerializedName("PASSPORT_NATION_CD")
        private int PASSPORT_NATION_CD;
        /**
         * The expiry date stays raw text. It is never parsed or compared in this class.
         */
        @SerializedName("EXPIRED_DT")
        private String EXPIRED_DT;

        public String getVISITOR_ID() {
            return VISITOR_ID;
        }

        public void setVISITOR_ID(String VISITOR_ID) {
            this.VISITOR_ID = VISITOR_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getNAME_EN() {
            return NAME_EN;
        }

        public void setNAME_EN(String NAME_EN) {
            this.NAME_EN = NAME_EN;
        }

        public String getPASSPORT_NUM() {
            return PASSPORT_NUM;
        }

        public void setPASSPORT_NUM(String PASSPORT_NUM) {
            this.PASSPORT_NUM = PASSPORT_NUM;
        }

        public int getPASSPORT_NATION_CD() {
            return PASSPORT_NATION_CD;
        }

        public void setPASSPORT_NATION_CD(int PASSPORT_NATION_CD) {
            this.PASSPORT_NATION_CD = PASSPORT_NATION_CD;
        }

        public String getEXPIRED_DT() {
            return EXPIRED_DT;
        }

        public void setEXPIRED_DT(String EXPIRED_DT) {
            this.EXPIRED_DT = EXPIRED_DT;
        }
    }
}
