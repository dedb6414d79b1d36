/*
 * Maps a response with a status code and a list of videoModel entries for Gson.
 */
package ps.moi.servicescitizens.Models.Video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoApi {
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * The field is named Status but Gson reads it from the StatusCode key, so the annotation, not
     * the field name, controls the mapping.
     */
    @SerializedName("StatusCode")
    private int Status;

    public List<videoModel> getResult() {
        return Result;
    }

    public void setResult(List<videoModel> result) {
        Result = result;
    }

    @SerializedName("Result")
    private List<videoModel> Result;
}
