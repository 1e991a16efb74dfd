/*
 * Declares a cursor over query results that reads column values by index, binds statement
 * parameters, and closes through try-with-resources.
 */
package app.db.cursor;

public interface Cursor2 extends AutoCloseable {
    String getString(int i);
    void bindNull(int iBindIndex);
    /**
     * Takes the value before the index, unlike bindLong and bindString, which take the index
     * first.
     */
    void bindBlob(byte[] value, int iBindIndex);
    void bindLong(int iBindIndex, long value);
    void bindString(int iBindIndex, String value);
    byte[] getBlob(int i);
    int getColumnCount();
    String getColumnName(int i);
    boolean isNull(int i);
    boolean moveToNext();
    long getLong(int i);
    void reset();
}
