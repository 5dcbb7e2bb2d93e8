package localization

/** Keys of the screens whose texts come from the stored screen languages. */
enum class LanguageKey {
    BUTTON_USE_HISTORY,
    BUTTON_BUY_HISTORY,
    BUTTON_PAYMENT_HISTORY,
    BUTTON_MESSAGES,
    MENU_MOBC,
    IRREGULARITY_NOTICE
}
