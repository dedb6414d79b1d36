// Backend replacement: the public screens' endpoints and sign-in (see BackendServer).
// Public: news (TopNews, LastNews, NewsDetails), ads (TopAds, with the ad page "ad/{id}"), crossing
// gates (AllGate), service phone numbers, the procedures guide, video guides and places, seeded from
// data/public-and-sign-in.json; images "img/{name}" are small generated PNGs.
// Sign-in: auth/moi-token-v2/ with the sign-in token of a citizen of data "users", a device code for
// a device not yet verified for that citizen (auth/VerifyCode/, auth/ReplaySendCode), and
// AddFirebaseToken. Codes, verified devices and FCM tokens are kept in memory; the devices verified
// at start are data "auth_verified_devices" (ID_NO, DeviceID; "" is a device that reports no id, as
// under Robolectric), and an app Version below data "auth_min_version" is refused with -5.
// Data keys (public-and-sign-in.json): news, ads, gates, service_numbers, procedure_departments,
// procedures, videos, places, auth_verified_devices, auth_min_version.
package moibackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import moibackend.BackendServer.Bytes;
import moibackend.BackendServer.HttpError;
import moibackend.BackendServer.Request;

public final class PublicAndSignIn {

    /** News per LastNews page. */
    static final int PAGE_SIZE = 10;
    /** How long a device code stays valid. */
    static final long CODE_TTL_MS = 5 * 60 * 1000;

    private static final Map<BackendServer, PublicAndSignIn> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Pending {
        final String idNo;
        final String code;
        long expiresAt;

        Pending(String idNo, String code, long expiresAt) {
            this.idNo = idNo;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final BackendServer s;
    /** device -> the code sent for it and the citizen who asked. */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /** "ID_NO|device" pairs. */
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    /** "ID_NO|device" -> FCM token. */
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private PublicAndSignIn(BackendServer s) {
        this.s = s;
        for (JsonElement e : s.array("auth_verified_devices")) {
            JsonObject o = e.getAsJsonObject();
            verified.add(pair(str(o, "ID_NO"), device(str(o, "DeviceID"))));
        }
    }

    /** The sign-in state of a server, for tests: e.g. PublicAndSignIn.of(server).pendingCode(deviceId). */
    public static PublicAndSignIn of(BackendServer s) {
        return INSTANCES.get(s);
    }

    /** The code waiting for a device (a missing, empty or "null" id is the device without an id). */
    public String pendingCode(String deviceId) {
        Pending p = pending.get(device(deviceId));
        return p == null ? null : p.code;
    }

    /** Makes the device's pending code expired. */
    public void expireCode(String deviceId) {
        Pending p = pending.get(device(deviceId));
        if (p != null) p.expiresAt = 0;
    }

    public boolean isVerified(String idNo, String deviceId) {
        return verified.contains(pair(idNo, device(deviceId)));
    }

    /** The FCM token a citizen's device sent with AddFirebaseToken, or null. */
    public String fcmToken(String idNo, String deviceId) {
        return fcmTokens.get(pair(idNo, device(deviceId)));
    }

    static void register(BackendServer s) {
        PublicAndSignIn a = new PublicAndSignIn(s);
        INSTANCES.put(s, a);
        String APP_PATH = BackendServer.APP_PATH;

        s.route("GET", APP_PATH + "TopNews", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : a.newsNewestFirst()) {
                if (out.size() == 3) break;
                out.add(a.newsItem(req, n));
            }
            return BackendServer.ok(out);
        });

        s.route("GET", APP_PATH + "LastNews", req -> {
            int page = 1;
            try {
                page = Math.max(1, Integer.parseInt(req.param("page")));
            } catch (Exception ignored) {
                // no or bad page: the first
            }
            List<JsonObject> all = a.newsNewestFirst();
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                data.add(a.newsItem(req, all.get(i)));
            }
            JsonObject result = new JsonObject();
            result.add("Data", data);
            return BackendServer.ok(result);
        });

        s.route("GET", APP_PATH + "NewsDetails", req -> {
            String id = req.param("ID");
            for (JsonElement e : s.array("news")) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "ID").equals(id)) {
                    JsonObject r = a.newsItem(req, n);
                    r.addProperty("DETAILS", str(n, "DETAILS"));
                    r.addProperty("SUMMARY", str(n, "SUMMARY"));
                    return BackendServer.ok(r);
                }
            }
            throw new HttpError(404, -1, "الخبر غير موجود");
        });

        s.route("GET", APP_PATH + "TopAds", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("ads")) {
                if (out.size() == 2) break;
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("IMAGE", url(req, str(ad, "IMAGE")));
                ad.addProperty("LINK", url(req, str(ad, "LINK")));
                out.add(ad);
            }
            return BackendServer.ok(out);
        });

        // the page an ad links to (opened in the app's web view)
        s.route("GET", "ad/{id}", req -> {
            JsonArray ads = s.array("ads");
            int i;
            try {
                i = Integer.parseInt(req.param("id")) - 1;
            } catch (NumberFormatException e) {
                i = -1;
            }
            if (i < 0 || i >= ads.size()) throw new HttpError(404, -1, "غير موجود");
            JsonObject ad = ads.get(i).getAsJsonObject();
            String html = "<!DOCTYPE html><html dir=\"rtl\" lang=\"ar\"><head><meta charset=\"utf-8\"><title>"
                    + escape(str(ad, "POWER_WORD")) + "</title></head><body><h1>" + escape(str(ad, "POWER_WORD"))
                    + "</h1><img src=\"" + escape(url(req, str(ad, "IMAGE"))) + "\" alt=\"\" style=\"max-width:100%\"></body></html>";
            return new Bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        s.route("GET", "img/{name}", req -> new Bytes("image/png",
                a.images.computeIfAbsent(req.param("name").toLowerCase(), PublicAndSignIn::png)));

        s.route("GET", APP_PATH + "AllGate", req -> BackendServer.ok(s.array("gates")));

        s.route("GET", APP_PATH + "SERVICE_NUMBERS", req -> BackendServer.ok(wrapData(s.array("service_numbers"))));

        s.route("GET", APP_PATH + "Get_All_Ministry", req -> BackendServer.ok(wrapData(s.array("procedure_departments"))));

        s.route("GET", APP_PATH + "GET_DALEAL_CITIZEN", req -> {
            String dep = req.param("P_DEPARTMENT_ID");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("procedures")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "DEPARTMENT_ID").equals(dep)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("SEQ", str(p, "SEQ"));
                    item.addProperty("DOC_NAME", str(p, "DOC_NAME"));
                    item.addProperty("DEPARTMENT_ID", str(p, "DEPARTMENT_ID"));
                    out.add(item);
                }
            }
            return BackendServer.ok(out);
        });

        s.route("GET", APP_PATH + "GET_DALEAL_DOCUMENTS", req -> {
            String seq = req.param("P_DALEAL_CITIZEN_ID");
            for (JsonElement e : s.array("procedures")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "SEQ").equals(seq)) {
                    JsonObject item = p.deepCopy();
                    if (!item.has("Attach")) item.add("Attach", new JsonArray());
                    JsonArray out = new JsonArray();
                    out.add(item);
                    return BackendServer.ok(out);
                }
            }
            throw new HttpError(404, -1, "الإجراء غير موجود");
        });

        s.route("GET", APP_PATH + "MoiTube", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("videos")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("VideoLink", url(req, str(v, "VideoLink")));
                out.add(v);
            }
            return BackendServer.ok(out);
        });

        // PARENT_ID empty: every place; "0": the categories; a category's ID: its places.
        s.route("GET", APP_PATH + "LOCATION_PLACES", req -> {
            String parent = req.param("PARENT_ID");
            parent = parent == null ? "" : parent.trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("places")) {
                JsonObject p = e.getAsJsonObject();
                String pid = str(p, "ParentID");
                boolean match = parent.isEmpty() ? !pid.equals("0") : pid.equals(parent);
                if (match) out.add(p);
            }
            return BackendServer.ok(wrapData(out));
        });

        // sign-in: MtitToken is the citizen's sign-in token (data "users" SsoToken, or the ID number)
        s.route("POST", "auth/moi-token-v2/", req -> {
            JsonObject user = a.userBySignInToken(req.param("MtitToken"));
            if (user == null) {
                throw new HttpError(401, -1, "تعذر التحقق من هوية المستخدم، الرجاء تسجيل الدخول من جديد");
            }
            if (olderThan(req.param("Version"), str(s.data, "auth_min_version"))) {
                throw new HttpError(401, -5, "يرجى تحديث التطبيق إلى آخر إصدار");
            }
            String idNo = str(user, "ID_NO");
            String device = device(req.param("DeviceID"));
            if (!a.verified.contains(pair(idNo, device))) {
                a.newCode(idNo, device);
                throw new HttpError(401, -3, "تم إرسال كود التحقق إلى رقم جوالك المسجل، الرجاء إدخاله");
            }
            JsonObject r = new JsonObject();
            r.addProperty("access_token", s.issueToken(user));
            r.addProperty("token_type", "Bearer");
            for (String key : new String[]{"FullName", "Permissions", "UserName", "IsOrgSponsor", "FacilityName", "ID_NO", "HasFacilityPerm"}) {
                r.addProperty(key, str(user, key));
            }
            if (str(user, "IsOrgSponsor").isEmpty()) r.addProperty("IsOrgSponsor", "0");
            if (str(user, "HasFacilityPerm").isEmpty()) r.addProperty("HasFacilityPerm", "0");
            return BackendServer.ok(r);
        });

        s.route("POST", "auth/VerifyCode/", req -> {
            String device = device(req.param("DeviceID"));
            String code = req.param("Code") == null ? "" : req.param("Code").trim();
            Pending p = a.pending.get(device);
            if (p == null) {
                throw new HttpError(400, -1, "لا يوجد كود تحقق لهذا الجهاز، الرجاء تسجيل الدخول من جديد");
            }
            if (System.currentTimeMillis() > p.expiresAt) {
                throw new HttpError(400, -2, "انتهت صلاحية الكود");
            }
            if (!p.code.equals(code)) {
                throw new HttpError(400, -1, "الكود غير صحيح");
            }
            a.pending.remove(device);
            a.verified.add(pair(p.idNo, device));
            return BackendServer.envelope(1, "تم تأكيد الجهاز بنجاح", null);
        });

        s.route("GET", "auth/ReplaySendCode", req -> {
            String device = device(req.param("DeviceID"));
            Pending p = a.pending.get(device);
            if (p == null) {
                throw new HttpError(400, -1, "لا يوجد طلب تحقق لهذا الجهاز، الرجاء تسجيل الدخول من جديد");
            }
            a.newCode(p.idNo, device);
            return BackendServer.envelope(1, "تم إرسال كود تحقق جديد", null);
        });

        s.route("POST", APP_PATH + "AddFirebaseToken", req -> {
            JsonObject user = s.user(req);
            String token = req.param("FB_TOKEN");
            if (token == null || token.isEmpty()) throw new HttpError(400, -1, "الرمز مطلوب");
            a.fcmTokens.put(pair(str(user, "ID_NO"), device(req.param("DEVICE_ID"))), token);
            return BackendServer.envelope(1, "", null);
        });
    }

    private void newCode(String idNo, String device) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        pending.put(device, new Pending(idNo, code, System.currentTimeMillis() + CODE_TTL_MS));
        // The code is only stored in memory and printed to standard output; nothing here delivers
        // it to the citizen's phone, even though the -3 reply on sign-in says it was sent, so a
        // test must read it through pendingCode or from the console.
        System.out.println("backend: code for device " + (device.isEmpty() ? "(none)" : device) + ": " + code);
    }

    private JsonObject userBySignInToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonElement e : s.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (token.equals(str(u, "SsoToken"))) return u;
        }
        for (JsonElement e : s.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (token.equals(str(u, "ID_NO"))) return u;
        }
        return null;
    }

    private List<JsonObject> newsNewestFirst() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.array("news")) all.add(e.getAsJsonObject());
        all.sort((x, y) -> {
            int c = str(y, "INSERT_DATE").compareTo(str(x, "INSERT_DATE"));
            return c != 0 ? c : Long.compare(num(str(y, "ID")), num(str(x, "ID")));
        });
        return all;
    }

    /** The list form of a news item: ID, Title, SUB_TITLE, IMAGE_NAME (a URL), INSERT_DATE. */
    private JsonObject newsItem(Request req, JsonObject n) {
        JsonObject r = new JsonObject();
        r.addProperty("ID", str(n, "ID"));
        r.addProperty("Title", str(n, "Title"));
        r.addProperty("SUB_TITLE", str(n, "SUB_TITLE"));
        r.addProperty("IMAGE_NAME", url(req, str(n, "IMAGE_NAME")));
        r.addProperty("INSERT_DATE", str(n, "INSERT_DATE"));
        return r;
    }

    private static JsonObject wrapData(JsonArray data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** A path of this server made absolute with the host the request came to; "" and URLs stay. */
    private static String url(Request req, String path) {
        if (path.isEmpty() || path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) return path;
        String host = req.header("Host");
        return "http://" + (host != null ? host : "127.0.0.1") + "/" + path;
    }

    /** The device key: a missing id, "" and "null" (a null id put in a URL) are the same device. */
    static String device(String id) {
        return id == null || id.trim().isEmpty() || id.trim().equals("null") ? "" : id.trim();
    }

    private static String pair(String idNo, String device) {
        return idNo + "|" + device;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when both are dotted numbers and version is below min; otherwise no check. */
    static boolean olderThan(String version, String min) {
        if (version == null || min == null || min.isEmpty()) return false;
        if (!version.matches("\\d+(\\.\\d+)*") || !min.matches("\\d+(\\.\\d+)*")) return false;
        String[] v = version.split("\\.");
        String[] m = min.split("\\.");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            long a = i < v.length ? Long.parseLong(v[i]) : 0;
            long b = i < m.length ? Long.parseLong(m[i]) : 0;
            if (a != b) return a < b;
        }
        return false;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small 320x180 PNG, a colour band per name, made without java.awt. */
    static byte[] png(String name) {
        int w = 320, h = 180;
        int hash = name.hashCode();
        int r = 40 + Math.abs(hash % 120), g = 80 + Math.abs((hash >> 8) % 120), b = 60 + Math.abs((hash >> 16) % 120);
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                double shade = 0.6 + 0.4 * (x + y) / (double) (w + h);
                raw[i++] = (byte) (r * shade);
                raw[i++] = (byte) (g * shade);
                raw[i++] = (byte) (b * shade);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
