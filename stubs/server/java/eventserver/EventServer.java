/*
 * Stand-in for the event back end (with its Instagram-feed and LinkedIn-share endpoints), for the
 * Robolectric tests and the start example. All state is kept in memory: it starts from the seed in
 * the classpath resource /data.json and is changed by the calls made against it.
 */
package eventserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class EventServer {
    private static final String API = "/SolrabexIM/api/";
    private static final String[] LOGIN_FIELDS = {"Email", "FirstName", "LastName", "DeviceToken", "DeviceType",
            "LanguageId", "LinkedinId", "LinkedinCompany", "LinkedinHeadline", "LinkedinPictureUrl", "LinkedinPosition"};
    private static final String[] LOGIN_REPLY = {"ID", "EMAIL", "FIRSTNAME", "LASTNAME", "TOKEN", "DEVICETOKEN",
            "DEVICETYPE", "LANGUAGEID", "LINKEDINID", "LINKEDINCOMPANY", "LINKEDINHEADLINE", "LINKEDINPICTUREURL",
            "LINKEDINPOSITION"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private final Map<Integer, JsonObject> halls = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> surveys = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> raffles = new LinkedHashMap<>();
    private final List<JsonObject> speakers = new ArrayList<>();
    private final List<JsonObject> sellers = new ArrayList<>();
    private final List<JsonObject> media = new ArrayList<>();
    private final JsonObject feedAccount;

    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Set<Integer>> programmes = new HashMap<>();
    private final Map<String, Set<Integer>> raffleEntries = new HashMap<>();
    private final List<JsonObject> notes = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<JsonObject> surveyResults = new ArrayList<>();
    private int nextUserId = 1;

    /** A failed SolrabexIM call: becomes Status false with this ErrorCode and message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private EventServer(JsonObject seed) throws IOException {
        for (JsonElement e : seed.getAsJsonArray("halls")) put(halls, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (!ev.has("ISACTIVE")) ev.addProperty("ISACTIVE", true);
            if (!ev.has("ISBREAK")) ev.addProperty("ISBREAK", false);
            put(events, ev);
        }
        for (JsonElement e : seed.getAsJsonArray("surveys")) put(surveys, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("products")) put(products, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Set<Integer> programme = new TreeSet<>();
            for (JsonElement id : u.remove("EVENTS").getAsJsonArray()) programme.add(id.getAsInt());
            put(users, u);
            programmes.put(num(u, "ID"), programme);
            if (u.has("TOKEN")) tokens.put(str(u, "TOKEN"), num(u, "ID"));
            nextUserId = Math.max(nextUserId, num(u, "ID") + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("raffles")) raffles.put(str(e.getAsJsonObject(), "QRCODE"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("speakers")) speakers.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("sellers")) sellers.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("media")) media.add(e.getAsJsonObject());
        media.sort((a, b) -> Long.compare(Long.parseLong(str(b, "created_time")), Long.parseLong(str(a, "created_time"))));
        feedAccount = seed.getAsJsonObject("feedAccount");

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static EventServer start() {
        try (Reader in = new InputStreamReader(EventServer.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) {
            EventServer server = new EventServer(JsonParser.parseReader(in).getAsJsonObject());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- stored state, for tests to check outcomes ----

    /** Saved seller notes: {ID, SALERUSERID, SALERNOTE, BARCODEDATA, PRODUCTS: [{PRODUCTID, PRODUCTPOINT}]}. */
    public synchronized List<JsonObject> notes() {
        return copies(notes);
    }

    /** Bodies of the LinkedIn shares posted, in order. */
    public synchronized List<JsonObject> shares() {
        return copies(shares);
    }

    /** Stored answers: {USERINFOID, SURVEYINFOID, EVENTINFOID, QUESTIONINFOID, ANSWER}. */
    public synchronized List<JsonObject> surveyResults() {
        return copies(surveyResults);
    }

    /** Ids of the events the user is registered to. */
    public synchronized Set<Integer> programme(int userId) {
        Set<Integer> programme = programmes.get(userId);
        return programme == null ? new TreeSet<Integer>() : new TreeSet<>(programme);
    }

    /** Whether the user is registered to the raffle of that QR code. */
    public synchronized boolean inRaffle(int userId, String qrCode) {
        Set<Integer> entries = raffleEntries.get(qrCode);
        return entries != null && entries.contains(userId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            JsonObject reply = null;
            if ("POST".equals(method) && path.startsWith(API)) {
                synchronized (this) {
                    reply = api(path.substring(API.length()), parse(body));
                }
                if (reply != null) sendJson(ex, 200, reply);
            } else if ("GET".equals(method) && "/v1/users/self/media/recent".equals(path)) {
                reply = feed(ex);
            } else if ("POST".equals(method) && "/v2/shares".equals(path)) {
                reply = share(ex, body);
            } else if ("GET".equals(method) && path.matches("/media/[\\w-]+\\.png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (reply == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int code, JsonElement reply) throws IOException {
        String json = gson.toJson(reply).replace("{BASE}", baseUrl());
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- SolrabexIM API ----

    private JsonObject api(String name, JsonObject p) {
        JsonElement value;
        try {
            switch (name) {
                case "User/LoginUser": value = login(p); break;
                case "Events/GetUserEvents": value = userEvents(p); break;
                case "Halls/GetAllHalls": value = allHalls(p); break;
                case "Halls/GetHallEvents": value = hallEvents(p); break;
                case "Speakers/GetAllSpeakers": value = allSpeakers(p); break;
                case "Events/RegisterEvent": value = registerEvent(p, true); break;
                case "Events/UnRegisterEvent": value = registerEvent(p, false); break;
                case "Surveys/GetAllSurveys": value = allSurveys(p); break;
                case "Surveys/GetSurveyById": value = surveyById(p); break;
                case "Surveys/SetSurveyResults": value = setSurveyResults(p); break;
                case "Saler/GetProductsForSaler": value = productsForSaler(p); break;
                case "Saler/SaveSalerNote": value = saveSalerNote(p); break;
                case "User/RegisterRaffle": value = registerRaffle(p); break;
                default: return null;
            }
        } catch (Fail f) {
            return status(false, f.code, f.getMessage(), JsonNull.INSTANCE);
        }
        return status(true, null, null, value);
    }

    private static JsonObject status(boolean ok, Integer code, String message, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", ok);
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        o.add("ReturnValue", value);
        return o;
    }

    private JsonElement login(JsonObject p) {
        String linkedinId = str(p, "LinkedinId"), email = str(p, "Email");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (!empty(linkedinId) && linkedinId.equals(str(u, "LINKEDINID"))) user = u;
        }
        for (JsonObject u : users.values()) {
            if (user == null && !empty(email) && email.equalsIgnoreCase(str(u, "EMAIL"))) user = u;
        }
        if (user == null) {
            if (empty(linkedinId) && empty(email)) throw new Fail(400, "LinkedinId or Email is required");
            user = new JsonObject();
            user.addProperty("ID", nextUserId);
            user.addProperty("LANGUAGEID", 1);
            users.put(nextUserId, user);
            programmes.put(nextUserId++, new TreeSet<Integer>());
        }
        for (String field : LOGIN_FIELDS) {
            if (p.has(field) && !p.get(field).isJsonNull()) user.add(field.toUpperCase(Locale.ROOT), p.get(field));
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("TOKEN", token);
        tokens.put(token, num(user, "ID"));
        JsonObject reply = new JsonObject();
        for (String key : LOGIN_REPLY) reply.add(key, user.has(key) ? user.get(key) : JsonNull.INSTANCE);
        reply.addProperty("ISSALER", sellerOf(user) != null);
        return reply;
    }

    private JsonElement userEvents(JsonObject p) {
        me(p);
        int userId = user(p);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events.values()) {
            if (bool(e, "ISBREAK") || programmes.get(userId).contains(num(e, "ID"))) list.add(e);
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : byStart(list)) out.add(eventItem(e, halls.get(num(e, "HALLID")), userId));
        return out;
    }

    private JsonElement allHalls(JsonObject p) {
        me(p);
        JsonArray out = new JsonArray();
        for (JsonObject h : halls.values()) out.add(withLanguage(h.deepCopy()));
        return out;
    }

    private JsonElement hallEvents(JsonObject p) {
        me(p);
        JsonObject hall = halls.get(num(p, "HallId"));
        if (hall == null) throw new Fail(404, "Unknown hall");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events.values()) {
            if (bool(e, "ISBREAK") || num(hall, "ID").equals(num(e, "HALLID"))) list.add(e);
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : byStart(list)) {
            JsonObject item = eventItem(e, hall, num(p, "UserId"));
            item.add("EVENTINFOID", e.get("ID"));
            item.add("DESCRIPTION", hall.get("DESCRIPTION"));
            item.add("AMPROGRAM", hall.get("AMPROGRAM"));
            item.add("PMPROGRAM", hall.get("PMPROGRAM"));
            out.add(item);
        }
        return out;
    }

    private JsonElement allSpeakers(JsonObject p) {
        int me = me(p);
        JsonArray out = new JsonArray();
        for (JsonObject s : speakers) {
            JsonObject item = withLanguage(s.deepCopy());
            out.add(item);
            // A speaker whose seed has no event list is sent with EVENTS null.
            if (!item.has("EVENTIDS")) {
                item.add("EVENTS", JsonNull.INSTANCE);
                continue;
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : item.remove("EVENTIDS").getAsJsonArray()) list.add(events.get(id.getAsInt()));
            JsonArray speakerEvents = new JsonArray();
            for (JsonObject e : byStart(list)) speakerEvents.add(eventItem(e, halls.get(num(e, "HALLID")), me));
            item.add("EVENTS", speakerEvents);
        }
        return out;
    }

    private JsonElement registerEvent(JsonObject p, boolean register) {
        me(p);
        int userId = user(p);
        JsonObject event = events.get(num(p, "EventId"));
        if (event == null) throw new Fail(404, "Unknown event");
        if (bool(event, "ISBREAK")) throw new Fail(400, "A break cannot be added to a programme");
        Set<Integer> programme = programmes.get(userId);
        if (register && !programme.add(num(event, "ID"))) throw new Fail(409, "Event is already in the programme");
        if (!register && !programme.remove(num(event, "ID"))) throw new Fail(409, "Event is not in the programme");
        return event.get("ID");
    }

    private JsonElement allSurveys(JsonObject p) {
        me(p);
        JsonArray out = new JsonArray();
        for (JsonObject s : surveys.values()) {
            JsonObject item = surveyItem(s);
            item.add("QUESTIONS", JsonNull.INSTANCE);
            out.add(item);
        }
        return out;
    }

    private JsonElement surveyById(JsonObject p) {
        me(p);
        JsonObject survey = surveys.get(num(p, "SurveyId"));
        if (survey == null) throw new Fail(404, "Unknown survey");
        JsonObject item = surveyItem(survey);
        JsonArray questions = new JsonArray();
        for (JsonElement q : survey.getAsJsonArray("QUESTIONS")) {
            JsonObject question = withLanguage(q.getAsJsonObject().deepCopy());
            question.add("SURVEYINFOID", survey.get("ID"));
            questions.add(question);
        }
        item.add("QUESTIONS", questions);
        return item;
    }

    private JsonElement setSurveyResults(JsonObject p) {
        me(p);
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement r : array(p, "SurveyResults")) {
            JsonObject result = r.getAsJsonObject();
            JsonObject survey = surveys.get(num(result, "SURVEYINFOID"));
            if (survey == null) throw new Fail(404, "Unknown survey");
            if (!bool(survey, "ISACTIVE")) throw new Fail(400, "Survey is not active");
            JsonObject question = null;
            for (JsonElement q : survey.getAsJsonArray("QUESTIONS")) {
                if (num(q.getAsJsonObject(), "ID").equals(num(result, "QUESTIONINFOID"))) question = q.getAsJsonObject();
            }
            if (question == null) throw new Fail(400, "Question is not part of the survey");
            String answer = str(result, "ANSWER");
            if (num(question, "QUESTIONTYPE") == 1 && (answer == null || !answer.matches("[1-5]"))) {
                throw new Fail(400, "Answer must be between 1 and 5");
            }
            JsonObject stored = new JsonObject();
            for (String key : new String[]{"USERINFOID", "SURVEYINFOID", "EVENTINFOID", "QUESTIONINFOID", "ANSWER"}) {
                stored.add(key, result.has(key) ? result.get(key) : JsonNull.INSTANCE);
            }
            answers.add(stored);
        }
        surveyResults.addAll(answers);
        return new JsonPrimitive(String.valueOf(answers.size()));
    }

    private JsonElement productsForSaler(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement id : seller(p).getAsJsonArray("PRODUCTS")) out.add(products.get(id.getAsInt()).deepCopy());
        return out;
    }

    private JsonElement saveSalerNote(JsonObject p) {
        JsonArray own = seller(p).getAsJsonArray("PRODUCTS");
        JsonArray points = new JsonArray();
        for (JsonElement e : array(p, "SalerNoteProducts")) {
            JsonObject product = e.getAsJsonObject();
            Integer id = num(product, "PRODUCTID"), point = num(product, "PRODUCTPOINT");
            if (id == null || !own.contains(new JsonPrimitive(id))) throw new Fail(400, "Product " + id + " is not yours");
            if (point == null || point < 1 || point > 5) throw new Fail(400, "Product point must be between 1 and 5");
            JsonObject stored = new JsonObject();
            stored.addProperty("PRODUCTID", id);
            stored.addProperty("PRODUCTPOINT", point);
            points.add(stored);
        }
        JsonObject note = new JsonObject();
        note.addProperty("ID", notes.size() + 1);
        note.addProperty("SALERUSERID", me(p));
        note.addProperty("SALERNOTE", str(p, "SalerNote"));
        note.addProperty("BARCODEDATA", str(p, "BarcodeData"));
        note.add("PRODUCTS", points);
        notes.add(note);
        return new JsonPrimitive(String.valueOf(notes.size()));
    }

    private JsonElement registerRaffle(JsonObject p) {
        me(p);
        int userId = user(p);
        JsonObject raffle = raffles.get(str(p, "QRCode"));
        if (raffle == null) throw new Fail(404, "Unknown raffle code");
        Set<Integer> entries = raffleEntries.get(str(raffle, "QRCODE"));
        if (entries == null) raffleEntries.put(str(raffle, "QRCODE"), entries = new HashSet<>());
        if (!entries.add(userId)) throw new Fail(409, "Already registered to this raffle");
        return raffle.getAsJsonObject("PRIZE").deepCopy();
    }

    /** The id of the user owning the request's Token. */
    private int me(JsonObject p) {
        Integer id = tokens.get(str(p, "Token"));
        if (id == null) throw new Fail(401, "Invalid or expired token");
        return id;
    }

    /** The request's UserId, which must be a known user. */
    private int user(JsonObject p) {
        Integer id = num(p, "UserId");
        if (id == null || !users.containsKey(id)) throw new Fail(404, "Unknown user");
        return id;
    }

    /** The seller entry of the token's owner. */
    private JsonObject seller(JsonObject p) {
        JsonObject seller = sellerOf(users.get(me(p)));
        if (seller == null) throw new Fail(403, "User is not a seller");
        return seller;
    }

    private JsonObject sellerOf(JsonObject user) {
        for (JsonObject s : sellers) {
            String linkedinId = str(user, "LINKEDINID"), email = str(user, "EMAIL");
            if (!empty(linkedinId) && linkedinId.equals(str(s, "LINKEDINID"))) return s;
            if (!empty(email) && email.equalsIgnoreCase(str(s, "EMAIL"))) return s;
        }
        return null;
    }

    private JsonObject eventItem(JsonObject e, JsonObject hall, Integer userId) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"ID", "NAME", "DETAIL", "STARTTIME", "ENDTIME", "ISACTIVE", "ISBREAK"}) o.add(key, e.get(key));
        o.add("HALLID", hall == null ? JsonNull.INSTANCE : hall.get("ID"));
        o.add("HALLNAME", hall == null ? JsonNull.INSTANCE : hall.get("NAME"));
        o.add("HALLDESCRIPTION", hall == null ? JsonNull.INSTANCE : hall.get("DESCRIPTION"));
        Set<Integer> programme = programmes.get(userId);
        o.addProperty("SUBSCRIBED", programme != null && programme.contains(num(e, "ID")));
        return withLanguage(o);
    }

    private JsonObject surveyItem(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"ID", "NAME", "DETAIL", "EVENTINFOID", "SURVEYTIME", "ISACTIVE", "ISGLOBAL"}) o.add(key, s.get(key));
        JsonObject event = events.get(num(s, "EVENTINFOID"));
        o.add("EVENTNAME", event == null ? JsonNull.INSTANCE : event.get("NAME"));
        return withLanguage(o);
    }

    // ---- Instagram feed ----

    private JsonObject feed(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonObject reply = new JsonObject(), meta = new JsonObject();
        reply.add("meta", meta);
        String token = query.get("access_token");
        // Instagram's own API answers a missing access_token with HTTP status 400, as well as with
        // code 400 in meta.
        if (empty(token)) {
            meta.addProperty("code", 400);
            meta.addProperty("error_type", "OAuthParameterException");
            meta.addProperty("error_message", "Missing client_id or access_token URL parameter.");
            // The error travels in meta; the reply itself is a plain 200, as the app reads it.
            sendJson(ex, 200, reply);
            return reply;
        }
        int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : 20;
        if (count < 1) count = 20;
        // A page is count media at or before max_id (newest first); next_max_id names the first
        // one not yet sent.
        String maxId = query.get("max_id");
        int from = 0;
        if (!empty(maxId)) {
            from = media.size();
            for (int i = 0; i < media.size(); i++) if (maxId.equals(str(media.get(i), "id"))) from = i;
        }
        int to = Math.min(from + count, media.size());
        JsonArray data = new JsonArray();
        for (JsonObject m : media.subList(from, to)) data.add(mediaItem(m));
        JsonObject pagination = new JsonObject();
        if (to < media.size()) {
            String next = str(media.get(to), "id");
            pagination.addProperty("next_max_id", next);
            pagination.addProperty("next_url", "{BASE}v1/users/self/media/recent?access_token="
                    + URLEncoder.encode(token, "UTF-8") + "&count=" + count + "&max_id=" + next);
        }
        meta.addProperty("code", 200);
        reply.add("data", data);
        reply.add("pagination", pagination);
        sendJson(ex, 200, reply);
        return reply;
    }

    /**
     * Each item carries only the fields set below. Instagram's media objects also held likes,
     * comments, tags, filter and location, and those are absent here. The link points at a p/
     * path, which this server does not route, so it answers 404.
     */
    private JsonObject mediaItem(JsonObject m) {
        String id = str(m, "id"), type = str(m, "type");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.add("created_time", m.get("created_time"));
        o.addProperty("link", "{BASE}p/" + id + "/");
        JsonObject caption = new JsonObject();
        caption.addProperty("id", "c" + id);
        caption.add("text", m.get("caption"));
        caption.add("created_time", m.get("created_time"));
        caption.add("from", feedAccount);
        o.add("caption", caption);
        o.add("user", feedAccount);
        o.add("images", images(id));
        // Instagram served real video files at these URLs. Here the .mp4 paths match no route,
        // because only .png media paths are served, so a client fetching them gets 404.
        if ("video".equals(type)) o.add("videos", videos(id));
        if ("carousel".equals(type)) {
            JsonArray children = new JsonArray();
            int n = 0;
            for (JsonElement childType : m.getAsJsonArray("children")) {
                String name = id + "-" + (++n);
                JsonObject child = new JsonObject();
                child.add("type", childType);
                child.add("images", images(name));
                if ("video".equals(childType.getAsString())) child.add("videos", videos(name));
                children.add(child);
            }
            o.add("carousel_media", children);
        }
        return o;
    }

    private static JsonObject images(String name) {
        return renditions(name, ".png", new String[]{"low_resolution", "thumbnail", "standard_resolution"}, new int[]{320, 150, 640});
    }

    private static JsonObject videos(String name) {
        return renditions(name, ".mp4", new String[]{"low_bandwidth", "low_resolution", "standard_resolution"}, new int[]{480, 480, 640});
    }

    private static JsonObject renditions(String name, String ext, String[] keys, int[] sizes) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("url", "{BASE}media/" + name + "-" + sizes[i] + ext);
            r.addProperty("width", sizes[i]);
            r.addProperty("height", sizes[i]);
            o.add(keys[i], r);
        }
        return o;
    }

    /** A 2x2 PNG whose colour depends on the requested name. */
    private static byte[] png(String path) throws IOException {
        // Every image is 2x2 pixels, whatever width and height the renditions claim (150 to 640).
        // Instagram served images of the stated size.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 2; x++) for (int y = 0; y < 2; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- LinkedIn share ----

    private JsonObject share(HttpExchange ex, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject reply = new JsonObject();
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            reply.addProperty("errorCode", 0);
            reply.addProperty("message", "Empty oauth2_access_token");
            reply.addProperty("status", 401);
            sendJson(ex, 401, reply);
            return reply;
        }
        int n;
        synchronized (this) {
            shares.add(parse(body));
            n = shares.size();
        }
        reply.addProperty("updateKey", "urn:li:share:" + n);
        reply.addProperty("updateUrl", "{BASE}feed/update/urn:li:share:" + n);
        sendJson(ex, 201, reply);
        return reply;
    }

    // ---- helpers ----

    private static void put(Map<Integer, JsonObject> map, JsonObject o) {
        map.put(num(o, "ID"), o);
    }

    private static JsonObject withLanguage(JsonObject o) {
        o.addProperty("LANGUAGEID", 1);
        return o;
    }

    private static List<JsonObject> byStart(Collection<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> str(a, "STARTTIME").compareTo(str(b, "STARTTIME")));
        return sorted;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) out.put(URLDecoder.decode(pair, "UTF-8"), "");
            else out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
