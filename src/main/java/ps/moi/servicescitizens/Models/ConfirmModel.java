/*
 * Wraps a list of Travel_InfoData.ConfirmsMoldel items so that Gson writes them under the key
 * ListConfirms; no getter exposes the list.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Travel_InfoData;

public class ConfirmModel {

    public ConfirmModel() {
    }

    public ConfirmModel(List<Travel_InfoData.ConfirmsMoldel> listConfirms) {

        ListConfirms = listConfirms;
    }

    @SerializedName("ListConfirms")
    private List<Travel_InfoData.ConfirmsMoldel> ListConfirms;

}
