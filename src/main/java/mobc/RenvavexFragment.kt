package mobc

import androidx.fragment.app.Fragment

/** The fragment the menu screen hosts; the first commit names only its no-arg constructor. */
class RenvavexFragment : Fragment()
