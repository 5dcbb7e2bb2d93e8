package presenter;

import Z2.HistoryView;
import android.content.Context;
import api.HistoryService;
import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse;
import com.google.android.gms.internal.measurement.G1_2;
import io.reactivex.observers.DisposableObserver;
import java.util.HashMap;
import java.util.Map;
import network.ConnectivityHelper;
import network.ServiceUtils;
import preferences.AppPreferenceHelper;
import rx.RxUtils;
import scheduler.AppSchedulers;

/** The base of the app's presenters: a request's outcome arrives in onError or onSuccess. */
public class BasePresenter {

    /** A request failed, or the server answered with an error. */
    public void onError(ErrorMessage error) {
    }

    /** A request succeeded with this result. */
    public void onSuccess(Object result) {
    }

    /** The backend's ride-rating service. */
    public static final String RATING_SERVICE = "rating";

    private HistoryView historyView;
    private Context context;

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
        AppPreferenceHelper preferences = new AppPreferenceHelper(context);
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
