/*
 * Holds one database record: id, name, application, creation time and per-environment active
 * flags.
 */
package solutions.viae.databasemanagement.core.api.domain

import java.time.ZonedDateTime

data class Database(
  val id: DatabaseId, val name: DatabaseName,
  val application: String, val createdTs: ZonedDateTime,
  val isActive: Map<Environment, Boolean>
)
