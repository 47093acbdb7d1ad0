/*
 * Maps one membership record to JSON keys for Gson through the serialized name on each field, and
 * lets it move between Android components either as a Parcel or through Java serialization. A
 * Parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. CREATOR is the entry point Android calls to rebuild an
 * instance from a Parcel. Each field has a getter, a setter and a with* method that changes this
 * object and returns it. Equality, hashing and toString are built with Commons Lang builders over
 * the fields.
 */
package gr.valrorio.sxoleioraptou.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Both transport routes are offered; Java serialization depends on serialVersionUID, and a
 * non-null services list only serializes if its elements are serializable too.
 */
public class Membership implements Serializable, Parcelable
{

    @SerializedName("MembershipUID")
    @Expose
    private String membershipUID;
    @SerializedName("CustomerUID")
    @Expose
    private String customerUID;
    @SerializedName("ClientUID")
    @Expose
    private String clientUID;
    @SerializedName("COMUID")
    @Expose
    private String cOMUID;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    /**
     * Boxed Integer, so a missing or null JSON value stays null instead of becoming 0, and
     * writeValue/readValue keep that null across a Parcel.
     */
    @SerializedName("Duration_months")
    @Expose
    private Integer durationMonths;
    /**
     * Starts, Ends and DateIn are kept as raw strings with no parsing here, so their format is
     * whatever the JSON supplies.
     */
    @SerializedName("Starts")
    @Expose
    private String starts;
    @SerializedName("Ends")
    @Expose
    private String ends;
    @SerializedName("DateIn")
    @Expose
    private String dateIn;
    @SerializedName("MembershipTitle")
    @Expose
    private String membershipTitle;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    @SerializedName("PackageTypeName")
    @Expose
    private String packageTypeName;
    @SerializedName("PackageCode")
    @Expose
    private String packageCode;
    @SerializedName("Comments")
    @Expose
    private String comments;
    /**
     * Null until set or filled from JSON, so callers of the getter must allow for null.
     */
    @SerializedName("AvailableServices")
    @Expose
    private List<AvailableService> availableServices = null;
    @SuppressWarnings("unused")
    public final static Parcelable.Creator<Membership> CREATOR = new Creator<Membership>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Membership createFromParcel(Parcel in) {
            return new Membership(in);
        }

        // Returns an array of null slots for Android to fill with instances from createFromParcel.
        public Membership[] newArray(int size) {
            return (new Membership[size]);
        }

    }
            ;
    /**
     * Fixed so serialized data stays readable after compatible edits to the class; changing it
     * makes previously serialized streams fail to load.
     */
    private final static long serialVersionUID = 1305505570815655816L;

    /**
     * Leaves every field null, including the services list.
     */
    public Membership() {
    }

    /**
     * Reads in the exact order writeToParcel writes; a new field must go at the same position in
     * both, or later values shift into the wrong fields and the casts fail.
     */
    protected Membership(Parcel in) {
        this.membershipUID = ((String) in.readValue((String.class.getClassLoader())));
        this.customerUID = ((String) in.readValue((String.class.getClassLoader())));
        this.clientUID = ((String) in.readValue((String.class.getClassLoader())));
        this.cOMUID = ((String) in.readValue((String.class.getClassLoader())));
        this.companyName = ((String) in.readValue((String.class.getClassLoader())));
        // readValue returns null here when a null was written, so durationMonths may still be null
        // after unparceling.
        this.durationMonths = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.starts = ((String) in.readValue((String.class.getClassLoader())));
        this.ends = ((String) in.readValue((String.class.getClassLoader())));
        this.dateIn = ((String) in.readValue((String.class.getClassLoader())));
        this.membershipTitle = ((String) in.readValue((String.class.getClassLoader())));
        this.packageName = ((String) in.readValue((String.class.getClassLoader())));
        this.packageTypeName = ((String) in.readValue((String.class.getClassLoader())));
        this.packageCode = ((String) in.readValue((String.class.getClassLoader())));
        this.comments = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so it must not be null
        this.availableServices = new ArrayList<AvailableService>();
        // The element class loader lets readList rebuild AvailableService entries; a list written
        // as null reads back as this empty list, so a null list does not survive a round trip
        // unchanged.
        in.readList(this.availableServices, (gr.valrorio.sxoleioraptou.Models.AvailableService.class.getClassLoader()));
    }

    public String getMembershipUID() {
        return membershipUID;
    }

    public void setMembershipUID(String membershipUID) {
        this.membershipUID = membershipUID;
    }

    /**
     * Changes this instance rather than a copy, so calls chain, e.g. new
     * Membership().withMembershipUID("a").withDurationMonths(12) sets both fields on one object.
     */
    public Membership withMembershipUID(String membershipUID) {
        this.membershipUID = membershipUID;
        return this;
    }

    public String getCustomerUID() {
        return customerUID;
    }

    public void setCustomerUID(String customerUID) {
        this.customerUID = customerUID;
    }

    public Membership withCustomerUID(String customerUID) {
        this.customerUID = customerUID;
        return this;
    }

    public String getClientUID() {
        return clientUID;
    }

    public void setClientUID(String clientUID) {
        this.clientUID = clientUID;
    }

    public Membership withClientUID(String clientUID) {
        this.clientUID = clientUID;
        return this;
    }

    public String getCOMUID() {
        return cOMUID;
    }

    public void setCOMUID(String cOMUID) {
        this.cOMUID = cOMUID;
    }

    public Membership withCOMUID(String cOMUID) {
        this.cOMUID = cOMUID;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Membership withCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public Integer getDurationMonths() {
        return durationMonths;
    }

    public void setDurationMonths(Integer durationMonths) {
        this.durationMonths = durationMonths;
    }

    public Membership withDurationMonths(Integer durationMonths) {
        this.durationMonths = durationMonths;
        return this;
    }

    public String getStarts() {
        return starts;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }

    public Membership withStarts(String starts) {
        this.starts = starts;
        return this;
    }

    public String getEnds() {
        return ends;
    }

    public void setEnds(String ends) {
        this.ends = ends;
    }

    public Membership withEnds(String ends) {
        this.ends = ends;
        return this;
    }

    public String getDateIn() {
        return dateIn;
    }

    public void setDateIn(String dateIn) {
        this.dateIn = dateIn;
    }

    public Membership withDateIn(String dateIn) {
        this.dateIn = dateIn;
        return this;
    }

    public String getMembershipTitle() {
        return membershipTitle;
    }

    public void setMembershipTitle(String membershipTitle) {
        this.membershipTitle = membershipTitle;
    }

    public Membership withMembershipTitle(String membershipTitle) {
        this.membershipTitle = membershipTitle;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Membership withPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getPackageTypeName() {
        return packageTypeName;
    }

    public void setPackageTypeName(String packageTypeName) {
        this.packageTypeName = packageTypeName;
    }

    public Membership withPackageTypeName(String packageTypeName) {
        this.packageTypeName = packageTypeName;
        return this;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Membership withPackageCode(String packageCode) {
        this.packageCode = packageCode;
        return this;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Membership withComments(String comments) {
        this.comments = comments;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's equality and
     * hash.
     */
    public List<AvailableService> getAvailableServices() {
        return availableServices;
    }

    /**
     * Keeps the caller's reference as is; later changes to that list show up here.
     */
    public void setAvailableServices(List<AvailableService> availableServices) {
        this.availableServices = availableServices;
    }

    public Membership withAvailableServices(List<AvailableService> availableServices) {
        this.availableServices = availableServices;
        return this;
    }

    @Override
    public String toString() {
        // The services list is rendered through its own toString, which uses each element's
        // toString.
        return new ToStringBuilder(this).append("membershipUID", membershipUID).append("customerUID", customerUID).append("clientUID", clientUID).append("cOMUID", cOMUID).append("companyName", companyName).append("durationMonths", durationMonths).append("starts", starts).append("ends", ends).append("dateIn", dateIn).append("membershipTitle", membershipTitle).append("packageName", packageName).append("packageTypeName", packageTypeName).append("packageCode", packageCode).append("comments", comments).append("availableServices", availableServices).toString();
    }

    @Override
    public int hashCode() {
        // Uses every field except packageTypeName; equal objects still get equal hashes, and
        // objects that differ only in that field simply collide.
        return new HashCodeBuilder().append(cOMUID).append(durationMonths).append(dateIn).append(comments).append(clientUID).append(availableServices).append(companyName).append(customerUID).append(packageCode).append(ends).append(membershipUID).append(packageName).append(starts).append(membershipTitle).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without touching rhs.
        if ((other instanceof Membership) == false) {
            return false;
        }
        Membership rhs = ((Membership) other);
        // The services lists are compared with List.equals, which is order-sensitive and relies on
        // each element's equals.
        return new EqualsBuilder().append(cOMUID, rhs.cOMUID).append(durationMonths, rhs.durationMonths).append(dateIn, rhs.dateIn).append(comments, rhs.comments).append(clientUID, rhs.clientUID).append(availableServices, rhs.availableServices).append(companyName, rhs.companyName).append(customerUID, rhs.customerUID).append(packageCode, rhs.packageCode).append(ends, rhs.ends).append(membershipUID, rhs.membershipUID).append(packageName, rhs.packageName).append(packageTypeName, rhs.packageTypeName).append(starts, rhs.starts).append(membershipTitle, rhs.membershipTitle).isEquals();
    }

    /**
     * Zero states the Parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; every field is written the same way regardless.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(membershipUID);
        dest.writeValue(customerUID);
        dest.writeValue(clientUID);
        dest.writeValue(cOMUID);
        dest.writeValue(companyName);
        // writeValue writes a type tag before the value, which is how the matching readValue knows
        // to return an Integer or null.
        dest.writeValue(durationMonths);
        dest.writeValue(starts);
        dest.writeValue(ends);
        dest.writeValue(dateIn);
        dest.writeValue(membershipTitle);
        dest.writeValue(packageName);
        dest.writeValue(packageTypeName);
        dest.writeValue(packageCode);
        dest.writeValue(comments);
        // Written last to match the read order; a null list is written as an empty marker that
        // readList turns into an empty list.
        dest.writeList(availableServices);
    }

}
