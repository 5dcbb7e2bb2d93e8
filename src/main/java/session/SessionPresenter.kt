package session

import app.payload.ElderlyInteractor
import presenter.BasePresenter

object SessionPresenter {
    /** A presenter built on this interactor. */
    @JvmStatic
    fun create(interactor: ElderlyInteractor?): BasePresenter = BasePresenter(interactor)
}
