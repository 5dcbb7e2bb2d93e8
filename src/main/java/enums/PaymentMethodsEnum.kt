/*
 * Names six payment method kinds, with DEFAULT first in declaration order.
 */
package enums

enum class PaymentMethodsEnum {
    DEFAULT, CARD, CREDIT, BILLET, WALLET_RENVAVEX, BONUS
}
