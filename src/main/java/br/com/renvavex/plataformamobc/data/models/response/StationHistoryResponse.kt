package br.com.renvavex.plataformamobc.data.models.response

/** The answer with the user's station history (HistoryView.onStationHistoryLoaded). */
class StationHistoryResponse
