package api

/** The fields of a elderly code request (ws23). */
class ElderlyRequest(val params: Map<String, String?>)
