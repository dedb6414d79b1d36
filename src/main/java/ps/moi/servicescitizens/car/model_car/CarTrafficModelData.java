/*
 * Holds the "list_car" JSON array, which Gson turns into a Java array of CarTrafficModel entries.
 */
package ps.moi.servicescitizens.car.model_car;

import com.google.gson.annotations.SerializedName;

public class CarTrafficModelData {
    @SerializedName("list_car")
    private CarTrafficModel[] data;

    public CarTrafficModel[] getData() {
        return data;
    }

    public void setData(CarTrafficModel[] data) {
        this.data = data;
    }
}
