/*
 * Names a plain string-to-string map as the application database prefix registry.
 */
package solutions.viae.databasemanagement.core.api.domain

typealias ApplicationDatabasePrefixRegistry = Map<String, String>
