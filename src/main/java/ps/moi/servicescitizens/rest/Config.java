/*
 * Holds the server base address and the URL prefixes derived from it.
 */
package ps.moi.servicescitizens.rest;

public class Config {

  public static final String BASIC_URL = "https://api.citizen-services.example";
   public static String BASIC_URL_NewSCitizen = BASIC_URL + "/APP/SCITIZEN/V3/";
   public static String B_URL = BASIC_URL +"/";
    public static String System_app = "SCITIZEN";

}
