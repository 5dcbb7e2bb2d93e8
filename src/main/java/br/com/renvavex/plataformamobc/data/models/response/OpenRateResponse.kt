/*
 * Declares an empty answer type that carries no data.
 */
package br.com.renvavex.plataformamobc.data.models.response

class OpenRateResponse
