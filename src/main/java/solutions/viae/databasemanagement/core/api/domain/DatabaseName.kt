/*
 * Lets database names pass around as plain strings, with no checks.
 */
package solutions.viae.databasemanagement.core.api.domain

typealias DatabaseName = String
