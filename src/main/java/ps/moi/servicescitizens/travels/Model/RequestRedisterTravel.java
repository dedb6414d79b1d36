/*
 * Holds the data of a travel registration request, from destination and passport to dates,
 * followers and attached files, in package-private fields that the single constructor sets without
 * checks.
 */
package ps.moi.servicescitizens.travels.Model;

import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Register.FollowerModel;

public class RequestRedisterTravel {
    String Destination;
    String Passport;
    String PassportNation;
    /**
     * The visa, travel and expiry dates are kept as plain strings; nothing here parses or
     * validates their format.
     */
    String VISA_DATE;
    String Mobile;
    String Tell;
    boolean IsUrgent;
    String Category;
    String TRAVEL_DATE;
    String EXPIRED_DT;
    List<FollowerModel> follower;
    List<String> Files;
    List<String> FileExtensions;

    /**
     * Keeps the caller's list objects, not copies.
     */
    public RequestRedisterTravel(String destination, String passport, String passportNation, String VISA_DATE, String mobile, String tell, boolean isUrgent, String category, String TRAVEL_DATE, String EXPIRED_DT, List<FollowerModel> follower, List<String> files, List<String> fileExtensions) {
        Destination = destination;
        Passport = passport;
        PassportNation = passportNation;
        this.VISA_DATE = VISA_DATE;
        Mobile = mobile;
        Tell = tell;
        IsUrgent = isUrgent;
        Category = category;
        this.TRAVEL_DATE = TRAVEL_DATE;
        this.EXPIRED_DT = EXPIRED_DT;
        this.follower = follower;
        Files = files;
        FileExtensions = fileExtensions;
    }
}
