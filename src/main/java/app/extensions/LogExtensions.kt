package app.extensions

/** The value as text for debug logs; null gives "null". */
fun Any?.toLogString(): String = toString()
