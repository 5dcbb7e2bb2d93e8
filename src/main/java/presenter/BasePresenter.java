package presenter;

import br.com.renvavex.plataformamobc.data.models.ErrorMessage;

/** The base of the app's presenters: a request's outcome arrives in onError or onSuccess. */
public class BasePresenter {

    /** A request failed, or the server answered with an error. */
    public void onError(ErrorMessage error) {
    }

    /** A request succeeded with this result. */
    public void onSuccess(Object result) {
    }
}
