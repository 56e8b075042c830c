/*
 * Constants for the push message table: its name, columns, version and content authority, shared
 * by PushDataBaseHelper and by code that addresses the table by URI.
 */
package com.brivoza.cosmetology.JPush;

import android.net.Uri;
import android.provider.BaseColumns;

public class PushProviderData {

    public static final String DATABASE_NAME = "PushProvider.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "message";
    public static final String AUTHORITIES = "com.brivoza.cosmetology.PushProvider";

    public static final class UserTableMetaData implements BaseColumns
    {
        /**
         * Joins the authority and the table name into a content URI that ends in /message.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES + "/" + TABLE_NAME);

        /**
         * Newest rows come first, since the autoincrement _id grows with each insert.
         */
        public static final String DEFAULT_SORT_ORDER = "_id desc";

        public static final String USER_NAME = "user";

        public static final String MESSAGE = "message";

        public static final String DATE = "date";
    }

}
