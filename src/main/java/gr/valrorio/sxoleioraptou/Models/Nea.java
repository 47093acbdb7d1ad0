/*
 * Gson fills the title, the timestamp string and the image value from the "NameEl", "Datein" and
 * "Img1" keys. NewsListActivity reads only the title and the first ten characters of Datein, so
 * Datein must begin with a yyyy-MM-dd date; a missing key makes its getter return null.
 */
package gr.valrorio.sxoleioraptou.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news item of the main call's "news" list, filled from JSON by Gson.
 */
public class Nea implements Serializable {

    @SerializedName("NameEl")
    @Expose
    private String nameEl;
    @SerializedName("Datein")
    @Expose
    private String datein;
    @SerializedName("Img1")
    @Expose
    private String img1;

    public String getNameEl() {
        return nameEl;
    }

    public String getDatein() {
        return datein;
    }

    public String getImg1() {
        return img1;
    }
}
