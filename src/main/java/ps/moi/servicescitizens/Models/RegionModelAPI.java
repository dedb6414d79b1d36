/*
 * Wraps a "Data" array of regions, each with a numeric CodeID and a name read from the "DescAR"
 * key.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegionModelAPI {

    @SerializedName("Data")
    private List<RegionModel> data;

    public List<RegionModel> getData() {
        return data;
    }

    public void setData(List<RegionModel> data) {
        this.data = data;
    }


    /**
     * This is a static nested class, so it can be built without a RegionModelAPI instance. Its two
     * fields are also public.
     */
    public static class RegionModel{

        @SerializedName("CodeID")
        public int CodeID;
        @SerializedName("DescAR")
        public String Name;

        public int getCodeID() {
            return CodeID;
        }

        public void setCodeID(int codeID) {
            CodeID = codeID;
        }

        /**
         * The SEQ accessors read and write the same CodeID field, so setSEQ(5) also makes
         * getCodeID() return 5.
         */
        public int getSEQ() {
            return CodeID;
        }

        public void setSEQ(int SEQ) {
            this.CodeID = SEQ;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }


}
