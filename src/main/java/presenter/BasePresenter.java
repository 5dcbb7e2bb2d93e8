package presenter;

import analytics.AnalyticsSink;
import android.content.Context;
import api.ProblemsService;
import api.ProfileService;
import app.problems.net.InsertProblemCallback;
import api.HistoryService;
import app.payload.ApiClient;
import app.payload.ChatBotInteractor;
import app.payload.DummyDrmSession;
import app.payload.ElderlyInteractor;
import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse;
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity;
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity;
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse;
import io.reactivex.observers.DisposableObserver;
import messages.MessageDataSource;
import network.BackendClient;
import network.ConnectivityHelper;
import network.ServiceUtils;
import payments.GeneralPaymentObserver;
import preferences.AppPreferenceHelper;
import request.ProblemsRequest;
import requests.PictureUpdateRequest;
import requests.ProfileUpdateRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import contract.HistoryView;
import java.util.HashMap;
import java.util.Map;

/** The base of the app's presenters: a request's outcome arrives in onError or onSuccess. */
public class BasePresenter {

    /** The interactor AppModule built this presenter with; the byte only tells two variants apart. */
    public Object interactor;
    public AppPreferenceHelper rateLimiter;
    private Context context;

    /** The backend's profile, profile-picture and problem report services. */
    public static final String PROFILE_SERVICE = "profile";
    public static final String PROFILE_PICTURE_SERVICE = "profilePicture";
    public static final String PROBLEM_SERVICE = "problem";
    private HistoryView historyView;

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

    /** A request failed, or the server answered with an error: the profile screen shows it. */
    public void onError(ErrorMessage error) {
        ((ProfileEditActivity) context).showError(error);
    }

    /** A request succeeded with this result: the profile screen closes. */
    public void onSuccess(Object result) {
        ((ProfileEditActivity) context).onUpdated();
    }

    /** The screen this presenter sends for. */
    /** The history screen this presenter reports to. */
    public void attachView(HistoryView view) {
        this.historyView = view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Sends the picture-only profile update; the answer arrives in onSuccess or onError. */
    public void updateProfilePicture(PictureUpdateRequest request) {
        updateProfile(PROFILE_PICTURE_SERVICE, request.getParams());
    }

    /** Sends the whole profile update; the answer arrives in onSuccess or onError. */
    public void updateProfile(ProfileUpdateRequest request) {
        updateProfile(PROFILE_SERVICE, request.getParams());
    }

    private void updateProfile(String service, Map<String, String> params) {
        ProfileService profileService = new BackendClient(context).getRetrofit().create(ProfileService.class);
        profileService.send(ServiceUtils.body(service, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.error() != null) {
                        onError(response.error());
                    } else {
                        onSuccess(response);
                    }
                }, e -> onError(ConnectivityHelper.defaultError()));
    }

    /** Sends the report screen's problem; InsertProblemCallback hands the answer to showResponse or showError. */
    public void insertProblem(ProblemsRequest request) {
        InsertProblemCallback callback = new InsertProblemCallback(request, this, (ReportProblemsActivity) context,
                ConnectivityHelper.defaultError());
        ProblemsService service = new BackendClient(context).getRetrofit().create(ProblemsService.class);
        service.send(ServiceUtils.body(PROBLEM_SERVICE, request.getParams())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError, callback::onComplete);
    }

    /** The report screen's problem was taken. */
    public void showResponse(StationInsertProblemResponse response) {
        ((ReportProblemsActivity) context).showResponse(response);
    }

    /** The report screen's problem was refused, or could not be sent. */
    public void showError(ErrorMessage error) {
        ((ReportProblemsActivity) context).showError(error);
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
        HistoryService service = new BackendClient(context).getRetrofit().create(HistoryService.class);
        service.send(ServiceUtils.body(RATING_SERVICE, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
