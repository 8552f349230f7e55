/*
 * Supplies SQL text and binds its own arguments onto a given SqlProgram.
 */
package app.db;

public interface SqlQuery {

   String getSql();

   void bindTo(SqlProgram program);
}
