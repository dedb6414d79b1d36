/*
 * Represents one traffic entry that Gson reads from the short JSON keys in the annotations and
 * that Android can pass in a Parcel. The JSON keys differ from the field names, so renaming a
 * field is harmless, but changing an annotation string breaks parsing. writeToParcel and the
 * Parcel constructor share one field order, and CREATOR is how Android reaches that constructor.
 */
package ps.moi.servicescitizens.car.model_car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarTrafficModel implements Parcelable {
    @SerializedName("COLR")
    private     String  COLR ;
    @SerializedName("CARNO")
    private     String  CAR_NO;
    @SerializedName("VIOLTIONDAT")
    private    String   Date_Traffic;
    @SerializedName("VIOLATING")
    private     String   Data_Traffic ;
    @SerializedName("PROVINNM")
    private      String  Place_Traffic ;
    @SerializedName("VALU")
    private      String   Price_Traffic ;

    public String getCOLR() {
        return COLR;
    }

    public void setCOLR(String COLR) {
        this.COLR = COLR;
    }

    /**
     * Static accessor that returns the same CREATOR instance declared below.
     */
    public static Creator<CarTrafficModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Sets five of the six fields. COLR stays null until setCOLR is called or Gson fills it.
     */
    public CarTrafficModel(String CAR_NO, String date_Traffic, String data_Traffic, String place_Traffic, String price_Traffic) {
        this.CAR_NO = CAR_NO;
        Date_Traffic = date_Traffic;
        Data_Traffic = data_Traffic;
        Place_Traffic = place_Traffic;
        Price_Traffic = price_Traffic;
    }

    public String getCAR_NO() {
        return CAR_NO;
    }

    public void setCAR_NO(String CAR_NO) {
        this.CAR_NO = CAR_NO;
    }

    public String getDate_Traffic() {
        return Date_Traffic;
    }

    public void setDate_Traffic(String date_Traffic) {
        Date_Traffic = date_Traffic;
    }

    public String getData_Traffic() {
        return Data_Traffic;
    }

    public void setData_Traffic(String data_Traffic) {
        Data_Traffic = data_Traffic;
    }

    public String getPlace_Traffic() {
        return Place_Traffic;
    }

    public void setPlace_Traffic(String place_Traffic) {
        Place_Traffic = place_Traffic;
    }

    public String getPrice_Traffic() {
        return Price_Traffic;
    }

    public void setPrice_Traffic(String price_Traffic) {
        Price_Traffic = price_Traffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in the order the Parcel constructor reads them. If one write were
     * removed, each later read would receive the value meant for the field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CAR_NO);
        dest.writeString(Date_Traffic);
        dest.writeString(Data_Traffic);
        dest.writeString(Place_Traffic);
        dest.writeString(Price_Traffic);
    }


    public CarTrafficModel (Parcel in){
        this.CAR_NO                = in.readString();
        this.Date_Traffic              = in.readString();
        this.Data_Traffic            = in.readString();
        this.Place_Traffic        = in.readString();
        this.Price_Traffic = in.readString();
    }
    /**
     * Android locates this field by name to rebuild entries, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<CarTrafficModel> CREATOR = new Creator<CarTrafficModel>() {
        @Override
        public CarTrafficModel createFromParcel(Parcel in) {
            return new CarTrafficModel(in);
        }

        @Override
        public CarTrafficModel[] newArray(int size) {
            return new CarTrafficModel[size];
        }
    };
}
