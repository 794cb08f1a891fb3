/*
 * Stand-in for the salon-booking backend, which cannot be had here: one HTTPS server that answers
 * the app's POSTs (form field "payload" holding a JSON object) on port 8090, with the key that the
 * build makes in target/backend.p12, and serves a small PNG for any picture under /uploads/ on
 * port 80. Users, salons, services, staff and offers come from seed.json beside this file; tokens,
 * favourites, bookings and redeemed coupons are kept in memory while it runs. Start it with main(),
 * or start() from a test in the same JVM.
 */
package salonbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalonBackend {

    public static final int API_PORT = 8090;
    public static final int PICTURE_PORT = 80;
    private static final int[] SLOT_START = {0, 9 * 60, 12 * 60, 15 * 60, 18 * 60};

    private static SalonBackend running;

    private JSONObject seed;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Set<String> favourites = new HashSet<>();
    private final Map<String, Integer> couponsUsed = new HashMap<>();
    private final List<JSONObject> bookings = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("salon backend on ports " + API_PORT + " and " + PICTURE_PORT);
    }

    /** Starts the server once in this JVM, or puts the running one back to its seed. */
    public static synchronized void start() throws IOException, JSONException {
        if (running == null) {
            running = new SalonBackend();
            HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", API_PORT), 0);
            api.setHttpsConfigurator(new HttpsConfigurator(tls()));
            api.createContext("/", running::answer);
            api.start();
            HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", PICTURE_PORT), 0);
            pictures.createContext("/", SalonBackend::picture);
            pictures.start();
        }
        running.load();
    }

    /** TLS for the API, from the key and certificate that the build makes. */
    private static SSLContext tls() throws IOException {
        char[] password = "salonbackend".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("salonbackend.keystore", "target/backend.p12")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private synchronized void load() throws IOException, JSONException {
        String file = System.getProperty("salonbackend.seed", "stubs/salonbackend/seed.json");
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        tokens.clear();
        favourites.clear();
        couponsUsed.clear();
        bookings.clear();
    }

    private static void picture(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().contains("/uploads/")) {
            send(exchange, 404, "image/png", new byte[0]);
            return;
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        try {
            answer = handle(exchange.getRequestURI().getPath(), new JSONObject(formField(body, "payload"))).toString();
        } catch (JSONException | ParseException | RuntimeException e) {
            answer = "{\"status\":\"fail\"}";
        }
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JSONObject handle(String path, JSONObject request) throws JSONException, ParseException {
        if (path.equals("/user/login")) {
            return login(request);
        }
        JSONObject user = tokens.get(request.optString("access_token"));
        if (user == null) {
            return status("fail");
        }
        String mobile = user.getString("mobile");
        switch (path) {
            case "/salon/salonList": return salonList(request, user);
            case "/offer/offerList": return offerList(request, user);
            case "/offer/offerDetail": return offerDetail(request, mobile);
            case "/salon/addFavouriteSalon": return toggle(mobile + "|salon|" + request.getString("salon_id"));
            case "/offer/addFavouriteOffer": return toggle(mobile + "|offer|" + request.getString("offer_id"));
            case "/salon/verifyPin":
                return status(salon(request.getString("salon_id")).getString("pin").equals(request.getString("mpin")) ? "success" : "fail");
            case "/offer/redeemOffer": return redeem(request, mobile);
            case "/service/serviceListByCategory": return serviceList(request);
            case "/booking/getStaffListByService": return staffList(request);
            case "/booking/getTimeSlot": return timeSlots(request);
            case "/booking/confirmAvailability":
                return status(free(request, start(request)) ? "success" : "fail");
            case "/booking/confirmBooking": return book(request, mobile);
            case "/booking/myBookings": return myBookings(mobile);
            default: return status("fail");
        }
    }

    private JSONObject login(JSONObject request) throws JSONException {
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("mobile").equals(request.optString("mobile"))
                    && user.getString("password").equals(request.optString("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                return status("success").put("access_token", token);
            }
        }
        return status("fail");
    }

    private JSONObject salonList(JSONObject request, JSONObject user) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject salon : sortedSalons(request, user)) {
            int offers = offersOf(salon.getString("salon_id")).size();
            result.put(new JSONObject()
                    .put("salon_id", salon.getString("salon_id"))
                    .put("name", salon.getString("name"))
                    .put("locality", salon.getString("locality"))
                    .put("offer_text", offers == 1 ? "1 Offer" : offers + " Offers")
                    .put("salon_level", salon.getString("salon_level"))
                    .put("category", salon.getString("category"))
                    .put("mobile", salon.getString("mobile"))
                    .put("logo", salon.getString("logo"))
                    .put("latitude", salon.getString("latitude"))
                    .put("longitude", salon.getString("longitude"))
                    .put("favourite", flag(user.getString("mobile") + "|salon|" + salon.getString("salon_id"))));
        }
        return status("success").put("result", result);
    }

    private JSONObject offerList(JSONObject request, JSONObject user) throws JSONException {
        int minimum = Integer.parseInt(request.optString("discount", "0"));
        JSONArray result = new JSONArray();
        for (JSONObject salon : sortedSalons(request, user)) {
            for (JSONObject offer : offersOf(salon.getString("salon_id"))) {
                if (percentOff(offer) >= minimum) {
                    result.put(offerFields(offer, salon, user.getString("mobile"))
                            .put("salon_id", salon.getString("salon_id"))
                            .put("offer_id", offer.getString("offer_id"))
                            .put("logo", salon.getString("logo"))
                            .put("favourite", flag(user.getString("mobile") + "|offer|" + offer.getString("offer_id"))));
                }
            }
        }
        return status("success").put("result", result);
    }

    private JSONObject offerDetail(JSONObject request, String mobile) throws JSONException {
        JSONObject offer = offer(request.getString("offer_id"));
        return status("success").put("result", offerFields(offer, salon(offer.getString("salon_id")), mobile));
    }

    private JSONObject offerFields(JSONObject offer, JSONObject salon, String mobile) throws JSONException {
        return new JSONObject()
                .put("name", salon.getString("name"))
                .put("locality", salon.getString("locality"))
                .put("type", offer.getString("type"))
                .put("discount", offer.getString("discount"))
                .put("actual_amount", offer.getString("actual_amount"))
                .put("services", offer.getString("services"))
                .put("coupon_used", String.valueOf(couponsUsed.getOrDefault(mobile + "|" + offer.getString("offer_id"), 0)));
    }

    /** Salons within the price tiers asked for, in the order asked for. */
    private List<JSONObject> sortedSalons(JSONObject request, final JSONObject user) throws JSONException {
        Set<String> tiers = new HashSet<>();
        JSONArray price = request.optJSONArray("price");
        for (int i = 0; price != null && i < price.length(); i++) {
            tiers.add(price.getString(i));
        }
        List<JSONObject> salons = new ArrayList<>();
        JSONArray all = seed.getJSONArray("salons");
        for (int i = 0; i < all.length(); i++) {
            if (tiers.isEmpty() || tiers.contains(all.getJSONObject(i).getString("salon_level"))) {
                salons.add(all.getJSONObject(i));
            }
        }
        switch (request.optString("sort")) {
            case "location":
                salons.sort(Comparator.comparingDouble(s -> distance(s, user)));
                break;
            case "popularity":
                salons.sort(Comparator.comparingDouble((JSONObject s) -> s.optDouble("rating")).reversed());
                break;
            case "price":
                salons.sort(Comparator.comparingInt((JSONObject s) -> s.optInt("salon_level")).reversed());
                break;
            default:
                break;
        }
        return salons;
    }

    private static double distance(JSONObject salon, JSONObject user) {
        return Math.hypot(salon.optDouble("latitude") - user.optDouble("latitude"),
                salon.optDouble("longitude") - user.optDouble("longitude"));
    }

    private static int percentOff(JSONObject offer) throws JSONException {
        int discount = Integer.parseInt(offer.getString("discount"));
        if (offer.getString("type").equals("Percent")) {
            return discount;
        }
        int actual = Integer.parseInt(offer.getString("actual_amount"));
        return (actual - discount) * 100 / actual;
    }

    private JSONObject toggle(String key) throws JSONException {
        if (!favourites.remove(key)) {
            favourites.add(key);
        }
        return status("success");
    }

    private String flag(String key) {
        return favourites.contains(key) ? "1" : "0";
    }

    private JSONObject redeem(JSONObject request, String mobile) throws JSONException {
        String key = mobile + "|" + offer(request.getString("offer_id")).getString("offer_id");
        int used = couponsUsed.getOrDefault(key, 0);
        if (used >= 3) {
            return status("fail");
        }
        couponsUsed.put(key, used + 1);
        return status("success");
    }

    private JSONObject serviceList(JSONObject request) throws JSONException {
        JSONObject salon = salon(request.getString("salon_id"));
        JSONArray result = new JSONArray();
        JSONArray subcategories = salon.getJSONArray("subcategories");
        for (int i = 0; i < subcategories.length(); i++) {
            JSONObject sub = subcategories.getJSONObject(i);
            if (sub.getString("parent").equals(request.getString("id"))) {
                result.put(sub);
            }
        }
        JSONObject info = new JSONObject()
                .put("name", salon.getString("name"))
                .put("locality", salon.getString("locality"))
                .put("salon_image", salon.getString("logo"))
                .put("staff_based_booking", salon.getString("staff_based_booking"))
                .put("salon_level", salon.getString("salon_level"));
        return status("success").put("info", info).put("result", result);
    }

    private JSONObject staffList(JSONObject request) throws JSONException {
        JSONObject salon = salonOfService(request.getString("service_id"));
        JSONArray ids = service(salon, request.getString("service_id")).getJSONArray("staff");
        JSONArray staff = salon.getJSONArray("staff");
        JSONArray result = new JSONArray();
        for (int i = 0; i < staff.length(); i++) {
            for (int k = 0; k < ids.length(); k++) {
                if (staff.getJSONObject(i).getString("id").equals(ids.getString(k))) {
                    result.put(staff.getJSONObject(i));
                }
            }
        }
        return status("success").put("staff", result);
    }

    private JSONObject timeSlots(JSONObject request) throws JSONException {
        SimpleDateFormat value = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat name = new SimpleDateFormat("EEE dd", Locale.ENGLISH);
        JSONArray days = new JSONArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            String shown = i == 0 ? "Today" : i == 1 ? "Tomorrow" : name.format(day.getTime());
            days.put(new JSONObject().put("value", value.format(day.getTime())).put("name", shown));
            day.add(Calendar.DATE, 1);
        }
        JSONObject answer = status("success").put("days", days);
        int slot = Integer.parseInt(request.getString("slot"));
        if (slot >= 1 && slot <= 4) {
            JSONObject result = new JSONObject();
            for (int k = 0; k < 12; k++) {
                int minute = SLOT_START[slot] + 15 * k;
                result.put("key" + k, new JSONObject()
                        .put("time", clock(minute))
                        .put("available", String.valueOf(free(request, minute))));
            }
            answer.put("result", result);
        }
        return answer;
    }

    private JSONObject book(JSONObject request, String mobile) throws JSONException, ParseException {
        int start = start(request);
        if (!free(request, start)) {
            return status("fail");
        }
        JSONObject salon = salon(request.getString("salon_id"));
        String date = date(request);
        JSONObject booking = new JSONObject()
                .put("mobile", mobile)
                .put("salon_id", salon.getString("salon_id"))
                .put("staff_id", request.optString("staff_id"))
                .put("start", start)
                .put("end", start + Integer.parseInt(request.getString("duration")))
                .put("salon", salon.getString("name"))
                .put("service", service(salon, request.getString("service_id")).getString("service_name"))
                .put("date", date)
                .put("day", new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)))
                .put("time", clock(start) + (start < 12 * 60 ? " am" : " pm"));
        bookings.add(booking);
        return status("success").put("result", booking);
    }

    private JSONObject myBookings(String mobile) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject booking : bookings) {
            if (booking.getString("mobile").equals(mobile)) {
                result.put(booking);
            }
        }
        return status("success").put("result", result);
    }

    /** Whether the service's duration from this minute on meets no booking of that salon, staff and date (no staff_id: no particular stylist). */
    private boolean free(JSONObject request, int start) throws JSONException {
        int end = start + Integer.parseInt(request.getString("duration"));
        for (JSONObject booking : bookings) {
            if (booking.getString("salon_id").equals(request.getString("salon_id"))
                    && booking.getString("staff_id").equals(request.optString("staff_id"))
                    && booking.getString("date").equals(date(request))
                    && start < booking.getInt("end") && booking.getInt("start") < end) {
                return false;
            }
        }
        return true;
    }

    private static String date(JSONObject request) throws JSONException {
        return request.has("date") ? request.getString("date") : request.getString("start").split(" ")[0];
    }

    /** The minute of the day of a start such as "2026-12-16 2:15 pm". */
    private static int start(JSONObject request) throws JSONException {
        String[] parts = request.getString("start").split(" ");
        String[] clock = parts[1].split(":");
        int hour = Integer.parseInt(clock[0]) % 12 + (parts[2].equals("pm") ? 12 : 0);
        return hour * 60 + Integer.parseInt(clock[1]);
    }

    private static String clock(int minute) {
        int hour = minute / 60 % 12 == 0 ? 12 : minute / 60 % 12;
        return String.format(Locale.ENGLISH, "%d:%02d", hour, minute % 60);
    }

    private JSONObject salon(String id) throws JSONException {
        return find(seed.getJSONArray("salons"), "salon_id", id);
    }

    private JSONObject offer(String id) throws JSONException {
        return find(seed.getJSONArray("offers"), "offer_id", id);
    }

    private List<JSONObject> offersOf(String salonId) throws JSONException {
        List<JSONObject> offers = new ArrayList<>();
        JSONArray all = seed.getJSONArray("offers");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("salon_id").equals(salonId)) {
                offers.add(all.getJSONObject(i));
            }
        }
        return offers;
    }

    private JSONObject salonOfService(String serviceId) throws JSONException {
        JSONArray salons = seed.getJSONArray("salons");
        for (int i = 0; i < salons.length(); i++) {
            if (service(salons.getJSONObject(i), serviceId) != null) {
                return salons.getJSONObject(i);
            }
        }
        throw new JSONException("no service " + serviceId);
    }

    private static JSONObject service(JSONObject salon, String serviceId) throws JSONException {
        JSONArray subcategories = salon.getJSONArray("subcategories");
        for (int i = 0; i < subcategories.length(); i++) {
            JSONObject found = find(subcategories.getJSONObject(i).getJSONArray("services"), "service_id", serviceId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject status(String status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "{}";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
