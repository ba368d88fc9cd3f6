package solutions.viae.coreutils.service

/**
 * Handed in by the caller with every request.
 */
interface Logger
