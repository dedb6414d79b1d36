// Backend replacement: the travel endpoints (see BackendServer).
// Travels: the citizen's crossing log and passport, the travel look-ups, registering a travel
// (which makes the citizen's ticket), the ticket and what acts on it (companions, attachments,
// cancel, delay, confirm or postpone a departure sheet), urgency requests and their replies.
// Seed data and state live under the "travels_*" keys of data/travels.json; per-citizen entries are
// keyed by the user's ID_NO.
package moibackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import moibackend.BackendServer.HttpError;
import moibackend.BackendServer.Part;
import moibackend.BackendServer.Reply;
import moibackend.BackendServer.Request;

final class Travels {
    private Travels() {
    }

    private static final String APP_PATH = BackendServer.APP_PATH;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    /** A row whose travel date is within this many days from today is put on a departure sheet. */
    static final int SHEET_WINDOW_DAYS = 3;
    static final String CITIZEN = "7574";

    static void register(BackendServer s) {
        // ---- look-ups, log, passport ----
        s.route("GET", APP_PATH + "Travels/Properties", req -> {
            JsonObject user = s.user(req);
            JsonObject props = s.object("travels_properties").deepCopy();
            JsonObject out = new JsonObject();
            out.addProperty("HasRegiesterd", ticketOf(s, user) != null);
            for (Map.Entry<String, JsonElement> e : props.entrySet()) out.add(e.getKey(), e.getValue());
            return out;
        });
        s.route("POST", APP_PATH + "CrossTrans", req -> {
            JsonObject user = s.user(req);
            JsonObject all = s.object("travels_crossings");
            String id = idNo(user);
            return BackendServer.ok(all.has(id) ? all.get(id) : new JsonArray());
        });
        BackendServer.Handler passport = req -> {
            JsonObject user = s.user(req);
            JsonObject p = person(s, idNo(user));
            if (p == null || str(p, "PASSPORT_NO").isEmpty()) {
                throw new HttpError(404, 0, "لا يوجد جواز سفر مسجل لهذا المواطن");
            }
            JsonArray rows = new JsonArray();
            rows.add(p.deepCopy());
            return BackendServer.ok(rows);
        };
        s.route("POST", APP_PATH + "Passport", passport);
        s.route("POST", APP_PATH + "Travels/Passport", passport);
        s.route("GET", APP_PATH + "Travels/PersonInfo/{id}", req -> {
            s.user(req);
            String id = req.param("id").trim();
            if (!id.matches("\\d{9}")) throw new HttpError(400, 0, "رقم الهوية يجب أن يتكون من 9 أرقام");
            JsonObject p = person(s, id);
            if (p == null) throw new HttpError(404, 0, "لا يوجد مواطن بهذا الرقم");
            JsonArray rows = new JsonArray();
            rows.add(p.deepCopy());
            return BackendServer.ok(rows);
        });
        s.route("GET", APP_PATH + "Travels/Visitor/{no}", req -> {
            s.user(req);
            JsonObject visitors = s.object("travels_visitors");
            String no = req.param("no").trim();
            if (!visitors.has(no)) throw new HttpError(400, 0, "رقم الزائر غير موجود");
            return BackendServer.ok(visitors.get(no).deepCopy());
        });
        s.route("POST", APP_PATH + "Travels/Relations", req -> {
            JsonObject user = s.user(req);
            JsonObject all = s.object("travels_relations");
            String id = idNo(user);
            JsonArray out = new JsonArray();
            if (all.has(id)) {
                for (JsonElement e : all.getAsJsonArray(id)) {
                    JsonObject rel = e.getAsJsonObject();
                    JsonObject p = person(s, str(rel, "ID_NUM"));
                    if (p == null) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("ID_NUM", str(p, "ID_NUM"));
                    r.addProperty("PassportType", String.valueOf(p.get("PASSPORT_NATIONALITY").getAsInt()));
                    r.addProperty("FullName", str(p, "FULL_NAME_AR"));
                    r.addProperty("fullNameEN", str(p, "FULL_NAME_ENG"));
                    r.addProperty("PassportNo", str(p, "PASSPORT_NO"));
                    r.addProperty("IssuedDate", str(p, "ISSUED_ON"));
                    r.addProperty("ExpireDate", str(p, "EXPIRY_DATE"));
                    r.addProperty("Relative", lookupDesc(s, "Relatives", str(rel, "RelativeNo")));
                    r.addProperty("RelativeNo", str(rel, "RelativeNo"));
                    r.addProperty("ParsonType", CITIZEN);
                    out.add(r);
                }
            }
            return BackendServer.ok(out);
        });

        // ---- registration and the ticket ----
        s.route("POST", APP_PATH + "Travels/Register", req -> {
            JsonObject user = s.user(req);
            JsonObject body = jsonBody(req);
            String id = idNo(user);
            List<String> conflicts = new ArrayList<>();
            JsonObject own = ticketOf(s, user);
            if (own != null) {
                conflicts.add("يوجد لديك تسجيل مسبق على التذكرة رقم " + str(own, "Ticket"));
            } else {
                String other = ticketHolding(s, id);
                if (other != null) conflicts.add("أنت مسجل مسبقاً كمرافق على التذكرة رقم " + other);
            }
            JsonArray followers = body.has("follower") && body.get("follower").isJsonArray()
                    ? body.getAsJsonArray("follower") : new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            seen.add(id);
            for (JsonElement e : followers) {
                JsonObject f = e.getAsJsonObject();
                String fid = str(f, "ID_NUM");
                if (!seen.add(fid)) {
                    conflicts.add("المسافر " + followerName(f) + " (" + fid + ") مكرر في الطلب");
                    continue;
                }
                String other = ticketHolding(s, fid);
                if (other != null) {
                    conflicts.add("المسافر " + followerName(f) + " (" + fid + ") مسجل مسبقاً على التذكرة رقم " + other);
                }
            }
            if (!conflicts.isEmpty()) return conflict(conflicts);

            List<String> errors = new ArrayList<>();
            String passportNo = str(body, "Passport");
            if (passportNo.isEmpty()) errors.add("رقم جواز السفر مطلوب");
            if (lookupDesc(s, "Countries", str(body, "PassportNation")).isEmpty()) errors.add("جنسية جواز السفر غير صحيحة");
            String destination = lookupDesc(s, "Destination", str(body, "Destination"));
            if (destination.isEmpty()) errors.add("جهة السفر غير صحيحة");
            String category = lookupDesc(s, "CategoryTravels", str(body, "Category"));
            if (category.isEmpty()) errors.add("فئة المسافر غير صحيحة");
            LocalDate travel = day(str(body, "TRAVEL_DATE"));
            if (travel == null || travel.isBefore(LocalDate.now())) errors.add("تاريخ السفر يجب أن يكون من تاريخ اليوم فصاعداً");
            LocalDate expiry = day(str(body, "EXPIRED_DT"));
            if (expiry == null) errors.add("تاريخ انتهاء جواز السفر غير صحيح");
            else if (travel != null && expiry.isBefore(travel)) errors.add("جواز السفر منتهي الصلاحية قبل تاريخ السفر");
            String mobile = str(body, "Mobile");
            if (mobile.isEmpty()) errors.add("رقم الجوال مطلوب");
            List<String> files = strings(body, "Files");
            if (files.isEmpty()) errors.add("الرجاء إرفاق مرفق واحد على الأقل");
            for (int i = 0; i < files.size(); i++) {
                if (decode(files.get(i)) == null) errors.add("المرفق رقم " + (i + 1) + " غير صالح");
            }
            for (int i = 0; i < followers.size(); i++) {
                JsonObject f = followers.get(i).getAsJsonObject();
                if (str(f, "ID_NUM").isEmpty() || followerName(f).isEmpty() || str(f, "PassportNo").isEmpty()) {
                    errors.add("بيانات المرافق رقم " + (i + 1) + " غير مكتملة");
                }
            }
            if (!errors.isEmpty()) {
                JsonObject err = BackendServer.envelope(0, "البيانات غير صحيحة", null);
                JsonArray list = new JsonArray();
                for (String m : errors) list.add(m);
                err.add("Result", list);
                return new Reply(400, err);
            }

            JsonObject counters = s.object("travels_counters");
            int number = counters.get("ticket").getAsInt() + 1;
            counters.addProperty("ticket", number);
            JsonObject ticket = new JsonObject();
            String today = LocalDate.now().format(DAY);
            ticket.addProperty("Ticket", String.valueOf(number));
            ticket.addProperty("Category", category);
            ticket.addProperty("Destination", destination);
            ticket.addProperty("InsertDate", today);
            ticket.add("rows", new JsonArray());
            ticket.add("attachments", new JsonArray());
            ticket.add("recommendations", new JsonArray());
            addRow(s, ticket, id, passportNo, str(user, "FullName"), mobile, travel.format(DAY));
            for (JsonElement e : followers) {
                JsonObject f = e.getAsJsonObject();
                addRow(s, ticket, str(f, "ID_NUM"), str(f, "PassportNo"), followerName(f),
                        str(f, "MOBILE").isEmpty() ? mobile : str(f, "MOBILE"), followerDate(f, travel.format(DAY)));
            }
            storeFiles(ticket, files, strings(body, "FileExtensions"));
            s.object("travels_tickets").add(id, ticket);
            return BackendServer.envelope(1, "تم تسجيل طلب السفر بنجاح، رقم التذكرة " + number, new JsonArray());
        });
        s.route("POST", APP_PATH + "Travels/Ticket", req -> {
            JsonObject user = s.user(req);
            JsonObject ticket = ticketOf(s, user);
            if (ticket == null) {
                return BackendServer.envelope(0, "لا يوجد لديك تذكرة سفر حالياً، يمكنك التسجيل للسفر من خدمة تسجيل جديد", null);
            }
            List<JsonObject> pending = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            int confirmed = 0;
            for (JsonElement e : ticket.getAsJsonArray("rows")) {
                JsonObject row = e.getAsJsonObject();
                if (isPending(row)) pending.add(row);
                else others.add(row);
                if ("confirmed".equals(str(row, "_state"))) confirmed++;
            }
            // Pending rows come first, in the order of ListConfirms: the confirm screen pairs
            // ListConfirms[i] with data[i].
            JsonArray data = new JsonArray();
            JsonArray confirms = new JsonArray();
            for (JsonObject row : pending) {
                data.add(publicRow(ticket, row));
                JsonObject c = new JsonObject();
                c.addProperty("NAME", str(row, "Name"));
                c.addProperty("GUID", str(row, "_guid"));
                c.addProperty("SEQ", str(row, "Seq"));
                c.addProperty("msg", "الرجاء تأكيد السفر على " + sheetName(str(row, "TravelDate")) + " أو تأجيله");
                c.addProperty("Note", "");
                c.addProperty("DateSheet", str(row, "TravelDate"));
                c.addProperty("Date", str(row, "TravelDate"));
                confirms.add(c);
            }
            for (JsonObject row : others) data.add(publicRow(ticket, row));
            JsonObject result = new JsonObject();
            result.addProperty("count", String.valueOf(confirmed));
            result.add("data", data);
            result.add("ListConfirms", confirms);
            JsonArray sheets = new JsonArray();
            sheets.add(sheetSetting());
            result.add("ListSheetSetting", sheets);
            return BackendServer.ok(result);
        });
        s.route("POST", APP_PATH + "Travels/BasicTicketData", req -> {
            JsonObject ticket = requireTicket(s, req);
            JsonArray data = new JsonArray();
            for (JsonElement e : ticket.getAsJsonArray("rows")) data.add(publicRow(ticket, e.getAsJsonObject()));
            return BackendServer.ok(data);
        });
        s.route("POST", APP_PATH + "Travels/AppendPersonsToTicketNewVersion", req -> {
            JsonObject ticket = requireTicket(s, req, 400);
            JsonObject body = jsonBody(req);
            if (!str(body, "TICKET").equals(str(ticket, "Ticket"))) {
                throw new HttpError(400, 0, "رقم التذكرة غير صحيح");
            }
            JsonArray followers = body.has("follower") && body.get("follower").isJsonArray()
                    ? body.getAsJsonArray("follower") : new JsonArray();
            if (followers.size() == 0) throw new HttpError(400, 0, "الرجاء إضافة مرافق واحد على الأقل");
            List<String> conflicts = new ArrayList<>();
            Set<String> onTicket = new LinkedHashSet<>();
            for (JsonElement e : ticket.getAsJsonArray("rows")) onTicket.add(str(e.getAsJsonObject(), "Id_Num"));
            for (JsonElement e : followers) {
                JsonObject f = e.getAsJsonObject();
                String fid = str(f, "ID_NUM");
                if (fid.isEmpty() || followerName(f).isEmpty() || str(f, "PassportNo").isEmpty()) {
                    throw new HttpError(400, 0, "بيانات المرافق غير مكتملة");
                }
                if (!onTicket.add(fid)) {
                    conflicts.add("المسافر " + followerName(f) + " (" + fid + ") مسجل مسبقاً على هذه التذكرة");
                } else {
                    String other = ticketHolding(s, fid);
                    if (other != null) conflicts.add("المسافر " + followerName(f) + " (" + fid + ") مسجل مسبقاً على التذكرة رقم " + other);
                }
            }
            if (!conflicts.isEmpty()) return conflict(conflicts);
            List<String> files = strings(body, "Files");
            for (int i = 0; i < files.size(); i++) {
                if (decode(files.get(i)) == null) throw new HttpError(400, 0, "المرفق رقم " + (i + 1) + " غير صالح");
            }
            String main = str(ticket.getAsJsonArray("rows").get(0).getAsJsonObject(), "TravelDate");
            for (JsonElement e : followers) {
                JsonObject f = e.getAsJsonObject();
                addRow(s, ticket, str(f, "ID_NUM"), str(f, "PassportNo"), followerName(f), str(f, "MOBILE"), followerDate(f, main));
            }
            storeFiles(ticket, files, strings(body, "FileExtensions"));
            return BackendServer.envelope(1, "تمت إضافة المرافق إلى التذكرة بنجاح", new JsonArray());
        });
        s.route("POST", APP_PATH + "Travels/Attachments", req -> {
            JsonObject ticket = requireTicket(s, req);
            List<String> attach = formAll(req, "Attach", "Attach[]");
            int raw = 0;
            for (Part p : req.files()) {
                ticket.getAsJsonArray("attachments").add(attachment(p.fileName, p.data.length));
                raw++;
            }
            if (attach.isEmpty() && raw == 0) throw new HttpError(400, 0, "الرجاء اختيار مرفق واحد على الأقل");
            for (int i = 0; i < attach.size(); i++) {
                if (decode(attach.get(i)) == null) throw new HttpError(400, 0, "المرفق رقم " + (i + 1) + " غير صالح");
            }
            storeFiles(ticket, attach, new ArrayList<>());
            return BackendServer.envelope(1, "تم إضافة المرفقات إلى التذكرة بنجاح (" + (attach.size() + raw) + ")", null);
        });

        // ---- cancel, delay, confirm or postpone ----
        s.route("POST", APP_PATH + "Travels/Cancel", req -> {
            JsonObject user = s.user(req);
            JsonObject ticket = requireTicket(s, req);
            List<String> ids = formAll(req, "ID[]", "ID");
            String note = nz(req.param("Note")).trim();
            if (ids.isEmpty()) throw new HttpError(400, 0, "الرجاء اختيار مسافر واحد على الأقل");
            if (note.isEmpty()) throw new HttpError(400, 0, "الرجاء كتابة سبب الإلغاء");
            JsonArray rows = ticket.getAsJsonArray("rows");
            for (String seq : ids) {
                if (row(ticket, seq) == null) throw new HttpError(400, 0, "المسافر رقم " + seq + " غير موجود على التذكرة");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : rows) {
                if (!ids.contains(str(e.getAsJsonObject(), "Seq"))) kept.add(e);
            }
            int removed = rows.size() - kept.size();
            if (kept.size() == 0) {
                s.object("travels_tickets").remove(idNo(user));
                return BackendServer.envelope(1, "تم إلغاء التذكرة رقم " + str(ticket, "Ticket") + " بالكامل", null);
            }
            ticket.add("rows", kept);
            return BackendServer.envelope(1, "تم إلغاء سفر " + removed + " من المسافرين", null);
        });
        s.route("POST", APP_PATH + "Travels/Delay", req -> {
            JsonObject ticket = requireTicket(s, req);
            List<String> ids = formAll(req, "ID[]", "ID");
            String date = nz(req.param("Date")).trim();
            String note = nz(req.param("Note")).trim();
            List<String> errors = new ArrayList<>();
            LocalDate to = day(date);
            if (to == null) errors.add("تاريخ السفر الجديد غير صحيح");
            else if (to.isBefore(LocalDate.now())) errors.add("تاريخ السفر الجديد يجب أن يكون من تاريخ اليوم فصاعداً");
            if (ids.isEmpty()) errors.add("الرجاء اختيار مسافر واحد على الأقل");
            if (note.isEmpty()) errors.add("الرجاء كتابة سبب التأجيل");
            for (String seq : ids) {
                JsonObject row = row(ticket, seq);
                if (row == null) {
                    errors.add("المسافر رقم " + seq + " غير موجود على التذكرة");
                } else if ("confirmed".equals(str(row, "_state"))) {
                    errors.add("لا يمكن تأجيل سفر " + str(row, "Name") + " بعد تأكيده على الكشف");
                } else if (to != null && to.format(DAY).equals(str(row, "TravelDate"))) {
                    errors.add("تاريخ السفر الجديد للمسافر " + str(row, "Name") + " مطابق لتاريخه الحالي");
                }
            }
            if (!errors.isEmpty()) {
                JsonObject err = BackendServer.envelope(0, "لم يتم التأجيل", null);
                JsonArray list = new JsonArray();
                for (String m : errors) {
                    JsonObject o = new JsonObject();
                    o.addProperty("MSG", m);
                    list.add(o);
                }
                err.add("Result", list);
                return new Reply(400, err);
            }
            for (String seq : ids) {
                JsonObject row = row(ticket, seq);
                row.addProperty("TravelDate", to.format(DAY));
                row.addProperty("_state", "new");
                row.addProperty("_note", note);
            }
            JsonObject ok = new JsonObject();
            ok.addProperty("StatusCode", "200");
            ok.addProperty("Message", "تم تأجيل سفر " + ids.size() + " من المسافرين إلى تاريخ " + to.format(DAY));
            return ok;
        });
        s.route("POST", APP_PATH + "Travels/ConfirmTravel", req -> {
            JsonObject ticket = requireTicket(s, req, 400);
            JsonArray items = confirmItems(req);
            List<String> conflicts = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = row(ticket, str(c, "SEQ"));
                if (row == null || !isPending(row)) {
                    conflicts.add("المسافر " + str(c, "NAME") + " ليس بانتظار تأكيد السفر");
                    continue;
                }
                String sheet = str(c, "DateSheet").isEmpty() ? str(row, "TravelDate") : str(c, "DateSheet");
                LocalDate d = day(sheet);
                if (d == null || d.isBefore(LocalDate.now())) conflicts.add("تاريخ الكشف المختار للمسافر " + str(c, "NAME") + " غير صحيح");
            }
            if (!conflicts.isEmpty()) return conflict(conflicts);
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = row(ticket, str(c, "SEQ"));
                String sheet = str(c, "DateSheet").isEmpty() ? str(row, "TravelDate") : str(c, "DateSheet");
                row.addProperty("_state", "confirmed");
                row.addProperty("TravelDate", sheet);
                row.addProperty("DateSheet", sheet);
                row.addProperty("NameSheet", sheetName(sheet));
                row.addProperty("Bus", "1");
            }
            return BackendServer.envelope(1, "تم تأكيد سفر " + items.size() + " من المسافرين", null);
        });
        s.route("POST", APP_PATH + "Travels/DelayConfirmTravel", req -> {
            JsonObject ticket = requireTicket(s, req, 400);
            JsonArray items = confirmItems(req);
            List<String> conflicts = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = row(ticket, str(c, "SEQ"));
                if (row == null || !isPending(row)) {
                    conflicts.add("المسافر " + str(c, "NAME") + " ليس بانتظار تأكيد السفر");
                    continue;
                }
                LocalDate d = day(str(c, "Date"));
                if (d == null || d.isBefore(LocalDate.now())) conflicts.add("تاريخ التأجيل للمسافر " + str(c, "NAME") + " غير صحيح");
                if (str(c, "Note").trim().isEmpty()) conflicts.add("الرجاء كتابة سبب التأجيل للمسافر " + str(c, "NAME"));
            }
            if (!conflicts.isEmpty()) return conflict(conflicts);
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = row(ticket, str(c, "SEQ"));
                row.addProperty("_state", "postponed");
                row.addProperty("TravelDate", str(c, "Date"));
                row.addProperty("_note", str(c, "Note"));
            }
            return BackendServer.envelope(1, "تم تأجيل سفر " + items.size() + " من المسافرين", null);
        });

        // ---- urgency requests and their replies ----
        s.route("POST", APP_PATH + "Travels/Recommendation", req -> {
            JsonObject user = s.user(req);
            JsonObject ticket = requireTicket(s, req, 400);
            String text = nz(req.param("Recommendation")).trim();
            List<String> ids = formAll(req, "ID", "ID[]");
            List<String> files = formAll(req, "Files", "Files[]");
            if (text.isEmpty()) throw new HttpError(400, 0, "الرجاء كتابة نص طلب الاستعجال");
            if (ids.isEmpty()) throw new HttpError(400, 0, "الرجاء اختيار مسافر واحد على الأقل");
            for (String seq : ids) {
                if (row(ticket, seq) == null) throw new HttpError(400, 0, "المسافر رقم " + seq + " غير موجود على التذكرة");
            }
            for (int i = 0; i < files.size(); i++) {
                if (decode(files.get(i)) == null) throw new HttpError(400, 0, "المرفق رقم " + (i + 1) + " غير صالح");
            }
            JsonObject counters = s.object("travels_counters");
            int appId = counters.get("app").getAsInt() + 1;
            counters.addProperty("app", appId);
            String now = LocalDateTime.now().format(STAMP);
            JsonObject rec = new JsonObject();
            rec.addProperty("AppId", String.valueOf(appId));
            rec.addProperty("InsertDate", now);
            rec.addProperty("Recommendation", text);
            JsonArray idArray = new JsonArray();
            for (String seq : ids) idArray.add(seq);
            rec.add("ID", idArray);
            rec.addProperty("files", files.size());
            JsonArray messages = new JsonArray();
            messages.add(message(s, str(user, "FullName"), text, now, appId));
            messages.add(message(s, "إدارة المعابر والحدود", "تم استلام طلب الاستعجال رقم " + appId + " وسيتم دراسته والرد عليكم", now, appId));
            rec.add("messages", messages);
            ticket.getAsJsonArray("recommendations").add(rec);
            for (String seq : ids) row(ticket, seq).addProperty("APP_FLAG_TEXT", "قيد الدراسة");
            return BackendServer.envelope(1, "تم إرسال طلب الاستعجال بنجاح، رقم الطلب " + appId, new JsonArray());
        });
        s.route("GET", APP_PATH + "Travels/Recommendation/{ticket}", req -> {
            JsonObject user = s.user(req);
            JsonObject ticket = ticketOf(s, user);
            if (ticket == null || !str(ticket, "Ticket").equals(req.param("ticket"))
                    || ticket.getAsJsonArray("recommendations").size() == 0) {
                throw new HttpError(404, 0, "لا يوجد طلبات استعجال لهذه التذكرة");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : ticket.getAsJsonArray("recommendations")) {
                JsonObject r = new JsonObject();
                r.addProperty("AppId", str(e.getAsJsonObject(), "AppId"));
                r.addProperty("InsertDate", str(e.getAsJsonObject(), "InsertDate"));
                out.add(r);
            }
            return BackendServer.ok(out);
        });
        s.route("GET", APP_PATH + "Travels/Recommendation/Messages/{id}", req -> {
            JsonObject rec = recommendation(s, req);
            return BackendServer.ok(rec.getAsJsonArray("messages").deepCopy());
        });
        s.route("POST", APP_PATH + "Travels/Recommendation/Messages/{id}/Replay", req -> {
            JsonObject user = s.user(req);
            JsonObject rec = recommendation(s, req);
            String text = nz(req.param("Message")).trim();
            if (text.isEmpty()) throw new HttpError(400, 0, "الرجاء كتابة الرد");
            List<String> attach = formAll(req, "Attach", "Attach[]");
            if (attach.size() > 1) throw new HttpError(400, 0, "يمكن إرفاق صورة واحدة فقط");
            for (String a : attach) {
                if (decode(a) == null) throw new HttpError(400, 0, "المرفق غير صالح");
            }
            JsonObject reply = message(s, str(user, "FullName"), text,
                    LocalDateTime.now().format(STAMP), Integer.parseInt(str(rec, "AppId")));
            reply.addProperty("Attachments", attach.size());
            rec.getAsJsonArray("messages").add(reply);
            return BackendServer.envelope(1, "تم إرسال الرد بنجاح", new JsonArray());
        });
    }

    // ---- helpers ----

    static String idNo(JsonObject user) {
        return str(user, "ID_NO");
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static JsonObject person(BackendServer s, String id) {
        JsonObject persons = s.object("travels_persons");
        return persons.has(id) ? persons.getAsJsonObject(id) : null;
    }

    static JsonObject ticketOf(BackendServer s, JsonObject user) {
        JsonObject tickets = s.object("travels_tickets");
        String id = idNo(user);
        return tickets.has(id) ? tickets.getAsJsonObject(id) : null;
    }

    /** The signed-in user's ticket, or a 404 (or the given status) with {"StatusCode","Message"}. */
    static JsonObject requireTicket(BackendServer s, Request req) {
        return requireTicket(s, req, 404);
    }

    static JsonObject requireTicket(BackendServer s, Request req, int status) {
        JsonObject ticket = ticketOf(s, s.user(req));
        if (ticket == null) throw new HttpError(status, 0, "لا يوجد لديك تذكرة سفر حالياً");
        return ticket;
    }

    /** The number of the ticket that carries this ID as a traveller, or null. */
    static String ticketHolding(BackendServer s, String id) {
        for (Map.Entry<String, JsonElement> e : s.object("travels_tickets").entrySet()) {
            JsonObject t = e.getValue().getAsJsonObject();
            for (JsonElement r : t.getAsJsonArray("rows")) {
                if (str(r.getAsJsonObject(), "Id_Num").equals(id)) return str(t, "Ticket");
            }
        }
        return null;
    }

    static JsonObject row(JsonObject ticket, String seq) {
        for (JsonElement e : ticket.getAsJsonArray("rows")) {
            if (str(e.getAsJsonObject(), "Seq").equals(seq)) return e.getAsJsonObject();
        }
        return null;
    }

    static void addRow(BackendServer s, JsonObject ticket, String id, String passport, String name, String mobile, String travelDate) {
        JsonObject counters = s.object("travels_counters");
        int seq = counters.get("seq").getAsInt() + 1;
        counters.addProperty("seq", seq);
        JsonObject row = new JsonObject();
        row.addProperty("Seq", String.valueOf(seq));
        row.addProperty("Id_Num", id);
        row.addProperty("Passport", passport);
        row.addProperty("Name", name);
        row.addProperty("Mobile", mobile);
        row.addProperty("TravelDate", travelDate);
        row.addProperty("InsertDate", LocalDate.now().format(DAY));
        row.addProperty("APP_FLAG_TEXT", "");
        row.addProperty("Bus", "");
        row.addProperty("DateSheet", "");
        row.addProperty("NameSheet", "");
        row.addProperty("_state", "new");
        row.addProperty("_guid", UUID.randomUUID().toString());
        ticket.getAsJsonArray("rows").add(row);
    }

    /** A new (unconfirmed, not postponed) row travelling within the sheet window awaits confirmation. */
    static boolean isPending(JsonObject row) {
        if (!"new".equals(str(row, "_state"))) return false;
        LocalDate d = day(str(row, "TravelDate"));
        LocalDate today = LocalDate.now();
        return d != null && !d.isBefore(today) && !d.isAfter(today.plusDays(SHEET_WINDOW_DAYS));
    }

    /** The row as the app reads it (Recordes_Travel_InfoModel), without the server's own keys. */
    static JsonObject publicRow(JsonObject ticket, JsonObject row) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"Seq", "Id_Num", "Passport", "Name", "Mobile", "APP_FLAG_TEXT", "TravelDate", "InsertDate", "Bus"}) {
            r.addProperty(k, str(row, k));
        }
        r.addProperty("Ticket", str(ticket, "Ticket"));
        r.addProperty("Category", str(ticket, "Category"));
        String state = str(row, "_state");
        boolean pending = isPending(row);
        String flag;
        if ("confirmed".equals(state)) flag = "تم تأكيد السفر";
        else if ("postponed".equals(state)) flag = "تم تأجيل السفر بانتظار كشف جديد";
        else if (pending) flag = "بانتظار تأكيد السفر";
        else flag = "قيد المراجعة";
        r.addProperty("FLAG_TEXT", flag);
        if ("confirmed".equals(state)) {
            r.addProperty("DateSheet", str(row, "DateSheet"));
            r.addProperty("NameSheet", str(row, "NameSheet"));
        } else if (pending) {
            r.addProperty("DateSheet", str(row, "TravelDate"));
            r.addProperty("NameSheet", sheetName(str(row, "TravelDate")));
        } else {
            r.addProperty("DateSheet", "");
            r.addProperty("NameSheet", "");
        }
        return r;
    }

    static String sheetName(String date) {
        return "كشف يوم " + date;
    }

    /** The later departure sheets offered instead of a row's own: one, two and three weeks on. */
    static JsonObject sheetSetting() {
        LocalDate today = LocalDate.now();
        JsonObject o = new JsonObject();
        String[][] keys = {{"NEXT_BOOK", "الكشف التالي"}, {"THIRD_BOOK", "الكشف الثالث"}, {"FOURTH_BOOK", "الكشف الرابع"}};
        for (int i = 0; i < keys.length; i++) {
            String date = today.plusWeeks(i + 1).format(DAY);
            o.addProperty(keys[i][0], keys[i][1] + " (" + date + ")");
            o.addProperty(keys[i][0] + "_VAL", date);
        }
        return o;
    }

    static JsonArray confirmItems(Request req) {
        JsonObject body = jsonBody(req);
        JsonArray items = body.has("ListConfirms") && body.get("ListConfirms").isJsonArray()
                ? body.getAsJsonArray("ListConfirms") : new JsonArray();
        if (items.size() == 0) throw new HttpError(400, 0, "الرجاء اختيار مسافر واحد على الأقل");
        return items;
    }

    static JsonObject recommendation(BackendServer s, Request req) {
        JsonObject ticket = ticketOf(s, s.user(req));
        if (ticket != null) {
            for (JsonElement e : ticket.getAsJsonArray("recommendations")) {
                if (str(e.getAsJsonObject(), "AppId").equals(req.param("id"))) return e.getAsJsonObject();
            }
        }
        throw new HttpError(404, 0, "طلب الاستعجال غير موجود");
    }

    static JsonObject message(BackendServer s, String from, String note, String when, int appId) {
        JsonObject counters = s.object("travels_counters");
        int rseq = counters.get("rseq").getAsInt() + 1;
        counters.addProperty("rseq", rseq);
        JsonObject m = new JsonObject();
        m.addProperty("FullName", from);
        m.addProperty("RSeq", String.valueOf(rseq));
        m.addProperty("Note", note);
        m.addProperty("InsertDate", when);
        m.addProperty("AppId", String.valueOf(appId));
        return m;
    }

    static String followerName(JsonObject f) {
        return str(f, "FullNameAr").isEmpty() ? str(f, "FullNameEn") : str(f, "FullNameAr");
    }

    static String followerDate(JsonObject f, String fallback) {
        LocalDate d = day(str(f, "TRAVEL_DATE"));
        return d == null ? fallback : d.format(DAY);
    }

    /** DESC_AR of the travels_properties list entry with this CODE_ID, or "". */
    static String lookupDesc(BackendServer s, String list, String code) {
        for (JsonElement e : s.object("travels_properties").getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "CODE_ID").equals(code.trim())) return str(o, "DESC_AR");
        }
        return "";
    }

    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static JsonObject jsonBody(Request req) {
        try {
            JsonElement e = req.json();
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw new HttpError(400, 0, "صيغة الطلب غير صحيحة");
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (!e.isJsonNull()) out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Base64 as the app sends it (with line breaks); null when it is not Base64 or empty. */
    static byte[] decode(String b64) {
        try {
            byte[] data = Base64.getDecoder().decode(b64.replaceAll("\\s", ""));
            return data.length == 0 ? null : data;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static JsonObject attachment(String name, int size) {
        JsonObject a = new JsonObject();
        a.addProperty("name", name == null ? "" : name);
        a.addProperty("size", size);
        return a;
    }

    static void storeFiles(JsonObject ticket, List<String> files, List<String> extensions) {
        JsonArray list = ticket.getAsJsonArray("attachments");
        for (int i = 0; i < files.size(); i++) {
            String ext = i < extensions.size() ? extensions.get(i) : "jpg";
            list.add(attachment("attachment_" + (list.size() + 1) + "." + ext, decode(files.get(i)).length));
        }
    }

    /** Every value of a repeated form field (the core's form map keeps only the last one). */
    static List<String> formAll(Request req, String... names) {
        List<String> out = new ArrayList<>();
        String type = req.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            String raw = new String(req.body, StandardCharsets.UTF_8);
            if (raw.isEmpty()) return out;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                for (String n : names) {
                    if (k.equalsIgnoreCase(n)) {
                        out.add(v);
                        break;
                    }
                }
            }
        } else {
            for (Part p : req.parts) {
                if (p.fileName != null) continue;
                for (String n : names) {
                    if (p.name.equalsIgnoreCase(n)) {
                        out.add(p.text());
                        break;
                    }
                }
            }
        }
        return out;
    }

    /** 409 {"StatusCode","Message","Result":{"ConflictMsg":[{"MSG"}]}}. */
    static Reply conflict(List<String> messages) {
        JsonArray list = new JsonArray();
        for (String m : messages) {
            JsonObject o = new JsonObject();
            o.addProperty("MSG", m);
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("ConflictMsg", list);
        return new Reply(409, BackendServer.envelope(0, "العملية لم تتم", result));
    }
}
