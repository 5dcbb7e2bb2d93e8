package requests

/** The whole profile update: the ten fields of the edit-profile screen, under the backend's names. */
class ProfileUpdateRequest(
    userToken: String,
    globalId: String,
    cpf: String,
    name: String,
    surname: String,
    phone: String,
    birthDate: String,
    userId: String?,
    photoPath: String?,
    email: String,
) {
    val params: Map<String, String?> = mapOf(
        "userToken" to userToken, "globalid" to globalId, "cpf" to cpf, "name" to name, "surname" to surname,
        "phone" to phone, "birthDate" to birthDate, "userId" to userId, "photoPath" to photoPath, "email" to email,
    )
}
