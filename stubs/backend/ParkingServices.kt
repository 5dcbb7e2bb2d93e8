/*
 * The parking purchase services of the backend stand-in (see BackendServer.kt): the payment
 * options offered for a vehicle (ws31), parking activation (ws32), the debit card payment address
 * (ws33) and boletos (ws34); and those of the map's car cards: vehicle registration, parking
 * deactivation and a plate's irregularities. ParkingStore is the stand-in's data for them.
 */
package backend

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle

/** What the parking services read and keep, by userId where it is the user's. */
object ParkingStore {
    /** The payment options offered, each with its rate groups and rates (zaeId, time in minutes). */
    val paymentOptions = ArrayList<PaymentOption>()
    val users = HashMap<String, User>()
    val vehicles = HashMap<String, MutableList<Vehicle>>()
    val boletos = HashMap<String, MutableList<String>>()
    val activations = ArrayList<Map<String, String?>>()
    val debits = ArrayList<Map<String, String?>>()

    /** The irregularities by plate (the city issues them; no service of the app does). */
    val irregularities = HashMap<String, MutableList<String>>()

    fun clear() {
        paymentOptions.clear(); users.clear(); vehicles.clear(); boletos.clear(); activations.clear(); debits.clear(); irregularities.clear()
    }
}

internal fun BackendServer.registerParkingServices() {
    fun vehicle(request: Map<String, String?>) = ParkingStore.vehicles[request["userId"]]?.firstOrNull { it.id == request["vehicleId"] }
        ?: throw BackendServer.Refusal(404, "Veículo não encontrado", "O veículo não está cadastrado para este usuário.")

    fun rate(zaeId: String?) = ParkingStore.paymentOptions.flatMap { it.rateOptions.orEmpty() }
        .flatMap { it.rates.orEmpty() }.firstOrNull { it.zaeId == zaeId }
        ?: throw BackendServer.Refusal(404, "Tarifa não encontrada", "Tarifa desconhecida: $zaeId.")

    // Payment options for the user's vehicle.
    services["ws31"] = BackendServer.Service(listOf("userId", "vehicleId")) {
        vehicle(it)
        mapOf("paymentOptions" to ParkingStore.paymentOptions)
    }

    // Activation: the vehicle's usage becomes active for the rate's time; the user and vehicles.
    services["ws32"] = BackendServer.Service(listOf("userId", "zaeId", "vehicleId", "parkingType")) {
        val vehicle = vehicle(it)
        ParkingStore.activations.add(it)
        vehicle.usage = Usage(code = "U" + it["zaeId"] + it["vehicleId"], active = true, time = rate(it["zaeId"]).time?.toString())
        mapOf("user" to (ParkingStore.users[it["userId"]] ?: User(userId = it["userId"])), "vehicles" to ParkingStore.vehicles[it["userId"]])
    }

    // Debit card: the recorded payment and the address where it is completed.
    services["ws33"] = BackendServer.Service(listOf("userId", "zaeId", "vehicleId")) {
        vehicle(it)
        rate(it["zaeId"])
        ParkingStore.debits.add(it)
        mapOf("url" to "http://localhost:$port/debito/${ParkingStore.debits.size}")
    }

    // Billet: a new boleto for the rate; the user's boletos so far.
    services["ws34"] = BackendServer.Service(listOf("userId", "zaeId")) {
        rate(it["zaeId"])
        val list = ParkingStore.boletos.getOrPut(it["userId"]!!) { ArrayList() }
        list.add("%s%06d".format(it["zaeId"], list.size + 1))
        mapOf("boletos" to list)
    }

    // Vehicle registration: the user's vehicles, this one added with an inactive usage.
    services["vehicleRegister"] = BackendServer.Service(listOf("userId", "plate")) {
        val vehicles = ParkingStore.vehicles.getOrPut(it["userId"]!!) { ArrayList() }
        if (vehicles.none { v -> v.plate == it["plate"] }) {
            vehicles.add(Vehicle(id = it["vehicleId"] ?: "${it["userId"]}-${vehicles.size + 1}", plate = it["plate"], usage = Usage()))
        }
        mapOf("vehicles" to vehicles)
    }

    // Deactivation: the vehicle's active parking ends; the user's vehicles.
    services["parkingDeactivate"] = BackendServer.Service(listOf("userId", "vehicleId", "usageCode")) {
        val usage = vehicle(it).usage?.takeIf { u -> u.active && u.code == it["usageCode"] }
            ?: throw BackendServer.Refusal(404, "Estacionamento não encontrado", "O veículo não tem este estacionamento ativo.")
        usage.active = false
        mapOf("vehicles" to ParkingStore.vehicles[it["userId"]])
    }

    // A plate's irregularities.
    services["irregularities"] = BackendServer.Service(listOf("plate")) {
        mapOf("irregularities" to ParkingStore.irregularities[it["plate"]].orEmpty())
    }
}
