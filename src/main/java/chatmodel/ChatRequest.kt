package chatmodel

/** The fields of a chat message request (ws21). */
class ChatRequest(val params: Map<String, String?>)
