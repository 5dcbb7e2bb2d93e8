package vehicle

import app.payload.ChatBotInteractor
import io.reactivex.disposables.CompositeDisposable

/** The vehicle screen's view model, filled by AppModule.provideVehicleViewModel. */
class VehicleViewModel {
    lateinit var disposables: CompositeDisposable
    lateinit var interactor: ChatBotInteractor
}
