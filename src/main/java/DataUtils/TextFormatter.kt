package DataUtils

/**
 * Key and message text built the same way everywhere: per-environment and per-user storage keys,
 * and a prefix before text that may be missing.
 */
object TextFormatter {

    fun envKey(key: String, env: String): String = "${key}_$env"

    fun uidKey(uid: String, name: String): String = if (uid.isEmpty()) name else "${name}_$uid"

    fun withPrefix(prefix: String, text: String?): String = prefix + (text ?: "")
}
