package database.util;

import kotlin.collections.CollectionsKt;
import app.core.CursorUtil;
import app.db.cursor.Cursor2;
import app.db.cursor.DatabaseConnection;
import app.sets.CollectionUtils;
import app.sets.ComposeLambdaFactory;
import app.sorting.PaymentTypeComparator;

import kotlin.collections.builders.ListBuilder;
import kotlin.jdk7.AutoCloseableKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class IndexInfoReader {
    public static final List readForeignKeyColumns(Cursor2 cursor) {
        int idColumnIndex = CursorUtil.getColumnIndex(cursor, "id");
        int seqColumnIndex = CursorUtil.getColumnIndex(cursor, "seq");
        int tableColumnIndex = CursorUtil.getColumnIndex(cursor, "from");
        int toColumnIndex = CursorUtil.getColumnIndex(cursor, "to");
        ListBuilder list = ComposeLambdaFactory.createListBuilder();
        while (cursor.moveToNext()) {
            int id = (int) cursor.getLong(idColumnIndex);
            int seq = (int) cursor.getLong(seqColumnIndex);
            String from = cursor.getString(tableColumnIndex);
            String to = cursor.getString(toColumnIndex);
            list.add(new ForeignKeyColumn(id, seq, from, to));
        }
        return CollectionsKt.toList(ComposeLambdaFactory.buildList(list));
    }

    public static final IndexInfo readIndexInfo(DatabaseConnection connection, String name, boolean unique) {
        Cursor2 cursor = connection.query("PRAGMA index_xinfo(`" + name + "`)");
        Throwable failure = null;
        try {
                int indexOfSeqNo = CursorUtil.getColumnIndex(cursor, "seqno");
                int indexOfColumnId = CursorUtil.getColumnIndex(cursor, "cid");
                int indexOfColumnName = CursorUtil.getColumnIndex(cursor, "name");
                int indexOfDescValue = CursorUtil.getColumnIndex(cursor, "desc");
                // A cursor missing any of the four columns makes the method return null, and the
                // finally block still closes the cursor.
                if (indexOfSeqNo == -1 || indexOfColumnId == -1 || indexOfColumnName == -1 || indexOfDescValue == -1) {
                    return null;
                }
                LinkedHashMap columnsMap = new LinkedHashMap();
                LinkedHashMap ordersMap = new LinkedHashMap();
                while (cursor.moveToNext()) {
                    // SQLite gives a negative cid for the rowid or for an expression, so those
                    // rows are skipped and only table columns are kept.
                    if (((int) cursor.getLong(indexOfColumnId)) >= 0) {
                        int seqNo = (int) cursor.getLong(indexOfSeqNo);
                        String indexColumnName = cursor.getString(indexOfColumnName);
                        // Any positive desc value maps to DESC, and zero gives ASC.
                        String indexColumnOrder = cursor.getLong(indexOfDescValue) > 0 ? "DESC" : "ASC";
                        // Both maps get the same seqno key for each kept row, and a repeated seqno
                        // replaces the earlier value. Example: rows (seqno 0, cid 2, a, desc 0),
                        // (1, 3, b, desc 1) and (2, -1, null, 0) yield keys 0 and 1, mapped to
                        // a/ASC and b/DESC.
                        columnsMap.put(seqNo, indexColumnName);
                        ordersMap.put(seqNo, indexColumnOrder);
                    }
                }
                Iterable iterable = CollectionsKt.sortedWith(columnsMap.entrySet(), new PaymentTypeComparator(4));
                Collection columnNames = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    columnNames.add((String) ((Map.Entry) next).getValue());
                }
                List mutableList = CollectionsKt.toMutableList(columnNames);
                Iterable iterable2 = CollectionsKt.sortedWith(ordersMap.entrySet(), new PaymentTypeComparator(5));
                Collection columnOrders = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable2, 10));
                Iterator iterator2 = iterable2.iterator();
                while (iterator2.hasNext()) {
                    Object next2 = iterator2.next();
                    columnOrders.add((String) ((Map.Entry) next2).getValue());
                }
                List mutableList2 = CollectionsKt.toMutableList(columnOrders);
                return new IndexInfo(name, unique, mutableList, mutableList2);
        } catch (Throwable e) {
            failure = e;
            // The failure is recorded so that closeFinally adds any close error to it as
            // suppressed rather than replacing it.
            throw e;
        } finally {
            AutoCloseableKt.closeFinally(cursor, failure);
        }
    }
}
