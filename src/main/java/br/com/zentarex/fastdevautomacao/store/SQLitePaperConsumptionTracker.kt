/*
 * Keeps a running total of printed paper, in centimetres, for each app package in one SQLite
 * table. Writes go through addConsumption, which rounds the amount and upserts the package's row.
 * Reads go through querySum, which returns the first column or 0.0. Each database call catches and
 * logs its own errors instead of throwing.
 */
package br.com.zentarex.fastdevautomacao.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import br.com.zentarex.printer_driver_api.store.PaperConsumptionTracker

/**
 * Implementação do rastreador de consumo usando SQLiteDatabase nativo.
 * Utiliza a tabela PaperConsumption para registrar o consumo de papel.
 */
class SQLitePaperConsumptionTracker(
    context: Context,
    private val packageNameProvider: (() -> String?)? = null
) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION), PaperConsumptionTracker {

    companion object {
        private const val DATABASE_NAME = "PrinterDatabase.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_NAME = "PaperConsumption"
        private const val COL_PACKAGE = "package_name"
        private const val COL_TOTAL = "total_cm"
        private const val COL_TIMESTAMP = "last_print_timestamp"
        private const val TAG = "ConsumptionTracker"
    }

    init {
        // Inicialização defensiva: falhas ao abrir o banco são apenas registradas
        try {
            Log.i(TAG, "Inicializando banco de dados de consumo...")
            // Touching readableDatabase opens the file early and runs onCreate on first use, so
            // the table exists before any write.
            readableDatabase
        } catch (e: Exception) {
            Log.e(TAG, "Falha ao inicializar banco: ${e.message}", e)
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        val createTable = """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COL_PACKAGE TEXT PRIMARY KEY NOT NULL,
                $COL_TOTAL REAL NOT NULL DEFAULT 0.0,
                $COL_TIMESTAMP INTEGER NOT NULL
            )
        """.trimIndent()
        db.execSQL(createTable)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.i(TAG, "Migrando banco de $oldVersion para $newVersion")
    }

    /**
     * Adiciona consumo ao total, utilizando o provedor de pacote configurado ou fallback.
     */
    fun addConsumption(cm: Double) {
        // With no provider, or with a provider that returns null, the consumption is booked under
        // the fixed key unknown_app.
        val pkg = packageNameProvider?.invoke() ?: "unknown_app"
        addConsumption(cm, pkg)
    }

    override fun addConsumption(cm: Double, packageName: String) {
        // Rounds to one decimal place: 12.36 becomes 123.6, rounds to 124, and is stored as 12.4.
        val roundedCm = Math.round(cm * 10.0) / 10.0
        val ts = System.currentTimeMillis()
        
        try {
            val db = writableDatabase
            db.beginTransaction()
            try {
                // The subquery reads the old total before INSERT OR REPLACE swaps the row on the
                // primary key, so the statement acts as an add. A stored 5.0 plus 2.5 is written
                // as 7.5, and a new package starts from 0.0 through COALESCE.
                val sql = """
                    INSERT OR REPLACE INTO $TABLE_NAME ($COL_PACKAGE, $COL_TOTAL, $COL_TIMESTAMP)
                    VALUES (
                        ?,
                        COALESCE((SELECT $COL_TOTAL FROM $TABLE_NAME WHERE $COL_PACKAGE = ?), 0.0) + ?,
                        ?
                    )
                """.trimIndent()
                
                // The bind order must match the placeholders: package, package again for the
                // subquery, amount, then timestamp.
                db.execSQL(sql, arrayOf<Any>(packageName, packageName, roundedCm, ts))
                db.setTransactionSuccessful()
                Log.d(TAG, "Consumo registrado: $roundedCm cm ($packageName)")
            } finally {
                db.endTransaction()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao registrar consumo para $packageName: ${e.message}", e)
        }
    }

    /**
     * Always 0.0, so callers that need a figure must use getAccumulatedPrinted or getConsumption.
     */
    override fun getTotalPrinted(): Double {
        // Não há contagem por sessão; o consumo é obtido pelo acumulado.
        return 0.0
    }

    override fun getAccumulatedPrinted(): Double {
        // Retorna a soma de TODOS os apps
        return querySum("SELECT SUM($COL_TOTAL) FROM $TABLE_NAME")
    }

    /**
     * Obtém o consumo total de uma aplicação específica.
     */
    fun getConsumption(packageName: String): Double {
        // An unknown package yields no row, so querySum returns 0.0.
        return querySum("SELECT $COL_TOTAL FROM $TABLE_NAME WHERE $COL_PACKAGE = ?", arrayOf(packageName))
    }

    private fun querySum(sql: String, args: Array<String>? = null): Double {
        return try {
            val db = readableDatabase
            // use closes the cursor even if reading throws, and only the first column of the first
            // row is returned.
            db.rawQuery(sql, args).use { c ->
                if (c.moveToFirst()) c.getDouble(0) else 0.0
            }
        } catch (e: Exception) {
            Log.e(TAG, "Erro na consulta de consumo: ${e.message}")
            0.0
        }
    }

    /**
     * Zera todos os registros de consumo.
     */
    override fun resetAccumulatedPrinted() {
        Log.w(TAG, "ZERANDO todos os registros de consumo!")
        try {
            // Removes every package's row, so later per-app queries find no row and return 0.0.
            writableDatabase.execSQL("DELETE FROM $TABLE_NAME")
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao resetar consumo: ${e.message}")
        }
    }
}
