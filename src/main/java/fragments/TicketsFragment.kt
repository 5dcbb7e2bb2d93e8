package fragments

import androidx.fragment.app.Fragment

/** The bike screen's tickets tab. */
class TicketsFragment : Fragment()
