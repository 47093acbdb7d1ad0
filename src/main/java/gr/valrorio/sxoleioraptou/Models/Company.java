/*
 * Gson fills the two fields from the "COMUID" and "CompanyName" keys, and a key absent from the
 * JSON leaves its field null. Serializable lets instances travel in Intent extras or a Bundle.
 */
package gr.valrorio.sxoleioraptou.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One company of the main call's "companies" list, filled from JSON by Gson.
 */
public class Company implements Serializable {

    @SerializedName("COMUID")
    @Expose
    private String cOMUID;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
}
