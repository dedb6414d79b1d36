package ps.moi.servicescitizens.rest;

import android.os.Environment;

public class CheckForSDCard {
  //Function will check if external storage is mounted on the device
  //@return true if sdcard is attached else false
  public static boolean isSDCardPresent() {
    // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return true;
    }
    return false;
  }
}
