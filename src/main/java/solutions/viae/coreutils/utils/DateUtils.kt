package solutions.viae.coreutils.utils

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateUtils {
    /**
     * Always UTC, so the offset renders as Z and stripped names do not depend on the host's zone.
     */
    fun now(): ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC)

    fun toString(date: ZonedDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date)

    /**
     * The date with letters and digits only, so it can stand in a database name.
     */
    fun toStringAndRemoveSpecialCharactersAndDotsFromDate(date: ZonedDateTime) =
        toString(date).filter { it.isLetterOrDigit() }
}
