/*
 * Holds two counters that Gson reads from the JSON keys TotalCount and TotalCountEval. Both are
 * ints, so a key missing from the response reads as 0 rather than null.
 */
package ps.moi.servicescitizens.Models.Notification;

import com.google.gson.annotations.SerializedName;

public class COUNT_UNREAD_NOTIFYModel {

    @SerializedName("TotalCount")
    private int TotalCount;

    @SerializedName("TotalCountEval")
    private int TotalCountEval;

    public int getTotalCountEval() {
        return TotalCountEval;
    }

    public void setTotalCountEval(int totalCountEval) {
        TotalCountEval = totalCountEval;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
