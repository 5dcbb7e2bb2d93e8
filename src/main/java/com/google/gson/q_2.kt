package com.google.gson

/** The recovered build's name for Gson's syntax error. */
typealias q_2 = JsonSyntaxException
