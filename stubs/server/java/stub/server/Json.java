// Stand-in for the app's server: a tiny JSON writer (for the answers) and reader (for seed.json).
package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private final String text;
    private int pos;

    private Json(String text) {
        this.text = text;
    }

    /** Writes maps, lists, strings, numbers and booleans; map entries holding null are left out. */
    static String write(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() != null) {
                    sb.append(sep);
                    quote(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                    sep = ",";
                }
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (v instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) v).size(); i++) {
                sb.append(i > 0 ? "," : "");
                write(sb, ((List<?>) v).get(i));
            }
            sb.append(']');
        } else if (v instanceof Double || v instanceof Float) {
            // a double always carries a decimal point (12.0), so the app's org.json reads a Double
            String s = BigDecimal.valueOf(((Number) v).doubleValue()).stripTrailingZeros().toPlainString();
            sb.append(s).append(s.contains(".") ? "" : ".0");
        } else if (v instanceof Number || v instanceof Boolean || v == null) {
            sb.append(v);
        } else {
            quote(sb, v.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }

    /** Reads JSON: objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static Object parse(String text) {
        Json r = new Json(text);
        Object v = r.value();
        if (r.peek() != 0) {
            throw new IllegalArgumentException("JSON: trailing text at " + r.pos);
        }
        return v;
    }

    /** The next non-blank character (0 at the end), not consumed. */
    private char peek() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private void expect(char c) {
        if (peek() != c) {
            throw new IllegalArgumentException("JSON: expected '" + c + "' at " + pos);
        }
        pos++;
    }

    private Object value() {
        char c = peek();
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            pos++;
            while (peek() != '}') {
                String key = string();
                expect(':');
                m.put(key, value());
                if (peek() == ',') {
                    pos++;
                }
            }
            pos++;
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            pos++;
            while (peek() != ']') {
                l.add(value());
                if (peek() == ',') {
                    pos++;
                }
            }
            pos++;
            return l;
        }
        if (c == '"') {
            return string();
        }
        for (String word : new String[] {"true", "false", "null"}) {
            if (text.startsWith(word, pos)) {
                pos += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = pos;
        while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
            pos++;
        }
        String num = text.substring(start, pos);
        if (num.isEmpty()) {
            throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + pos);
        }
        return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        for (char c = text.charAt(pos++); c != '"'; c = text.charAt(pos++)) {
            if (c == '\\') {
                c = text.charAt(pos++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                    pos += 4;
                } else {
                    int i = "nrtbf".indexOf(c);
                    c = i >= 0 ? "\n\r\t\b\f".charAt(i) : c;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
