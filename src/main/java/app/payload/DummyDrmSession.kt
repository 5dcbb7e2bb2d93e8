package app.payload

/** Interactor that AppModule hands to the ticket and settings presenters and DeleteAccountCallback holds. */
class DummyDrmSession
