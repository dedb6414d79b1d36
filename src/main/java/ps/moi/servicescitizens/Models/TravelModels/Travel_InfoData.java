/*
 * Result payload of Travel_InfoModel, holding four parts read independently: a count as text, a
 * list of travel records, a list of ConfirmsMoldel entries and a list of SheetSetting entries.
 * count is read on its own key and never computed from the data list, so it need not match that
 * list's size. The nested classes hold the per-item fields of the two extra lists, and
 * ConfirmsMoldel can also be built in code through its constructors.
 */
package ps.moi.servicescitizens.Models.TravelModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Travel_InfoData {
    /**
     * count is a String. A JSON number like 5 is stored as "5" and has to be parsed before use as
     * a number.
     */
    @SerializedName("count")
    private String count;



         /**
          * Elements are Recordes_Travel_InfoModel. The list is null, not empty, when "data" is
          * missing.
          */
         @SerializedName("data")
    private List<Recordes_Travel_InfoModel> data;

    /**
     * Each element is a ConfirmsMoldel built by Gson. A missing key leaves the list null.
     */
    @SerializedName("ListConfirms")
    private List<ConfirmsMoldel> ListConfirms;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<Recordes_Travel_InfoModel> getData() {
        return data;
    }

    public void setData(List<Recordes_Travel_InfoModel> data) {
        this.data = data;
    }

    public List<ConfirmsMoldel> getListConfirms() {
        return ListConfirms;
    }

    public void setListConfirms(List<ConfirmsMoldel> listConfirms) {
        ListConfirms = listConfirms;
    }

    /**
     * One confirmation item. It is static, so Gson can build it without an outer Travel_InfoData
     * instance. It has no no-argument constructor, so Gson creates it without running either
     * constructor and sets only the keys it finds.
     */
    public static class ConfirmsMoldel {
        @SerializedName("NAME")
        private String NAME;
        @SerializedName("GUID")
        private String GUID;
        @SerializedName("SEQ")
        private String SEQ;
        @SerializedName("msg")
        private String msg;
        /**
         * The annotation still applies across the blank line that follows it. A missing
         * "is_cheked" key leaves false.
         */
        @SerializedName("is_cheked")

        private boolean is_cheked;
        @SerializedName("Note")

        private String Note;
        @SerializedName("DateSheet")

        private String DateSheet;

        public String getDateSheet() {
            return DateSheet;
        }

        public void setDateSheet(String dateSheet) {
            DateSheet = dateSheet;
        }

        /**
         * Date is declared after these accessors. It is bound to the JSON key "Date" like the
         * others.
         */
        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        @SerializedName("Date")

        private String Date;



        /**
         * Positional order is NAME, GUID, SEQ, Date, Note, DateSheet. All six are Strings, so
         * swapped arguments still compile. msg and is_cheked stay at null and false.
         */
        public ConfirmsMoldel(String NAME, String GUID, String SEQ,String Date,String Note,String DateSheet) {
            this.NAME = NAME;
            this.GUID = GUID;
            this.SEQ = SEQ;
            this.Date = Date;
            this.Note = Note;
            this.DateSheet = DateSheet;
        }
        /**
         * Same as the six-argument form without Date, so Date stays null. Four of the five
         * parameters are Strings in the same order as the other constructor, so a call with one
         * argument fewer silently selects this overload.
         */
        public ConfirmsMoldel(String NAME, String GUID, String SEQ,String Note,String DateSheet) {
            this.NAME = NAME;
            this.GUID = GUID;
            this.SEQ = SEQ;
            this.Note = Note;
            this.DateSheet = DateSheet;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        /**
         * isIs_cheked and getIs_cheked return the same field. Either may be used, and both report
         * false until set.
         */
        public boolean isIs_cheked() {
            return is_cheked;
        }

        public boolean getIs_cheked() {
            return is_cheked;
        }

        public void setIs_cheked(boolean is_cheked) {
            this.is_cheked = is_cheked;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getGUID() {
            return GUID;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
        }

        public String getSEQ() {
            return SEQ;
        }

        public void setSEQ(String SEQ) {
            this.SEQ = SEQ;
        }

        /**
         * msg is filled only from the JSON key "msg" or through setMsg. Neither constructor sets
         * it.
         */
        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    /**
     * Declared after the nested class but parsed the same way. It is null when "ListSheetSetting"
     * is absent.
     */
    @SerializedName("ListSheetSetting")
    private List<SheetSetting> ListSheetSetting;

    public List<SheetSetting> getListSheetSetting() {
        return ListSheetSetting;
    }

    public void setListSheetSetting(List<SheetSetting> listSheetSetting) {
        ListSheetSetting = listSheetSetting;
    }

    /**
     * Holds three name and value pairs: NEXT_BOOK, THIRD_BOOK and FOURTH_BOOK, each with a
     * matching _VAL key. All are plain text, and any value missing from the JSON is null.
     */
    public static class SheetSetting {
        @SerializedName("NEXT_BOOK")
        private String NEXT_BOOK;
        /**
         * Each _VAL field is independent of its partner. A name can arrive without its value, and
         * a value without its name.
         */
        @SerializedName("NEXT_BOOK_VAL")
        private String NEXT_BOOK_VAL;
        @SerializedName("THIRD_BOOK")
        private String THIRD_BOOK;
        @SerializedName("THIRD_BOOK_VAL")
        private String THIRD_BOOK_VAL;
        @SerializedName("FOURTH_BOOK")
        private String FOURTH_BOOK;
        @SerializedName("FOURTH_BOOK_VAL")
        private String FOURTH_BOOK_VAL;

        public String getNEXT_BOOK() {
            return NEXT_BOOK;
        }

        public void setNEXT_BOOK(String NEXT_BOOK) {
            this.NEXT_BOOK = NEXT_BOOK;
        }

        public String getNEXT_BOOK_VAL() {
            return NEXT_BOOK_VAL;
        }

        public void setNEXT_BOOK_VAL(String NEXT_BOOK_VAL) {
            this.NEXT_BOOK_VAL = NEXT_BOOK_VAL;
        }

        public String getTHIRD_BOOK() {
            return THIRD_BOOK;
        }

        public void setTHIRD_BOOK(String THIRD_BOOK) {
            this.THIRD_BOOK = THIRD_BOOK;
        }

        public String getTHIRD_BOOK_VAL() {
            return THIRD_BOOK_VAL;
        }

        public void setTHIRD_BOOK_VAL(String THIRD_BOOK_VAL) {
            this.THIRD_BOOK_VAL = THIRD_BOOK_VAL;
        }

        public String getFOURTH_BOOK() {
            return FOURTH_BOOK;
        }

        public void setFOURTH_BOOK(String FOURTH_BOOK) {
            this.FOURTH_BOOK = FOURTH_BOOK;
        }

        public String getFOURTH_BOOK_VAL() {
            return FOURTH_BOOK_VAL;
        }

        public void setFOURTH_BOOK_VAL(String FOURTH_BOOK_VAL) {
            this.FOURTH_BOOK_VAL = FOURTH_BOOK_VAL;
        }
    }
}
