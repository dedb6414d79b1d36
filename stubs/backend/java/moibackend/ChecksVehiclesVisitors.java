// Backend replacement: the endpoints of the checks, vehicles and visitors (see BackendServer).
// The signed-in citizen's NGO memberships (GeneralMember) and judicial prevents (Judicial), the cars
// of a car registry that the citizen owns (Car), the violations of any registered car by its number
// (TrafficViolationsNew/?CarNo=), and, for org sponsors only, the sponsor's visitors: search by
// number, passport or names in pages of 10 (Visitors?... or VisitorsOrg/VisitorSearch?...), a
// visitor's card (VisitorDetails?VisitorNo=) and previous applications (PrevApp?VisitorNo=&page=).
// Seeded from data/checks-vehicles-visitors.json; every endpoint needs the signed-in citizen's token.
package moibackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import moibackend.BackendServer.HttpError;
import moibackend.BackendServer.Request;

final class ChecksVehiclesVisitors {

    /** Rows per Visitors and PrevApp page. */
    static final int PAGE_SIZE = 10;

    private ChecksVehiclesVisitors() {
    }

    static void register(BackendServer s) {
        String APP_PATH = BackendServer.APP_PATH;

        s.route("POST", APP_PATH + "GeneralMember", req -> {
            JsonArray members = CitizenServices.list(s, "ngo_members", idNo(s, req));
            JsonObject r = new JsonObject();
            r.add("Data", members);
            r.addProperty("TotalCountPage", String.valueOf(members.size()));
            return BackendServer.ok(r);
        });

        s.route("POST", APP_PATH + "Judicial", req -> {
            JsonArray prevents = CitizenServices.list(s, "prevents", idNo(s, req));
            return BackendServer.envelope(1, prevents.size() == 0 ? "لا يوجد منع قضائي" : "", prevents);
        });

        s.route("POST", APP_PATH + "Car", req -> {
            String id = idNo(s, req);
            JsonArray cars = new JsonArray();
            for (JsonElement e : s.array("cars")) {
                if (str(e.getAsJsonObject(), "OWNER_ID").equals(id)) cars.add(withoutViolations(e.getAsJsonObject()));
            }
            return BackendServer.ok(cars);
        });

        s.route("GET", APP_PATH + "TrafficViolationsNew", req -> {
            s.user(req);
            String carNo = text(req.param("CarNo"));
            if (carNo.isEmpty()) throw new HttpError(400, -1, "الرجاء ادخال رقم المركبة");
            JsonArray violations = new JsonArray();
            JsonArray cardata = new JsonArray();
            for (JsonElement e : s.array("cars")) {
                JsonObject car = e.getAsJsonObject();
                if (str(car, "CAR_NO").equals(carNo)) {
                    violations.addAll(car.getAsJsonArray("VIOLATIONS"));
                    JsonObject data = new JsonObject();
                    for (String key : new String[]{"CAR_COMPANY_NAME", "USING_TYPE_NAME", "CAR_COLOR_NAME", "LICENSE_DATE"}) {
                        data.add(key, car.get(key));
                    }
                    cardata.add(data);
                }
            }
            JsonObject r = new JsonObject();
            r.add("list_car", violations);
            r.add("cardata", cardata);
            return BackendServer.ok(r);
        });

        // visitors of an org sponsor
        BackendServer.Handler visitors = req -> {
            String sponsor = sponsor(s, req);
            if (sponsor == null) return BackendServer.envelope(-1, "لا تملك صلاحية البحث عن الزوار", null);
            String[] names = {"FirstName", "SecondName", "ThirdName", "LastName", "FirstNameEn", "SecondNameEn", "ThirdNameEn", "LastNameEn"};
            String visitorNo = text(req.param("VisitorNo"));
            String passportNo = text(req.param("PassportNo"));
            boolean any = !visitorNo.isEmpty() || !passportNo.isEmpty();
            for (String n : names) any |= !text(req.param(n)).isEmpty();
            if (!any) return BackendServer.envelope(-1, "الرجاء إدخال رقم الزائر أو رقم الجواز أو الاسم", null);

            JsonArray found = new JsonArray();
            for (JsonElement e : s.array("visitors")) {
                JsonObject v = e.getAsJsonObject();
                if (!str(v, "SponsorID").equals(sponsor)) continue;
                if (!visitorNo.isEmpty() && !str(v, "VisitorNo").equals(visitorNo)) continue;
                if (!passportNo.isEmpty() && !str(v.getAsJsonObject("Passport"), "Number").equalsIgnoreCase(passportNo)) continue;
                boolean match = true;
                for (String n : names) {
                    String wanted = text(req.param(n)).toLowerCase(Locale.ROOT);
                    if (!wanted.isEmpty() && !str(v, n).toLowerCase(Locale.ROOT).contains(wanted)) match = false;
                }
                if (match) found.add(v);
            }
            int page = page(req);
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                JsonObject v = found.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("RowNumber", i + 1);
                row.addProperty("VisitorNo", str(v, "VisitorNo"));
                row.addProperty("FullNameAr", fullName(v, "FirstName", "SecondName", "ThirdName", "LastName"));
                row.addProperty("FullNameEn", fullName(v, "FirstNameEn", "SecondNameEn", "ThirdNameEn", "LastNameEn"));
                row.addProperty("DOB", str(v, "DOB"));
                row.addProperty("Picture", str(v, "Picture"));
                data.add(row);
            }
            JsonObject r = new JsonObject();
            r.addProperty("CurrentPage", page);
            r.addProperty("TotalCount", found.size());
            r.addProperty("TotalCountPage", data.size());
            r.add("Data", data);
            return BackendServer.ok(r);
        };
        s.route("GET", APP_PATH + "Visitors", visitors);
        s.route("GET", APP_PATH + "VisitorsOrg/VisitorSearch", visitors);

        s.route("GET", APP_PATH + "VisitorDetails", req -> {
            String sponsor = sponsor(s, req);
            if (sponsor == null) return BackendServer.envelope(-1, "لا تملك صلاحية عرض بيانات الزوار", null);
            JsonObject v = visitor(s, sponsor, text(req.param("VisitorNo")));
            JsonObject r = new JsonObject();
            for (String key : new String[]{"VisitorNo", "DOB", "Gender", "Marital", "Religion", "BirthPlace", "Job", "QualDesc",
                    "PlaceResidence", "LastTrans", "Picture", "App", "Passport"}) {
                r.add(key, v.get(key));
            }
            r.addProperty("FullNameAr", fullName(v, "FirstName", "SecondName", "ThirdName", "LastName"));
            r.addProperty("FullNameEn", fullName(v, "FirstNameEn", "SecondNameEn", "ThirdNameEn", "LastNameEn"));
            return BackendServer.ok(r);
        });

        s.route("GET", APP_PATH + "PrevApp", req -> {
            String sponsor = sponsor(s, req);
            if (sponsor == null) return BackendServer.envelope(-1, "لا تملك صلاحية عرض بيانات الزوار", null);
            JsonArray apps = visitor(s, sponsor, text(req.param("VisitorNo"))).getAsJsonArray("Applications");
            int page = page(req);
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(apps.size(), page * PAGE_SIZE); i++) data.add(apps.get(i));
            JsonObject r = new JsonObject();
            r.addProperty("CurrentPage", page);
            r.addProperty("TotalCount", apps.size());
            r.addProperty("TotalCountPage", data.size());
            r.addProperty("TotalPage", (apps.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            r.add("Data", data);
            return BackendServer.ok(r);
        });
    }

    private static String idNo(BackendServer s, Request req) {
        return str(s.user(req), "ID_NO");
    }

    /** The signed-in citizen's ID number when an org sponsor, else null. */
    private static String sponsor(BackendServer s, Request req) {
        JsonObject user = s.user(req);
        return "1".equals(str(user, "IsOrgSponsor")) ? str(user, "ID_NO") : null;
    }

    private static JsonObject visitor(BackendServer s, String sponsor, String visitorNo) {
        for (JsonElement e : s.array("visitors")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "SponsorID").equals(sponsor) && str(v, "VisitorNo").equals(visitorNo)) return v;
        }
        throw new HttpError(404, -1, "لا يوجد زائر بهذا الرقم");
    }

    private static JsonObject withoutViolations(JsonObject car) {
        JsonObject copy = car.deepCopy();
        copy.remove("VIOLATIONS");
        return copy;
    }

    private static String fullName(JsonObject v, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            if (!str(v, k).isEmpty()) b.append(b.length() > 0 ? " " : "").append(str(v, k));
        }
        return b.toString();
    }

    private static int page(Request req) {
        try {
            return Math.max(1, Integer.parseInt(text(req.param("page"))));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A parameter's trimmed value; absent, or the text "null" that a missing app extra gives, is empty. */
    private static String text(String value) {
        return value == null || value.trim().equals("null") ? "" : value.trim();
    }
}
