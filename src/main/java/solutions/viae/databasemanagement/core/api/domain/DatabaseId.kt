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
    }
    fun asString() = value.toString()
}
