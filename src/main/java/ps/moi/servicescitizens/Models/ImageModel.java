/*
 * Holds one image string that Gson reads from the JSON key data into the field Image.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class ImageModel {


    @SerializedName("data")
    public String Image;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }


}
