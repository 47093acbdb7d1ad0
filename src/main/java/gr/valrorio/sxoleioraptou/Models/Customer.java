/*
 * Gson maps each JSON key named in @SerializedName to its private field, and the getters only read
 * the fields back; nothing in this class changes a field after parsing. LoginActivity parses it
 * from the "customer" object of the sign-in answer and copies some fields into preferences, while
 * DetailsActivity parses it again from the stored JSON. Keys must match case exactly, and a
 * missing key leaves its field null.
 */
package gr.valrorio.sxoleioraptou.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in member as the sign-in call gives it, filled from JSON by Gson.
 */
public class Customer implements Serializable {

    @SerializedName("CustomerUID")
    @Expose
    private String customerUID;
    @SerializedName("FName")
    @Expose
    private String fName;
    @SerializedName("LName")
    @Expose
    private String lName;
    @SerializedName("Username")
    @Expose
    private String username;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;

    public String getCustomerUID() {
        return customerUID;
    }

    public String getFName() {
        return fName;
    }

    public String getLName() {
        return lName;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
