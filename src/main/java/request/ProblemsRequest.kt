package request

/** A problem report: the fields the report screen sends. */
class ProblemsRequest(val params: Map<String, String?>)
