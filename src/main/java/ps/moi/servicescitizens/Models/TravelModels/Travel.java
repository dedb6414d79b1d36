/*
 * Wraps a list of travel records read from the JSON key "Recordes". getRecordes returns null when
 * that key is absent.
 */
package ps.moi.servicescitizens.Models.TravelModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Travel {
    @SerializedName("Recordes")
    private List<Recordes_Travel_InfoModel> Recordes;

    public List<Recordes_Travel_InfoModel> getRecordes() {
        return Recordes;
    }

    public void setRecordes(List<Recordes_Travel_InfoModel> recordes) {
        Recordes = recordes;
    }
}
