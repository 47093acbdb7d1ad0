/*
 * Holds one calendar entry read from JSON, which can also be flattened into an Android Parcel.
 * Gson fills the fields through the @SerializedName keys and uses the no-argument constructor, so
 * the three list fields start as empty ArrayLists. The 23-argument constructor and the chainable
 * with-methods build or adjust an entry in code. writeToParcel writes every field in a fixed
 * order, and CREATOR rebuilds the entry through the Parcel constructor, which must read the same
 * fields in the same order. Equality, hashing and the string form come from the Apache Commons
 * Lang builders.
 */
package gr.valrorio.sxoleioraptou.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Java serialization and the Parcel path work apart from each other. Adding a field means updating
 * writeToParcel and the Parcel constructor by hand, and also equals, hashCode and toString where
 * the field should take part.
 */
public class Calendars implements Serializable, Parcelable {
    /**
     * Fixed stream version for Java serialization, so serialized instances still read back after
     * compatible changes such as an added field, which then arrives as null.
     */
    private static final long serialVersionUID = -3337158176178030676L;
    @Expose
    @SerializedName("ScheduleUID")
    private String scheduleUID;
    @Expose
    @SerializedName("ServiceUID")
    private String serviceUID;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("StaffName")
    private String staffName;
    @Expose
    @SerializedName("Starts")
    private String starts;
    @Expose
    @SerializedName("Ends")
    private String ends;
    /**
     * This and the other numeric fields are boxed Integer rather than int, so a missing or null
     * JSON value stays null. Code that unboxes them directly, as in an int comparison, throws
     * NullPointerException on such an entry.
     */
    @Expose
    @SerializedName("IsClosedDay")
    private Integer isClosedDay;
    @Expose
    @SerializedName("Day_infos")
    private String dayInfos;
    @Expose
    @SerializedName("Day_infos2")
    private String dayInfos2;
    @Expose
    @SerializedName("Total_capacity")
    private Integer totalCapacity;
    @Expose
    @SerializedName("Total_reserved")
    private Integer totalReserved;
    @Expose
    @SerializedName("UserHasAvailableVisits")
    private Integer userHasAvailableVisits;
    @Expose
    @SerializedName("ClassHasPositions")
    private Integer classHasPositions;
    @Expose
    @SerializedName("IsUserBooked")
    private Integer isUserBooked;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives here: a String, a number, a
     * map for a JSON object, or null. Code reading it must check the runtime type before casting.
     */
    @Expose
    @SerializedName("Service_Color")
    private Object serviceColor;
    @Expose
    @SerializedName("Service_Img")
    private Object serviceImg;
    @Expose
    @SerializedName("UserReservationUID")
    private Object userReservationUID;
    @Expose
    @SerializedName("BookingType")
    private Integer bookingType;
    @Expose
    @SerializedName("BookingTypeMsg")
    private String bookingTypeMsg;
    /**
     * Starts as an empty list, so Gson leaves it empty rather than null when the key is absent.
     * The Parcel constructor also needs a list already in place to append into. The 23-argument
     * constructor and the setter can still replace it with null.
     */
    @Expose
    @SerializedName("AvailableHours")
    private List<String> availableHours = new ArrayList<String>();
    @Expose
    @SerializedName("IsMeeting")
    private Integer isMeeting;
    @Expose
    @SerializedName("AvailableScheduleuids")
    private List<String> availableScheduleuids = new ArrayList<String>();
    @Expose
    @SerializedName("NotAvailableHours")
    private List<String> notAvailableHours = new ArrayList<String>();
    /**
     * The only field left out of the 23-argument constructor, equals and hashCode. It is set by
     * Gson, the Parcel constructor, setStartsDate or withStartsDate. Two entries that differ only
     * here compare equal and hash alike.
     */
    @Expose
    @SerializedName("starts_date")
    private Date startsDate;

    /**
     * No args constructor for use in serialization
     *
     */
    public Calendars() {
    }

    /**
     * Copies each argument straight into its field and keeps the caller's list references rather
     * than copies, so later changes to those lists show through this entry. startsDate is not a
     * parameter and stays null.
     */
    public Calendars(String scheduleUID, String serviceUID, String title, String staffName, String starts, String ends, Integer isClosedDay, String dayInfos, String dayInfos2, Integer totalCapacity, Integer totalReserved, Integer userHasAvailableVisits, Integer classHasPositions, Integer isUserBooked, Object serviceColor, Object serviceImg, Object userReservationUID, Integer bookingType, String bookingTypeMsg, List<String> availableHours, Integer isMeeting, List<String> availableScheduleuids, List<String> notAvailableHours) {
        super();
        this.scheduleUID = scheduleUID;
        this.serviceUID = serviceUID;
        this.title = title;
        this.staffName = staffName;
        this.starts = starts;
        this.ends = ends;
        this.isClosedDay = isClosedDay;
        this.dayInfos = dayInfos;
        this.dayInfos2 = dayInfos2;
        this.totalCapacity = totalCapacity;
        this.totalReserved = totalReserved;
        this.userHasAvailableVisits = userHasAvailableVisits;
        this.classHasPositions = classHasPositions;
        this.isUserBooked = isUserBooked;
        this.serviceColor = serviceColor;
        this.serviceImg = serviceImg;
        this.userReservationUID = userReservationUID;
        this.bookingType = bookingType;
        this.bookingTypeMsg = bookingTypeMsg;
        this.availableHours = availableHours;
        this.isMeeting = isMeeting;
        this.availableScheduleuids = availableScheduleuids;
        this.notAvailableHours = notAvailableHours;
    }

    public String getScheduleUID() {
        return scheduleUID;
    }

    public void setScheduleUID(String scheduleUID) {
        this.scheduleUID = scheduleUID;
    }

    /**
     * Each with-method sets its field on this same instance and returns it, so calls chain, as in
     * new Calendars().withTitle(t).withStarts(s). No copy is made, so other holders of the
     * instance see the change.
     */
    public Calendars withScheduleUID(String scheduleUID) {
        this.scheduleUID = scheduleUID;
        return this;
    }

    public String getServiceUID() {
        return serviceUID;
    }

    public void setServiceUID(String serviceUID) {
        this.serviceUID = serviceUID;
    }

    public Calendars withServiceUID(String serviceUID) {
        this.serviceUID = serviceUID;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Calendars withTitle(String title) {
        this.title = title;
        return this;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public Calendars withStaffName(String staffName) {
        this.staffName = staffName;
        return this;
    }

    public String getStarts() {
        return starts;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }

    public Calendars withStarts(String starts) {
        this.starts = starts;
        return this;
    }

    public String getEnds() {
        return ends;
    }

    public void setEnds(String ends) {
        this.ends = ends;
    }

    public Calendars withEnds(String ends) {
        this.ends = ends;
        return this;
    }

    public Integer getIsClosedDay() {
        return isClosedDay;
    }

    public void setIsClosedDay(Integer isClosedDay) {
        this.isClosedDay = isClosedDay;
    }

    public Calendars withIsClosedDay(Integer isClosedDay) {
        this.isClosedDay = isClosedDay;
        return this;
    }

    public String getDayInfos() {
        return dayInfos;
    }

    public void setDayInfos(String dayInfos) {
        this.dayInfos = dayInfos;
    }

    public Calendars withDayInfos(String dayInfos) {
        this.dayInfos = dayInfos;
        return this;
    }

    public String getDayInfos2() {
        return dayInfos2;
    }

    public void setDayInfos2(String dayInfos2) {
        this.dayInfos2 = dayInfos2;
    }

    public Calendars withDayInfos2(String dayInfos2) {
        this.dayInfos2 = dayInfos2;
        return this;
    }

    public Integer getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(Integer totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public Calendars withTotalCapacity(Integer totalCapacity) {
        this.totalCapacity = totalCapacity;
        return this;
    }

    public Integer getTotalReserved() {
        return totalReserved;
    }

    public void setTotalReserved(Integer totalReserved) {
        this.totalReserved = totalReserved;
    }

    public Calendars withTotalReserved(Integer totalReserved) {
        this.totalReserved = totalReserved;
        return this;
    }

    public Integer getUserHasAvailableVisits() {
        return userHasAvailableVisits;
    }

    public void setUserHasAvailableVisits(Integer userHasAvailableVisits) {
        this.userHasAvailableVisits = userHasAvailableVisits;
    }

    public Calendars withUserHasAvailableVisits(Integer userHasAvailableVisits) {
        this.userHasAvailableVisits = userHasAvailableVisits;
        return this;
    }

    public Integer getClassHasPositions() {
        return classHasPositions;
    }

    public void setClassHasPositions(Integer classHasPositions) {
        this.classHasPositions = classHasPositions;
    }

    public Calendars withClassHasPositions(Integer classHasPositions) {
        this.classHasPositions = classHasPositions;
        return this;
    }

    public Integer getIsUserBooked() {
        return isUserBooked;
    }

    public void setIsUserBooked(Integer isUserBooked) {
        this.isUserBooked = isUserBooked;
    }

    public Calendars withIsUserBooked(Integer isUserBooked) {
        this.isUserBooked = isUserBooked;
        return this;
    }

    public Object getServiceColor() {
        return serviceColor;
    }

    public void setServiceColor(Object serviceColor) {
        this.serviceColor = serviceColor;
    }

    public Calendars withServiceColor(Object serviceColor) {
        this.serviceColor = serviceColor;
        return this;
    }

    public Object getServiceImg() {
        return serviceImg;
    }

    public void setServiceImg(Object serviceImg) {
        this.serviceImg = serviceImg;
    }

    public Calendars withServiceImg(Object serviceImg) {
        this.serviceImg = serviceImg;
        return this;
    }

    public Object getUserReservationUID() {
        return userReservationUID;
    }

    public void setUserReservationUID(Object userReservationUID) {
        this.userReservationUID = userReservationUID;
    }

    public Calendars withUserReservationUID(Object userReservationUID) {
        this.userReservationUID = userReservationUID;
        return this;
    }

    public Integer getBookingType() {
        return bookingType;
    }

    public void setBookingType(Integer bookingType) {
        this.bookingType = bookingType;
    }

    public Calendars withBookingType(Integer bookingType) {
        this.bookingType = bookingType;
        return this;
    }

    public String getBookingTypeMsg() {
        return bookingTypeMsg;
    }

    public void setBookingTypeMsg(String bookingTypeMsg) {
        this.bookingTypeMsg = bookingTypeMsg;
    }

    public Calendars withBookingTypeMsg(String bookingTypeMsg) {
        this.bookingTypeMsg = bookingTypeMsg;
        return this;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this entry. Because the list
     * takes part in equals and hashCode, an entry changed this way while stored in a HashSet or
     * used as a HashMap key can no longer be found there.
     */
    public List<String> getAvailableHours() {
        return availableHours;
    }

    public void setAvailableHours(List<String> availableHours) {
        this.availableHours = availableHours;
    }

    public Calendars withAvailableHours(List<String> availableHours) {
        this.availableHours = availableHours;
        return this;
    }

    public Integer getIsMeeting() {
        return isMeeting;
    }

    public void setIsMeeting(Integer isMeeting) {
        this.isMeeting = isMeeting;
    }

    public Calendars withIsMeeting(Integer isMeeting) {
        this.isMeeting = isMeeting;
        return this;
    }

    public List<String> getAvailableScheduleuids() {
        return availableScheduleuids;
    }

    public void setAvailableScheduleuids(List<String> availableScheduleuids) {
        this.availableScheduleuids = availableScheduleuids;
    }

    public Calendars withAvailableScheduleuids(List<String> availableScheduleuids) {
        this.availableScheduleuids = availableScheduleuids;
        return this;
    }

    public List<String> getNotAvailableHours() {
        return notAvailableHours;
    }

    public void setNotAvailableHours(List<String> notAvailableHours) {
        this.notAvailableHours = notAvailableHours;
    }

    public Calendars withNotAvailableHours(List<String> notAvailableHours) {
        this.notAvailableHours = notAvailableHours;
        return this;
    }

    public Date getStartsDate() {
        return startsDate;
    }

    public void setStartsDate(Date startsDate) {
        this.startsDate = startsDate;
    }

    public Calendars withStartsDate(Date startsDate) {
        this.startsDate = startsDate;
        return this;
    }

    @Override
    public String toString() {
        // Prints all 24 data fields by name, including startsDate, which equals and hashCode skip.
        // Object fields print through their own toString.
        return new ToStringBuilder(this).append("scheduleUID", scheduleUID).append("serviceUID", serviceUID).append("title", title).append("staffName", staffName).append("starts", starts).append("ends", ends).append("isClosedDay", isClosedDay).append("dayInfos", dayInfos).append("dayInfos2", dayInfos2).append("totalCapacity", totalCapacity).append("totalReserved", totalReserved).append("userHasAvailableVisits", userHasAvailableVisits).append("classHasPositions", classHasPositions).append("isUserBooked", isUserBooked).append("serviceColor", serviceColor).append("serviceImg", serviceImg).append("userReservationUID", userReservationUID).append("bookingType", bookingType).append("bookingTypeMsg", bookingTypeMsg).append("availableHours", availableHours).append("isMeeting", isMeeting).append("availableScheduleuids", availableScheduleuids).append("notAvailableHours", notAvailableHours).append("startsDate", startsDate).toString();
    }

    @Override
    public int hashCode() {
        // Combines the same 23 fields that equals compares, in the same order, so entries that are
        // equal always produce the same hash. Leaving startsDate out of both methods keeps that
        // contract intact.
        return new HashCodeBuilder().append(classHasPositions).append(availableScheduleuids).append(userHasAvailableVisits).append(notAvailableHours).append(dayInfos2).append(isMeeting).append(scheduleUID).append(isClosedDay).append(serviceColor).append(serviceUID).append(availableHours).append(title).append(dayInfos).append(userReservationUID).append(totalCapacity).append(bookingType).append(ends).append(staffName).append(isUserBooked).append(starts).append(totalReserved).append(bookingTypeMsg).append(serviceImg).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut: the same instance is equal to itself without any field comparison.
        if (other == this) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false. An instance of a
        // subclass passes this test and is then compared field by field.
        if ((other instanceof Calendars) == false) {
            return false;
        }
        Calendars rhs = ((Calendars) other);
        // EqualsBuilder compares each pair with equals and treats two nulls as equal. Lists match
        // only when they hold equal strings in the same order, so ["09:00","10:00"] is not equal
        // to ["10:00","09:00"].
        return new EqualsBuilder().append(classHasPositions, rhs.classHasPositions).append(availableScheduleuids, rhs.availableScheduleuids).append(userHasAvailableVisits, rhs.userHasAvailableVisits).append(notAvailableHours, rhs.notAvailableHours).append(dayInfos2, rhs.dayInfos2).append(isMeeting, rhs.isMeeting).append(scheduleUID, rhs.scheduleUID).append(isClosedDay, rhs.isClosedDay).append(serviceColor, rhs.serviceColor).append(serviceUID, rhs.serviceUID).append(availableHours, rhs.availableHours).append(title, rhs.title).append(dayInfos, rhs.dayInfos).append(userReservationUID, rhs.userReservationUID).append(totalCapacity, rhs.totalCapacity).append(bookingType, rhs.bookingType).append(ends, rhs.ends).append(staffName, rhs.staffName).append(isUserBooked, rhs.isUserBooked).append(starts, rhs.starts).append(totalReserved, rhs.totalReserved).append(bookingTypeMsg, rhs.bookingTypeMsg).append(serviceImg, rhs.serviceImg).isEquals();
    }

    /**
     * Rebuilds an entry written by writeToParcel. A Parcel is a sequential stream with no field
     * names, so each read must match its write in type and position. Inserting, removing or
     * reordering a line on one side only shifts every later value into the wrong field, which
     * typically fails with a ClassCastException on the next cast.
     */
    protected Calendars(Parcel in) {
        // readValue reads the type tag that writeValue stored, so a field written as null comes
        // back as null rather than an empty string or zero.
        this.scheduleUID = ((String) in.readValue((String.class.getClassLoader())));
        this.serviceUID = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.staffName = ((String) in.readValue((String.class.getClassLoader())));
        this.starts = ((String) in.readValue((String.class.getClassLoader())));
        this.ends = ((String) in.readValue((String.class.getClassLoader())));
        this.isClosedDay = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.dayInfos = ((String) in.readValue((String.class.getClassLoader())));
        this.dayInfos2 = ((String) in.readValue((String.class.getClassLoader())));
        this.totalCapacity = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.totalReserved = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.userHasAvailableVisits = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.classHasPositions = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.isUserBooked = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // The Object fields come back as whatever kind writeValue recorded, such as a String, a
        // Double or a Map. A map may return as a different Map class than the one Gson created.
        this.serviceColor = in.readValue(Object.class.getClassLoader());
        this.serviceImg = in.readValue(Object.class.getClassLoader());
        this.userReservationUID = in.readValue(Object.class.getClassLoader());
        this.bookingType = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.bookingTypeMsg = ((String) in.readValue((String.class.getClassLoader())));
        // readList appends into the existing list instead of assigning a new one. This works
        // because the field initializers have already set the three lists to empty ArrayLists
        // before this constructor body runs.
        in.readList(this.availableHours, (java.lang.String.class.getClassLoader()));
        this.isMeeting = ((Integer) in.readValue((Integer.class.getClassLoader())));
        in.readList(this.availableScheduleuids, (java.lang.String.class.getClassLoader()));
        in.readList(this.notAvailableHours, (java.lang.String.class.getClassLoader()));
        // Read last because writeToParcel writes it last. A Date travels as a Serializable value
        // inside the Parcel.
        this.startsDate = ((Date) in.readValue((Date.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only content flag this method
        // can report.
        return 0;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, and flags is not
     * used. isMeeting sits between availableHours and availableScheduleuids on both sides, so any
     * reordering must be made in both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(scheduleUID);
        dest.writeValue(serviceUID);
        dest.writeValue(title);
        dest.writeValue(staffName);
        dest.writeValue(starts);
        dest.writeValue(ends);
        dest.writeValue(isClosedDay);
        dest.writeValue(dayInfos);
        dest.writeValue(dayInfos2);
        dest.writeValue(totalCapacity);
        dest.writeValue(totalReserved);
        dest.writeValue(userHasAvailableVisits);
        dest.writeValue(classHasPositions);
        dest.writeValue(isUserBooked);
        dest.writeValue(serviceColor);
        dest.writeValue(serviceImg);
        dest.writeValue(userReservationUID);
        dest.writeValue(bookingType);
        dest.writeValue(bookingTypeMsg);
        // The three lists use writeList to pair with readList on the read side. Each element is
        // written with its own type tag.
        dest.writeList(availableHours);
        dest.writeValue(isMeeting);
        dest.writeList(availableScheduleuids);
        dest.writeList(notAvailableHours);
        dest.writeValue(startsDate);
    }

    /**
     * Android finds this public static field by the name CREATOR when turning Parcel data back
     * into Calendars objects, so the name and the static modifier must stay.
     */
    public static final Parcelable.Creator<Calendars> CREATOR = new Parcelable.Creator<Calendars>() {


        @Override
        public Calendars createFromParcel(Parcel in) {
            // Gives outside code access to the protected Parcel constructor.
            return new Calendars(in);
        }

        @Override
        public Calendars[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for use when a Parcel
            // holds an array of Calendars.
            return new Calendars[size];
        }

    };

}
