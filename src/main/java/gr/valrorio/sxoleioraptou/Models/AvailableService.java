/*
 * Holds four values that Gson decodes from JSON: two strings and two visit counts. It also lets
 * those values move between Android components, either as a Parcel or through Java serialization.
 * Gson fills the fields by their JSON keys through the no-argument constructor. The Parcel
 * constructor and writeToParcel move the same four values in one fixed order, so the two must
 * always be changed together. equals and hashCode both use all four fields, so two instances
 * holding equal values are treated as the same key in hash-based collections.
 */
package gr.valrorio.sxoleioraptou.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class AvailableService implements Serializable, Parcelable {

    @Expose
    @SerializedName("ServiceUID")
    private String serviceUID;
    @Expose
    @SerializedName("ServiceTitle")
    private String serviceTitle;
    /**
     * Both counts are boxed Integer rather than int, so an absent count stays null. Callers that
     * unbox either value must check for null first.
     */
    @Expose
    @SerializedName("NumberOfVisits")
    private Integer numberOfVisits;
    @Expose
    @SerializedName("NumberOfVisits_used")
    private Integer numberOfVisitsUsed;
    /**
     * Fixed so that Java deserialization accepts data written by this class while the fields stay
     * compatible. A differing value makes reading fail with InvalidClassException.
     */
    private final static long serialVersionUID = -8422718296311281078L;
    /**
     * Required by the Parcelable contract. The framework calls createFromParcel to rebuild an
     * instance and newArray to allocate an array of the given size with null slots.
     */
    public static final Parcelable.Creator<AvailableService> CREATOR = new Parcelable.Creator<AvailableService>() {
        @Override
        public AvailableService createFromParcel(Parcel in) {
            return new AvailableService(in);
        }

        @Override
        public AvailableService[] newArray(int size) {
            return new AvailableService[size];
        }
    };

    /**
     * Reads the four values in exactly the order writeToParcel writes them. Swapping two reads
     * would put values into the wrong fields, or throw ClassCastException when a String is cast to
     * Integer. writeValue records null as its own marker, so null fields come back as null.
     */
    protected AvailableService(Parcel in) {
        this.serviceUID = ((String) in.readValue((String.class.getClassLoader())));
        this.serviceTitle = ((String) in.readValue((String.class.getClassLoader())));
        this.numberOfVisits = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.numberOfVisitsUsed = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * Gson and the with* chains use this constructor; every field starts null.
     */
    public AvailableService() {
    }

    /**
     * 
     * @return
     *     The serviceUID
     */
    public String getServiceUID() {
        return serviceUID;
    }

    /**
     * 
     * @param serviceUID
     *     The ServiceUID
     */
    public void setServiceUID(String serviceUID) {
        this.serviceUID = serviceUID;
    }

    /**
     * Sets the field on this same instance and returns it, so calls can chain without copying.
     */
    public AvailableService withServiceUID(String serviceUID) {
        this.serviceUID = serviceUID;
        return this;
    }

    /**
     * 
     * @return
     *     The serviceTitle
     */
    public String getServiceTitle() {
        return serviceTitle;
    }

    /**
     * 
     * @param serviceTitle
     *     The ServiceTitle
     */
    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public AvailableService withServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
        return this;
    }

    /**
     * 
     * @return
     *     The numberOfVisits
     */
    public Integer getNumberOfVisits() {
        return numberOfVisits;
    }

    /**
     * 
     * @param numberOfVisits
     *     The NumberOfVisits
     */
    public void setNumberOfVisits(Integer numberOfVisits) {
        this.numberOfVisits = numberOfVisits;
    }

    public AvailableService withNumberOfVisits(Integer numberOfVisits) {
        this.numberOfVisits = numberOfVisits;
        return this;
    }

    /**
     * 
     * @return
     *     The numberOfVisitsUsed
     */
    public Integer getNumberOfVisitsUsed() {
        return numberOfVisitsUsed;
    }

    /**
     * 
     * @param numberOfVisitsUsed
     *     The NumberOfVisits_used
     */
    public void setNumberOfVisitsUsed(Integer numberOfVisitsUsed) {
        this.numberOfVisitsUsed = numberOfVisitsUsed;
    }

    public AvailableService withNumberOfVisitsUsed(Integer numberOfVisitsUsed) {
        this.numberOfVisitsUsed = numberOfVisitsUsed;
        return this;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("serviceUID", serviceUID)
                .append("serviceTitle", serviceTitle)
                .append("numberOfVisits", numberOfVisits)
                .append("numberOfVisitsUsed", numberOfVisitsUsed)
                .toString();
    }

    /**
     * Covers the same four fields as equals, so equal objects get equal hashes. The fields are
     * mutable, so a change made after insertion into a hash-based collection leaves the object
     * filed under its old hash.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(numberOfVisits)
                .append(serviceUID)
                .append(serviceTitle)
                .append(numberOfVisitsUsed)
                .toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // A null argument fails instanceof, so equals(null) returns false.
        if ((other instanceof AvailableService) == false) {
            return false;
        }
        AvailableService rhs = ((AvailableService) other);
        return new EqualsBuilder()
                .append(numberOfVisits, rhs.numberOfVisits)
                .append(serviceUID, rhs.serviceUID)
                .append(serviceTitle, rhs.serviceTitle)
                .append(numberOfVisitsUsed, rhs.numberOfVisitsUsed)
                .isEquals();
    }

    /**
     * 0 tells the framework the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serviceUID);
        dest.writeValue(serviceTitle);
        dest.writeValue(numberOfVisits);
        dest.writeValue(numberOfVisitsUsed);
    }

}
