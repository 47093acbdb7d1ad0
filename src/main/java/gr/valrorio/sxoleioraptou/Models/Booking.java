/*
 * Holds one record of 25 values that Gson decodes from a JSON object whose keys appear in the
 * @SerializedName annotations. The record can move between Android components as a Parcel or
 * through Java serialization. Every value is a String or a boxed Integer, including the date and
 * time fields, so nothing here parses or validates the data; whatever text the source sends is
 * kept as is. Instances come from Gson through the no-argument constructor, from the 25-argument
 * constructor, from chained with* calls, or from CREATOR reading a Parcel. The Parcel constructor
 * and writeToParcel share one fixed field order, and equals and hashCode both cover all 25 fields.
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

public class Booking implements Serializable, Parcelable {

    @Expose
    @SerializedName("RESERVATIONUID")
    private String rESERVATIONUID;
    @Expose
    @SerializedName("CUSTOMERUID")
    private String cUSTOMERUID;
    @Expose
    @SerializedName("COMUID")
    private String cOMUID;
    @Expose
    @SerializedName("CLIENTUID")
    private String cLIENTUID;
    @Expose
    @SerializedName("MEMBERSHIPUID")
    private String mEMBERSHIPUID;
    @Expose
    @SerializedName("SCHEDULEUID")
    private String sCHEDULEUID;
    @Expose
    @SerializedName("SERVICEUID")
    private String sERVICEUID;
    @Expose
    @SerializedName("DateIn")
    private String dateIn;
    /**
     * Boxed Integer, so a missing key gives null rather than 0. The same holds for isCheckOut and
     * capacity, and callers that unbox any of them must check for null.
     */
    @Expose
    @SerializedName("Is_CheckIn")
    private Integer isCheckIn;
    @Expose
    @SerializedName("Is_CheckOut")
    private Integer isCheckOut;
    /**
     * Date and time values stay as raw strings. equals compares them as text, so the same moment
     * written in two formats counts as different.
     */
    @Expose
    @SerializedName("CheckIn_date")
    private String checkInDate;
    @Expose
    @SerializedName("CheckOut_date")
    private String checkOutDate;
    @Expose
    @SerializedName("Reservation_starts")
    private String reservationStarts;
    @Expose
    @SerializedName("Reservation_ends")
    private String reservationEnds;
    @Expose
    @SerializedName("Capacity")
    private Integer capacity;
    @Expose
    @SerializedName("Service_Name")
    private String serviceName;
    @Expose
    @SerializedName("StaffName")
    private String staffName;
    /**
     * Kept exactly as received. Nothing in this class combines these two values with the other
     * date fields.
     */
    @Expose
    @SerializedName("date_infos")
    private String dateInfos;
    @Expose
    @SerializedName("date_infos2")
    private String dateInfos2;
    /**
     * Stored as plain text; no colour or image format is checked here.
     */
    @Expose
    @SerializedName("Service_Color")
    private String serviceColor;
    @Expose
    @SerializedName("Service_Img")
    private String serviceImg;
    @Expose
    @SerializedName("ReservationCode")
    private String reservationCode;
    @Expose
    @SerializedName("MembershipName")
    private String membershipName;
    @Expose
    @SerializedName("MeetingMisc1")
    private String meetingMisc1;
    @Expose
    @SerializedName("MeetingMisc2")
    private String meetingMisc2;
    /**
     * Fixed so that Java deserialization keeps accepting data written by this class while the
     * fields stay compatible. A changed value makes older data fail with InvalidClassException.
     */
    private final static long serialVersionUID = 2483247501303192539L;
    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of the given length filled with nulls.
     */
    public static final Parcelable.Creator<Booking> CREATOR = new Parcelable.Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel in) {
            return new Booking(in);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };

    /**
     * Reads 25 values in the same order that writeToParcel writes them. Adding a field means
     * adding one write and one read at the same position in both methods; otherwise every later
     * field receives its neighbour's value.
     */
    protected Booking(Parcel in) {
        this.rESERVATIONUID = ((String) in.readValue((String.class.getClassLoader())));
        this.cUSTOMERUID = ((String) in.readValue((String.class.getClassLoader())));
        this.cOMUID = ((String) in.readValue((String.class.getClassLoader())));
        this.cLIENTUID = ((String) in.readValue((String.class.getClassLoader())));
        this.mEMBERSHIPUID = ((String) in.readValue((String.class.getClassLoader())));
        this.sCHEDULEUID = ((String) in.readValue((String.class.getClassLoader())));
        this.sERVICEUID = ((String) in.readValue((String.class.getClassLoader())));
        this.dateIn = ((String) in.readValue((String.class.getClassLoader())));
        // The three Integer reads sit at positions 9, 10 and 15, matching where writeToParcel
        // writes isCheckIn, isCheckOut and capacity. If the order shifts so that a String arrives
        // here, the cast throws ClassCastException. Null values come back as null because
        // writeValue records them with their own marker.
        this.isCheckIn = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.isCheckOut = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.checkInDate = ((String) in.readValue((String.class.getClassLoader())));
        this.checkOutDate = ((String) in.readValue((String.class.getClassLoader())));
        this.reservationStarts = ((String) in.readValue((String.class.getClassLoader())));
        this.reservationEnds = ((String) in.readValue((String.class.getClassLoader())));
        this.capacity = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.serviceName = ((String) in.readValue((String.class.getClassLoader())));
        this.staffName = ((String) in.readValue((String.class.getClassLoader())));
        this.dateInfos = ((String) in.readValue((String.class.getClassLoader())));
        this.dateInfos2 = ((String) in.readValue((String.class.getClassLoader())));
        this.serviceColor = ((String) in.readValue((String.class.getClassLoader())));
        this.serviceImg = ((String) in.readValue((String.class.getClassLoader())));
        this.reservationCode = ((String) in.readValue((String.class.getClassLoader())));
        this.membershipName = ((String) in.readValue((String.class.getClassLoader())));
        this.meetingMisc1 = ((String) in.readValue((String.class.getClassLoader())));
        this.meetingMisc2 = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson builds instances through this constructor and then sets fields from the JSON. The with*
     * chains also start here, with every field null.
     */
    public Booking() {
    }

    /**
     * Takes the 25 values in field declaration order, which is also the Parcel order. Long runs of
     * adjacent String parameters mean swapped arguments still compile and only show up as wrong
     * values. For example, passing checkOutDate before checkInDate silently exchanges the two
     * dates.
     */
    public Booking(String rESERVATIONUID, String cUSTOMERUID, String cOMUID, String cLIENTUID, String mEMBERSHIPUID, String sCHEDULEUID, String sERVICEUID, String dateIn, Integer isCheckIn, Integer isCheckOut, String checkInDate, String checkOutDate, String reservationStarts, String reservationEnds, Integer capacity, String serviceName, String staffName, String dateInfos, String dateInfos2, String serviceColor, String serviceImg, String reservationCode, String membershipName, String meetingMisc1, String meetingMisc2) {
        super();
        this.rESERVATIONUID = rESERVATIONUID;
        this.cUSTOMERUID = cUSTOMERUID;
        this.cOMUID = cOMUID;
        this.cLIENTUID = cLIENTUID;
        this.mEMBERSHIPUID = mEMBERSHIPUID;
        this.sCHEDULEUID = sCHEDULEUID;
        this.sERVICEUID = sERVICEUID;
        this.dateIn = dateIn;
        this.isCheckIn = isCheckIn;
        this.isCheckOut = isCheckOut;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.reservationStarts = reservationStarts;
        this.reservationEnds = reservationEnds;
        this.capacity = capacity;
        this.serviceName = serviceName;
        this.staffName = staffName;
        this.dateInfos = dateInfos;
        this.dateInfos2 = dateInfos2;
        this.serviceColor = serviceColor;
        this.serviceImg = serviceImg;
        this.reservationCode = reservationCode;
        this.membershipName = membershipName;
        this.meetingMisc1 = meetingMisc1;
        this.meetingMisc2 = meetingMisc2;
    }

    /**
     * 
     * @return
     *     The rESERVATIONUID
     */
    public String getRESERVATIONUID() {
        return rESERVATIONUID;
    }

    /**
     * 
     * @param rESERVATIONUID
     *     The RESERVATIONUID
     */
    public void setRESERVATIONUID(String rESERVATIONUID) {
        this.rESERVATIONUID = rESERVATIONUID;
    }

    /**
     * Each with* method sets one field on this same instance and returns it. For example, new
     * Booking().withRESERVATIONUID(a).withDateIn(b) yields one object with those two fields set
     * and the other 23 still null.
     */
    public Booking withRESERVATIONUID(String rESERVATIONUID) {
        this.rESERVATIONUID = rESERVATIONUID;
        return this;
    }

    /**
     * 
     * @return
     *     The cUSTOMERUID
     */
    public String getCUSTOMERUID() {
        return cUSTOMERUID;
    }

    /**
     * 
     * @param cUSTOMERUID
     *     The CUSTOMERUID
     */
    public void setCUSTOMERUID(String cUSTOMERUID) {
        this.cUSTOMERUID = cUSTOMERUID;
    }

    public Booking withCUSTOMERUID(String cUSTOMERUID) {
        this.cUSTOMERUID = cUSTOMERUID;
        return this;
    }

    /**
     * 
     * @return
     *     The cOMUID
     */
    public String getCOMUID() {
        return cOMUID;
    }

    /**
     * 
     * @param cOMUID
     *     The COMUID
     */
    public void setCOMUID(String cOMUID) {
        this.cOMUID = cOMUID;
    }

    public Booking withCOMUID(String cOMUID) {
        this.cOMUID = cOMUID;
        return this;
    }

    /**
     * 
     * @return
     *     The cLIENTUID
     */
    public String getCLIENTUID() {
        return cLIENTUID;
    }

    /**
     * 
     * @param cLIENTUID
     *     The CLIENTUID
     */
    public void setCLIENTUID(String cLIENTUID) {
        this.cLIENTUID = cLIENTUID;
    }

    public Booking withCLIENTUID(String cLIENTUID) {
        this.cLIENTUID = cLIENTUID;
        return this;
    }

    /**
     * 
     * @return
     *     The mEMBERSHIPUID
     */
    public String getMEMBERSHIPUID() {
        return mEMBERSHIPUID;
    }

    /**
     * 
     * @param mEMBERSHIPUID
     *     The MEMBERSHIPUID
     */
    public void setMEMBERSHIPUID(String mEMBERSHIPUID) {
        this.mEMBERSHIPUID = mEMBERSHIPUID;
    }

    public Booking withMEMBERSHIPUID(String mEMBERSHIPUID) {
        this.mEMBERSHIPUID = mEMBERSHIPUID;
        return this;
    }

    /**
     * 
     * @return
     *     The sCHEDULEUID
     */
    public String getSCHEDULEUID() {
        return sCHEDULEUID;
    }

    /**
     * 
     * @param sCHEDULEUID
     *     The SCHEDULEUID
     */
    public void setSCHEDULEUID(String sCHEDULEUID) {
        this.sCHEDULEUID = sCHEDULEUID;
    }

    public Booking withSCHEDULEUID(String sCHEDULEUID) {
        this.sCHEDULEUID = sCHEDULEUID;
        return this;
    }

    /**
     * 
     * @return
     *     The sERVICEUID
     */
    public String getSERVICEUID() {
        return sERVICEUID;
    }

    /**
     * 
     * @param sERVICEUID
     *     The SERVICEUID
     */
    public void setSERVICEUID(String sERVICEUID) {
        this.sERVICEUID = sERVICEUID;
    }

    public Booking withSERVICEUID(String sERVICEUID) {
        this.sERVICEUID = sERVICEUID;
        return this;
    }

    /**
     * 
     * @return
     *     The dateIn
     */
    public String getDateIn() {
        return dateIn;
    }

    /**
     * 
     * @param dateIn
     *     The DateIn
     */
    public void setDateIn(String dateIn) {
        this.dateIn = dateIn;
    }

    public Booking withDateIn(String dateIn) {
        this.dateIn = dateIn;
        return this;
    }

    /**
     * 
     * @return
     *     The isCheckIn
     */
    public Integer getIsCheckIn() {
        // Returns null when the JSON lacked the key, since no default is applied anywhere in this
        // class.
        return isCheckIn;
    }

    /**
     * 
     * @param isCheckIn
     *     The Is_CheckIn
     */
    public void setIsCheckIn(Integer isCheckIn) {
        // Accepts any Integer, including null, without range checks.
        this.isCheckIn = isCheckIn;
    }

    public Booking withIsCheckIn(Integer isCheckIn) {
        this.isCheckIn = isCheckIn;
        return this;
    }

    /**
     * 
     * @return
     *     The isCheckOut
     */
    public Integer getIsCheckOut() {
        return isCheckOut;
    }

    /**
     * 
     * @param isCheckOut
     *     The Is_CheckOut
     */
    public void setIsCheckOut(Integer isCheckOut) {
        this.isCheckOut = isCheckOut;
    }

    public Booking withIsCheckOut(Integer isCheckOut) {
        this.isCheckOut = isCheckOut;
        return this;
    }

    /**
     * 
     * @return
     *     The checkInDate
     */
    public String getCheckInDate() {
        return checkInDate;
    }

    /**
     * 
     * @param checkInDate
     *     The CheckIn_date
     */
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    /**
     * The string is stored as given; a wrongly formatted date is only noticed by whatever code
     * reads it later.
     */
    public Booking withCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
        return this;
    }

    /**
     * 
     * @return
     *     The checkOutDate
     */
    public String getCheckOutDate() {
        return checkOutDate;
    }

    /**
     * 
     * @param checkOutDate
     *     The CheckOut_date
     */
    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public Booking withCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
        return this;
    }

    /**
     * 
     * @return
     *     The reservationStarts
     */
    public String getReservationStarts() {
        return reservationStarts;
    }

    /**
     * 
     * @param reservationStarts
     *     The Reservation_starts
     */
    public void setReservationStarts(String reservationStarts) {
        this.reservationStarts = reservationStarts;
    }

    public Booking withReservationStarts(String reservationStarts) {
        this.reservationStarts = reservationStarts;
        return this;
    }

    /**
     * 
     * @return
     *     The reservationEnds
     */
    public String getReservationEnds() {
        return reservationEnds;
    }

    /**
     * 
     * @param reservationEnds
     *     The Reservation_ends
     */
    public void setReservationEnds(String reservationEnds) {
        this.reservationEnds = reservationEnds;
    }

    public Booking withReservationEnds(String reservationEnds) {
        this.reservationEnds = reservationEnds;
        return this;
    }

    /**
     * 
     * @return
     *     The capacity
     */
    public Integer getCapacity() {
        // Can be null like the other Integer getters, so unboxing it into an int without a check
        // throws NullPointerException.
        return capacity;
    }

    /**
     * 
     * @param capacity
     *     The Capacity
     */
    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public Booking withCapacity(Integer capacity) {
        this.capacity = capacity;
        return this;
    }

    /**
     * 
     * @return
     *     The serviceName
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * 
     * @param serviceName
     *     The Service_Name
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Booking withServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    /**
     * 
     * @return
     *     The staffName
     */
    public String getStaffName() {
        return staffName;
    }

    /**
     * 
     * @param staffName
     *     The StaffName
     */
    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public Booking withStaffName(String staffName) {
        this.staffName = staffName;
        return this;
    }

    /**
     * 
     * @return
     *     The dateInfos
     */
    public String getDateInfos() {
        return dateInfos;
    }

    /**
     * 
     * @param dateInfos
     *     The date_infos
     */
    public void setDateInfos(String dateInfos) {
        this.dateInfos = dateInfos;
    }

    public Booking withDateInfos(String dateInfos) {
        this.dateInfos = dateInfos;
        return this;
    }

    /**
     * 
     * @return
     *     The dateInfos2
     */
    public String getDateInfos2() {
        return dateInfos2;
    }

    /**
     * 
     * @param dateInfos2
     *     The date_infos2
     */
    public void setDateInfos2(String dateInfos2) {
        this.dateInfos2 = dateInfos2;
    }

    public Booking withDateInfos2(String dateInfos2) {
        this.dateInfos2 = dateInfos2;
        return this;
    }

    /**
     * 
     * @return
     *     The serviceColor
     */
    public String getServiceColor() {
        return serviceColor;
    }

    /**
     * 
     * @param serviceColor
     *     The Service_Color
     */
    public void setServiceColor(String serviceColor) {
        this.serviceColor = serviceColor;
    }

    public Booking withServiceColor(String serviceColor) {
        this.serviceColor = serviceColor;
        return this;
    }

    /**
     * 
     * @return
     *     The serviceImg
     */
    public String getServiceImg() {
        return serviceImg;
    }

    /**
     * 
     * @param serviceImg
     *     The Service_Img
     */
    public void setServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
    }

    public Booking withServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
        return this;
    }

    /**
     * 
     * @return
     *     The reservationCode
     */
    public String getReservationCode() {
        return reservationCode;
    }

    /**
     * 
     * @param reservationCode
     *     The ReservationCode
     */
    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
    }

    /**
     * Like every setter here, this mutates the instance in place. Because hashCode depends on this
     * field, changing it while the object sits in a HashSet or HashMap key leaves it under its old
     * hash.
     */
    public Booking withReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
        return this;
    }

    /**
     * 
     * @return
     *     The membershipName
     */
    public String getMembershipName() {
        return membershipName;
    }

    /**
     * 
     * @param membershipName
     *     The MembershipName
     */
    public void setMembershipName(String membershipName) {
        this.membershipName = membershipName;
    }

    public Booking withMembershipName(String membershipName) {
        this.membershipName = membershipName;
        return this;
    }

    /**
     * 
     * @return
     *     The meetingMisc1
     */
    public String getMeetingMisc1() {
        return meetingMisc1;
    }

    /**
     * 
     * @param meetingMisc1
     *     The MeetingMisc1
     */
    public void setMeetingMisc1(String meetingMisc1) {
        this.meetingMisc1 = meetingMisc1;
    }

    public Booking withMeetingMisc1(String meetingMisc1) {
        this.meetingMisc1 = meetingMisc1;
        return this;
    }

    /**
     * 
     * @return
     *     The meetingMisc2
     */
    public String getMeetingMisc2() {
        return meetingMisc2;
    }

    /**
     * 
     * @param meetingMisc2
     *     The MeetingMisc2
     */
    public void setMeetingMisc2(String meetingMisc2) {
        this.meetingMisc2 = meetingMisc2;
    }

    /**
     * Last of the chained setters; it returns this, as the other with* methods do.
     */
    public Booking withMeetingMisc2(String meetingMisc2) {
        this.meetingMisc2 = meetingMisc2;
        return this;
    }

    /**
     * Builds the text with ToStringBuilder's default style: the class name, an identity hash, then
     * every field as name=value, with null fields shown as <null>. All 25 values appear, including
     * the identifiers and names.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("rESERVATIONUID", rESERVATIONUID).append("cUSTOMERUID", cUSTOMERUID).append("cOMUID", cOMUID).append("cLIENTUID", cLIENTUID).append("mEMBERSHIPUID", mEMBERSHIPUID).append("sCHEDULEUID", sCHEDULEUID).append("sERVICEUID", sERVICEUID).append("dateIn", dateIn).append("isCheckIn", isCheckIn).append("isCheckOut", isCheckOut).append("checkInDate", checkInDate).append("checkOutDate", checkOutDate).append("reservationStarts", reservationStarts).append("reservationEnds", reservationEnds).append("capacity", capacity).append("serviceName", serviceName).append("staffName", staffName).append("dateInfos", dateInfos).append("dateInfos2", dateInfos2).append("serviceColor", serviceColor).append("serviceImg", serviceImg).append("reservationCode", reservationCode).append("membershipName", membershipName).append("meetingMisc1", meetingMisc1).append("meetingMisc2", meetingMisc2).toString();
    }

    /**
     * Hashes all 25 fields, the same set that equals compares, so equal bookings always hash
     * alike. The order of the appends changes the resulting number but not that agreement, and it
     * does not need to match the Parcel order.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(dateIn).append(dateInfos).append(serviceColor).append(cLIENTUID).append(checkInDate).append(capacity).append(reservationCode).append(dateInfos2).append(sERVICEUID).append(checkOutDate).append(staffName).append(mEMBERSHIPUID).append(meetingMisc1).append(meetingMisc2).append(cOMUID).append(isCheckOut).append(serviceName).append(membershipName).append(sCHEDULEUID).append(isCheckIn).append(reservationEnds).append(rESERVATIONUID).append(cUSTOMERUID).append(reservationStarts).append(serviceImg).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // A comparison with the same reference returns true before any field is compared.
        if (other == this) {
            return true;
        }
        // A null argument fails instanceof and returns false. An instance of a subclass passes
        // this check and goes on to the field comparison.
        if ((other instanceof Booking) == false) {
            return false;
        }
        Booking rhs = ((Booking) other);
        // EqualsBuilder compares each pair with a null-safe equals, so two null values match and a
        // null against a value does not. Once one pair differs, the remaining appends no longer
        // compare.
        return new EqualsBuilder().append(dateIn, rhs.dateIn).append(dateInfos, rhs.dateInfos).append(serviceColor, rhs.serviceColor).append(cLIENTUID, rhs.cLIENTUID).append(checkInDate, rhs.checkInDate).append(capacity, rhs.capacity).append(reservationCode, rhs.reservationCode).append(dateInfos2, rhs.dateInfos2).append(sERVICEUID, rhs.sERVICEUID).append(checkOutDate, rhs.checkOutDate).append(staffName, rhs.staffName).append(mEMBERSHIPUID, rhs.mEMBERSHIPUID).append(meetingMisc1, rhs.meetingMisc1).append(meetingMisc2, rhs.meetingMisc2).append(cOMUID, rhs.cOMUID).append(isCheckOut, rhs.isCheckOut).append(serviceName, rhs.serviceName).append(membershipName, rhs.membershipName).append(sCHEDULEUID, rhs.sCHEDULEUID).append(isCheckIn, rhs.isCheckIn).append(reservationEnds, rhs.reservationEnds).append(rESERVATIONUID, rhs.rESERVATIONUID).append(cUSTOMERUID, rhs.cUSTOMERUID).append(reservationStarts, rhs.reservationStarts).append(serviceImg, rhs.serviceImg).isEquals();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted because every value is a String or an Integer written with
     * writeValue. Each value's type is recorded along with it, which is what lets the matching
     * readValue calls in the Parcel constructor restore it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(rESERVATIONUID);
        dest.writeValue(cUSTOMERUID);
        dest.writeValue(cOMUID);
        dest.writeValue(cLIENTUID);
        dest.writeValue(mEMBERSHIPUID);
        dest.writeValue(sCHEDULEUID);
        dest.writeValue(sERVICEUID);
        dest.writeValue(dateIn);
        dest.writeValue(isCheckIn);
        dest.writeValue(isCheckOut);
        dest.writeValue(checkInDate);
        dest.writeValue(checkOutDate);
        dest.writeValue(reservationStarts);
        dest.writeValue(reservationEnds);
        dest.writeValue(capacity);
        dest.writeValue(serviceName);
        dest.writeValue(staffName);
        dest.writeValue(dateInfos);
        dest.writeValue(dateInfos2);
        dest.writeValue(serviceColor);
        dest.writeValue(serviceImg);
        dest.writeValue(reservationCode);
        dest.writeValue(membershipName);
        dest.writeValue(meetingMisc1);
        dest.writeValue(meetingMisc2);
    }

}
