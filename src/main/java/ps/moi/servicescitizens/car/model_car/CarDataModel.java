/*
 * Holds the list found under the JSON key "cardata", with Gson parsing each entry into a
 * CarModelTrafic.
 */
package ps.moi.servicescitizens.car.model_car;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarDataModel {
    @SerializedName("cardata")
    private List<CarModelTrafic> cardata;

    public List<CarModelTrafic> getCardata() {
        return cardata;
    }

    public void setCardata(List<CarModelTrafic> cardata) {
        this.cardata = cardata;
    }
}
