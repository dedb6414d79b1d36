/*
 * Holds four lookup lists read by Gson from the JSON keys Relatives, Destination, CategoryTravels
 * and Countries, each item a DataModel of three strings, CODE_ID, PARENT_ID and DESC_AR.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertiesTravel {

    /**
     * Each list is null when its key is missing from the JSON, so a response carrying only some of
     * the four leaves the rest null.
     */
    @SerializedName("Relatives")
    private List<DataModel> Relatives;
    @SerializedName("Destination")
    private List<DataModel> Destination;
    @SerializedName("CategoryTravels")
    private List<DataModel> CategoryTravels;
    @SerializedName("Countries")
    private List<DataModel> Countries;

    public List<DataModel> getRelatives() {
        return Relatives;
    }

    public void setRelatives(List<DataModel> relatives) {
        Relatives = relatives;
    }

    public List<DataModel> getCategoryTravels() {
        return CategoryTravels;
    }

    public void setCategoryTravels(List<DataModel> categoryTravels) {
        CategoryTravels = categoryTravels;
    }

    public List<DataModel> getCountries() {
        return Countries;
    }

    public void setCountries(List<DataModel> countries) {
        Countries = countries;
    }

    public List<DataModel> getDestination() {
        return Destination;
    }

    public void setDestination(List<DataModel> destination) {
        Destination = destination;
    }

    /**
     * DataModel is a non-static inner class, so creating one in code needs an enclosing
     * PropertiesTravel instance, as in outer.new DataModel().
     */
    public class DataModel {
        /**
         * CODE_ID is a String here, while PropertiesTravelItem keeps it as an int, so moving
         * values between the two needs conversion, for example "7" to 7 via Integer.parseInt.
         */
        @SerializedName("CODE_ID")
        private String CODE_ID;
        @SerializedName("PARENT_ID")
        private String PARENT_ID;
        @SerializedName("DESC_AR")
        private String DESC_AR;

        public String getCODE_ID() {
            return CODE_ID;
        }

        public void setCODE_ID(String CODE_ID) {
            this.CODE_ID = CODE_ID;
        }

        public String getDESC_AR() {
            return DESC_AR;
        }

        public void setDESC_AR(String DESC_AR) {
            this.DESC_AR = DESC_AR;
        }

        public String getPARENT_ID() {
            return PARENT_ID;
        }

        public void setPARENT_ID(String PARENT_ID) {
            this.PARENT_ID = PARENT_ID;
        }
    }
}
