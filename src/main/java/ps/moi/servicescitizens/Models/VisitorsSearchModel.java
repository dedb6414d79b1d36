/*
 * Carries a visitor number and a page, both as text, set through the two-argument constructor; the
 * no-argument form leaves both null.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class VisitorsSearchModel {

    @SerializedName("VisitorNo")
    String VisitorNo;
    @SerializedName("page")
    String page;


    public VisitorsSearchModel() {
    }

    public VisitorsSearchModel(String visitorNo, String page) {
        VisitorNo = visitorNo;
        this.page = page;
    }
}
