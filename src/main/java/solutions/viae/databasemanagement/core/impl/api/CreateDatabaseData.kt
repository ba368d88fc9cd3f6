/*
 * Holds the values for creating a database. By default it has a new DatabaseId, the current time,
 * and every Environment set inactive.
 */
package solutions.viae.databasemanagement.core.impl.api

import java.time.ZonedDateTime
import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.coreutils.utils.DateUtils

data class CreateDatabaseData(
    val id: DatabaseId = DatabaseId(),
    val application: String,
    private val namePrefix: String,
    val createdTs: ZonedDateTime = DateUtils.now(),
    val isActive: Map<Environment, Boolean> = Environment.values().map { it to false }.toMap()
) {
    // Rebuilt on each read from namePrefix and createdTs, so two instances with the same prefix
    // differ only by their timestamps.
    val name: String get() = namePrefix + "-" + DateUtils.toStringAndRemoveSpecialCharactersAndDotsFromDate(createdTs)
}
