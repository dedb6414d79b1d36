/*
 * Wraps the list read from the lowercase JSON key "data" into Data; the key differs in case from
 * the "Data" used elsewhere.
 */
package ps.moi.servicescitizens.Models.Maps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MApListModel {

    @SerializedName("data")
    public List<map_data> Data;

    public List<map_data> getData() {
        return Data;
    }

    public void setData(List<map_data> data) {
        Data = data;
    }
}
