package app.payload

/** Data source that AppModule hands to the request, location and session presenters. */
class ApiClient
