// Stand-in for Firebase Realtime Database (com.google.firebase.database): the value of one node of
// the local JSON file. getValue maps a JSON object onto the class's fields with Gson, and also
// through one-argument setters ("domain" -> setDomain) for keys that have no field of that name.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The node as an instance of valueType, or null when the node is absent. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        // Gson fills fields by name or @SerializedName, while the library's mapper uses public
        // fields, getters, setters and @PropertyName, and throws DatabaseException on a type
        // mismatch.
        T result = GSON.fromJson(value, valueType);
        if (result != null && value.isJsonObject()) {
            applySetters(result, value.getAsJsonObject());
        }
        return result;
    }

    private static void applySetters(Object target, JsonObject object) {
        Class<?> type = target.getClass();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            if (key.isEmpty() || hasField(type, key)) {
                continue;
            }
            String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            for (Method m : type.getMethods()) {
                if ((m.getName().equals(setter) || m.getName().equals("set" + key))
                        && m.getParameterTypes().length == 1) {
                    try {
                        Object argument = GSON.fromJson(entry.getValue(), m.getGenericParameterTypes()[0]);
                        m.invoke(target, argument);
                    } catch (Exception ignored) {
                        // a value that does not fit the setter is left out
                    }
                    break;
                }
            }
        }
    }

    private static boolean hasField(Class<?> type, String key) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                SerializedName name = f.getAnnotation(SerializedName.class);
                if (f.getName().equals(key) || (name != null && name.value().equals(key))) {
                    return true;
                }
            }
        }
        return false;
    }
}
