/*
 * Gson reads the departments only from the key "data", so getData returns null when that key is
 * absent.
 */
package ps.moi.servicescitizens.Models.Procedures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of Get_All_Ministry: the departments under the lower-case key "data".
 */
public class procedures1 {

    @SerializedName("data")
    private List<procedures> data;

    public List<procedures> getData() {
        return data;
    }
}
