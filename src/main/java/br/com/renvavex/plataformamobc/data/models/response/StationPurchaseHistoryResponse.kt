package br.com.renvavex.plataformamobc.data.models.response

/** The answer with the user's station purchases (HistoryView.onStationPurchaseHistoryLoaded). */
class StationPurchaseHistoryResponse
