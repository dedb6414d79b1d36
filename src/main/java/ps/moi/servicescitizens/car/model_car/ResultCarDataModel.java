/*
 * Reads both the "list_car" and "cardata" keys from one JSON object, each as a list. Either list
 * is null when its key is absent from the response.
 */
package ps.moi.servicescitizens.car.model_car;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultCarDataModel {
    @SerializedName("list_car")
    private List<CarTrafficModel> CarTraffic ;
    @SerializedName("cardata")
    private List<CarModelTrafic> cardata;

    public List<CarModelTrafic> getCardata() {
        return cardata;
    }

    public void setCardata(List<CarModelTrafic> cardata) {
        this.cardata = cardata;
    }

    public List<CarTrafficModel> getCarTraffic() {
        return CarTraffic;
    }

    public void setCarTraffic(List<CarTrafficModel> carTraffic) {
        CarTraffic = carTraffic;
    }
}
