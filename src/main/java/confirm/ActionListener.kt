package confirm

interface ActionListener {
    /** Starts the purchase, asking first when the vehicle's park message says so. */
    fun checkParkMessage()
}
