/*
 * Wraps the list of PhoneListModel groups found under the JSON key "data". getData returns null
 * when that key is missing.
 */
package ps.moi.servicescitizens.Models.Phone;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneListModelAPI {
    @SerializedName("data")
    private List<PhoneListModel> data;

    public List<PhoneListModel> getData() {
        return data;
    }

    public void setData(List<PhoneListModel> data) {
        this.data = data;
    }
}
