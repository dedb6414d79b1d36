/*
 * Holds one travel record exactly as the JSON sends it: identity and passport numbers, name,
 * ticket, mobile, status flag texts, category, dates, bus and sheet details. Every value is a
 * String, so nothing here parses dates or numbers. Instances appear in Travel.Recordes and in
 * Travel_InfoData.data.
 */
package ps.moi.servicescitizens.Models.TravelModels;

import com.google.gson.annotations.SerializedName;

public class Recordes_Travel_InfoModel {
    /**
     * Seq is text. Numeric JSON values for this key arrive as their string form.
     */
    @SerializedName("Seq")
    private String Seq;
    /**
     * Id_Num is held as a String, so leading zeros are kept. A JSON number here is stored as its
     * text.
     */
    @SerializedName("Id_Num")
    private String Id_Num;
    @SerializedName("Passport")
    private String Passport;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Ticket")
    private String Ticket;
    /**
     * The mobile number is text, so a leading plus sign or zeros survive.
     */
    @SerializedName("Mobile")
    private String Mobile;
    /**
     * The field is named Flag but is fed by the JSON key "FLAG_TEXT". getFlag therefore returns
     * that text, not a boolean.
     */
    @SerializedName("FLAG_TEXT")
    private String Flag;
    /**
     * A separate flag text from the key "APP_FLAG_TEXT", held apart from Flag. Both can be set in
     * one record.
     */
    @SerializedName("APP_FLAG_TEXT")
    private String APP_FLAG_TEXT;
    @SerializedName("Category")
    private String Category;
    /**
     * TravelDate and InsertDate stay as raw text. Their format is whatever the server sends, so
     * callers must parse them themselves and handle null.
     */
    @SerializedName("TravelDate")
    private String TravelDate;
    @SerializedName("InsertDate")
    private String InsertDate;
    /**
     * Bus is text only. No lookup or check is done on it.
     */
    @SerializedName("Bus")
    private String Bus;
    /**
     * The key "DateSheet" also appears on Travel_InfoData.ConfirmsMoldel. Both classes hold it as
     * unparsed text.
     */
    @SerializedName("DateSheet")
    private String DateSheet;
    /**
     * NameSheet is null unless the JSON carries "NameSheet". Its getter comes first in the class,
     * but field order has no effect on parsing.
     */
    @SerializedName("NameSheet")
    private String NameSheet;

    /**
     * Like every accessor here, this returns the stored value unchanged, with no trimming or
     * default.
     */
    public String getNameSheet() {
        return NameSheet;
    }

    public void setNameSheet(String nameSheet) {
        NameSheet = nameSheet;
    }

    public String getAPP_FLAG_TEXT() {
        return APP_FLAG_TEXT;
    }

    public void setAPP_FLAG_TEXT(String APP_FLAG_TEXT) {
        this.APP_FLAG_TEXT = APP_FLAG_TEXT;
    }

    public String getSeq() {
        return Seq;
    }

    public void setSeq(String seq) {
        Seq = seq;
    }

    public String getId_Num() {
        return Id_Num;
    }

    public void setId_Num(String id_Num) {
        Id_Num = id_Num;
    }

    public String getPassport() {
        return Passport;
    }

    public void setPassport(String passport) {
        Passport = passport;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getTravelDate() {
        return TravelDate;
    }

    public void setTravelDate(String travelDate) {
        TravelDate = travelDate;
    }

    public String getInsertDate() {
        return InsertDate;
    }

    public void setInsertDate(String insertDate) {
        InsertDate = insertDate;
    }

    public String getBus() {
        return Bus;
    }

    public void setBus(String bus) {
        Bus = bus;
    }

    public String getDateSheet() {
        return DateSheet;
    }

    public void setDateSheet(String dateSheet) {
        DateSheet = dateSheet;
    }
}
