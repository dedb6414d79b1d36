/*
 * Firebase's data mapper needs the public no-argument constructor and fills the public fields by
 * name, so each field name must match a key of the node exactly.
 */
package ps.moi.servicescitizens.Models;

/**
 * The Firebase node "moi_citizen": the base URL of the citizen services (domain), the root URL of
 * the backend (app_url) and the system name sent at sign-in.
 */
public class FirebaseModel {

    public String domain;
    public String app_url;
    public String system;

    public FirebaseModel() {
    }

    public String getDomain() {
        return domain;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getSystem() {
        return system;
    }
}
