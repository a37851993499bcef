/*
 * Maps rows of a local SQLite table named Nodes to and from plain objects whose fields are all
 * strings. Static methods create the table, empty it, blank its LastDetectedTime column, read the
 * smallest TimeInterval, and load either one row under several filter combinations or every row at
 * once. Each read opens the database through DatabaseHelper, runs one SELECT of 36 columns in a
 * fixed order, copies the first row (or each row) into Nodes fields by column position, then
 * closes the cursor before the database. Every method returns early unless
 * BaseActivity.isDbExists() is true. The single-row readers and getMinimumInterval also need a
 * non-null BaseActivity.getActivityContext.
 */
package com.common.ms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.activities.BaseActivity;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;

import java.util.ArrayList;

/**
 * Each instance holds one Nodes row. Every field is a String whatever the column type, so integer
 * and datetime columns arrive as their text form. A fresh instance has "" in every field except
 * IsInside, so a lookup that matches nothing returns a blank Nodes rather than null.
 */
public class Nodes {
    /**
     * Readers fill these fields by position in their SELECT list, not by name. Cursor.getString
     * returns null for a NULL column, so any field can be null after a load even though it starts
     * as "".
     */
    public String ID = "";
    public String NodeID = "";
    public String NodeDescription = "";
    public String MerchantID = "";
    public String UUID = "";
    public String Major = "";
    public String Minor = "";
    public String BluetoothID = "";
    public String SerialNumber = "";
    public String Brand = "";
    public String Model = "";
    public String NodeLocationImagePath = "";
    public String LastDetectedTime = "";
    public String LastUpdatedDateTime = "";
    public String NodeEntryImagePath = "";
    public String NodeExitImagePath = "";
    public String RegionState = "";
    public String Proximity = "";
    public String TimeInterval = "";
    public String Purpose = "";
    public String LastDetectedProximity = "";
    public String CompType = "";
    public String CompTypeDescription = "";
    public String ItemTransactionID = "";
    public String ItemTransactionDetailID = "";
    public String QueryString = "";
    public String FirstDetectedTime = "";
    public String ComptypeButtonText = "";
    public String ComptypeImageURL = "";
    public String AndroidQueryString = "";
    public String MinimumRSSI = "";
    public String MaximumRSSI = "";
    public String NodeName = "";
    public String AccessLogFlag = "";
    public String ShowClaimButton = "";
    /**
     * This field has no initializer, so unlike the others it is null on any Nodes that no row was
     * copied into.
     */
    public String IsInside;

    /**
     * Creates the Nodes table with a fixed column list, but only when the database exists and the
     * table does not. A second call finds the table and returns without running the CREATE. SQLite
     * treats varchar(n), int, bigint and datetime as type affinities and does not enforce the
     * declared lengths.
     */
    public static void Create_Nodes_Table() {
        if (!BaseActivity.isDbExists())
            return;
        DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);
        if (!db.isTableExists("Nodes", true)) {
            SQLiteDatabase cur = db.getWritableDatabase();
            // Runs the statement directly on the writable database. The tab characters inside the
            // string are ordinary whitespace to SQLite and do not change the schema.
            cur.execSQL("CREATE TABLE Nodes (ID varchar(510), " +
                    " NodeID bigint, " +
                    "\tNodeDescription varchar(256), " +
                    " MerchantID int, " +
                    " UUID varchar(256), " +
                    " Major varchar(16), " +
                    " Minor varchar(16), " +
                    " BluetoothID varchar(16), " +
                    " SerialNumber varchar(24), " +
                    " Brand  varchar(24), " +
                    " Model  varchar(24), " +
                    " NodeLocationImagePath  varchar(256), " +
                    " LastDetectedTime  datetime, " +
                    " LastUpdatedDateTime  datetime, " +
                    " NodeEntryImagePath  varchar(256), " +
                    " NodeExitImagePath  varchar(256), " +
                    " RegionState  varchar(16), " +
                    " Proximity  varchar(32), " +
                    " TimeInterval  int, " +
                    " Purpose\tvarchar(32), " +
                    " LastDetectedProximity  varchar(32), " +
                    " CompType  varchar(24), " +
                    " CompTypeDescription  varchar(256), " +
                    " ItemTransactionID  int, " +
                    " ItemTransactionDetailID  int, " +
                    " QueryString  varchar(256), " +
                    " AndroidQueryString varchar(256), " +
                    " FirstDetectedTime  datetime, " +
                    " CompTypeButtonText  varchar(64), " +
                    " CompTypeImageURL  varchar(256), " +
                    " IsInside  varchar(3), " +
                    " MinimumRSSI  varchar(10), " +
                    " MaximumRSSI  varchar(10), " +
                    " NodeName  varchar(32) );");
            // Closes the database handle once the CREATE has run. The DatabaseHelper object is
            // simply dropped.
            cur.close();
        }
    }

    /**
     * Create table if does not exists
     */
    public static void Create_Nodes_Table_IfDoesNotExists() {
        // Performs the same database and table checks before delegating, and Create_Nodes_Table
        // repeats both checks itself. The result is identical to calling Create_Nodes_Table
        // directly.
        if (!BaseActivity.isDbExists())
            return;
        DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);
        if (!db.isTableExists("Nodes", true)) {
            Create_Nodes_Table();
        }
    }

    /**
     * Empties the table through the helper's deleteAll, but only when both the database and the
     * Nodes table exist. In either missing case it returns without doing anything and without
     * reporting it.
     */
    public static void deleteAllNodes() {
        if (!BaseActivity.isDbExists())
            return;
        DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);
        if (!db.isTableExists("Nodes", true)) {
            return;
        }
        db.deleteAll("Nodes");
    }

    /**
     * Returns the smallest TimeInterval across all rows as an int, converted from the query's text
     * by CommApp.parseStringToInteger. When the database is missing it returns 0 directly. When
     * the context is null, interval stays "" and is still handed to the parser.
     */
    public static int getMinimumInterval() {
        String interval = "";
        try {
            if (BaseActivity.getActivityContext != null) {
                if (!BaseActivity.isDbExists())
                    return 0;
                DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);
                SQLiteDatabase cur = db.getWritableDatabase();

                // SQLite returns exactly one row for an aggregate without GROUP BY, even on an
                // empty table, where that value is NULL. So getCount() is 1 here and getString(0)
                // can yield null. Example: rows with intervals 30, 10 and 60 give "10", which is
                // then parsed to 10.
                Cursor queryCur = cur.rawQuery(" SELECT min(TimeInterval) FROM  Nodes", null);
                if (queryCur != null) {
                    if (queryCur.getCount() > 0) {
                        queryCur.moveToFirst();
                        interval = queryCur.getString(0);
                    }
                }

                // Closes the cursor before the database it reads from, so the cursor is never left
                // pointing at a closed connection.
                if (queryCur != null) queryCur.close();
                cur.close();
            }
        } catch (Exception er) {
            // The exception is dropped. interval keeps whatever it held before the failure and
            // goes to the parser as usual.
            er.toString();
        }
        return CommApp.parseStringToInteger(interval);
    }

    /**
     * Blanks LastDetectedTime by passing the helper's update a ContentValues that sets only that
     * column to "" for the Nodes table. No selection is passed here, so which rows change is
     * decided inside DatabaseHelper.update. Unlike the readers, this method uses the context it is
     * given rather than BaseActivity.getActivityContext.
     */
    public static void updateLastUpdateTime(Context mContext){
        if (mContext == null)
            return;
        // Any failure in the lookup or the update is caught and ignored, so the caller cannot tell
        // whether the update ran.
        try {
            if (!BaseActivity.isDbExists())
                return;
            DatabaseHelper db = new DatabaseHelper(mContext);

            ContentValues cv = new ContentValues();

            cv.put("LastDetectedTime", "");

            db.update("Nodes", cv);
        }catch(Exception er){

        }
    }

    /**
     * Looks up a node by exact UUID. It returns null only when there is no activity context, and a
     * new blank Nodes when the database is missing. A null or empty UUID, or a UUID with no
     * matching row, also returns a blank Nodes. A match returns a Nodes filled from the first
     * matching row.
     */
    public static Nodes getNode(String UUID) {
        Nodes node = null;
        try {
            if (BaseActivity.getActivityContext == null)
                return null;
            if (!BaseActivity.isDbExists())
                return new Nodes();
            DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);

            // The node is created before any query runs, so from here on even a failure returns a
            // non-null object.
            node = new Nodes();

            SQLiteDatabase cur = db.getWritableDatabase();

            Cursor queryCur = null;
            // A null or empty UUID skips the query entirely. queryCur then stays null and the
            // blank node falls through to the return.
            if ((UUID != null) && (UUID.length() > 0)) {
                // The UUID is bound to the ? placeholder rather than concatenated into the SQL.
                // The 36 names in this list fix the column positions read below.
                queryCur = cur.rawQuery(" SELECT ID, NodeID, NodeDescription, MerchantID, UUID, Major, Minor, " +
                        " BluetoothID, SerialNumber, Brand, Model, NodeLocationImagePath, " +
                        " LastDetectedTime, LastUpdatedDateTime, " +
                        " NodeEntryImagePath, NodeExitImagePath, " +
                        " RegionState, Proximity, TimeInterval, Purpose, LastDetectedProximity, " +
                        " CompType, CompTypeDescription, ItemTransactionID, ItemTransactionDetailID, QueryString, AndroidQueryString, FirstDetectedTime, CompTypeButtonText, CompTypeImageURL, IsInside,  " +
                        " MinimumRSSI, MaximumRSSI, NodeName, AccessLogFlag, ShowClaimButton" +
                        " FROM  Nodes where  UUID = ?", new String[]{UUID});
            }

            if (queryCur != null) {
                // Only the first row is copied. If several rows share a UUID, the one returned
                // depends on SQLite's row order, because the query has no ORDER BY.
                if (queryCur.getCount() > 0) {
                    queryCur.moveToFirst();
                    // Indices 0 to 35 follow the SELECT list position. Inserting a column into
                    // that list shifts every later index here and in each of the other readers,
                    // which repeat the same mapping.
                    node.ID = queryCur.getString(0);
                    node.NodeID = queryCur.getString(1);
                    node.NodeDescription = queryCur.getString(2);
                    node.MerchantID = queryCur.getString(3);
                    node.UUID = queryCur.getString(4);
                    node.Major = queryCur.getString(5);
                    node.Minor = queryCur.getString(6);
                    node.BluetoothID = queryCur.getString(7);
                    node.SerialNumber = queryCur.getString(8);
                    node.Brand = queryCur.getString(9);
                    node.Model = queryCur.getString(10);
                    node.NodeLocationImagePath = queryCur.getString(11);
                    node.LastDetectedTime = queryCur.getString(12);
                    node.LastUpdatedDateTime = queryCur.getString(13);
                    node.NodeEntryImagePath = queryCur.getString(14);
                    node.NodeExitImagePath = queryCur.getString(15);
                    node.RegionState = queryCur.getString(16);
                    node.Proximity = queryCur.getString(17);
                    node.TimeInterval = queryCur.getString(18);
                    node.Purpose = queryCur.getString(19);
                    node.LastDetectedProximity = queryCur.getString(20);
                    node.CompType = queryCur.getString(21);
                    node.CompTypeDescription = queryCur.getString(22);
                    node.ItemTransactionID = queryCur.getString(23);
                    node.ItemTransactionDetailID = queryCur.getString(24);
                    node.QueryString = queryCur.getString(25);
                    node.AndroidQueryString = queryCur.getString(26);
                    node.FirstDetectedTime = queryCur.getString(27);
                    node.ComptypeButtonText = queryCur.getString(28);
                    node.ComptypeImageURL = queryCur.getString(29);
                    node.IsInside = queryCur.getString(30);
                    node.MinimumRSSI = queryCur.getString(31);
                    node.MaximumRSSI = queryCur.getString(32);
                    node.NodeName = queryCur.getString(33);
                    node.AccessLogFlag = queryCur.getString(34);
                    node.ShowClaimButton = queryCur.getString(35);
                }

            }

            if (queryCur != null) queryCur.close();
            cur.close();
        } catch (Exception er) {
            // The exception is dropped. The node is still returned with whichever fields were
            // copied before the failure.
            er.toString();
        }
        return node;
    }

    /**
     * Builds a WHERE clause from whichever of UUID, Major and Minor are non-empty, joining them
     * with and. It falls back to NodeID only when all three are null. Like the UUID lookup, it
     * returns null without a context and a blank Nodes when the database is missing or nothing
     * matches.
     */
    public static Nodes getNode(String UUID, String Major, String Minor, String NodeID) {
        Nodes node = null;
        try {
            if (BaseActivity.getActivityContext == null)
                return null;
            if (!BaseActivity.isDbExists())
                return new Nodes();
            DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);

            node = new Nodes();

            SQLiteDatabase cur = db.getWritableDatabase();

            Cursor queryCur = null;
            ArrayList<String> args = new ArrayList<String>();
            String query = " SELECT ID, NodeID, NodeDescription, MerchantID, UUID, Major, Minor, " +
                    " BluetoothID, SerialNumber, Brand, Model, NodeLocationImagePath, " +
                    " LastDetectedTime, LastUpdatedDateTime, " +
                    " NodeEntryImagePath, NodeExitImagePath, " +
                    " RegionState, Proximity, TimeInterval, Purpose, LastDetectedProximity, " +
                    " CompType, CompTypeDescription, ItemTransactionID, ItemTransactionDetailID, QueryString, AndroidQueryString, FirstDetectedTime, CompTypeButtonText, CompTypeImageURL, IsInside,  " +
                    " MinimumRSSI, MaximumRSSI, NodeName, AccessLogFlag, ShowClaimButton" +
                    " FROM  Nodes";
            // Emits the where keyword once, whenever at least one of the three filters will follow
            // it.
            if (((UUID != null) && (UUID.length() > 0)) ||
                    ((Major != null) && (Major.length() > 0)) ||
                    ((Minor != null) && (Minor.length() > 0))) {
                query += " where ";
            }
            // Each clause appends its ? and its value together, so the order of args always
            // matches the order of the placeholders. Example: UUID "abc", Major "" and Minor "7"
            // give " where  UUID = ? and  Minor = ?" with args [abc, 7].
            if ((UUID != null) && (UUID.length() > 0)) {
                query += " UUID = ?";
                args.add(UUID);
            }
            if ((Major != null) && (Major.length() > 0)) {
                // Major needs a leading and only when a UUID clause was already written.
                if ((UUID != null) && (UUID.length() > 0)) {
                    query += " and";
                }
                query += "  Major = ?";
                args.add(Major);
            }
            if ((Minor != null) && (Minor.length() > 0)) {
                // Minor needs a leading and when either earlier clause was written.
                if (((UUID != null) && (UUID.length() > 0)) ||
                        ((Major != null) && (Major.length() > 0))) {
                    query += " and";
                }
                query += "  Minor = ?";
                args.add(Minor);
            }
            // These tests are against null, not emptiness. With UUID "", Major null, Minor null
            // and NodeID "12", no clause is added at all, and the query returns the first row of
            // the whole table. When this branch does run, no earlier clause exists, so it writes
            // its own where.
            if (((UUID == null) && (Major == null) && (Minor == null)) &&
                    ((NodeID != null) && (NodeID.length() > 0))) {
                query += " where NodeID = ?";
                args.add(NodeID);
            }

            // An empty args list becomes a zero-length array, which matches a query with no
            // placeholders.
            queryCur = cur.rawQuery(query, args.toArray(new String[0]));

            if (queryCur != null) {
                if (queryCur.getCount() > 0) {
                    queryCur.moveToFirst();
                    node.ID = queryCur.getString(0);
                    node.NodeID = queryCur.getString(1);
                    node.NodeDescription = queryCur.getString(2);
                    node.MerchantID = queryCur.getString(3);
                    node.UUID = queryCur.getString(4);
                    node.Major = queryCur.getString(5);
                    node.Minor = queryCur.getString(6);
                    node.BluetoothID = queryCur.getString(7);
                    node.SerialNumber = queryCur.getString(8);
                    node.Brand = queryCur.getString(9);
                    node.Model = queryCur.getString(10);
                    node.NodeLocationImagePath = queryCur.getString(11);
                    node.LastDetectedTime = queryCur.getString(12);
                    node.LastUpdatedDateTime = queryCur.getString(13);
                    node.NodeEntryImagePath = queryCur.getString(14);
                    node.NodeExitImagePath = queryCur.getString(15);
                    node.RegionState = queryCur.getString(16);
                    node.Proximity = queryCur.getString(17);
                    node.TimeInterval = queryCur.getString(18);
                    node.Purpose = queryCur.getString(19);
                    node.LastDetectedProximity = queryCur.getString(20);
                    node.CompType = queryCur.getString(21);
                    node.CompTypeDescription = queryCur.getString(22);
                    node.ItemTransactionID = queryCur.getString(23);
                    node.ItemTransactionDetailID = queryCur.getString(24);
                    node.QueryString = queryCur.getString(25);
                    node.AndroidQueryString = queryCur.getString(26);
                    node.FirstDetectedTime = queryCur.getString(27);
                    node.ComptypeButtonText = queryCur.getString(28);
                    node.ComptypeImageURL = queryCur.getString(29);
                    node.IsInside = queryCur.getString(30);
                    node.MinimumRSSI = queryCur.getString(31);
                    node.MaximumRSSI = queryCur.getString(32);
                    node.NodeName = queryCur.getString(33);
                    node.AccessLogFlag = queryCur.getString(34);
                    node.ShowClaimButton = queryCur.getString(35);
                }

            }

            if (queryCur != null) queryCur.close();
            cur.close();
        } catch (Exception er) {
            er.toString();
        }
        return node;
    }

    /**
     * Filters by UUID only when Major is null. A non-null Major, or an empty UUID that gets past
     * the first check, leaves the query unfiltered, so the first row of the table is returned.
     * Minor is never used as a filter.
     */
    public static Nodes getNode(String UUID, String Major, boolean includeMinor) {
        Nodes node = null;
        try {
            // UUID.length() runs before any null test, so a null UUID throws here and the catch
            // returns null, since node has not been created yet. The method also returns null when
            // UUID is empty, Major is null and includeMinor is false.
            if ((UUID.length() == 0) &&
                    (Major == null) &&
                    !includeMinor)
                return null;
            if (BaseActivity.getActivityContext == null)
                return null;
            if (!BaseActivity.isDbExists())
                return new Nodes();
            DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);

            node = new Nodes();

            SQLiteDatabase cur = db.getWritableDatabase();

            Cursor queryCur = null;
            String[] args = null;
            String query = " SELECT ID, NodeID, NodeDescription, MerchantID, UUID, Major, Minor, " +
                    " BluetoothID, SerialNumber, Brand, Model, NodeLocationImagePath, " +
                    " LastDetectedTime, LastUpdatedDateTime, " +
                    " NodeEntryImagePath, NodeExitImagePath, " +
                    " RegionState, Proximity, TimeInterval, Purpose, LastDetectedProximity, " +
                    " CompType, CompTypeDescription, ItemTransactionID, ItemTransactionDetailID, QueryString, AndroidQueryString, FirstDetectedTime, CompTypeButtonText, CompTypeImageURL, IsInside,  " +
                    " MinimumRSSI, MaximumRSSI, NodeName, AccessLogFlag, ShowClaimButton" +
                    " FROM  Nodes";
            // Opens a where clause only under the exact condition checked by the block below, so
            // the keyword and the UUID clause are always added together.
            if (((UUID != null) && (UUID.length() > 0)) &&
                    (Major == null)) {
                query += " where ";
            }
            if ((UUID != null) && (UUID.length() > 0)) {
                if (Major == null) {
                    query += " UUID = ?";
                    args = new String[]{UUID};
                }
            }

            // args stays null when there is no placeholder; rawQuery accepts null selection
            // arguments.
            queryCur = cur.rawQuery(query, args);

            if (queryCur != null) {
                if (queryCur.getCount() > 0) {
                    queryCur.moveToFirst();
                    node.ID = queryCur.getString(0);
                    node.NodeID = queryCur.getString(1);
                    node.NodeDescription = queryCur.getString(2);
                    node.MerchantID = queryCur.getString(3);
                    node.UUID = queryCur.getString(4);
                    node.Major = queryCur.getString(5);
                    node.Minor = queryCur.getString(6);
                    node.BluetoothID = queryCur.getString(7);
                    node.SerialNumber = queryCur.getString(8);
                    node.Brand = queryCur.getString(9);
                    node.Model = queryCur.getString(10);
                    node.NodeLocationImagePath = queryCur.getString(11);
                    node.LastDetectedTime = queryCur.getString(12);
                    node.LastUpdatedDateTime = queryCur.getString(13);
                    node.NodeEntryImagePath = queryCur.getString(14);
                    node.NodeExitImagePath = queryCur.getString(15);
                    node.RegionState = queryCur.getString(16);
                    node.Proximity = queryCur.getString(17);
                    node.TimeInterval = queryCur.getString(18);
                    node.Purpose = queryCur.getString(19);
                    node.LastDetectedProximity = queryCur.getString(20);
                    node.CompType = queryCur.getString(21);
                    node.CompTypeDescription = queryCur.getString(22);
                    node.ItemTransactionID = queryCur.getString(23);
                    node.ItemTransactionDetailID = queryCur.getString(24);
                    node.QueryString = queryCur.getString(25);
                    node.AndroidQueryString = queryCur.getString(26);
                    node.FirstDetectedTime = queryCur.getString(27);
                    node.ComptypeButtonText = queryCur.getString(28);
                    node.ComptypeImageURL = queryCur.getString(29);
                    node.IsInside = queryCur.getString(30);
                    node.MinimumRSSI = queryCur.getString(31);
                    node.MaximumRSSI = queryCur.getString(32);
                    node.NodeName = queryCur.getString(33);
                    node.AccessLogFlag = queryCur.getString(34);
                    node.ShowClaimButton = queryCur.getString(35);
                }

            }

            if (queryCur != null) queryCur.close();
            cur.close();
        } catch (Exception er) {
            er.toString();
        }
        return node;
    }

    /**
     * Looks up a node by NodeID. A null or empty NodeID runs the query with no filter and returns
     * the first row of the table. Null context, missing database and no-match results behave as in
     * the UUID lookup.
     */
    public static Nodes getNode(String NodeID, boolean iii) {
        Nodes node = null;
        try {
            if (BaseActivity.getActivityContext == null)
                return null;
            if (!BaseActivity.isDbExists())
                return new Nodes();
            DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);

            node = new Nodes();

            SQLiteDatabase cur = db.getWritableDatabase();

            Cursor queryCur = null;
            String[] args = null;
            String query = " SELECT ID, NodeID, NodeDescription, MerchantID, UUID, Major, Minor, " +
                    " BluetoothID, SerialNumber, Brand, Model, NodeLocationImagePath, " +
                    " LastDetectedTime, LastUpdatedDateTime, " +
                    " NodeEntryImagePath, NodeExitImagePath, " +
                    " RegionState, Proximity, TimeInterval, Purpose, LastDetectedProximity, " +
                    " CompType, CompTypeDescription, ItemTransactionID, ItemTransactionDetailID, QueryString, AndroidQueryString, FirstDetectedTime, CompTypeButtonText, CompTypeImageURL, IsInside,  " +
                    " MinimumRSSI, MaximumRSSI, NodeName, AccessLogFlag, ShowClaimButton" +
                    " FROM  Nodes";
            if ((NodeID != null) && (NodeID.length() > 0)) {
                // NodeID is declared bigint, which gives the column integer affinity. SQLite
                // therefore converts a numeric-looking text argument such as "12" to a number
                // before comparing it.
                query += " where NodeID = ?";
                args = new String[]{NodeID};
            }
            // args is null when no NodeID filter was added, matching a query with no placeholder.
            queryCur = cur.rawQuery(query, args);

            if (queryCur != null) {
                if (queryCur.getCount() > 0) {
                    queryCur.moveToFirst();
                    node.ID = queryCur.getString(0);
                    node.NodeID = queryCur.getString(1);
                    node.NodeDescription = queryCur.getString(2);
                    node.MerchantID = queryCur.getString(3);
                    node.UUID = queryCur.getString(4);
                    node.Major = queryCur.getString(5);
                    node.Minor = queryCur.getString(6);
                    node.BluetoothID = queryCur.getString(7);
                    node.SerialNumber = queryCur.getString(8);
                    node.Brand = queryCur.getString(9);
                    node.Model = queryCur.getString(10);
                    node.NodeLocationImagePath = queryCur.getString(11);
                    node.LastDetectedTime = queryCur.getString(12);
                    node.LastUpdatedDateTime = queryCur.getString(13);
                    node.NodeEntryImagePath = queryCur.getString(14);
                    node.NodeExitImagePath = queryCur.getString(15);
                    node.RegionState = queryCur.getString(16);
                    node.Proximity = queryCur.getString(17);
                    node.TimeInterval = queryCur.getString(18);
                    node.Purpose = queryCur.getString(19);
                    node.LastDetectedProximity = queryCur.getString(20);
                    node.CompType = queryCur.getString(21);
                    node.CompTypeDescription = queryCur.getString(22);
                    node.ItemTransactionID = queryCur.getString(23);
                    node.ItemTransactionDetailID = queryCur.getString(24);
                    node.QueryString = queryCur.getString(25);
                    node.AndroidQueryString = queryCur.getString(26);
                    node.FirstDetectedTime = queryCur.getString(27);
                    node.ComptypeButtonText = queryCur.getString(28);
                    node.ComptypeImageURL = queryCur.getString(29);
                    node.IsInside = queryCur.getString(30);
                    node.MinimumRSSI = queryCur.getString(31);
                    node.MaximumRSSI = queryCur.getString(32);
                    node.NodeName = queryCur.getString(33);
                    node.AccessLogFlag = queryCur.getString(34);
                    node.ShowClaimButton = queryCur.getString(35);
                }

            }

            if (queryCur != null) queryCur.close();
            cur.close();
        } catch (Exception er) {
            er.toString();
        }
        return node;
    }

    /**
     * Loads every row into a new list, in whatever order SQLite returns them, since there is no
     * ORDER BY. There is no try/catch and no context check here, so database errors reach the
     * caller. A missing database gives an empty list.
     */
    public static ArrayList<Nodes> getNodesData() {

        if (!BaseActivity.isDbExists())
            return new ArrayList<Nodes>();

        DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);

        ArrayList<Nodes> details = new ArrayList<Nodes>();

        SQLiteDatabase cur = db.getWritableDatabase();

        String query = " SELECT ID, NodeID, NodeDescription, MerchantID, UUID, Major, Minor, " +
                " BluetoothID, SerialNumber, Brand, Model, NodeLocationImagePath, " +
                " LastDetectedTime, LastUpdatedDateTime, " +
                " NodeEntryImagePath, NodeExitImagePath, " +
                " RegionState, Proximity, TimeInterval, Purpose, LastDetectedProximity, " +
                " CompType, CompTypeDescription, ItemTransactionID, ItemTransactionDetailID, QueryString, AndroidQueryString, FirstDetectedTime, CompTypeButtonText, CompTypeImageURL, IsInside,  " +
                " MinimumRSSI, MaximumRSSI, NodeName, AccessLogFlag, ShowClaimButton" +
                " FROM  Nodes";
        Cursor queryCur = cur.rawQuery(query, null);

        // The getCount() guard and moveToFirst() both leave an empty table as an empty list. The
        // do-while then visits each row exactly once and stops when moveToNext() returns false
        // after the last row.
        if (queryCur.getCount() > 0)
            if (queryCur.moveToFirst()) {
                do {
                    // A new Nodes is created for each row, so no two list entries share field
                    // values.
                    Nodes node = new Nodes();
                    node.ID = queryCur.getString(0);
                    node.NodeID = queryCur.getString(1);
                    node.NodeDescription = queryCur.getString(2);
                    node.MerchantID = queryCur.getString(3);
                    node.UUID = queryCur.getString(4);
                    node.Major = queryCur.getString(5);
                    node.Minor = queryCur.getString(6);
                    node.BluetoothID = queryCur.getString(7);
                    node.SerialNumber = queryCur.getString(8);
                    node.Brand = queryCur.getString(9);
                    node.Model = queryCur.getString(10);
                    node.NodeLocationImagePath = queryCur.getString(11);
                    node.LastDetectedTime = queryCur.getString(12);
                    node.LastUpdatedDateTime = queryCur.getString(13);
                    node.NodeEntryImagePath = queryCur.getString(14);
                    node.NodeExitImagePath = queryCur.getString(15);
                    node.RegionState = queryCur.getString(16);
                    node.Proximity = queryCur.getString(17);
                    node.TimeInterval = queryCur.getString(18);
                    node.Purpose = queryCur.getString(19);
                    node.LastDetectedProximity = queryCur.getString(20);
                    node.CompType = queryCur.getString(21);
                    node.CompTypeDescription = queryCur.getString(22);
                    node.ItemTransactionID = queryCur.getString(23);
                    node.ItemTransactionDetailID = queryCur.getString(24);
                    node.QueryString = queryCur.getString(25);
                    node.AndroidQueryString = queryCur.getString(26);
                    node.FirstDetectedTime = queryCur.getString(27);
                    node.ComptypeButtonText = queryCur.getString(28);
                    node.ComptypeImageURL = queryCur.getString(29);
                    node.IsInside = queryCur.getString(30);
                    node.MinimumRSSI = queryCur.getString(31);
                    node.MaximumRSSI = queryCur.getString(32);
                    node.NodeName = queryCur.getString(33);
                    node.AccessLogFlag = queryCur.getString(34);
                    node.ShowClaimButton = queryCur.getString(35);
                    details.add(node);
                    }
                while (queryCur.moveToNext());
            }
        // Closes the cursor first and the database second, the same order the single-row readers
        // use, once every row has been copied.
        queryCur.close();

        cur.close();
        return details;
    }
}
