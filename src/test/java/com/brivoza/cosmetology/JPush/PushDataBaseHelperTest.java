/*
 * Checks under Robolectric that PushDataBaseHelper creates its table on first use. add must store
 * a row that has every column and must reject the same values once USER_NAME is removed.
 */
package com.brivoza.cosmetology.JPush;

import android.content.ContentValues;
import android.database.Cursor;

import com.brivoza.cosmetology.JPush.PushProviderData.UserTableMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushDataBaseHelperTest {

    @Test
    public void createsTableAndAddsRow() {
        PushDataBaseHelper helper = new PushDataBaseHelper(RuntimeEnvironment.getApplication());
        ContentValues values = new ContentValues();
        values.put(UserTableMetaData.USER_NAME, "13800000001");
        values.put(UserTableMetaData.MESSAGE, "订单已发货");
        values.put(UserTableMetaData.DATE, 1700000000000L);
        // The first add opens the database, so the table must already exist by then, and a stored
        // row has to report a positive result.
        assertTrue(helper.add(values) > 0);
        values.remove(UserTableMetaData.USER_NAME);
        // Without USER_NAME the helper must return -1. The count check below then proves that this
        // failed call left no row behind.
        assertEquals(-1, helper.add(values));
        // The query orders by DEFAULT_SORT_ORDER. That makes no difference for one row, but the
        // query would throw if the constant named a column the table lacks.
        try (Cursor c = helper.getReadableDatabase().query(PushProviderData.TABLE_NAME, null, null, null, null, null,
                UserTableMetaData.DEFAULT_SORT_ORDER)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("13800000001", c.getString(c.getColumnIndex(UserTableMetaData.USER_NAME)));
            assertEquals("订单已发货", c.getString(c.getColumnIndex(UserTableMetaData.MESSAGE)));
            // 1700000000000 is larger than an int can hold, so this shows that DATE keeps full
            // long millisecond values.
            assertEquals(1700000000000L, c.getLong(c.getColumnIndex(UserTableMetaData.DATE)));
        }
    }
}
