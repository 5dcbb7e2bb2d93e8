package mobc

import androidx.fragment.app.Fragment

/** The fragment the menu screen hosts; it adds nothing to Fragment. */
class RenvavexFragment : Fragment()
