/*
 * Holds one page of ngo_data entries under the JSON key "Data", together with the TotalCountPage
 * value sent beside them.
 */
package ps.moi.servicescitizens.Models.NGOs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NgoListModel {

    @SerializedName("Data")
    private List<ngo_data> Data;

    /**
     * Kept as a String, so it must be parsed before use in any page arithmetic.
     */
    @SerializedName("TotalCountPage")
    private String TotalCountPage;

    public List<ngo_data> getData() {
        return Data;
    }

    public void setData(List<ngo_data> data) {
        Data = data;
    }

    public String getTotalCountPage() {
        return TotalCountPage;
    }

    public void setTotalCountPage(String totalCountPage) {
        TotalCountPage = totalCountPage;
    }
}
