package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.data.models.PaymentOption;
import br.com.renvavex.plataformamobc.data.models.Rate;
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages;
import br.com.renvavex.plataformamobc.data.models.User;
import br.com.renvavex.plataformamobc.data.models.Vehicle;
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse;
import br.com.renvavex.plataformamobc.data.models.response.RateResponse;
import utils.AlarmInfo;

/**
 * The app's stored state in SharedPreferences: the user, the session token, the device id (imei)
 * and the screen languages; objects are kept as Gson JSON. Each stored value has one key below and
 * one read and one save method.
 */
public class AppPreferenceHelper {

    public static final String PREFERENCES = "plataformamobc";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_SCREEN_LANGUAGES = "screen_languages";
    private static final String KEY_CITY_SERVICE_ID = "city_service_id";
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_PAYMENT_OPTIONS = "payment_options";
    private static final String KEY_VEHICLES = "vehicles";
    private static final String KEY_ALARMS = "alarms";
    private static final String KEY_RATES = "rates";
    private static final String KEY_BOLETOS = "boletos";
    private static final String KEY_BOLETO_RESPONSE = "boleto_response";
    private static final String KEY_SUBSCRIPTIONS = "subscriptions";

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public AppPreferenceHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    private void write(String key, Object value) {
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public User getUser() {
        return read(KEY_USER, User.class);
    }

    public User currentUser() {
        return getUser();
    }

    public void saveUser(User user) {
        write(KEY_USER, user);
    }

    /** The session token; "" while none is stored. */
    public String storedToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    /** The token sent while no session token is stored (string resource default_user_token). */
    public String defaultToken() {
        return context.getString(R.string.default_user_token);
    }

    /** This installation's device id, made once and kept. */
    public String imei() {
        String imei = preferences.getString(KEY_IMEI, null);
        if (imei == null) {
            imei = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_IMEI, imei).apply();
        }
        return imei;
    }

    /** The user's subscriptions, as the backend answered them to a purchase. */
    public void saveSubscriptions(List<?> subscriptions) {
        write(KEY_SUBSCRIPTIONS, subscriptions);
    }

    public ArrayList<ScreenLanguages> getScreenLanguages() {
        return read(KEY_SCREEN_LANGUAGES, new TypeToken<ArrayList<ScreenLanguages>>() { }.getType());
    }

    public void saveScreenLanguages(List<ScreenLanguages> languages) {
        write(KEY_SCREEN_LANGUAGES, languages);
    }

    /** The city's service id; "" while none is stored. */
    public String getCityServiceId() {
        return preferences.getString(KEY_CITY_SERVICE_ID, "");
    }

    /** The general service id; "" while none is stored. */
    public String getServiceId() {
        return preferences.getString(KEY_SERVICE_ID, "");
    }

    public void savePaymentOptions(List<PaymentOption> options) {
        write(KEY_PAYMENT_OPTIONS, options);
    }

    /** The payment options stored by savePaymentOptions, which the purchase screen lists. */
    public List<PaymentOption> getParkingOptions() {
        return read(KEY_PAYMENT_OPTIONS, new TypeToken<ArrayList<PaymentOption>>() { }.getType());
    }

    public List<Vehicle> getVehicles() {
        return read(KEY_VEHICLES, new TypeToken<ArrayList<Vehicle>>() { }.getType());
    }

    public void saveVehicles(List<Vehicle> vehicles) {
        write(KEY_VEHICLES, vehicles);
    }

    /** The parking alarms by plate; empty while none is stored. */
    public Map<String, AlarmInfo> getAlarms() {
        Map<String, AlarmInfo> alarms = read(KEY_ALARMS, new TypeToken<HashMap<String, AlarmInfo>>() { }.getType());
        return alarms == null ? new HashMap<>() : alarms;
    }

    public void saveAlarms(Map<String, AlarmInfo> alarms) {
        write(KEY_ALARMS, alarms);
    }

    /** The token a session is renewed with: the stored session token. */
    public String getRefreshToken() {
        return storedToken();
    }

    public RateResponse.Rates getRates() {
        List<Rate> rates = read(KEY_RATES, new TypeToken<ArrayList<Rate>>() { }.getType());
        return rates == null ? null : new RateResponse.Rates(rates);
    }

    public void saveRates(List<Rate> rates) {
        write(KEY_RATES, rates);
    }

    /** The boletos of the last billet purchase, as barcode lines. */
    public void saveBoletos(List<String> boletos) {
        write(KEY_BOLETOS, boletos);
    }

    public void saveBoletoResponse(BoletoResponse response) {
        write(KEY_BOLETO_RESPONSE, response);
    }

    /** The stored parking alarms by plate (as getAlarms). */
    public Map<String, AlarmInfo> loadAlarms() {
        return getAlarms();
    }
}
