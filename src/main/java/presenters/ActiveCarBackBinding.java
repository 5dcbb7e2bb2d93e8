package presenters;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import api.DeleteAccountService;
import app.payload.DummyDrmSession;
import app.profile.DeleteAccountCallback;
import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import java.util.Map;
import messages.MessageDataSource;
import network.BackendClient;
import network.ConnectivityHelper;
import network.ServiceUtils;
import payments.GeneralPaymentObserver;
import preferences.AppPreferenceHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import utils.ErrorDialogFactory;

/**
 * The presenter of the message, report and delete-account screens; variant is not read. Its view
 * is the screen, an activity or a fragment.
 */
public class ActiveCarBackBinding {
    public final int variant;
    public Object interactor;
    public AppPreferenceHelper rateLimiter;
    public Object view;
    public Object sessionManager;

    /** The backend's account deletion service. */
    public static final String DELETE_ACCOUNT_SERVICE = "deleteAccount";

    public ActiveCarBackBinding(int variant) {
        this.variant = variant;
    }

    public ActiveCarBackBinding(MessageDataSource interactor) {
        this(0);
        this.interactor = interactor;
    }

    public ActiveCarBackBinding(GeneralPaymentObserver interactor) {
        this(0);
        this.interactor = interactor;
    }

    public ActiveCarBackBinding(DummyDrmSession interactor) {
        this(0);
        this.interactor = interactor;
    }

    /** The preference helper, under the name the message screen sets it by. */
    public void setPreferences(AppPreferenceHelper preferences) {
        this.rateLimiter = preferences;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public void setSessionManager(Object sessionManager) {
        this.sessionManager = sessionManager;
    }

    /** Shows the error in a dialog over the view's activity; a view that is gone shows nothing. */
    public void handleError(ErrorMessage error) {
        Activity activity = view instanceof Fragment ? ((Fragment) view).getActivity()
                : view instanceof Activity ? (Activity) view : null;
        if (activity != null) {
            ErrorDialogFactory.create(activity, error).show();
        }
    }

    /** Asks the backend to delete the account of params; DeleteAccountCallback hands the answer to this presenter. */
    public void deleteAccount(Map<String, String> params) {
        Context context = ((Fragment) view).requireContext();
        Map<String, String> map = ServiceUtils.body(DELETE_ACCOUNT_SERVICE, params);
        DeleteAccountCallback callback = new DeleteAccountCallback((DummyDrmSession) interactor, this, context,
                ConnectivityHelper.defaultError());
        DeleteAccountService service = new BackendClient(context).getRetrofit().create(DeleteAccountService.class);
        service.send(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError, callback::onComplete);
    }
}
