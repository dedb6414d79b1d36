/*
 * Carries one follower's identity, passport, contact and travel data as eleven strings set once at
 * construction. There are no accessors, so the values leave the object through Gson, which writes
 * each one under its annotated key, such as ID_NUM or PassportNo.
 */
package ps.moi.servicescitizens.Models.TravelModels.Register;

import com.google.gson.annotations.SerializedName;

public class FollowerModel {
    /**
     * Arguments are assigned strictly by position and are all strings. Swapping two of them, for
     * example MOBILE and TRAVEL_DATE (the eighth and ninth), still compiles. Nothing is trimmed or
     * checked, and Gson by default leaves null fields out of the JSON it writes.
     */
    public FollowerModel(String ID_NUM, String passportNo, String passportType, String EXPIRED_DT, String fullNameAr, String fullNameEn, String relationType, String MOBILE, String TRAVEL_DATE, String parsonType, String visitorNo) {
        this.ID_NUM = ID_NUM;
        PassportNo = passportNo;
        PassportType = passportType;
        this.EXPIRED_DT = EXPIRED_DT;
        FullNameAr = fullNameAr;
        FullNameEn = fullNameEn;
        RelationType = relationType;
        this.MOBILE = MOBILE;
        this.TRAVEL_DATE = TRAVEL_DATE;
        ParsonType = parsonType;
        VisitorNo = visitorNo;
    }

    @SerializedName("ID_NUM")
    private String ID_NUM;

    @SerializedName("PassportNo")
    private String PassportNo;

    @SerializedName("PassportType")
    private String PassportType;

    /**
     * The expiry date is plain text in whatever format the caller passes.
     */
    @SerializedName("EXPIRED_DT")
    private String EXPIRED_DT;


    @SerializedName("FullNameAr")
    private String FullNameAr;

    @SerializedName("FullNameEn")
    private String FullNameEn;


    @SerializedName("RelationType")
    private String RelationType;

    @SerializedName("MOBILE")
    private String MOBILE;

    @SerializedName("TRAVEL_DATE")
    private String TRAVEL_DATE;

    @SerializedName("ParsonType")
    private String ParsonType;

    @SerializedName("VisitorNo")
    private String VisitorNo;

}
