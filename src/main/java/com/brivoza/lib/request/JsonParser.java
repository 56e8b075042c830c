/*
 * Fills objects of a given class from JSON by reflection, matching each field name to a JSON key.
 * parseJsonObject collects the fields of the class and its superclasses and creates the instance
 * with its no-argument constructor. It then converts each field by its declared type, recursing
 * into nested objects and, through parseJsonArray, into typed lists. Failures are printed, and the
 * field falls back to null or 0 instead of stopping the parse.
 */
package com.brivoza.lib.request;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    public static Object parseJsonArray(List<Object> list, Class<?> clazz,
                                        JSONArray jsonArray) {
        Object object = null;
        // Elements that are not JSON objects are skipped; parsed objects go into the caller's
        // list, and the return value is null.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                object = parseJsonObject(clazz, jsonArray.getJSONObject(i));
                if (object != null) {
                    list.add(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object parseJsonObject(Class<?> clazz, String jsonStr) {
        Object object = null;
        try {
            object = parseJsonObject(clazz, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static Object parseJsonObject(Class<?> clazz, JSONObject json) {
        // Inherited fields too: a detail bean extends its list row, a list bean its paging base.
        List<Field> fields = new ArrayList<Field>();
        // Walks from the given class up to Object, so subclass fields come before inherited ones.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        Object object = null;

        try {
            // Needs an accessible no-argument constructor; otherwise object stays null.
            object = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Field f : fields) {
            String key = f.getName();
            Field field = null;
            try {
                field = f.getDeclaringClass().getDeclaredField(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            field.setAccessible(true);
            String fieldClass = field.getType().getName();
            if (fieldClass.contains("java.lang.String")) {
                try {
                    // A key that is missing or holds a non-string value falls back to null,
                    // because field.set rejects the type.
                    field.set(object, json.get(key));
                } catch (Exception e) {
                    try {
                        field.set(object, null);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            } else if (fieldClass.equals("int")
                    || fieldClass.contains("java.lang.Integer")) {
                try {
                    // json.get returns the stored value unchanged, so {"id":"7"} leaves the int at
                    // 0, because a String cannot be set into an int field.
                    field.set(object, json.get(key));
                } catch (Exception e) {
                    try {
                        field.set(object, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (fieldClass.equals("double")
                    || fieldClass.contains("java.lang.Double")) {
                try {
                    // getDouble also converts numeric strings, so {"price":"3.5"} sets the field
                    // to 3.5.
                    field.set(object, json.getDouble(key));
                } catch (Exception e) {
                    try {
                        field.set(object, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (fieldClass.contains("java.util.List")
                    || fieldClass.contains("java.util.ArrayList")) {
                Type fc = field.getGenericType();// 关键的地方，如果是List类型，得到其Generic的类型

                if (fc != null) {
                    if (fc instanceof ParameterizedType) // 如果是泛型参数的类型
                    {
                        ParameterizedType pt = (ParameterizedType) fc;
                        // Uses the first type argument as the element class; for example,
                        // List<Row> parses every array element as a Row.
                        Class<?> genericClazz = (Class<?>) pt
                                .getActualTypeArguments()[0]; // 得到泛型里的class类型对象。
                        List<Object> list = new ArrayList<Object>();
                        try {
                            parseJsonArray(list, genericClazz,
                                    json.getJSONArray(key));
                            field.set(object, list);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                field.set(object, null);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                try {
                    // Any other type is treated as a nested bean: its class is loaded by name and
                    // filled from the JSON object under the same key.
                    field.set(
                            object,
                            parseJsonObject(Class.forName(fieldClass),
                                    json.getJSONObject(key)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }
}
