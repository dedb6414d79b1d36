// Backend replacement: the endpoints of the citizen services (see BackendServer).
// The signed-in citizen's record (CtznDetails, Relations, Application), complaints (ComplaintTypes,
// AddCompalaint, GetCompalaint: a new complaint shows in the next list), notifications
// (GET_ALL_NOTIFICATION in pages of 10, SET_UNREAD marks one read, GET_COUNT_UNREAD_NOTIFY counts
// the unread ones and the evaluations not yet done) and evaluations (GET_EVALUATION_APPS,
// GET_QUESTIONS, ANSWERS_QUESTION marks the evaluation done). Seeded from
// data/citizen-services.json, keyed by the citizen's ID_NO (data "users"); every endpoint needs the
// signed-in citizen's token.
package moibackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import moibackend.BackendServer.HttpError;
import moibackend.BackendServer.Request;

final class CitizenServices {

    /** Notifications per GET_ALL_NOTIFICATION page. */
    static final int PAGE_SIZE = 10;

    private CitizenServices() {
    }

    static void register(BackendServer s) {
        String APP_PATH = BackendServer.APP_PATH;

        s.route("POST", APP_PATH + "CtznDetails", req -> {
            String id = idNo(s, req);
            JsonObject citizens = s.object("citizens");
            if (!citizens.has(id)) throw new HttpError(404, -1, "لا توجد بيانات لهذا المواطن");
            return BackendServer.ok(citizens.get(id));
        });

        s.route("POST", APP_PATH + "Relations", req -> BackendServer.ok(list(s, "relations", idNo(s, req))));

        s.route("POST", APP_PATH + "Application", req -> BackendServer.ok(list(s, "applications", idNo(s, req))));

        // complaints
        s.route("GET", APP_PATH + "ComplaintTypes", req -> {
            s.user(req);
            return BackendServer.ok(s.array("complaint_types"));
        });

        s.route("POST", APP_PATH + "AddCompalaint", req -> {
            JsonArray complaints = list(s, "complaints", idNo(s, req));
            JsonObject type = null;
            String typeId = text(req.param("ComplaintTypeID"));
            for (JsonElement e : s.array("complaint_types")) {
                if (e.getAsJsonObject().get("CODE_ID").getAsString().equals(typeId)) type = e.getAsJsonObject();
            }
            String title = text(req.param("Title"));
            String description = text(req.param("Description"));
            boolean hasReplay = "true".equalsIgnoreCase(text(req.param("HasReplay")));
            String email = text(req.param("SenderEmail"));
            String phone = text(req.param("SenderPhone"));
            if (type == null) throw new HttpError(400, -1, "الرجاء اختيار نوع الشكوى");
            if (title.isEmpty()) throw new HttpError(400, -1, "الرجاء إدخال عنوان الشكوى");
            if (description.isEmpty()) throw new HttpError(400, -1, "الرجاء إدخال تفاصيل الشكوى");
            if (hasReplay && email.isEmpty() && phone.isEmpty()) {
                throw new HttpError(400, -1, "الرجاء إدخال البريد الإلكتروني أو رقم الجوال للرد");
            }
            JsonObject c = new JsonObject();
            c.addProperty("ID", nextComplaintId(s));
            c.addProperty("ComplaintTypeID", type.get("CODE_ID").getAsInt());
            c.addProperty("ComplaintType", type.get("DESC_AR").getAsString());
            c.addProperty("Title", title);
            c.addProperty("Description", description);
            c.addProperty("HasReplay", hasReplay);
            c.addProperty("SenderEmail", email);
            c.addProperty("SenderPhone", phone);
            c.addProperty("InsertDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date()));
            c.addProperty("Status", "قيد المعالجة");
            c.add("Replay", null);
            c.add("ReplayDate", null);
            // newest first
            JsonArray updated = new JsonArray();
            updated.add(c);
            updated.addAll(complaints);
            s.object("complaints").add(idNo(s, req), updated);
            return BackendServer.envelope(1, "تم إرسال الشكوى بنجاح", new JsonArray());
        });

        s.route("POST", APP_PATH + "GetCompalaint", req -> {
            JsonArray complaints = list(s, "complaints", idNo(s, req));
            if (complaints.size() == 0) return BackendServer.envelope(0, "لا يوجد لديك شكاوى", complaints);
            return BackendServer.ok(complaints);
        });

        // notifications
        s.route("GET", APP_PATH + "GET_ALL_NOTIFICATION", req -> {
            JsonArray all = list(s, "notifications", idNo(s, req));
            int page = 1;
            try {
                page = Math.max(1, Integer.parseInt(text(req.param("page"))));
            } catch (NumberFormatException ignored) {
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) data.add(all.get(i));
            JsonObject r = new JsonObject();
            r.addProperty("TotalCount", all.size());
            r.addProperty("TotalCountPage", data.size());
            r.addProperty("TotalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            r.addProperty("CurrentPage", page);
            r.add("data", data);
            return BackendServer.ok(r);
        });

        s.route("GET", APP_PATH + "SET_UNREAD", req -> {
            String seq = text(req.param("SEQ"));
            for (JsonElement e : list(s, "notifications", idNo(s, req))) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("SEQ").getAsString().equals(seq)) {
                    n.addProperty("IS_READ", 1);
                    return BackendServer.envelope(1, "", new JsonArray());
                }
            }
            throw new HttpError(404, -1, "الإشعار غير موجود");
        });

        s.route("GET", APP_PATH + "GET_COUNT_UNREAD_NOTIFY", req -> {
            String id = idNo(s, req);
            int unread = 0;
            for (JsonElement e : list(s, "notifications", id)) {
                if (e.getAsJsonObject().get("IS_READ").getAsInt() == 0) unread++;
            }
            int toEvaluate = 0;
            for (JsonElement e : list(s, "evaluations", id)) {
                if (e.getAsJsonObject().get("IS_EVALUATED").getAsInt() == 0) toEvaluate++;
            }
            JsonObject r = new JsonObject();
            r.addProperty("TotalCount", unread);
            r.addProperty("TotalCountEval", toEvaluate);
            return r;
        });

        // evaluations
        s.route("GET", APP_PATH + "GET_EVALUATION_APPS", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list(s, "evaluations", idNo(s, req))) {
                JsonObject ev = e.getAsJsonObject().deepCopy();
                ev.remove("QUESTIONS");
                out.add(ev);
            }
            return BackendServer.ok(out);
        });

        s.route("GET", APP_PATH + "GET_QUESTIONS", req ->
                BackendServer.ok(evaluation(s, idNo(s, req), text(req.param("EVAL_ID"))).get("QUESTIONS")));

        s.route("POST", APP_PATH + "ANSWERS_QUESTION", req -> {
            String id = idNo(s, req);
            JsonObject body;
            try {
                body = req.json().getAsJsonObject();
            } catch (RuntimeException e) {
                throw new HttpError(400, -1, "بيانات التقييم غير صحيحة");
            }
            JsonObject ev = evaluation(s, id, body.has("EVAL_ID") ? body.get("EVAL_ID").getAsString() : "");
            if (ev.get("IS_EVALUATED").getAsInt() == 1) throw new HttpError(400, -1, "تم تقييم هذه الخدمة مسبقاً");
            Set<String> questions = new HashSet<>();
            for (JsonElement q : ev.getAsJsonArray("QUESTIONS")) questions.add(q.getAsJsonObject().get("ID").getAsString());
            Set<String> answered = new HashSet<>();
            JsonArray answers = body.has("ANSWERS") && body.get("ANSWERS").isJsonArray() ? body.getAsJsonArray("ANSWERS") : new JsonArray();
            for (JsonElement a : answers) {
                JsonObject o = a.getAsJsonObject();
                String question = o.has("QUESTION_ID") ? o.get("QUESTION_ID").getAsString() : "";
                String answer = o.has("ANSWER") ? o.get("ANSWER").getAsString() : "";
                if (!questions.contains(question) || !answer.matches("[123]")) {
                    throw new HttpError(400, -1, "بيانات التقييم غير صحيحة");
                }
                answered.add(question);
            }
            if (!answered.equals(questions)) throw new HttpError(400, -1, "الرجاء الإجابة على جميع الأسئلة");
            JsonObject record = new JsonObject();
            record.addProperty("ID_NO", id);
            record.addProperty("EVAL_ID", ev.get("ID").getAsInt());
            record.add("ANSWERS", answers);
            s.array("evaluation_answers").add(record);
            ev.addProperty("IS_EVALUATED", 1);
            return BackendServer.envelope(1, "شكراً لتقييمك", new JsonArray());
        });
    }

    /** The signed-in citizen's ID number (a 401 without a valid token). */
    private static String idNo(BackendServer s, Request req) {
        return s.user(req).get("ID_NO").getAsString();
    }

    /** The citizen's list under data key (an empty one is added when the citizen has none). */
    static JsonArray list(BackendServer s, String key, String idNo) {
        JsonObject byCitizen = s.object(key);
        if (!byCitizen.has(idNo) || !byCitizen.get(idNo).isJsonArray()) byCitizen.add(idNo, new JsonArray());
        return byCitizen.getAsJsonArray(idNo);
    }

    private static JsonObject evaluation(BackendServer s, String idNo, String evalId) {
        for (JsonElement e : list(s, "evaluations", idNo)) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(evalId)) return e.getAsJsonObject();
        }
        throw new HttpError(404, -1, "التقييم غير موجود");
    }

    private static int nextComplaintId(BackendServer s) {
        int max = 0;
        for (java.util.Map.Entry<String, JsonElement> e : s.object("complaints").entrySet()) {
            for (JsonElement c : e.getValue().getAsJsonArray()) max = Math.max(max, c.getAsJsonObject().get("ID").getAsInt());
        }
        return max + 1;
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }
}
