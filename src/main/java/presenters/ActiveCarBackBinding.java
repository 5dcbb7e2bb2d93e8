package presenters;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import messages.MessageDataSource;
import payments.GeneralPaymentObserver;
import preferences.AppPreferenceHelper;
import utils.ErrorDialogFactory;

/**
 * The presenter of the message, report and delete-account screens (R8 merged them: variant tells
 * them apart). Its view is the screen, an activity or a fragment.
 */
public class ActiveCarBackBinding {
    public final int variant;
    public Object interactor;
    public AppPreferenceHelper rateLimiter;
    public Object view;
    public Object sessionManager;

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
}
