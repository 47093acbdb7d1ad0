package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the school's booking backend, which cannot be had here. It answers the calls the
 * app makes, on the JDK's own HTTP server, from data kept in memory: one member, two memberships,
 * two services with hourly slots on the coming four days (the third one closed), two news items (the
 * latest with a picture, served under /Images/News/) and one company. Bookings made and cancelled
 * change what every call answers.
 *
 * Run alone: java backend.BackendStandIn PORT ; a test calls start(0) and reads port().
 */
public class BackendStandIn {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String NEWS_IMAGE = "theory-classes.png";
    static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    static class Member {
        String uid, username, password, fName, lName, email, mobile;
    }

    static class Membership {
        String uid, title, packageName, serviceUid;
    }

    static class Service {
        String uid, title, staff;
    }

    public static class Slot {
        String uid;
        Service service;
        LocalDateTime starts, ends;
        public int capacity, reservedByOthers;
    }

    public static class Reservation {
        String uid, code, customerUid, membershipUid;
        Slot slot;
        LocalDateTime dateIn;
    }

    final Member member = new Member();
    final Map<String, Membership> memberships = new LinkedHashMap<>();
    public final Map<String, Slot> slots = new LinkedHashMap<>();
    public final Map<String, Reservation> reservations = new LinkedHashMap<>();
    public final Map<String, String> deviceTokens = new HashMap<>();
    public final List<LocalDate> closedDays = new ArrayList<>();
    public int requests;
    int nextReservation = 1;
    private HttpServer server;

    public BackendStandIn() {
        member.uid = "C-1001";
        member.username = "maria";
        member.password = "secret";
        member.fName = "Μαρία";
        member.lName = "Παπαδοπούλου";
        member.email = "maria@example.org";
        member.mobile = "6900000000";

        Service driving = service("S-1", "Μάθημα Οδήγησης", "Γιώργος Νικολάου");
        Service theory = service("S-2", "Θεωρία ΚΟΚ", "Ελένη Γεωργίου");
        membership("M-1", "Δίπλωμα Αυτοκινήτου", "Πακέτο 20 μαθημάτων", driving);
        membership("M-2", "Θεωρία", null, theory);

        LocalDate today = LocalDate.now();
        closedDays.add(today.plusDays(3));
        for (int day = 1; day <= 4; day++) {
            LocalDate date = today.plusDays(day);
            if (closedDays.contains(date)) {
                continue;
            }
            for (int hour = 9; hour <= 11; hour++) {
                slot(driving, date, hour, 1);
            }
            slot(theory, date, 18, 2);
        }
        // the first day's theory class is already full with other members
        slots.get("SCH-S-2-" + today.plusDays(1) + "-18").reservedByOthers = 2;
        book(slots.get("SCH-S-1-" + today.plusDays(2) + "-10"), "M-1");
    }

    private Service service(String uid, String title, String staff) {
        Service service = new Service();
        service.uid = uid;
        service.title = title;
        service.staff = staff;
        return service;
    }

    private void membership(String uid, String title, String packageName, Service service) {
        Membership membership = new Membership();
        membership.uid = uid;
        membership.title = title;
        membership.packageName = packageName;
        membership.serviceUid = service.uid;
        memberships.put(uid, membership);
    }

    private void slot(Service service, LocalDate date, int hour, int capacity) {
        Slot slot = new Slot();
        slot.uid = "SCH-" + service.uid + "-" + date + "-" + hour;
        slot.service = service;
        slot.starts = date.atTime(hour, 0);
        slot.ends = slot.starts.plusHours(1);
        slot.capacity = capacity;
        slots.put(slot.uid, slot);
    }

    private Reservation book(Slot slot, String membershipUid) {
        Reservation reservation = new Reservation();
        reservation.uid = "R-" + nextReservation;
        reservation.code = String.format("BK%05d", nextReservation++);
        reservation.customerUid = member.uid;
        reservation.membershipUid = membershipUid;
        reservation.slot = slot;
        reservation.dateIn = LocalDateTime.now();
        reservations.put(reservation.uid, reservation);
        return reservation;
    }

    public BackendStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new BackendStandIn().start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests++;
        if (exchange.getRequestURI().getPath().equals("/Images/News/" + NEWS_IMAGE)) {
            // the one picture the news carry: a plain solid placeholder kept beside this class
            byte[] png = BackendStandIn.class.getResourceAsStream("news.png").readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JsonObject body;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/api/SpotableLogin": body = login(q); break;
            case "/api/api/SpotableGetMainInfos": body = mainInfos(q); break;
            case "/api/api/SpotableGetCalendar_SchMeetings": body = calendar(q); break;
            case "/api/api/SpotableGetBookings": body = bookings(q); break;
            case "/api/api/SpotableCreateReservation_SchMeetings": body = createReservation(q); break;
            case "/api/api/SpotableUpdateReservation": body = updateReservation(q); break;
            case "/push/pushtokenv2": body = pushToken(q); break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static JsonObject status(String code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", code);
        body.addProperty("msg", msg);
        return body;
    }

    private boolean isMember(Map<String, String> q) {
        return member.uid.equals(q.get("customeruid"));
    }

    JsonObject login(Map<String, String> q) {
        if (!member.username.equals(q.get("username")) || !member.password.equals(q.get("password"))) {
            return status("401", "Λάθος όνομα χρήστη ή κωδικός.");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("CustomerUID", member.uid);
        customer.addProperty("FName", member.fName);
        customer.addProperty("LName", member.lName);
        customer.addProperty("Username", member.username);
        customer.addProperty("Email", member.email);
        customer.addProperty("Mobile", member.mobile);
        JsonObject body = status("200", "OK");
        body.add("customer", customer);
        return body;
    }

    JsonObject mainInfos(Map<String, String> q) {
        if (!isMember(q)) {
            return status("401", "Ο χρήστης δεν βρέθηκε.");
        }
        JsonObject body = status("200", "OK");
        JsonArray list = new JsonArray();
        for (Membership membership : memberships.values()) {
            JsonObject m = new JsonObject();
            m.addProperty("MembershipUID", membership.uid);
            m.addProperty("CustomerUID", member.uid);
            m.addProperty("MembershipTitle", membership.title);
            m.addProperty("PackageName", membership.packageName);
            list.add(m);
        }
        body.add("spotablememberships", list);
        JsonArray news = new JsonArray();
        JsonObject latest = news("Νέα τμήματα θεωρίας", LocalDate.now().minusDays(2));
        latest.addProperty("Img1", NEWS_IMAGE);
        news.add(latest);
        news.add(news("Αργία Χριστουγέννων", LocalDate.now().minusDays(10)));
        body.add("news", news);
        JsonArray companies = new JsonArray();
        JsonObject company = new JsonObject();
        company.addProperty("COMUID", "COM-1");
        company.addProperty("CompanyName", "Σχολή Παράδειγμα");
        companies.add(company);
        body.add("companies", companies);
        body.add("spotablebookings", bookingList(null));
        return body;
    }

    private static JsonObject news(String title, LocalDate date) {
        JsonObject nea = new JsonObject();
        nea.addProperty("NameEl", title);
        nea.addProperty("Datein", date.atStartOfDay().format(DATE_TIME));
        return nea;
    }

    private JsonArray bookingList(String reservationUid) {
        List<Reservation> list = new ArrayList<>();
        for (Reservation reservation : reservations.values()) {
            if (reservationUid == null || reservationUid.isEmpty()
                    ? reservation.slot.starts.isAfter(LocalDateTime.now()) : reservation.uid.equals(reservationUid)) {
                list.add(reservation);
            }
        }
        list.sort(Comparator.comparing(r -> r.slot.starts));
        JsonArray array = new JsonArray();
        for (Reservation reservation : list) {
            JsonObject b = new JsonObject();
            b.addProperty("RESERVATIONUID", reservation.uid);
            b.addProperty("CUSTOMERUID", reservation.customerUid);
            b.addProperty("MEMBERSHIPUID", reservation.membershipUid);
            b.addProperty("SCHEDULEUID", reservation.slot.uid);
            b.addProperty("SERVICEUID", reservation.slot.service.uid);
            b.addProperty("DateIn", reservation.dateIn.format(DATE_IN));
            b.addProperty("Reservation_starts", reservation.slot.starts.format(DATE_TIME));
            b.addProperty("Reservation_ends", reservation.slot.ends.format(DATE_TIME));
            b.addProperty("Service_Name", reservation.slot.service.title);
            b.addProperty("StaffName", reservation.slot.service.staff);
            b.addProperty("date_infos2", reservation.slot.starts.toLocalDate().toString());
            b.addProperty("ReservationCode", reservation.code);
            b.addProperty("MembershipName", memberships.get(reservation.membershipUid).title);
            array.add(b);
        }
        return array;
    }

    JsonObject bookings(Map<String, String> q) {
        if (!isMember(q)) {
            return status("401", "Ο χρήστης δεν βρέθηκε.");
        }
        JsonObject body = status("200", "OK");
        body.add("spotablebookings", bookingList(q.get("reservationuid")));
        return body;
    }

    private Reservation memberReservation(Slot slot) {
        for (Reservation reservation : reservations.values()) {
            if (reservation.slot == slot) {
                return reservation;
            }
        }
        return null;
    }

    private boolean isFree(Slot slot) {
        return slot.reservedByOthers + (memberReservation(slot) == null ? 0 : 1) < slot.capacity;
    }

    /**
     * The named membership, or with none named every one of the member's memberships; null when
     * the name is unknown.
     */
    private List<Membership> chosen(String membershipUid) {
        if (membershipUid == null || membershipUid.isEmpty()) {
            return new ArrayList<>(memberships.values());
        }
        return memberships.containsKey(membershipUid) ? List.of(memberships.get(membershipUid)) : null;
    }

    /**
     * One entry a service a day: its free hours, and whether the member holds one of its slots;
     * with no membership named, the services of all the member's memberships.
     */
    JsonObject calendar(Map<String, String> q) {
        List<Membership> chosen = chosen(q.get("membershipuid"));
        if (chosen == null || !isMember(q)) {
            return status("404", "Η συνδρομή δεν βρέθηκε.");
        }
        String serviceUid = q.getOrDefault("serviceuid", "");
        String date = q.getOrDefault("date", "");
        Map<LocalDate, Map<String, List<Slot>>> days = new TreeMap<>();
        List<String> services = new ArrayList<>();
        for (Membership membership : chosen) {
            services.add(membership.serviceUid);
        }
        for (Slot slot : slots.values()) {
            if (services.contains(slot.service.uid)) {
                days.computeIfAbsent(slot.starts.toLocalDate(), d -> new LinkedHashMap<>())
                        .computeIfAbsent(slot.service.uid, s -> new ArrayList<>()).add(slot);
            }
        }
        for (LocalDate closedDay : closedDays) {
            days.put(closedDay, Map.of(services.get(0), new ArrayList<>()));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, Map<String, List<Slot>>> day : days.entrySet()) {
            for (Map.Entry<String, List<Slot>> service : day.getValue().entrySet()) {
                if ((serviceUid.isEmpty() || serviceUid.equals(service.getKey())) && (date.isEmpty() || date.equals(day.getKey().toString()))) {
                    list.add(dayEntry(day.getKey(), service.getKey(), service.getValue()));
                }
            }
        }
        JsonObject body = status("200", "OK");
        body.add("list_calendar", list);
        return body;
    }

    private JsonObject dayEntry(LocalDate day, String serviceUid, List<Slot> daySlots) {
        boolean closed = daySlots.isEmpty();
        JsonObject entry = new JsonObject();
        LocalDateTime starts = closed ? day.atTime(LocalTime.of(9, 0)) : daySlots.get(0).starts;
        LocalDateTime ends = closed ? starts : daySlots.get(daySlots.size() - 1).ends;
        entry.addProperty("ScheduleUID", closed ? "" : daySlots.get(0).uid);
        entry.addProperty("ServiceUID", serviceUid);
        entry.addProperty("Title", closed ? "Κλειστά" : daySlots.get(0).service.title);
        entry.addProperty("StaffName", closed ? null : daySlots.get(0).service.staff);
        entry.addProperty("Starts", starts.format(DATE_TIME));
        entry.addProperty("Ends", ends.format(DATE_TIME));
        entry.addProperty("IsClosedDay", closed ? 1 : 0);
        entry.addProperty("Day_infos", day.toString());
        entry.addProperty("Day_infos2", day.toString());
        JsonArray hours = new JsonArray();
        JsonArray uids = new JsonArray();
        String booked = null;
        for (Slot slot : daySlots) {
            Reservation reservation = memberReservation(slot);
            if (reservation != null) {
                booked = reservation.uid;
            }
            if (isFree(slot) && reservation == null) {
                hours.add(slot.starts.toLocalTime() + "-" + slot.ends.toLocalTime());
                uids.add(slot.uid);
            }
        }
        entry.addProperty("ClassHasPositions", hours.size() > 0 ? 1 : 0);
        entry.addProperty("IsUserBooked", booked == null ? 0 : 1);
        entry.addProperty("UserReservationUID", booked);
        entry.add("AvailableHours", hours);
        entry.add("AvailableScheduleuids", uids);
        return entry;
    }

    JsonObject createReservation(Map<String, String> q) {
        if (!isMember(q)) {
            return status("401", "Ο χρήστης δεν βρέθηκε.");
        }
        String scheduleUid = q.getOrDefault("scheduleuid", "");
        if (scheduleUid.isEmpty()) {
            return status("400", "Δεν επιλέξατε ώρα.");
        }
        Slot slot = slots.get(scheduleUid);
        if (slot == null) {
            return status("404", "Η ώρα δεν βρέθηκε.");
        }
        String membershipUid = q.getOrDefault("membershipuid", "");
        for (Membership held : memberships.values()) {
            // with none named, the member's membership for the slot's service
            if (membershipUid.isEmpty() && held.serviceUid.equals(slot.service.uid)) {
                membershipUid = held.uid;
            }
        }
        if (!memberships.containsKey(membershipUid)) {
            return status("404", "Η συνδρομή δεν βρέθηκε.");
        }
        if (memberReservation(slot) != null) {
            return status("409", "Έχετε ήδη κράτηση σε αυτή την ώρα.");
        }
        if (!isFree(slot)) {
            return status("409", "Η ώρα είναι πλήρης.");
        }
        JsonObject body = status("200", "Η κράτηση έγινε.");
        body.addProperty("Reservation", book(slot, membershipUid).uid);
        return body;
    }

    JsonObject updateReservation(Map<String, String> q) {
        Reservation reservation = reservations.get(q.get("reservationuid"));
        if (!"3".equals(q.get("mode"))) {
            return status("400", "Άγνωστη ενέργεια.");
        }
        if (reservation == null || !reservation.customerUid.equals(q.get("customeruid"))) {
            return status("404", "Η κράτηση δεν βρέθηκε.");
        }
        reservations.remove(reservation.uid);
        return status("200", "Η κράτηση ακυρώθηκε.");
    }

    JsonObject pushToken(Map<String, String> q) {
        String token = q.getOrDefault("deviceToken", "");
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", token.isEmpty() ? 400 : 200);
        body.addProperty("msg", token.isEmpty() ? "Λείπει το token." : "OK");
        if (!token.isEmpty()) {
            deviceTokens.put(q.get("deviceID"), token);
        }
        return body;
    }
}
