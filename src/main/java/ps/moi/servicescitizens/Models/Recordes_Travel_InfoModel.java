/*
 * Holds one travel record as Gson parses it from a "Recordes" array: a sequence, an ID number, a
 * passport, a name, a ticket, a mobile number, a flag, a category, the travel and insert dates, a
 * bus and a sheet date. Every field is a String, including the dates and the sequence. The class
 * does no parsing or validation, so each getter returns exactly the text that was received.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class Recordes_Travel_InfoModel {


    /**
     * Kept as text, so sorting records by this value compares characters: "10" sorts before "9".
     */
    @SerializedName("Seq")
    private String Seq;

    @SerializedName("Id_Num")
    private String Id_Num;

    /**
     * A key missing from the JSON leaves its field null, not an empty string; the same holds for
     * every field here.
     */
    @SerializedName("Passport")
    private String Passport;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Ticket")
    private String Ticket;


    @SerializedName("Mobile")
    private String Mobile;

    @SerializedName("Flag")
    private String Flag;

    @SerializedName("Category")
    private String Category;

    /**
     * Dates stay in the server's string format and must be converted before they are compared or
     * used in arithmetic.
     */
    @SerializedName("TravelDate")
    private String TravelDate;

    @SerializedName("InsertDate")
    private String InsertDate;

    @SerializedName("Bus")
    private String Bus;

    @SerializedName("DateSheet")
    private String DateSheet;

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
