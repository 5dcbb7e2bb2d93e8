package fragments

import androidx.fragment.app.Fragment

/** A fragment that asks for permissions itself, through builders.RequestBuilder. */
open class HostFragment : Fragment()
