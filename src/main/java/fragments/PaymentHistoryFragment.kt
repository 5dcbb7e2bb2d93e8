package fragments

import androidx.fragment.app.Fragment

/** The fragment a history screen hosts; the first commit names only its no-arg constructor. */
class PaymentHistoryFragment : Fragment()
