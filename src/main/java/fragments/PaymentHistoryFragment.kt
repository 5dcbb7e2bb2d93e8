package fragments

import androidx.fragment.app.Fragment

/** The fragment a history screen hosts; it adds nothing to Fragment. */
class PaymentHistoryFragment : Fragment()
