// Backend replacement: the facility endpoints (see BackendServer).
// Facilities, their apartments and their staff, and the citizen name look-up, seeded from
// data/facilities.json: "facility_list" ({CodeID, DescAR, OwnerIdNo}: the facilities and the ID_NO of
// the citizen who owns each), "facility_apartments", "facility_staff" (keyed by Apartmentseq / Seq,
// each under its FacilitySeq) and "facility_citizens" (the registry: IdNum -> four name parts).
// Every list and change is scoped to the facilities of the signed-in citizen; another citizen's
// facility, apartment or staff member is answered like an unknown one (404).
package moibackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

final class Facilities {
    private Facilities() {
    }

    static final String FACILITIES = "facility_list";
    static final String APARTMENTS = "facility_apartments";
    static final String STAFF = "facility_staff";
    static final String CITIZENS = "facility_citizens";

    /** The keys of an apartment, in the order the app's FacilityApartmentsModel lists them. */
    static final String[] APARTMENT_KEYS = {"Apartmentseq", "FacilitySeq", "OwnerIdNum", "OwnerName", "OwnerJob",
            "OwnerMobile", "BeneficiaryIdNum", "BeneficiaryName", "BeneficiaryJob", "BeneficiaryMobile",
            "ApartmentNum", "AppartmentDir", "FloorNum", "Status"};
    /** The keys of a staff member (Facility_Staff_Model / DetailsFacilityStaffModel). */
    static final String[] STAFF_KEYS = {"Seq", "FacilitySeq", "IdNum", "FirstName", "SecondName", "ThirdName",
            "LastName", "Mobile", "JopTitle", "Notes"};
    static final String[] NAME_KEYS = {"FirstName", "SecondName", "ThirdName", "LastName"};

    static void register(BackendServer s) {
        // GET, the URL with no query: {"Data":[{"CodeID":int,"DescAR":..}]} at the top level.
        s.route("GET", "App/SCITIZEN/Facilitys", req -> {
            JsonObject user = s.user(req);
            JsonArray data = new JsonArray();
            for (JsonElement e : s.array(FACILITIES)) {
                JsonObject f = e.getAsJsonObject();
                if (owns(user, f)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("CodeID", f.get("CodeID").getAsInt());
                    item.addProperty("DescAR", f.get("DescAR").getAsString());
                    data.add(item);
                }
            }
            JsonObject body = BackendServer.envelope(1, "", null);
            body.add("Data", data);
            return body;
        });

        // form FacilitySeq -> Result.Data = the facility's apartments.
        s.route("POST", "App/SCITIZEN/FacilityApartments", req -> {
            JsonObject user = s.user(req);
            String facilitySeq = ownFacility(s, user, req.param("FacilitySeq"));
            return listOf(s.array(APARTMENTS), facilitySeq, APARTMENT_KEYS);
        });

        // ApartmentSeq "" adds an apartment; otherwise it updates that one (and may move it to
        // another of the citizen's facilities).
        s.route("POST", "App/SCITIZEN/AddApartmentsFacility", req -> {
            JsonObject user = s.user(req);
            String facilitySeq = ownFacility(s, user, req.param("FacilitySeq"));
            String[][] required = {{"ApartmentNum", "رقم الشقة"}, {"FloorNum", "رقم الطابق"},
                    {"AppartmentDir", "اتجاه الشقة"}, {"OwnerName", "اسم المالك"}, {"OwnerMobile", "جوال المالك"},
                    {"BeneficiaryName", "اسم المستفيد"}, {"BeneficiaryMobile", "جوال المستفيد"}};
            requireIdNum(req, "OwnerIdNum", "رقم هوية المالك");
            requireIdNum(req, "BeneficiaryIdNum", "رقم هوية المستفيد");
            require(req, required);
            String seq = value(req, "ApartmentSeq");
            JsonObject apartment;
            if (seq.isEmpty()) {
                apartment = new JsonObject();
                apartment.addProperty("Apartmentseq", nextSeq(s.array(APARTMENTS), "Apartmentseq"));
                apartment.addProperty("Status", "1");
                s.array(APARTMENTS).add(apartment);
            } else {
                apartment = ownItem(s, user, s.array(APARTMENTS), "Apartmentseq", seq, "الشقة غير موجودة");
            }
            apartment.addProperty("FacilitySeq", facilitySeq);
            for (String key : new String[]{"ApartmentNum", "FloorNum", "AppartmentDir", "OwnerIdNum", "OwnerName",
                    "OwnerJob", "OwnerMobile", "BeneficiaryIdNum", "BeneficiaryName", "BeneficiaryJob", "BeneficiaryMobile"}) {
                apartment.addProperty(key, value(req, key));
            }
            return BackendServer.envelope(1, "تم الحفظ بنجاح", null);
        });

        s.route("POST", "App/SCITIZEN/DeleteApartments", req -> {
            JsonObject user = s.user(req);
            remove(s, user, s.array(APARTMENTS), "Apartmentseq", value(req, "ApartmentSeq"), "الشقة غير موجودة");
            return BackendServer.envelope(1, "تم الحذف بنجاح", null);
        });

        // form FacilitySeq -> Result.Data = the facility's staff. No staff -> 404: the staff screen
        // shows its no-data view for 400/404 (an empty 200 leaves it blank).
        s.route("POST", "App/SCitizen/FacilityStaff", req -> {
            JsonObject user = s.user(req);
            String facilitySeq = ownFacility(s, user, req.param("FacilitySeq"));
            JsonObject body = listOf(s.array(STAFF), facilitySeq, STAFF_KEYS);
            if (body.getAsJsonObject("Result").getAsJsonArray("Data").size() == 0) {
                throw new BackendServer.HttpError(404, -1, "لا يوجد عاملون في هذه المنشأة");
            }
            return body;
        });

        // Seq "" adds a staff member to FacilitySeq; otherwise it updates that one.
        s.route("POST", "App/SCitizen/AddFacilityStaff", req -> {
            JsonObject user = s.user(req);
            String facilitySeq = ownFacility(s, user, req.param("FacilitySeq"));
            requireIdNum(req, "IdNum", "رقم الهوية");
            require(req, new String[][]{{"FirstName", "الاسم الأول"}, {"SecondName", "اسم الأب"},
                    {"ThirdName", "اسم الجد"}, {"LastName", "اسم العائلة"}, {"Mobile", "رقم الجوال"},
                    {"JopTitle", "المسمى الوظيفي"}});
            String seq = value(req, "Seq");
            JsonObject member;
            if (seq.isEmpty()) {
                member = new JsonObject();
                member.addProperty("Seq", nextSeq(s.array(STAFF), "Seq"));
                s.array(STAFF).add(member);
            } else {
                member = ownItem(s, user, s.array(STAFF), "Seq", seq, "العامل غير موجود");
            }
            member.addProperty("FacilitySeq", facilitySeq);
            for (String key : new String[]{"IdNum", "FirstName", "SecondName", "ThirdName", "LastName", "Mobile",
                    "JopTitle", "Notes"}) {
                member.addProperty(key, value(req, key));
            }
            return BackendServer.envelope(1, "تم الحفظ بنجاح", null);
        });

        s.route("POST", "App/SCitizen/DeleteFacilityStaff", req -> {
            JsonObject user = s.user(req);
            remove(s, user, s.array(STAFF), "Seq", value(req, "Seq"), "العامل غير موجود");
            return BackendServer.envelope(1, "تم الحذف بنجاح", null);
        });

        // GET ?Seq=<seq> (or /<seq>) -> Result = the staff member, a single object.
        BackendServer.Handler detail = req -> {
            JsonObject user = s.user(req);
            JsonObject member = ownItem(s, user, s.array(STAFF), "Seq", value(req, "Seq"), "العامل غير موجود");
            return BackendServer.ok(copy(member, STAFF_KEYS));
        };
        s.route("GET", "App/SCitizen/GetFacilityStaffDetail", detail);
        s.route("GET", "App/SCitizen/GetFacilityStaffDetail/{Seq}", detail);

        // form IdNum -> Result = the four name parts of that citizen in the registry.
        s.route("POST", "App/SCITIZEN/CtznBasicInfo", req -> {
            s.user(req);
            String idNum = requireIdNum(req, "IdNum", "رقم الهوية");
            for (JsonElement e : s.array(CITIZENS)) {
                JsonObject citizen = e.getAsJsonObject();
                if (citizen.get("IdNum").getAsString().equals(idNum)) {
                    return BackendServer.ok(copy(citizen, NAME_KEYS));
                }
            }
            throw new BackendServer.HttpError(404, -1, "لا توجد بيانات لرقم الهوية المدخل");
        });
    }

    static boolean owns(JsonObject user, JsonObject facility) {
        return facility.get("OwnerIdNo").getAsString().equals(user.get("ID_NO").getAsString());
    }

    /** The seq of one of the user's facilities, or a 400 (none given) / 404 (unknown or not theirs). */
    static String ownFacility(BackendServer s, JsonObject user, String seq) {
        seq = seq == null ? "" : seq.trim();
        if (seq.isEmpty()) throw new BackendServer.HttpError(400, -1, "يرجى اختيار المنشأة");
        for (JsonElement e : s.array(FACILITIES)) {
            JsonObject f = e.getAsJsonObject();
            if (String.valueOf(f.get("CodeID").getAsInt()).equals(seq) && owns(user, f)) return seq;
        }
        throw new BackendServer.HttpError(404, -1, "المنشأة غير موجودة");
    }

    /** The item of `array` whose `key` is `seq`, when it belongs to one of the user's facilities; else 404. */
    static JsonObject ownItem(BackendServer s, JsonObject user, JsonArray array, String key, String seq, String notFound) {
        for (JsonElement e : array) {
            JsonObject item = e.getAsJsonObject();
            if (item.get(key).getAsString().equals(seq)) {
                try {
                    ownFacility(s, user, item.get("FacilitySeq").getAsString());
                    return item;
                } catch (BackendServer.HttpError ignored) {
                    break;
                }
            }
        }
        throw new BackendServer.HttpError(404, -1, notFound);
    }

    static void remove(BackendServer s, JsonObject user, JsonArray array, String key, String seq, String notFound) {
        JsonObject item = ownItem(s, user, array, key, seq, notFound);
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (it.next() == item) it.remove();
        }
    }

    /** ok({"Data":[...]}) with the items of the facility, every key a non-null string. */
    static JsonObject listOf(JsonArray array, String facilitySeq, String[] keys) {
        JsonArray data = new JsonArray();
        for (JsonElement e : array) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("FacilitySeq").getAsString().equals(facilitySeq)) data.add(copy(item, keys));
        }
        JsonObject result = new JsonObject();
        result.add("Data", data);
        return BackendServer.ok(result);
    }

    static JsonObject copy(JsonObject item, String[] keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            JsonElement v = item.get(key);
            out.addProperty(key, v == null || v.isJsonNull() ? "" : v.getAsString());
        }
        return out;
    }

    static String nextSeq(JsonArray array, String key) {
        long max = 0;
        for (JsonElement e : array) {
            try {
                max = Math.max(max, Long.parseLong(e.getAsJsonObject().get(key).getAsString()));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A form field, trimmed; "" when absent. */
    static String value(BackendServer.Request req, String name) {
        String v = req.param(name);
        return v == null ? "" : v.trim();
    }

    static void require(BackendServer.Request req, String[][] fields) {
        for (String[] field : fields) {
            if (value(req, field[0]).isEmpty()) {
                throw new BackendServer.HttpError(400, -1, field[1] + " مطلوب");
            }
        }
    }

    static String requireIdNum(BackendServer.Request req, String name, String label) {
        String v = value(req, name);
        if (!v.matches("[0-9]{9}")) throw new BackendServer.HttpError(400, -1, label + " غير صحيح");
        return v;
    }
}
