/*
 * Builds a Ktor HTTP client by hand and wraps it in an ApiRepository for the view model. Logging,
 * auth, content negotiation, timeout and default-request plugins are all installed into one
 * config. The engine is then created from the default factory using that config's engine settings,
 * and both are passed to HttpClient. Closing the engine is tied to the completion of the client's
 * job. A shared preference helper is fetched from the application, and the message LiveData starts
 * as an empty string.
 */
package app.chatbot.send;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import client.DefaultEngine;
import client.EngineCloser;

import config.ClientSettings;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.HttpClientEngine;
import io.ktor.client.engine.HttpClientEngineFactory;
import io.ktor.client.plugins.DefaultRequest;
import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.client.plugins.auth.AuthKt;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt;
import io.ktor.client.plugins.logging.LoggingKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;

import network.ApiRepository;
import network.AuthSetup;
import network.LoggingSetup;
import network.NegotiationSetup;
import network.TimeoutSetup;

import plugins.RequestDefaultsSetup;

import app.preferences.PreferenceHelper;

public final class EngineViewModel extends AndroidViewModel {
    public final MutableLiveData<String> message = new MutableLiveData<>("");
    public final PreferenceHelper preferences;
    public final ApiRepository repository;

    public EngineViewModel(Application application) {
        super(application);
        // One settings instance is shared by the auth, negotiation and timeout setups, so all
        // three read the same values.
        ClientSettings settings = new ClientSettings();
        HttpClientEngineFactory engineFactory = DefaultEngine.FACTORY;
        HttpClientConfig config = new HttpClientConfig<>();
        config.install(LoggingKt.getLogging(), LoggingSetup.INSTANCE);
        config.install(AuthKt.getAuth(), new AuthSetup(settings));
        config.install(ContentNegotiationKt.getContentNegotiation(), new NegotiationSetup(settings));
        config.install(HttpTimeoutKt.getHttpTimeout(), new TimeoutSetup(settings));
        config.install(DefaultRequest.Plugin, new RequestDefaultsSetup());
        // The engine is created only after every plugin is installed, from the engine
        // configuration held by that same config.
        HttpClientEngine clientEngine = engineFactory.create(config.getEngineConfig$ktor_client_core());
        HttpClient client = new HttpClient(clientEngine, config, true);
        // The element found under this key is cast to Job, so the client's context must hold that
        // job type.
        CoroutineContext.Element job = client.getCoroutineContext().get(Job.Key);
        // the engine is closed once the client's job completes
        ((Job) job).invokeOnCompletion(new EngineCloser(clientEngine));
        // Every repository call goes through this configured client.
        repository = new ApiRepository(new ApiService(client));
        preferences = PreferenceHelper.Companion.getInstance(application);
    }
}
