/*
 * Stand-in for the company's server: the JSON endpoints the driver console posts to. Each handler
 * reads the seed data and what the app sent before, and keeps what it is sent now. Wrong input is
 * answered with HTTP 200 and {"result":false,"message":...}, as the app expects.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Api {

    interface Handler {
        JsonObject handle(JsonObject req);
    }

    /** Thrown by a handler to answer {"result":false,"message":...}. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message, null, false, false);
        }
    }

    final JsonObject db;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final int socketPort;
    private final Map<String, Handler> table = new HashMap<>();
    private final Random random = new Random();
    private int uploads;

    Api(JsonObject seed, int socketPort) {
        this.db = seed;
        this.socketPort = socketPort;
        JsonArray audio = company().getAsJsonArray("audio");
        for (int i = 0; i < audio.size(); i++)
            files.put(audio.get(i).getAsString(), silentMp3(40 * (i + 1)));
        files.put(s(company().getAsJsonObject("logos"), "logo_map_logo"), logoPng());

        on("api/login/driverconsole", false, this::transporterLogin);
        on("api/user/forgotpassword", false, this::forgotPassword);
        on("api/user/resetpassword", false, this::resetPassword);
        on("api/driver/assigned_list", true, this::driverList);
        on("api/login/driver", true, this::driverLogin);
        on("api/login/driver_with_card", true, this::driverCardLogin);
        on("api/student/tripstudents", true, this::tripStudents);
        on("api/student/excursionstudents", true, this::tripStudents);
        on("api/route/instant", true, this::instantRoute);
        on("api/triphistory/start", true, this::startTrip);
        on("api/triphistory/end", true, this::endTrip);
        on("api/attendance/add_card_swap", true, this::cardSwap);
        on("api/student/search_for_dc", true, this::searchStudent);
        on("api/students/profile_image", true, this::studentPicture);
        on("api/gaurdian/list", true, this::guardians);
        on("api/leave/list_for_vehicle", true, this::leaves);
        on("api/pickpoint/relocatepickpoint", true, this::relocatePickup);
        on("api/pickpoint/buildpickup", true, this::buildPickup);
        on("api/snap/attendant", true, this::photoShare);
        on("api/audio/mp3list", true, this::mp3List);
        on("api/vehicle/dc_update", true, this::vehicleUpdate);
        on("api/config/cctv", true, this::cctvUpdate);
        on("api/fuelexpense/new", true, this::fuelExpense);
        on("api/user/view", true, this::profileView);
        on("api/user/update", true, this::profileUpdate);
        on("api/user/resend_verification_code", true, this::sendEmailCode);
        on("api/user/verify_email", true, this::verifyEmail);
        on("api/user/changepassword_by_id", true, this::changePassword);
        on("api/user/list", true, this::userList);
        on("api/message/list", true, this::messageList);
        on("api/message/detail", true, this::messageDetail);
        on("api/message/new", true, this::newMessage);
        on("api/message/reply", true, this::replyMessage);
        on("api/notification/user_history", true, this::notifications);
        on("api/notification/clear_all", true, this::clearNotifications);
        on("api/edusuite/driverassessment/alldetails/category_list", true, this::assessmentCategories);
        on("api/edusuite/driverassessment/list/based_on_category", true, this::assessmentsOfCategory);
        on("api/edusuite/driverassessment/details", true, this::assessmentDetails);
        on("api/edusuite/driverassessment/submit", true, this::submitAssessment);
        on("api/edusuite/driverassessment/alldetails", true, this::assessmentResult);
        on("api/edusuite/driverassessment/history", true, this::assessmentHistory);
    }

    private void on(String path, boolean checkKey, Handler handler) {
        table.put(path, !checkKey ? handler : req -> {
            if (!s(req, "customer_id").equals(s(company(), "customer_id")) || !s(req, "api_key").equals(s(company(), "api_key")))
                throw new Refused("Invalid customer id or api key");
            return handler.handle(req);
        });
    }

    /** The answer for a POST to path, or null when no endpoint has that path. */
    JsonObject call(String path, String body) {
        Handler handler = table.get(path);
        if (handler == null)
            return null;
        synchronized (db) {
            try {
                JsonElement req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                if (!req.isJsonObject())
                    throw new Refused("Invalid request");
                return handler.handle(req.getAsJsonObject());
            } catch (Refused e) {
                return refusal(e.getMessage());
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                return refusal("Invalid request");
            }
        }
    }

    // ---- accounts -------------------------------------------------------------------------

    private JsonObject transporterLogin(JsonObject req) {
        String username = need(req, "username");
        JsonObject user = null;
        for (JsonObject u : rows("users"))
            if (s(u, "user_role").equals("transporter") && username.equalsIgnoreCase(s(u, "user_email")))
                user = u;
        if (user == null || !s(user, "password").equals(s(req, "password")))
            throw new Refused("Wrong credentials provided");
        put(user, "device_id", s(req, "device_id"), "device_token", s(req, "device_token"), "app_type", s(req, "app_type"));
        JsonObject c = company();
        return put(ok("Login successful"), "customer_id", s(c, "customer_id"), "user_id", s(user, "user_id"),
                "api_key", s(c, "api_key"), "customer_server", "127.0.0.1", "customer_port", String.valueOf(socketPort),
                "school_name", s(c, "school_name"), "subscription_plan", c.get("subscription_plan"),
                "customer_latitude", s(c, "customer_latitude"), "customer_longitude", s(c, "customer_longitude"),
                "customer_latitude_direction", s(c, "customer_latitude_direction"),
                "customer_longitude_direction", s(c, "customer_longitude_direction"),
                "logos", c.get("logos").deepCopy(), "vehicle", vehicle().deepCopy(),
                "cctv", db.getAsJsonObject("cctv").deepCopy(), "vehicle_type", c.get("vehicle_type").deepCopy());
    }

    private JsonObject forgotPassword(JsonObject req) {
        JsonObject user = byEmail(need(req, "email"));
        if (user == null)
            throw new Refused("No account has this e-mail address");
        put(user, "reset_token", code());
        return ok("A password reset token was sent to " + s(user, "user_email"));
    }

    private JsonObject resetPassword(JsonObject req) {
        String token = need(req, "token");
        String password = need(req, "new_password");
        String email = need(req, "email");
        for (JsonObject u : rows("users")) {
            if (token.equals(s(u, "reset_token")) && email.equalsIgnoreCase(s(u, "user_email"))) {
                u.remove("reset_token");
                put(u, "password", password);
                return ok("Password reset successfully");
            }
        }
        throw new Refused("Invalid or expired token");
    }

    private JsonObject changePassword(JsonObject req) {
        JsonObject user = user(need(req, "user_id"));
        if (!s(user, "password").equals(s(req, "current_password")))
            throw new Refused("Current password is incorrect");
        put(user, "password", need(req, "new_password"));
        return ok("Password changed successfully");
    }

    private JsonObject driverList(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonObject d : drivers())
            if (s(d, "vehicle_id").equals(s(vehicle(), "vehicle_id")))
                list.add(put(new JsonObject(), "id", d.get("user_id"), "driver_id", d.get("user_id"),
                        "driver_name", s(d, "user_name"), "driver_last_name", s(d, "user_last_name"),
                        "driver_email", s(d, "user_email"), "driver_mobile", s(d, "user_mobile"),
                        "driver_profile_pic", s(d, "user_profile_pic"), "driver_nationality", s(d, "user_nationality")));
        return put(ok(list.size() + " drivers"), "list", list,
                "driver_attendance", company().get("settings_driver_card"), "subscription_plan", company().get("subscription_plan"));
    }

    private JsonObject driverLogin(JsonObject req) {
        String username = need(req, "username");
        for (JsonObject d : drivers()) {
            boolean named = username.equalsIgnoreCase(s(d, "user_email")) || username.equals(s(d, "user_mobile"));
            if (named && s(d, "password").equals(s(req, "password")))
                return driverSession(d, req);
        }
        throw new Refused("Wrong credentials provided");
    }

    private JsonObject driverCardLogin(JsonObject req) {
        String card = need(req, "password");
        for (JsonObject d : drivers())
            if (card.equalsIgnoreCase(s(d, "card_id")))
                return driverSession(d, req);
        throw new Refused("This card is not registered to a driver");
    }

    private JsonObject driverSession(JsonObject driver, JsonObject req) {
        put(driver, "device_token", s(req, "device_token"), "app_version", s(req, "app_version"), "last_login", now());
        String id = s(driver, "user_id");
        JsonArray trips = new JsonArray();
        for (JsonObject t : rows("trips")) {
            if (!has(t.getAsJsonArray("driver_ids"), id))
                continue;
            String[] time = tripTimes(t);
            trips.add(put(new JsonObject(), "trip_id", t.get("trip_id"), "driver_id", driver.get("user_id"),
                    "trip_type", s(t, "trip_type"), "trip_direction", s(t, "trip_direction"), "trip_name", s(t, "trip_name"),
                    "route_name", s(t, "route_name"), "shift_name", s(t, "shift_name"), "trip_card_id", s(t, "trip_card_id"),
                    "trip_start_time", time[0], "trip_end_time", time[1], "trip_time", time[0] + " - " + time[1],
                    "shift_start_time", time[0], "shift_end_time", time[1],
                    "start_point", s(t, "start_point"), "end_point", s(t, "end_point"), "route_id", t.get("route_id")));
        }
        JsonObject c = company();
        return put(ok("Welcome " + s(driver, "user_name")), "driver_id", driver.get("user_id"),
                "driver_first_name", s(driver, "user_name"), "settings_trip_card", c.get("settings_trip_card"),
                "subscription_plan", c.get("subscription_plan"),
                "settings_duration_allowed_totrip_start", c.get("settings_duration_allowed_totrip_start"),
                "driver_trip_list", trips);
    }

    /**
     * The seed's start and end are moved so that the trip starts 10 minutes from now (22:30 at
     * the latest) and keeps its length (one hour at least), ending by 23:59: the app accepts a
     * start from the allowed minutes before the start time until the end time, on the same day.
     */
    private static String[] tripTimes(JsonObject trip) {
        int length = minutes(s(trip, "trip_end_time")) - minutes(s(trip, "trip_start_time"));
        LocalTime now = LocalTime.now();
        int start = Math.min(now.getHour() * 60 + now.getMinute() + 10, 22 * 60 + 30);
        int end = Math.min(start + Math.max(length, 60), 23 * 60 + 59);
        return new String[]{String.format("%02d:%02d", start / 60, start % 60), String.format("%02d:%02d", end / 60, end % 60)};
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    // ---- trips and attendance ---------------------------------------------------------------

    private JsonObject tripStudents(JsonObject req) {
        JsonArray ids = array(req, "trip_id");
        if (ids.size() == 0)
            throw new Refused("trip_id is required");
        JsonArray list = new JsonArray(), schools = new JsonArray(), points = new JsonArray();
        JsonObject first = null;
        for (JsonElement id : ids) {
            JsonObject t = trip(id.getAsString());
            first = first == null ? t : first;
            for (JsonElement sid : t.getAsJsonArray("student_ids")) {
                JsonObject student = find("students", "student_id", sid.getAsString());
                list.add(studentRow(t, student));
                JsonObject school = find("schools", "school_id", s(student, "school_id"));
                JsonObject schoolPoint = put(new JsonObject(), "school_name", s(school, "school_name"),
                        "school_latitude", s(school, "school_latitude"), "school_longitude", s(school, "school_longitude"));
                if (school != null && !schools.contains(schoolPoint))
                    schools.add(schoolPoint);
            }
        }
        List<JsonObject> stops = new ArrayList<>();
        for (JsonObject p : rows("pickup_points"))
            for (JsonElement row : list)
                if (s(row.getAsJsonObject(), "pickup_point_id").equals(s(p, "pickup_point_id")) && !stops.contains(p))
                    stops.add(p);
        stops.sort((a, b) -> Integer.compare(number(s(a, "priority")), number(s(b, "priority"))));
        for (JsonObject p : stops)
            points.add(put(new JsonObject(), "pickuppoint", s(p, "pickup_point_name"), "latitude", s(p, "latitude"), "longitude", s(p, "longitude")));
        if (schools.size() == 0)
            schools.add(put(new JsonObject(), "school_name", s(first, "end_point"),
                    "school_latitude", s(first, "end_latitude"), "school_longitude", s(first, "end_longitude")));
        JsonObject c = company();
        return put(ok(list.size() + " students"), "speed_limit", c.get("speed_limit"), "school_geofence", c.get("school_geofence"),
                "pickup_geofence", c.get("pickup_geofence"), "passenger_type", c.get("passenger_type"),
                "source_point", schools, "list", list, "pickup_points", points,
                "trip", put(new JsonObject(), "trip_start_point", s(first, "start_point"),
                        "trip_start_latitude", s(first, "start_latitude"), "trip_start_longitude", s(first, "start_longitude"),
                        "trip_end_point", s(first, "end_point"), "trip_end_latitude", s(first, "end_latitude"),
                        "trip_end_longitude", s(first, "end_longitude")));
    }

    /**
     * One student as the app stores it for a trip; flag_position and the logged time come from
     * the last card swap of the trip's open run (none: 0).
     */
    private JsonObject studentRow(JsonObject trip, JsonObject st) {
        JsonObject school = find("schools", "school_id", s(st, "school_id"));
        JsonObject stop = find("pickup_points", "pickup_point_id", s(st, "pickup_point_id"));
        boolean drop = s(trip, "trip_direction").equalsIgnoreCase("drop");
        JsonObject swap = null;
        JsonObject run = openRun(s(trip, "trip_id"));
        for (JsonObject w : rows("card_swaps"))
            if (run != null && s(w, "current_trip_id").equals(s(run, "current_trip_id")) && s(w, "student_id").equals(s(st, "student_id")))
                swap = w;
        JsonObject boarded = null;
        for (JsonObject w : rows("card_swaps"))
            if (swap != null && s(w, "current_trip_id").equals(s(swap, "current_trip_id")) && s(w, "student_id").equals(s(st, "student_id"))
                    && (s(w, "flag_position").equals("1") || s(w, "flag_position").equals("3")))
                boarded = w;
        String flag = swap == null ? "0" : s(swap, "flag_position");
        JsonObject v = vehicle();
        return put(new JsonObject(), "id", st.get("student_id"), "student_id", st.get("student_id"),
                "student_name", s(st, "student_name"), "student_profilepicture", s(st, "student_profilepicture"),
                "student_admission_num", s(st, "student_admission_num"), "student_mifare_card_id", s(st, "student_mifare_card_id"),
                "student_class", s(st, "student_class"), "student_dob", s(st, "student_dob"),
                "student_parent_id", s(st, "parent_id"), "student_father_id", st.get("parent_id"),
                "student_mobile", s(st, "student_mobile"), "student_address", s(st, "student_address"),
                "school_id", st.get("school_id"), "school_name", s(school, "school_name"),
                "school_latitude", s(school, "school_latitude"), "school_longitude", s(school, "school_longitude"),
                "pickup_point_id", st.get("pickup_point_id"), "pickup_point_name", s(stop, "pickup_point_name"),
                "pickup_point_latitude", s(stop, "latitude"), "pickup_point_longitude", s(stop, "longitude"),
                "pickup_point_priority", s(stop, "priority"),
                "pickup_point", drop ? s(school, "school_name") : s(stop, "pickup_point_name"),
                "drop_point", drop ? s(stop, "pickup_point_name") : s(school, "school_name"),
                "drop_latitude", drop ? s(stop, "latitude") : s(school, "school_latitude"),
                "drop_longitude", drop ? s(stop, "longitude") : s(school, "school_longitude"),
                "trip_id", trip.get("trip_id"), "pickup_trip_id", trip.get("trip_id"), "trip_name", s(trip, "trip_name"),
                "route_name", s(trip, "route_name"), "shift_name", s(trip, "shift_name"), "trip_date", today(),
                "vehicle_number", s(v, "vehicle_number"), "vehicle_id", s(v, "vehicle_id"), "vehicle_imei", s(v, "vehicle_imei"),
                "attendance_type", swap == null ? "" : "card", "flag_position", Integer.parseInt(flag),
                "logged_date", s(swap, "logged_date"), "logged_time", s(swap, "logged_time"),
                "boarding_time", boarded == null ? 0 : boarded.get("received_at").getAsLong(),
                "unboarding_time", flag.equals("2") || flag.equals("4") ? s(swap, "logged_time") : "");
    }

    private JsonObject instantRoute(JsonObject req) {
        JsonObject t = trip(need(req, "trip_id"));
        if (!s(t, "trip_type").equalsIgnoreCase("instant") && !s(t, "trip_type").equalsIgnoreCase("shuttle"))
            throw new Refused("Route not found");
        JsonArray points = new JsonArray();
        points.add(put(new JsonObject(), "instant_pickup_latitude", s(t, "start_latitude"), "instant_pickup_longitude", s(t, "start_longitude"),
                "instant_drop_latitude", s(t, "end_latitude"), "instant_drop_longitude", s(t, "end_longitude")));
        return put(ok("Route found"), "route_point_list", points);
    }

    /** Opens a run of the trip (an earlier open run of it is closed as abandoned). */
    private JsonObject startTrip(JsonObject req) {
        JsonObject t = trip(need(req, "trip_id"));
        String driverId = need(req, "driver_id");
        if (!has(t.getAsJsonArray("driver_ids"), driverId))
            throw new Refused("This trip is not assigned to the driver");
        if (!s(t, "trip_type").equalsIgnoreCase(s(req, "trip_type")))
            throw new Refused("Trip type does not match the trip");
        JsonObject open = openRun(s(t, "trip_id"));
        if (open != null)
            put(open, "status", "abandoned");
        int runId = 801 + list("trip_history").size();
        list("trip_history").add(put(new JsonObject(), "current_trip_id", runId, "trip_id", t.get("trip_id"),
                "trip_type", s(t, "trip_type"), "driver_id", driverId, "start_date", need(req, "start_date"),
                "start_time", need(req, "start_time"), "status", "started"));
        return put(ok("Trip started"), "current_trip_id", runId);
    }

    private JsonObject endTrip(JsonObject req) {
        JsonObject run = find("trip_history", "current_trip_id", need(req, "current_trip_id"));
        if (run == null)
            throw new Refused("Trip not found");
        if (!s(run, "status").equals("started"))
            throw new Refused("Trip already ended");
        put(run, "status", "ended", "end_date", need(req, "end_date"), "end_time", need(req, "end_time"), "km", s(req, "km"));
        return ok("Trip ended");
    }

    private JsonObject openRun(String tripId) {
        JsonObject open = null;
        for (JsonObject r : rows("trip_history"))
            if (s(r, "trip_id").equals(tripId) && s(r, "status").equals("started"))
                open = r;
        return open;
    }

    /**
     * Keeps each swap row whose card belongs to a student, under the trip's open run; answers
     * those students, whose card ids the app then deletes from its queue.
     */
    private JsonObject cardSwap(JsonObject req) {
        JsonObject t = trip(need(req, "trip_id"));
        JsonObject run = openRun(s(t, "trip_id"));
        if (run == null)
            throw new Refused("Trip not started");
        JsonArray details = new JsonArray();
        for (JsonElement e : array(req, "list")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject student = null;
            for (JsonObject st : rows("students"))
                if (!s(row, "mifare_card_id").isEmpty() && s(row, "mifare_card_id").equalsIgnoreCase(s(st, "student_mifare_card_id")))
                    student = st;
            if (student == null)
                continue;
            JsonObject kept = row.deepCopy();
            put(kept, "current_trip_id", run.get("current_trip_id"), "trip_id", t.get("trip_id"), "trip_type", s(req, "trip_type"),
                    "driver_id", s(req, "user_id"), "app_type", s(req, "app_type"), "student_id", student.get("student_id"),
                    "received_at", System.currentTimeMillis());
            list("card_swaps").add(kept);
            details.add(studentRow(t, student));
        }
        return put(ok(details.size() + " attendance records saved"), "student_details", details);
    }

    private JsonObject searchStudent(JsonObject req) {
        JsonArray ids = array(req, "trip_id");
        if (ids.size() == 0)
            throw new Refused("trip_id is required");
        JsonObject t = trip(ids.get(0).getAsString());
        String key = need(req, "search_key").toLowerCase();
        JsonArray list = new JsonArray();
        for (JsonObject st : rows("students"))
            if (s(st, "student_name").toLowerCase().contains(key) || s(st, "student_admission_num").toLowerCase().contains(key))
                list.add(studentRow(t, st));
        return put(ok(list.size() == 0 ? "No student found" : list.size() + " students found"), "list", list);
    }

    private JsonObject studentPicture(JsonObject req) {
        JsonObject st = find("students", "student_id", need(req, "student_id"));
        if (st == null)
            throw new Refused("Student not found");
        String path = upload("students/" + s(st, "student_id"), need(req, "profile_pic"));
        put(st, "student_profilepicture", path);
        return put(ok("Profile picture updated"), "image_url", path);
    }

    private JsonObject guardians(JsonObject req) {
        String parent = need(req, "parent_id");
        JsonArray list = new JsonArray();
        for (JsonObject g : rows("guardians"))
            if (s(g, "parent_id").equals(parent))
                list.add(put(new JsonObject(), "gaurdian_first_name", s(g, "gaurdian_first_name"),
                        "gaurdian_mobile", s(g, "gaurdian_mobile"), "gaurdian_image", s(g, "gaurdian_image")));
        if (list.size() == 0)
            throw new Refused("No guardian found");
        return put(ok(list.size() + " guardians"), "list", list);
    }

    private JsonObject leaves(JsonObject req) {
        JsonObject t = trip(need(req, "trip_id"));
        JsonObject v = vehicle();
        JsonArray list = new JsonArray();
        for (JsonObject l : rows("leaves")) {
            if (!s(l, "trip_id").equals(s(t, "trip_id")))
                continue;
            JsonObject st = find("students", "student_id", s(l, "leave_student_id"));
            JsonObject stop = find("pickup_points", "pickup_point_id", s(st, "pickup_point_id"));
            list.add(put(new JsonObject(), "leave_student_id", st.get("student_id"), "student_name", s(st, "student_name"),
                    "student_profilepicture", s(st, "student_profilepicture"), "student_admission_num", s(st, "student_admission_num"),
                    "student_mifare_card_id", s(st, "student_mifare_card_id"), "student_address", s(st, "student_address"),
                    "student_mobile", s(st, "student_mobile"), "student_class", s(st, "student_class"),
                    "leave_status", s(l, "leave_status"), "pickup_point_id", st.get("pickup_point_id"),
                    "pickup_point_name", s(stop, "pickup_point_name"), "vehicle_number", s(v, "vehicle_number"),
                    "vehicle_id", s(v, "vehicle_id"), "vehicle_imei", s(v, "vehicle_imei"), "trip_id", t.get("trip_id"),
                    "shift_name", s(t, "shift_name")));
        }
        return put(ok(list.size() == 0 ? "No student is on leave for this trip" : list.size() + " students on leave"), "list", list);
    }

    private JsonObject relocatePickup(JsonObject req) {
        JsonObject p = find("pickup_points", "pickup_point_id", need(req, "pickup_point_id"));
        if (p == null)
            throw new Refused("Pickup point not found");
        list("pickup_relocations").add(put(new JsonObject(), "pickup_point_id", p.get("pickup_point_id"),
                "old_latitude", s(p, "latitude"), "old_longitude", s(p, "longitude"),
                "latitude", s(req, "latitude"), "longitude", s(req, "longitude"), "date", now()));
        put(p, "latitude", need(req, "latitude"), "longitude", need(req, "longitude"));
        return ok("Pickup point relocated");
    }

    private JsonObject buildPickup(JsonObject req) {
        int id = 1;
        for (JsonObject p : rows("pickup_points"))
            id = Math.max(id, number(s(p, "pickup_point_id")) + 1);
        list("pickup_points").add(put(new JsonObject(), "pickup_point_id", id, "pickup_point_name", need(req, "pickup_point"),
                "latitude", need(req, "latitude"), "longitude", need(req, "longitude"), "priority", s(req, "pickup_priority"),
                "pickup_code", s(req, "pickup_code"), "route", s(req, "route"), "distance_from_source", s(req, "distance_from_source")));
        JsonObject st = find("students", "student_admission_num", s(req, "admission_num"));
        if (st != null)
            put(st, "pickup_point_id", id);
        return ok("Pickup point saved");
    }

    private JsonObject photoShare(JsonObject req) {
        String userId = s(user(need(req, "user_id")), "user_id");
        String path = upload("snaps/" + userId, need(req, "snap"));
        list("photo_shares").add(put(new JsonObject(), "user_id", userId, "trip_id", array(req, "trip_id"),
                "imei", s(req, "imei"), "app_type", s(req, "app_type"), "path", path, "date", now()));
        return ok("Photo shared");
    }

    private JsonObject mp3List(JsonObject req) {
        JsonArray have = array(req, "avalilable_mp3_list");
        JsonArray list = new JsonArray();
        for (JsonElement path : company().getAsJsonArray("audio"))
            if (!have.contains(path))
                list.add(path);
        return put(ok(list.size() + " announcements"), "mp3_list", list);
    }

    // ---- vehicle, CCTV, fuel ------------------------------------------------------------------

    private JsonObject vehicleUpdate(JsonObject req) {
        JsonObject v = vehicleOf(need(req, "imei"));
        need(req, "vehicle_number");
        String[][] fields = {{"vehicle_type", "vehicle_type"}, {"vehicle_number", "vehicle_number"}, {"vehicle_reg_no", "vehicle_reg_no"},
                {"chaise_no", "vehicle_chaise_no"}, {"engine_no", "vehicle_engine_no"}, {"model_no", "vehicle_model_no"},
                {"model_make", "vehicle_model_make"}, {"seat_capacity", "vehicle_seat_capacity"}, {"fuel_type", "vehicle_fuel_type"},
                {"sim_card_no", "vehicle_simcard_no"}, {"sim_telephone_no", "vehicle_sim_telephone_no"},
                {"tax_start_date", "vehicle_tax_start_date"}, {"tax_end_date", "vehicle_tax_end_date"},
                {"insurance_start_date", "vehicle_insurance_start_date"}, {"insurance_end_date", "vehicle_insurance_end_date"},
                {"permit_start_date", "vehicle_permit_start_date"}, {"permit_end_date", "vehicle_permit_end_date"},
                {"status", "vehicle_status"}, {"vehicle_mode", "vehicle_mode"}, {"odometer", "vehicle_odometer"}};
        for (String[] f : fields)
            if (req.has(f[0]))
                put(v, f[1], s(req, f[0]));
        return put(ok("Vehicle details updated"), "vehicle_id", s(v, "vehicle_id"));
    }

    private JsonObject cctvUpdate(JsonObject req) {
        vehicleOf(need(req, "imei"));
        put(db.getAsJsonObject("cctv"), "settings_cctv_ip", need(req, "ip"), "settings_cctv_port", need(req, "port"),
                "settings_cctv_username", s(req, "username"), "settings_cctv_password", s(req, "password"),
                "settings_cctv_sdk", s(req, "sdk"));
        return ok("CCTV settings updated");
    }

    private JsonObject fuelExpense(JsonObject req) {
        if (!need(req, "vehicle_id").equals(s(vehicle(), "vehicle_id")))
            throw new Refused("Vehicle not found");
        JsonObject kept = put(new JsonObject(), "vehicle_id", s(req, "vehicle_id"), "date", now());
        for (String k : new String[]{"amount", "quantity", "current_odometer_reading"}) {
            try {
                put(kept, k, Double.parseDouble(need(req, k)));
            } catch (NumberFormatException e) {
                throw new Refused(k + " must be a number");
            }
        }
        list("fuel_expenses").add(kept);
        return ok("Fuel expense saved");
    }

    // ---- profile ----------------------------------------------------------------------------

    private JsonObject profileView(JsonObject req) {
        JsonObject u = user(need(req, "user_id"));
        JsonObject info = new JsonObject();
        for (String k : new String[]{"user_name", "user_last_name", "user_email", "user_mobile", "user_city", "user_nationality",
                "user_address", "user_dob", "user_gender", "user_profile_pic", "user_joining_date", "user_role",
                "user_email_verification", "user_internal_no"})
            put(info, k, s(u, k));
        return put(ok("Profile"), "driver_info", info);
    }

    private JsonObject profileUpdate(JsonObject req) {
        JsonObject u = user(need(req, "user_id"));
        need(req, "user_name");
        String email = req.has("user_email") ? s(req, "user_email") : s(u, "user_email");
        JsonObject other = byEmail(email);
        if (other != null && other != u)
            throw new Refused("This e-mail address belongs to another account");
        if (!email.equalsIgnoreCase(s(u, "user_email")))
            put(u, "user_email_verification", "Not verified");
        for (String k : new String[]{"user_name", "user_last_name", "user_address", "user_dob", "user_gender", "user_email",
                "user_mobile", "user_city", "user_nationality"})
            if (req.has(k))
                put(u, k, s(req, k));
        if (!s(req, "user_profile_pic").isEmpty())
            put(u, "user_profile_pic", upload("users/" + s(u, "user_id"), s(req, "user_profile_pic")));
        return put(ok("Profile updated"), "user_data", put(new JsonObject(), "user_profile_pic", s(u, "user_profile_pic")));
    }

    private JsonObject sendEmailCode(JsonObject req) {
        JsonObject u = user(need(req, "user_id"));
        if (s(u, "user_email").isEmpty())
            throw new Refused("There is no e-mail address on this account");
        put(u, "email_verification_code", code());
        return ok("A verification code was sent to " + s(u, "user_email"));
    }

    private JsonObject verifyEmail(JsonObject req) {
        JsonObject u = user(need(req, "user_id"));
        if (s(u, "email_verification_code").isEmpty() || !s(u, "email_verification_code").equals(s(req, "verification_code")))
            throw new Refused("Invalid verification code");
        u.remove("email_verification_code");
        put(u, "user_email_verification", "Verified");
        return ok("E-mail address verified");
    }

    // ---- messages and notifications -----------------------------------------------------------

    private JsonObject userList(JsonObject req) {
        String me = s(user(need(req, "user_id")), "user_id");
        JsonArray list = new JsonArray();
        for (JsonObject u : rows("users"))
            if (!s(u, "user_id").equals(me))
                list.add(put(new JsonObject(), "user_id", s(u, "user_id"), "name", fullName(u),
                        "user_role", s(u, "user_role"), "profile_image", s(u, "user_profile_pic")));
        return put(ok(list.size() + " users"), "list", list);
    }

    private JsonObject messageList(JsonObject req) {
        String me = s(user(need(req, "user_id")), "user_id");
        List<JsonObject> threads = new ArrayList<>();
        for (JsonObject m : rows("messages")) {
            if (!s(m, "message_parent_id").isEmpty() || (!s(m, "message_from_id").equals(me) && !s(m, "message_to_id").equals(me)))
                continue;
            String otherId = s(m, "message_from_id").equals(me) ? s(m, "message_to_id") : s(m, "message_from_id");
            JsonObject other = find("users", "user_id", otherId);
            String last = s(m, "message_date_time");
            for (JsonObject r : rows("messages"))
                if (s(r, "message_parent_id").equals(s(m, "message_id")) && s(r, "message_date_time").compareTo(last) > 0)
                    last = s(r, "message_date_time");
            threads.add(put(new JsonObject(), "message_id", s(m, "message_id"), "message_subject", s(m, "message_subject"),
                    "message_to_id", otherId, "receiver_name", fullName(other), "receiver_profile_pic", s(other, "user_profile_pic"),
                    "message_date_time", last));
        }
        threads.sort((a, b) -> s(b, "message_date_time").compareTo(s(a, "message_date_time")));
        JsonArray list = new JsonArray();
        threads.forEach(list::add);
        return put(ok(list.size() + " conversations"), "messagelist", list);
    }

    private JsonObject messageDetail(JsonObject req) {
        String me = s(user(need(req, "user_id")), "user_id");
        JsonObject root = thread(need(req, "message_id"), me);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : rows("messages"))
            if (m == root || s(m, "message_parent_id").equals(s(root, "message_id")))
                rows.add(m);
        rows.sort((a, b) -> s(a, "message_date_time").compareTo(s(b, "message_date_time")));
        JsonArray list = new JsonArray();
        for (JsonObject m : rows)
            list.add(put(new JsonObject(), "message_from_id", s(m, "message_from_id"), "message_content", s(m, "message_content"),
                    "message_date_time", s(m, "message_date_time")));
        return put(ok(s(root, "message_subject")), "list", list);
    }

    private JsonObject newMessage(JsonObject req) {
        String from = s(user(need(req, "message_from_id")), "user_id");
        String to = s(user(need(req, "message_to_id")), "user_id");
        addMessage("", from, to, need(req, "message_subject"), need(req, "message_content"));
        return ok("Message sent");
    }

    /** The app sends reply text URL-encoded; it is kept decoded. */
    private JsonObject replyMessage(JsonObject req) {
        String from = s(user(need(req, "message_from_id")), "user_id");
        String to = s(user(need(req, "message_to_id")), "user_id");
        JsonObject root = thread(need(req, "message_parent_id"), from);
        String content = need(req, "message_content");
        try {
            content = URLDecoder.decode(content, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException ignored) {
        }
        addMessage(s(root, "message_id"), from, to, s(root, "message_subject"), content);
        return ok("Message sent");
    }

    /** The root message of the thread holding id, when user takes part in it. */
    private JsonObject thread(String id, String user) {
        JsonObject m = find("messages", "message_id", id);
        if (m != null && !s(m, "message_parent_id").isEmpty())
            m = find("messages", "message_id", s(m, "message_parent_id"));
        if (m == null || (!s(m, "message_from_id").equals(user) && !s(m, "message_to_id").equals(user)))
            throw new Refused("Message not found");
        return m;
    }

    private void addMessage(String parent, String from, String to, String subject, String content) {
        int id = 1;
        for (JsonObject m : rows("messages"))
            id = Math.max(id, number(s(m, "message_id")) + 1);
        list("messages").add(put(new JsonObject(), "message_id", String.valueOf(id), "message_parent_id", parent,
                "message_from_id", from, "message_to_id", to, "message_subject", subject, "message_content", content,
                "message_date_time", now()));
    }

    private JsonObject notifications(JsonObject req) {
        String me = s(user(need(req, "user_id")), "user_id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : rows("notifications"))
            if (s(n, "user_id").equals(me))
                mine.add(n);
        mine.sort((a, b) -> (s(b, "notification_date") + s(b, "notification_time")).compareTo(s(a, "notification_date") + s(a, "notification_time")));
        JsonArray list = new JsonArray();
        for (JsonObject n : mine)
            list.add(put(new JsonObject(), "notification_text", s(n, "notification_text"), "notification_type", s(n, "notification_type"),
                    "notification_date", s(n, "notification_date"), "notification_time", s(n, "notification_time")));
        return put(ok(list.size() + " notifications"), "notification_list", list);
    }

    private JsonObject clearNotifications(JsonObject req) {
        String me = s(user(need(req, "user_id")), "user_id");
        JsonArray kept = new JsonArray();
        for (JsonObject n : rows("notifications"))
            if (!s(n, "user_id").equals(me))
                kept.add(n);
        db.add("notifications", kept);
        return ok("All notifications cleared");
    }

    // ---- assessments ------------------------------------------------------------------------

    private JsonObject assessmentCategories(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : rows("assessment_categories"))
            list.add(put(new JsonObject(), "category_id", c.get("category_id"), "category_name", s(c, "category_name")));
        return put(ok(list.size() + " categories"), "categories_list", list);
    }

    private JsonObject assessmentsOfCategory(JsonObject req) {
        String category = need(req, "category_id");
        JsonArray list = new JsonArray();
        for (JsonObject a : rows("assessments")) {
            if (!s(a, "category_id").equals(category))
                continue;
            int total = 0;
            for (JsonElement q : a.getAsJsonArray("questions"))
                total += q.getAsJsonObject().get("question_score").getAsInt();
            list.add(put(new JsonObject(), "assessment_id", a.get("assessment_id"), "assessment_title", s(a, "assessment_title"),
                    "assessment_description", s(a, "assessment_description"), "assessment_created_by", s(a, "assessment_created_by"),
                    "assessment_status", "active", "assessment_created_date", s(a, "assessment_created_date"),
                    "assessment_duration", s(a, "assessment_duration"), "assessment_start_date", s(a, "assessment_start_date"),
                    "assessment_end_date", s(a, "assessment_end_date"), "assessment_type", s(a, "assessment_type"),
                    "assessment_start_time", "00:00", "assessment_end_time", "23:59", "total_mark", total));
        }
        return put(ok(list.size() + " assessments"), "assessment_list", list);
    }

    /** The questions without their answers. */
    private JsonObject assessmentDetails(JsonObject req) {
        JsonObject a = assessment(need(req, "assessment_id"));
        JsonArray questions = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonArray options = new JsonArray();
            for (JsonElement o : q.getAsJsonArray("options"))
                options.add(put(new JsonObject(), "option_id", o.getAsJsonObject().get("option_id"),
                        "option_list", s(o.getAsJsonObject(), "option_list"), "flag", false));
            questions.add(put(new JsonObject(), "question_id", q.get("question_id"), "question_title", s(q, "question_title"),
                    "question_type", "single", "question_score", q.get("question_score"), "questions_image", "", "option", options));
        }
        return put(ok(s(a, "assessment_title")), "data", put(new JsonObject(), "questions_list", questions));
    }

    /** Scores the answers: the last option sent for a question counts. */
    private JsonObject submitAssessment(JsonObject req) {
        JsonObject a = assessment(need(req, "assessment_id"));
        String driverId = s(driver(need(req, "driver_id")), "user_id");
        Map<String, String> chosen = new LinkedHashMap<>();
        for (JsonElement e : array(req, "question"))
            chosen.put(s(e.getAsJsonObject(), "question_id"), s(e.getAsJsonObject(), "option_id"));
        int score = 0, total = 0, correct = 0;
        JsonArray answers = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String option = chosen.getOrDefault(s(q, "question_id"), "");
            boolean right = option.equals(s(q, "answer"));
            total += q.get("question_score").getAsInt();
            score += right ? q.get("question_score").getAsInt() : 0;
            correct += right ? 1 : 0;
            answers.add(put(new JsonObject(), "question_id", q.get("question_id"), "option_id", option, "correct", right));
        }
        list("assessment_submissions").add(put(new JsonObject(), "driver_id", driverId, "assessment_id", a.get("assessment_id"),
                "duration_in_seconds", s(req, "duration_in_seconds"), "answers", answers, "correct_answers", correct,
                "score", score, "total_mark", total, "date", now()));
        return ok("Assessment submitted: " + score + " of " + total + " marks");
    }

    private JsonObject assessmentResult(JsonObject req) {
        JsonObject a = assessment(need(req, "assessment_id"));
        String driverId = need(req, "driver_id");
        JsonObject last = null;
        for (JsonObject sub : rows("assessment_submissions"))
            if (s(sub, "driver_id").equals(driverId) && s(sub, "assessment_id").equals(s(a, "assessment_id")))
                last = sub;
        if (last == null)
            throw new Refused("This assessment has not been submitted");
        JsonArray questions = new JsonArray();
        for (JsonElement e : last.getAsJsonArray("answers")) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject q = null;
            for (JsonElement x : a.getAsJsonArray("questions"))
                if (s(x.getAsJsonObject(), "question_id").equals(s(answer, "question_id")))
                    q = x.getAsJsonObject();
            String text = "";
            for (JsonElement o : q.getAsJsonArray("options"))
                if (s(o.getAsJsonObject(), "option_id").equals(s(answer, "option_id")))
                    text = s(o.getAsJsonObject(), "option_list");
            questions.add(put(new JsonObject(), "question_title", s(q, "question_title"),
                    "your_answer", put(new JsonObject(), "answer_text", text)));
        }
        return put(ok(s(a, "assessment_title")), "data", put(new JsonObject(), "questions", questions,
                "result_details", put(new JsonObject(), "total_mark_scored", s(last, "score"))));
    }

    private JsonObject assessmentHistory(JsonObject req) {
        String driverId = need(req, "driver_id");
        JsonArray list = new JsonArray();
        for (JsonObject sub : rows("assessment_submissions")) {
            if (!s(sub, "driver_id").equals(driverId))
                continue;
            JsonObject a = assessment(s(sub, "assessment_id"));
            list.add(put(new JsonObject(), "assessment_title", s(a, "assessment_title"), "assessment_type", s(a, "assessment_type"),
                    "assessment_duration", s(sub, "duration_in_seconds"), "assessment_attended_date", s(sub, "date"),
                    "no_of_questions", a.getAsJsonArray("questions").size(), "correct_answers", sub.get("correct_answers")));
        }
        return put(ok(list.size() + " assessments taken"), "history_list", list);
    }

    // ---- data helpers -----------------------------------------------------------------------

    private JsonObject company() {
        return db.getAsJsonObject("company");
    }

    private JsonObject vehicle() {
        return db.getAsJsonObject("vehicle");
    }

    private JsonObject vehicleOf(String imei) {
        if (!imei.equals(s(vehicle(), "vehicle_imei")))
            throw new Refused("No vehicle has this IMEI");
        return vehicle();
    }

    private JsonObject trip(String id) {
        JsonObject t = find("trips", "trip_id", id);
        if (t == null)
            throw new Refused("Trip not found");
        return t;
    }

    private JsonObject user(String id) {
        JsonObject u = find("users", "user_id", id);
        if (u == null)
            throw new Refused("User not found");
        return u;
    }

    private JsonObject driver(String id) {
        JsonObject u = find("users", "user_id", id);
        if (u == null || !s(u, "user_role").equals("driver"))
            throw new Refused("Driver not found");
        return u;
    }

    private List<JsonObject> drivers() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : rows("users"))
            if (s(u, "user_role").equals("driver"))
                list.add(u);
        return list;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : rows("users"))
            if (!email.isEmpty() && email.equalsIgnoreCase(s(u, "user_email")))
                return u;
        return null;
    }

    private JsonObject assessment(String id) {
        JsonObject a = find("assessments", "assessment_id", id);
        if (a == null)
            throw new Refused("Assessment not found");
        return a;
    }

    private static String fullName(JsonObject u) {
        return (s(u, "user_name") + " " + s(u, "user_last_name")).trim();
    }

    /** Keeps base64 image bytes as a file served by GET; returns its path. */
    private String upload(String name, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Refused("The image is not valid base64");
        }
        String path = "uploads/" + s(company(), "customer_id") + "/" + name + "_" + (++uploads) + ".jpg";
        files.put(path, bytes);
        return path;
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    JsonArray list(String key) {
        if (!db.has(key))
            db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    private List<JsonObject> rows(String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list(key))
            rows.add(e.getAsJsonObject());
        return rows;
    }

    private JsonObject find(String key, String idKey, String id) {
        for (JsonObject o : rows(key))
            if (s(o, idKey).equals(id))
                return o;
        return null;
    }

    private static boolean has(JsonArray array, String value) {
        for (JsonElement e : array)
            if (e.getAsString().equals(value))
                return true;
        return false;
    }

    /** An array field of the request; absent or null gives an empty array. */
    private static JsonArray array(JsonObject req, String key) {
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull())
            return new JsonArray();
        if (!e.isJsonArray())
            throw new Refused(key + " must be a list");
        return e.getAsJsonArray();
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject req, String key) {
        String v = s(req, key).trim();
        if (v.isEmpty() || v.equals("0"))
            throw new Refused(key + " is required");
        return v;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok(String message) {
        return put(new JsonObject(), "result", true, "message", message);
    }

    private static JsonObject refusal(String message) {
        return put(new JsonObject(), "result", false, "message", message);
    }

    static JsonObject put(JsonObject o, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            String k = (String) keyValues[i];
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement)
                o.add(k, (JsonElement) v);
            else if (v instanceof Number)
                o.addProperty(k, (Number) v);
            else if (v instanceof Boolean)
                o.addProperty(k, (Boolean) v);
            else
                o.addProperty(k, v == null ? null : v.toString());
        }
        return o;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A plain placeholder for the company's logo: a solid amber square, as PNG. */
    private static byte[] logoPng() {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++)
            for (int x = 0; x < 96; x++)
                image.setRGB(x, y, 0xFFC107);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * MPEG-1 Layer III frames, 32 kbit/s, 44.1 kHz, mono, all-zero side information: silence,
     * 104 bytes and about 26 ms a frame.
     */
    private static byte[] silentMp3(int frames) {
        byte[] b = new byte[frames * 104];
        for (int i = 0; i < b.length; i += 104) {
            b[i] = (byte) 0xFF;
            b[i + 1] = (byte) 0xFB;
            b[i + 2] = (byte) 0x10;
            b[i + 3] = (byte) 0xC4;
        }
        return b;
    }
}
