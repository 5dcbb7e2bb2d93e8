package presenter;

import analytics.AnalyticsSink;
import app.payload.ApiClient;
import app.payload.ChatBotInteractor;
import app.payload.DummyDrmSession;
import app.payload.ElderlyInteractor;
import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import messages.MessageDataSource;
import payments.GeneralPaymentObserver;
import preferences.AppPreferenceHelper;

/** The base of the app's presenters: a request's outcome arrives in onError or onSuccess. */
public class BasePresenter {

    /** The interactor AppModule built this presenter with; the byte only tells two variants apart. */
    public Object interactor;
    public AppPreferenceHelper rateLimiter;

    public BasePresenter() {
    }

    public BasePresenter(ElderlyInteractor interactor) {
        this.interactor = interactor;
    }

    public BasePresenter(AnalyticsSink interactor) {
        this.interactor = interactor;
    }

    public BasePresenter(GeneralPaymentObserver interactor) {
        this.interactor = interactor;
    }

    public BasePresenter(ChatBotInteractor interactor, byte marker) {
        this.interactor = interactor;
    }

    public BasePresenter(ApiClient interactor) {
        this.interactor = interactor;
    }

    public BasePresenter(DummyDrmSession interactor, byte marker) {
        this.interactor = interactor;
    }

    public BasePresenter(DummyDrmSession interactor) {
        this.interactor = interactor;
    }

    public BasePresenter(MessageDataSource interactor) {
        this.interactor = interactor;
    }

    /** A request failed, or the server answered with an error. */
    public void onError(ErrorMessage error) {
    }

    /** A request succeeded with this result. */
    public void onSuccess(Object result) {
    }
}
