/*
 * Holds a ticket, sequence value and follower list, optionally with file and extension lists, in
 * package-private fields set only by the constructors.
 */
package ps.moi.servicescitizens.travels.Model;

import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Register.FollowerModel;

public class RequestPepoleTravel {
    String TICKET;
    String SEQ;
    List<FollowerModel> follower;
    List<String> Files;
    List<String> FileExtensions;

    public RequestPepoleTravel(String TICKET, String SEQ, List<FollowerModel> follower, List<String> files, List<String> fileExtensions) {
        this.TICKET = TICKET;
        this.SEQ = SEQ;
        this.follower = follower;
        Files = files;
        FileExtensions = fileExtensions;
    }

    /**
     * Leaves Files and FileExtensions null, so code reading them must handle the missing case.
     */
    public RequestPepoleTravel(String TICKET, String SEQ, List<FollowerModel> follower) {
        this.TICKET = TICKET;
        this.SEQ = SEQ;
        this.follower = follower;
    }
}
