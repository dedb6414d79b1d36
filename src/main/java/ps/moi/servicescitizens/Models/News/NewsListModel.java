/*
 * Wraps the new_sec list found under the JSON key "Data"; NewsListModelAPI nests this class as its
 * Result.
 */
package ps.moi.servicescitizens.Models.News;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsListModel {

    @SerializedName("Data")
    private List<new_sec> Data;

    public List<new_sec> getData() {
        return Data;
    }

    public void setData(List<new_sec> data) {
        Data = data;
    }
}
