package utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The boleto barcode chosen on the barcode screen. */
class BarcodeViewModel : ViewModel() {
    val selectedItem = MutableLiveData<String>()
}
