/*
 * Binds null, integer, real, text or byte values to numbered parameters, then closes the program.
 */
package app.db;

public interface SqlProgram {

   void bindNull(int index);

   void bindLong(int index, long value);

   void bindDouble(int index, double value);

   void bindString(int index, String value);

   void bindBlob(int index, byte[] value);

   void close();
}
