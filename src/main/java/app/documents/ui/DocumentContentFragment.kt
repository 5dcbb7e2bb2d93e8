package app.documents.ui

import androidx.fragment.app.Fragment

/** The content screen of a capture or upload; its arguments hold DOCUMENTS_INSTRUCTION and CONTENT. */
class DocumentContentFragment : Fragment()
