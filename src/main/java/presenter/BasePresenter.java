package presenter;

import analytics.AnalyticsSink;
import android.content.Context;
import api.HistoryService;
import app.payload.ApiClient;
import app.payload.ChatBotInteractor;
import app.payload.DummyDrmSession;
import app.payload.ElderlyInteractor;
import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse;
import com.google.android.gms.internal.measurement.G1_2;
import io.reactivex.observers.DisposableObserver;
import messages.MessageDataSource;
import network.ConnectivityHelper;
import network.ServiceUtils;
import payments.GeneralPaymentObserver;
import preferences.AppPreferenceHelper;
import rx.RxUtils;
import scheduler.AppSchedulers;
import Z2.HistoryView;
import java.util.HashMap;
import java.util.Map;

/** The base of the app's presenters: a request's outcome arrives in onError or onSuccess. */
public class BasePresenter {

    /** The interactor AppModule built this presenter with; the byte only tells two variants apart. */
    public Object interactor;
    public AppPreferenceHelper rateLimiter;
    private HistoryView historyView;
    private Context context;

    /** The backend's ride-rating service. */
    public static final String RATING_SERVICE = "rating";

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

    /** The history screen this presenter reports to. */
    public void attachView(HistoryView view) {
        this.historyView = view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Sends the rating of the ride id; the answer (the user's rated rides) or its error goes to the history view. */
    public void sendRating(String id, int rating) {
        historyView.setLoading(true);
        AppPreferenceHelper preferences = rateLimiter;
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("rating", String.valueOf(rating));
        params.put("userId", preferences.currentUser() == null ? null : preferences.currentUser().getUserId());
        params.put("userToken", preferences.storedToken().isEmpty() ? preferences.defaultToken() : preferences.storedToken());
        Map<String, String> map = new HashMap<>();
        ServiceUtils.putService(RATING_SERVICE, map);
        RxUtils.putAllWithChecksum(map, params, map, "checksum");
        HistoryService service = (HistoryService) new G1_2(context, 4).o().k(HistoryService.class);
        RxUtils.checkObserveOn(service.send(map).subscribeOn(AppSchedulers.WORKER), "observeOn(...)")
                .subscribe(new DisposableObserver<HistoryResponse>() {
                    @Override
                    public void onNext(HistoryResponse response) {
                        historyView.setLoading(false);
                        ErrorMessage error = response.error();
                        if (error != null) {
                            historyView.showError(error);
                        } else {
                            historyView.onHistoryLoaded(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        historyView.setLoading(false);
                        historyView.showError(ConnectivityHelper.defaultError());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
