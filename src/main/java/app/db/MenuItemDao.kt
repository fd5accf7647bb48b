/*
 * Keeps menu rows in an insertion-ordered map guarded by the DAO's own lock. A transaction
 * snapshots the map at begin and swaps the snapshot back at end unless it was marked successful.
 * Statements are acquired, bound to one row, executed and released.
 */
package app.db

/**
 * The stored menu rows, kept in memory by id, under a Room DAO's names: rows are read and saved one by one, or written
 * through the statements ([insertionAdapter], [deleteAllStatement]) inside a transaction on [database].
 */
class MenuItemDao {
    /**
     * A var because endTransaction replaces the whole map with the snapshot; saving an existing id
     * keeps that row's place in the order.
     */
    private var rows = LinkedHashMap<Long, MenuItemEntity>()

    @JvmField
    val database = Transactions()

    @JvmField
    val insertionAdapter = InsertStatements()

    @JvmField
    val deleteAllStatement = DeleteAllStatement()

    /**
     * Returns a copy, so later saves do not change a list already handed out.
     */
    fun getAll(): List<MenuItemEntity> = synchronized(this) { rows.values.toList() }

    fun getById(id: Long): MenuItemEntity? = synchronized(this) { rows[id] }

    /** Inserts or replaces the row with the item's id. */
    fun save(item: MenuItemEntity) {
        synchronized(this) { rows[item.id] = item }
    }

    /** beginTransaction keeps the rows as they are; endTransaction puts them back unless the transaction succeeded. */
    inner class Transactions {
        private var saved: LinkedHashMap<Long, MenuItemEntity>? = null
        private var successful = false

        /** The rows are only written from plain threads here (no coroutine transactions), so there is nothing to check. */
        fun assertNotSuspendingTransaction() = Unit

        fun beginTransaction() = synchronized(this@MenuItemDao) {
            saved = LinkedHashMap(rows)
            successful = false
        }

        fun setTransactionSuccessful() {
            successful = true
        }

        fun endTransaction() = synchronized(this@MenuItemDao) {
            // Without setTransactionSuccessful the snapshot undoes every change made since begin;
            // with no begin, saved is null and nothing changes.
            if (!successful) saved?.let { rows = it }
            saved = null
        }
    }

    inner class Statement {
        var bound: MenuItemEntity? = null

        fun executeInsert(): Long {
            // Executing with no bound row, or after release, throws IllegalStateException with
            // "Nothing bound".
            val item = checkNotNull(bound) { "Nothing bound" }
            save(item)
            return item.id
        }

        /** The delete-all statement: removes every row; returns how many there were. */
        fun executeUpdateDelete(): Int = synchronized(this@MenuItemDao) {
            // Example: with three rows stored, 3 is returned and the map is left empty.
            val count = rows.size
            rows.clear()
            count
        }
    }

    inner class InsertStatements {
        fun acquire() = Statement()

        fun bind(statement: Statement, item: MenuItemEntity) {
            statement.bound = item
        }

        fun release(statement: Statement) {
            statement.bound = null
        }
    }

    inner class DeleteAllStatement {
        fun acquire() = Statement()

        fun release(statement: Statement) {
            statement.bound = null
        }
    }
}
