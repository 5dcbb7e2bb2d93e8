package messages

import androidx.fragment.app.Fragment

/** The fragment the message screen hosts; it adds nothing to Fragment. */
class MessageFragment : Fragment()
