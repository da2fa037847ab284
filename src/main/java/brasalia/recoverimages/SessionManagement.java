/*
 * Wraps the private "myPrefs" preferences, which hold the user's restore directory and a flag
 * saying whether to use it. Setters commit synchronously, so a SessionManagement created right
 * afterward reads the new values.
 */
package brasalia.recoverimages;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManagement {
    SharedPreferences myPrefs;
    SharedPreferences.Editor editor;


    public SessionManagement(Context context) {

        myPrefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        editor = myPrefs.edit();
    }

    public String getPath() {
        // Returns the literal "d_path" when nothing was saved, which is why callers read it only
        // when isCheckedd is true.
        return myPrefs.getString("d_path", "d_path");
    }

    public boolean isCheckedd() {
        return myPrefs.getBoolean("isChecked", false);

    }
    public void setCheckedd(boolean value)
    {
        editor.putBoolean("isChecked",value);
        editor.commit();
    }
    public void setPath(String value)
    {
        editor.putString("d_path",value);
        editor.commit();
    }



}
