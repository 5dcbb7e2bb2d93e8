package requests

/** The picture-only profile update: token, globalid and the new picture. */
class PictureUpdateRequest(val params: Map<String, String?>)
