/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that the caller runs and
 * whose response body is converted into the named model class. Methods with an empty @POST() or
 * @GET() take the full address at call time through @Url. Those with a path resolve it against the
 * base URL of the Retrofit instance that creates this interface. Most protected calls take the
 * Authorization header value from the caller, and many also take Content-Type as a plain argument.
 * @FormUrlEncoded methods send their @Field arguments as a form body, while @Body methods hand a
 * model object to the configured converter.
 */
package ps.moi.servicescitizens.rest;

import java.util.List;

import ps.moi.servicescitizens.Models.Ads.AdsModel;
import ps.moi.servicescitizens.Models.ApplictionsModel;
import ps.moi.servicescitizens.Models.BasicTravel_InfoResult;
import ps.moi.servicescitizens.Models.CIDModel;
import ps.moi.servicescitizens.Models.CitizenTravelModel1;
import ps.moi.servicescitizens.Models.ConfirmModel;
import ps.moi.servicescitizens.Models.Evaluation.EVALUATION_APPSModel;
import ps.moi.servicescitizens.Models.Evaluation.QusetionModel;
import ps.moi.servicescitizens.Models.Evaluation.listModel;
import ps.moi.servicescitizens.Models.Gates.GatesModel;
import ps.moi.servicescitizens.Models.ListmsgModel;
import ps.moi.servicescitizens.Models.LoginModels.LoginModel;
import ps.moi.servicescitizens.Models.Maps.MapListModelAPI;
import ps.moi.servicescitizens.Models.Msg.SignActionAPI;
import ps.moi.servicescitizens.Models.NGOs.NgosListModelAPI;
import ps.moi.servicescitizens.Models.News.NewsDetailsModel;
import ps.moi.servicescitizens.Models.News.NewsListModelAPI;
import ps.moi.servicescitizens.Models.News.NewsModel;
import ps.moi.servicescitizens.Models.Notification.COUNT_UNREAD_NOTIFYModel;
import ps.moi.servicescitizens.Models.Notification.NotificationMSG;
import ps.moi.servicescitizens.Models.PassportModel1;
import ps.moi.servicescitizens.Models.Phone.PhoneListModelAPIs;
import ps.moi.servicescitizens.Models.Prevent_modelAPI;
import ps.moi.servicescitizens.Models.Procedures.ProcedureApi;
import ps.moi.servicescitizens.Models.Procedures.ProcedureDETAILSApi;
import ps.moi.servicescitizens.Models.Procedures.ProceduresApi;
import ps.moi.servicescitizens.Models.RegionModelAPI;
import ps.moi.servicescitizens.Models.RelationModel;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.Models.ResponseModel2;
import ps.moi.servicescitizens.Models.ResponseModelDelay;
import ps.moi.servicescitizens.Models.TravelModels.Hurray.RecommendationTravelsModel;
import ps.moi.servicescitizens.Models.TravelModels.Travel_InfoModel;
import ps.moi.servicescitizens.Models.TravelModels.Travels_RelationsModel;
import ps.moi.servicescitizens.Models.TravelModels.VisitorTravelsModel;
import ps.moi.servicescitizens.Models.TypeModel1;
import ps.moi.servicescitizens.Models.Video.VideoApi;
import ps.moi.servicescitizens.Models.Visitor.VisitorsAppPicInfoResponseAPI;
import ps.moi.servicescitizens.Models.Visitor.VisitorsDetailsResponseAPI;
import ps.moi.servicescitizens.Models.Visitor.VisitorsSearchResponseAPI;
import ps.moi.servicescitizens.Models.addfbResponse;
import ps.moi.servicescitizens.Models.facility.CtznBasicInfoModel;
import ps.moi.servicescitizens.Models.facility.DetailsFacilityStaffModel;
import ps.moi.servicescitizens.Models.facility.FacilityApartmentsModel;
import ps.moi.servicescitizens.Models.facility.Facility_Staff_Model;
import ps.moi.servicescitizens.Models.facility.ResultModel2;
import ps.moi.servicescitizens.car.model_car.CarInfoModelAPI;
import ps.moi.servicescitizens.car.model_car.CarTrafficModelAPI;
import ps.moi.servicescitizens.car.model_car.DriverModelAPI;
import ps.moi.servicescitizens.travels.Model.RequestPepoleTravel;
import ps.moi.servicescitizens.travels.Model.RequestRedisterTravel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    @FormUrlEncoded
    @POST()
    Call<LoginModel> LoginNew(@Header("Content-Type") String Content_Type, @Url String URL, @Field("username") String id, @Field("password") String password, @Field("System") String System, @Field("DeviceID") String DeviceID, @Field("Version") String Version, @Field("MtitToken") String MtitToken);

    /**
     * Posts the Code field together with DeviceID to the given address, and shares the LoginModel
     * reply type with LoginNew and ReplaySendCode.
     */
    @FormUrlEncoded
    @POST()
    Call<LoginModel> VerifyCode(@Header("Content-Type") String Content_Type, @Url String URL, @Field("Code") String code,@Field("DeviceID")String DeviceID);

    /**
     * A plain GET with no auth header, so any parameters must already be part of URL.
     */
    @GET()
    Call<LoginModel> ReplaySendCode(@Url String URL);

    /**
     * Sent as a POST without a body, so every input travels in the URL or the two headers;
     * Application below works the same way.
     */
    @POST()
    Call<ListmsgModel> GetCompalaint(@Header("Authorization") String Authorization,@Url String URL, @Header("Content-Type") String Content_Type);
    @POST()
    Call<ApplictionsModel> Application(@Header("Authorization") String Authorization,@Url String URL, @Header("Content-Type") String Content_Type);

    /**
     * HasReplay goes through Retrofit's string conversion of the boolean, so the form carries true
     * or false.
     */
    @FormUrlEncoded
    @POST()
    Call<ResponseModel> AddCompalaint(@Header("Authorization") String Authorization,@Url String URL, @Header("Content-Type") String Content_Type, @Field("ComplaintTypeID") String ComplaintTypeID, @Field("Title") String Title, @Field("Description") String Description, @Field("HasReplay") boolean HasReplay, @Field("SenderEmail") String SenderEmail, @Field("SenderPhone") String SenderPhone);

    @GET()
    Call<SignActionAPI> Replies(@Header("Authorization") String Authorization, @Url String URL);

    @FormUrlEncoded
    @POST()
    Call<ResponseModel> NewReply(@Header("Authorization") String Authorization, @Url String URL, @Field("Message") String Message, @Field("Attach") List<String> Attach);

    /**
     * MoiTube and the next few endpoints take no Authorization header, so they send no login
     * token.
     */
    @GET("MoiTube")
    Call<VideoApi> MoiTube();

    @GET("AllGate")
    Call<GatesModel> AllGate();

    /**
     * The department id goes in the P_DEPARTMENT_ID query parameter; Retrofit leaves a null query
     * value out of the URL.
     */
    @GET("GET_DALEAL_CITIZEN")
    Call<ProcedureApi> GetProceduers(@Query("P_DEPARTMENT_ID") String id);

    @GET("Get_All_Ministry")
    Call<ProceduresApi> GetDepartments();

    @GET("GET_DALEAL_DOCUMENTS")
    Call<ProcedureDETAILSApi> GetProceduer(@Query("P_DALEAL_CITIZEN_ID") String ID);

    @GET("SERVICE_NUMBERS")
    Call<PhoneListModelAPIs> SERVICE_NUMBERS();

    /**
     * These fixed Travels paths send no id of their own, so the traveller is known to the server
     * only through the Authorization header.
     */
    @POST("Travels/Ticket")
    Call<Travel_InfoModel> GetTicket(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type);

    @POST("Travels/BasicTicketData")
    Call<BasicTravel_InfoResult> GetBasicTicketData(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type);

    @POST("Travels/Relations")
    Call<Travels_RelationsModel> Relations(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type);

    @POST()
    Call<CitizenTravelModel1> CrossTrans(@Header("Authorization") String Authorization, @Url String URL, @Header("Content-Type") String Content_Type);

    /**
     * The ID[] key is repeated once per list element, so IDs 4 and 9 are sent as two ID[] pairs
     * holding 4 and 9.
     */
    @FormUrlEncoded
    @POST("Travels/Cancel")
    Call<ResponseModel> CancelTravel(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Field("ID[]") List<Integer> ID, @Field("Note") String Note);

    /**
     * Uses the same ID[] list form as CancelTravel plus a Date field; the date string is sent
     * exactly as given, so the caller must format it as the server expects.
     */
    @FormUrlEncoded
    @POST("Travels/Delay")
    Call<ResponseModelDelay> DelayTravel(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Field("Date") String Date, @Field("ID[]") List<Integer> ID, @Field("Note") String Note);


    /**
     * Car, Driver, Citizen, Passport and Prevent all post an empty body to a caller-built URL, so
     * any lookup key must be inside URL.
     */
    @POST()
    Call<CarInfoModelAPI> Car(@Header("Authorization") String Authorization, @Url String URL, @Header("Content-Type") String Content_Type);

    @GET()
    Call<CarTrafficModelAPI> GetTrafficCar(@Header("Authorization") String Authorization, @Url String URL);

    @POST()
    Call<RelationModel> Relations(@Header("Authorization") String Authorization, @Url String URL, @Header("Content-Type") String Content_Type);

    @POST()
    Call<DriverModelAPI> Driver(@Header("Authorization") String Authorization, @Url String URL, @Header("Content-Type") String Content_Type);

    @POST()
    Call<CIDModel> Citizen(@Header("Authorization") String Authorization, @Url String URL, @Header("Content-Type") String Content_Type);

    @POST()
    Call<PassportModel1> Passport(@Header("Authorization") String Authorization, @Url String URL, @Header("Content-Type") String Content_Type);

    @POST()
    Call<Prevent_modelAPI> Prevent(@Header("Authorization") String Authorization, @Url String URL, @Header("Content-Type") String Content_Type);

    @POST("GeneralMember")
    Call<NgosListModelAPI> GeneralMember(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type);

    @GET("NewsDetails")
    Call<NewsDetailsModel> News_Details(@Query("ID") String ID);

    @FormUrlEncoded
    @POST()
    Call<CtznBasicInfoModel> CtznBasicInfo(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Url String URL, @Field("IdNum") String IdNum);

    /**
     * A null PARENT_ID drops the parameter from the request, since Retrofit omits null query
     * values.
     */
    @GET("LOCATION_PLACES")
    Call<MapListModelAPI> LOCATION_PLACES(@Query("PARENT_ID") String PARENT_ID);

    @GET()
    Call<VisitorsDetailsResponseAPI> VisitorDetails(@Header("Authorization") String Authorization, @Url String URL);

    /**
     * Overload of the query-based VisitorsSearch. This one takes the search terms inside URL.
     */
    @GET()
    Call<VisitorsSearchResponseAPI> VisitorsSearch(@Header("Authorization") String Authorization, @Url String URL);

    @GET("VisitorsOrg/VisitorSearch")
    Call<VisitorsSearchResponseAPI> VisitorsSearch(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type,
                                                   @Query("VisitorNo") String VisitorNo,
                                                   @Query("FirstName") String FirstName,
                                                   @Query("SecondName") String SecondName,
                                                   @Query("ThirdName") String ThirdName,
                                                   @Query("LastName") String LastName,
                                                   @Query("FirstNameEN") String FirstNameEN,
                                                   @Query("SecondNameEN") String SecondNameEN,
                                                   @Query("ThirdNameEN") String ThirdNameEN,
                                                   @Query("LastNameEN") String LastNameEN, @Query("page") int page);

    @GET()
    Call<VisitorsAppPicInfoResponseAPI> PrevApp(@Header("Authorization") String Authorization, @Url String URL);

    /**
     * ID and Files are repeated per element under the plain keys ID and Files, without the
     * brackets used by CancelTravel and DelayTravel.
     */
    @FormUrlEncoded
    @POST("Travels/Recommendation")
    Call<ResponseModel> RecommendationTravel(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Field("Recommendation") String Recommendation, @Field("ID") List<String> ID, @Field("Files") List<String> Files);

    /**
     * Shares the PassportModel1 reply with Passport but uses GET, so the Content-Type header goes
     * out with no body.
     */
    @GET()
    Call<PassportModel1> PersonInfo(@Header("Authorization") String Authorization, @Url String URL, @Header("Content-Type") String Content_Type);

    /**
     * page is a primitive int and is always sent, so the caller moves through the list by changing
     * it.
     */
    @GET("LastNews")
    Call<NewsListModelAPI> LastNews(@Query("page") int page);

    @GET()
    Call<DetailsFacilityStaffModel> GetFacilityStaffDetail(@Header("Authorization") String Authorization, @Url String URL);

    @GET()
    Call<RegionModelAPI> Facilitys(@Header("Authorization") String Authorization, @Url String URL);

    @GET("GET_EVALUATION_APPS")
    Call<EVALUATION_APPSModel> GET_EVALUATION_APPS(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type);

    @GET()
    Call<QusetionModel> GET_QUESTIONS(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Url String URL);

    /**
     * The listModel is serialized by the converter set on the Retrofit client rather than
     * form-encoded.
     */
    @POST("ANSWERS_QUESTION")
    Call<ResponseModel> ANSWERS_QUESTION(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Body listModel model);

    @GET("GET_ALL_NOTIFICATION")
    Call<NotificationMSG.NotifiResult> GET_ALL_NOTIFICATION(@Header("Authorization") String Authorization, @Query("page") int page);

    @GET("GET_COUNT_UNREAD_NOTIFY")
    Call<COUNT_UNREAD_NOTIFYModel> GET_COUNT_UNREAD_NOTIFY(@Header("Authorization") String Authorization);

    @GET("SET_UNREAD")
    Call<ResponseModel> SET_UNREAD(@Header("Authorization") String Authorization, @Query("SEQ") String SEQ);

    // facility
    @FormUrlEncoded
    @POST("App/SCITIZEN/FacilityApartments")
    Call<FacilityApartmentsModel> FacilityApartments(@Header("Authorization") String key,
                                                     @Header("Content-Type") String Content_type,
                                                     @Field("FacilitySeq") String facilityID);


    /**
     * The facility calls take the token as key and identify rows by sequence strings, with
     * FacilitySeq tying apartments and staff to one facility.
     */
    @FormUrlEncoded
    @POST("App/SCITIZEN/DeleteApartments")
    Call<ResultModel2> DeleteApartments(@Header("Authorization") String key,
                                        @Header("Content-Type") String Content_type,
                                        @Field("ApartmentSeq") String ApartmentSeq);

    /**
     * Every apartment field is a String, including FloorNum and ApartmentNum, so the caller
     * formats numbers; a null field is left out of the form.
     */
    @FormUrlEncoded
    @POST("App/SCITIZEN/AddApartmentsFacility")
    Call<ResultModel2> AddFacility(@Header("Authorization") String key,
                                   @Header("Content-Type") String Content_type,
                                   @Field("FacilitySeq") String FacilitySeq,
                                   @Field("ApartmentSeq") String ApartmentSeq,
                                   @Field("OwnerIdNum") String OwnerIdNum,
                                   @Field("OwnerName") String OwnerName,
                                   @Field("OwnerJob") String OwnerJob,
                                   @Field("OwnerMobile") String OwnerMobile,
                                   @Field("BeneficiaryIdNum") String BeneficiaryIdNum,
                                   @Field("BeneficiaryName") String BeneficiaryName,
                                   @Field("BeneficiaryJob") String BeneficiaryJob,
                                   @Field("BeneficiaryMobile") String BeneficiaryMobile,
                                   @Field("FloorNum") String FloorNum,
                                   @Field("AppartmentDir") String AppartmentDir,
                                   @Field("ApartmentNum") String ApartmentNum);


    // facility
    @FormUrlEncoded
    @POST("App/SCitizen/FacilityStaff")
    Call<Facility_Staff_Model> FacilityStaff(@Header("Authorization") String key,
                                             @Header("Content-Type") String Content_type,
                                             @Field("FacilitySeq") String facilitySeq);

    /**
     * Each staff detail goes as its own form field; the key is spelled JopTitle, and renaming the
     * annotation would change what the server receives.
     */
    @FormUrlEncoded
    @POST("App/SCitizen/AddFacilityStaff")
    Call<ResultModel2> AddFacilityStaff(@Header("Authorization") String key,
                                        @Header("Content-Type") String Content_type,
                                        @Field("Seq") String Seq,
                                        @Field("FacilitySeq") String FacilitySeq,
                                        @Field("IdNum") String IdNum,
                                        @Field("FirstName") String FirstName,
                                        @Field("SecondName") String SecondName,
                                        @Field("ThirdName") String ThirdName,
                                        @Field("LastName") String LastName,
                                        @Field("Mobile") String Mobile,
                                        @Field("JopTitle") String JopTitle,
                                        @Field("Notes") String Notes);


    @FormUrlEncoded
    @POST("App/SCitizen/DeleteFacilityStaff")
    Call<ResultModel2> DeleteFacilityStaff(
            @Header("Authorization") String key, @Header("Content-Type") String Content_type,
            @Field("Seq") String Seq);

//END Facilitys

    @GET()
    Call<Object> PropertiesTravel(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Url String URL);

    @GET()
    Call<VisitorTravelsModel> Travels_Visitor(@Header("Authorization") String Authorization, @Url String URL);

    @GET()
    Call<RecommendationTravelsModel> TravelsRecommendation(@Header("Authorization") String Authorization, @Url String URL);

    /**
     * ConfirmTravel and DelayConfirmTravel send the same ConfirmModel body to different paths, and
     * both reply with ResponseModel2.
     */
    @POST("Travels/ConfirmTravel")
    Call<ResponseModel2> ConfirmTravel(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Body ConfirmModel model);

    /**
     * The Attach list is repeated once per element in the form body, as in NewReply.
     */
    @FormUrlEncoded
    @POST("Travels/Attachments")
    Call<ResponseModel2> Attachments(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Field("Attach") List<String> Attach);

    /**
     * FB_TOKEN and DEVICE_ID go as form fields; no Content-Type argument is taken, so the form
     * encoding alone sets that header.
     */
    @FormUrlEncoded
    @POST("AddFirebaseToken")
    Call<addfbResponse> addToken(@Header("Authorization") String Authorization, @Field("FB_TOKEN") String FB_TOKEN, @Field("DEVICE_ID") String DEVICE_ID);


    @POST("Travels/DelayConfirmTravel")
    Call<ResponseModel2> DelayConfirmTravel(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Body ConfirmModel model);

    /**
     * The body is a RequestPepoleTravel object turned into the request body by the converter, not
     * sent as form fields.
     */
    @POST("Travels/AppendPersonsToTicketNewVersion")
    Call<ResponseModel> AppendPersonsToTicket(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Body RequestPepoleTravel model);

    @POST("Travels/Register")
    Call<ResponseModel> TravelRegisterNew(@Header("Authorization") String Authorization, @Header("Content-Type") String Content_Type, @Body RequestRedisterTravel model);

    /**
     * TopNews, TopAds and GetType are plain GETs, and of the three only GetType sends a token.
     */
    @GET("TopNews")
    Call<NewsModel> TopNews();

    @GET("TopAds")
    Call<AdsModel> TopAds();

    @GET("ComplaintTypes")
    Call<TypeModel1> GetType(@Header("Authorization") String Authorization);


}
