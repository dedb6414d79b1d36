/*
 * Carries one vehicle record both ways: Gson fills the fourteen string fields from the JSON keys
 * named in each annotation, and the Parcelable methods flatten the same fields into an Android
 * Parcel and rebuild them, so a record can be passed between components. writeToParcel and the
 * Parcel constructor must visit the fields in the same order, and CREATOR is the entry point
 * Android uses to call that constructor. Every field is a plain string, including the dates and
 * the model year, so no parsing or validation happens here.
 */
package ps.moi.servicescitizens.car.model_car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public    class CarInfoModel implements Parcelable {
    @SerializedName("CAR_NO")
    private  String CAR_NO   ;
    @SerializedName("OWNER_ID")
    private   String OWNER_ID ;
    @SerializedName("OWNER_NAME")
    private  String OWNER_NAME   ;
    /**
     * The JSON key keeps the mixed case "Reg_Date", and Gson matches keys case-sensitively, so a
     * response that sends "REG_DATE" would leave this field null.
     */
    @SerializedName("Reg_Date")
    private  String Reg_Date   ;
    @SerializedName("LICENSE_DATE")
    private  String LICENSE_DATE   ;
    @SerializedName("CAR_COMPANY_NAME")
    private  String CAR_COMPANY_NAME  ;
    @SerializedName("SHASI_NO")
    private  String SHASI_NO   ;
    @SerializedName("MODEL_YEAR")
    private  String MODEL_YEAR   ;
    @SerializedName("ENGINE_NO")
    private  String ENGINE_NO   ;
    @SerializedName("USING_TYPE_NAME")
    private  String USING_TYPE_NAME   ;
    @SerializedName("FUEL_TYPE_NAME")
    private  String FUEL_TYPE_NAME   ;
    @SerializedName("OWNER_TYPE_NAME")
    private  String OWNER_TYPE_NAME   ;
    @SerializedName("CAR_COLOR_NAME")
    private  String CAR_COLOR_NAME   ;
    @SerializedName("CAR_STATUS_NAME")
    private  String CAR_STATUS_NAME ;

    /**
     * Takes the fourteen values in the same order as the fields. reg_Date can be assigned without
     * this. because its lower-case first letter keeps it from shadowing Reg_Date.
     */
    public CarInfoModel(String CAR_NO, String OWNER_ID, String OWNER_NAME, String reg_Date, String LICENSE_DATE, String car_Company_Name, String SHASI_NO, String MODEL_YEAR, String ENGINE_NO, String USING_TYPE_NAME, String FUEL_TYPE_NAME, String OWNER_TYPE_NAME, String CAR_COLOR_NAME, String CAR_STATUS_NAME) {
        this.CAR_NO = CAR_NO;
        this.OWNER_ID = OWNER_ID;
        this.OWNER_NAME = OWNER_NAME;
        Reg_Date = reg_Date;
        this.LICENSE_DATE = LICENSE_DATE;
        this.CAR_COMPANY_NAME = car_Company_Name;
        this.SHASI_NO = SHASI_NO;
        this.MODEL_YEAR = MODEL_YEAR;
        this.ENGINE_NO = ENGINE_NO;
        this.USING_TYPE_NAME = USING_TYPE_NAME;
        this.FUEL_TYPE_NAME = FUEL_TYPE_NAME;
        this.OWNER_TYPE_NAME = OWNER_TYPE_NAME;
        this.CAR_COLOR_NAME = CAR_COLOR_NAME;
        this.CAR_STATUS_NAME = CAR_STATUS_NAME;
    }

    public String getCAR_NO() {
        return CAR_NO;
    }

    public void setCAR_NO(String CAR_NO) {
        this.CAR_NO = CAR_NO;
    }

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getOWNER_NAME() {
        return OWNER_NAME;
    }

    public void setOWNER_NAME(String OWNER_NAME) {
        this.OWNER_NAME = OWNER_NAME;
    }

    public String getReg_Date() {
        return Reg_Date;
    }

    public void setReg_Date(String reg_Date) {
        Reg_Date = reg_Date;
    }

    public String getLICENSE_DATE() {
        return LICENSE_DATE;
    }

    public void setLICENSE_DATE(String LICENSE_DATE) {
        this.LICENSE_DATE = LICENSE_DATE;
    }

    public String getCAR_COMPANY_NAME() {
        return CAR_COMPANY_NAME;
    }

    public void setCAR_COMPANY_NAME(String car_Company_Name) {
        this.CAR_COMPANY_NAME = car_Company_Name;
    }

    public String getSHASI_NO() {
        return SHASI_NO;
    }

    public void setSHASI_NO(String SHASI_NO) {
        this.SHASI_NO = SHASI_NO;
    }

    public String getMODEL_YEAR() {
        return MODEL_YEAR;
    }

    public void setMODEL_YEAR(String MODEL_YEAR) {
        this.MODEL_YEAR = MODEL_YEAR;
    }

    public String getENGINE_NO() {
        return ENGINE_NO;
    }

    public void setENGINE_NO(String ENGINE_NO) {
        this.ENGINE_NO = ENGINE_NO;
    }

    public String getUSING_TYPE_NAME() {
        return USING_TYPE_NAME;
    }

    public void setUSING_TYPE_NAME(String USING_TYPE_NAME) {
        this.USING_TYPE_NAME = USING_TYPE_NAME;
    }

    public String getFUEL_TYPE_NAME() {
        return FUEL_TYPE_NAME;
    }

    public void setFUEL_TYPE_NAME(String FUEL_TYPE_NAME) {
        this.FUEL_TYPE_NAME = FUEL_TYPE_NAME;
    }

    public String getOWNER_TYPE_NAME() {
        return OWNER_TYPE_NAME;
    }

    public void setOWNER_TYPE_NAME(String OWNER_TYPE_NAME) {
        this.OWNER_TYPE_NAME = OWNER_TYPE_NAME;
    }

    public String getCAR_COLOR_NAME() {
        return CAR_COLOR_NAME;
    }

    public void setCAR_COLOR_NAME(String CAR_COLOR_NAME) {
        this.CAR_COLOR_NAME = CAR_COLOR_NAME;
    }

    public String getCAR_STATUS_NAME() {
        return CAR_STATUS_NAME;
    }

    public void setCAR_STATUS_NAME(String CAR_STATUS_NAME) {
        this.CAR_STATUS_NAME = CAR_STATUS_NAME;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors, which is what the
     * flag bit would signal.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one to one, and a
     * null string travels as a null marker that reads back as null. For example, swapping the
     * OWNER_ID and OWNER_NAME writes without changing the reads would put the owner's name into
     * OWNER_ID on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CAR_NO);
        dest.writeString(OWNER_ID);
        dest.writeString(OWNER_NAME);
        dest.writeString(Reg_Date);
        dest.writeString(LICENSE_DATE);
        dest.writeString(CAR_COMPANY_NAME);
        dest.writeString(SHASI_NO);
        dest.writeString(MODEL_YEAR);
        dest.writeString(ENGINE_NO);
        dest.writeString(USING_TYPE_NAME);
        dest.writeString(FUEL_TYPE_NAME);
        dest.writeString(OWNER_TYPE_NAME);
        dest.writeString(CAR_COLOR_NAME);
        dest.writeString(CAR_STATUS_NAME);

    }


    /**
     * Rebuilds a record from a Parcel positioned at data written by writeToParcel. Each readString
     * consumes the next string, so adding a field means inserting the write and the read at the
     * same position in both methods.
     */
    public CarInfoModel (Parcel in){
        this.CAR_NO                = in.readString();
        this.OWNER_ID              = in.readString();
        this.OWNER_NAME            = in.readString();
        this.Reg_Date              = in.readString();
        this.LICENSE_DATE              = in.readString();
        this.CAR_COMPANY_NAME        = in.readString();
        this.SHASI_NO = in.readString();
        this.MODEL_YEAR = in.readString();
        this.ENGINE_NO = in.readString();
        this.USING_TYPE_NAME = in.readString();
        this.FUEL_TYPE_NAME = in.readString();
        this.OWNER_TYPE_NAME = in.readString();
        this.CAR_COLOR_NAME = in.readString();
        this.CAR_STATUS_NAME = in.readString();
    }
    /**
     * Android finds this public static field by its name to recreate records from a Parcel.
     * newArray only allocates an array of nulls of the requested size for the framework to fill.
     */
    public static final Creator<CarInfoModel> CREATOR = new Creator<CarInfoModel>() {
        @Override
        public CarInfoModel createFromParcel(Parcel in) {
            return new CarInfoModel(in);
        }

        @Override
        public CarInfoModel[] newArray(int size) {
            return new CarInfoModel[size];
        }
    };

}
