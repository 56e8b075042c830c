/*
 * Tests JsonParser.parseJsonObject, which fills public fields of the given class from a JSON
 * string, matching fields by name. It returns an Object that the caller casts. The cases cover
 * strings, ints, primitive and boxed doubles, a nested object, a list of objects, and a field
 * inherited from a superclass.
 */
package com.brivoza.lib.request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    /**
     * Row covers one field of each kind: String, int, primitive double and boxed Double.
     */
    public static class Row {
        public String name;
        public int count;
        public double price;
        public Double rate;
    }

    public static class Paged {
        public int totalPage;
    }

    /**
     * Page extends Paged, so totalPage checks that fields declared in a superclass are filled too.
     */
    public static class Page extends Paged {
        public String title;
        public Row best;
        public ArrayList<Row> res;
    }

    @Test
    public void readsStringsIntsAndDoubles() {
        Row row = (Row) JsonParser.parseJsonObject(Row.class, "{\"name\":\"面膜\",\"count\":3,\"price\":128.5}");
        assertEquals("面膜", row.name);
        assertEquals(3, row.count);
        assertEquals(128.5, row.price, 0);
        // In this input count is not a number, price is an integer and rate is an integer. The
        // count is expected to stay 0 rather than throw, price to become 99.0, rate to become 5.0,
        // and the absent name to stay null.
        row = (Row) JsonParser.parseJsonObject(Row.class, "{\"count\":\"x\",\"price\":99,\"rate\":5}");
        assertNull(row.name);
        assertEquals(0, row.count);
        assertEquals(99, row.price, 0);
        assertEquals(5.0, (double) row.rate, 0);
    }

    @Test
    public void readsListsNestedObjectsAndInheritedFields() {
        // best is a single nested Row. res is a JSON array whose elements become Row objects in
        // the ArrayList, based on the field's generic type.
        Page page = (Page) JsonParser.parseJsonObject(Page.class, "{\"totalPage\":2,\"title\":\"销售\","
                + "\"best\":{\"name\":\"精华\",\"count\":9},\"res\":[{\"name\":\"a\",\"count\":1},{\"name\":\"b\",\"count\":2}]}");
        assertEquals(2, page.totalPage);
        assertEquals("销售", page.title);
        assertEquals("精华", page.best.name);
        assertEquals(9, page.best.count);
        assertEquals(2, page.res.size());
        assertEquals("b", page.res.get(1).name);
        assertEquals(2, page.res.get(1).count);
    }
}
