package fragments

import androidx.fragment.app.Fragment

/** The bike screen's station tab. */
class GeneralPaymentObserver : Fragment()
