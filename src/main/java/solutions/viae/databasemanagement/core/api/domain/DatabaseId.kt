package solutions.viae.databasemanagement.core.api.domain

import java.util.UUID

/**
 * Default generates a fresh random UUID, so each no-arg call differs.
 */
data class DatabaseId(val value: UUID = UUID.randomUUID()) {
    companion object {
        /**
         * Throws IllegalArgumentException when the string is not a valid UUID.
         */
        fun fromString(value: String) = DatabaseId(UUID.fromString(value))

        /**
         * The raw id of the one database in the list, or null when there is none or more.
         */
        fun rawDatabaseIdMapper(databases: List<Database>) = databases.singleOrNull()?.id?.asString()
    }
    fun asString() = value.toString()
}

/**
 * Throws when the raw id is null or not a valid UUID.
 */
fun databaseId(rawDatabaseId: String?) = DatabaseId.fromString(rawDatabaseId!!)
