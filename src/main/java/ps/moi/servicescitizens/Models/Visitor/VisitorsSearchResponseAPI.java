/*
 * Maps a paged visitor search response. A status code and message wrap one VisitorsSearchResponse,
 * which carries paging counters and a list of VisitorsSearchModel rows. Each row holds a row
 * number, names, a date of birth, a picture and a visitor number. Gson fills the tree from the
 * annotated keys in one pass, and the accessors only mirror the fields. VisitorsDetailsResponseAPI
 * also carries a VisitorNo field.
 */
package ps.moi.servicescitizens.Models.Visitor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitorsSearchResponseAPI {
    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public VisitorsSearchResponse getResult() {
        return Result;
    }

    public void setResult(VisitorsSearchResponse result) {
        Result = result;
    }

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private VisitorsSearchResponse Result;

    public class VisitorsSearchResponse {

        @SerializedName("CurrentPage")
        public int CurrentPage;
        /**
         * The JSON key Data lands in the field SearchResults, so getSearchResults returns what the
         * server sent as Data. It is null, not empty, when that key is missing.
         */
        @SerializedName("Data")
        public List<VisitorsSearchModel> SearchResults;
        /**
         * TotalCount and TotalCountPage are copied as sent. Nothing here derives one from the
         * other or checks either against the list size.
         */
        @SerializedName("TotalCount")
        public int TotalCount;

        public List<VisitorsSearchModel> getSearchResults() {
            return SearchResults;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int totalCount) {
            TotalCount = totalCount;
        }

        public int getTotalCountPage() {
            return TotalCountPage;
        }

        public void setTotalCountPage(int totalCountPage) {
            TotalCountPage = totalCountPage;
        }

        public int getCurrentPage() {
            return CurrentPage;
        }

        public void setCurrentPage(int currentPage) {
            CurrentPage = currentPage;
        }

        public void setSearchResults(List<VisitorsSearchModel> searchResults) {
            SearchResults = searchResults;
        }

        @SerializedName("TotalCountPage")
        public int TotalCountPage;

        /**
         * An inner class of an inner class, so building a row in Java code needs an enclosing
         * VisitorsSearchResponse instance, as in response.new VisitorsSearchModel().
         */
        public class VisitorsSearchModel {
            @SerializedName("DOB")
            public String DOB;
            public int getRowNumber() {
                return RowNumber;
            }

            public void setRowNumber(int rowNumber) {
                RowNumber = rowNumber;
            }

            /**
             * An int, so a missing key reads as 0 rather than null.
             */
            @SerializedName("RowNumber")
            public int RowNumber;
            @SerializedName("FullNameAr")
            public String FullNameAr;
            @SerializedName("FullNameEn")
            public String FullNameEn;
            /**
             * Kept as one opaque string, unchanged from the response.
             */
            @SerializedName("Picture")
            public String Picture;
            @SerializedName("VisitorNo")
            public String VisitorNo;

            public String getVisitorNo() {
                return VisitorNo;
            }

            public void setVisitorNo(String visitorNo) {
                VisitorNo = visitorNo;
            }
            public String getFullNameAr() {
                return FullNameAr;
            }

            public void setFullNameAr(String fullNameAr) {
                FullNameAr = fullNameAr;
            }

            public String getFullNameEn() {
                return FullNameEn;
            }

            public void setFullNameEn(String fullNameEn) {
                FullNameEn = fullNameEn;
            }

            public String getDOB() {
                return DOB;
            }

            public void setDOB(String DOB) {
                this.DOB = DOB;
            }

            public String getPicture() {
                return Picture;
            }

            public void setPicture(String picture) {
                Picture = picture;
            }

        }

    }
}
