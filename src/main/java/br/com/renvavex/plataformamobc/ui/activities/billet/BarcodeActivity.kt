package br.com.renvavex.plataformamobc.ui.activities.billet

import androidx.appcompat.app.AppCompatActivity

/** The boleto barcode screen; the purchase screen only opens it. */
class BarcodeActivity : AppCompatActivity()
