package messages

import androidx.fragment.app.Fragment

/** The fragment the message screen hosts; the first commit names only its no-arg constructor. */
class MessageFragment : Fragment()
