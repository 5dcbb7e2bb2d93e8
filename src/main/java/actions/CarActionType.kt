package actions

/** What a car card's button asks the map to do with its vehicle. */
enum class CarActionType {
    CADASTRAR,
    ATIVAR,
    DESATIVAR,
    RENOVAR
}
